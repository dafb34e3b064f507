// Stand-in for the MS (meishu) ad SDK (not served by any registry): only the members the app calls; answers on the main looper.
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.loader.InteractionListener;
import standin.AdPlayer;

public class RewardVideoAd {
    private final RewardVideoAdListener loaderListener;
    private InteractionListener interactionListener;
    private RewardAdMediaListener mediaListener;

    RewardVideoAd(RewardVideoAdListener loaderListener) {
        this.loaderListener = loaderListener;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void setMediaListener(RewardAdMediaListener listener) {
        mediaListener = listener;
    }

    public void showAd() {
        AdPlayer.play(loaderListener::onAdExposure, () -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked();
            }
        }, () -> {
            if (mediaListener != null) {
                mediaListener.onVideoCompleted();
            }
            loaderListener.onReward();
            loaderListener.onAdClosed();
        }, loaderListener::onAdClosed);
    }
}
