// Stand-in for the MH (myhayo) ad SDK (not served by any registry): only the members the app calls; answers on the main looper.
// A position id ending in 404 has no fill: the load started by the constructor then calls onAdFailed("no fill").
package com.myhayo.dsp.view;

import android.app.Activity;
import com.myhayo.dsp.listener.RewardAdListener;
import org.json.JSONException;
import org.json.JSONObject;
import standin.AdPlayer;

public class RewardVideoAd {
    private final String posId;
    private final RewardAdListener listener;
    private boolean cached;

    public RewardVideoAd(Activity activity, String posId, RewardAdListener listener) {
        this.posId = posId;
        this.listener = listener;
        AdPlayer.post(() -> {
            if (AdPlayer.serves(posId)) {
                listener.onAdReady();
                cached = true;
                listener.onVideoCached();
            } else {
                listener.onAdFailed("no fill");
            }
        });
    }

    /** An ad that is not cached yet shows nothing. */
    public void showRewardVideo() {
        if (!cached) {
            return;
        }
        AdPlayer.play(listener::onAdShow, listener::onAdClick, () -> {
            listener.onAdVideoComplete();
            listener.onAdClose();
        }, listener::onAdClose);
    }

    public JSONObject getConfig() {
        JSONObject config = new JSONObject();
        try {
            config.put("posId", posId);
            config.put("plat", 1);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return config;
    }
}
