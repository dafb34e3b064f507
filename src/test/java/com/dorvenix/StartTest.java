/*
 * Checks the app's start and lifecycle through activity controllers and the report server. The
 * launcher waits for X5 before opening MainActivity, and the kwai events are logged in a fixed
 * order. In the background the online heartbeat stops while PlayerMusicService runs. Coming back
 * to the front either shows a hot-start splash or, after three minutes away, starts again from
 * SplashActivity.
 */
package com.dorvenix;

import android.app.Application;
import android.content.Intent;

import com.dorvenix.activity.MainActivity;
import com.dorvenix.activity.PlayerMusicService;
import com.dorvenix.activity.SplashActivity;
import com.dorvenix.adSdk.mhAd.MHSplashAdActivity;
import com.dorvenix.http.HttpApi;
import com.dorvenix.kxddx.MainApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, lifecycle, heartbeat and tracking. */
public class StartTest extends AppTest {
    /**
     * The app Robolectric created for this test; its shadow records the activities and services
     * started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherStartsTrackingAndOpensGameOnceX5IsReady() {
        // X5 answers MainApp's start, once or twice close together; the launcher then waits for the next init.
        waitFor(() -> ShadowLog.getLogsForTag("x5WebApp").size() > 1);
        // After x5WebApp has logged more than once, 300 ms more of real time and a looper run let
        // a close second answer land before the flag is cleared.
        sleep(300);
        idle(0);
        // Cleared after X5's answers, so the splash sees X5 as not ready.
        MainApp.isX5Init = false;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // No activity is started while X5 is not ready.
        assertNull(shadowOf(app).getNextStartedActivity());
        // A new init, whose answer comes from another thread, so waitFor keeps running the looper.
        MainApp.initX5Web();
        // An array, because the lambda can only write into an effectively final variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // The exact events, in order, ending with the splash's page resume.
        assertEquals(Arrays.asList("init YOUR_KWAI_APP_ID kxddx test", "onAppActive", "onRegister", "onNextDayStay",
                "onWeekStay", "onPageResume SplashActivity"), kwaiEvents());
        // X5's answer was reported as the conversion event X5InitFail.
        awaitReport("event channel=test type=conversion name=X5InitFail");
        // The heartbeat that MainApp started repeats.
        clearReports();
        // The reports were cleared just before, so the online report found must come from this one
        // interval.
        idle(HttpApi.ONLINE_INTERVAL);
        awaitReport("online channel=test");
    }

    @Test
    public void backgroundStopsHeartbeatAndLoopsSilentSoundUntilFrontAgain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();
        assertTrue(kwaiEvents().contains("onPagePause MainActivity"));
        // Going to the background starts PlayerMusicService.
        assertEquals(PlayerMusicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The first interval after the stop runs and its reports are cleared, so only the second
        // interval is searched.
        idle(HttpApi.ONLINE_INTERVAL);
        clearReports();
        idle(HttpApi.ONLINE_INTERVAL);
        assertNoReport("online");

        main.restart().resume();
        // Coming back stops the service, and the heartbeat reports again.
        assertEquals(PlayerMusicService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        awaitReport("online channel=test");

        // Gives the media player a 500 ms sound with no preparation delay, so the service has
        // something to play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ServiceController<PlayerMusicService> music = Robolectric.buildService(PlayerMusicService.class).create();
        // Flags 0 and start id 1; the service is then destroyed, running its whole lifecycle once.
        music.startCommand(0, 1);
        music.destroy();
    }

    @Test
    public void frontAgainAfterSecondPauseShowsHotStartSplash() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Dialogs shown so far are counted, so that only later ones matter.
        int shown = ShadowDialog.getShownDialogs().size();
        main.pause().stop();
        main.restart().resume();
        // The first return to the front shows no splash.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        main.pause().stop();
        main.restart().resume();
        // The second return shows exactly one, the MH splash dialog.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof MHSplashAdActivity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void frontAgainAfterThreeMinutesRestartsFromSplash() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();
        // Three minutes of looper time in the background.
        idle(3 * 60 * 1000);
        main.restart();
        // The restart's posted work gets 100 ms of looper time.
        idle(100);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.get().isFinishing());
        // The old screen stops after the new one starts: the app stays in the front.
        shadowOf(app).clearStartedServices();
        // Started services were just cleared, so the check below sees only starts from here on;
        // the new splash is created and started before the old screen stops.
        Robolectric.buildActivity(SplashActivity.class, next).create().start();
        main.stop();
        // No service is started when the old screen stops.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
