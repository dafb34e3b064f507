// Stand-in for the MH (myhayo) ad SDK (not served by any registry): only the members the app calls; answers on the main looper.
// A position id ending in 404 has no fill: loadInitial() then calls onAdFailed("no fill").
package com.myhayo.dsp.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
import com.myhayo.dsp.listener.SplashAdListener;
import standin.AdPlayer;

public class SplashAd {
    private final Activity activity;
    private final String posId;
    private final SplashAdListener listener;

    public SplashAd(Activity activity, String posId, SplashAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadInitial(ViewGroup container) {
        if (!AdPlayer.serves(posId)) {
            AdPlayer.post(() -> listener.onAdFailed("no fill"));
            return;
        }
        TextView view = new TextView(activity);
        view.setText("AD");
        container.addView(view);
        AdPlayer.post(listener::onAdReady);
        AdPlayer.play(() -> {
            listener.onAdShow();
            listener.onAdExposure();
        }, listener::onAdClick, listener::onAdClose);
    }
}
