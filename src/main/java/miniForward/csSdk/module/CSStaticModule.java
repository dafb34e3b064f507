/*
 * Forwards the mini game page's one native call, hideMiniLoading, to MiniGameActivity.
 */
package miniForward.csSdk.module;

import com.dorvenix.activity.MiniGameActivity;

/**
 * The mini game page's native calls.
 */
public class CSStaticModule {
    public static void hideMiniLoading() {
        MiniGameActivity.hideMiniLoading();
    }
}
