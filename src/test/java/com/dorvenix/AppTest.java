/*
 * Base of the app's tests. One ReportServer per JVM receives every report the app sends, and tests
 * read its lines by polling, since reports arrive from other threads. Before each test the
 * AdManager flags return to fixed values and BaseReward's callback is dropped, so no test inherits
 * another's settings. idle moves the main looper's clock, while awaitReport, waitFor and sleep
 * wait in real time.
 */
package com.dorvenix;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.dorvenix.adSdk.AdManager;
import com.dorvenix.adSdk.BaseReward;
import com.dorvenix.report.AppReport;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ReportServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Robolectric boots it (the manifest's MainApp), with the report server stand-in
 * listening at Constants.serverUrl.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static and shared, so the port is bound once and later test classes reuse the running
     * server.
     */
    protected static ReportServer server;
    /**
     * Counter that makes each mark unique within the JVM.
     */
    private static int marks;

    @BeforeClass
    public static void startServer() throws IOException {
        // @BeforeClass runs once per test class; the null check keeps a second class from binding
        // the same port again.
        if (server == null) {
            server = new ReportServer(ReportServer.PORT);
        }
    }

    @Before
    public void resetApp() {
        // Bugly's handler would end the test JVM on any exception of a background thread.
        Thread.setDefaultUncaughtExceptionHandler(null);
        AdManager.isPreload = false;
        AdManager.isMS = true;
        AdManager.isMh = true;
        AdManager.isKS = true;
        AdManager.isCJS = false;
        AdManager.isMSPriority = "0";
        // Cleared like the flags, so nothing set by an earlier test carries over.
        BaseReward.adCb = null;
    }

    protected static void idle(long ms) {
        // Runs every main looper task that falls due within ms of looper time; no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits up to 5 s for a report that holds part, and returns it. */
    protected static String awaitReport(String part) {
        // 100 rounds of 50 ms give the 5 s, and each round searches again from the first line.
        for (int i = 0; i < 100; i++) {
            for (String line : server.lines) {
                if (line.contains(part)) {
                    return line;
                }
            }
            sleep(50);
        }
        // fail throws, so null is never returned.
        fail("no report with \"" + part + "\" in " + server.lines);
        return null;
    }

    /** Waits for the reports sent so far (they travel in order, so a mark sent now comes last). */
    private static void awaitSent() {
        // The third call, for example, sends "mark3".
        String mark = "mark" + ++marks;
        AppReport.report("test", mark);
        awaitReport(mark);
    }

    protected static void clearReports() {
        awaitSent();
        // Lines are cleared only after the mark arrived, so a late report from before cannot show
        // up after the clear.
        server.lines.clear();
    }

    /** Fails when a report that holds part was sent since the last clearReports. */
    protected static void assertNoReport(String part) {
        awaitSent();
        // Any line holding part fails the test, with that line as the message.
        for (String line : server.lines) {
            assertFalse(line, line.contains(part));
        }
    }

    protected static List<String> kwaiEvents() {
        List<String> events = new ArrayList<>();
        // The events are the messages logged under TurboAgent, in log order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TurboAgent")) {
            events.add(item.msg);
        }
        return events;
    }

    /** The page of the web view in the activity's container (R.id.gameWeb, R.id.miniGamesWeb). */
    protected static Page page(Activity activity, int containerId) {
        // Takes the container's first child as the web view.
        return new Page((WebView) ((FrameLayout) activity.findViewById(containerId)).getChildAt(0));
    }

    /** Runs the main looper until done, for up to 5 s, as answers of other threads arrive. */
    protected static void waitFor(BooleanSupplier done) {
        // The condition is checked before each round, so the method returns at once if it already
        // holds; on timeout it returns without failing and leaves the failure to the caller's next
        // assertion.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            sleep(50);
            // Runs tasks that other threads posted to the main looper, without moving its clock.
            idle(0);
        }
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Wrapped so that callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
