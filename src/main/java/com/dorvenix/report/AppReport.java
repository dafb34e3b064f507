/*
 * Thin wrappers over HttpApi reports. Each method maps its arguments, in the order given, onto the
 * query parameters of one report path: event, watchVideo or mhWatchVideo.
 */
package com.dorvenix.report;

import com.dorvenix.http.HttpApi;

/**
 * The app's reports. adPlat: 1 CSJ, 2 GDT, 3 MH, 4 MS, 5 KS; adType: 1 reward video,
 * 2 full-screen video, 3 native, 4 splash; status: 1 request, 2 loaded, 3 shown, 4 click, 5 end.
 */
public class AppReport {
    public static void report(String type, String name) {
        // Sent as /report/event?channel=..&type=..&name=..
        HttpApi.getInstance().report("event", "type", type, "name", name);
    }

    public static void watchVideoReport(String adId, int adPlat, int adType, int status) {
        // Example: a CSJ reward video being shown sends adPlat=1&adType=1&status=3.
        HttpApi.getInstance().report("watchVideo", "adId", adId, "adPlat", adPlat, "adType", adType,
                "status", status);
    }

    public static void mhWatchVideoReport(String adId, int parentAdPlat, String posId, int adPlat, int adType,
                                          int status) {
        HttpApi.getInstance().report("mhWatchVideo", "adId", adId, "parentAdPlat", parentAdPlat, "posId", posId,
                "adPlat", adPlat, "adType", adType, "status", status);
    }
}
