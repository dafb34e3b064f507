// Stand-in for the CSJ (Pangle) ad SDK (not served by any registry): only the members the app calls; answers on the main looper.
// A code id ending in 404 has no fill: loadRewardVideoAd() then calls onError(40006, "no fill").
package com.bytedance.sdk.openadsdk;

import standin.AdPlayer;

public class TTAdNative {
    TTAdNative() {
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        String codeId = slot.getCodeId();
        AdPlayer.post(() -> {
            if (AdPlayer.serves(codeId)) {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                // Here the cached callback follows the load at once, while the SDK sends it only
                // after the video has downloaded.
                listener.onRewardVideoCached();
            } else {
                listener.onError(40006, "no fill");
            }
        });
    }
}
