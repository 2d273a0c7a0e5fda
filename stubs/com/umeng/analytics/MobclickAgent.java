// Plain stand-in for the Umeng analytics SDK's page tracking (an analytics service, not rebuilt).
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
