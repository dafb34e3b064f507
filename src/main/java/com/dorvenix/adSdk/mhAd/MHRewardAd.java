/*
 * Loads and shows rewarded videos through the myhayo RewardVideoAd, keeping all state in static
 * fields so one load is shared by every call. showReward stores the listener and index, then
 * either shows an already cached video or sets mIsPlay and calls initMhReward, whose onVideoCached
 * callback starts playback once the video arrives. The listener callbacks forward progress codes
 * through adCallback and report each stage via getMhSdkData, which reads the SDK config to fill in
 * the reported position and platform. A failure while a show is pending hands the request to
 * another network chosen from AdManager flags, and a close may start a new load as preload.
 */
package com.dorvenix.adSdk.mhAd;

import android.text.TextUtils;
import android.util.Log;

import com.dorvenix.BaseActivity;
import com.dorvenix.adSdk.AdConstants;
import com.dorvenix.adSdk.AdListener;
import com.dorvenix.adSdk.AdManager;
import com.dorvenix.adSdk.BaseReward;
import com.dorvenix.kxddx.R;
import com.dorvenix.report.AppReport;
import com.myhayo.dsp.listener.RewardAdListener;
import com.myhayo.dsp.view.RewardVideoAd;

import org.json.JSONException;
import org.json.JSONObject;

//mh 的激励视频类
public class MHRewardAd extends BaseReward {
    private static final String TAG = MHRewardAd.class.getSimpleName();

    private final static int gdtAd=40;//广点通
    private final static int ttAd=62;//字节
    private final static int ksAd=90;//快手
    private final static int SAAS=1;



    /**
     * The single live ad; each initMhReward call with a non-empty id replaces it, and getMhSdkData
     * skips reporting while it is null.
     */
    private static RewardVideoAd rewardVideoView = null;

    static String adId = "";
    /**
     * Set when the video is cached and cleared on completion or close, so showReward plays
     * directly only between those two points.
     */
    private static boolean isReady = false;
    /**
     * True while a showReward call waits for a load: onVideoCached then plays at once, and
     * onAdFailed falls back to another network instead of reporting an error.
     */
    private static boolean mIsPlay = false;
    private static int mAdIndex = 0;


    private static int parentAdPlat=1;
    private static String mhPosID = "";

    /**
     * platId and adplat keep their last values across reports, because getMhSdkData overwrites
     * them only on matching input.
     */
    private static int platId=0;//广告平台 id
    private static int adplat=3;//那家渠道

