// Stand-in for the KS (Kuaishou) ad SDK (not served by any registry): only the members the app calls; answers on the main looper.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import standin.AdPlayer;

/**
 * Feed ad shown as a gray "AD" text view: its first window attach posts onAdShow once, each tap
 * calls onAdClicked at once, and the play config is ignored.
 */
public class KsFeedAd {
    private AdInteractionListener listener;
    private boolean shown;

    KsFeedAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    public void setAdInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    public View getFeedView(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setBackgroundColor(Color.LTGRAY);
        view.setTextColor(Color.DKGRAY);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    AdPlayer.post(() -> {
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    });
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        return view;
    }
}
