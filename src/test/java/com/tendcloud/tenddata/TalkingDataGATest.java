/*
 * Runs the TalkingDataGA SDK under Robolectric and checks what it records: tests make public calls
 * (events, accounts, missions, items, charges, pushes, lifecycle) and then read the events the
 * core queued in the td_game_queue preferences. setUp resets the SDK's static state before each
 * test, and one test calls it again by hand to imitate a restart. Work posted to the main looper,
 * the push handler thread and the controller thread runs only when drain idles them, so kept,
 * field and push drain first. Push tests send broadcasts and fire notification intents as the
 * system would.
 */
package com.tendcloud.tenddata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tendcloud.tenddata.game.DebugLog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TalkingDataGATest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// TalkingDataGA's static state outlives a test: each one starts uninitialized
		TalkingDataGA.sSDKInitialized.set(false);
		TalkingDataGA.appContext = null;
		TalkingDataGA.appId = TalkingDataGA.gameAppId = TalkingDataGA.channelId = null;
		TalkingDataGA.globalKV.clear();
		// The flag is private, so it is reset through reflection; setAccessible must come before
		// set.
		Field registered = TalkingDataGA.class.getDeclaredField("lifecycleCallbacksRegistered");
		registered.setAccessible(true);
		registered.set(null, false);
	}

	private void init() {
		// INTERNET is granted first, because without it init leaves the SDK uninitialized, as the
		// first test shows.
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
		// As the first test asserts, the id x-123 gives getAppId 123 and getGameAppId game-123.
		TalkingDataGA.init(app, "x-123", "ch");
	}

	private void drain() {
		// Each looper is idled once, in this order, so work that a later looper posts back to an
		// earlier one stays queued until the next drain.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(TalkingDataGA.sPushMessage.getLooper()).idle();
		shadowOf(TalkingDataGA.controllerThread.getLooper()).idle();
	}

	/** What the core kept of the given type, in order. */
	private List<JSONObject> kept(String type) throws Exception {
		drain();
		// The core keeps all events as one JSON array string under the key events; a missing key
		// reads as an empty array.
		JSONArray all = new JSONArray(app.getSharedPreferences("td_game_queue", 0).getString("events", "[]"));
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("type").equals(type)) {
				// An entry with a data object contributes that object, otherwise the whole entry,
				// so both shapes can be read by field name.
				list.add(all.getJSONObject(i).optJSONObject("data") != null ? all.getJSONObject(i).getJSONObject("data") : all.getJSONObject(i));
			}
		}
		return list;
	}

	/**
	 * optString gives "" for a missing name, so each event takes one slot. For example, four
	 * mission events where only the last has a cause join to three spaces and then boss.
	 */
	private String field(String type, String name) throws Exception {
		List<String> values = new ArrayList<>();
		for (JSONObject entry : kept(type)) {
			values.add(entry.optString(name));
		}
		return String.join(" ", values);
	}

	private void push(String message) throws Exception {
		// The wrapper's app value matches the gameAppId that init sets.
		String wrapped = new JSONObject().put("app", "game-123").put("content", message).toString();
		app.sendBroadcast(new Intent("android.talkingdata.action.media.SILENT").putExtra("mpush_message_string", wrapped));
		drain();
	}

	@Test
	public void initNeedsInternetAndKeepsTheIdAfterTheDash() throws Exception {
		// These calls come before any successful init, and a later assertion finds neither of them
		// kept.
		TDGAItem.onPurchase("sword", 1, 1);
		TalkingDataGA.onEvent("early");
		TalkingDataGA.init(app, "x-123", "ch");
		assertNull(TalkingDataGA.appId);
		assertEquals("", TalkingDataGA.getPartnerId(app));
		// The flag is cleared again so the retry starts from the same state as setUp.
		TalkingDataGA.sSDKInitialized.set(false);
		init();
		assertEquals("123", TalkingDataGA.getAppId(app));
		assertEquals("game-123", TalkingDataGA.getGameAppId(app));
		assertEquals("ch", TalkingDataGA.getPartnerId(app));
		assertEquals("", field("itemPurchase", "item") + field("event", "id"));
		// Two startupReport entries are expected, each with product game; with push disabled, a
		// later test finds none.
		assertEquals("game game", field("startupReport", "product"));
	}

	@Test
	public void onResumeInitsFromManifestMetaDataWhateverItsCase() throws Exception {
		Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		// Only a lower-case key is left, so the id must be found whatever the case of the key.
		metaData.remove("TDGA_APP_ID");
		metaData.putString("tdga_app_id", "x-9");
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
		TalkingDataGA.onResume(Robolectric.buildActivity(Activity.class).setup().get());
		assertEquals("9", TalkingDataGA.getAppId(app));
		assertEquals("YOUR_TDGA_CHANNEL_ID", TalkingDataGA.getPartnerId(app));
		// The activity's class name becomes the page of its pageStart.
		assertEquals("android.app.Activity", field("pageStart", "page"));
	}

	@Test
	public void pagesComeFromCallsAndLifecycleAndAPauseOverFiveMinutesStartsASession() throws Exception {
		init();
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		// The explicit calls and the controller's lifecycle both run here. The session indexes
		// below hold only if the activity yields a single pageStart and a single pageEnd.
		TalkingDataGA.onResume(controller.get());
		controller.pause();
		TalkingDataGA.onPause(controller.get());
		drain();
		// A gap of exactly SESSION_INTERVAL_MS is not over the limit, so p2 stays in the first
		// session.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TalkingDataGA.SESSION_INTERVAL_MS));
		TalkingDataGA.trackPageStart(app, "p2");
		TalkingDataGA.trackPageEnd(app, "p2");
		drain();
		// One millisecond more than the interval is over the limit, so p3 starts a second session.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TalkingDataGA.SESSION_INTERVAL_MS + 1));
		TalkingDataGA.trackPageStart(app, "p3");
		// pageEnd is never called for p3, so only two pageEnd entries exist.
		assertEquals("android.app.Activity p2", field("pageEnd", "page"));
		String[] sessions = field("pageStart", "session").split(" ");
		assertEquals(sessions[0], sessions[1]);
		assertNotEquals(sessions[1], sessions[2]);
		// One sessionStart is kept per session, carrying the same id as the first pageStart of
		// that session.
		assertEquals(sessions[0] + " " + sessions[2], field("sessionStart", "session"));
	}

	@Test
	public void eventsMergeTheGlobalValues() throws Exception {
		init();
		TalkingDataGA.setGlobalKV("k", "global");
		TalkingDataGA.setGlobalKV("g", 1);
		TalkingDataGA.onEvent("e1", Collections.singletonMap("k", "own"));
		TalkingDataGA.removeGlobalKV("g");
		TalkingDataGA.onEvent("e2");
		assertEquals("e1 e2", field("event", "id"));
		// The event's own k wins over the global value. removeGlobalKV affects only later events,
		// so e1 still carries g=1 and e2 carries only the global k.
		assertEquals("{\"g\":1,\"k\":\"own\"} {\"k\":\"global\"}", field("event", "values"));
	}

	@Test
	public void accountsKeepTheirStateAndReportLevelUpsWithTheirDuration() throws Exception {
		init();
		TDGAAccount account = TDGAAccount.setAccount("a1");
		account.setLevel(2);
		Thread.sleep(30);
		account.setLevel(3);
		account.setGameServer("s1");
		account.setAccountName("n1");
		TDGAAccount.setAccount("b1");
		account = TDGAAccount.setAccount("a1");
		assertEquals("3 s1 n1", account.getLevel() + " " + account.getGameServer() + " " + account.getAccountName());
		// Each levelUp carries the level it left: 0 to 2, then 2 to 3.
		assertEquals("0 2", field("levelUp", "previousLevel"));
		// The second levelUp's duration covers at least the 30 ms spent at level 2.
		assertTrue(kept("levelUp").get(1).getLong("duration") >= 30);
		assertEquals("s1", kept("gameServer").get(0).getJSONObject("account").getString("server"));
		assertEquals("n1", kept("accountUpdate").get(0).getJSONObject("account").getString("name"));
		// The regex reduces each previous-account object to its id, so the two switches (a1 to b1,
		// then b1 back to a1) read as a1 b1.
		assertEquals("a1 b1", field("accountSwitch", "previous").replaceAll("\\{\"id\":\"(\\w+)\"[^}]*\\}", "$1"));
	}

	@Test
	public void missionsReportHowLongTheyTook() throws Exception {
		init();
		TDGAMission.onBegin("m1");
		Thread.sleep(30);
		TDGAMission.onCompleted("m1");
		TDGAMission.onBegin("m2");
		TDGAMission.onFailed("m2", "boss");
		assertEquals("START COMPLETED START FAILED", field("mission", "status"));
		assertEquals("m1 m1 m2 m2", field("mission", "mission"));
		assertEquals("   boss", field("mission", "cause"));
		// The COMPLETED entry, second in order, carries at least the 30 ms slept after onBegin.
		assertTrue(kept("mission").get(1).getLong("duration") >= 30);
	}

	@Test
	public void itemPurchasesAndUsesCarryTheMission() throws Exception {
		init();
		TDGAMission.onBegin("m3");
		TDGAItem.onPurchase("sword", 2, 9.5);
		TDGAItem.onUse("sword", 1);
		TDGAMission.onCompleted("m3");
		// An item bought or used while m3 is running carries m3 as its mission.
		assertEquals("sword 2 9.5 m3", field("itemPurchase", "item") + " " + field("itemPurchase", "number")
				+ " " + field("itemPurchase", "price") + " " + field("itemPurchase", "mission"));
		assertEquals("1 m3", field("itemUse", "number") + " " + field("itemUse", "mission"));
	}

	@Test
	public void aChargeIsPairedWithItsRequestOnceAndARewardSent() throws Exception {
		init();
		TDGAVirtualCurrency.onChargeRequest("o1", "iap1", 6, "CNY", 60, "pay");
		// A second request with the same order id is not kept; only iap1 appears.
		TDGAVirtualCurrency.onChargeRequest("o1", "iap2", 6, "CNY", 60, "pay");
		TDGAVirtualCurrency.onChargeSuccess("o1");
		// Both successes are kept, but only the first is paired with the request and gets its
		// iapId. The second gets none, which gives the trailing space in "iap1 ".
		TDGAVirtualCurrency.onChargeSuccess("o1");
		TDGAVirtualCurrency.onReward(10, "login");
		assertEquals("iap1", field("chargeRequest", "iapId"));
		assertEquals("iap1 ", field("chargeSuccess", "iapId"));
		assertEquals("o1 o1", field("chargeSuccess", "orderId"));
		assertEquals("login 10", field("reward", "reason") + " " + field("reward", "amount"));
	}

	@Test
	public void killEndsTheSessionAndTheIdsSurviveARestart() throws Exception {
		init();
		TalkingDataGA.trackPageStart(app, "p");
		TalkingDataGA.onKill();
		assertEquals(field("pageStart", "session"), field("sessionEnd", "session"));
		// Clearing the in-memory ids shows that they are read back from storage.
		TalkingDataGA.appId = TalkingDataGA.gameAppId = TalkingDataGA.channelId = null;
		assertEquals("123 game-123 ch", TalkingDataGA.getAppId(app) + " " + TalkingDataGA.getGameAppId(app) + " " + TalkingDataGA.getPartnerId(app));
		// The device id must be the same with and without a context.
		assertEquals(TalkingDataGA.getDeviceId(app), TalkingDataGA.getDeviceId());
	}

	@Test
	public void aMissionAcrossARestartKeepsThePlayTimeBeforeTheKill() throws Exception {
		init();
		TDGAAccount.setAccount("player-1");
		TDGAMission.onBegin("m4");
		Thread.sleep(50);
		TalkingDataGA.onKill();
		drain();
		// setUp resets the statics as a new process would, while the preferences keep the mission
		// and the kill time.
		setUp();
		init();
		TDGAMission.onCompleted("m4");
		// The completed mission's duration still counts the 50 ms before onKill.
		assertTrue(kept("mission").get(1).getLong("duration") >= 50);
	}

	@Test
	public void pushAndVerboseLogCanBeTurnedOff() throws Exception {
		TalkingDataGA.setPushDisabled();
		TalkingDataGA.setVerboseLogDisabled();
		try {
			init();
			// With push disabled no startupReport is kept, and with verbose logging off no INFO
			// line is logged under TDGA.
			assertEquals("", field("startupReport", "product"));
			assertTrue(ShadowLog.getLogsForTag("TDGA").stream().noneMatch(log -> log.type == Log.INFO));
		} finally {
			// Both switches are static, so the finally block restores them for later tests.
			TalkingDataGA.pushDisabled = false;
			DebugLog.verboseDisabled = false;
		}
	}

	@Test
	public void aPushIdIsReportedOnce() throws Exception {
		init();
		Intent token = new Intent("android.talkingdata.action.media.TD.TOKEN").putExtra("mpush_token", "t1");
		app.sendBroadcast(token);
		// The same token is broadcast twice but reported once.
		app.sendBroadcast(token);
		assertEquals("t1", field("pushId", "pushId"));
		assertEquals("123 nick", field("pushId", "appId") + " " + field("pushId", "pushType"));
	}

	@Test
	public void aNotificationIsShownAndItsCancelAndClickReported() throws Exception {
		init();
		push("{\"sign\":\"s1\",\"type\":1,\"title\":\"T\",\"custom\":{\"k\":1}}");
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("T", shadowOf(notification).getContentTitle());
		// A cancel for another appkey is ignored; CANCEL is reported only when the notification's
		// own delete intent is sent.
		app.sendBroadcast(new Intent(TalkingDataMessageReceiver.NOTIFICATION_CANCEL_ACTION).putExtra("appkey", "other"));
		notification.deleteIntent.send();
		notification.contentIntent.send();
		assertEquals("ARRIVED CANCEL CLICK", field("pushEvent", "event"));
		assertEquals("s1 s1 s1", field("pushEvent", "sign"));
		// After the click, no notification is left.
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
		// The click starts an activity that carries the push's custom object as the custom extra.
		assertEquals("{\"k\":1}", shadowOf(app).getNextStartedActivity().getStringExtra("custom"));
		// a custom activity opens only when other apps may open it too
		push("{\"sign\":\"s3\",\"type\":1,\"custom\":{\"activity\":\"com.tendcloud.tenddata.AlertActivity\"}}");
		push("{\"sign\":\"s4\",\"type\":1,\"custom\":{\"activity\":\"com.lz.quicksdk.wcdzz\"}}");
		// Every notification still shown (the s3 and s4 ones) is clicked.
		for (Notification n : shadowOf(manager).getAllNotifications()) {
			n.contentIntent.send();
		}
		drain();
		// Of the two clicks, only the s4 one starts an activity, and the null after it shows that
		// no second activity started.
		assertEquals("com.lz.quicksdk.wcdzz", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void anInAppMessageOpensThePopupWhoseLinkComesBackAsAClick() throws Exception {
		init();
		push("{\"sign\":\"s2\",\"type\":3,\"url\":\"file:///android_asset/p.html\"}");
		// The popup is built from the intent that the in-app message started.
		AlertActivity popup = Robolectric.buildActivity(AlertActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		ViewGroup content = popup.findViewById(android.R.id.content);
		// The WebView is the first child of the first child of the content view.
		WebView web = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals("file:///android_asset/p.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "talkingdata://close"));
		assertTrue(popup.isFinishing());
		assertEquals("ARRIVED CLICK", field("pushEvent", "event"));
		assertEquals("talkingdata://close", kept("pushEvent").get(1).getString("url"));
	}

	@Test
	public void aWebDataMessageIsDownloaded() throws Exception {
		init();
		File data = new File(app.getCacheDir(), "d.txt");
		Files.write(data.toPath(), "hi".getBytes());
		// The message's url points at a local file, so the download needs no network; the copy
		// lands under files/tdwebdata with the same file name.
		push("{\"type\":4,\"url\":\"" + data.toURI() + "\"}");
		assertEquals("hi", new String(Files.readAllBytes(new File(app.getFilesDir(), "tdwebdata/d.txt").toPath())));
	}
}
