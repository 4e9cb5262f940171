// Stands in for the analytics core's start-up: the app version is recorded on the first run.
package com.huawei.hianalytics.abc.def.abc;

public class efg {
    private static final efg INSTANCE = new efg();

    public static efg abc() {
        return INSTANCE;
    }

    public void cde() {
        if (com.huawei.hianalytics.abc.abc.bcd.fgh().isEmpty()) {
            com.huawei.hianalytics.abc.abc.bcd.abc(com.huawei.hianalytics.abc.abc.bcd.bcd());
        }
    }
}
