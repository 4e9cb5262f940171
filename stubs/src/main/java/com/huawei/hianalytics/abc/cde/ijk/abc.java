// Stands in for the analytics core's preference store: values in the app's private SharedPreferences.
package com.huawei.hianalytics.abc.cde.ijk;

import android.content.Context;
import android.content.SharedPreferences;

public class abc {
    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean bcd(Context context, String file, String key, boolean defaultValue) {
        return prefs(context, file).getBoolean(key, defaultValue);
    }

    public static String cde(Context context, String file, String key, String defaultValue) {
        return prefs(context, file).getString(key, defaultValue);
    }

    public static void abc(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).commit();
    }

    public static void abc(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).commit();
    }

    public static void abc(Context context, String file, String key) {
        prefs(context, file).edit().remove(key).commit();
    }
}
