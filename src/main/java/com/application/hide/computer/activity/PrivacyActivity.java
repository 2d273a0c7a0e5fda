/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by an int extra. The
 * launching screen calls start, which passes the type. Init reads that type, sets the title and
 * fetches a page path from the policy API. A reply with code 200 loads a remote page built from
 * that path, while any other code or a request error loads the matching bundled HTML asset
 * instead. After each page finishes loading, two JavaScript functions are called to put the
 * company and app names into the page.
 */
package com.application.hide.computer.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.application.hide.computer.R;
import com.application.hide.computer.base.BaseActivity;
import com.application.hide.computer.entity.ChannelIdConfig;
import com.application.hide.computer.entity.PolicyInfoModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DefaultObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    /**
     * Type 0 opens the privacy policy; any other value opens the user agreement.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void init() {

        // A missing extra defaults to 0, so a plain launch shows the privacy policy.
        int type = getIntent().getIntExtra("type", 0);

        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the evaluateJavascript calls in onPageFinished to run.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        WebViewClient webViewClient = new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, whether remote or asset, so each page is
                // expected to define setCompany and textModify; both callbacks ignore the returned
                // values.
                webView.evaluateJavascript("setCompany('"+getString(R.string.companyname)+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                webView.evaluateJavascript("textModify('"+getString(R.string.app_name)+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        };
        webView.setWebViewClient(webViewClient);
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
    }
    /**
     * Same flow as loadPrivacyPolicy, differing only in the umengid value sent and in the fallback
     * asset.
     */
    private void loadUserAgreement() {
        showLoadingDialog("加载中...");
        RxHttpFormParam param = RxHttp.postForm("api/getPolicyInfo");
        param.add("umengid", "com.application.hide.computer.UserRule");
        param.add("channelId", ChannelIdConfig.getValue());
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle, so the WebView is only touched from the UI thread.
        param.asClass(PolicyInfoModel.class).to(RxLife.toMain(this)).subscribe(new DefaultObserver<PolicyInfoModel>(){

            @Override
            public void onNext(PolicyInfoModel policyInfo) {
                System.out.println("onNext: "+policyInfo);
                dismissLoadingDialog();
                // Only a code of 200 reads getObj().getPageUrl(); that path is appended to a fixed
                // server prefix.
                if (policyInfo.getCode()==200){
                    webView.loadUrl("http://203.0.113.10/m/"+policyInfo.getObj().getPageUrl());
                }else {
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                }
            }


            @Override
            public void onComplete() {
                System.out.println("onComplete");
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable throwable) {
                // On a network or parsing error the bundled agreement is loaded, so a failed
                // request still shows content.
                dismissLoadingDialog();
                System.out.println("onError: "+throwable.getMessage());
                webView.loadUrl("file:///android_asset/user_agreement.html");
            }
        });

    }


    private void loadPrivacyPolicy() {
        showLoadingDialog("加载中...");
        RxHttpFormParam param = RxHttp.postForm("api/getPolicyInfo");
        // This umengid value tells the server which document is wanted; the user-agreement request
        // sends the same id with a suffix.
        param.add("umengid", "com.application.hide.computer");
        param.add("channelId", ChannelIdConfig.getValue());
        param.asClass(PolicyInfoModel.class).to(RxLife.toMain(this)).subscribe(new DefaultObserver<PolicyInfoModel>(){

            @Override
            public void onNext(PolicyInfoModel policyInfo) {
                System.out.println("onNext: "+policyInfo);
                dismissLoadingDialog();
                if (policyInfo.getCode()==200){
                    webView.loadUrl("http://203.0.113.10/m/"+policyInfo.getObj().getPageUrl());
                }else {
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                }
            }


            @Override
            public void onComplete() {
                System.out.println("onComplete");
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable throwable) {
                dismissLoadingDialog();
                System.out.println("onError: "+throwable.getMessage());
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    private void onBackClicked(View view) {
        finish();
    }
}
