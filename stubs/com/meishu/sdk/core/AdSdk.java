// Stand-in for the MS (meishu) ad SDK (not served by any registry): only the members the app calls.
package com.meishu.sdk.core;

import android.content.Context;

public class AdSdk {
    private AdSdk() {
    }

    public static void init(Context context, String appId, boolean a, boolean b) {
    }

    public static void setDownloadMode(int mode) {
    }

    public static void setDebug(boolean debug) {
    }
}
