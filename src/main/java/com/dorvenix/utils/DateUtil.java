/*
 * Two time helpers: elapsed milliseconds since boot for measuring spans, and the local wall-clock
 * time as text in the default locale.
 */
package com.dorvenix.utils;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * Milliseconds of the clock that keeps counting while the device sleeps; used for time spans.
     */
    public static long getTimeMillisInt() {
        return SystemClock.elapsedRealtime();
    }

    public static String getDataForm() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
