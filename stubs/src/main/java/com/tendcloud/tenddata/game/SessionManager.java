// Stands in for the analytics core's sessions: a page start more than TalkingDataGA.SESSION_INTERVAL_MS after the last page end begins a new session.
package com.tendcloud.tenddata.game;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.UUID;

public class SessionManager {
	/** The id of the session in progress, or null. */
	public static volatile String currentSession;

	static volatile String lastPage;

	private static long lastPageEnd;

	/** Runs on the controller thread, for each page start and end. */
	static void onPage(boolean start, String page, long now) {
		if (!start) {
			lastPageEnd = now;
		} else {
			lastPage = page;
			if (currentSession == null || now - lastPageEnd > TalkingDataGA.SESSION_INTERVAL_MS) {
				currentSession = UUID.randomUUID().toString();
				HandlerProvider.keep("sessionStart", HandlerProvider.json("session", currentSession));
			}
		}
	}

	/** Stores the current account's play time, then ends the session in progress once the messages sent before it are kept. */
	public static void endSession() {
		if (TDGAAccount.currentAccount != null) {
			TDGAAccount.currentAccount.updateGameDuration();
		}
		HandlerProvider.getHandler().post(new Runnable() {
			@Override
			public void run() {
				if (currentSession != null) {
					HandlerProvider.keep("sessionEnd", HandlerProvider.json("session", currentSession));
					currentSession = null;
				}
			}
		});
	}
}
