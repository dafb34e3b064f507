/*
 * Loads and shows a GDT rewarded video, with all state static. showGdtReward stores the listener,
 * then either plays an already cached ad or sets mIsPlay and starts a load; onVideoCached sets
 * isReady and plays if a show is pending. The SDK callbacks send codes to the listener: 0 on
 * expose, 100 on show, 102 on completion and 101 on close, where closing also reports the shown
 * time and drops the listener. Errors 4014 and 4015 start a fresh load with playback still
 * pending; any other error sends -1.
 */
package com.dorvenix.adSdk.gdt;

import android.text.TextUtils;
import android.util.Log;

import com.dorvenix.adSdk.AdConstants;
import com.dorvenix.adSdk.AdListener;
import com.dorvenix.adSdk.AdManager;
import com.dorvenix.adSdk.BaseReward;
import com.dorvenix.kxddx.MainApp;
import com.dorvenix.kxddx.R;
import com.dorvenix.report.AppReport;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class PcGDTRewardAd extends BaseReward {

    /**
     * True only from onVideoCached until completion or close.
     */
    private static boolean isReady = false;
    private static RewardVideoAD rewardVideoAD = null;
    private static boolean volumeOn = true;
    /**
     * Set while a show request waits for a load to finish.
     */
    private static boolean mIsPlay = false;
    private static boolean isReLoad = false;
    /**
     * Code id of the latest load, reused for reports and reloads.
     */
    private static String adId= "";

    /**
     * Each call builds a new RewardVideoAD that replaces the previous one; an empty id sends -1
     * and loads nothing.
     */
    public void initGDTReward(final String codeId) {

        adId = codeId;

        if (TextUtils.isEmpty(codeId)) {
            adCallback(-1, R.string.reward_error);
            return;
        }
        // Report steps in callback order: 1 before loading, 2 on load, 3 on show, 4 on the first
        // click, 5 on completion.
        AppReport.watchVideoReport(adId, 2, 1, 1);
        rewardVideoAD = new RewardVideoAD(MainApp.appContext, AdConstants.gdtAd_appId,
                codeId, new RewardVideoADListener() {
            @Override
            public void onADClick() {
                Log.d(TAG, "GDT onADClick ");
                // Reported once per show, because showGdtReward resets isClickAd.
                if(!isClickAd){
                    AppReport.watchVideoReport(adId, 2, 1, 4);
                }
                isClickAd = true;
            }

            @Override
            public void onADClose() {
                Log.d(TAG, "GDT onADClose ");
                markEndTime();
                // A click during the ad upgrades the close message from reward_single to
                // reward_double.
                adCallback(101, isClickAd?R.string.reward_double:R.string.reward_single);
                // Dropping the listener makes adCallback ignore any later callback from this ad.
                adCb = null;
                // A closed ad, finished or not, cannot be shown again.
                isReady = false;
            }

            @Override
            public void onADExpose() {
                Log.d(TAG, "GDT onADExpose ");
                adCallback(0, R.string.reward_init);
            }

            @Override
            public void onADLoad() {
                Log.d(TAG, "GDT onADLoad");
                Log.d(TAG, "eCPMLevel = " + rewardVideoAD.getECPMLevel());
                AppReport.watchVideoReport(adId, 2, 1, 2);
            }

            @Override
            public void onADShow() {
                Log.d(TAG, "GDT onADShow ");
                adCallback(100, R.string.native_start);
                showMsg();
                AppReport.watchVideoReport(adId, 2, 1, 3);
                AppReport.report("showRewardVideo", "RewardVideoShow");
            }

            @Override
            public void onError(AdError adError) {
                Log.d(TAG, "GDT onError msg= " + adError.getErrorMsg());
                Log.d(TAG, "GDT onError getErrorCode " + adError.getErrorCode());
                int errorCode = adError.getErrorCode();
                // these error codes trigger a reload followed by playback
                if( 4015 == errorCode || 4014 == errorCode){
                    mIsPlay = true;
                    initGDTReward(codeId);
                }else{
                    // Clearing mIsPlay keeps a later cache from playing on its own.
                    adCallback(-1, R.string.reward_error);
                    adCb = null;
                    mIsPlay = false;
                }
            }

            @Override
            public void onReward() {
                Log.d(TAG, "GDT onReward ");
            }

            @Override
            public void onVideoCached() {
                Log.d(TAG, "GDT onVideoCached ");
                isReady = true;
                if(mIsPlay){
                    // Plays only when showGdtReward or an error retry asked for it.
                    playReward(adId,adCb);
                }
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "GDT onVideoComplete ");
                isReady = false;
                mIsPlay = false;
                adCallback(102, R.string.reward_end);
                AppReport.watchVideoReport(adId, 2, 1, 5);
                AppReport.report("showRewardVideo", "RewardVideoComplete");
                // Loads the next ad right away only when AdManager.isPreload is set and isMS, isMh
                // and isCJS are all clear.
                if (AdManager.isPreload && !AdManager.isMS && !AdManager.isMh && !AdManager.isCJS) {
                    PcGDTRewardAd.this.initGDTReward(adId);
                }
            }
        });
        rewardVideoAD.loadAD();
    }

    /**
     * adIndex picks the code id from AdConstants.gdtAd_RewardVideoId; an index outside the array
     * throws ArrayIndexOutOfBoundsException.
     */
    public void showGdtReward(int adIndex, final AdListener callback) {
        adCb = callback;
        mIsPlay = false;
        isClickAd = false;
        String codeId = AdConstants.gdtAd_RewardVideoId[adIndex];
        if(isReady && rewardVideoAD!=null){
            playReward(codeId,callback);
        }else{
            mIsPlay = true;
            initGDTReward(codeId);
        }

    }

    /**
     * Checks readiness again because onVideoCached also calls this; the start time is marked
     * before showAD so the shown time covers the whole display.
     */
    private void playReward(String codeId, final AdListener callback){
        if (isReady && rewardVideoAD != null) {
            markStartTime();
            rewardVideoAD.showAD();
        } else {
            adCallback(-1, R.string.reward_error);
        }
    }


}
