/*
 * Application entry point. onCreate sets up the X5 web core, the install channel, the JS bridge,
 * crash reporting, WeChat and OAID, in an order where later steps read state set by earlier ones.
 * An activity-lifecycle counter finds foreground and background switches. On each switch it
 * reports online status, starts or stops PlayerMusicService and, after a long enough absence,
 * relaunches SplashActivity. Separately, setAppOnForeground debounces an externally supplied
 * foreground flag through a main-thread runnable that times foreground sessions in seconds.
 */
package com.dorvenix.kxddx;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.dorvenix.BaseActivity;
import com.dorvenix.Constants;
import com.dorvenix.activity.PlayerMusicService;
import com.dorvenix.activity.SplashActivity;
import com.dorvenix.adSdk.AdManager;
import com.dorvenix.http.HttpApi;
import com.dorvenix.inter.X5InitCb;
import com.dorvenix.kxddx.wx.WXHelper;
import com.dorvenix.report.AppReport;
import com.dorvenix.utils.DateUtil;
import com.dorvenix.utils.LogUtil;
import com.dorvenix.x5Web.jsbridge.JsBridgeConfig;
import com.dorvenix.x5Web.module.ListenerModule;
import com.dorvenix.x5Web.module.NativeModule;
import com.bun.miitmdid.core.JLibrary;
import com.mcxiaoke.packer.helper.PackerNg;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;

import miniForward.csSdk.module.CSStaticModule;

public class MainApp extends Application {
    private static final String TAG = "MainApp";
    public static Context appContext;
    public static X5InitCb x5InitCb;// 加载x5webCb
    public static boolean isX5Init;// 是否加载完成x5web
    public static boolean mIsAppRunningB = false;
    public static boolean mIsAppOnForegroundB = false;
    /**
     * Built on the main looper, so appOnForegroundCheckRunnable always runs on the UI thread,
     * whichever thread calls setAppOnForeground.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    public static boolean mLastAppOnForeground = false;  //上一次的程序是否是在前台


    /**
     * Acts only when the flag differs from the last value it saw. Example: it goes to foreground
     * at 100 s and mStartTime becomes 100. It goes back at 160 s and 60 is logged.
     */
    public static Runnable appOnForegroundCheckRunnable = new Runnable() {
        public void run() {
            System.out.println("onlin:mIsAppOnForegroundB app是否在前台" + mIsAppOnForegroundB);
            System.out.println("onlin:mLastAppOnForeground 上一次app是否在前台" + mLastAppOnForeground);
            if (mIsAppOnForegroundB != mLastAppOnForeground) { //app前后台切换时
                if (mIsAppOnForegroundB) {     //记录开始时间
                    mStartTime = System.currentTimeMillis() / 1000;
                } else {
                    LogUtil.d("onlin:mLastAppOnForeground" + " reportOnline  " + (System.currentTimeMillis() / 1000 - mStartTime));
                }
                mLastAppOnForeground = mIsAppOnForegroundB;
            }
        }
    };
    /**
     * Start of the current foreground session in epoch seconds. It stays 0 until the first
     * foreground transition.
     */
    private static long mStartTime;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: init");
        // Must be set before initX5Web and initBugly, which both read appContext.
        appContext = MainApp.this;
        initX5Web();
        // Runs before initBugly, because Bugly is given Constants.channel.
        initChannel();
        registerJSBridge();
        initBugly();
        WXHelper.init();


        // If OAID init fails, the stack trace is printed and startup carries on.
        try {
            JLibrary.InitEntry(this);//oaid
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sends the startup online report. The lifecycle callbacks later report again on each
        // return to foreground and call stopRunnable on each switch to background.
        HttpApi.getInstance().reportGameOnline();//live
        registerActivityLifecycleCallbacks();//status
    }

    private void initChannel() {
        // A null or empty channel from the APK falls back to "test".
        Constants.channel = PackerNg.getChannel(MainApp.this);
        if (TextUtils.isEmpty(Constants.channel)) {
            Constants.channel = "test";
        }
        LogUtil.d(" Constants.channel " + Constants.channel);
    }

