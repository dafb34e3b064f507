/*
 * Base class of the app's activities. Its onResume and onPause report each screen to KwaiSDK and
 * flip MainApp's foreground flag, so the last screen to resume sets it. A static field holds the
 * activity that ad calls draw over. Subclasses set that field themselves, since nothing here
 * assigns it.
 */
package com.dorvenix;

import android.app.Activity;
import android.view.View;

import com.dorvenix.kwaiSdk.KwaiSDK;
import com.dorvenix.kxddx.MainApp;

/**
 * Base of the app's screens: keeps the activity in front for the ad SDKs and tells the Kwai
 * tracking and MainApp when a screen comes to the front or leaves it.
 */
public class BaseActivity extends Activity {
    /**
     * Static, so it outlives the activity it names; nothing here clears it when that activity is
     * destroyed.
     */
    private static Activity currentActivity;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Full screen for the game: hides the navigation and status bars until the user swipes.
     */
    protected void hideBottomUIMenu() {
        // With IMMERSIVE_STICKY, bars swiped into view hide again by themselves without any code
        // here running.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KwaiSDK.onPageResume(this);
        MainApp.setAppOnForeground(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KwaiSDK.onPagePause(this);
        MainApp.setAppOnForeground(false);
    }
}
