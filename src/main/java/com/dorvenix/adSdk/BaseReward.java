/*
 * Shared static state and helpers for the ad wrappers below. A single listener, adCb, receives
 * every result as JSON; a start and end timestamp measure how long an ad stayed on screen; a
 * main-looper handler posts UI work. Subclasses call markStartTime when playback starts and
 * markEndTime when the ad closes, which reports the elapsed time and then clears both stamps.
 * Because every field is static, all ad types share one listener, one click flag and one timer.
 */
package com.dorvenix.adSdk;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.dorvenix.http.HttpApi;
import com.dorvenix.kwaiSdk.KwaiSDK;
import com.dorvenix.kxddx.MainApp;
import com.dorvenix.kxddx.R;
import com.dorvenix.utils.DateUtil;
import com.dorvenix.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaseReward {

    public static final String TAG = BaseReward.class.getSimpleName();
    /**
     * Static and shared by every subclass, so storing a listener for one ad replaces any other;
     * while it is null, adCallback returns without doing anything.
     */
    public static AdListener adCb = null;
    public static boolean isNative = false;
    protected static double startTime = 0;
    protected static double endTime = 0;
    public static boolean isClickAd= false;

    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    public static void markStartTime(){
        startTime = DateUtil.getTimeMillisInt();
    }

    /**
     * Marks the end of the shown ad and reports the time it was shown.
     */
    public static void markEndTime(){
        endTime = DateUtil.getTimeMillisInt();
        reportOnline();
    }

    /**
     * Clamps the shown time to at most 60000 ms before reporting: 45000 is sent as is, 90000 is
     * sent as 60000, and zero or negative sends nothing.
     */
    public static void reportOnline(){
        double t = endTime - startTime;
        Log.d("HttpA","onAdClose: "+t);
        if(t>0 && t <= 60000){
            HttpApi.getInstance().gameReportOnline(t);
        }
        if(t > 60000){
            HttpApi.getInstance().gameReportOnline(60000.0);
        }
        // Clearing both stamps keeps the next report from reusing this ad's times.
        resetTimer();
    }

    public static void resetTimer(){
        endTime = 0;
        startTime = 0;
    }

    /**
     * Wraps code and message into {"code": ..., "msg": ...} JSON for the stored listener.
     */
    public static void adCallback(int code, int msgId) {
        if (null == adCb) {
            return;
        }
        // 101 with a reward message: a reward video granted its reward.
        if (code == 101 && (msgId == R.string.reward_single || msgId == R.string.reward_double)) {
            new KwaiSDK().watchRewardVideo();
        }

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("code", code);
        Resources resources = MainApp.appContext.getResources();
        // msgId must be a string resource id; getString throws Resources.NotFoundException
        // otherwise.
        String msg = resources.getString(msgId);
        data.put("msg", msg);
        JSONObject retJson = new JSONObject(data);
        adCb.adCallback(retJson.toString());
    }

    /**
     * Posting to the main looper lets SDK callbacks on any thread show the toast; the gravity is
     * set afterwards on the toast that ToastUtil keeps.
     */
    public static void showMsg(){
        if(TextUtils.isEmpty(AdConstants.rewardTipMsg)){
            return;
        }
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMsg(MainApp.appContext,AdConstants.rewardTipMsg);
                ToastUtil.mToast.setGravity(Gravity.CENTER, 0, 0);
            }
        });
    }
}
