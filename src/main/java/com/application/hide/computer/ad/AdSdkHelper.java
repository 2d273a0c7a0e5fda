/*
 * Starts the ad SDK at most once per process. It keeps the personalized-ads choice in
 * SharedPreferences "ADNotice" under key "isOpen", with a default of true. buildConfig reads that
 * choice and AdConfig.adMode, and setPersonalizedAdsEnabled saves a new choice and pushes it to
 * the running SDK.
 */
package com.application.hide.computer.ad;

import android.content.Context;

import com.application.hide.computer.App;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkHelper {

    private static boolean sdkInitialized;

    private static TTAdConfig buildConfig() {
        TTAdConfig.Builder builder;
        // Mode 2 leaves out directDownloadNetworkType; otherwise both builders set the same
        // options.
        if (AdConfig.adMode == 2) {
            builder = new TTAdConfig.Builder()
                    .appId(AdConfig.getAppId())
                    .data(buildPersonalizationData(isPersonalizedAdsEnabled()))
                    .useTextureView(true)
                    .debug(false)
                    .allowShowNotify(true);
        } else {
            builder = new TTAdConfig.Builder()
                    .appId(AdConfig.getAppId())
                    .directDownloadNetworkType()
                    .data(buildPersonalizationData(isPersonalizedAdsEnabled()))
                    .useTextureView(true)
                    .allowShowNotify(true)
                    .debug(false);
        }
        return builder
                .supportMultiProcess(false)
                .build();
    }

    private static void initSdkOnce(TTAdSdk.InitCallback callback) {
        if (!sdkInitialized) {
            TTAdSdk.init(App.getInstance(), buildConfig(), callback);
            // Set right after init is issued, not in the callback, so later calls skip init and
            // call callback.success() directly.
            sdkInitialized = true;
        } else if (callback != null) {
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Example: true gives [{"name":"personal_ads_type","value":"1"}] and false gives the same with
     * "0"; it returns an empty string if building the JSON throws.
     */
    private static String buildPersonalizationData(boolean personalizedAdsEnabled) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject json = new JSONObject();
            json.put("name", "personal_ads_type");
            json.put("value", personalizedAdsEnabled ? "1" : "0");//1:开启个性化,0:关闭个性化
            jsonArray.put(json);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isPersonalizedAdsEnabled() {
        return App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE)
                .getBoolean("isOpen", true);
    }

    public static void initAdSdk(TTAdSdk.InitCallback callback) {
        initSdkOnce(callback);
    }

    public static void setPersonalizedAdsEnabled(boolean enable) {
        // apply() writes to disk asynchronously, but isPersonalizedAdsEnabled sees the new value
        // at once.
        App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE)
                .edit().putBoolean("isOpen", enable).apply();
        // The update config carries only the personalization data.
        TTAdConfig adSdkConfig = new TTAdConfig.Builder()
                .data(buildPersonalizationData(enable))
                .build();
        TTAdSdk.updateAdConfig(adSdkConfig);
    }
}
