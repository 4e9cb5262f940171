/*
 * Tests OpennessAnalytics under Robolectric by the traces each public call leaves in the app's
 * shared preferences rather than by return values: settings under S and G, events as JSON arrays
 * in core_events in a queue or sent store, and the service registration in hms_service. Each test
 * starts with the local init helper, which also waits out the background referrer query, so every
 * read after it sees that query's outcome. Market answers that query in the two referrer tests.
 */
package com.huawei.hms.analytics;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

// OpennessAnalytics.instance lives as long as the sandbox, shared by the tests; each test calls init
// for its fresh app. The core keeps its data in that app's preferences, read back here.
@RunWith(RobolectricTestRunner.class)
public class OpennessAnalyticsTest {
    /**
     * Preference file names: S holds the core's settings such as user_id and collection, and G
     * holds push_token and the failed-referrer flag.
     */
    private static final String S = "core_settings";
    private static final String G = "global_v2";
    /**
     * 257 copies of 'x': new char[257] is filled with '\0' and replace turns each one into 'x'.
     * Used as the user id and the push token that must be refused.
     */
    private static final String LONG = new String(new char[257]).replace('\0', 'x');

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shared instance; the one test that needs an uninitialised object builds its own.
     */
    private final OpennessAnalytics oa = OpennessAnalytics.getInstance();

    /** Stands for the app market's referrer provider. */
    public static class Market extends ContentProvider {
        /**
         * Counts query calls so a test can prove the referrer was asked for once, or not at all.
         */
        int queries;

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
            queries++;
            MatrixCursor c = new MatrixCursor(new String[] {"referrer", "channel", "install_time"});
            // args[0] is the package being asked about; only com.lz.quicksdk gets a row, and any
            // other package gets an empty cursor with the same three columns.
            if ("com.lz.quicksdk".equals(args[0])) {
                c.addRow(new Object[] {"utm_source=ad", "x", "1700000000"});
            }
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private void init(OpennessAnalytics a) throws Exception {
        a.init(app);
        // The referrer query runs on the instance's single worker; a task queued behind it ends after it.
        Field f = OpennessAnalytics.class.getDeclaredField("executor");
        // setAccessible lets the test reach the field whatever its declared access.
        f.setAccessible(true);
        ((ExecutorService) f.get(a)).submit(() -> { }).get(10, TimeUnit.SECONDS);
    }

    private Object pref(String file, String key) {
        // Returns the stored object as it is, so a missing key is null and a boolean stays a
        // Boolean, which the assertEquals(false, ...) checks rely on.
        return app.getSharedPreferences(file, 0).getAll().get(key);
    }

    private JSONArray events(String store) throws JSONException {
        // A store with nothing saved reads as "[]", so an empty store has length 0 instead of
        // failing to parse.
        return new JSONArray(app.getSharedPreferences("core_events", 0).getString("_openness_config_tag_" + store, "[]"));
    }

    private static List<String> names(JSONArray events) throws JSONException {
        // Collects each event's name in stored order, so order is checked with one list
        // comparison.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < events.length(); i++) {
            names.add(events.getJSONObject(i).getString("name"));
        }
        return names;
    }

    private static JSONObject params(JSONArray events, int i) throws JSONException {
        return events.getJSONObject(i).getJSONObject("params");
    }

    @Test
    public void callsBeforeInitAreRefusedAndKeepCollectionOn() throws Exception {
        // A new object rather than the shared instance, so it has not been through init.
        OpennessAnalytics fresh = new OpennessAnalytics();
        fresh.setDataCollectionEnabled(false);
        fresh.onEvent("a", new Bundle());
        fresh.setUserId("u");
        assertNull(fresh.getProfiles(false));
        assertNull(fresh.getInstanceIdTask());
        assertEquals(5, ShadowLog.getLogsForTag("opennessSdk").stream().filter(l -> l.msg.equals("init first.")).count());
        init(fresh);
        assertNull(pref(S, "user_id"));
        fresh.onEvent("b", new Bundle());
        assertEquals(asList("b"), names(events("queue")));
    }

    @Test
    public void initHandsShippedSettingsToTheCore() throws Exception {
        init(oa);
        assertEquals("YOUR_AGC_PRODUCT_ID", pref(S, "product_id"));
        assertEquals("YOUR_AGC_RESOURCE_ID", pref(S, "resource_id"));
        assertEquals("YOUR_AGC_CLIENT_ID", pref(S, "client_id"));
        assertEquals("1.0", pref(S, "app_ver"));
        oa.onEvent("a", new Bundle());
        oa.flush();
        // After flush the sent store holds batch objects; the first one here comes from flushing
        // event a.
        JSONObject batch = events("sent").getJSONObject(0);
        assertEquals("https://collector.example.com/common/hmshioperqrt", batch.getString("url"));
        assertEquals("YOUR_AGC_APP_ID", batch.getString("app_id"));
        assertEquals("YOUR_AGC_CHANNEL_ID", batch.getString("channel"));
    }

