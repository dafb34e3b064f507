/*
 * Rewarded video through the Meishu SDK; the object is its own RewardVideoAdListener, so the
 * loader's callbacks arrive in the methods here. showReward either shows a cached ad or sets
 * mIsPlay and calls initMSReward, which reuses or rebuilds the RewardVideoLoader for the position
 * id and loads. onAdLoaded keeps the ad and attaches click and completion listeners, and
 * onVideoCached plays it if a show is pending. isReady, mIsPlay and mAdIndex are static and shared
 * by every instance, while ad, pid and the loader belong to one instance.
 */
package com.dorvenix.adSdk.ms;

import android.text.TextUtils;
import android.util.Log;

import com.dorvenix.BaseActivity;
import com.dorvenix.adSdk.AdConstants;
import com.dorvenix.adSdk.AdListener;
import com.dorvenix.adSdk.AdManager;
import com.dorvenix.adSdk.BaseReward;
import com.dorvenix.kxddx.R;
import com.dorvenix.report.AppReport;
import com.meishu.sdk.core.ad.reward.RewardAdMediaListener;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.loader.InteractionListener;

//美数 的激励类
public class PcMSRewardAd extends BaseReward implements RewardVideoAdListener {

    private static boolean isReady = false;

    private static boolean mIsPlay = false;//预加载是否播放
    private static int mAdIndex = 0;

    private RewardVideoAd ad;
    private String pid;
    private RewardVideoLoader rewardVideoLoader;

    @Override
    public void onAdLoaded(RewardVideoAd ad) {
        // Only the first ad since initMSReward cleared the field is kept; later loads still get
        // listeners but are never shown from here.
        if (this.ad == null) {
            this.ad = ad;
        }
        // The last argument is the stage: 1 loaded, 2 cached, 3 exposed, 4 first click, 5
        // completed.
        AppReport.watchVideoReport(pid, 4, 1, 1);
        ad.setInteractionListener(new InteractionListener() {
            @Override
            public void onAdClicked() {
                // isClickAd is reset by showReward, so stage 4 is reported once per show.
                if (!isClickAd) {
                    AppReport.watchVideoReport(pid, 4, 1, 4);
                }
                isClickAd = true;
            }
        });
        ad.setMediaListener(new RewardAdMediaListener() {
            @Override
            public void onVideoCompleted() {
                adCallback(102, R.string.reward_end);
                // The stack trace's first frame is the enclosing method, so the log line names
                // onVideoCompleted.
                Log.d(TAG, "ms onVideoCompleted " + new Throwable().getStackTrace()[0].getMethodName());
                isReady = false;
                mIsPlay = false;
                AppReport.watchVideoReport(pid, 4, 1, 5);

                AppReport.report("showRewardVideo", "RewardVideoComplete");
            }
        });
    }

    @Override
    public void onVideoCached() {
        Log.d(TAG, "ms onVideoCached " + new Throwable().getStackTrace()[0].getMethodName());
        isReady = true;
        // Plays only if showReward is waiting and onAdLoaded has already kept an ad.
        if (mIsPlay && ad != null) {
            markStartTime();
            ad.showAd();
        }
        AppReport.watchVideoReport(pid, 4, 1, 2);
    }

    @Override
    public void onReward() {
        Log.d(TAG, "ms onReward " + new Throwable().getStackTrace()[0].getMethodName());
    }

    @Override
    public void onAdExposure() {
        Log.d(TAG, "ms onAdExposure " + new Throwable().getStackTrace()[0].getMethodName());
        adCallback(0, R.string.reward_init);
        adCallback(100, R.string.reward_start);
        markStartTime();
        showMsg();
        AppReport.watchVideoReport(pid, 4, 1, 3);
        AppReport.report("showRewardVideo", "RewardVideoShow");
    }

    @Override
    public void onAdClosed() {
        Log.d(TAG, "ms onAdClosed " + new Throwable().getStackTrace()[0].getMethodName());
        markEndTime();
        // The second code depends on whether the ad was clicked during this show.
        adCallback(101, isClickAd ? R.string.reward_double : R.string.reward_single);
        adCb = null;
        // A closed ad is spent, and the next one plays only when asked for.
        isReady = false;
        mIsPlay = false;
        //预加载
        if (AdManager.isPreload && AdManager.isMS && AdManager.isMSPriority.equals("0")) {
            initMSReward(pid);
        }

    }

    @Override
    public void onAdError() {
        Log.d(TAG, "ms onAdError " + new Throwable().getStackTrace()[0].getMethodName());
        // A waiting show passes its index and listener to the next network; otherwise the listener
        // gets the error and is dropped.
        if (mIsPlay) {
            showOtherReward(mAdIndex, adCb);

        } else {
            adCallback(-1, R.string.reward_error);
            adCb=null;
        }
    }

    public void initMSReward(String msAdId_VideoId) {
        this.pid = msAdId_VideoId;
        // An empty id returns before ad is cleared, so an earlier ad stays available.
        if (TextUtils.isEmpty(pid)) return;
        ad = null;
        // The loader is rebuilt only when the position id changes, destroying the old one first;
        // the same id reuses it and just calls loadAd again.
        if (rewardVideoLoader == null) {
            rewardVideoLoader = new RewardVideoLoader(BaseActivity.getCurrentActivity(), pid, this);
        } else {
            if (!rewardVideoLoader.getPosId().equals(pid)) {
                rewardVideoLoader.destroy();
                rewardVideoLoader = new RewardVideoLoader(BaseActivity.getCurrentActivity(), pid, this);
            }
        }
        rewardVideoLoader.loadAd();
    }

    public void showReward(int adIndex, AdListener listener) {
        adCb = listener;
        // Cleared first so onVideoCached does not show a directly played ad a second time.
        mIsPlay = false;
        mAdIndex = adIndex;
        isClickAd = false;
        // An adIndex outside AdConstants.msAd_RewardVideoId throws ArrayIndexOutOfBoundsException.
        pid = AdConstants.msAd_RewardVideoId[adIndex];

        if (isReady && ad != null) {
            ad.showAd();
        } else {
            mIsPlay = true;
            initMSReward(pid);
        }
    }

    private void showOtherReward(int rewardIndex, AdListener listener) {
        // Order of fallback: myhayo, then KS, both only on priority "0"; then CSJ if enabled; GDT
        // otherwise.
        if (AdManager.isMh && AdManager.isMSPriority.equals("0")) {
            AdManager.showMHReward(rewardIndex, listener);
        } else if (AdManager.isKS && AdManager.isMSPriority.equals("0")) {
            AdManager.showKSReward(rewardIndex, listener);
        } else if (AdManager.isCJS) {
            AdManager.showCSJReward(rewardIndex, listener);
        } else  {
            AdManager.showGDTReward(rewardIndex, listener);
        }
    }
}
