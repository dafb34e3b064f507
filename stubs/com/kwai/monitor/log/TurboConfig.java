// Stand-in for the Kwai conversion tracking SDK's settings (not served by any registry): only the
// members the app calls.
package com.kwai.monitor.log;

import android.content.Context;

/**
 * Fills one TurboConfig for TurboAgent; context and debug flag are dropped, and each build returns
 * that object.
 */
public class TurboConfig {
    String appId;
    String appName;
    String channel;

    public static class TurboConfigBuilder {
        private final TurboConfig config = new TurboConfig();

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public TurboConfigBuilder setAppChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean enableDebug) {
            return this;
        }

        public TurboConfig build() {
            return config;
        }
    }
}
