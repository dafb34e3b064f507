/*
 * X5 WebView with JavaScript enabled. setPromptResult installs a chrome client that sends every
 * prompt to the callback, and onDestroy detaches the view from its parent before destroying it.
 */
package com.dorvenix.x5Web;

import android.content.Context;
import android.view.ViewGroup;

import com.dorvenix.x5Web.interfaces.PromptResultCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * The X5 web view of the game pages, with JavaScript on and the page's prompts handed to the bridge.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public void setPromptResult(final PromptResultCallback callback) {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue,
                                      JsPromptResult jsPromptResult) {
                callback.onResult(message, new PromptResultImpl(jsPromptResult));
                // Returning true tells the web view the prompt is handled, so no dialog shows and
                // the page waits for confirm.
                return true;
            }
        });
    }

    public void webOnResume() {
        onResume();
    }

    public void onDestroy() {
        // Removing the view from its parent first keeps the layout from holding a destroyed view.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }
}
