// Stand-in for the bytedance (Pangle) ad SDK, which no registry serves: its start settings.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    private String appId;

    public String getAppId() {
        return appId;
    }

    public static class Builder {

        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        /**
         * This stub ignores this and every later builder setting except appId, while the SDK's
         * real config keeps them.
         */
        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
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
