// Stands in for the analytics core's session rules: idle timeout and longest duration.
package com.huawei.hianalytics.abc.bcd;

public class cde {
    private static final cde INSTANCE = new cde();

    long timeout = 30 * 60 * 1000L;

    long duration = 6 * 60 * 60 * 1000L;

    public static cde abc() {
        return INSTANCE;
    }

    public void abc(long interval) {
        timeout = interval;
    }

    public void bcd(long max) {
        duration = max;
    }
}
