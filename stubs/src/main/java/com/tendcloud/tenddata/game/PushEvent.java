// Stands in for the push core's reports: a push id report or an event on a push message, with its fields.
package com.tendcloud.tenddata.game;

import org.json.JSONObject;

public class PushEvent {
	public enum Type {
		ARRIVED, CANCEL, CLICK, INAPP_DURATION
	}

	final JSONObject fields;

	public PushEvent(String sign, String url, Type type, int duration) {
		fields = HandlerProvider.json("sign", sign, "url", url, "event", type.name(), "duration", duration);
	}

	public PushEvent(String appId, String pushId, String pushType) {
		fields = HandlerProvider.json("appId", appId, "pushId", pushId, "pushType", pushType);
	}
}
