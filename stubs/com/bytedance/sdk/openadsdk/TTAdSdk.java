// Stand-in for the ad SDK's entry point TTAdSdk (com.bytedance.sdk.openadsdk): an ad service, not
// rebuilt. Init always succeeds, reported on the main thread as the real SDK does.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public final class TTAdSdk {

    private static final TTAdManager adManager = new TTAdManager();

    private static boolean initSuccess;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        Log.i("TTAdSdk", "init appId=" + config.appId + " data=" + config.data);
        TTAdNative.main().post(() -> {
            initSuccess = true;
            callback.success();
        });
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    public static void updateAdConfig(TTAdConfig config) {
        Log.i("TTAdSdk", "update data=" + config.data);
    }
}
