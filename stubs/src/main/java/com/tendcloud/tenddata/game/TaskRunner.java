// Stands in for the analytics core's upload runner: the server can't be had, so it only keeps whether uploads would run.
package com.tendcloud.tenddata.game;

public class TaskRunner {
	static volatile boolean running;

	public static void start() {
		running = true;
	}

	public static void stop() {
		running = false;
	}
}
