// Stands in for the analytics core's component set-up: hands the context to push and keeps the first account set on the device.
package com.tendcloud.tenddata.game;

import android.content.Context;

public class ComponentInitializer {

	public static void init(Context context) {
		PushManager.init(context);
	}

	public static void onAccountSet() {
		HandlerProvider.keep("firstAccount", HandlerProvider.json("account", DeviceInitializer.getAccountId()));
	}
}
