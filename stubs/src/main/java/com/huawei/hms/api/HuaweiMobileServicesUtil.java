// Stands in for the mobile services kit's availability check: looks for its package on the device.
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

public class HuaweiMobileServicesUtil {
    /** 0 when the services package is installed at that version code or newer, 1 when missing, 2 when too old. */
    public static int isHuaweiMobileServicesAvailable(Context context, int minVersion) {
        try {
            return context.getPackageManager().getPackageInfo("com.huawei.hwid", 0).versionCode >= minVersion ? 0 : 2;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
