// Stands in for the analytics core's analytics instance: events queued in order in the app's preferences, handed over in batches.
package com.huawei.hianalytics.abc.ghi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class cde {
    /** The instances by tag. */
    public static final Map<String, cde> all = new HashMap<String, cde>();

    private final SharedPreferences store;

    private final String queue;

    private final String sent;

    private final Map<String, Object> header = new HashMap<String, Object>();

    public cde(Context context, String tag, String url, String appId, String channel) {
        store = context.getSharedPreferences("core_events", Context.MODE_PRIVATE);
        queue = tag + "_queue";
        sent = tag + "_sent";
        header.put("url", url);
        header.put("app_id", appId);
        header.put("channel", channel);
        all.put(tag, this);
    }

    /** Queues an event. */
    public void abc(int type, String name, Bundle bundle) {
        queue(type, name, bundle, System.currentTimeMillis());
    }

    /** Queues an event of the given time. */
    public void queue(int type, String name, Bundle bundle, long time) {
        add(queue, event(type, name, bundle, time));
    }

    /** Streams an event: handed over at once, a batch of its own. */
    public void abc(int type, String name, Bundle bundle, long time) {
        add(sent, batch(new JSONArray().put(event(type, name, bundle, time))));
    }

    /** Flush: the queue is handed over as one batch (the upload goes to the sent store). */
    public synchronized void abc(int type) {
        JSONArray events = list(queue);
        if (events.length() > 0) {
            add(sent, batch(events));
            abc();
        }
    }

    /** Clear: the queue is dropped. */
    public synchronized void abc() {
        store.edit().remove(queue).commit();
    }

    @SuppressWarnings("deprecation")
    private static JSONObject event(int type, String name, Bundle bundle, long time) {
        Map<String, Object> params = new HashMap<String, Object>();
        for (String key : bundle.keySet()) {
            params.put(key, String.valueOf(bundle.get(key)));
        }
        Map<String, Object> event = new HashMap<String, Object>();
        event.put("type", type);
        event.put("name", name);
        event.put("time", time);
        event.put("params", new JSONObject(params));
        return new JSONObject(event);
    }

    private JSONObject batch(JSONArray events) {
        Map<String, Object> batch = new HashMap<String, Object>(header);
        batch.put("events", events);
        return new JSONObject(batch);
    }

    private JSONArray list(String key) {
        try {
            return new JSONArray(store.getString(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private synchronized void add(String key, JSONObject item) {
        store.edit().putString(key, list(key).put(item).toString()).commit();
    }
}
