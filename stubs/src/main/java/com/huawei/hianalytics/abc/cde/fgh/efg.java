// Stands in for the analytics core's upload URL table: URLs kept by tag.
package com.huawei.hianalytics.abc.cde.fgh;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class efg {
    private static final efg INSTANCE = new efg();

    private final Map<String, String> urls = new HashMap<String, String>();

    public static efg abc() {
        return INSTANCE;
    }

    public synchronized void abc(String tag, String[] list) {
        urls.put(tag, TextUtils.join(",", list));
    }

    /** The URLs of the tag as one comma-separated string. */
    public synchronized String abc(String tag) {
        return urls.get(tag);
    }
}
