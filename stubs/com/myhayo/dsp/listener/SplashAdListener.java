// Stand-in for the MH (myhayo) ad SDK (not served by any registry): only the members the app calls.
package com.myhayo.dsp.listener;

public interface SplashAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(String error);

    void onAdExposure();

    void onAdFinish();
}
