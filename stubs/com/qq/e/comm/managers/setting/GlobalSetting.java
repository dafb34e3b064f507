// Stand-in for the GDT ad SDK (not served by any registry): only the members the app calls.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static int channel;

    private GlobalSetting() {
    }

    public static void setChannel(int channel) {
        GlobalSetting.channel = channel;
    }
}
