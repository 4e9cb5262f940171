// Stands in for the analytics core's logger: info, warn and error lines in the Android log.
package com.huawei.hianalytics.abc.cde.efg;

import android.util.Log;

public class abc {
    public static void bcd(String tag, String message) {
        Log.i(tag, message);
    }

    public static void cde(String tag, String message) {
        Log.w(tag, message);
    }

    public static void def(String tag, String message) {
        Log.e(tag, message);
    }
}
