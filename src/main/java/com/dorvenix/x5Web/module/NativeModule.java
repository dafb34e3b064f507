/*
 * Static calls the page makes into native code. The ad methods pass the page's callback unchanged
 * to AdManager, which answers through it. openMiniGame keeps the URL in PcSdkData and then starts
 * MiniGameActivity from the activity that BaseActivity reports as current.
 */
package com.dorvenix.x5Web.module;

import android.app.Activity;
import android.content.Intent;

import com.dorvenix.BaseActivity;
import com.dorvenix.activity.MiniGameActivity;
import com.dorvenix.adSdk.AdListener;
import com.dorvenix.adSdk.AdManager;
import com.dorvenix.data.PcSdkData;

/**
 * The page's native calls: ads, whose results reach the page's callback, and the mini game.
 */
public class NativeModule {
    public static void showReward(int adIndex, AdListener callback) {
        AdManager.showReward(adIndex, callback);
    }

    public static void showFullVideo(AdListener callback) {
        AdManager.showFullVideo(callback);
    }

    public static void showNative(AdListener callback) {
        AdManager.showNativeAd(callback);
    }

    public static void closeNative() {
        AdManager.closeNativeAd();
    }

    public static void openMiniGame(String url) {
        // The URL travels in a static field, not in the intent, so it has to be stored before the
        // activity starts.
        PcSdkData.miniGameUrl = url;
        Activity activity = BaseActivity.getCurrentActivity();
        activity.startActivity(new Intent(activity, MiniGameActivity.class));
    }
}
