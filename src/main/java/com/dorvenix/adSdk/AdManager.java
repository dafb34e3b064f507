/*
 * Static facade between the page's ad calls and the network classes. showReward picks one network
 * from the flags and isMSPriority, then forwards the index and listener; the other show methods go
 * straight to one network. The native ad object is created lazily in initNativeExpressAd and
 * reused. setPauseTime and setShowSplashAd pair up around a trip to the background: they measure
 * its length for the log and then show the splash again.
 */
package com.dorvenix.adSdk;

import android.app.Activity;
import android.content.Intent;

import com.dorvenix.BaseActivity;
import com.dorvenix.adSdk.csj.PcCSJRewardAd;
import com.dorvenix.adSdk.gdt.PcGdtAd;
import com.dorvenix.adSdk.gdt.PcGDTRewardAd;
import com.dorvenix.adSdk.ksAd.KsFullVideoAd;
import com.dorvenix.adSdk.ksAd.KsNativeAd;
import com.dorvenix.adSdk.ksAd.KsRewardAd;
import com.dorvenix.adSdk.ksAd.KsSplashAdActivity;
import com.dorvenix.adSdk.mhAd.MHRewardAd;
import com.dorvenix.adSdk.mhAd.MHSplashAdActivity;
import com.dorvenix.adSdk.ms.PcMSRewardAd;
import com.dorvenix.adSdk.ms.PcMsAd;
import com.dorvenix.utils.DateUtil;
import com.dorvenix.utils.LogUtil;

/**
 * Picks the ad network by the flags and is the entry point of the page's ad calls.
 */
public class AdManager {
    /**
     * PcCSJRewardAd reloads a video right after a close only while both this flag and isCJS are
     * true.
     */
    public static boolean isPreload = true;
    public static boolean isMS = true;
    public static boolean isMh = true;
    public static boolean isKS = true;
    public static boolean isCJS = false;
    /**
     * The reward video network tried first: "0" MS, "1" MH, "2" KS; otherwise CSJ when isCJS, else GDT.
     */
    public static String isMSPriority = "0";

    private static PcGDTRewardAd gdtRewardAd = new PcGDTRewardAd();
    private static PcMSRewardAd msRewardAd = new PcMSRewardAd();
    private static KsNativeAd ksNativeAd;
    /**
     * Elapsed-realtime milliseconds from DateUtil, so the measured span stays correct across
     * wall-clock changes and device sleep.
     */
    private static long pauseTime;

    public static void initAdSdk() {
        PcGdtAd.initGdt();
        PcMsAd.initMsAdSdk();
    }

    public static void showReward(int adIndex, AdListener listener) {
        // A priority whose network flag is off falls through. Example: isMSPriority "1" with isMh
        // false and isCJS false skips MS, MH and KS, so GDT plays.
        if (isMS && isMSPriority.equals("0")) {
            showMSReward(adIndex, listener);
        } else if (isMh && isMSPriority.equals("1")) {
            showMHReward(adIndex, listener);
        } else if (isKS && isMSPriority.equals("2")) {
            showKSReward(adIndex, listener);
        } else if (isCJS) {
            showCSJReward(adIndex, listener);
        } else {
            showGDTReward(adIndex, listener);
        }
    }

    public static void showGDTReward(int adIndex, AdListener listener) {
        gdtRewardAd.showGdtReward(adIndex, listener);
    }

    public static void showMSReward(int adIndex, AdListener listener) {
        msRewardAd.showReward(adIndex, listener);
    }

    public static void showKSReward(int adIndex, AdListener listener) {
        KsRewardAd.showReward(adIndex, listener);
    }

    public static void showMHReward(int adIndex, AdListener listener) {
        MHRewardAd.showReward(adIndex, listener);
    }

    public static void showCSJReward(int adIndex, AdListener listener) {
        PcCSJRewardAd.showReward(adIndex, listener);
    }

    public static void showFullVideo(AdListener listener) {
        KsFullVideoAd.showFullAd(listener);
    }

    /**
     * Loads the next native ad, hidden, into MainActivity.mExpressContainer.
     */
    public static void initNativeExpressAd() {
        if (ksNativeAd == null) {
            ksNativeAd = new KsNativeAd();
        }
        // Each call starts a new load and passes whatever BaseReward.adCb holds at that moment as
        // the listener.
        ksNativeAd.initNativeAd(BaseReward.adCb);
    }

    public static void showNativeAd(AdListener listener) {
        // Requires initNativeExpressAd to have run first, because ksNativeAd is only created
        // there.
        ksNativeAd.ShowNative(listener);
    }

    public static void closeNativeAd() {
        ksNativeAd.closeNative();
    }

    /**
     * The MH splash dialog over the activity, else the KS splash activity on top of it.
     */
    public static void showSplashAd(Activity activity) {
        // MH wins when both flags are on; with neither on, no splash shows.
        if (isMh) {
            new MHSplashAdActivity(activity).showSplash();
        } else if (isKS) {
            activity.startActivity(new Intent(activity, KsSplashAdActivity.class));
        }
    }

    public static void setPauseTime() {
        pauseTime = DateUtil.getTimeMillisInt();
    }

    /**
     * The hot-start splash ad, over the activity that comes back to the front.
     */
    public static void setShowSplashAd() {
        LogUtil.d("AdManager hot start after " + (DateUtil.getTimeMillisInt() - pauseTime) + " ms");
        // Draws over whichever activity last set itself current, which may be the splash or the
        // game screen.
        showSplashAd(BaseActivity.getCurrentActivity());
    }
}
