// Stands in for the analytics core's app state: the context handed over at init and the app versions.
package com.huawei.hianalytics.abc.abc;

import android.content.Context;
import android.content.pm.PackageManager;

public class bcd {
    private static Context context;

    /** Hands the application context over to the core. */
    public static void abc(Context appContext) {
        context = appContext;
    }

    public static Context ijk() {
        return context;
    }

    /** The installed app version. */
    public static String bcd() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The app version the core last recorded. */
    public static String fgh() {
        return com.huawei.hianalytics.abc.cde.ijk.abc.cde(context, "core_settings", "app_ver", "");
    }

    /** Records the app version. */
    public static void abc(String version) {
        com.huawei.hianalytics.abc.cde.ijk.abc.abc(context, "core_settings", "app_ver", version);
    }
}
