// Stands in for the analytics core's instance id: made once and kept in the app's core_settings preferences.
package com.huawei.hianalytics.abc.def.abc;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

import java.util.UUID;

public class abc {
    private static final abc INSTANCE = new abc();

    private Context context;

    public static abc abc() {
        return INSTANCE;
    }

    public void abc(Context appContext) {
        context = appContext;
    }

    /** The task of this app's instance id. */
    public synchronized Task<String> cde() {
        String id = com.huawei.hianalytics.abc.cde.ijk.abc.cde(context, "core_settings", "instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            com.huawei.hianalytics.abc.cde.ijk.abc.abc(context, "core_settings", "instance_id", id);
        }
        return new Task<String>(id);
    }
}
