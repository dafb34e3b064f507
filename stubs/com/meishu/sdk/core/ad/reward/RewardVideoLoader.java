// Stand-in for the MS (meishu) ad SDK (not served by any registry): only the members the app calls; answers on the main looper.
// A position id ending in 404 has no fill: loadAd() then calls onAdError().
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import standin.AdPlayer;

public class RewardVideoLoader {
    private final String posId;
    private final RewardVideoAdListener listener;
    private boolean destroyed;

    public RewardVideoLoader(Activity activity, String posId, RewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdPlayer.post(() -> {
            if (destroyed) {
                return;
            }
            if (AdPlayer.serves(posId)) {
                listener.onAdLoaded(new RewardVideoAd(listener));
                listener.onVideoCached();
            } else {
                listener.onAdError();
            }
        });
    }

    public String getPosId() {
        return posId;
    }

    public void destroy() {
        destroyed = true;
    }
}
