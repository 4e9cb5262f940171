package com.lz.quicksdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Starts the bridge and plays the engine: mvn -q test -Dtest=StartRun -Dcommands=FILE */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowQuickSDKH.class)
public class StartRun {
    @Test
    public void run() throws Exception {
        String file = System.getProperty("commands");
        if (file == null) {
            throw new IllegalArgumentException("give the commands file: -Dcommands=FILE");
        }
        ShadowLog.stream = System.out;
        System.out.println("== start wcdzz");
        Robolectric.buildActivity(wcdzz.class).setup();
        idle();
        for (String line : Files.readAllLines(Paths.get(file))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("== command " + line);
            int before = ShadowQuickSDKH.got.size();
            QuickSDKH.SetSDKInfo(line);
            idle();
            if (ShadowQuickSDKH.got.size() == before) {
                System.out.println("engine <- nothing");
            }
        }
    }

    private static void idle() throws InterruptedException {
        // past the ad set-up delay (dt, 1000 ms) on the main looper's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // the ads' 500 ms gap between two requests is measured on the wall clock
        Thread.sleep(500);
    }
}
