// Stands in for the analytics core's controller: keeps every message it is sent, in order, as a JSON list in the app's private preferences (the queue an upload would send).
package com.tendcloud.tenddata.game;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandlerProvider {
	/** The file and key of the kept list. */
	private static final String QUEUE_FILE = "td_game_queue";
	private static final String QUEUE_KEY = "events";

	private static final String[] TYPES = { "startup", "pageStart", "pageEnd", null, null, "event",
			"chargeRequest", "chargeSuccess", "reward", "mission", "itemPurchase", "itemUse",
			"accountSwitch", "accountUpdate", "gameServer", "levelUp" };

	private static Handler handler;

	public static synchronized Handler getHandler() {
		if (handler == null) {
			handler = new Handler(TalkingDataGA.controllerThread.getLooper()) {
				@Override
				public void handleMessage(Message msg) {
					handle(msg.what == 100 ? 0 : msg.what, msg.obj);
				}
			};
		}
		return handler;
	}

	private static void handle(int what, Object obj) {
		JSONObject entry;
		if (obj instanceof DataEvent) {
			entry = json("data", ((DataEvent) obj).fields);
		} else if (obj instanceof TDGAAccount.AccountSwitch) {
			TDGAAccount.AccountSwitch accountSwitch = (TDGAAccount.AccountSwitch) obj;
			entry = json("previous", account(accountSwitch.previous), "current", account(accountSwitch.current));
		} else if (obj instanceof TDGAAccount) {
			entry = json("account", account((TDGAAccount) obj));
		} else if (what == 1 || what == 2) {
			SessionManager.onPage(what == 1, (String) obj, SystemClock.elapsedRealtime());
			entry = json("page", obj, "session", SessionManager.currentSession);
		} else {
			entry = json();
		}
		keep(TYPES[what], entry);
	}

	static synchronized void keep(String type, JSONObject entry) {
		try {
			JSONArray list = new JSONArray(PrefStore.getString(TalkingDataGA.appContext, QUEUE_FILE, QUEUE_KEY, "[]"));
			list.put(entry.put("type", type));
			PrefStore.putString(TalkingDataGA.appContext, QUEUE_FILE, QUEUE_KEY, list.toString());
		} catch (JSONException e) {
			DebugLog.error("keep# ", type, " ", e.getMessage());
		}
	}

	/** A JSON object of name, value pairs; null values are left out. */
	static JSONObject json(Object... pairs) {
		return put(new JSONObject(), pairs);
	}

	static JSONObject put(JSONObject object, Object... pairs) {
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				object.put((String) pairs[i], pairs[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return object;
	}

	static JSONObject account(TDGAAccount account) {
		return account == null ? null : json("id", account.getAccountId(), "level", account.getLevel(),
				"name", account.getAccountName(), "type", account.getAccountType().name(),
				"age", account.getAge(), "gender", account.getGender().name(), "server", account.getGameServer());
	}
}
