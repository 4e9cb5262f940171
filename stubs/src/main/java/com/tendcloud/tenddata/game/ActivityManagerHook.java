// Stands in for the analytics core's activity manager hook (systems older than API 14): passes each call on and reports a page end when an activity pauses.
package com.tendcloud.tenddata.game;

import com.tendcloud.tenddata.TalkingDataGA;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ActivityManagerHook implements InvocationHandler {
	Object target;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if ("activityPaused".equals(method.getName()) && SessionManager.lastPage != null) {
			TalkingDataGA.trackPageEnd(TalkingDataGA.appContext, SessionManager.lastPage);
		}
		return method.invoke(target, args);
	}
}