    @Test
    public void onEventQueuesInOrderAndStreamsInDebugMode() throws Exception {
        init(oa);
        Bundle b = new Bundle();
        b.putString("level", "3");
        oa.onEvent("a", b);
        oa.onEvent("b", new Bundle());
        assertEquals(asList("a", "b"), names(events("queue")));
        assertEquals("3", params(events("queue"), 0).getString("level"));
        assertEquals(0, events("sent").length());

        // Setting this system property to the app's own package name turns on debug mode. Event c
        // then skips the queue, which stays at 2, and goes out at once as its own batch.
        ShadowSystemProperties.override("debug.huawei.hms.analytics.app", app.getPackageName());
        long before = System.currentTimeMillis();
        oa.onEvent("c", b);
        assertEquals(2, events("queue").length());
        JSONArray streamed = events("sent").getJSONObject(0).getJSONArray("events");
        assertEquals(asList("c"), names(streamed));
        // The event's time is taken at the call, so it is never earlier than before.
        assertTrue(streamed.getJSONObject(0).getLong("time") >= before);
    }

    @Test
    public void reportAppLaunchSendsFirstOpenAndLaunchOnceThenUpgrade() throws Exception {
        init(oa);
        oa.reportAppLaunch(false);
        assertEquals(false, pref(S, "new_user"));
        oa.reportAppLaunch(true);
        oa.reportAppLaunch(true);
        assertEquals(asList("$AppFirstOpen", "$LaunchApp"), names(events("queue")));

        // Changes the versionName the package manager reports. The next launch therefore sees 1.0
        // become 2.0, queues $UpdateApp with both versions and stores 2.0 as app_ver.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0";
        oa.reportAppLaunch(true);
        JSONArray q = events("queue");
        assertEquals(asList("$AppFirstOpen", "$LaunchApp", "$UpdateApp"), names(q));
        assertEquals("1.0", params(q, 2).getString("_old_ver"));
        assertEquals("2.0", params(q, 2).getString("_new_ver"));
        assertEquals("2.0", pref(S, "app_ver"));
    }

    @Test
    public void setUserIdKeepsIdAndEmptiesTooLongOne() throws Exception {
        init(oa);
        oa.setUserId("player1");
        assertEquals("player1", pref(S, "user_id"));
        oa.setUserId(LONG);
        assertEquals("", pref(S, "user_id"));
    }

    @Test
    public void profilesHoldUserPropertiesOrAppAndDeviceProperties() throws Exception {
        init(oa);
        oa.setUserProfile("level", "7");
        oa.setUserProfile("vip", "gold");
        oa.setUserProfile("9bad", "x");
        Map<String, String> user = new HashMap<>();
        user.put("level", "7");
        user.put("vip", "gold");
        assertEquals(user, oa.getProfiles(false));
        Map<String, String> device = oa.getProfiles(true);
        assertEquals("1.0", device.get("_app_ver"));
        assertEquals(Build.MODEL, device.get("_model"));
        // Robolectric's default locale gives "en".
        assertEquals("en", device.get("_sys_language"));
    }

    @Test
    public void collectionOffClearsAndStopsEventsUntilOn() throws Exception {
        init(oa);
        oa.onEvent("a", new Bundle());
        oa.setDataCollectionEnabled(false);
        assertEquals(false, pref(S, "collection"));
        assertEquals(0, events("queue").length());
        oa.onEvent("b", new Bundle());
        oa.setUserId("u");
        oa.flush();
        assertEquals(0, events("queue").length() + events("sent").length());
        assertNull(pref(S, "user_id"));
        oa.setDataCollectionEnabled(true);
        oa.onEvent("c", new Bundle());
        assertEquals(asList("c"), names(events("queue")));
    }

    @Test
    public void resetDropsUserDataAndRenewsInstanceId() throws Exception {
        init(oa);
        String id = oa.getInstanceIdTask().getResult();
        oa.setUserProfile("level", "7");
        oa.setPushToken("tok");
        oa.onEvent("a", new Bundle());
        oa.reset();
        assertTrue(oa.getProfiles(false).isEmpty());
        assertNull(pref(G, "push_token"));
        assertEquals("", pref(S, "push_token"));
        assertEquals(0, events("queue").length());
        assertNotEquals(id, oa.getInstanceIdTask().getResult());
    }

