// Stands in for the analytics core's settings: kept in the app's core_settings preferences.
package com.huawei.hianalytics.abc.cde.cde.abc;

public class bcd {
    private static void put(String key, String value) {
        com.huawei.hianalytics.abc.cde.ijk.abc.abc(com.huawei.hianalytics.abc.cde.bcd.abc.bcd(), "core_settings", key, value);
    }

    public void a(String pushToken) {
        put("push_token", pushToken);
    }

    public void klm(String productId) {
        put("product_id", productId);
    }

    public void lmn(String resourceId) {
        put("resource_id", resourceId);
    }

    public void b(String clientId) {
        put("client_id", clientId);
    }

    public void hij(String referrer) {
        put("referrer", referrer);
    }

    public void ijk(String installTime) {
        put("install_time", installTime);
    }
}
