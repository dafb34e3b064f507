/*
 * CustomWebView calls it for every prompt, and MainActivity's implementation hands the prompt on
 * to JsBridge.callJsPrompt.
 */
package com.dorvenix.x5Web.interfaces;

import com.dorvenix.x5Web.PromptResultImpl;

/**
 * Receives each prompt of the page, with the result to answer it through.
 */
public interface PromptResultCallback {
    void onResult(String message, PromptResultImpl promptResult);
}
