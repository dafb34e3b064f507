/*
 * Plays CSJ reward videos one at a time, using static state. showReward plays a cached video at
 * once; otherwise it starts a load, and onRewardVideoCached plays the video when mIsPlay is set.
 * Results reach the listener through BaseReward.adCallback as codes: 0 and 100 on show, 102 at the
 * end, 101 on close and -1 on error. Each step is also sent to AppReport as watchVideo status 1 to
 * 5.
 */
package com.dorvenix.adSdk.csj;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorvenix.BaseActivity;
import com.dorvenix.adSdk.AdConstants;
import com.dorvenix.adSdk.AdListener;
import com.dorvenix.adSdk.AdManager;
import com.dorvenix.adSdk.BaseReward;
import com.dorvenix.kxddx.MainApp;
import com.dorvenix.kxddx.R;
import com.dorvenix.report.AppReport;

//穿山甲 的激励类
public class PcCSJRewardAd extends BaseReward {
    /**
     * Set when a load succeeds and cleared when a new load starts; isReady turns true only once
     * this video is cached.
     */
    private static TTRewardVideoAd mRewardVideoAd;
    private static String mCodeId = "";
    private static boolean isReady = false;
    /**
     * True while a show waits on the current load; cleared once the video plays or the load fails.
     */
    private static boolean mIsPlay = false;

    /**
     * An empty id sends error -1 and starts no load. A load failure ends the show with error -1.
     */
    public static void initReward(String codeId) {
        mCodeId = codeId;
        if (TextUtils.isEmpty(codeId)) {
            adCallback(-1, R.string.reward_error);
            return;
        }
        isReady = false;
        mRewardVideoAd = null;
        watchVideoReport(1);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
        TTAdSdk.getAdManager().createAdNative(MainApp.appContext).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "csj onError " + code + message);
                adCallback(-1, R.string.reward_error);
                // The failed show is over, so its listener is dropped.
                adCb = null;
                mIsPlay = false;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mRewardVideoAd = ad;
                watchVideoReport(2);
            }

            @Override
            public void onRewardVideoCached() {
                isReady = true;
                // Plays a show that was asked for before the video was cached.
                if (mIsPlay) {
                    playReward();
                }
            }
        });
    }

    public static void showReward(int adIndex, AdListener listener) {
        adCb = listener;
        mIsPlay = false;
        isClickAd = false;
        // The index comes from the page; an index outside csjAd_RewardVideoId throws here, before
        // any state is touched by a load.
        mCodeId = AdConstants.csjAd_RewardVideoId[adIndex];
        // Example: after a preload has cached a video, isReady is true and the show plays now. On
        // the first show nothing is loaded yet, so the code loads and waits with mIsPlay set.
        if (isReady && mRewardVideoAd != null) {
            playReward();
        } else {
            mIsPlay = true;
            initReward(mCodeId);
        }
    }

    private static void playReward() {
        // An ad plays once: the next show loads a new one.
        isReady = false;
        mIsPlay = false;
        mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                adCallback(0, R.string.reward_init);
                adCallback(100, R.string.reward_start);
                markStartTime();
                showMsg();
                watchVideoReport(3);
                AppReport.report("showRewardVideo", "RewardVideoShow");
            }

            @Override
            public void onAdVideoBarClick() {
                // Only the first click of a show is reported.
                if (!isClickAd) {
                    watchVideoReport(4);
                }
                isClickAd = true;
            }

            @Override
            public void onVideoComplete() {
                adCallback(102, R.string.reward_end);
                watchVideoReport(5);
                AppReport.report("showRewardVideo", "RewardVideoComplete");
            }

            @Override
            public void onVideoError() {
                adCallback(-1, R.string.reward_error);
                adCb = null;
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                Log.d(TAG, "csj onRewardVerify " + rewardVerify);
            }

            @Override
            public void onAdClose() {
                markEndTime();
                // A show in which the ad bar was clicked closes with reward_double; otherwise it
                // closes with reward_single.
                adCallback(101, isClickAd ? R.string.reward_double : R.string.reward_single);
                adCb = null;
                // Preloads the next video so that the next show can play at once.
                if (AdManager.isPreload && AdManager.isCJS) {
                    initReward(mCodeId);
                }
            }
        });
        // Shown over the activity that BaseActivity last recorded.
        mRewardVideoAd.showRewardVideoAd(BaseActivity.getCurrentActivity());
    }

    private static void watchVideoReport(int status) {
        // Platform 1 and type 1 stand for a CSJ reward video in AppReport's codes.
        AppReport.watchVideoReport(mCodeId, 1, 1, status);
    }
}
