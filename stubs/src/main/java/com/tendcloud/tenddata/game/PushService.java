// Stands in for the push core's service: starts the push manager for the product that uses it.
package com.tendcloud.tenddata.game;

import android.content.Context;

public class PushService {
	public static String productType;

	public static void startPushService(Context context) {
		PushManager.init(context);
	}
}
