// Stands in for the analytics core's start-up report: keeps a report that the SDK started with push.
package com.tendcloud.tenddata.game;

public class StartupReporter {

	public static void report() {
		HandlerProvider.keep("startupReport", HandlerProvider.json("product", PushService.productType));
	}
}
