/*
 * Receives push broadcasts from the baidu, getui and jpush providers, the SDK's own media channel
 * (nick), and its own notification and message actions. It turns them into PushEvent messages on
 * the PushDispatcher handler, with what 102 for push-id reports and 103 for per-message events.
 * onReceive accepts a broadcast only when an appkey is stored and the intent's appkey, if any,
 * matches it; it then routes by action. Registration ids go through reportPushId, JSON payloads go
 * through handlePushMessage, and clicks go to the two click handlers, which report the event and
 * then start an activity.
 */
package com.tendcloud.tenddata;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.tendcloud.tenddata.game.DebugLog;
import com.tendcloud.tenddata.game.ManifestUtil;
import com.tendcloud.tenddata.game.PrefStore;
import com.tendcloud.tenddata.game.PushDispatcher;
import com.tendcloud.tenddata.game.PushEvent;
import com.tendcloud.tenddata.game.PushManager;
import com.tendcloud.tenddata.game.WebDataDownloadTask;

import org.json.JSONObject;

public class TalkingDataMessageReceiver extends BroadcastReceiver {
	static String TAG = TalkingDataMessageReceiver.class.getSimpleName();
	/**
	 * Preferences file holding the last reported push id, keyed by provider name plus app id.
	 */
	static final String PREFS_NAME = "TalkingData_Push_SharedPreferences";

	/**
	 * Actions broadcast by the SDK's own notifications and in-app messages; onReceive matches them
	 * exactly.
	 */
	public static final String NOTIFICATION_CLICK_ACTION = "com.talkingdata.notification.click";
	public static final String NOTIFICATION_CANCEL_ACTION = "com.talkingdata.notification.cancel";
	public static final String MESSAGE_CLICK_ACTION = "com.talkingdata.message.click";

	/**
	 * Source of a push id; its name is sent with the id and prefixes the preference key in
	 * reportPushId.
	 */
	enum PushType {
		baidu, getui, jpush, nick;
	};

