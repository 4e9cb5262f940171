// Stands in for the analytics core's screen tracker: sessions by activity time, screen-enter events.
package com.huawei.hianalytics.abc.bcd;

import android.app.Activity;
import android.os.Bundle;

public class abc {
    private static final abc INSTANCE = new abc();

    private long sessionStart;

    private long lastTime;

    public static abc abc() {
        return INSTANCE;
    }

    /** A new session starts after the idle timeout or when the session has lasted its duration. */
    public synchronized void bcd(Activity activity, long time) {
        if (time - lastTime > cde.abc().timeout || time - sessionStart > cde.abc().duration) {
            sessionStart = time;
        }
        lastTime = time;
    }

    public synchronized void abc(Activity activity, String page, String screenClass, Bundle bundle, long time) {
        bundle.putString("_screen_name", page);
        bundle.putString("_screen_class", screenClass);
        bundle.putLong("_session", sessionStart);
        for (com.huawei.hianalytics.abc.ghi.cde instance : com.huawei.hianalytics.abc.ghi.cde.all.values()) {
            instance.queue(0, "$EnterScreen", bundle, time);
        }
    }
}
