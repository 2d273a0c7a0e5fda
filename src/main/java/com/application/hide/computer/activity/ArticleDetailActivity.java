/*
 * Shows one article: the ArticleModel passed as the "model" extra supplies a URL, which is fetched
 * and parsed with Jsoup on a worker thread. The page is trimmed to the inner HTML of its
 * "single-content" elements and loaded into the web view. UI work is posted back through topBar,
 * and an IOException hides the loading dialog and shows a retry tip.
 */
package com.application.hide.computer.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.application.hide.computer.R;
import com.application.hide.computer.ad.AdActivity;
import com.application.hide.computer.entity.ArticleModel;
import com.application.hide.computer.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.webView)
    ProgressWebView webView;

    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void init() {
        topBar.addLeftImageButton(R.mipmap.back_white_icon,R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The "model" extra is required; without it model.url throws.
        ArticleModel model = (ArticleModel)getIntent().getSerializableExtra("model");
        topBar.setTitle("详情");
        loadArticle(model.url);
    }

    private void loadArticle(final String url) {
        showLoadingDialog("加载中...");
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    // Network access runs on this thread because Android disallows it on the main
                    // thread.
                    Element doc = Jsoup.connect(url).get();
                    Elements es = doc.getElementsByClass("single-content");
                    // Images across the whole page, not only the content block, get full width and
                    // automatic height so they fit the web view.
                    Elements imgs = doc.getElementsByTag("img");
                    for(Element e:imgs){
                        e.removeAttr("style");
                        e.attr("width", "100%").attr("height","auto");
                    }

                    Elements aas = doc.getElementsByTag("a");
                    for(Element e:aas){
                        // With href removed, links in the shown content cannot be followed.
                        e.removeAttr("href");
                    }
                    Elements rds = doc.getElementsByClass("reply-read");
                    if(rds!=null) rds.remove();
                    // Joins the inner HTML of every matched element; a page with no such element
                    // gives empty content.
                    final String html = es.html();
                    // post runs the update on the UI thread, where views may be touched.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        }
                    });

                } catch (IOException e) {
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            showTipDelayed(topBar,"加载失败，请重试！");
                        }
                    });

                }

            }
        }.start();

    }
}
