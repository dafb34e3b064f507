/*
 * Game screen. onCreate builds an X5 web view, routes its JS prompts to the JsBridge and
 * re-injects the bridge after each page load. It then loads the game, preloads the native ad and
 * shows the splash ad. The resume and pause hooks keep the web view and ListenerModule in step
 * with the screen, and onDestroy releases the bridge before destroying the view.
 */
package com.dorvenix.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.dorvenix.BaseActivity;
import com.dorvenix.Constants;
import com.dorvenix.adSdk.AdManager;
import com.dorvenix.kxddx.MainApp;
import com.dorvenix.kxddx.R;
import com.dorvenix.x5Web.CustomWebView;
import com.dorvenix.x5Web.PromptResultImpl;
import com.dorvenix.x5Web.interfaces.PromptResultCallback;
import com.dorvenix.x5Web.jsbridge.JsBridge;
import com.dorvenix.x5Web.module.ListenerModule;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The game screen: the game page in an X5 web view with the JS bridge, and the native ad container.
 */
public class MainActivity extends BaseActivity {
    private final String TAG = "MainActivity";
    /**
     * Static so the native ad code can reach the container; it holds the view of the most recently
     * created MainActivity.
     */
    public static FrameLayout mExpressContainer;
    private JsBridge jsBridge;
    private CustomWebView gameView;
    /**
     * Set back to false by every onPause, so each return to the front reapplies the full-screen
     * flags once.
     */
    private boolean isResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setCurrentActivity(this);
        Log.i(TAG, "onCreate: " + Constants.gameUrl);
        jsBridge = JsBridge.loadModule();
        mExpressContainer = findViewById(R.id.expressContainer);

        // Built with the application context rather than this activity, then added into the
        // gameWeb frame of the layout.
        gameView = new CustomWebView(MainApp.appContext);
        ((FrameLayout) findViewById(R.id.gameWeb)).addView(gameView);
        gameView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Every finished load gets the bridge again.
                jsBridge.injectJs(gameView);
            }
        });
        gameView.setPromptResult(new PromptResultCallback() {
            @Override
            public void onResult(String message, PromptResultImpl promptResult) {
                // Answers the page's prompt synchronously: the module method's return value
                // becomes the value of the page's prompt() call.
                jsBridge.callJsPrompt(message, promptResult);
            }
        });
        gameView.loadUrl(Constants.gameUrl);

        AdManager.initNativeExpressAd();
        // The cold-start splash ad, over the game screen.
        AdManager.showSplashAd(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
        ListenerModule.onPause(gameView, 8888);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setCurrentActivity(this);
        if (!isResume) {
            isResume = true;
            hideBottomUIMenu();
        }
        gameView.webOnResume();
        ListenerModule.onResume(gameView, "hello");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        jsBridge.release();
        gameView.onDestroy();
    }
}
