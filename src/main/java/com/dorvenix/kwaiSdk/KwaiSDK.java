/*
 * Static wrapper around the TurboAgent SDK. initKwaiSdk configures TurboAgent and then fires the
 * activation, registration and retention events at once. The other methods pass page and
 * reward-video events straight through to TurboAgent.
 */
package com.dorvenix.kwaiSdk;

import android.app.Activity;
import android.content.Context;

import com.dorvenix.Constants;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

/**
  * kwai sdk
  */
public class KwaiSDK {
    private static final String ks_appId = "YOUR_KWAI_APP_ID";
    private static final String appName = "kxddx";
    private static String channel = "test";

    public static void initKwaiSdk(Context context) {
        // The channel comes from Constants.channel at the moment of the call, so this should run
        // after MainApp.initChannel has set that field.
        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(ks_appId)
                .setAppName(appName)
                .setAppChannel(Constants.channel)
                .setEnableDebug(true)
                .build()
        );

        // All four events fire on every call to initKwaiSdk, in this order, just after TurboAgent
        // is initialized.
        onAppActive();
        onRegister();
        onNextDayStay();
        onWeekStay();
    }

    public static void onAppActive() {
        TurboAgent.onAppActive();
    }

    public static void onNextDayStay() {
        TurboAgent.onNextDayStay();
    }

    public static void onWeekStay() {
        TurboAgent.onWeekStay();
    }

    public static void onRegister() {
        TurboAgent.onRegister();
    }

    public static void onPageResume(Activity activity) {
        TurboAgent.onPageResume(activity);
    }

    public static void onPagePause(Activity activity) {
        TurboAgent.onPagePause(activity);
    }

    /**
     * Unlike the other methods this one is an instance method, so callers need a KwaiSDK object.
     */
    public void watchRewardVideo() {
        TurboAgent.onGameWatchRewardVideo();
    }
}
