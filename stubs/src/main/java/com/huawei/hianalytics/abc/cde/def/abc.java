// Stands in for the analytics core's user properties: one JSON object in the app's core_settings preferences.
package com.huawei.hianalytics.abc.cde.def;

import org.json.JSONException;
import org.json.JSONObject;

public class abc {
    private static final abc INSTANCE = new abc();

    public static abc abc() {
        return INSTANCE;
    }

    public synchronized void abc(String key, String value) throws JSONException {
        com.huawei.hianalytics.abc.cde.ijk.abc.abc(com.huawei.hianalytics.abc.abc.bcd.ijk(), "core_settings", "user_profiles",
                bcd().put(key, value).toString());
    }

    /** All user properties. */
    public synchronized JSONObject bcd() throws JSONException {
        return new JSONObject(com.huawei.hianalytics.abc.cde.ijk.abc.cde(com.huawei.hianalytics.abc.abc.bcd.ijk(), "core_settings",
                "user_profiles", "{}"));
    }

    public synchronized void cde() {
        com.huawei.hianalytics.abc.cde.ijk.abc.abc(com.huawei.hianalytics.abc.abc.bcd.ijk(), "core_settings", "user_profiles");
    }
}
