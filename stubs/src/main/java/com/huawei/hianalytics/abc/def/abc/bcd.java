// Stands in for the analytics core's instance id renewal.
package com.huawei.hianalytics.abc.def.abc;

import java.util.UUID;

public class bcd {
    private static final bcd INSTANCE = new bcd();

    public static bcd abc() {
        return INSTANCE;
    }

    /** A new instance id. */
    public void efg() {
        com.huawei.hianalytics.abc.cde.ijk.abc.abc(com.huawei.hianalytics.abc.abc.bcd.ijk(), "core_settings", "instance_id",
                UUID.randomUUID().toString());
    }
}
