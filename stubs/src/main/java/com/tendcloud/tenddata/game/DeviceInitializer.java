// Stands in for the analytics core's device state: the device's account id, each account's game server and the mission in progress, kept in preferences.
package com.tendcloud.tenddata.game;

import android.content.Context;

public class DeviceInitializer {
	static final String FILE = "td_game_device";

	private static Context context;

	public static void init(Context context) {
		DeviceInitializer.context = context.getApplicationContext();
	}

	/** "" before any account is set. */
	public static String getAccountId() {
		return PrefStore.getString(context, FILE, "accountId", "");
	}

	public static void setAccountId(String accountId) {
		PrefStore.putString(context, FILE, "accountId", accountId);
	}

	public static String getGameServer(String accountId) {
		return PrefStore.getString(context, FILE, "gameServer_" + accountId, "");
	}

	public static void setGameServer(String accountId, String gameServer) {
		PrefStore.putString(context, FILE, "gameServer_" + accountId, gameServer);
	}

	public static void setMissionId(String missionId) {
		PrefStore.putString(context, FILE, "missionId", missionId);
	}
}
