/*
 * Starts the GDT SDK with the application context and the app id from AdConstants.
 * AdManager.initAdSdk calls it at launch, before any GDT reward video.
 */
package com.dorvenix.adSdk.gdt;

import com.dorvenix.adSdk.AdConstants;
import com.dorvenix.kxddx.MainApp;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;

public class PcGdtAd {
    /**
     * Registers the shared GDT app id used by every GDT ad; the channel value is passed as is.
     */
    public static void initGdt(){
        GDTADManager.getInstance().initWith(MainApp.appContext, AdConstants.gdtAd_appId);
        GlobalSetting.setChannel(999);
    }
}
