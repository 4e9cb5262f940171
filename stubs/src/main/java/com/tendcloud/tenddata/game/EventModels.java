// Stands in for the analytics core's charge, reward and custom events: each keeps the fields it is built with.
package com.tendcloud.tenddata.game;

import com.tendcloud.tenddata.TDGAAccount;

import org.json.JSONObject;

import java.util.Map;

public class EventModels {

	public enum ChargeStatus {
		REQUEST, SUCCESS
	}

	public static class ChargeEvent extends DataEvent {
		public ChargeEvent(String session, TDGAAccount account, String missionId, String orderId, String iapId,
				double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType,
				ChargeStatus status) {
			super(session, account, missionId, "orderId", orderId, "iapId", iapId, "currencyAmount", currencyAmount,
					"currencyType", currencyType, "virtualCurrencyAmount", virtualCurrencyAmount,
					"paymentType", paymentType, "status", status.name());
		}
	}

	public static class RewardEvent extends DataEvent {
		public RewardEvent(String session, TDGAAccount account, String missionId, double amount, String reason) {
			super(session, account, missionId, "amount", amount, "reason", reason);
		}
	}

	public static class CustomEvent extends DataEvent {
		public CustomEvent(String session, TDGAAccount account, String eventId, Map map) {
			super(session, account, null, "id", eventId, "values", map == null ? null : new JSONObject(map));
		}
	}
}
