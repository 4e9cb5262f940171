/*
 * Holds one process-wide analytics front end. init reads the app's AGConnect configuration once,
 * builds the upload addresses and creates the analytics instance. Most public operations return
 * early unless that instance exists and the dataCollectionEnabled flag is set, so nothing is
 * recorded before init or after collection is switched off. Screen, user, token and launch calls
 * pass their checked values on to helper classes, and flags held in memory or in the "global_v2"
 * store keep one-time events from repeating. The referrer is fetched from a content provider on a
 * single background thread, and the result is written back to the same store.
 */
package com.huawei.hms.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hianalytics.abc.cde.fgh.efg;
import com.huawei.hianalytics.abc.cde.klm.fgh;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.analytics.core.HmsServiceManager;
import com.huawei.hms.analytics.core.exception.UploadUrlException;
import com.huawei.hms.api.HuaweiMobileServicesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point of the openness analytics SDK: initialization, event reporting, user properties and referrer query.
 */
public class OpennessAnalytics {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the state below.
     */
    static OpennessAnalytics instance = new OpennessAnalytics();

    /**
     * Stays null if init has not run or if the HmsServiceManager constructor threw
     * UploadUrlException; registerHmsService and unregisterHmsService both check for that.
     */
    private HmsServiceManager serviceManager;

    /**
     * Filled by parseUrls with each accepted base address before the upload path is appended, then
     * handed to the service manager in init.
     */
    private List<String> collectorUrls = new ArrayList<String>();

    /**
     * A single worker thread, so referrer queries run off the caller's thread and never two at
     * once.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Read by every collection guard. Only setDataCollectionEnabled changes it, and only after
     * init.
     */
    private boolean dataCollectionEnabled = true;

    /**
     * This flag and the two below live only in memory, so each event they guard can fire again in
     * a new process.
     */
    private boolean appUpgradeReported = false;

    private boolean firstOpenReported = false;

    private boolean launchReported = false;

    /**
     * Null until init gets past both URL checks. Most public methods return early while it is
     * null, which is how the class enforces calling init first.
     */
    private com.huawei.hianalytics.abc.ghi.cde analytics = null;

    public static OpennessAnalytics getInstance() {
        return instance;
    }

