// Stands in for the analytics core's log: joins its parts and writes them under the tag "TDGA".
package com.tendcloud.tenddata.game;

import android.text.TextUtils;
import android.util.Log;

public class DebugLog {
	private static final String TAG = "TDGA";

	public static boolean debugEnabled = false;

	/** Set by TalkingDataGA.setVerboseLogDisabled: info lines are no longer written. */
	public static boolean verboseDisabled = false;

	public static void debug(String... parts) {
		if (debugEnabled) {
			Log.d(TAG, TextUtils.join("", parts));
		}
	}

	public static void info(String... parts) {
		if (!verboseDisabled) {
			Log.i(TAG, TextUtils.join("", parts));
		}
	}

	public static void warn(String... parts) {
		Log.w(TAG, TextUtils.join("", parts));
	}

	public static void error(String... parts) {
		Log.e(TAG, TextUtils.join("", parts));
	}
}
