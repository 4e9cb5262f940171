// Stands in for the analytics core's test device manager: holds the listeners registered with it.
package com.tendcloud.tenddata.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TestDeviceManager {
	private static TestDeviceManager instance;

	final List<TestDeviceListener> listeners = new ArrayList<TestDeviceListener>();

	public static synchronized TestDeviceManager getInstance(Context context) {
		if (instance == null) {
			instance = new TestDeviceManager();
		}
		return instance;
	}

	public synchronized void registerTestDeviceListener(TestDeviceListener listener) {
		listeners.add(listener);
	}
}
