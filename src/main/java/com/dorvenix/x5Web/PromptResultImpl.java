/*
 * Wraps the X5 JsPromptResult so the bridge answers prompts through confirm alone, without
 * handling the X5 type.
 */
package com.dorvenix.x5Web;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;

/**
 * The answer to one prompt of the page: what is confirmed is what the page's prompt() returns.
 */
public class PromptResultImpl {
    private final JsPromptResult result;

    public PromptResultImpl(JsPromptResult result) {
        this.result = result;
    }

    public void confirm(String value) {
        result.confirm(value);
    }
}
