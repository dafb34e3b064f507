/*
 * Writes debug lines to Logcat under one shared tag.
 */
package com.dorvenix.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "kxddx";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
