/*
 * Launch screen that goes full screen, starts KwaiSDK and the ad SDKs, then opens MainActivity and
 * finishes itself. If MainApp already reports the X5 core ready, it goes at once. Otherwise it
 * leaves a callback in MainApp.x5InitCb for the X5 init to call.
 */
package com.dorvenix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorvenix.BaseActivity;
import com.dorvenix.adSdk.AdManager;
import com.dorvenix.inter.X5InitCb;
import com.dorvenix.kwaiSdk.KwaiSDK;
import com.dorvenix.kxddx.MainApp;
import com.dorvenix.kxddx.R;

/**
 * The launcher: starts the tracking and the ad SDKs, then opens the game once the X5 core is ready.
 */
public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setCurrentActivity(this);
        Log.i(TAG, "onCreate: init");
        hideBottomUIMenu();
        // MainApp.initChannel has set Constants.channel by now.
        KwaiSDK.initKwaiSdk(this);
        AdManager.initAdSdk();
        if (MainApp.isX5Init) {
            goToMainActivity();
        } else {
            MainApp.x5InitCb = new X5InitCb() {
                @Override
                public void initCbFinished() {
                    goToMainActivity();
                }
            };
        }
    }

    private void goToMainActivity() {
        Log.i(TAG, "goToMainActivity");
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so pressing back in the game leaves
        // the app instead of returning here.
        finish();
    }
}
