// Stand-in for the Kwai conversion tracking SDK (not served by any registry): only the members the app
// calls. Each event is written to the log under the tag "TurboAgent" instead of being sent.
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {
    private static TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        event("init " + config.appId + " " + config.appName + " " + config.channel);
    }

    public static void onAppActive() {
        event("onAppActive");
    }

    public static void onRegister() {
        event("onRegister");
    }

    public static void onNextDayStay() {
        event("onNextDayStay");
    }

    public static void onWeekStay() {
        event("onWeekStay");
    }

    public static void onPageResume(Activity activity) {
        event("onPageResume " + activity.getClass().getSimpleName());
    }

    public static void onPagePause(Activity activity) {
        event("onPagePause " + activity.getClass().getSimpleName());
    }

    public static void onGameWatchRewardVideo() {
        event("onGameWatchRewardVideo");
    }

    private static void event(String name) {
        if (config == null) {
            Log.w("TurboAgent", "not initialized: " + name);
            return;
        }
        Log.d("TurboAgent", name);
    }
}
