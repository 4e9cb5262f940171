// Stands in for the analytics core's configuration: the context, app id and channel it reports with.
package com.tendcloud.tenddata.game;

import android.content.Context;

public class SdkConfig {
	public static Context context;

	static String gameAnalyticsAppId;

	static String channelId;

	public static void setGameAnalyticsAppId(String appId) {
		gameAnalyticsAppId = appId;
	}

	public static void setChannelId(String channel) {
		channelId = channel;
	}
}
