/*
 * Replaces QuickSDKH's two engine callbacks under Robolectric, so each JSON reply, whether a user
 * message or an ad status, is appended in order to got and echoed to standard output.
 */
package com.lz.quicksdk;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the game engine: the native side of QuickSDKH keeps and prints each message. */
@Implements(QuickSDKH.class)
public class ShadowQuickSDKH {
    /**
     * Static and never cleared here; BridgeTest empties it before each test.
     */
    public static final List<String> got = new ArrayList<>();

    @Implementation
    protected static void QuickUserSucess(String json) {
        receive("QuickUserSucess", json);
    }

    @Implementation
    protected static void AdStatusInfo(String json) {
        receive("AdStatusInfo", json);
    }

    private static void receive(String method, String json) {
        got.add(json);
        System.out.println("engine <- " + method + " " + json);
    }
}
