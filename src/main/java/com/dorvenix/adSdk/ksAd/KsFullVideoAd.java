/*
 * Loads and shows a Kuaishou full-screen video through KsAdSDK, with all state static. showFullAd
 * stores the listener and calls showFullScreenVideoAd, which shows the loaded ad if it is enabled,
 * or otherwise sets mIsPlay and calls initFullScreenAd; when that load succeeds, it shows the ad
 * at once. During play, start sends 0 then 100 and marks the start time, the end sends 102 with a
 * single or double reward message, and dismissal sends 101, starts the next load and reports the
 * shown time.
 */
package com.dorvenix.adSdk.ksAd;

import android.text.TextUtils;
import android.view.View;

import com.dorvenix.BaseActivity;
import com.dorvenix.adSdk.AdConstants;
import com.dorvenix.adSdk.AdListener;
import com.dorvenix.adSdk.BaseReward;
import com.dorvenix.kxddx.R;
import com.dorvenix.report.AppReport;
import com.dorvenix.utils.LogUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class KsFullVideoAd extends BaseReward {


    private static String mCodeId = "";
    private static KsFullScreenVideoAd mFullScreenVideoAd;
    private static boolean mIsOnLoad = false;
    private static boolean mIsPlay = false;
    /**
     * Hides BaseReward.isClickAd, so clicks here never change the shared flag.
     */
    private static boolean isClickAd = false;

    private static String TAG = "KsAdSdk ---KsFullVideoAd------";

    public static void initFullScreenAd() {

        // Cleared first, so a show during the load takes the load path.
        mFullScreenVideoAd = null;

        mCodeId = AdConstants.kstAd_FullScreenVideoAdId;

        if (TextUtils.isEmpty(mCodeId)) {
            LogUtil.d(TAG + "广告id为空");
            adCallback(-1, R.string.reward_error);
            return;
        }

        watchVideoReport(1);

        // Long.valueOf throws NumberFormatException if the id is not numeric.
        KsScene scene = new KsScene.Builder(Long.valueOf(AdConstants.kstAd_FullScreenVideoAdId))
                .build();

        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene,new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtil.d(TAG + "全屏视频广告请求失败" + code + msg);
                adCallback(-1, R.string.fullVideo_error);
                adCb = null;
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                // An empty or null list sends no callback and leaves mIsPlay as it was.
                if (list != null && list.size() > 0) {
                    mFullScreenVideoAd = list.get(0);
                    LogUtil.d(TAG + "全屏视频广告请求成功");
                    watchVideoReport(2);
                    if (mIsPlay) {
                        showFullAd(adCb);
                    }
                }
            }
        });
    }

    /**
     * Resetting the click flag before each show keeps a reward from being doubled by an earlier
     * click.
     */
    public static void showFullAd(final AdListener adCb) {
        KsFullVideoAd.adCb = adCb;
        isClickAd = false;
        showFullScreenVideoAd(null);

    }

    /**
     * Uses whatever listener is already stored and does not reset the click flag.
     */
    public void showLandscape(View view) {
        showFullScreenVideoAd(new KsVideoPlayConfig.Builder().showLandscape(true)
                .build());
    }

    private static void showFullScreenVideoAd(KsVideoPlayConfig ksVideoPlayConfig) {
        // Cleared first, so only the else branch below leaves a show pending.
        mIsPlay = false;
        if (mFullScreenVideoAd != null && mFullScreenVideoAd.isAdEnable()) {
            mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if(!isClickAd){
                        watchVideoReport(4);
                    }
                    isClickAd = true;
                    LogUtil.d(TAG + "全屏视频广告点击");
                }

                @Override
                public void onPageDismiss() {
                    LogUtil.d(TAG + "全屏视频广告关闭");
                    adCallback(101, R.string.fullVideo_close);
                    // mIsPlay is false at this point, so this reload caches the next ad without
                    // showing it.
                    initFullScreenAd();
                    markEndTime();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogUtil.d(TAG + "全屏视频广告播放出错");
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtil.d(TAG + "全屏视频广告播放完成");
                    watchVideoReport(5);
                    // The reward message arrives with code 102 here, so BaseReward.adCallback,
                    // which calls watchRewardVideo only for 101, does not call it on this path.
                    adCallback(102, isClickAd?R.string.reward_double:R.string.reward_single);
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtil.d(TAG + "全屏视频广告播放开始");
                    adCallback(0, R.string.fullVideo_init);
                    adCallback(100, R.string.fullVideo_start);
                    markStartTime();
                    showMsg();
                    watchVideoReport(3);
                }

                @Override
                public void onSkippedVideo() {
                    LogUtil.d(TAG + "全屏视频广告播放跳过");
                }
            });

            // Shown over whichever activity BaseActivity reports as current.
            mFullScreenVideoAd.showFullScreenVideoAd(BaseActivity.getCurrentActivity(), ksVideoPlayConfig);

        } else {
            LogUtil.d(TAG + "暂无可用全屏视频广告，请等待缓存加载或者重新刷新");
            mIsOnLoad = false;
            mIsPlay = true;
            initFullScreenAd();
        }
    }


    /**
     * Sends the current mCodeId with type values 5 and 2.
     */
    private static void watchVideoReport(int reportStep) {
        AppReport.watchVideoReport(mCodeId, 5, 2, reportStep);
    }


}
