/*
 * Checks the ad flows end to end from the game page. Each test opens MainActivity, finishes its
 * page load and defines a JS callback cb that records every answer code in order and each code's
 * message. play() runs a bridge call, advances the main looper past a whole video and returns the
 * recorded codes, while the report server's lines show what the app sent. AdManager's flags pick
 * the network tried first: AppTest resets them before each test, and the id arrays that some tests
 * replace are put back after each one.
 */
package com.dorvenix;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorvenix.activity.MainActivity;
import com.dorvenix.adSdk.AdConstants;
import com.dorvenix.adSdk.AdManager;
import com.dorvenix.adSdk.BaseReward;
import com.dorvenix.adSdk.ksAd.KsSplashAdActivity;
import com.dorvenix.adSdk.mhAd.MHSplashAdActivity;
import com.dorvenix.kwaiSdk.KwaiSDK;
import com.dorvenix.kxddx.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.AdPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ads from the page through the bridge. */
public class AdTest extends AppTest {
    /**
     * The original id arrays, kept so restoreIds can undo the replacements that tests make in the
     * static AdConstants fields.
     */
    private static final String[] GDT = AdConstants.gdtAd_RewardVideoId;
    private static final String[] MS = AdConstants.msAd_RewardVideoId;
    private static final String[] MH = AdConstants.mhAd_RewardVideoId;
    private static final String[] KS = AdConstants.kstAd_RewardVideoId;
    private MainActivity main;
    private Page page;

