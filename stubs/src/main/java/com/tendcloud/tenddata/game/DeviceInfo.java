// Stands in for the analytics core's device id: a random id made once and kept in preferences.
package com.tendcloud.tenddata.game;

import android.content.Context;

import java.util.UUID;

public class DeviceInfo {

	public static synchronized String getDeviceId(Context context) {
		String id = PrefStore.getString(context, DeviceInitializer.FILE, "deviceId", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			PrefStore.putString(context, DeviceInitializer.FILE, "deviceId", id);
		}
		return id;
	}
}
