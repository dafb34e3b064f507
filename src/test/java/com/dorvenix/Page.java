/*
 * Plays the browser's part for a web view in tests. RecordingWebView, a shadow of
 * android.webkit.WebView, records every script that native code evaluates. run() replays the new
 * ones in a Rhino scope and then runs the test's own script. The scope's prompt() hands its text
 * to the view's chrome client and returns the client's answer, so page and bridge talk in both
 * directions.
 */
package com.dorvenix;

import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The page's side of a web view in tests: runs in Rhino each script that native code evaluated in
 * the view, and hands its prompt() to the view's chrome client as a browser does.
 */
public class Page {
    /** Keeps every script evaluated in a web view, not only the last. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Grows for the view's lifetime; Page reads it by index.
         */
        final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // The base shadow still keeps its own record of the last script.
            super.evaluateJavascript(script, callback);
        }
    }

    public final WebView view;
    /**
     * Context.enter binds a Rhino context to the thread that constructs the Page.
     */
    private final Context js = Context.enter();
    private final Scriptable scope = js.initStandardObjects();
    /**
     * Index of the first recorded script not yet run.
     */
    private int done;

    public Page(com.tencent.smtt.sdk.WebView x5) {
        // getView's result is cast to the android.webkit.WebView that Robolectric shadows, whose
        // shadow holds the clients and the scripts.
        view = (WebView) x5.getView();
        // -1 selects Rhino's interpreted mode; ES6 syntax is enabled for the scripts.
        js.setOptimizationLevel(-1);
        js.setLanguageVersion(Context.VERSION_ES6);
        // window is the global scope itself, so window.onPause and a global onPause are the same
        // property, as in a browser.
        scope.put("window", scope, scope);
        scope.put("prompt", scope, new BaseFunction() {
            @Override
            public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                // The JsPromptResult's receiver does nothing; getStringResult gives back what the
                // chrome client confirmed.
                JsPromptResult result = new JsPromptResult(r -> { });
                // The message is the script's first argument as a string, the default value is
                // empty, and the URL is the last one loaded.
                shadow().getWebChromeClient().onJsPrompt(view, shadow().getLastLoadedUrl(), Context.toString(args[0]), "", result);
                return result.getStringResult();
            }
        });
    }

    public RecordingWebView shadow() {
        return Shadow.extract(view);
    }

    /** The load finished: the web view client is told, as the browser would. */
    public void finishLoad() {
        shadow().getWebViewClient().onPageFinished(view, shadow().getLastLoadedUrl());
    }

    /** Runs what native code evaluated since the last call, then the page's own script; its value. */
    public String run(String script) {
        // Enters the Rhino context on the calling thread before any script runs.
        Context.enter();
        // Each recorded script runs once, in the order it was evaluated and before the test's
        // script, so whatever native code defined exists when the test's script uses it.
        while (done < shadow().scripts.size()) {
            js.evaluateString(scope, shadow().scripts.get(done++), "native", 1, null);
        }
        // The value is converted as JS would convert it, so joining [0,100] gives "0,100".
        return Context.toString(js.evaluateString(scope, script, "page", 1, null));
    }
}
