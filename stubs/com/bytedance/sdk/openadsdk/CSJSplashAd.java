// Stand-in for the ad SDK's CSJSplashAd (com.bytedance.sdk.openadsdk): an ad service, not rebuilt.
// Shows a placeholder in the container, reports it shown, and closes after a 3 s countdown.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

public class CSJSplashAd {

    private static final long SHOW_MILLIS = 3000;

    private SplashAdListener listener;

    CSJSplashAd() {
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** The listener may be set after this call, so show and close are reported from the looper. */
    public void showSplashView(ViewGroup container) {
        container.addView(TTAdNative.placeholderView(container.getContext()),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TTAdNative.main().post(() -> listener.onSplashAdShow(this));
        // Close type 2: the countdown ended (the app does not read it).
        TTAdNative.main().postDelayed(() -> listener.onSplashAdClose(this, 2), SHOW_MILLIS);
    }
}
