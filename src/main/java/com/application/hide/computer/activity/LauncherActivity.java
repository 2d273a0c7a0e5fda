/*
 * Runs the splash screen. It fetches remote ad settings, stores them in AdConfig and AdActivity
 * statics, and then either shows a splash ad or goes straight to MainActivity. init picks one of
 * two config requests, and both lead into proceedAfterConfig, which after 500 ms calls
 * checkAdAndLaunch to start analytics and the ad SDK and to choose between showSplashAd and
 * startMainActivity. Every branch ends in startMainActivity, which opens the main screen and
 * finishes this activity. retryCount is shared by both requests, so failures in either one draw on
 * a single retry budget.
 */
package com.application.hide.computer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.application.hide.computer.MainActivity;
import com.application.hide.computer.R;
import com.application.hide.computer.ad.AdActivity;
import com.application.hide.computer.ad.AdConfig;
import com.application.hide.computer.ad.AdSdkHelper;
import com.application.hide.computer.ad.AdSizeHelper;
import com.application.hide.computer.base.BaseActivity;
import com.application.hide.computer.entity.AdConfigModel;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DefaultObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * 启动页
 */
public class LauncherActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Shared by loadAdConfig and loadAppConfig. Starting at 1 with the > 2 test, a request is sent
     * at most three times (at counts 1, 2 and 3) before the flow goes on without remote settings.
     */
    private int retryCount = 1;//失败后重试的次数

    /**
     * 进入主页并关闭启动页
     */
    private void startMainActivity() {
        // Clearing the container drops any splash ad view it holds before the activity finishes;
        // the null check guards an unbound field.
        startActivity(new Intent(this, MainActivity.class));
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    private void loadAdConfig() {
        // Queries the config endpoint keyed by the current AdConfig app id. RxLife.toMain delivers
        // the callbacks on the main thread and ties the subscription to this activity's lifecycle.
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AdConfig.getAppId());
        request.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    @Override
                    public void onError(Throwable e) {
                        // 请求失败后最多重试2次
                        if (retryCount > 2) {
                            // Out of retries, so the flow continues with whatever AdConfig already
                            // holds.
                            proceedAfterConfig();
                        } else {
                            retryCount++;
                            // Sends the same request again; the counter is never reset, not even
                            // after a success.
                            loadAdConfig();
                        }
                    }

                    @Override
                    public void onNext(AdConfigModel model) {
                        // Only a 200 code with a non-null obj map updates mode, delay and show
                        // permission; any other response only sets adDisabled from closeAd.
                        if (model.getCode() == 200) {
                            Map<String, String> obj = model.getObj();
                            if (obj != null) {
                                String status = obj.get("status");
                                // Disables ads when status is "0" and the entry keyed by this
                                // build's channel string equals "1.1", ignoring case; nothing in
                                // this branch sets adDisabled back to false.
                                if ("0".equals(status) && "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                                    AdConfig.adDisabled = true;
                                }
                                // 全局开关：如果 closeAd 为 1，则直接关闭广告
                                if (model.getCloseAd() == 1) {
                                    // closeAd 1 disables ads even when the status and channel
                                    // check above did not.
                                    AdConfig.adDisabled = true;
                                }
                                // 节日模式：默认从 vacation 字段获取
                                AdConfig.adMode = model.getVacation();
                                // 如果 status 为 "0" 则广告模式置为 0
                                if ("0".equals(status)) {
                                    AdConfig.adMode = 0;
                                }
                                // 广告控制模式：根据 adMode 字段覆盖广告模式
                                String adModeStr = obj.get("adMode");
                                // Precedence for adMode is vacation first, then 0 when status is
                                // "0", then any adMode string from "1" to "5". For example,
                                // vacation 2 with status "0" and adMode "4" ends at 4, while an
                                // unknown adMode such as "7" keeps the earlier value.
                                if ("1".equals(adModeStr)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adModeStr)) {
                                    AdConfig.adMode = 2;
                                }  else if ("3".equals(adModeStr)) {
                                    AdConfig.adMode = 3;
                                }else if ("4".equals(adModeStr)){
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adModeStr)) {
                                    AdConfig.adMode = 5;
                                }
                                String adDelay = obj.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    // Minutes from the server become milliseconds, e.g. "5" gives
                                    // 5 * 60 * 1000 = 300000; a non-numeric value is logged and
                                    // the previous interval is kept.
                                    try {
                                        // 配置时间按分钟，转换为毫秒
                                        AdActivity.adIntervalMillis = Integer.parseInt(adDelay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // zol 字段为空且广告模式不为 3 时才允许展示广告
                                String zol = obj.get("zol");
                                // Example: an empty zol with adMode 2 allows the splash ad, while
                                // adMode 3 or any non-empty zol forbids it.
                                if (TextUtils.isEmpty(zol) && AdConfig.adMode != 3) {
                                    AdConfig.adShowAllowed = true;
                                } else {
                                    AdConfig.adShowAllowed = false;
                                }
                            } else {
                                // Without an obj map, adShowAllowed and adMode keep their previous
                                // values; only closeAd is applied, and here it can also clear
                                // adDisabled.
                                AdConfig.adDisabled = model.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adDisabled = model.getCloseAd() == 1;
                        }
                        // The flow advances only after a value arrives; onComplete is left empty
                        // so the flow does not advance a second time.
                        proceedAfterConfig();
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    private void initUmengAnalytics() {
        // Analytics starts only on the ad-enabled path, and the channel string resource doubles as
        // the analytics channel.
        UMConfigure.init(this, AdConfig.appKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void checkAdAndLaunch() {
        // adDisabled may have been set by either config request, or by proceedAfterConfig when no
        // splash code id exists.
        if (AdConfig.adDisabled) {
            startMainActivity();
        } else {
            initUmengAnalytics();
            Log.i("广告TAG", "开始初始化");
            if (!TTAdSdk.isInitSuccess()) {
                // Navigation inside these init callbacks goes through runOnUiThread, so the
                // activity is started and finished on the main thread.
                AdSdkHelper.initAdSdk(new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        // adShowAllowed was decided by the config request; false skips the splash
                        // ad even though the SDK is ready.
                        if (AdConfig.adShowAllowed) {
                            showSplashAd();
                        } else {
                            runOnUiThread(() -> startMainActivity());
                        }
                    }
                    @Override
                    public void fail(int code, String msg) {
                        Log.i("广告TAG", "初始化失败");
                        // A failed SDK init leaves AdConfig reporting ads as off from here on.
                        AdConfig.adDisabled = true;
                        runOnUiThread(() -> startMainActivity());
                    }
                });
            } else {
                // The SDK is already initialised, e.g. when this activity starts again in the same
                // process, so init is skipped and the choice is made directly.
                Log.i("广告TAG", "初始化成功1");
                if (AdConfig.adShowAllowed) {
                    showSplashAd();
                } else {
                    startMainActivity();
                }
            }
        }
    }

    private void showSplashAd() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // Slot sizes come from AdSizeHelper: the express height is derived from the screen height,
        // and the image accepted size is the screen width and height it reports.
        int screenWidth = AdSizeHelper.getScreenWidth(this);
        int screenHeight = AdSizeHelper.getScreenHeight(this);
        float expressViewWidth = AdSizeHelper.getExpressWidth(this);
        float expressViewHeight = AdSizeHelper.getExpressHeight(this, screenHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .build();
        // The trailing 3500 is the load timeout in milliseconds. A load or render failure sends
        // the user to the main screen instead of leaving the splash open.
        AdSdkHelper.getAdManager().createAdNative(this)
                .loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                        if (csjSplashAd == null) return;
                        // The container is made visible only once an ad has rendered, and the ad
                        // view is placed into it.
                        mSplashContainer.setVisibility(View.VISIBLE);
                        csjSplashAd.showSplashView(mSplashContainer);
                        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                            @Override
                            public void onSplashAdShow(CSJSplashAd ad) {
                                Log.d("广告TAG", "onAdShow");
                            }

                            @Override
                            public void onSplashAdClick(CSJSplashAd ad) {
                                Log.d("广告TAG", "onAdClicked");
                            }

                            @Override
                            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                                // Whatever closeType reports, closing the ad leads to the main
                                // screen.
                                startMainActivity();
                            }
                        });
                    }
                    @Override
                    public void onSplashLoadSuccess() { }
                    @Override
                    public void onSplashLoadFail(CSJAdError error) {
                        startMainActivity();
                    }
                    @Override
                    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                        startMainActivity();
                    }
                }, 3500);
    }

    /**
     * Bootstrap request with a fixed key, used when no usable app id or splash code id is stored.
     * Besides applying the same mode, delay and show rules as loadAdConfig, it stores the app id
     * and five ad code ids from the obj map into AdConfig.
     */
    private void loadAppConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "com.application.hide.computer");
        request.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    @Override
                    public void onError(Throwable e) {
                        if (retryCount > 2) {
                            proceedAfterConfig();
                        } else {
                            retryCount++;
                            loadAppConfig();
                        }
                    }

                    @Override
                    public void onNext(AdConfigModel model) {
                        if (model.getCode() == 200) {
                            Map<String, String> obj = model.getObj();
                            if (obj != null) {
                                // Each id is read from its own obj key; a missing key passes null
                                // to the matching setter.
                                AdConfig.setAppId(obj.get("appName"));
                                AdConfig.setSplashCodeId(obj.get("huawei"));
                                AdConfig.setFullScreenCodeId(obj.get("vivo"));
                                AdConfig.setExpressCodeId(obj.get("xiaomi"));
                                AdConfig.setBannerCodeId(obj.get("oppo"));
                                AdConfig.setNativeCodeId(obj.get("three"));

                                // 全局开关：关闭所有广告
                                if (model.getCloseAd() == 1) {
                                    AdConfig.adDisabled = true;
                                }
                                // 节日模式
                                AdConfig.adMode = model.getVacation();
                                String status = obj.get("status");
                                // Unlike loadAdConfig, there is no channel check here, so status
                                // "0" only resets the mode and does not disable ads.
                                if ("0".equals(status))
                                    AdConfig.adMode = 0;  // 如果status为0，则广告模式置为0
                                // 广告控制模式：根据 adMode 字段覆盖广告模式
                                String adModeStr = obj.get("adMode");
                                if ("1".equals(adModeStr)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adModeStr)) {
                                    AdConfig.adMode = 2;
                                }  else if ("3".equals(adModeStr)) {
                                    AdConfig.adMode = 3;
                                }else if ("4".equals(adModeStr)){
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adModeStr)) {
                                    AdConfig.adMode = 5;
                                }
                                String adDelay = obj.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        // 配置时间按分钟，转换为毫秒
                                        AdActivity.adIntervalMillis = Integer.parseInt(adDelay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String zol = obj.get("zol");
                                // Same rule as in loadAdConfig: an empty zol and a mode other than
                                // 3 allow the splash ad.
                                if (TextUtils.isEmpty(zol) && AdConfig.adMode != 3) {
                                    AdConfig.adShowAllowed = true;
                                } else {
                                    AdConfig.adShowAllowed = false;
                                }
                            } else {
                                AdConfig.adDisabled = (model.getCloseAd() == 1);
                            }
                        } else {
                            AdConfig.adDisabled = (model.getCloseAd() == 1);
                        }
                        proceedAfterConfig();
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }


    /**
     * Common exit of both config requests, reached on success or after the last retry. new
     * Handler() binds to the calling thread's looper, which is the main thread because the
     * callbacks arrive through RxLife.toMain.
     */
    private void proceedAfterConfig() {
        // 如果穿山甲的开屏广告ID未设置，则直接禁用广告
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            // The check runs after the config is applied, so a splash id stored by loadAppConfig
            // counts; with none, checkAdAndLaunch goes straight to the main screen.
            AdConfig.adDisabled = true;
        }
        // 小延时后继续启动流程
        new Handler().postDelayed(this::checkAdAndLaunch, 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void finish() {
        // overridePendingTransition follows finish to suppress the exit animation; this also
        // applies to the early finish in init.
        super.finish();
        //取消转场动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected void init() {
        // This flag is set when the launcher intent only resumes an existing task, so finishing
        // returns to that task instead of replaying the splash flow. Otherwise the stored AdConfig
        // picks the request: an app id of "1" or an empty splash id means the ids must first be
        // fetched through loadAppConfig.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // 修改清零时间值
        AdActivity.lastInterstitialTime = 0L;
        AdActivity.lastBannerTime = 0L;
        AdActivity.adDialogEnabled = true;
        // 根据已有的广告配置判断使用哪个配置请求
        if ("1".equals(AdConfig.getAppId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId()))
            loadAppConfig();
        else
            loadAdConfig();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before content is added, so the no-title and
        // fullscreen settings come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

}
