/*
 * Singleton that turns report names and parameters into GET URLs and sends them one by one on a
 * single background thread, so reports keep their order. The online heartbeat runs on the main
 * looper: each run reports and posts itself again until stopRunnable removes it.
 */
package com.dorvenix.http;

import android.os.Handler;
import android.os.Looper;

import com.dorvenix.Constants;
import com.dorvenix.utils.LogUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the app's reports to Constants.serverUrl off the main thread. A report that can't be
 * sent is only logged.
 */
public class HttpApi {
    private static final String TAG = "HttpApi";
    /**
     * The online report repeats at this interval until stopRunnable.
     */
    public static final long ONLINE_INTERVAL = 60 * 1000;
    private static HttpApi instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so a slow server delays later reports but two reports never run at once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Runnable onlineRunnable = new Runnable() {
        @Override
        public void run() {
            report("online");
            // Reposting from inside run keeps exactly one pending copy, which removeCallbacks can
            // drop.
            mHandler.postDelayed(this, ONLINE_INTERVAL);
        }
    };

    public static synchronized HttpApi getInstance() {
        if (instance == null) {
            instance = new HttpApi();
        }
        return instance;
    }

    /**
     * Reports now and then every ONLINE_INTERVAL; a running heartbeat is restarted, not doubled.
     */
    public void reportGameOnline() {
        mHandler.removeCallbacks(onlineRunnable);
        // Runs on the calling thread: the first online report is queued at once and the next one
        // is posted a minute later.
        onlineRunnable.run();
    }

    public void stopRunnable() {
        mHandler.removeCallbacks(onlineRunnable);
    }

    /**
     * Reports how long an ad was shown, in milliseconds.
     */
    public void gameReportOnline(double time) {
        // The cast truncates toward zero, so 1234.9 ms is sent as time=1234.
        report("gameOnline", "time", (long) time);
    }

    /**
     * GET serverUrl/report/name?channel=..&name1=value1.. ; params alternate names and values.
     */
    public void report(final String name, Object... params) {
        final StringBuilder url = new StringBuilder(Constants.serverUrl).append("/report/").append(name)
                .append("?channel=").append(encode(Constants.channel));
        // Only whole pairs are used: params ("a",1,"b") give &a=1 and drop the trailing "b". Names
        // are appended as they are, while values are URL-encoded.
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(encode(String.valueOf(params[i + 1])));
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // getResponseCode performs the request; the response body is never read.
                    LogUtil.d(TAG + " " + name + " " + connection.getResponseCode());
                } catch (Exception e) {
                    LogUtil.d(TAG + " " + name + " not sent: " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is required on every Java platform, so in practice this branch does not run.
            return "";
        }
    }
}
