/*
 * Drives the app without asserting anything. Each of 100 rounds sleeps 50 ms of real time so
 * background threads can answer, advances the main looper 200 ms and builds any activity started
 * in the meantime. A chain such as splash to game screen therefore runs on its own, over about 5 s
 * of real time and 20 s of looper time.
 */
package com.dorvenix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorvenix.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, not a test: boots the app the way Android does (Robolectric has
 * created the manifest's MainApp), starts the launcher SplashActivity, follows each activity
 * started, runs the main looper for a few seconds and prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Lines logged before the stream is set, such as during MainApp's creation, would
        // otherwise not be printed.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        Thread.setDefaultUncaughtExceptionHandler(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // The intent carries only a class name, so the class is looked up by that name and
                // checked to be an Activity before it is built with the intent.
                Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            }
        }
    }
}
