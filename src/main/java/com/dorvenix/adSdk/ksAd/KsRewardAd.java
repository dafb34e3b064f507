/*
 * Loads one rewarded video through the KsAdSDK load manager and plays it, keeping all state in
 * static fields, including adCb and isClickAd shared with BaseReward. showReward resets the
 * per-show flags and tries to play the cached ad; if none is usable it sets mIsPlay and starts a
 * load, so a successful load plays at once and a failed one hands off to another network through
 * showOtherReward. Playback events become adCallback codes (0 and 100 at start, 101 on reward, 102
 * on close, -1 on error) and progress reports with statuses 1 to 5. After a dismissal the ad is
 * loaded again when AdManager.isPreload is set.
 */
package com.dorvenix.adSdk.ksAd;

import android.text.TextUtils;
import android.view.View;

import com.dorvenix.BaseActivity;
import com.dorvenix.adSdk.AdConstants;
import com.dorvenix.adSdk.AdListener;
import com.dorvenix.adSdk.AdManager;
import com.dorvenix.adSdk.BaseReward;
import com.dorvenix.kxddx.R;
import com.dorvenix.report.AppReport;
import com.dorvenix.utils.LogUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class KsRewardAd extends BaseReward {
    private static String TAG = BaseReward.TAG + "KsAdSdk ------";
    /**
     * The single cached ad; cleared at the start of every load and replaced by the first item of a
     * successful load.
     */
    private static KsRewardVideoAd mRewardVideoAd;
    private static String mCodeId = "";
    /**
     * True while a show was requested but no ad was ready, so the load and error callbacks know
     * whether to play, fall back or report an error.
     */
    private static boolean mIsPlay = false;
    private static int mAdIndex = 0;

    /**
     * Starts an asynchronous load; an empty id reports -1 at once, and a non-numeric id makes
     * Long.valueOf throw NumberFormatException.
     */
    public static void initRewardAd(String adId) {
        if (TextUtils.isEmpty(adId)) {
            LogUtil.d(TAG + "广告id为空");
            adCallback(-1, R.string.reward_error);
            return;
        }
        mCodeId = adId;
        // Clearing first means showRewardVideoAd sees no ad until onRewardVideoAdLoad stores the
        // new one.
        mRewardVideoAd = null;
        KsScene scene = new KsScene.Builder(Long.valueOf(adId)).build();
        watchVideoReport(1);
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                LogUtil.d(TAG + "激励视频广告请求失败" + code + msg);
                // A caller is waiting for this load, so the same listener is passed to another
                // network instead of receiving an error.
                if (mIsPlay) {
                    showOtherReward(mAdIndex, adCb);
                } else {
                    adCallback(-1, R.string.reward_error);
                    adCb = null;
                }
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // A null or empty list leaves mRewardVideoAd null and sends no callback.
                if (list != null && list.size() > 0) {
                    mRewardVideoAd = list.get(0);
                    LogUtil.d(TAG + "激励视频广告请求成功");
                    watchVideoReport(2);
                    if (mIsPlay) {
                        // Re-enters showReward with the stored index and listener so the ad just
                        // stored is played.
                        showReward(mAdIndex, adCb);
                    }
                }
            }
        });
    }

    /**
     * adIndex selects the code id from AdConstants.kstAd_RewardVideoId, so it must lie within that
     * array; isClickAd and mIsPlay are reset for the new show.
     */
    public static void showReward(int adIndex, AdListener listener) {
        isClickAd = false;
        adCb = listener;
        mIsPlay = false;
        mAdIndex = adIndex;
        mCodeId = AdConstants.kstAd_RewardVideoId[mAdIndex];
        showRewardVideoAd(null);
    }

    public void showLandscape(View view) {
        //横屏展示
        showRewardVideoAd(new KsVideoPlayConfig.Builder().showLandscape(true).build());
    }

    /**
     * Plays only an ad that exists and reports isAdEnable; otherwise it marks the show as pending
     * and loads mCodeId, letting the load callback play it.
     */
    private static void showRewardVideoAd(KsVideoPlayConfig config) {
        if (null != mRewardVideoAd && mRewardVideoAd.isAdEnable()) {
            mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onPageDismiss() {
                    LogUtil.d(TAG + "激励视频广告关闭");
                    adCallback(102, R.string.reward_end);
                    adCb = null;
                    markEndTime();
                    mIsPlay = false;
                    // Reloads the same code id so the next show can start from a cached ad.
                    if (AdManager.isPreload) { //预加载
                        initRewardAd(mCodeId);
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogUtil.d(TAG + "激励视频广告播放出错");
                    // Falls back to another network while a load-triggered show is pending, else
                    // reports -1; the listener is dropped either way.
                    if (mIsPlay) {
                        showOtherReward(mAdIndex, adCb);
                    } else {
                        adCallback(-1, R.string.reward_error);
                    }
                    adCb = null;
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtil.d(TAG + "激励视频广告播放完成");
                    watchVideoReport(5);
                    AppReport.report("showRewardVideo", "RewardVideoComplete");
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtil.d(TAG + "激励视频广告播放开始");
                    // Two callbacks are sent in this order, 0 and then 100, before the start time
                    // is marked.
                    adCallback(0, R.string.reward_init);
                    adCallback(100, R.string.reward_start);
                    markStartTime();
                    showMsg();
                    watchVideoReport(3);
                    AppReport.report("showRewardVideo", "RewardVideoShow");
                }

                @Override
                public void onAdClicked() {
                    LogUtil.d(TAG + "激励视频广告点击");
                    // Only the first click of a show is reported; the flag stays set until
                    // showReward clears it.
                    if (!isClickAd) {
                        watchVideoReport(4);
                    }
                    isClickAd = true;
                }

                @Override
                public void onRewardVerify() {
                    LogUtil.d(TAG + "激励视频广告获取激励");
                    // A click during the show selects the double reward text.
                    adCallback(101, isClickAd ? R.string.reward_double : R.string.reward_single);
                }
            });
            //需在当前页面中展示激励视频广告
            mRewardVideoAd.showRewardVideoAd(BaseActivity.getCurrentActivity(), config);
        } else {
            LogUtil.d(TAG + "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            mIsPlay = true;
            initRewardAd(mCodeId);
        }
    }

    private static void showOtherReward(int adIndex, AdListener listener) {
        // Network priority is MH when isMh holds and isMSPriority equals "2", then CSJ when isCJS
        // holds, and GDT otherwise.
        if (AdManager.isMh && AdManager.isMSPriority.equals("2")) {
            AdManager.showMHReward(adIndex, listener);
        } else if (AdManager.isCJS) {
            AdManager.showCSJReward(adIndex, listener);
        } else {
            AdManager.showGDTReward(adIndex, listener);
        }
    }

    private static void watchVideoReport(int status) {
        // Reports against the current mCodeId with fixed arguments 5 and 1; statuses used here are
        // 1 load start, 2 loaded, 3 shown, 4 first click, 5 play end.
        AppReport.watchVideoReport(mCodeId, 5, 1, status);
    }

}
