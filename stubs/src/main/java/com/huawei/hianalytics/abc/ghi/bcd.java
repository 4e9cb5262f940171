// Stands in for the analytics core's app events: upgrade and first open, queued or streamed.
package com.huawei.hianalytics.abc.ghi;

import android.os.Bundle;

public class bcd {
    private static final bcd INSTANCE = new bcd();

    public static bcd abc() {
        return INSTANCE;
    }

    /** Streamed upgrade event; the new version is recorded. */
    public void abc(String tag, int type, String name, String from, String to) {
        cde.all.get(tag).abc(type, name, versions(from, to), System.currentTimeMillis());
    }

    /** Queued upgrade event; the new version is recorded. */
    public void abc(String tag, String name, String from, String to) {
        cde.all.get(tag).abc(0, name, versions(from, to));
    }

    /** Streamed first-open event. */
    public void abc(String tag, int type, String name) {
        cde.all.get(tag).abc(type, name, new Bundle(), System.currentTimeMillis());
    }

    /** Queued first-open event. */
    public void abc(String tag, String name) {
        cde.all.get(tag).abc(0, name, new Bundle());
    }

    private static Bundle versions(String from, String to) {
        com.huawei.hianalytics.abc.abc.bcd.abc(to);
        Bundle bundle = new Bundle();
        bundle.putString("_old_ver", from);
        bundle.putString("_new_ver", to);
        return bundle;
    }
}