    /**
     * Copies each top-level key with its value turned into text: a nested object becomes its JSON
     * text and JSONObject.NULL becomes "null". getProfiles uses it for user properties.
     */
    private Map<String, String> jsonToMap(JSONObject data) throws JSONException {
        Map<String, String> dataMap = new HashMap<String, String>();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            dataMap.put(key, data.get(key).toString());
        }
        return dataMap;
    }

    private void recordActivityTime(Activity activity, long currentTime) {
        com.huawei.hianalytics.abc.bcd.abc.abc().bcd(activity, currentTime);
    }

    private void reportScreenEnter(Activity activity, String pageName, String screenClassOverride, Bundle bundle,
            long currentTime) {
        // Both names go through the same check with a limit of 256. If either fails, the method
        // returns before anything is passed on, so a bad override also drops a valid page name.
        if (!com.huawei.hianalytics.abc.cde.klm.cde.abc("pageName", pageName, 256)) {
            com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk", "onScreenEnter: pageName check failed");
            return;
        }

        if (!com.huawei.hianalytics.abc.cde.klm.cde.abc("screenClassOverride", screenClassOverride, 256)) {
            com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk", "onScreenEnter: screenClassOverride check failed");
            return;
        }

        com.huawei.hianalytics.abc.bcd.abc.abc().abc(activity, pageName, screenClassOverride, bundle, currentTime);
    }

    private String[] parseUrls(String uploadUrl) {

        String[] rawUploadUrls = uploadUrl.split(",");

        List<String> uploadUrlList = new ArrayList<String>();

        for (String rawURL : rawUploadUrls) {
            // The lowercased copy serves only the scheme tests; the stored address keeps its
            // original case.
            String lowerCaseURL = rawURL.toLowerCase(Locale.US);

            if (lowerCaseURL.startsWith("http://")) {
                com.huawei.hianalytics.abc.cde.efg.abc.def("opennessSdk", "URL cannot be http protocol");
                continue;
            } else if (!lowerCaseURL.startsWith("https://")) {
                rawURL = "https://" + rawURL;
            }

            // Only entries that pass this check are kept. If every entry fails, the method returns
            // an empty array, which init treats as a missing address.
            if (fgh.abc(rawURL)) {
                collectorUrls.add(rawURL);

                // The base address goes into collectorUrls, while the returned list gets the same
                // address with the fixed path appended.
                String singleResourceUrl = "{url}/common/hmshioperqrt".replace("{url}", rawURL);
                uploadUrlList.add(singleResourceUrl);
            }
        }

        return uploadUrlList.toArray(new String[uploadUrlList.size()]);
    }

    private void reportReferrer() {
        boolean lastQueryFailed = com.huawei.hianalytics.abc.cde.ijk.abc.bcd(com.huawei.hianalytics.abc.abc.bcd.ijk(), "global_v2",
                "isLastReferrerQueryFailed", false);
        boolean isReferrerReported = com.huawei.hianalytics.abc.cde.ijk.abc.bcd(com.huawei.hianalytics.abc.abc.bcd.ijk(), "global_v2",
                "isReferrerReported", false);
        // True in debug mode, or else when the referrer has not been reported yet.
        boolean queryReferrer = com.huawei.hianalytics.abc.def.abc.cde.efg(com.huawei.hianalytics.abc.abc.bcd.ijk())
                || !isReferrerReported;
        // Traced: not reported and not failed queues the task; reported, not failed and the first
        // check false skips it. Once the failure flag is true, no later call queues the task,
        // because nothing in this class sets the flag back to false.
        if (queryReferrer && !lastQueryFailed) {
            com.huawei.hianalytics.abc.cde.efg.abc.bcd("opennessSdk", "start to report referrer");
            // The task gets its context from the same helper call used for the store, not from
            // init's context.
            executor.execute(new ReferrerQueryTask(com.huawei.hianalytics.abc.abc.bcd.ijk()));
        }
    }

    /**
     * Reverses setPushToken: it removes the stored key and passes an empty token to the same
     * receiver.
     */
    private void clearPushToken() {
        com.huawei.hianalytics.abc.cde.ijk.abc.abc(com.huawei.hianalytics.abc.abc.bcd.ijk(), "global_v2", "push_token");
        com.huawei.hianalytics.abc.cde.cde.abc.abc.abc().cde().a("");
    }

    /**
     * Sets the session timeout.
     * @param interval Session interval
     */
    public void setSessionTimeout(long interval) {
        // Unlike the reporting methods, this has no init or collection check, so it can be called
        // before init.
        com.huawei.hianalytics.abc.bcd.cde.abc().abc(interval);
    }

    /**
     * Records the current screen and reports a screen-enter event for it.
     * @param activity Current activity
     * @param activityName Current activity name
     * @param screenClass Current class name in the screen
     */
    public void setCurrentActivity(Activity activity, String activityName, String screenClass) {
        com.huawei.hianalytics.abc.cde.efg.abc.bcd("opennessSdk", "setCurrentActivity() is executed");
        if (analytics == null) {
            com.huawei.hianalytics.abc.cde.efg.abc.def("opennessSdk", "init first.");
            return;
        }
        if (!dataCollectionEnabled) {
            com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk", "Data acquisition has been closed");
            return;
        }

        // Taken before validation so that recordActivityTime and reportScreenEnter receive the
        // same timestamp.
        long currentTime = System.currentTimeMillis();
        if (activity == null || TextUtils.isEmpty(activityName)) {
            com.huawei.hianalytics.abc.cde.efg.abc.bcd("opennessSdk",
                    " setCurrentActivity : activity or activityName cannot be null");
            return;
        }

        if (TextUtils.isEmpty(screenClass)) {
            // If the input value is empty, the class name of the current activity is taken.
            screenClass = activity.getClass().getCanonicalName();
        }

        // The time is recorded before the names are checked, so it is kept even when
        // reportScreenEnter rejects them.
        recordActivityTime(activity, currentTime);
        reportScreenEnter(activity, activityName, screenClass, new Bundle(), currentTime);
    }

    /**
     * Initialization: reads the AGConnect configuration, sets the report addresses and creates the analytics instance.
     * The other operations of this class do nothing until this method has been called.
     * @param context Context context
     */
    public void init(Context context) {

        // Only the application context is used from here on, so the config and helpers do not hold
        // on to an activity.
        Context appContext = context.getApplicationContext();

        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(appContext);

        String appID = config.getString("client/app_id");
        String pid = config.getString("client/product_id", "");
        String defaultCollectorUrl = config.getString("service/analytics/collector_url");
        String resourceId = config.getString("service/analytics/resource_id", "");
        String channelID = config.getString("service/analytics/channel_id", "Unknown");
        String cpID = config.getString("client/client_id", "");
        // These three values are passed on before the URL checks, so they are set even when init
        // returns early and leaves analytics null.
        com.huawei.hianalytics.abc.cde.cde.abc.abc.abc().cde().klm(pid);
        com.huawei.hianalytics.abc.cde.cde.abc.abc.abc().cde().lmn(resourceId);
        com.huawei.hianalytics.abc.cde.cde.abc.abc.abc().cde().b(cpID);

        // A missing collector URL ends init here, and every guarded method keeps refusing work.
        if (TextUtils.isEmpty(defaultCollectorUrl)) {
            com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk", "analytics url is empty");
            return;
        }

        String[] urls = parseUrls(defaultCollectorUrl);
        // The array is empty when every entry was http or failed the address check in parseUrls.
        if (urls.length == 0) {
            com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk", "analytics url is empty");
            return;
        }

        String uploadUrlTag = "openness_url_tag";
        // The address list is stored under the tag and then read back. The read-back value, not
        // the array, is what the instance is built with.
        efg.abc().abc(uploadUrlTag, urls);
        String uploadUrl = efg.abc().abc(uploadUrlTag);

        Application application;
        // If the application context is not an Application, the cast fails and the helper's
        // fallback is used instead.
        try {
            application = (Application) appContext;
        } catch (ClassCastException classCastException) {
            application = com.huawei.hianalytics.abc.cde.bcd.abc.bcd();
        }
        com.huawei.hianalytics.abc.bcd.bcd.abc().abc(application);
        com.huawei.hianalytics.abc.def.abc.abc.abc().abc(appContext);
        com.huawei.hianalytics.abc.def.abc.efg.abc().cde();

        final String configTag = "_openness_config_tag";

        // The app ID is checked against a pattern: a letter, digit or underscore, then up to 255
        // letters, digits, dots, spaces, underscores or hyphens. The package name is passed in
        // with it, and the result, not the raw app ID, goes into the builder.
        String validAppid = com.huawei.hianalytics.abc.cde.klm.cde.abc("appID", appID, "[a-zA-Z0-9_][a-zA-Z0-9. _-]{0,255}",
                appContext.getPackageName());

        // From here on analytics is non-null, even if creating the service manager below fails.
        analytics = new OpennessInstance.Builder(appContext).setCollectorUrl(uploadUrl).setAppId(validAppid)
                .setChannel(channelID).create(configTag);

        // The caller's context goes to the service manager, along with the base addresses
        // collected by parseUrls.
        try {
            serviceManager = new HmsServiceManager(context, collectorUrls);
        } catch (UploadUrlException myException) {
            com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk",
                    "UploadUrlException: " + myException.getMessage());
        }

        // init referrer
        reportReferrer();
    }

    /**
     * Sets the user ID. An empty ID or one longer than 256 characters is replaced by an empty ID.
     * @param userID User ID
     */
    public void setUserId(String userID) {
        if (analytics == null) {
            com.huawei.hianalytics.abc.cde.efg.abc.def("opennessSdk", "init first.");
            return;
        }
        if (!dataCollectionEnabled) {
            com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk", "Data acquisition has been closed");
            return;
        }
        // A bad ID is replaced, not rejected: a null, empty or 257-character ID still reaches the
        // call below, as an empty string.
        if (TextUtils.isEmpty(userID) || userID.length() > 256) {
            com.huawei.hianalytics.abc.cde.efg.abc.bcd("opennessSdk", " setUserId : userId check failed");
            userID = "";
        }

        com.huawei.hianalytics.abc.ghi.abc.abc().cde(userID);
    }

    /**
     * Reports a custom event. In debug mode the event is reported together with the current time.
     * @param name Event name
     * @param bundle Event parameters
     */
    public void onEvent(String name, Bundle bundle) {

        if (analytics == null) {
            com.huawei.hianalytics.abc.cde.efg.abc.def("opennessSdk", "init first.");
            return;
        }
        if (!dataCollectionEnabled) {
            com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk", "Data acquisition has been closed");
            return;
        }

        // Both branches use type 0 and differ only in the timestamp argument. Name and bundle are
        // not checked here.
        if (com.huawei.hianalytics.abc.def.abc.cde.efg(com.huawei.hianalytics.abc.abc.bcd.ijk())) {
            com.huawei.hianalytics.abc.cde.efg.abc.bcd("opennessSdk",
                    "onEvent(): debugMode enabled, use onStreamEvent instead.");
            analytics.abc(0, name, bundle, System.currentTimeMillis());
        } else {
            analytics.abc(0, name, bundle);
        }
    }

    /**
     * Sets a user property.
     * @param key Key
     * @param value Value
     */
    public void setUserProfile(String key, String value) {
        com.huawei.hianalytics.abc.cde.efg.abc.bcd("opennessSdk", "setUserProfile is executed");

        if (analytics == null) {
            com.huawei.hianalytics.abc.cde.efg.abc.def("opennessSdk", "init first.");
            return;
        }
        if (!dataCollectionEnabled) {
            com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk", "Data acquisition has been closed");
            return;
        }
        // When this check fails, the method returns without a message of its own.
        if (!com.huawei.hianalytics.abc.cde.klm.bcd.abc(key, value)) {
            return;
        }

        // A JSONException while storing the property is caught and reported, so the caller sees no
        // error.
        try {
            com.huawei.hianalytics.abc.cde.def.abc.abc().abc(key, value);
        } catch (JSONException error) {
            com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk", "user properties set error");
        }
    }

    /**
     * @param enabled Whether data is collected
     */
    public void setDataCollectionEnabled(boolean enabled) {
        // Before init the flag cannot change, so collection stays at its default of enabled.
        if (analytics == null) {
            com.huawei.hianalytics.abc.cde.efg.abc.def("opennessSdk", "init first.");
            return;
        }

        dataCollectionEnabled = enabled;
        com.huawei.hianalytics.abc.bcd.bcd.abc().bcd(dataCollectionEnabled);
        if (!dataCollectionEnabled) {
            // Disabling also makes the no-argument abc call on the instance, the same call reset
            // ends with. Enabling again only sets the flag.
            analytics.abc();
        }
    }

    /**
     * Returns null before init.
     */
    public com.huawei.hianalytics.abc.ghi.cde getAnalytics() {
        return analytics;
    }

    /**
     * @param duration Session duration
     */
    public void setSessionDuration(long duration) {
        // Like setSessionTimeout, this has no init or collection check.
        com.huawei.hianalytics.abc.bcd.cde.abc().bcd(duration);
    }

    /**
     * Saves the push token.
     * @param token Push token
     */
    public void setPushToken(String token) {
        if (analytics == null) {
            com.huawei.hianalytics.abc.cde.efg.abc.def("opennessSdk", "setPushToken: init first.");
            return;
        }
        if (!dataCollectionEnabled) {
            com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk", "Data acquisition has been closed");
            return;
        }
        // Unlike setUserId, a bad token is rejected and any stored token is left as it is. 256
        // characters pass; 257 do not.
        if (TextUtils.isEmpty(token) || token.length() > 256) {
            com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk", "token check failed");
            return;
        }

        // Saved under push_token in the global_v2 store and passed on; clearPushToken reverses
        // both steps.
        com.huawei.hianalytics.abc.cde.ijk.abc.abc(com.huawei.hianalytics.abc.abc.bcd.ijk(), "global_v2", "push_token", token);
        com.huawei.hianalytics.abc.cde.cde.abc.abc.abc().cde().a(token);
    }

    /**
     * Passes the state on and, when it is true, reports the app upgrade, first open and launch events.
     * @param newUserState User status
     */
    public void reportAppLaunch(boolean newUserState) {

        if (analytics == null) {
            com.huawei.hianalytics.abc.cde.efg.abc.def("opennessSdk", "init first.");
            return;
        }

        if (!dataCollectionEnabled) {
            com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk", "Data acquisition has been closed");
            return;
        }

        // The state is passed on even when it is false; only true leads to the events below.
        com.huawei.hianalytics.abc.bcd.bcd.abc().abc(newUserState);
        if (newUserState) {

            // appVersion and appVersionFrom come from two helper calls, and appVersionFrom is the
            // value getProfiles reports as _app_ver. Worked case: with appVersion 2 and
            // appVersionFrom 1, the upgrade event fires once per process; equal values or an empty
            // appVersion skip it.
            final String appVersion = com.huawei.hianalytics.abc.abc.bcd.bcd();

            final String appVersionFrom = com.huawei.hianalytics.abc.abc.bcd.fgh();

            // app version changed
            if (!TextUtils.isEmpty(appVersion) && !appVersionFrom.equals(appVersion) && !appUpgradeReported) {
                com.huawei.hianalytics.abc.cde.efg.abc.bcd("opennessSdk", "app version changed");
                appUpgradeReported = true;
                // The debug path passes an extra 0 argument to the same reporter. Both paths use
                // the config tag that init created the instance with.
                if (com.huawei.hianalytics.abc.def.abc.cde.efg(com.huawei.hianalytics.abc.abc.bcd.ijk())) {
                    com.huawei.hianalytics.abc.cde.efg.abc.bcd("opennessSdk", "debugview AppUpgrade");
                    com.huawei.hianalytics.abc.ghi.bcd.abc().abc("_openness_config_tag", 0, "$UpdateApp",
                            appVersionFrom, appVersion);
                } else {
                    com.huawei.hianalytics.abc.cde.efg.abc.bcd("opennessSdk", "normal AppUpgrade");
                    com.huawei.hianalytics.abc.ghi.bcd.abc().abc("_openness_config_tag", "$UpdateApp",
                            appVersionFrom, appVersion);
                }
            }

            // first open app
            if (com.huawei.hianalytics.abc.def.abc.cde.efg(com.huawei.hianalytics.abc.abc.bcd.ijk())) {
                // In debug mode first open is limited only by the in-memory flag, so each new
                // process can report it again.
                if (!firstOpenReported) {
                    com.huawei.hianalytics.abc.cde.efg.abc.bcd("opennessSdk", "debugview FirstOpen");
                    firstOpenReported = true;
                    com.huawei.hianalytics.abc.ghi.bcd.abc().abc("_openness_config_tag", 0, "$AppFirstOpen");
                }
            } else {
                // Outside debug mode the persisted isFirstRun flag limits the event to once for
                // the stored data. The flag is written true only after the event call.
                boolean isAppFirstRun = com.huawei.hianalytics.abc.cde.ijk.abc.bcd(com.huawei.hianalytics.abc.abc.bcd.ijk(), "global_v2",
                        "isFirstRun", false);
                if (!isAppFirstRun) {
                    com.huawei.hianalytics.abc.cde.efg.abc.bcd("opennessSdk", "normal FirstOpen");
                    com.huawei.hianalytics.abc.ghi.bcd.abc().abc("_openness_config_tag", "$AppFirstOpen");
                    com.huawei.hianalytics.abc.cde.ijk.abc.abc(com.huawei.hianalytics.abc.abc.bcd.ijk(), "global_v2", "isFirstRun",
                            true);
                }
            }
            // The launch event goes through onEvent, so it follows the same guards and debug path
            // as custom events.
            if (!launchReported) {
                launchReported = true;
                onEvent("$LaunchApp", new Bundle());
            }
        }
    }

    /**
     * Returns the app and device properties when {@code mainPackageOS} is true, otherwise the user properties.
     * @param mainPackageOS Whether the app and device properties are returned
     * @return properties, or null before initialization
     */
    public Map<String, String> getProfiles(boolean mainPackageOS) {
        if (analytics == null) {
            com.huawei.hianalytics.abc.cde.efg.abc.def("opennessSdk", "init first.");
            return null;
        }
        Map<String, String> m = new HashMap<String, String>();
        // True gives these five fixed keys. Manufacturer falls back to UNKNOWN when null; the
        // other values are put as they are.
        if (mainPackageOS) {
            m.put("_app_ver", com.huawei.hianalytics.abc.abc.bcd.fgh());
            m.put("_manufacturer", null == Build.MANUFACTURER ? "UNKNOWN" : Build.MANUFACTURER);
            m.put("_model", Build.MODEL);
            m.put("_sys_language", com.huawei.hianalytics.abc.cde.bcd.cde.bcd(com.huawei.hianalytics.abc.abc.bcd.ijk()));
            m.put("_os_ver", Build.VERSION.RELEASE);
        } else {
            try {
                // A null object or a JSONException falls through to the empty map, so callers get
                // null only before init.
                JSONObject o = com.huawei.hianalytics.abc.cde.def.abc.abc().bcd();
                if (o != null) {
                    return jsonToMap(o);
                }
            } catch (JSONException e) {
                com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk",
                        "getUserProfiles failed because of JSONException");
            }
        }
        return m;
    }

    public void registerHmsService() {
        com.huawei.hianalytics.abc.cde.efg.abc.bcd("opennessSdk", "regHmsSvcEvent is execute");
        if (analytics == null) {
            com.huawei.hianalytics.abc.cde.efg.abc.def("opennessSdk", "init first.");
            return;
        }

        // A result of 0 means the services are available at the required level; any other value
        // stops registration.
        int result = HuaweiMobileServicesUtil
                .isHuaweiMobileServicesAvailable(com.huawei.hianalytics.abc.abc.bcd.ijk(), 40000000);
        if (result != 0) {
            com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk", "HMS version is too low");
            return;
        }
        com.huawei.hianalytics.abc.cde.efg.abc.bcd("opennessSdk", "HMS version is ok");

        // Any exception from register is caught and only reported, so the caller cannot tell
        // whether registration succeeded.
        if (serviceManager != null) {
            try {
                serviceManager.register();
            } catch (Exception e) {
                com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk", "regHmsSvcEvent Exception");
            }
        } else {
            com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk", "service manager is null");
        }
    }

    public void unregisterHmsService() {
        com.huawei.hianalytics.abc.cde.efg.abc.bcd("opennessSdk", "unRegHmsSvcEvent is execute");
        if (analytics == null) {
            com.huawei.hianalytics.abc.cde.efg.abc.def("opennessSdk", "init first.");
            return;
        }

        // Unregistering skips the availability and collection checks, and does nothing when the
        // service manager was never created.
        if (serviceManager != null) {
            try {
                serviceManager.unregister();
            } catch (Exception e) {
                com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk", "unRegHmsSvcEvent Exception");
            }
        }
    }

    public void flush() {
        if (analytics == null) {
            com.huawei.hianalytics.abc.cde.efg.abc.def("opennessSdk", "init first.");
            return;
        }
        if (!dataCollectionEnabled) {
            com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk", "Data acquisition has been closed");
            return;
        }
        // Needs both init and enabled collection, so after collection is disabled, flush does
        // nothing.
        analytics.abc(0);
    }

    public void reset() {
        if (analytics == null) {
            com.huawei.hianalytics.abc.cde.efg.abc.def("opennessSdk", "init first.");
            return;
        }
        if (!dataCollectionEnabled) {
            com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk", "Data acquisition has been closed");
            return;
        }
        // The steps run in this order: two helper calls, removal of the push token, then the
        // no-argument abc on the instance, which setDataCollectionEnabled(false) also calls.
        com.huawei.hianalytics.abc.def.abc.bcd.abc().efg();
        com.huawei.hianalytics.abc.cde.def.abc.abc().cde();
        clearPushToken();
        analytics.abc();
    }

    /**
     * Returns null before init, so callers must check before using the task.
     */
    public Task<String> getInstanceIdTask() {
        if (analytics == null) {
            com.huawei.hianalytics.abc.cde.efg.abc.def("opennessSdk", "init first.");
            return null;
        }
        return com.huawei.hianalytics.abc.def.abc.abc.abc().cde();
    }

    /**
     * Static, so it holds no link to the singleton and needs only the context it was given.
     */
    static class ReferrerQueryTask implements Runnable {

        private Context appContext;

        private ReferrerQueryTask(Context appContext) {
            this.appContext = appContext;
        }

        @Override
        public void run() {

            ContentResolver contentResolver = appContext.getContentResolver();
            Uri referrerUri = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
            String pkgName = appContext.getPackageName();
            Cursor cursor = null;

            try {
                // The package name is the only selection argument, with a null selection and no
                // projection, so the column positions read below follow the provider's own order.
                cursor = contentResolver.query(referrerUri, null, null, new String[] { pkgName }, null);

                // A null cursor and an empty result both set the failure flag, which stops
                // reportReferrer from queuing the query again.
                if (cursor == null) {
                    com.huawei.hianalytics.abc.cde.efg.abc.def("opennessSdk", "referrer query error happened!");
                    com.huawei.hianalytics.abc.cde.ijk.abc.abc(com.huawei.hianalytics.abc.abc.bcd.ijk(), "global_v2",
                            "isLastReferrerQueryFailed", true);
                } else if (cursor.getCount() < 1) {
                    com.huawei.hianalytics.abc.cde.efg.abc.cde("opennessSdk",
                            pkgName + " has no referrer info stored in AG!");
                    com.huawei.hianalytics.abc.cde.ijk.abc.abc(com.huawei.hianalytics.abc.abc.bcd.ijk(), "global_v2",
                            "isLastReferrerQueryFailed", true);
                } else {
                    com.huawei.hianalytics.abc.cde.efg.abc.bcd("opennessSdk", "referrer query success!");
                    // Column 0 is read as the referrer and column 2 as the install time. Empty
                    // values are only reported and are still passed on.
                    cursor.moveToFirst();
                    String referrer = cursor.getString(0);
                    if (TextUtils.isEmpty(referrer)) {
                        com.huawei.hianalytics.abc.cde.efg.abc.bcd("opennessSdk", "referrer is empty");
                    }

                    String installTime = cursor.getString(2);
                    if (TextUtils.isEmpty(installTime)) {
                        com.huawei.hianalytics.abc.cde.efg.abc.bcd("opennessSdk", "installTime is empty");
                    }

                    com.huawei.hianalytics.abc.cde.cde.abc.abc.abc().cde().hij(referrer);
                    com.huawei.hianalytics.abc.cde.cde.abc.abc.abc().cde().ijk(installTime);

                    // The reported flag is written only outside debug mode, so in debug mode
                    // reportReferrer queries again on each init.
                    if (!com.huawei.hianalytics.abc.def.abc.cde.efg(com.huawei.hianalytics.abc.abc.bcd.ijk())) {
                        com.huawei.hianalytics.abc.cde.ijk.abc.abc(com.huawei.hianalytics.abc.abc.bcd.ijk(), "global_v2", "isReferrerReported",
                                true);
                    }
                }
            } catch (IllegalStateException e) {
                // Both caught exceptions set the same failure flag as an empty result; other
                // exceptions are not caught here.
                com.huawei.hianalytics.abc.cde.efg.abc.def("opennessSdk", "Referrer query IllegalStateException!");
                com.huawei.hianalytics.abc.cde.ijk.abc.abc(com.huawei.hianalytics.abc.abc.bcd.ijk(), "global_v2",
                        "isLastReferrerQueryFailed", true);
            } catch (CursorIndexOutOfBoundsException e) {
                com.huawei.hianalytics.abc.cde.efg.abc.def("opennessSdk",
                        "Referrer query CursorIndexOutOfBoundsException!");
                com.huawei.hianalytics.abc.cde.ijk.abc.abc(com.huawei.hianalytics.abc.abc.bcd.ijk(), "global_v2",
                        "isLastReferrerQueryFailed", true);
            } finally {
                // The cursor is closed on every path, including after a caught exception.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

}
