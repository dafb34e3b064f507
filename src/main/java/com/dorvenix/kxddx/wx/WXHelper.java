/*
 * Registers the app id from Constants with the WeChat SDK through a fresh IWXAPI and only logs the
 * outcome; the API object is not kept.
 */
package com.dorvenix.kxddx.wx;

import com.dorvenix.Constants;
import com.dorvenix.kxddx.MainApp;
import com.dorvenix.utils.LogUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXHelper {
    /**
     * Registers the app with WeChat; the answer is false where no WeChat app is installed.
     */
    public static void init() {
        IWXAPI api = WXAPIFactory.createWXAPI(MainApp.appContext, Constants.wx_appId, true);
        LogUtil.d("WXHelper registerApp " + api.registerApp(Constants.wx_appId));
    }
}
