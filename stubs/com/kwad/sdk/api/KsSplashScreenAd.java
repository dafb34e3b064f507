// Stand-in for the KS (Kuaishou) ad SDK (not served by any registry): only the members the app calls; answers on the main looper.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import standin.AdPlayer;

public class KsSplashScreenAd {
    KsSplashScreenAd() {
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    public Fragment getFragment(SplashScreenAdInteractionListener l) {
        SplashFragment fragment = new SplashFragment();
        fragment.listener = l;
        return fragment;
    }

    /** The splash page: a plain "AD" text that plays the splash once it is first resumed. */
    public static class SplashFragment extends Fragment {
        SplashScreenAdInteractionListener listener;
        private boolean played;

        public SplashFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(getActivity());
            view.setText("AD");
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            SplashScreenAdInteractionListener l = listener;
            if (played || l == null) {
                return;
            }
            played = true;
            AdPlayer.play(l::onAdShowStart, l::onAdClicked, l::onAdShowEnd);
        }
    }
}
