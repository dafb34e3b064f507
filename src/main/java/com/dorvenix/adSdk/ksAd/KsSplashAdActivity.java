/*
 * A splash screen that loads one ad through KsAdSDK with the numeric id AdConstants.ksAd_SplashId,
 * puts the ad's fragment into the SplashContainer view, and finishes itself when the ad ends, is
 * skipped, fails to load or fails to show. Finishing is deferred while the activity is paused:
 * gotoMainActivity then only sets mGotoMainActivity, and onResume repeats the call. A click also
 * sets that flag, so the splash closes once the user comes back. Progress reports use status 1
 * requested, 2 loaded, 3 shown, 4 clicked and 5 leaving.
 */
package com.dorvenix.adSdk.ksAd;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvenix.adSdk.AdConstants;
import com.dorvenix.kxddx.R;
import com.dorvenix.report.AppReport;
import com.dorvenix.utils.LogUtil;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

public class KsSplashAdActivity extends FragmentActivity {
    private static final String TAG = "SplashActivity ks";
    public ImageView imgLogo;
    public ImageView bgImg;
    private boolean mIsPaused;
    private boolean mGotoMainActivity;
    private Context mContext;
    private ViewGroup mSplashContainer;
    private TTAdNative mTTAdNative;
    private static long mAdCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.SplashContainer);
        imgLogo = findViewById(R.id.logo);
        bgImg = findViewById(R.id.bg);
        // Long.valueOf throws if the configured id is not numeric, before any load is started.
        mAdCode = Long.valueOf(AdConstants.ksAd_SplashId);
        requestSplashScreenAd();
    }

    public void requestSplashScreenAd() {
        showTips("开屏广告 mAdCode " +mAdCode);
        watchVideoReport(1);
        KsScene scene = new KsScene.Builder(mAdCode).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                showTips("开屏广告请求失败" + code + msg);
                // A failed load leaves the splash at once, subject to the pause rule in
                // gotoMainActivity.
                gotoMainActivity();
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                // The container is made visible only once an ad has arrived.
                mSplashContainer.setVisibility(View.VISIBLE);
                showTips("开始数据返回成功");
                watchVideoReport(2);
                final Fragment fragment = splashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {

                    @Override
                    public void onAdClicked() {

                        LogUtil.d(TAG + "开屏广告点击");
                        watchVideoReport(4);
                        // The flag alone does not finish the activity; onResume acts on it when
                        // the activity next resumes.
                        mGotoMainActivity = true;
                    }

                    /**
                     * 开屏广告  展示错误
                     * */
                    @Override
                    public void onAdShowError(int code, String extra) {
                        LogUtil.d( TAG +"开屏广告显示错误 "+code+" extra "+extra);
                        gotoMainActivity();
                    }

                    /**
                     * 开屏广告  展示结束
                     * */
                    @Override
                    public void onAdShowEnd() {
                        showTips("开屏广告显示结束");
                        gotoMainActivity();
                    }

                    /**
                     * 开屏广告  展示开始
                     * */
                    @Override
                    public void onAdShowStart() {
                        showTips("开屏广告显示开始");
                        watchVideoReport(3);

                    }

                    /**
                     * 用户点击 了跳过开屏广告按钮
                     * */
                    @Override
                    public void onSkippedAd() {
                        showTips("用户跳过开屏广告");
                        gotoMainActivity();
                    }
                });
                // Skips the transaction for an activity already finishing; commitAllowingStateLoss
                // lets the replace go ahead even after the state was saved, such as while paused.
                if (!KsSplashAdActivity.this.isFinishing()) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.SplashContainer, fragment).commitAllowingStateLoss();
                }
            }
        });
    }

    void showTips(final String tips) {
        LogUtil.d(TAG + tips);
    }

    private void watchVideoReport(int status) {
        AppReport.watchVideoReport(AdConstants.ksAd_SplashId, 5, 4, status);
    }
    /**
     * Finishes now when in the foreground; while paused it only records the request so onResume
     * can call it again.
     */
    private void gotoMainActivity() {
        watchVideoReport(5);
        if (mIsPaused) {
            mGotoMainActivity = true;
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the paused flag before the check lets the repeated gotoMainActivity reach
        // finish().
        mIsPaused = false;
        if (mGotoMainActivity) {
            gotoMainActivity();
        }
    }
}
