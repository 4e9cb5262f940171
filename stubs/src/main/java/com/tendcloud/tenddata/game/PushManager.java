// Stands in for the push core's message display: posts notifications and opens in-app popups.
package com.tendcloud.tenddata.game;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tendcloud.tenddata.AlertActivity;
import com.tendcloud.tenddata.TalkingDataMessageReceiver;

import org.json.JSONObject;

/**
 * Posts a notification for a push message, where a tap and a dismissal each send a broadcast to
 * this app's package, or opens the popup activity. init keeps the application context, but the two
 * display methods use the context they are given instead.
 */
public class PushManager {
	private static final String CHANNEL = "td_push";

	public static Context context;

	private static int lastId;

	public static void init(Context context) {
		PushManager.context = context.getApplicationContext();
	}

	/**
	 * Shows the message's title and content; a tap sends the click broadcast and a dismissal the
	 * cancel broadcast, with the message's sign, the app key and its custom data.
	 */
	public static void handleNotification(Context context, JSONObject message) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		int id = ++lastId;
		int icon = context.getApplicationInfo().icon;
		builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
				.setContentTitle(message.optString("title"))
				.setContentText(message.optString("content"))
				.setAutoCancel(true)
				.setContentIntent(broadcast(context, TalkingDataMessageReceiver.NOTIFICATION_CLICK_ACTION, id, message))
				.setDeleteIntent(broadcast(context, TalkingDataMessageReceiver.NOTIFICATION_CANCEL_ACTION, id, message));
		manager.notify(id, builder.build());
	}

	private static PendingIntent broadcast(Context context, String action, int id, JSONObject message) {
		Intent intent = new Intent(action).setPackage(context.getPackageName())
				.putExtra("id", id)
				.putExtra("sign", message.optString("sign"))
				.putExtra("appkey", PrefStore.getString(context, "td_pefercen_profile", "appkey", null))
				.putExtra("custom", message.optString("custom", null));
		return PendingIntent.getBroadcast(context, id * 2 + (action.endsWith("click") ? 0 : 1), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** Opens the popup screen with the message. */
	public static void handleMessage(Context context, JSONObject message, boolean inApp) {
		Intent intent = new Intent(context, AlertActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra(AlertActivity.POPUP_KEY, message.toString())
				.putExtra(AlertActivity.IS_IN_APP_KEY, inApp);
		context.startActivity(intent);
	}
}
