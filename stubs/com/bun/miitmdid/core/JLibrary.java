// Stand-in for the OAID (MSA) device id library (not served by any registry): only the member the
// app calls. There is no device id service here, so it only logs.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {
    public static void InitEntry(Context context) {
        Log.d("JLibrary", "InitEntry " + context.getPackageName());
    }
}
