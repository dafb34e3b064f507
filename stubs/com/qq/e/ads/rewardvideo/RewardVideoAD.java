// Stand-in for the GDT ad SDK (not served by any registry): only the members the app calls; answers on the main looper.
// A position id ending in 404 has no fill: loadAD() then calls onError(AdError 5004 "no fill").
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import com.qq.e.comm.util.AdError;
import standin.AdPlayer;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlayer.post(() -> {
            if (AdPlayer.serves(posId)) {
                listener.onADLoad();
                listener.onVideoCached();
            } else {
                listener.onError(new AdError(5004, "no fill"));
            }
        });
    }

    public void showAD() {
        AdPlayer.play(() -> {
            listener.onADShow();
            listener.onADExpose();
        }, listener::onADClick, () -> {
            listener.onVideoComplete();
            listener.onReward();
            listener.onADClose();
        }, listener::onADClose);
    }

    public int getECPMLevel() {
        return 1;
    }
}
