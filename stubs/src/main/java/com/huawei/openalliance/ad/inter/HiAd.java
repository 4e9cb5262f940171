// Stands in for the ad SDK's entry point: log and user-info settings.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.util.Log;

public class HiAd {
    private static HiAd instance;
    boolean log, userInfo;
    int logLevel;

    public static HiAd getInstance(Context context) {
        if (instance == null) {
            instance = new HiAd();
        }
        return instance;
    }

    public void initLog(boolean log, int logLevel) {
        this.log = log;
        this.logLevel = logLevel;
        Log.i("HiAd", "log " + (log ? "on" : "off") + ", level " + logLevel);
    }

    public void enableUserInfo(boolean userInfo) {
        this.userInfo = userInfo;
    }
}
