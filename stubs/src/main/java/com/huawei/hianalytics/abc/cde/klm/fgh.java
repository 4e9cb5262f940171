// Stands in for the analytics core's collector URL check.
package com.huawei.hianalytics.abc.cde.klm;

import android.util.Patterns;

public class fgh {
    /** An https URL of a well-formed host. */
    public static boolean abc(String url) {
        return url != null && url.startsWith("https://") && Patterns.WEB_URL.matcher(url).matches();
    }
}