    @Before
    public void openGame() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The web view placed in the game container; finishLoad then tells the app the load is
        // done, as a browser would.
        page = page(main, R.id.gameWeb);
        page.finishLoad();
        // cb gets each answer as JSON text with code and msg; codes keeps the order of arrival and
        // msg the latest message per code, which is why msg[101] is read after a play.
        page.run("var codes=[],msg={};function cb(r){r=JSON.parse(r);codes.push(r.code);msg[r.code]=r.msg}");
    }

    @After
    public void restoreIds() {
        AdConstants.gdtAd_RewardVideoId = GDT;
        AdConstants.msAd_RewardVideoId = MS;
        AdConstants.mhAd_RewardVideoId = MH;
        AdConstants.kstAd_RewardVideoId = KS;
    }

    /** Plays a page call to its end; the codes that reached the page's callback. */
    private String play(String call) {
        // codes is emptied first, so the result holds only this call's answers.
        page.run("codes=[];" + call);
        // One full video plus a second of margin, so every delayed answer of the ad player has
        // run.
        idle(AdPlayer.VIDEO_MS + 1000);
        return page.run("codes.join()");
    }

    private String msg(int id) {
        // Resolves a string resource, to compare the message the page got with the app's own text.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void rewardVideoOfEachNetworkPutFirstReachesPageAndReports() {
        // Each row holds the priority, isCJS, the expected codes and a report the show must send;
        // the report doubles as the assertion message, so a failure names the row. The last two
        // rows show that with priority "" the choice falls to isCJS.
        String[][] networks = {
                {"0", "false", "0,100,102,101", "watchVideo channel=test adId=200001 adPlat=4 adType=1 status=5"},
                {"1", "false", "0,100,102,101", "mhWatchVideo channel=test adId=300001 parentAdPlat=1 posId=300001 adPlat=3 adType=1 status=5"},
                {"2", "false", "0,100,101,102", "watchVideo channel=test adId=90010001 adPlat=5 adType=1 status=5"},
                {"", "true", "0,100,102,101", "watchVideo channel=test adId=945000001 adPlat=1 adType=1 status=5"},
                {"", "false", "100,0,102,101", "watchVideo channel=test adId=7000000001 adPlat=2 adType=1 status=5"}};
        // KwaiSDK is started so that its events are logged under the tag that kwaiEvents reads.
        KwaiSDK.initKwaiSdk(main);
        for (String[] network : networks) {
            AdManager.isMSPriority = network[0];
            AdManager.isCJS = Boolean.parseBoolean(network[1]);
            assertEquals(network[3], network[2], play("NativeModule.showReward(0,cb)"));
            assertEquals(msg(R.string.reward_single), page.run("msg[101]"));
            // Waits for each row's report before the flags change for the next row.
            awaitReport(network[3]);
        }
        // Each show also reports how long it was on screen, here exactly one video length of
        // looper time.
        awaitReport("gameOnline channel=test time=" + AdPlayer.VIDEO_MS);
        // One onGameWatchRewardVideo event per row: five shows give five events.
        assertEquals(5, kwaiEvents().stream().filter("onGameWatchRewardVideo"::equals).count());
    }

    @Test
    public void clickDuringShowGivesDoubleRewardAndNextVideoIsPreloaded() {
        // With preloading on, the show also loads the next video ahead of time.
        AdManager.isPreload = true;
        page.run("codes=[];NativeModule.showReward(0,cb)");
        idle(1000);
        // A click while the video plays; the reward message then becomes the double one.
        AdPlayer.click();
        idle(AdPlayer.VIDEO_MS);
        assertEquals(msg(R.string.reward_double), page.run("msg[101]"));
        // After the click, the MS ad's show sends a report with status=4.
        awaitReport("adId=200001 adPlat=4 adType=1 status=4");
        // The preloaded video shows at once: its start reaches the page without a new load.
        AdManager.isPreload = false;
        clearReports();
        page.run("codes=[];NativeModule.showReward(0,cb)");
        // idle(0) runs only what is due now, so 0 and 100 arriving with no delay means the video
        // was already loaded.
        idle(0);
        assertEquals("0,100", page.run("codes.join()"));
        // And no report holding status=1 was sent for this show.
        assertNoReport("status=1");
        // Lets the video play out, so none of its answers are left for a later test.
        idle(AdPlayer.VIDEO_MS);
    }

    @Test
    public void adClosedBeforeItsEndIsNotShownAgainAndTheNextOneWaitsForARequest() {
        // MS: after a show that had to wait for its load, the next ad is preloaded and not played.
        play("NativeModule.showReward(0,cb)");
        // After a first show that waited for its load, preloading is turned on for a second show
        // that is closed a second in.
        AdManager.isPreload = true;
        page.run("codes=[];NativeModule.showReward(0,cb)");
        idle(1000);
        AdPlayer.close();
        clearReports();
        idle(1000);
        // An early close answers 0, 100 and 101 but never 102, which every full play sends.
        assertEquals("0,100,101", page.run("codes.join()"));
        awaitReport("adId=200001 adPlat=4 adType=1 status=2");
        // Nor is any report with status=3 sent for the closed ad.
        assertNoReport("status=3");
        // MH: a request made while the next ad loads waits for it.
        AdManager.isMSPriority = "1";
        // With MH first, this show is closed a second in, and the next request comes while MH
        // loads the following ad.
        page.run("NativeModule.showReward(0,cb)");
        idle(1000);
        AdPlayer.close();
        // That request waits for the load, then plays to the end with all four codes.
        assertEquals("0,100,102,101", play("NativeModule.showReward(0,cb)"));
        // MS and GDT: a new ad is loaded for the next request.
        AdManager.isPreload = false;
        // Each row holds the priority, the expected codes, and the id and platform of the ad whose
        // status=1 report the second show must send.
        for (String[] network : new String[][]{{"0", "0,100,102,101", "200001 adPlat=4"},
                {"", "100,0,102,101", "7000000001 adPlat=2"}}) {
            AdManager.isMSPriority = network[0];
            page.run("NativeModule.showReward(0,cb)");
            idle(1000);
            AdPlayer.close();
            // Clearing after the close leaves only the second show's reports to search.
            clearReports();
            assertEquals(network[1], play("NativeModule.showReward(0,cb)"));
            // A status=1 report with the same id comes from the second show, which had to load its
            // own ad.
            awaitReport("adId=" + network[2] + " adType=1 status=1");
        }
    }

    @Test
    public void failingNetworkHandsOnAlongItsChain() {
        // These ids make MS and MH fail, so with priority "0" the call moves down the chain named
        // in the comment below.
        AdConstants.msAd_RewardVideoId = new String[]{"200404"};
        AdConstants.mhAd_RewardVideoId = new String[]{"300404"};
        // MS, then MH (priority "0"), then GDT.
        assertEquals("100,0,102,101", play("NativeModule.showReward(0,cb)"));
        // MH's attempt is still reported with its failing id.
        awaitReport("mhWatchVideo channel=test adId=300404");
        // GDT then plays the whole video.
        awaitReport("adId=7000000001 adPlat=2 adType=1 status=5");

        // KS, then MH (priority "2").
        AdManager.isMSPriority = "2";
        // Now KS fails and MH's working ids come back, so MH plays the video.
        AdConstants.kstAd_RewardVideoId = new String[]{"90010404"};
        AdConstants.mhAd_RewardVideoId = MH;
        assertEquals("0,100,102,101", play("NativeModule.showReward(0,cb)"));
        // KS's attempt is reported with status=1 and its failing id.
        awaitReport("adId=90010404 adPlat=5 adType=1 status=1");
        awaitReport("mhWatchVideo channel=test adId=300001 parentAdPlat=1 posId=300001 adPlat=3 adType=1 status=5");
    }

    @Test
    public void emptyIdIsAnsweredWithError() {
        // Priority "" with isCJS false, as AppTest leaves it, makes GDT the first network (as the
        // last row of the table above shows), and its only id is empty.
        AdManager.isMSPriority = "";
        AdConstants.gdtAd_RewardVideoId = new String[]{""};
        // The empty id ends the call with the single code -1: no video plays and no other network
        // is tried.
        assertEquals("-1", play("NativeModule.showReward(0,cb)"));
        assertEquals(msg(R.string.reward_error), page.run("msg[-1]"));
    }

    @Test
    public void shownTimeIsReportedWhenPositiveAndCappedAt60000() {
        // The two marks measure on the clock that idle advances: 75000 ms between them is reported
        // as 60000, the cap.
        BaseReward.markStartTime();
        idle(75000);
        BaseReward.markEndTime();
        awaitReport("gameOnline channel=test time=60000");
        clearReports();
        BaseReward.markStartTime();
        // Marks with no time between them give 0, which is not reported at all.
        BaseReward.markEndTime();
        assertNoReport("gameOnline");
    }

    @Test
    public void fullScreenVideoPlaysFromPageAndReports() {
        // The full-screen video answers the same codes as a reward video, and its close message
        // comes with 101.
        assertEquals("0,100,102,101", play("NativeModule.showFullVideo(cb)"));
        assertEquals(msg(R.string.fullVideo_close), page.run("msg[101]"));
        awaitReport("watchVideo channel=test adId=90010002 adPlat=5 adType=2 status=5");
        awaitReport("gameOnline channel=test time=" + AdPlayer.VIDEO_MS);
    }

    @Test
    public void nativeAdShowsInContainerAndClosesFromPage() {
        // A second after the start, the native ad is already in the container as its one child,
        // kept invisible until the page asks for it.
        idle(1000);
        assertEquals(View.INVISIBLE, MainActivity.mExpressContainer.getVisibility());
        assertEquals(1, MainActivity.mExpressContainer.getChildCount());
        page.run("NativeModule.showNative(cb)");
        assertEquals(View.VISIBLE, MainActivity.mExpressContainer.getVisibility());
        page.run("NativeModule.closeNative()");
        assertEquals(View.INVISIBLE, MainActivity.mExpressContainer.getVisibility());
        // codes was not reset since openGame, and this ad's 102 and 101 are the first entries.
        assertTrue(page.run("codes.join()").startsWith("102,101"));
        awaitReport("watchVideo channel=test adId=90010003 adPlat=5 adType=3 status=5");
        // The next one is readied, hidden.
        idle(1000);
        assertEquals(1, MainActivity.mExpressContainer.getChildCount());
        assertEquals(View.INVISIBLE, MainActivity.mExpressContainer.getVisibility());
    }

    @Test
    public void splashAdsShowAndClose() {
        // MainActivity's start showed the MH splash as a dialog, since AppTest turns isMh on.
        Dialog mh = ShadowDialog.getLatestDialog();
        assertTrue(mh instanceof MHSplashAdActivity);
        assertTrue(mh.isShowing());
        idle(AdPlayer.VIDEO_MS + 1000);
        // It closes itself after one video length.
        assertFalse(mh.isShowing());

        // With isMh off, the splash is an activity of its own, started by an intent.
        AdManager.isMh = false;
        AdManager.showSplashAd(main);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KsSplashAdActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the start, so the activity is built here from the captured
        // intent.
        KsSplashAdActivity ks = Robolectric.buildActivity(KsSplashAdActivity.class, intent).setup().get();
        idle(1000);
        // A second in, the KS splash has sent its status=3 report.
        awaitReport("watchVideo channel=test adId=90010004 adPlat=5 adType=4 status=3");
        idle(AdPlayer.VIDEO_MS);
        // At the video's end the splash activity finishes.
        assertTrue(ks.isFinishing());
    }
}
