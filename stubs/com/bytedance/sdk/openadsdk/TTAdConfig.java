// Stand-in for the ad SDK's TTAdConfig (com.bytedance.sdk.openadsdk): an ad service, not rebuilt.
// Keeps the app id and the data JSON (personalised-ads setting); other options have no effect here.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    String appId;
    String data;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder data(String data) {
            config.data = data;
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
