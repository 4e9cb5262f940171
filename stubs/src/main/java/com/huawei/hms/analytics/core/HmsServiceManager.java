// Stands in for the analytics core's link to the mobile services kit: the registration is kept in the app's preferences.
package com.huawei.hms.analytics.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hms.analytics.core.exception.UploadUrlException;

import java.util.List;

public class HmsServiceManager {
    private final SharedPreferences store;

    private final List<String> urls;

    public HmsServiceManager(Context context, List<String> urls) throws UploadUrlException {
        if (urls == null || urls.isEmpty()) {
            throw new UploadUrlException("no upload url");
        }
        for (String url : urls) {
            if (!url.startsWith("https://")) {
                throw new UploadUrlException("not an https url: " + url);
            }
        }
        this.store = context.getSharedPreferences("hms_service", Context.MODE_PRIVATE);
        this.urls = urls;
    }

    public void register() {
        store.edit().putString("registered", TextUtils.join(",", urls)).commit();
    }

    public void unregister() {
        store.edit().remove("registered").commit();
    }
}
