// Stands in for the analytics core's holder of its settings.
package com.huawei.hianalytics.abc.cde.cde.abc;

public class abc {
    private static final abc INSTANCE = new abc();

    private final bcd settings = new bcd();

    public static abc abc() {
        return INSTANCE;
    }

    public bcd cde() {
        return settings;
    }
}
