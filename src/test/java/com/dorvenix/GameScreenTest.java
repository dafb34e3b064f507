/*
 * Checks the game screen's web view: it loads Constants.gameUrl, after its load the page has the
 * three bridge objects, lifecycle events reach the page's functions, and calls that name no method
 * get code -1. The last test follows openMiniGame into MiniGameActivity, whose cover stays up
 * until the mini page calls hideMiniLoading and which finishes on back.
 */
package com.dorvenix;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dorvenix.activity.MainActivity;
import com.dorvenix.activity.MiniGameActivity;
import com.dorvenix.kxddx.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game screen, the JS bridge and the mini game screen. */
public class GameScreenTest extends AppTest {

    @Test
    public void gamePageGetsBridgeAndItsPauseResume() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Page page = page(main.get(), R.id.gameWeb);
        assertEquals(Constants.gameUrl, page.shadow().getLastLoadedUrl());
        page.finishLoad();
        // After finishLoad the three module objects are defined in the page, with their methods as
        // functions.
        assertEquals("function function function", page.run(
                "typeof NativeModule.showReward+' '+typeof CSStaticModule.hideMiniLoading+' '+typeof ListenerModule.onPause"));

        // The page's handlers record the single argument that each event brings.
        page.run("var events=[];window.onPause=function(v){events.push(v)};window.onResume=function(v){events.push(v)}");
        main.pause().resume();
        // onPause's int arrives first, then onResume's string.
        assertEquals("8888,hello", page.run("events.join()"));
    }

    @Test
    public void callThatNamesNoMethodIsAnsweredWithError() {
        Page page = page(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.gameWeb);
        page.finishLoad();
        assertEquals("-1", page.run("JSON.parse(prompt('MyBridge://'+JSON.stringify("
                + "{module:'NativeModule',method:'noSuchMethod',args:[]}))).code"));
        // openMiniGame called without its URL also gets code -1.
        assertEquals("-1", page.run("JSON.parse(NativeModule.openMiniGame()).code"));
        // Prompt text without the prefix is answered with -1 too.
        assertEquals("-1", page.run("JSON.parse(prompt('plain')).code"));
    }

    @Test
    public void pageOpensMiniGameWhichHidesItsCoverAndClosesOnBack() {
        Page page = page(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.gameWeb);
        page.finishLoad();
        String url = Constants.serverUrl + "/mini/index.html";
        page.run("NativeModule.openMiniGame('" + url + "')");
        // Robolectric only records the start, so the activity is built from this intent next.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MiniGameActivity.class.getName(), intent.getComponent().getClassName());

        MiniGameActivity mini = Robolectric.buildActivity(MiniGameActivity.class, intent).setup().get();
        Page miniPage = page(mini, R.id.miniGamesWeb);
        // The mini game view loads exactly the URL the page passed.
        assertEquals(url, miniPage.shadow().getLastLoadedUrl());
        miniPage.finishLoad();
        // The cover stays visible after the load ends; only the page's call hides it.
        assertEquals(View.VISIBLE, mini.findViewById(R.id.loadingLayout).getVisibility());
        miniPage.run("CSStaticModule.hideMiniLoading()");
        assertEquals(View.GONE, mini.findViewById(R.id.loadingLayout).getVisibility());

        mini.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(mini.isFinishing());
    }
}
