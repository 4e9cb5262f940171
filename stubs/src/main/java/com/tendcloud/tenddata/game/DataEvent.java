// Stands in for the analytics core's game events: each keeps the fields it is built with, the account as it is then.
package com.tendcloud.tenddata.game;

import com.tendcloud.tenddata.TDGAAccount;

import org.json.JSONObject;

public class DataEvent {
	final JSONObject fields;

	DataEvent(String session, TDGAAccount account, String missionId, Object... pairs) {
		fields = HandlerProvider.put(HandlerProvider.json(pairs), "session", session,
				"account", HandlerProvider.account(account), "mission", missionId);
	}

	public enum MissionStatus {
		START, COMPLETED, FAILED
	}

	public static class ItemPurchase extends DataEvent {
		public ItemPurchase(String session, TDGAAccount account, String missionId, double price, String item, int number) {
			super(session, account, missionId, "price", price, "item", item, "number", number);
		}
	}

	public static class ItemUse extends DataEvent {
		public ItemUse(String session, TDGAAccount account, String missionId, String item, int number) {
			super(session, account, missionId, "item", item, "number", number);
		}
	}

	public static class MissionAction extends DataEvent {
		public MissionAction(String session, TDGAAccount account, String missionId, String cause, long duration,
				MissionStatus status) {
			super(session, account, missionId, "cause", cause, "duration", duration, "status", status.name());
		}
	}

	public static class AccountUpdate extends DataEvent {
		public AccountUpdate(String session, TDGAAccount account) {
			super(session, account, null);
		}
	}

	public static class LevelUp extends DataEvent {
		public LevelUp(String session, TDGAAccount account, String missionId, int previousLevel, long duration) {
			super(session, account, missionId, "previousLevel", previousLevel, "duration", duration);
		}
	}
}
