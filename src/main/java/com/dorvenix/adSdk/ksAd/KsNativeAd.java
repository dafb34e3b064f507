/*
 * Loads a Kuaishou feed ad view into MainActivity's express container and shows or hides that
 * container. Unlike the video classes its state is per instance, though results go to the static
 * listener shared through BaseReward. initNativeAd must run before ShowNative or requestAd,
 * because requestAd clears the container it stores. ShowNative reveals a view that has already
 * loaded or requests one with a show pending; closeNative hides and empties the container, asks
 * AdManager for the next native ad and sends 101.
 */
package com.dorvenix.adSdk.ksAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.dorvenix.BaseActivity;
import com.dorvenix.activity.MainActivity;
import com.dorvenix.adSdk.AdConstants;
import com.dorvenix.adSdk.AdListener;
import com.dorvenix.adSdk.AdManager;
import com.dorvenix.adSdk.BaseReward;
import com.dorvenix.kxddx.MainApp;
import com.dorvenix.kxddx.R;
import com.dorvenix.report.AppReport;
import com.dorvenix.utils.LogUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

public class KsNativeAd extends BaseReward {

    private String TAG = "Ks NativeAd";

    private KsFeedAd mKsFeedAd;
    private FrameLayout mNativeAdContainer;
    private Context mContext;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private boolean isReady = false;
    private boolean isShowNative = false;
    private boolean isLoadError = true;

    /**
     * Parsed when the object is created; a non-numeric id throws NumberFormatException.
     */
    private long mPosId = Long.valueOf(AdConstants.ksAd_nativeAdId);
    private boolean isClose = false;



    public void initNativeAd(AdListener adCb) {
        mNativeAdContainer = MainActivity.mExpressContainer;
        mContext = MainApp.appContext;
        requestAd();
    }

    public void ShowNative(final AdListener adCb) {

        KsNativeAd.adCb = adCb;
        isClose = false;
        isShowNative = false;
        // A view counts as ready only if the load succeeded and the container still holds it.
        if(isReady && mNativeAdContainer!=null && mNativeAdContainer.getChildCount() > 0) {
            mNativeAdContainer.setVisibility(View.VISIBLE);
            // A view that was already loaded reports 102 here, while a freshly loaded one reports
            // 100 from onAdShow.
            adCallback(102, R.string.native_end);
            watchVideoReport(3);
        }else{
            isShowNative = true;
            isClose= false;
            requestAd();
        }
    }

    public void closeNative() {
        // Repeat calls do nothing until ShowNative or requestAd clears isClose.
        if(isClose){
            return;
        }
        isClose = true;
        // Cleared even when the container is empty, but the callback and reports are sent only if
        // a view was removed.
        isReady = false;
        if(mNativeAdContainer!=null && mNativeAdContainer.getChildCount() > 0) {
            mNativeAdContainer.setVisibility(View.INVISIBLE);
            mNativeAdContainer.removeAllViews();
            isShowNative = false;
            AdManager.initNativeExpressAd();
            adCallback(101, R.string.native_close);
            watchVideoReport(5);
        }
    }

    public void requestAd() {
        // The container is emptied right away, so a close during the load finds no child: it only
        // sets isClose, and the finished load then stays hidden.
        isClose = false;
        mNativeAdContainer.removeAllViews();
        watchVideoReport(1);
        KsScene scene = new KsScene.Builder(mPosId)
                .adNum(1)
                .build();
        showLog("广告数据"+scene.getHeight());
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene,new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                showLog("广告数据请求失败"+code+msg);
                // A failed load sends nothing to the listener; only isReady records it.
                isReady = false;
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                if(list == null || list.isEmpty()){
                    showLog("广告数据为空");
                    isReady = false;
                    return;
                }
                watchVideoReport(2);
                isReady = true;
                mKsFeedAd = list.get(0);
                KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder().videoSoundEnable(true)
                        .dataFlowAutoStart(true)
                        .build();
                mKsFeedAd.setVideoPlayConfig(videoPlayConfig);

                mKsFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        showLog("广告点击回调");
                        watchVideoReport(4);
                    }

                    @Override
                    public void onAdShow() {
                        showLog("广告曝光回调");
                        // Exposure ends the pending show request.
                        isShowNative = false;
                        adCallback(100, R.string.native_start);
                    }

                    @Override
                    public void onDislikeClicked() {
                        showLog("广告不喜欢回调");
                    }

                });

                View adView = mKsFeedAd.getFeedView(BaseActivity.getCurrentActivity());
                // A load that overlapped this one may have added its view already.
                mNativeAdContainer.removeAllViews();
                mNativeAdContainer.addView(adView);
                // The view is added hidden and made visible only when a show was asked for and no
                // close came in between.
                mNativeAdContainer.setVisibility(View.INVISIBLE);
                if(isShowNative && !isClose){
                    mNativeAdContainer.setVisibility(View.VISIBLE);
                }
                // Code 0 is sent after the view is in the container, whether or not it is visible.
                adCallback(0, R.string.native_init);
            }
        });
    }


    private static void watchVideoReport(int reportStep) {
        // Reports always use the configured native id with type values 5 and 3.
        AppReport.watchVideoReport(AdConstants.ksAd_nativeAdId, 5, 3, reportStep);
    }

    private void showLog(String log){
        LogUtil.d(TAG + log );
    }

}
