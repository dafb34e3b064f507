/*
 * Global settings read across the app, held as mutable statics. gameUrl is built once from
 * serverUrl when the class loads, so a later change to serverUrl leaves gameUrl as it was.
 */
package com.dorvenix;

public class Constants {
    /**
     * Set by MainApp.initChannel from the installed APK, "test" where it holds none.
     */
    public static String channel = "";
    /**
     * The app's report server; the stand-in in stubs/server listens here on this machine.
     */
    public static String serverUrl = "http://127.0.0.1:18090";
    /**
     * The game page that MainActivity loads.
     */
    public static String gameUrl = serverUrl + "/game/index.html";
    public static String wx_appId = "YOUR_WX_APP_ID";
}
