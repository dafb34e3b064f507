// Stand-in helper shared by the ad SDK stand-ins: plays an ad's callbacks on the main looper the way an SDK does.
package standin;

import android.os.Handler;
import android.os.Looper;

public final class AdPlayer {
    public static final long VIDEO_MS = 15000;   // how long a stand-in video or splash shows

    private static Handler handler;
    private static Runnable click;
    private static Runnable close;
    private static Runnable ending;

    private AdPlayer() {
    }

    /** A position id ending in 404 has no fill: its load fails with the SDK's error callback. */
    public static boolean serves(String posId) {
        return posId != null && !posId.isEmpty() && !posId.endsWith("404");
    }

    public static void post(Runnable r) {
        handler().post(r);
    }

    /** start runs at once (posted), end after VIDEO_MS (postDelayed); click() in between runs onClick. */
    public static void play(Runnable start, Runnable onClick, Runnable end) {
        play(start, onClick, end, null);
    }

    /** As above, and close() in between stops the video: onClose runs in place of end. */
    public static void play(Runnable start, Runnable onClick, Runnable end, Runnable onClose) {
        Runnable ends = () -> {
            stop();
            end.run();
        };
        handler().post(() -> {
            click = onClick;
            close = onClose;
            ending = ends;
            start.run();
        });
        handler().postDelayed(ends, VIDEO_MS);
    }

    /** A user's tap on the ad being shown (tests call it); does nothing when no ad shows. */
    public static void click() {
        Runnable c = click;
        if (c != null) {
            c.run();
        }
    }

    /** A user's close of the ad being shown before its end (tests call it); does nothing when none shows. */
    public static void close() {
        Runnable c = close;
        if (c != null) {
            handler().removeCallbacks(ending);
            stop();
            c.run();
        }
    }

    private static void stop() {
        click = null;
        close = null;
    }

    private static synchronized Handler handler() {
        Looper main = Looper.getMainLooper();
        if (handler == null || handler.getLooper() != main) {
            handler = new Handler(main);
        }
        return handler;
    }
}
