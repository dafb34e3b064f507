// Stand-in for the KS (Kuaishou) ad SDK (not served by any registry): only the members the app calls; answers on the main looper.
// A position id ending in 404 has no fill: its load then calls onError(40003, "no fill").
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;
import standin.AdPlayer;

/**
 * Each load checks the scene's position id with AdPlayer.serves and posts to the main looper
 * either a one-ad list (one splash ad) or onError(40003, "no fill"); adNum is never read.
 */
public class KsLoadManager {
    KsLoadManager() {
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> list);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        answer(scene, () -> listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd())),
                () -> listener.onError(40003, "no fill"));
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        answer(scene, () -> listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd())),
                () -> listener.onError(40003, "no fill"));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(scene, () -> listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd())),
                () -> listener.onError(40003, "no fill"));
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        answer(scene, () -> listener.onSplashScreenAdLoad(new KsSplashScreenAd()),
                () -> listener.onError(40003, "no fill"));
    }

    private static void answer(KsScene scene, Runnable loaded, Runnable failed) {
        boolean served = AdPlayer.serves(String.valueOf(scene.getPosId()));
        AdPlayer.post(served ? loaded : failed);
    }
}
