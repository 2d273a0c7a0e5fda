// Stand-in for the ad SDK's CSJSplashAd (com.bytedance.sdk.openadsdk): an ad service, not rebuilt.
// Shows a placeholder in the container, reports it shown, and closes after a 3 s countdown.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

public class CSJSplashAd {

    /** Close type reported when the countdown ends (the app does not read it). */
    private static final int CLOSE_COUNTDOWN_OVER = 2;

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
        TTAdNative.main().post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
        });
        TTAdNative.main().postDelayed(() -> {
            if (listener != null) {
                listener.onSplashAdClose(this, CLOSE_COUNTDOWN_OVER);
            }
        }, SHOW_MILLIS);
    }
}
