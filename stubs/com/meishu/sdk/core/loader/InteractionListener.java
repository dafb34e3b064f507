// Stand-in for the MS (meishu) ad SDK (not served by any registry): only the members the app calls.
package com.meishu.sdk.core.loader;

public interface InteractionListener {
    void onAdClicked();
}
