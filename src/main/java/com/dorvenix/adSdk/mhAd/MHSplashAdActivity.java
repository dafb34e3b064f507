/*
 * Full-screen dialog that loads a myhayo splash ad into the adContainer view of activity_splash.
 * Loading starts in onCreate, which Dialog runs on the first show(), so both showSplash and
 * showFullSplash trigger it. The ad's close and failure callbacks post message 6 to a main-looper
 * handler, which clears pending messages and dismisses the dialog. Back and home keys are consumed
 * so the dialog stays until one of those callbacks arrives.
 */
package com.dorvenix.adSdk.mhAd;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvenix.BaseActivity;
import com.dorvenix.adSdk.AdConstants;
import com.dorvenix.kxddx.R;
import com.dorvenix.report.AppReport;
import com.myhayo.dsp.listener.SplashAdListener;
import com.myhayo.dsp.view.SplashAd;

//mh 的开屏类
public class MHSplashAdActivity extends Dialog {

    public ImageView bgImg, imgLogo;

    private static final String TAG = "SplashAdActivity  mh ";

    private static final int AD_TIME_OUT = 3000;
    private SplashAd mhSplashAd;


    private Context mContext;
    /**
     * Set again in onCreate, so the value read at load time is whatever AdConstants.mhAd_SplashId
     * holds when the dialog is first shown.
     */
    private String adId = AdConstants.mhAd_SplashId;
    private FrameLayout mSplashContainer;

    ImageView splashImg;

    /**
     * The context is only stored; the ad itself is built with BaseActivity.getCurrentActivity().
     */
    public MHSplashAdActivity(Context context) {

        super(context, R.style.Splash);
        mContext=context;
        Log.d(TAG, "onCreate  MHSplashAdActivity");

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        Log.d(TAG, "onCreate  onCreate");



        adId = AdConstants.mhAd_SplashId;
        mSplashContainer = findViewById(R.id.adContainer);
        imgLogo = findViewById(R.id.logo);
        bgImg = findViewById(R.id.bg);
        loadSplashAd();
    }

    private void loadSplashAd() {
        // The SDK receives the current activity rather than the dialog's context, so an activity
        // must be in front when the dialog is first shown.
        mhSplashAd = new SplashAd(BaseActivity.getCurrentActivity(), adId, new SplashAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "onAdReady: " );
            }
            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow: " );
                AppReport.report("showSplashAd", "showSplashAd");
                AppReport.report("conversion", "showSplash");
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick: " );
            }
            @Override
            public void onAdClose() {
                // Dismissal is routed through the handler so it always runs on the main looper.
                goToMainActivity();
                Log.d(TAG, "onAdClose: " );
            }

            @Override
            public void onAdFailed(String error) {
                Log.d(TAG, "onAdFailed: "+error );
                goToMainActivity();
            }

            @Override
            public void onAdExposure() {
                Log.d(TAG, "onAdExposure: " );
            }

            @Override
            public void onAdFinish() {
            }
        });
        // mSplashContainer must already be found, which is why loadSplashAd runs after
        // setContentView and the lookups in onCreate.
        mhSplashAd.loadInitial(mSplashContainer);
    }


    Handler mSplashHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5://三秒
                    mSplashHandler.removeMessages(5);
                    mSplashHandler.sendEmptyMessageDelayed(0, AD_TIME_OUT);
                    break;
                // Removing messages 5 and 6 before dismissing keeps a queued message from reaching
                // the dialog after it is gone.
                case 6://关闭
                    mSplashHandler.removeMessages(5);
                    mSplashHandler.removeMessages(6);
                    dismiss();
                    break;
            }
        }
    };

    private void goToMainActivity() {
        mSplashHandler.sendEmptyMessage(6);
    }


    public void showSplash() {
        // The first show() runs onCreate and so starts the ad load.
        show();
        mSplashHandler.sendEmptyMessage(5);

    }

    public void showFullSplash() {
        // show() must come first: bgImg and imgLogo are assigned in onCreate, which only runs
        // during show().
        show();
        mSplashContainer = findViewById(R.id.adContainer);

        bgImg.setVisibility(View.INVISIBLE);
        imgLogo.setVisibility(View.INVISIBLE);
        // 全屏
        mSplashHandler.sendEmptyMessage(3);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the dialog closes only through the ad callbacks.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:  //监控/拦截/屏蔽HOME 按键
            case KeyEvent.KEYCODE_BACK://监控/拦截/屏蔽 返回 按键
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
