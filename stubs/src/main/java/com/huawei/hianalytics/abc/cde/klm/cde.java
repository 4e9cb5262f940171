// Stands in for the analytics core's parameter checks: length and pattern.
package com.huawei.hianalytics.abc.cde.klm;

import android.text.TextUtils;

public class cde {
    /** True for a non-empty value no longer than maxLength. */
    public static boolean abc(String name, String value, int maxLength) {
        return !TextUtils.isEmpty(value) && value.length() <= maxLength;
    }

    /** The value when it matches the pattern, else the default. */
    public static String abc(String name, String value, String regex, String defaultValue) {
        if (value != null && value.matches(regex)) {
            return value;
        }
        com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk", name + " is invalid, default used");
        return defaultValue;
    }
}
