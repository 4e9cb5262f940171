// Stands in for the analytics core's preference store: strings in named SharedPreferences files.
package com.tendcloud.tenddata.game;

import android.content.Context;

public class PrefStore {

	public static String getString(Context context, String file, String key, String defValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void putString(Context context, String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