    @Test
    public void flushHandsQueueOverAsOneBatch() throws Exception {
        init(oa);
        oa.onEvent("a", new Bundle());
        oa.onEvent("b", new Bundle());
        oa.flush();
        oa.flush();
        assertEquals(0, events("queue").length());
        assertEquals(1, events("sent").length());
        assertEquals(asList("a", "b"), names(events("sent").getJSONObject(0).getJSONArray("events")));
    }

    @Test
    public void setPushTokenKeepsValidTokenOnly() throws Exception {
        init(oa);
        oa.setPushToken("tok");
        oa.setPushToken(LONG);
        assertEquals("tok", pref(G, "push_token"));
        assertEquals("tok", pref(S, "push_token"));
    }

    @Test
    public void screensCarryNamesAndSessionsFollowTimeoutAndDuration() throws Exception {
        init(oa);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        oa.setSessionDuration(60000);
        oa.setSessionTimeout(2000);
        oa.setCurrentActivity(activity, "Main", "MainScreen");
        Thread.sleep(1100);
        oa.setCurrentActivity(activity, "Shop", null);
        Thread.sleep(1100);
        oa.setCurrentActivity(activity, "Bag", "BagScreen");
        oa.setSessionTimeout(1);
        Thread.sleep(5);
        oa.setCurrentActivity(activity, "Map", "MapScreen");
        oa.setSessionDuration(1);
        oa.setSessionTimeout(60000);
        Thread.sleep(5);
        oa.setCurrentActivity(activity, "Mail", "MailScreen");
        JSONArray q = events("queue");
        assertEquals(asList("$EnterScreen", "$EnterScreen", "$EnterScreen", "$EnterScreen", "$EnterScreen"), names(q));
        assertEquals("Shop", params(q, 1).getString("_screen_name"));
        assertEquals("MainScreen", params(q, 0).getString("_screen_class"));
        assertEquals("android.app.Activity", params(q, 1).getString("_screen_class"));
        // Idle gaps under the timeout keep one session, longer than the timeout but within the duration.
        assertEquals(params(q, 0).getString("_session"), params(q, 2).getString("_session"));
        // The timeout is cut to 1 ms, so the 5 ms idle gap before Map starts a new session.
        assertNotEquals(params(q, 2).getString("_session"), params(q, 3).getString("_session"));
        // The duration is cut to 1 ms, so Mail starts a new session even though its gap is far
        // under the 60000 ms timeout.
        assertNotEquals(params(q, 3).getString("_session"), params(q, 4).getString("_session"));
    }

    @Test
    public void registerNeedsHmsCoreInstalled() throws Exception {
        init(oa);
        oa.registerHmsService();
        assertNull(pref("hms_service", "registered"));
        PackageInfo hms = new PackageInfo();
        hms.packageName = "com.huawei.hwid";
        hms.versionCode = 40000000;
        shadowOf(app.getPackageManager()).installPackage(hms);
        oa.registerHmsService();
        assertTrue(((String) pref("hms_service", "registered")).startsWith("https://collector.example.com"));
        oa.unregisterHmsService();
        assertNull(pref("hms_service", "registered"));
    }

    @Test
    public void referrerFromAppMarketIsKeptAndNotQueriedAgain() throws Exception {
        Market market = Robolectric.setupContentProvider(Market.class, "com.huawei.appmarket.commondata");
        init(oa);
        assertEquals("utm_source=ad", pref(S, "referrer"));
        assertEquals("1700000000", pref(S, "install_time"));
        init(oa);
        assertEquals(1, market.queries);
    }

    @Test
    public void failedReferrerQueryIsNotRepeated() throws Exception {
        init(oa);
        assertEquals(true, pref(G, "isLastReferrerQueryFailed"));
        Market market = Robolectric.setupContentProvider(Market.class, "com.huawei.appmarket.commondata");
        init(oa);
        assertEquals(0, market.queries);
        assertNull(pref(S, "referrer"));
    }

    @Test
    public void instanceIdTaskHoldsTheKeptId() throws Exception {
        init(oa);
        String id = oa.getInstanceIdTask().getResult();
        assertFalse(id.isEmpty());
        assertEquals(id, pref(S, "instance_id"));
        assertEquals(id, oa.getInstanceIdTask().getResult());
    }
}
