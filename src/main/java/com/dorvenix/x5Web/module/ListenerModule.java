/*
 * Pushes native events into the page: each public method hands its event name and one value to
 * send, which evaluates a script that calls window's function of that name only when the page has
 * defined one.
 */
package com.dorvenix.x5Web.module;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;

/**
 * Native events to the page: each calls the page's global function of the same name, if it has one.
 */
public class ListenerModule {
    public static void javaToJS(WebView view, String data) {
        send(view, "javaToJS", data);
    }

    public static void onPause(WebView view, int data) {
        send(view, "onPause", data);
    }

    public static void onResume(WebView view, String data) {
        send(view, "onResume", data);
    }

    private static void send(WebView view, String event, Object data) {
        // Wrapping data in a JSONArray turns it into a one-element argument list in JSON, so
        // send(view, "onResume", "x") evaluates
        // window.onResume&&window.onResume.apply(window,["x"]) with the string quoted; the result
        // callback is null, so the script's value is dropped.
        view.evaluateJavascript("window." + event + "&&window." + event + ".apply(window,"
                + new JSONArray().put(data) + ")", null);
    }
}
