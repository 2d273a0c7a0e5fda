/*
 * Base activity for ad-showing screens. It spaces out full-screen and banner loads by a shared
 * interval, and it runs the interstitial flow through the AdManager singleton. It registers on the
 * EventBus in onCreate and unregisters in onDestroy. When AdManager posts AdCloseEvent, only the
 * instance whose class name equals lastAdClassName answers, by calling onAdClosed, which
 * subclasses override to continue.
 */
package com.application.hide.computer.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import com.application.hide.computer.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdActivity extends BaseActivity {

    /**
     * Class name of the screen that began the current ad flow; it is static and shared with
     * AdFragment so a close event reaches only the requester.
     */
    public static String lastAdClassName;

    public static boolean adDialogEnabled = true;

    /**
     * One hour (3,600,000 ms); it is static, so the banner spacing applies across all activities.
     */
    public static long adIntervalMillis = 60 * 60 * 1000;

    public static long lastInterstitialTime = 0;

    public static long lastBannerTime = 0;

    protected boolean adPending = false;


    private void loadFullScreenAd () {
        if (AdConfig.adMode == 0 || AdConfig.adMode == 4) {
            return;
        }
        adPending = true;
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.showExpressFullScreenVideo();
    }


    private void loadBannerAd (ViewGroup bannerView) {
        if (AdConfig.adMode == 5) {
            return;
        }
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.showBannerAd(bannerView);
    }


    protected void onAdClosed() {}


    /**
     * Example: lastBannerTime starts at 0, so the first call loads and a call 30 minutes later is
     * skipped. Modes 0 and 4 skip the full-screen ad, mode 0 skips the bottom banner, and mode 5
     * skips both banners.
     */
    protected void loadBannersIfDue(ViewGroup bannerTop, ViewGroup bannerBottom) {
        if (AdConfig.adDisabled) {
            return;
        }
        long current = System.currentTimeMillis();
        if (current - lastBannerTime >= adIntervalMillis) {
            lastBannerTime = System.currentTimeMillis();
            loadFullScreenAd();
            if (AdConfig.adMode != 0) {
                loadBannerAd(bannerBottom);
            }
            loadBannerAd(bannerTop);
        }
    }


    protected void showInterstitialAd() {
        if (AdConfig.adDisabled) {
            onAdClosed();
            return;
        }
        // Set before the dialog so the later AdCloseEvent matches this class; other modes finish
        // at once.
        AdActivity.lastAdClassName = getClass().getName();
        if (AdConfig.adMode == 2) {
            AdManager adManager = AdManager.getInstance();
            adManager.setActivity(this);
            adManager.showAdConfirmDialog();
        }
        else {
            onAdClosed();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // Clearing the name means only the first matching subscriber of this class runs
        // onAdClosed.
        if (getClass().getName().equals(AdActivity.lastAdClassName)) {
            AdActivity.lastAdClassName = null;
            onAdClosed();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adPending) {
            adPending = false;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
