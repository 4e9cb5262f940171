/*
 * Entry point of the game analytics SDK. init reads the app key and channel, stores them in
 * preferences and SdkConfig, and starts background components. In the main process only, it also
 * registers activity lifecycle tracking, starts push and posts message 100. Page, custom-event and
 * lifecycle calls all become messages on the handler from HandlerProvider: code 1 for page start,
 * 2 for page end and 5 for custom events. The static flags sSDKInitialized, initializing and
 * lifecycleCallbacksRegistered decide whether a call initializes on demand, is dropped, or is left
 * to the registered lifecycle listener.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tendcloud.tenddata.game.ActivityLifecycleListener;
import com.tendcloud.tenddata.game.ActivityManagerHook;
import com.tendcloud.tenddata.game.ComponentInitializer;
import com.tendcloud.tenddata.game.DebugLog;
import com.tendcloud.tenddata.game.DeviceInfo;
import com.tendcloud.tenddata.game.DeviceInitializer;
import com.tendcloud.tenddata.game.EventModels;
import com.tendcloud.tenddata.game.HandlerProvider;
import com.tendcloud.tenddata.game.PrefStore;
import com.tendcloud.tenddata.game.PushService;
import com.tendcloud.tenddata.game.SdkConfig;
import com.tendcloud.tenddata.game.SessionManager;
import com.tendcloud.tenddata.game.StartupReporter;
import com.tendcloud.tenddata.game.TaskRunner;
import com.tendcloud.tenddata.game.TestDeviceListener;
import com.tendcloud.tenddata.game.TestDeviceManager;
import com.tendcloud.tenddata.game.Utils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TalkingDataGA
{
  public static final int PLATFORM_TYPE_AIR = 3;
  public static final int PLATFORM_TYPE_COCOS2DX = 1;
  public static final int PLATFORM_TYPE_NATIVE = 0;
  public static final int PLATFORM_TYPE_PHONEGAP = 4;
  public static final int PLATFORM_TYPE_UNITY = 2;
  /**
   * 300000 ms is five minutes.
   */
  public static final long SESSION_INTERVAL_MS = 300000L;
  static final String TAG = "TDGA";
  private static final String APP_ID_KEY = "TDGA_APP_ID";
  private static final String CHANNEL_ID_KEY = "TDGA_CHANNEL_ID";
  /**
   * Set once either lifecycle mechanism is installed. After that, manual onPause is always
   * skipped, and onResume is skipped when lifecycleResumeEnabled is also true.
   */
  private static boolean lifecycleCallbacksRegistered = false;
  static boolean pushDisabled = false;
  /**
   * A TreeMap keeps keys sorted and rejects null keys, so a put or remove with a null key throws
   * NullPointerException.
   */
  protected static final Map globalKV = new TreeMap();
  public static Context appContext;
  public static String appId;
  static String channelId;
  static String gameAppId;
  static Handler handler;
  /**
   * Set to true only as the last step of init, so isInitialized reports true only after every
   * setup step has run.
   */
  public static AtomicBoolean sSDKInitialized = new AtomicBoolean(false);
  public static int sPlatformType = 0;
  public static HandlerThread controllerThread = new HandlerThread("Controller Message Processing Thread");
  public static HandlerThread sPushMessage = new HandlerThread("Controller sPushMessage Processing Thread");
  /**
   * True only while init runs. Several entry points accept calls when this is true, so calls made
   * during init are not dropped.
   */
  public static boolean initializing = false;
  public static boolean lifecycleResumeEnabled = false;
  static boolean isMainProcess = false;
  public static final boolean DEBUG = false;
  
  /**
   * Both threads start as soon as the class loads, before any init call.
   */
  static
  {
    controllerThread.start();
    sPushMessage.start();
  }
  
  /**
   * Returns the value of the first key that matches ignoring case, converted with String.valueOf,
   * so a stored null becomes the text "null". A null bundle or no match gives the empty string.
   * Example: a key "tdga_app_id" matches TDGA_APP_ID.
   */
  private static String getBundleValueIgnoreCase(Bundle bundle, String key)
  {
    if (bundle != null)
    {
      Iterator<String> iterator = bundle.keySet().iterator();
      String matchedKey;
      do
      {
        if (!iterator.hasNext()) {
          return "";
        }
      } while (!(matchedKey = iterator.next()).equalsIgnoreCase(key));
      return String.valueOf(bundle.get(matchedKey));
    }
    return "";
  }
  
  /**
   * Variant of onResume that takes the app key directly; an empty key is only logged. Work happens
   * only while lifecycle callbacks are not yet registered: it initializes if needed, posts page
   * start, then registers callbacks so later resumes come from the listener. Exceptions are
   * logged, not thrown.
   */
  protected static final void onResumeWithAppId(Activity activity, String appKey, String channel)
  {
    if (TextUtils.isEmpty(appKey)) {
      DebugLog.error("APP ID not allow empty. Please check it.");
    } else {
      try
      {
        if (!lifecycleCallbacksRegistered)
        {
          if ((!isInitialized()) && (!initializing)) {
            init(activity, appKey, channel);
          }
          DebugLog.info("TalkingDataGA.onResume# " + activity.getLocalClassName());
          trackPageStart(activity.getApplicationContext(), activity.getLocalClassName());
          if (!lifecycleCallbacksRegistered) {
            registerLifecycleCallbacks(activity);
          }
        }
      }
      catch (Throwable throwable)
      {
        DebugLog.error("TalkingDataGA.onResume#", throwable.getMessage());
      }
    }
  }
  
  /**
   * The app id comes from manifest meta-data. The channel comes first from tdconfig.json in assets
   * and falls back to the TDGA_CHANNEL_ID meta-data entry. A missing app id is only logged, and
   * failures loading meta-data are logged and swallowed.
   */
  protected static void initFromManifest(Context context)
  {
    try
    {
      Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
      String manifestAppId = getBundleValueIgnoreCase(metaData, APP_ID_KEY);
      String channel = Utils.readChannelFromAssets(context, "tdconfig.json");
      DebugLog.info(TAG, "Channel id from assets json is: " + channel);
      if ((channel == null) || (channel.equals(""))) {
        channel = getBundleValueIgnoreCase(metaData, CHANNEL_ID_KEY);
      }
      if (TextUtils.isEmpty(manifestAppId)) {
        DebugLog.error("TalkingDataGA.initSDK()#TDGA_APP_ID not found in AndroidManifest.xml!");
      } else {
        init(context, manifestAppId, channel == null ? "TalkingData" : channel);
      }
    }
    catch (Throwable throwable)
    {
      DebugLog.error("TalkingDataGA.initSDK()#Failed to load meta-data");
    }
  }
  
  /**
   * Manual pause tracking. Once lifecycle callbacks are registered the listener handles pauses, so
   * this returns early. Otherwise it posts page end with the activity's local class name and tries
   * to register callbacks.
   */
  public static final void onPause(Activity activity)
  {
    try
    {
      if (lifecycleCallbacksRegistered)
      {
        DebugLog.info("TalkingDataGA.onPause# From LifecycleCallbacks.");
        return;
      }
      if ((!isInitialized()) && (!initializing))
      {
        DebugLog.error("TalkingDataGA.onPause()#SDK not initialized");
        return;
      }
      DebugLog.info("TalkingDataGA.onPause# " + activity.getLocalClassName());
      trackPageEnd(activity.getApplicationContext(), activity.getLocalClassName());
      if (!lifecycleCallbacksRegistered) {
        registerLifecycleCallbacks(activity);
      }
    }
    catch (Throwable throwable)
    {
      DebugLog.error("TalkingDataGA.onPause#", throwable.getMessage());
    }
  }
  
  public static final void onResume(Activity activity)
  {
    try
    {
      // Skipped only when both flags are set. If callbacks are registered but
      // lifecycleResumeEnabled is false, the resume is still tracked here.
      if ((lifecycleCallbacksRegistered) && (lifecycleResumeEnabled))
      {
        DebugLog.info("TalkingDataGA.onResume# From LifecycleCallbacks.");
        return;
      }
      if ((!isInitialized()) && (!initializing)) {
        // Initializes lazily from manifest meta-data on the first resume before init.
        initFromManifest(activity);
      }
      DebugLog.info("TalkingDataGA.onResume# " + activity.getLocalClassName());
      trackPageStart(activity.getApplicationContext(), activity.getLocalClassName());
      if (!lifecycleCallbacksRegistered) {
        registerLifecycleCallbacks(activity);
      }
    }
    catch (Throwable throwable)
    {
      DebugLog.info("TalkingDataGA.onResume# " + throwable.getMessage());
    }
  }
  
  public static final void trackPageStart(Context context, String pageName)
  {
    sendToController(context, pageName, 1);
  }
  
  public static final void trackPageEnd(Context context, String pageName)
  {
    sendToController(context, pageName, 2);
  }
  
  /**
   * Also refreshes appContext with the application context, so getContext returns it even before
   * init.
   */
  private static final void sendToController(Context context, String pageName, int what)
  {
    appContext = context.getApplicationContext();
    Handler handler = HandlerProvider.getHandler();
    handler.sendMessage(Message.obtain(handler, what, pageName));
  }
  
  /**
   * Looks for the running-process entry whose pid equals this process's pid and whose name equals
   * the application's default processName, and returns true only on such a match. A null process
   * list or any exception gives false, so a process running under another name makes init skip its
   * main-process-only steps.
   */
  private static boolean checkMainProcess(Context context)
  {
    try
    {
      ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
      String processName = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).processName;
      List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
      if (runningProcesses != null)
      {
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningProcesses.iterator();
        ActivityManager.RunningAppProcessInfo processInfo;
        do
        {
          if (!iterator.hasNext()) {
            return false;
          }
          processInfo = iterator.next();
        } while ((android.os.Process.myPid() != processInfo.pid) || (!processInfo.processName.equals(processName)));
        return true;
      }
    }
    catch (Exception exception) {}
    return false;
  }
  
  // API 14+ uses ActivityLifecycleCallbacks; older versions hook ActivityManagerNative
  private static void registerLifecycleCallbacks(Context context)
  {
    // On API 14 and up, the callback interface is looked up and an ActivityLifecycleListener is
    // registered through reflection. This happens only when an Application can be reached from the
    // context; any other context leaves the flag false. Failures print a stack trace and leave the
    // flag false, so a later call can retry.
    if (Utils.isSdkAtLeast(14))
    {
      try
      {
        Application application;
        if ((context instanceof Activity)) {
          application = ((Activity)context).getApplication();
        } else if ((context instanceof Application)) {
          application = (Application)context;
        } else {
          application = null;
        }
        if ((application != null) && (!lifecycleCallbacksRegistered))
        {
          Class callbacksClass = Class.forName("android.app.Application$ActivityLifecycleCallbacks");
          application.getClass().getMethod("registerActivityLifecycleCallbacks", callbacksClass).invoke(application, new ActivityLifecycleListener());
          lifecycleCallbacksRegistered = true;
        }
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
    }
    else if (!lifecycleCallbacksRegistered)
    {
      ActivityManagerHook activityManagerHook = new ActivityManagerHook();
      try
      {
        // Passes ActivityManagerNative, the static field name gDefault and the interface
        // android.app.IActivityManager to installProxy. The flag is set only if that call returns
        // without throwing.
        Utils.installProxy(Class.forName("android.app.ActivityManagerNative"), activityManagerHook, "gDefault", "android.app.IActivityManager");
        lifecycleCallbacksRegistered = true;
      }
      catch (Throwable throwable)
      {
        Log.e(TAG, "registerActivityLifecycleListener " + throwable.getMessage());
      }
    }
  }
  
  /**
   * Public form of sendToController that accepts any message code.
   */
  public static void sendPageMessage(Context context, String pageName, int what)
  {
    sendToController(context, pageName, what);
  }
  
  public static String callNullMethod()
  {
    Log.d(TAG, "null method called");
    return null;
  }
  
  /**
   * Exceptions from PushService are swallowed; their stack trace is printed only when debug
   * logging is on.
   */
  private static void startPushService(Context context)
  {
    try
    {
      PushService.startPushService(context);
    }
    catch (Throwable throwable)
    {
      if (DebugLog.debugEnabled) {
        throwable.printStackTrace();
      }
    }
  }
  
  public static final String getAppId(Context context)
  {
    // Falls back to the value init stored in the td_pefercen_profile preferences under appkey, so
    // it can work in a fresh process before init. If nothing was stored, it returns the passed
    // default, an empty string.
    if (Utils.isEmpty(appId)) {
      appId = PrefStore.getString(context, "td_pefercen_profile", "appkey", "");
    }
    return appId;
  }
  
  public static final Context getContext()
  {
    return appContext;
  }
  
  public static String getDeviceId()
  {
    // Null until some call has set appContext.
    return appContext != null ? DeviceInfo.getDeviceId(appContext) : null;
  }
  
  public static String getDeviceId(Context context)
  {
    DebugLog.debug("TalkingDataGA.getDeviceId#Called.");
    return context == null ? null : DeviceInfo.getDeviceId(context);
  }
  
  public static final String getGameAppId(Context context)
  {
    // Same lazy preference fallback as getAppId, under the gameappkey entry.
    if (Utils.isEmpty(gameAppId)) {
      gameAppId = PrefStore.getString(context, "td_pefercen_profile", "gameappkey", "");
    }
    return gameAppId;
  }
  
  public static final String getPartnerId(Context context)
  {
    // Same lazy preference fallback as getAppId, under the partnerId entry.
    if (Utils.isEmpty(channelId)) {
      channelId = PrefStore.getString(context, "td_pefercen_profile", "partnerId", "");
    }
    return channelId;
  }
  
  public static boolean isInitialized()
  {
    return sSDKInitialized.get();
  }
  
  /**
   * Runs its body only once: the class lock plus the sSDKInitialized check make later calls return
   * with no effect. Without the INTERNET permission, the key, channel and preference steps are
   * skipped, but the rest of setup still runs.
   */
  public static synchronized void init(Context context, String appKey, String channel)
  {
    if (!sSDKInitialized.get())
    {
      initializing = true;
      appContext = context.getApplicationContext();
      SdkConfig.context = context.getApplicationContext();
      if (!Utils.hasPermission(context, "android.permission.INTERNET"))
      {
        DebugLog.error("stop working...application do not have permission to send data, you must add <uses-permission android:name=\"android.permission.INTERNET\"/> to your AndroidManifest.xml.");
      }
      else
      {
        // An app key of the form "prefix-id" keeps only the part after the dash
        if ((!Utils.isEmpty(appKey)) && (appKey.contains("-")))
        {
          String parsedAppId;
          try
          {
            // Example: "abc-123-x" splits into abc, 123 and x, keeping "123". A key such as "abc-"
            // splits into only "abc", so index 1 throws and appId becomes null.
            parsedAppId = appKey.split("-")[1];
          }
          catch (Throwable throwable)
          {
            if (DebugLog.debugEnabled) {
              throwable.printStackTrace();
            }
            parsedAppId = null;
          }
          TalkingDataGA.appId = parsedAppId;
        }
        else
        {
          TalkingDataGA.appId = appKey;
        }
        // Example: appId "123" gives "game-123"; a null appId gives "game-null".
        gameAppId = "game-" + TalkingDataGA.appId;
        String assetChannel = Utils.readChannelFromAssets(appContext, "ChannelConfig.json");
        DebugLog.info(TAG, "Channel id from assets json is: " + assetChannel);
        // A non-empty channel from the ChannelConfig.json asset wins over the channel passed in.
        channelId = (assetChannel != null) && (!assetChannel.equals("")) ? assetChannel : channel;
        DebugLog.info("TalkingData Game Analytics Android_Native_SDK SDK Init:\nSDK version is3.2.18\nApp ID is :" + appKey + "\nChannel is :" + channelId);
        // Persisted so that getAppId, getGameAppId and getPartnerId can recover these values later
        // from preferences.
        PrefStore.putString(context, "td_pefercen_profile", "appkey", TalkingDataGA.appId);
        PrefStore.putString(context, "td_pefercen_profile", "gameappkey", gameAppId);
        PrefStore.putString(context, "td_pefercen_profile", "partnerId", channelId);
        SdkConfig.setGameAnalyticsAppId(TalkingDataGA.appId);
        SdkConfig.setChannelId(channelId);
      }
      // These steps run whether or not the permission check passed.
      DeviceInitializer.init(appContext);
      TaskRunner.start();
      PushService.productType = "game";
      ComponentInitializer.init(context);
      TDGAAccount.currentAccount = TDGAAccount.getAccount(appContext);
      // Lifecycle registration, push, the startup report, message 100 and the test-device listener
      // all happen only in the main process.
      isMainProcess = checkMainProcess(context);
      if (isMainProcess)
      {
        registerLifecycleCallbacks(context);
        if (!pushDisabled)
        {
          startPushService(appContext);
          StartupReporter.report();
        }
        Handler handler = HandlerProvider.getHandler();
        handler.sendMessage(Message.obtain(handler, 100));
        TestDeviceManager.getInstance(appContext).registerTestDeviceListener(new TestDeviceListener());
      }
      // Also reached when the permission check failed, so isInitialized becomes true in that case
      // too.
      initializing = false;
      sSDKInitialized.set(true);
      DebugLog.info("TalkingDataGA.init()# TDGA Initialized Completed.");
    }
  }
  
  /**
   * Ends the current session, then stops TaskRunner. Errors are logged and printed, not thrown.
   */
  public static final void onKill()
  {
    try
    {
      // Returns early unless init has finished.
      if (!isInitialized())
      {
        DebugLog.error("TalkingDataGA.onKill()#SDK not initialized.");
        return;
      }
      SessionManager.endSession();
      TaskRunner.stop();
    }
    catch (Throwable throwable)
    {
      DebugLog.error("TalkingDataGA.onKill() #" + throwable.getMessage());
      throwable.printStackTrace();
    }
  }
  
  public static void onEvent(String eventId)
  {
    onEvent(eventId, null);
  }
  
  public static void onEvent(String eventId, Map map)
  {
    try
    {
      if ((!isInitialized()) && (!initializing)) {
        DebugLog.error("TalkingDataGA.onEvent()#SDK not initialized. ");
      } else {
        // appContext is set early in init, so events sent while init is still running are accepted
        // and delivered.
        onEvent(appContext, eventId, map);
      }
    }
    catch (Throwable throwable)
    {
      DebugLog.error("TalkingDataGA.onEvent#", throwable.getMessage());
    }
  }
  
  public static void onEvent(Context context, String eventId, Map map)
  {
    try
    {
      // Null or empty ids are rejected before any other step.
      if (TextUtils.isEmpty(eventId))
      {
        DebugLog.error("TalkingDataGA.onEvent()# event id is empty.");
        return;
      }
      appContext = context.getApplicationContext();
      // Global key-values are merged first so that event values override them
      if (globalKV.size() > 0)
      {
        // Example: global {level=1, vip=0} with event map {level=2} posts {level=2, vip=0}. The
        // caller's map itself is left unchanged.
        Map mergedMap = new TreeMap();
        mergedMap.putAll(globalKV);
        if ((map != null) && (map.size() > 0)) {
          mergedMap.putAll(map);
        }
        map = mergedMap;
      }
      // Nothing is logged when verbose logging is disabled, or for ids starting with two
      // underscores. Only the map size is logged, never its contents.
      if ((!DebugLog.verboseDisabled) && (eventId != null) && (!eventId.startsWith("__")))
      {
        StringBuilder builder = new StringBuilder();
        builder.append("TalkingDataGA.onEvent()# eventid:" + eventId);
        if ((map != null) && (map.size() > 0)) {
          builder.append(" map size:" + map.size());
        }
        DebugLog.info(builder.toString());
      }
      EventModels.CustomEvent customEvent = new EventModels.CustomEvent(SessionManager.currentSession, TDGAAccount.currentAccount, eventId, map);
      Handler handler = HandlerProvider.getHandler();
      // Code 5 marks a custom event.
      handler.sendMessage(Message.obtain(handler, 5, customEvent));
    }
    catch (Throwable throwable)
    {
      DebugLog.error("TalkingDataGA.onEvent#", throwable.getMessage());
    }
  }
  
  public static void setGlobalKV(String key, Object value)
  {
    // Logs only when both key and value are non-null, but always stores. A null value is kept and
    // merged into every later event until it is removed.
    if ((key != null) && (value != null)) {
      DebugLog.info("TalkingDataGA.setGlobalKV# key:" + key + " value:" + value.toString());
    }
    globalKV.put(key, value);
  }
  
  public static void removeGlobalKV(String key)
  {
    // Logs only for a non-null key; the remove itself always runs.
    if (key != null) {
      DebugLog.info("TalkingDataGA.removeGlobalKV# key:" + key);
    }
    globalKV.remove(key);
  }
  
  public static void setPushDisabled()
  {
    // Only init reads this flag, so it matters only when set before init runs.
    pushDisabled = true;
  }
  
  public static void setVerboseLogDisabled()
  {
    // Read by onEvent to suppress its per-event info log.
    DebugLog.verboseDisabled = true;
  }
}
