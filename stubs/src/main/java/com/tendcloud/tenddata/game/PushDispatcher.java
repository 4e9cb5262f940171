// Stands in for the push core's dispatcher: keeps each push id report (102) and push event (103), in order, on TalkingDataGA.sPushMessage.
package com.tendcloud.tenddata.game;

import android.os.Handler;
import android.os.Message;

import com.tendcloud.tenddata.TalkingDataGA;

public class PushDispatcher {
	private static Handler handler;

	public static synchronized Handler getHandler() {
		if (handler == null) {
			handler = new Handler(TalkingDataGA.sPushMessage.getLooper()) {
				@Override
				public void handleMessage(Message msg) {
					HandlerProvider.keep(msg.what == 102 ? "pushId" : "pushEvent", ((PushEvent) msg.obj).fields);
				}
			};
		}
		return handler;
	}
}
