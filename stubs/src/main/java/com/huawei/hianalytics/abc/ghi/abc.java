// Stands in for the analytics core's user id store.
package com.huawei.hianalytics.abc.ghi;

public class abc {
    private static final abc INSTANCE = new abc();

    public static abc abc() {
        return INSTANCE;
    }

    public void cde(String userId) {
        com.huawei.hianalytics.abc.cde.ijk.abc.abc(com.huawei.hianalytics.abc.abc.bcd.ijk(), "core_settings", "user_id", userId);
    }
}
