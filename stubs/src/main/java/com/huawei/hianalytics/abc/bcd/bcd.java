// Stands in for the analytics core's app-level state: the Application, collection switch and new-user state.
package com.huawei.hianalytics.abc.bcd;

import android.app.Application;

public class bcd {
    private static final bcd INSTANCE = new bcd();

    public static bcd abc() {
        return INSTANCE;
    }

    public void abc(Application application) {
        com.huawei.hianalytics.abc.abc.bcd.abc(application);
    }

    /** Collection on or off. */
    public void bcd(boolean enabled) {
        com.huawei.hianalytics.abc.cde.ijk.abc.abc(com.huawei.hianalytics.abc.abc.bcd.ijk(), "core_settings", "collection", enabled);
    }

    public void abc(boolean newUser) {
        com.huawei.hianalytics.abc.cde.ijk.abc.abc(com.huawei.hianalytics.abc.abc.bcd.ijk(), "core_settings", "new_user", newUser);
    }
}
