/*
 * Initialises the Meishu SDK with the application context and configured app id, then sets
 * download mode 2 and enables debug logging.
 */
package com.dorvenix.adSdk.ms;

import com.dorvenix.adSdk.AdConstants;
import com.dorvenix.kxddx.MainApp;
import com.meishu.sdk.core.AdSdk;

//美数 的 初始化类
public class PcMsAd {

    public static void initMsAdSdk() {
        //初始化SDK
        AdSdk.init(MainApp.appContext, AdConstants.msAd_appId,false,false);
        // 设置下载模式
        AdSdk.setDownloadMode(2);
        // 开启Debug日志
        AdSdk.setDebug(true);
    }
}
