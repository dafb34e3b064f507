// Stand-in for the MH (myhayo) ad SDK (not served by any registry): only the members the app calls.
package com.myhayo.dsp.listener;

public interface RewardAdListener {
    void onAdVideoComplete();

    void onVideoCached();

    void onAdReady();

    void onAdFailed(String error);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFinish();
}
