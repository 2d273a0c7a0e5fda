/*
 * Lazily created singleton around the ad SDK's TTAdNative that loads and shows full-screen videos
 * and banners on the activity last passed to setActivity. Results go back over the EventBus:
 * AdCloseEvent when an ad flow ends, and AdDialogCloseEvent when the express request is skipped.
 * After a shown full-screen video closes, another is preloaded into fullScreenVideoAd so the next
 * confirm-dialog tap can show it without waiting. Callers must call setActivity before any show
 * method.
 */
package com.application.hide.computer.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.application.hide.computer.App;
import com.application.hide.computer.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AdManager {

    private static AdManager instance;

    /**
     * Preloaded video kept for showFullScreenVideo; it is null when none is ready or the last one
     * was already shown.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    private TTAdNative adNative;

    /**
     * Target for dialogs and ads; the singleton keeps it until the next setActivity call.
     */
    private Activity activity;

    private AdManager() {
        adNative = AdSdkHelper.getAdManager().createAdNative(App.getInstance());
    }

    private void postAdCloseEvent() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    private void postAdDialogCloseEvent() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    /**
     * Creates the instance on the first call, and retries creating adNative on every call while it
     * is still null.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        if (instance.adNative == null) {
            instance.adNative = AdSdkHelper.getAdManager().createAdNative(App.getInstance());
        }
        return instance;
    }

    /**
     * Returns this so calls can be chained, as in getInstance().setActivity(a).
     */
    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * With no preloaded ad, it loads one and shows it as soon as it arrives; otherwise it shows
     * the cached one.
     */
    private void showFullScreenVideo() {
        if (fullScreenVideoAd == null) {
            loadFullScreenVideo(true);
        } else {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    // Cleared before posting so a later call cannot reshow the consumed ad; the
                    // reload with false only refills the cache.
                    fullScreenVideoAd = null;
                    postAdCloseEvent();
                    loadFullScreenVideo(false);
                }

                @Override
                public void onVideoComplete() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }

                @Override
                public void onSkippedVideo() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }
            });
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    public void showExpressFullScreenVideo() {

        // Posts AdDialogCloseEvent so subscribers clear their pending flag when nothing will load.
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.adDisabled) {
            postAdDialogCloseEvent();
            return;
        }
        String codeId = AdConfig.getExpressCodeId();
        // Uses the express code id, unlike loadFullScreenVideo, which uses the full-screen code
        // id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Failure is only logged; no event follows, so adPending in AdActivity stays true.
                Log.i("广告TAG", "插屏广告，" + code + " : " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Shown without an interaction listener, so closing this ad posts no AdCloseEvent.
                ad.showFullScreenVideoAd(activity);//展示全屏广告
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    /**
     * With showImmediately true, the ad is shown on load, and a failure posts AdCloseEvent so the
     * waiting screen still continues. With false, the ad is only stored in fullScreenVideoAd and a
     * failure is silent.
     */
    public void loadFullScreenVideo(boolean showImmediately) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullScreenCodeId())
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "全屏视频广告，" + code + " : " + message);
                if (showImmediately) {
                    postAdCloseEvent();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (!showImmediately) {
                    fullScreenVideoAd = ad;
                    return;
                }
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("广告TAG", "Callback --> FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("广告TAG", "Callback --> FullVideoAd close");
                        // Unlike the cached path, fullScreenVideoAd is not cleared here, because
                        // this ad was never stored.
                        postAdCloseEvent();
                        loadFullScreenVideo(false);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("广告TAG", "Callback --> FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                    }
                });
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {}

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {}
        });
    }


    /**
     * 展示Banner广告
     */
    public void showBannerAd(ViewGroup expressContainer) {
        // Returns silently when ads are off, leaving the container as it was.
        if (!AdConfig.adsEnabled || AdConfig.adDisabled) return;
        // Asks for up to three ads at a 600 by 90 express size; only the first ad returned is
        // used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(600, 90)
                .build();

        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {//加载失败
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.get(0) == null) {
                    return;
                }
                TTNativeExpressAd mTTAd = ads.get(0);
                // Rotates the banner every 3000 ms.
                mTTAd.setSlideIntervalTime(3000);//设置轮播
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Replaces whatever the container held with the rendered view, so repeated
                        // loads do not stack banners.
                        if (expressContainer != null) {
                            expressContainer.removeAllViews();
                            expressContainer.addView(view);
                        }
                    }
                });
                //dislike设置
                DislikeInfo dislikeInfo = mTTAd.getDislikeInfo();
                // A dislike dialog is attached only when the ad offers at least one filter word;
                // choosing any word empties the banner container.
                if (dislikeInfo != null && dislikeInfo.getFilterWords() != null
                        && !dislikeInfo.getFilterWords().isEmpty()) {
                    DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                    dislikeDialog.setSelectListener(new DislikeDialog.DislikeSelectListener() {
                        @Override
                        public void onSelected(FilterWord word) {
                            expressContainer.removeAllViews();
                        }
                    });
                    dislikeDialog.setDialogListener(new DislikeDialog.DislikeDialogListener() {});
                    mTTAd.setDislikeDialog(dislikeDialog);
                }

                // Nothing is added to the container until rendering succeeds in onRenderSuccess.
                mTTAd.render();//调用render开始渲染广告
            }

        });
    }


    /**
     * 显示是否开启广告对话框
     */
    public void showAdConfirmDialog()
    {
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.adDisabled || !AdActivity.adDialogEnabled) {
            // When any gate blocks, AdCloseEvent is posted at once so the requesting screen
            // proceeds as if the ad had closed.
            postAdCloseEvent();
        }
        else {
            // Not cancelable, so the user must pick one of the two buttons.
            new AlertDialog.Builder(this.activity)
                    .setTitle("提示")
                    .setMessage("观看广告可以解锁所有功能哦！")
                    .setIcon(R.mipmap.ic_launcher)
                    .setCancelable(false)
                    .setPositiveButton("观看广告", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Static and never reset here, so after one acceptance, later calls
                            // skip the dialog and post AdCloseEvent directly for the rest of the
                            // process.
                            AdActivity.adDialogEnabled = false;
                            showFullScreenVideo();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel posts no event, so lastAdClassName stays set and onAdClosed
                            // is not called.
                            dialog.cancel();
                        }
                    })
                    .create()
                    .show();
        }
    }
}
