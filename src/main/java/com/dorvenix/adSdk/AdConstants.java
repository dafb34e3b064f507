/*
 * Static ad ids read by the ad classes. A reward video show indexes one of the per-network arrays,
 * so an index past an array's end throws ArrayIndexOutOfBoundsException when that network is
 * chosen.
 */
package com.dorvenix.adSdk;

/**
 * App and position ids of the ad networks. The KS ids are parsed as long. A reward video index
 * picks the same entry of each network's array, so the arrays have the same length.
 */
public class AdConstants {
    /**
     * Non-final statics, so any id can be replaced at run time before the next load reads it.
     */
    public static String gdtAd_appId = "1110000001";
    public static String[] gdtAd_RewardVideoId = {"7000000001"};

    public static String msAd_appId = "100001";
    public static String[] msAd_RewardVideoId = {"200001"};

    public static String[] kstAd_RewardVideoId = {"90010001"};
    public static String kstAd_FullScreenVideoAdId = "90010002";
    public static String ksAd_nativeAdId = "90010003";
    public static String ksAd_SplashId = "90010004";

    public static String[] mhAd_RewardVideoId = {"300001"};
    public static String mhAd_SplashId = "300002";

    public static String[] csjAd_RewardVideoId = {"945000001"};

    /**
     * Shown as a toast when a reward video starts; empty shows none.
     */
    public static String rewardTipMsg = "看完视频即可领取奖励";
}
