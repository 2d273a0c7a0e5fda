/*
 * Process-wide ad settings kept in mutable static fields: the SDK app id, placement code ids,
 * on/off flags and adMode, which AdActivity, AdFragment, AdManager and AdSdkHelper branch on.
 * Nothing here is synchronized.
 */
package com.application.hide.computer.ad;

public class AdConfig {


    public static String appKey = "YOUR_APP_KEY";

    private static String appId = "1";

    /**
     * 开屏广告
     */
    private static String splashCodeId = "";

    private static String fullScreenCodeId = "";

    private static String expressCodeId = "";

    private static String bannerCodeId = "";


    public static boolean adsEnabled = true;


    /**
     * AdManager shows or loads ads only while adsEnabled is true and this is false; AdActivity and
     * AdFragment read it to finish at once without an ad.
     */
    public static boolean adDisabled = false;

    public static boolean adShowAllowed = true;


    /**
     * Modes read elsewhere: 2 enables the confirm dialog and a different SDK config, 0 and 4 skip
     * the full-screen load, and 5 skips banners.
     */
    public static int adMode = 1;

    public static String getAppId() {
        return appId;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static String getExpressCodeId() {
        return expressCodeId;
    }

    public static void setAppId(String appId) {
        AdConfig.appId = appId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        AdConfig.bannerCodeId = bannerCodeId;
    }

    public static void setExpressCodeId(String expressCodeId) {
        AdConfig.expressCodeId = expressCodeId;
    }

    public static void setNativeCodeId(String nativeCodeId) {
    }


    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static String getFullScreenCodeId() {
        return fullScreenCodeId;
    }

    public static void setFullScreenCodeId(String fullScreenCodeId) {
        AdConfig.fullScreenCodeId = fullScreenCodeId;
    }

    public static void setSplashCodeId(String splashCodeId) {
        AdConfig.splashCodeId = splashCodeId;
    }
}