    private void preinitX5WebCore() {
        // Does nothing if the TBS core is already initialized.
        if (!QbSdk.isTbsCoreInited()) {
            Log.e("x5WebApp", "预加载中...preinitX5WebCore");
            QbSdk.preInit(getApplicationContext(), new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    Log.d("x5WebApp", "onCoreInitFinished ");
                }

                @Override
                public void onViewInitFinished(boolean isSuccess) {
                    Log.d("x5WebApp", "onViewInitFinished ");
                    // The flag is set whether or not init succeeded. Only the pending callback is
                    // run, and it is cleared so it runs once.
                    isX5Init = true;
                    if (x5InitCb != null) {
                        x5InitCb.initCbFinished();
                        x5InitCb = null;
                    }
                }
            });
        }
    }

    /**
     * Configures the X5 (TBS) web core and starts its initialization and download.
     */
    public static void initX5Web() {
        Log.d("x5WebApp", "initX5Web ");
        // TBS settings must be applied before initX5Environment is called below.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isSuccess) {
                Log.d("x5WebApp", " onViewInitFinished is " + isSuccess);
                Log.d("x5WebApp", " onViewInitFinished QbSdk.getTbsVersion " + QbSdk.getTbsVersion(appContext));
                // X5 counts as initialized even on failure, and success or failure is only
                // reported through AppReport.
                isX5Init = true;
                if (isSuccess) {
                    AppReport.report("conversion", "X5InitSuccess");
                } else {
                    AppReport.report("conversion", "X5InitFail");
                }
                if (x5InitCb != null) {
                    Log.d("x5WebApp", " x5InitCb is " + isSuccess);
                    x5InitCb.initCbFinished();
                    // Cleared after its first use, so if the download-finish path also fires, the
                    // callback does not run twice.
                    x5InitCb = null;
                }
            }

            @Override
            public void onCoreInitFinished() {
                Log.d("x5WebApp", " onCoreInitFinished  ");
            }
        };
        QbSdk.initX5Environment(appContext.getApplicationContext(), callback);
        // Lets the X5 core download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onDownloadFinish(int stateCode) {
                Log.d("x5WebApp", "onDownloadFinish -->下载X5内核完成：" + stateCode);
                // A finished core download also marks X5 as ready and releases any waiting
                // callback.
                isX5Init = true;
                if (x5InitCb != null) {
                    x5InitCb.initCbFinished();
                    x5InitCb = null;
                }
            }

            @Override
                    public void onInstallFinish(int stateCode) {
                Log.d("x5WebApp", "onInstallFinish -->安装X5内核进度：" + stateCode);
            }

            @Override
            public void onDownloadProgress(int progress) {
                Log.d("x5WebApp", "onDownloadProgress -->下载X5内核进度：" + progress);

            }

        });
    }

    private void registerJSBridge() {
        JsBridgeConfig.getSetting().setProtocol("MyBridge")
                .registerDefaultModule(
                        CSStaticModule.class,
                        ListenerModule.class,
                        NativeModule.class)
                .debugMode(false);
    }

    private void initBugly() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
        strategy.setAppChannel(Constants.channel);
        strategy.setAppVersion("2.4.2");
        strategy.setAppPackageName("com.dorvenix.kxddx");

        // The false argument keeps Bugly out of its debug mode.
        CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes in secondary dex files can be loaded
        // before onCreate runs.
        MultiDex.install(base);
    }

    /**
     * Number of started but not yet stopped activities. Moving between 0 and 1 marks a foreground
     * or background switch.
     */
    private int foregroundActivityCount = 0;

    public void registerActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(final Activity activity) {
                // Seeing 0 here means the app is returning from the background. backgroundTime > 0
                // skips the first launch, when the app has never been in the background.
                if (foregroundActivityCount == 0) {
                    foregroundTime = DateUtil.getTimeMillisInt();
                    if (backgroundTime > 0) {
                        // Example: backgrounded at 1,000,000 and foregrounded at 1,200,000 gives a
                        // delta of 200,000. That is at least reStartDeltaTime, so the app
                        // restarts. A delta of 100,000 skips the restart, and a splash ad is
                        // flagged once pauseCount is at least 2.
                        double deltaTime = foregroundTime - backgroundTime;
                        LogUtil.d("switch to foreground foreground  deltaTime  11: " + deltaTime);
                        HttpApi.getInstance().reportGameOnline();
                        // Stops the music service that onActivityStopped started on the way to the
                        // background.
                        stopService(new Intent(appContext, PlayerMusicService.class));
                        if (deltaTime >= reStartDeltaTime) {
                            LogUtil.d("switch to foreground  deltaTime  : " + deltaTime);
                            // Resets the background timestamp to now, so the next time away is
                            // measured from this restart.
                            backgroundTime = DateUtil.getTimeMillisInt();
                            reStartApp();
                            // Counted here too, or the stop of the old activity reads as a switch to background.
                            foregroundActivityCount++;
                            return;
                        }else if (pauseCount >= 2){
                            AdManager.setShowSplashAd();
                        }
                    }
                }
                foregroundActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Reaching 0 means the last visible activity stopped, so the app has gone to the
                // background.
                foregroundActivityCount--;
                if (foregroundActivityCount == 0) {
                    backgroundTime = DateUtil.getTimeMillisInt();
                    LogUtil.d("switch to background   : " + backgroundTime);
                    // Stops HttpApi's online runnable. The next foreground switch restarts
                    // reporting with reportGameOnline.
                    HttpApi.getInstance().stopRunnable();

                    Intent intent = new Intent(appContext, PlayerMusicService.class);
                    startService(intent);
                    // From the second background switch on, AdManager records the pause time. This
                    // pairs with the setShowSplashAd check in onActivityStarted.
                    pauseCount++;
                    if (pauseCount >=2){
                        AdManager.setPauseTime();
                    }

                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Number of switches to the background since the process started. It is never reset.
     */
    private int pauseCount = 0;

    /**
     * 0.0 means the app has never been in the background. Both times come from
     * DateUtil.getTimeMillisInt.
     */
    private double backgroundTime = 0.0;
    private double foregroundTime = 0.0;
    /**
     * 3 * 60 * 1000 = 180,000, which is three minutes when the times are in milliseconds.
     */
    private int reStartDeltaTime = 3 * 60 * 1000;

    private void reStartApp() {
        // The no-argument Handler binds to the current thread's looper. Lifecycle callbacks run on
        // the main thread, so the task is posted there.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(appContext.getApplicationContext(), SplashActivity.class);
                // After 100 ms, the current activity launches SplashActivity and then finishes
                // itself, which restarts the UI flow.
                BaseActivity.getCurrentActivity().startActivity(intent);
                BaseActivity.getCurrentActivity().finish();
            }
        }, 100);

    }

    /**
     * Each call cancels the pending check and schedules a new one in 1 s. Rapid toggles therefore
     * collapse into a single check of the final value.
     */
    public static void setAppOnForeground(boolean foreground) {
        mIsAppOnForegroundB = foreground;
        if (mHandler != null) {
            mHandler.removeCallbacks(appOnForegroundCheckRunnable);
            mHandler.postDelayed(appOnForegroundCheckRunnable, 1000);
        }
    }

}
