// Stands in for the analytics core's lifecycle listener: a page end on pause, a page start on resume when lifecycleResumeEnabled.
package com.tendcloud.tenddata.game;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tendcloud.tenddata.TalkingDataGA;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

	@Override
	public void onActivityResumed(Activity activity) {
		if (TalkingDataGA.lifecycleResumeEnabled) {
			TalkingDataGA.trackPageStart(activity, activity.getLocalClassName());
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		TalkingDataGA.trackPageEnd(activity, activity.getLocalClassName());
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