	/**
	 * Jpush 为 JPUSH_APPKEY，百度为 api_key，nick 为 TD_APP_ID，其余（个推）为 PUSH_APPID
	 */
	static String getPushIdKey(PushType type) {
		// getui has no case of its own, so it keeps this default.
		String key = "PUSH_APPID";
		switch (type) {
		case jpush:
			key = "JPUSH_APPKEY";
			break;
		case baidu:
			key = "api_key";
			break;
		case nick:
			key = "TD_APP_ID";

		}
		return key;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Until the SDK profile holds an appkey, every broadcast is ignored.
			String appkey = PrefStore.getString(context, "td_pefercen_profile", "appkey", null);
			String intentAppkey = intent.getStringExtra("appkey");
			// An intent with no appkey extra is accepted, while one carrying a different appkey is
			// dropped.
			if (appkey != null && (intentAppkey == null || intentAppkey.equals(appkey))) {
				// A broadcast can arrive while appContext is still unset, so the context is stored
				// and PushManager is initialised here once.
				if (TalkingDataGA.appContext == null) {
					TalkingDataGA.appContext = context;
					PushManager.init(context);
				}
				String action = intent.getAction();
				// Baidu pass-through messages carry their JSON in message_string.
				if (action.equals("com.baidu.android.pushservice.action.MESSAGE")) {
					String message = intent.getExtras().getString("message_string");
					handlePushMessage(context, message);

				} else if (action.equals("com.baidu.android.pushservice.action.notification.CLICK")) {
				} else if (action.equals("com.baidu.android.pushservice.action.RECEIVE")) {
					// Baidu sends its registration id as bytes, which are decoded with the
					// platform default charset.
					if (intent.getByteArrayExtra("content") != null) {
						String pushId = new String(intent.getByteArrayExtra("content"));
						reportPushId(context, pushId, PushType.baidu);
					} else {
						Log.e(TAG, "BAIDU push id is null");
					}
				} else if (action.equals("cn.jpush.android.intent.REGISTRATION")) {
					String pushId = intent.getExtras().getString("cn.jpush.android.REGISTRATION_ID");
					reportPushId(context, pushId, PushType.jpush);
				} else if (action.equals("cn.jpush.android.intent.MESSAGE_RECEIVED")) {
					String message = intent.getExtras().getString("cn.jpush.android.MESSAGE");
					handlePushMessage(context, message);
				} else if (action.equals(NOTIFICATION_CLICK_ACTION)) {
					// An id of 0 means no notification id was supplied, so nothing is cancelled.
					int id = intent.getExtras().getInt("id", 0);
					NotificationManager nm = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					if (id != 0)
						nm.cancel(id);
					handleCustomNotificationClick(context, intent);
				} else if (action.equals(NOTIFICATION_CANCEL_ACTION)) {
					// A dismissed notification is reported as a CANCEL event keyed by its sign.
					String sign = intent.getStringExtra("sign");
					Message m = Message.obtain();
					m.what = 103;
					m.obj = new PushEvent(sign, //
							null, PushEvent.Type.CANCEL, 0);
					PushDispatcher.getHandler().sendMessage(m);
				} else if (action.equals(MESSAGE_CLICK_ACTION)) {
					handleClickIntent(context, intent);
				} else if (action.startsWith("com.igexin.sdk.action")) {
					Bundle bundle = intent.getExtras();
					// getui puts an int code in the extras: 10001 carries a byte payload holding
					// the message JSON, 10002 carries the client id, and other codes are ignored.
					switch (bundle.getInt("action")) {
					case 10001:
						byte[] payload = bundle.getByteArray("payload");

						if (payload != null) {
							String data = new String(payload);
							handlePushMessage(context, data);
						}
						break;

					case 10002:
						// 获取ClientID(CID)
						String id = bundle.getString("clientid");

						reportPushId(context, id, PushType.getui);
						break;
					default:
						break;
					}
				} else if (action.equals("android.talkingdata.action.media.SILENT")) {
					// The silent message is a JSON wrapper whose content is handled only when its
					// app field equals this game's app id and push is not disabled; malformed JSON
					// is swallowed.
					final String message = intent.getStringExtra("mpush_message_string");
					try {
						JSONObject msgJson = new JSONObject(message);
						if (msgJson.getString("app").equals(TalkingDataGA.getGameAppId(context))
								&& !TalkingDataGA.pushDisabled) {
							String msgContent = msgJson.getString("content");
							handlePushMessage(context, msgContent);
						}
					} catch (Throwable e) {
					}
				} else if (action.equals("android.talkingdata.action.media.TD.TOKEN")) {
					String token = intent.getStringExtra("mpush_token");
					reportPushId(context, token, PushType.nick);
				}
			}
		} catch (Throwable e) {
			// Any failure, such as a null action or missing extras, is swallowed and printed only
			// in debug mode, so a bad broadcast never escapes onReceive.
			if (DebugLog.debugEnabled) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the push id for reporting only when it differs from the one stored for this app id.
	 */
	static synchronized void reportPushId(Context context, String pushId, PushType pushType) {
		// The method is synchronized, so concurrent callers cannot both read the old stored id and
		// report the same new id twice.
		String appid = ManifestUtil.getMetaData(context, getPushIdKey(pushType));

		// For nick, the manifest lookup above is replaced by the SDK app id, falling back to the
		// stored appkey.
		if (pushType == PushType.nick) {
			appid = TalkingDataGA.appId;
			if (appid == null) {
				appid = PrefStore.getString(context, "td_pefercen_profile",
						"appkey", null);
				if (DebugLog.debugEnabled) {
					DebugLog.debug("App" + appid);
				}
			}
		}
		if (appid != null) {
			// The key is the provider name plus the app id, so jpush with app id A1 reads jpushA1,
			// and each provider/app pair keeps its own last id.
			String oldPushId = PrefStore.getString(context, PREFS_NAME, pushType + appid, //
					null);
			// A report is sent when no id was stored or the stored one differs ignoring case;
			// stored ABC with new abc sends nothing.
			if (oldPushId == null || !oldPushId.equalsIgnoreCase(pushId)) {
				Message m = Message.obtain();
				m.what = 102;
				m.obj = new PushEvent(//
						appid, pushId, pushType.name());
				PushDispatcher.getHandler().sendMessage(m);
				// Saving after sending means a repeated broadcast with the same id is not reported
				// again.
				PrefStore.putString(PushManager.context, PREFS_NAME,
						pushType.name() + appid, pushId);//

			}
		} else {
			DebugLog.warn("onPushIdReceived()#" + pushType.name() + " appid is null");
		}

	}

	/**
	 * Handles a click on the SDK's message: it first reports the event, then acts on the url
	 * scheme.
	 */
	private void handleClickIntent(Context context, Intent intent) {

		try {

			Bundle extras = intent.getExtras();
			String sign = intent.getStringExtra("sign");
			String url = extras.getString("url");
			DebugLog.info(url + " is triggered !");
			// Messages shown outside the app report CLICK, while in-app ones report INAPP_DURATION
			// with the shown duration, which defaults to 0.
			if (!intent.getBooleanExtra(AlertActivity.IS_IN_APP_KEY, false)) {
				Message msg = Message.obtain();
				msg.what = 103;
				msg.obj = new PushEvent(sign, url, PushEvent.Type.CLICK, 0);
				PushDispatcher.getHandler().sendMessage(msg);
			} else {
				Message msg = Message.obtain();
				msg.what = 103;
				int showduration = intent.getIntExtra(AlertActivity.SHOW_DURATION_KEY, 0);
				msg.obj = new PushEvent(sign, url, PushEvent.Type.INAPP_DURATION,
						showduration);
				PushDispatcher.getHandler().sendMessage(msg);
			}

			if (!url.equals("talkingdata://close")) {
				if (url.startsWith("talkingdata://app")) {
					String appid = url.substring(Math.min(url.length(), "talkingdata://app/".length()));
					if (appid != null && appid.length() > 0) {
						Intent hIntent = new Intent();
						hIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						hIntent.setPackage(appid);
						context.startActivity(hIntent);
					} else {
						String packageName = context.getPackageName();
						Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
						launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						context.startActivity(launchIntent);
					}
				} else if (url.startsWith("talkingdata://uri")) {
					Uri uri = Uri.parse(url.substring("talkingdata://uri/".length()));
					Intent uriIntent = new Intent(Intent.ACTION_VIEW, uri);
					uriIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(uriIntent);
				}

			}

		} catch (Throwable e) {
			if (DebugLog.debugEnabled) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Parses a payload as JSON, reports ARRIVED when it carries a sign, then dispatches on its
	 * integer type; parse errors or a missing type are silently dropped.
	 */
	private void handlePushMessage(Context context, String message) {
		try {
			JSONObject msgJson = new JSONObject(message);
			if (msgJson != null) {
				if (msgJson.has("sign")) {
					String sign = msgJson.getString("sign");

					Message m = Message.obtain();
					m.what = 103;
					m.obj = new PushEvent(//
							sign, null, PushEvent.Type.ARRIVED, 0);
					PushDispatcher.getHandler().sendMessage(m);

				}
				// Type 1 goes to handleNotification, 3 goes to handleMessage and 4 downloads web
				// data; 2 and any other value do nothing.
				int messageType = msgJson.getInt("type");
				if (messageType == 1) {
					PushManager.handleNotification(context, msgJson);
				} else if (messageType == 2) {

				} else if (messageType == 3) {
					PushManager.handleMessage(context, msgJson, false);
				} else if (messageType == 4) {
					// Only one download runs at a time, so a type 4 message arriving mid-download
					// is discarded, not queued; files go under tdwebdata in the app files dir.
					if (!WebDataDownloadTask.running) {

						WebDataDownloadTask task = new WebDataDownloadTask(context, msgJson);
						task.execute(msgJson.getString("url"), context.getFilesDir().getAbsolutePath()
								+ "/tdwebdata");
					}
				}

			}

		} catch (Throwable e) {
		}
	}

	/**
	 * Reports a click on an SDK notification for the matching appkey, then opens an activity
	 * chosen from the custom JSON.
	 */
	private void handleCustomNotificationClick(Context context, Intent intent) {
		try {
			String custom = intent.getStringExtra("custom");
			String sign = intent.getStringExtra("sign");
			String appkey = intent.getStringExtra("appkey");
			// A missing appkey extra throws here and is swallowed, so nothing is reported or
			// opened.
			if (appkey.equals(TalkingDataGA.getAppId(context))) {
				Message msg = Message.obtain();
				msg.what = 103;
				msg.obj = new PushEvent(sign, null, PushEvent.Type.CLICK, 0);
				PushDispatcher.getHandler().sendMessage(msg);
				if (custom != null) {
					try {
						JSONObject json = new JSONObject(custom);
						// Without an activity field, the app's launch intent starts with the
						// custom payload; otherwise the named class in this package starts.
						if (json.isNull("activity")) {
							String packageName = context.getPackageName();
							Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
							launchIntent.putExtra("custom", custom);
							context.startActivity(launchIntent);
						} else {
							String activity = json.getString("activity");
							Intent hIntent = new Intent();
							hIntent.setClassName(context, activity);
							ActivityInfo info = hIntent.resolveActivityInfo(context.getPackageManager(), 0);
							// A resolved but unexported activity is refused by throwing into the
							// inner catch, so nothing starts; an unresolved class with null info
							// still reaches startActivity.
							if (info != null && !info.exported) {
								throw new SecurityException(activity + " is not exported");
							}
							hIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							hIntent.putExtra("custom", custom);
							context.startActivity(hIntent);
						}
					} catch (Throwable e) {
						if (DebugLog.debugEnabled) {
							e.printStackTrace();
						}
					}
				} else {
					// Without custom data, the launch intent is started with SINGLE_TOP, so it is
					// not stacked again when already on top.
					String packageName = context.getPackageName();
					Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(launchIntent);
				}
			}

		} catch (Throwable e) {
			if (DebugLog.debugEnabled) {
				e.printStackTrace();
			}
		}
	}
}