    public static void initMhReward(String adId) {
        MHRewardAd.adId = adId;

        // An empty id reports the error to the current listener and builds no ad, leaving the
        // previous rewardVideoView in place.
        if (TextUtils.isEmpty(adId)) {
            adCallback(-1, R.string.reward_error);
            return;
        }
        // Stage 1 is reported before the ad exists, so adId stands in for the position id; later
        // stages are 2 cached, 3 shown, 4 first click, 5 complete.
        AppReport.mhWatchVideoReport(MHRewardAd.adId,parentAdPlat,MHRewardAd.adId,adplat,1,1);

        //创建视频广告UI实例时，开发者需获取当前Activity实例
        rewardVideoView = new RewardVideoAd(BaseActivity.getCurrentActivity(), MHRewardAd.adId, new RewardAdListener() {
            @Override
            public void onAdVideoComplete() {
                Log.d(TAG, " mh onAdVideoComplete: " );
                isReady = false;
                adCallback(102, R.string.reward_end);
                getMhSdkData(5);
                mIsPlay = false;
                AppReport.report("showRewardVideo", "RewardVideoComplete");
            }

            @Override
            public void onVideoCached() {
                Log.d(TAG, "mh onVideoCached:adId = "+MHRewardAd.adId);
                isReady = true;
                // A preload leaves mIsPlay false and only marks the video ready; playback happens
                // here only when showReward is already waiting.
                if (mIsPlay) {
                    markStartTime();
                    rewardVideoView.showRewardVideo();
                }
                getMhSdkData(2);
            }

            @Override
            public void onAdReady() {
                Log.d(TAG, "mh onAdReady: " );
            }

            @Override
            public void onAdFailed(String error) {
                Log.d(TAG, "mh onAdFailed: "+error );

                // The same index and listener go to the next network, so the user still gets a
                // video and adCb stays set for it.
                if (mIsPlay) {
                    showOtherReward(mAdIndex,adCb);

                } else {
                    adCallback(-1, R.string.reward_error);
                    adCb=null;
                }
                mIsPlay = false;

            }

            @Override
            public void onAdShow() {

                adCallback(0, R.string.reward_init);
                adCallback(100, R.string.reward_start);
                markStartTime();
                showMsg();
                getMhSdkData(3);
                AppReport.report("showRewardVideo", "RewardVideoShow");
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "mh onAdClick: " );

                // showReward resets isClickAd, so stage 4 is reported once per show no matter how
                // many clicks follow.
                if (!isClickAd){
                    getMhSdkData(4);
                }
                isClickAd = true;
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "mh onAdClose: " );
                markEndTime();
                //播放完成关闭就给奖励
                adCallback(101, isClickAd ? R.string.reward_double : R.string.reward_single);
                adCb = null;
                // A closed ad is spent, and the next one plays only when asked for.
                isReady = false;
                mIsPlay = false;

                //预加载
                if (AdManager.isPreload && AdManager.isMSPriority.equals("1")&& AdManager.isMh) {
                    initMhReward(MHRewardAd.adId);
                }

            }

            @Override
            public void onAdFinish() {
                adCallback(102, R.string.reward_end);
                mIsPlay = false;
            }
        });
    }


    public static void showReward(int adIndex, AdListener listener) {
        adCb = listener;
        // Clearing mIsPlay first keeps onVideoCached from showing the ad a second time when a
        // ready ad is played directly.
        mIsPlay = false;
        mAdIndex = adIndex;
        isClickAd = false;
        // An adIndex outside AdConstants.mhAd_RewardVideoId throws ArrayIndexOutOfBoundsException
        // before anything is shown.
        adId = AdConstants.mhAd_RewardVideoId[adIndex];
        if (isReady && rewardVideoView != null) {
            rewardVideoView.showRewardVideo();
        } else {
            mIsPlay = true;
            initMhReward(adId);
        }
    }

    private static void showOtherReward(int rewardIndex, AdListener listener) {
        // Order of fallback: MS, then KS, both only when the priority flag is "1"; then CSJ if
        // enabled; GDT otherwise.
        if (AdManager.isMS&&AdManager.isMSPriority.equals("1")) {
            AdManager.showMSReward(rewardIndex, listener);
        } else if (AdManager.isKS&&AdManager.isMSPriority.equals("1")) {
            AdManager.showKSReward(rewardIndex, listener);
        } else if (AdManager.isCJS) {
            AdManager.showCSJReward(rewardIndex, listener);
        } else  {
            AdManager.showGDTReward(rewardIndex, listener);
        }
    }





    /**
     * A missing or empty posId falls back to adId. A config without "plat" keeps platId, and an
     * unknown plat leaves adplat unchanged.
     */
    private static void getMhSdkData(int poststatus){
        if (rewardVideoView == null) {
            return;
        }
        // On a JSON error the previous mhPosID and platId are kept and the report still goes out.
        try {
            JSONObject mhJsonObject=rewardVideoView.getConfig();

            mhPosID=mhJsonObject.optString("posId");
            if (mhJsonObject.has("plat")) {
                platId=mhJsonObject.getInt("plat");//广告平台
            }
            Log.d(TAG, " MHRewardAd mhJsonObject: "+mhJsonObject );
        } catch (JSONException e) {

        }
        if (TextUtils.isEmpty(mhPosID)){
            mhPosID=adId;
        }
        // For example plat 40 gives adplat 2, plat 62 gives 1, plat 90 gives 5 and plat 1 gives 3.
        switch (platId){
            case gdtAd:
                adplat=2;
                break;
            case ttAd:
                adplat=1;
                break;
            case ksAd:
                adplat=5;
                break;
            case SAAS:
                adplat=3;
                break;
        }

        Log.d(TAG, " MHRewardAd  status: "+poststatus );
        AppReport.mhWatchVideoReport(adId,  parentAdPlat, mhPosID,  adplat,  1,  poststatus);

    }

}
