/*
 * Shared mutable state; it stays empty until a caller sets it.
 */
package com.dorvenix.data;

public class PcSdkData {
    /**
     * The page that MiniGameActivity loads, set before it starts.
     */
    public static String miniGameUrl = "";
}
