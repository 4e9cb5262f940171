// Stands in for the analytics core's debug mode switch: a system property naming the app's package.
package com.huawei.hianalytics.abc.def.abc;

import android.content.Context;
import android.os.SystemProperties;

public class cde {
    public static boolean efg(Context context) {
        return context.getPackageName().equals(SystemProperties.get("debug.huawei.hms.analytics.app"));
    }
}
