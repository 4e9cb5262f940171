// Stands in for the analytics core's user property check.
package com.huawei.hianalytics.abc.cde.klm;

public class bcd {
    /** A key of a letter then up to 255 letters, digits or underscores, and a value of at most 256 characters. */
    public static boolean abc(String key, String value) {
        return key != null && key.matches("[a-zA-Z][a-zA-Z0-9_]{0,255}") && value != null && value.length() <= 256;
    }
}
