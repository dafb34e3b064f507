/*
 * Hosts a web-based mini game in its own activity. onCreate inflates the layout and stores the
 * activity, bridge and views in static fields. When PcSdkData.miniGameUrl is non-empty, it builds
 * a CustomWebView inside the container, wires it to a JsBridge and loads the URL. Pause, resume
 * and destroy are forwarded to the web view and bridge. hideMiniLoading is static so other code
 * can dismiss the loading layer without an instance.
 */
package com.dorvenix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorvenix.BaseActivity;
import com.dorvenix.data.PcSdkData;
import com.dorvenix.kxddx.MainApp;
import com.dorvenix.kxddx.R;
import com.dorvenix.utils.DateUtil;
import com.dorvenix.utils.LogUtil;
import com.dorvenix.x5Web.CustomWebView;
import com.dorvenix.x5Web.PromptResultImpl;
import com.dorvenix.x5Web.interfaces.PromptResultCallback;
import com.dorvenix.x5Web.jsbridge.JsBridge;
import com.dorvenix.x5Web.module.ListenerModule;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MiniGameActivity extends BaseActivity {
    private final String TAG = "MiniGameActivity";
    /**
     * Static fields are shared by every instance; each onCreate overwrites them, and the static
     * methods read them.
     */
    private static JsBridge jsBridgeMini;
    private static CustomWebView minGamesView;
    public static Activity activity;
    public static String url = "";
    private static RelativeLayout loadingBgView;
    private static FrameLayout miniGamesWeb;
    /**
     * Cleared in onPause and set in onResume, so hideBottomUIMenu runs only on a resume that
     * follows a pause or creation.
     */
    private boolean isResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minigame);
        activity = this;
        setCurrentActivity(this);
        //初始化操作
        jsBridgeMini = JsBridge.loadModule();

        loadingBgView = findViewById(R.id.loadingLayout);
        miniGamesWeb = findViewById(R.id.miniGamesWeb);

        LogUtil.d("PcSdkData.miniGameUrl =" + PcSdkData.miniGameUrl);
        if (!TextUtils.isEmpty(PcSdkData.miniGameUrl)) {
            initMiniGame();
        }
    }

    //收到隐藏loading回调：关闭loading---------------------
    public static void hideMiniLoading() {
        Log.e("MainActivity", " pcGame hideLoading  : " + DateUtil.getDataForm());
        // Callable only after onCreate has assigned loadingBgView; before that the static field is
        // still null.
        loadingBgView.setVisibility(View.GONE);
    }

    private static void initMiniGame() {
        // Repeats the check from onCreate, so nothing is created when no URL is set.
        if (PcSdkData.miniGameUrl != null && !PcSdkData.miniGameUrl.equals("")) {
            WebView.setWebContentsDebuggingEnabled(true);
            //新建
            minGamesView = new CustomWebView(MainApp.appContext);
            // Relies on miniGamesWeb having been found in onCreate before this call.
            miniGamesWeb.addView(minGamesView);

            //设置监听
            minGamesView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    // Runs after each finished page load, so the bridge script is injected into
                    // every page the view navigates to.
                    jsBridgeMini.injectJs(minGamesView);//注入js方法
                    Log.e("PcSdkData initMiniGame", "onPageFinished ");
                }
            });
            minGamesView.setPromptResult(new PromptResultCallback() {
                @Override
                public void onResult(String message, PromptResultImpl promptResult) {
                    // Prompt messages from the page go to the bridge, which answers through
                    // promptResult.
                    jsBridgeMini.callJsPrompt(message, promptResult);
                }
            });

            minGamesView.loadUrl(PcSdkData.miniGameUrl);
            // Issued right after loadUrl without waiting for onPageFinished.
            ListenerModule.javaToJS(minGamesView, "miniGame");
        }
    }

    /**
     * 生命周期控制
     */
    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
        // The view is null when no URL was set, because only initMiniGame creates it.
        if (minGamesView != null) {
            ListenerModule.onPause(minGamesView, 8888);
        }

        Log.d(TAG, "onPause方法正在执行");
    }

    @Override
    protected void onResume() {
        super.onResume();
        setCurrentActivity(this);
        if (!isResume) {
            isResume = true;
            hideBottomUIMenu();
        }
        if (minGamesView != null) {
            minGamesView.webOnResume();
            ListenerModule.onResume(minGamesView, "hello");
        }
        Log.d(TAG, "onResume方法正在执行");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bridge is released before the web view is destroyed.
        if (jsBridgeMini != null) {
            jsBridgeMini.release();
        }
        if (minGamesView != null) {
            minGamesView.onDestroy();
        }
    }

    /**
     * Set at construction, so a back press within two seconds of creation takes the exit branch at
     * once.
     */
    private long exitTime = System.currentTimeMillis();

    /**
     * 返回退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the web container is visible, Back only finishes this activity. Otherwise a
            // second press within 2000 ms is needed.
            if (miniGamesWeb.getVisibility() == View.VISIBLE) {
                activity.finish();
                return true;
            } else {
                // For example, with exitTime 5000, a press at 10000 gives 5000 > 2000, which shows
                // the toast and stores 10000. A press at 11500 then gives 1500, so the activity
                // finishes and System.exit ends the process.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                    System.exit(0);
                }
                return true;
            }
        }
        // Other keys and Back key-up events fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
