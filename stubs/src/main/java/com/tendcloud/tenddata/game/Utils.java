// Stands in for the analytics core's helpers: checks, the channel from an assets file, and the proxy hook.
package com.tendcloud.tenddata.game;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

public class Utils {

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static boolean isSdkAtLeast(int level) {
		return Build.VERSION.SDK_INT >= level;
	}

	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * The "td_channel_id" of a JSON file in assets, such as {"td_channel_id":"store"}; null when
	 * the file is absent.
	 */
	public static String readChannelFromAssets(Context context, String fileName) {
		try (InputStream in = context.getAssets().open(fileName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return new JSONObject(out.toString("UTF-8")).optString("td_channel_id", null);
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException | JSONException e) {
			DebugLog.error("readChannelFromAssets# ", fileName, " ", String.valueOf(e));
			return null;
		}
	}

	/**
	 * Replaces the static field of owner that holds the service, of interface serviceInterface,
	 * with a proxy that hands every call to the hook.
	 */
	public static void installProxy(Class<?> owner, ActivityManagerHook hook, String fieldName,
			String serviceInterface) throws Exception {
		Field field = owner.getDeclaredField(fieldName);
		field.setAccessible(true);
		hook.target = field.get(null);
		Class<?> type = Class.forName(serviceInterface);
		field.set(null, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, hook));
	}
}
