package com.tendcloud.tenddata;

import android.os.Handler;
import android.os.Message;

import com.tendcloud.tenddata.game.DataEvent;
import com.tendcloud.tenddata.game.DebugLog;
import com.tendcloud.tenddata.game.HandlerProvider;
import com.tendcloud.tenddata.game.SessionManager;

/**
 * Reports purchases and uses of game items (props), together with the
 * current account and mission.
 * 
 */
public final class TDGAItem {	
	/**
	 * Call this API once the player purchases a kind of props.
	 * 
	 * @param item
	 *            String type. Prop name.
	 * @param itemNumber
	 *            Int type. The quantity of the purchased props.
	 * @param priceInVirtualCurrency
	 *            Double type. The price of the purchased props. */
	
	public static void onPurchase(String item, int itemNumber,
			double priceInVirtualCurrency) {
		
		// Nothing is sent before init. Arguments are forwarded unchecked, together with the
		// current account and mission ID, as message 10.
		if (!TalkingDataGA.isInitialized()) {
			DebugLog.warn("TDGAItem.onPurchase()#SDK not initialized. ");
		} else {
			DebugLog
					.info("TDGAItem.onPurchase()# item:" + item
							+ " itemNumber:" + itemNumber + " priceInVirtualCurrency:"
							+ priceInVirtualCurrency);
			
			Handler handler = HandlerProvider.getHandler();
			handler.sendMessage(Message.obtain(
					handler,
					10,
					new DataEvent.ItemPurchase(SessionManager.currentSession,
                            TDGAAccount.currentAccount, TDGAMission.missionId, priceInVirtualCurrency, item, itemNumber)));
		}
	}

	/**
	 * Call this API once the player uses a kind of props.
	 * 
	 * @param item
	 *            String type. Prop name.
	 * @param itemNumber
	 *            Int type. The quantity of the used props. */
	
	public static void onUse(String item, int itemNumber) {
		if (!TalkingDataGA.isInitialized()) {
			DebugLog.warn("TDGAItem.onUse()#SDK not initialized. ");
		} else {
			DebugLog.info("TDGAItem.onUse()# item:" + item
					+ " itemNumber:" + itemNumber);
			
			// Same as onPurchase, but posted as message 11 with no price.
			Handler handler = HandlerProvider.getHandler();
			handler.sendMessage(Message.obtain(
					handler,
					11,
					new DataEvent.ItemUse(SessionManager.currentSession,
                            TDGAAccount.currentAccount, TDGAMission.missionId, item, itemNumber)));
		}
	}
}
