// Stands in for the analytics core's device info: the system language.
package com.huawei.hianalytics.abc.cde.bcd;

import android.content.Context;

public class cde {
    @SuppressWarnings("deprecation")
    public static String bcd(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
