/*
 * Reports when a mission begins, is completed or fails, as events posted to the shared handler
 * with message code 9. The static missionId keeps the mission in progress, and item and level-up
 * events read it. onBegin stores a mark of the account's game duration. onCompleted and onFailed
 * subtract that mark to get the mission's duration and then clear the ID. Every call is ignored
 * with a warning until the SDK is initialized.
 */
package com.tendcloud.tenddata;

import android.os.Handler;
import android.os.Message;

import com.tendcloud.tenddata.game.DataEvent;
import com.tendcloud.tenddata.game.DebugLog;
import com.tendcloud.tenddata.game.DeviceInitializer;
import com.tendcloud.tenddata.game.HandlerProvider;
import com.tendcloud.tenddata.game.SessionManager;

/**
 * Reports when a game mission begins, is completed or fails, and keeps the
 * ID of the mission in progress.
 * 
 */
public final class TDGAMission {
	
	/**
	 * An empty string means no mission is in progress. onBegin sets it, and onCompleted and
	 * onFailed reset it to empty.
	 */
	public static String missionId = "";

	/**
	 * Called when a mission starts
	 * 
	 * @param missionId
	 *            Mission id.*/
	
	public static void onBegin(String missionId) {

		if (!TalkingDataGA.isInitialized()) {
			DebugLog.warn("TDGAMission.onBegin()#SDK not initialized. ");
		} else {
			DebugLog.info("TDGAMission.onBegin()# missionId:" + missionId);
			
			Handler handler = HandlerProvider.getHandler();
			// The begin event carries an empty cause and a zero duration.
			handler.sendMessage(Message.obtain(
					handler,
					9,
					new DataEvent.MissionAction(SessionManager.currentSession,
                            TDGAAccount.currentAccount, missionId, "", 0l, DataEvent.MissionStatus.START)));

			DeviceInitializer.setMissionId(missionId);
			if (TDGAAccount.currentAccount != null) {
				// Saves the current game duration under "mission_duration_<id>" in the account's
				// preferences, which getMissionDuration later subtracts. For example, a begin at
				// 60000 ms of game time followed by a completion at 150000 ms reports 90000.
				TDGAAccount.currentAccount.setMissionStart(missionId);
			}
			TDGAMission.missionId = missionId;
		}
	}

	/**
	 * Called when a mission is finished
	 * 
	 * @param missionId
	 *            Mission id. */
	
	public static void onCompleted(String missionId) {

		if (!TalkingDataGA.isInitialized()) {
			DebugLog.warn("TDGAMission.onCompleted()#SDK not initialized. ");
		} else {
			DebugLog.info("TDGAMission.onCompleted()# missionId:"
					+ missionId);

			// With no current account, the duration is reported as 0. For an ID that never began,
			// the stored mark reads as 0, so the whole game duration is reported.
			long duration = TDGAAccount.currentAccount == null ? 0 : TDGAAccount.currentAccount
					.getMissionDuration(missionId);

			Handler handler = HandlerProvider.getHandler();
			handler.sendMessage(Message.obtain(
					handler,
					9,
					new DataEvent.MissionAction(SessionManager.currentSession,
							TDGAAccount.currentAccount, missionId, "", duration, DataEvent.MissionStatus.COMPLETED)));

	        // The ID is cleared whatever ID was passed, so ending a different mission still ends
	        // the current one.
	        TDGAMission.missionId = "";

			DeviceInitializer.setMissionId(TDGAMission.missionId);
		}
	}

	/**
	 * Called when a mission fails
	 * 
	 * @param missionId
	 *            Mission id
	 * @param cause
	 *            Causes of mission failure. */
	
	public static void onFailed(String missionId, String cause) {

		if (!TalkingDataGA.isInitialized()) {
			DebugLog.warn("TDGAMission.onFailed#SDK not initialized. ");
		} else {
			DebugLog.info("TDGAMission.onFailed()# missionId:"
					+ missionId + " cause:" + cause);

			long duration = TDGAAccount.currentAccount == null ? 0 : TDGAAccount.currentAccount
					.getMissionDuration(missionId);

			Handler handler = HandlerProvider.getHandler();
			handler.sendMessage(Message.obtain(
					handler,
					9,
					new DataEvent.MissionAction(SessionManager.currentSession,
                            TDGAAccount.currentAccount, missionId, cause, duration, DataEvent.MissionStatus.FAILED)));

	        TDGAMission.missionId = "";

			DeviceInitializer.setMissionId(TDGAMission.missionId);
		}
	}
}
