// Stands in for the analytics core's access to the current Application.
package com.huawei.hianalytics.abc.cde.bcd;

import android.app.ActivityThread;
import android.app.Application;

public class abc {
    public static Application bcd() {
        return ActivityThread.currentApplication();
    }
}
