// Stands in for the WeChat opener: starts WeChat's launch activity, or says it is not installed.
package com.toweixin.com;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Opens WeChat's launch activity from the current application, ignoring jstr, or shows a toast if
 * WeChat is absent.
 */
public class Toweixin {
    private static final String WX_PACKAGE = "com.tencent.mm";
    private static Toweixin instance;

    public static Toweixin getInstance() {
        if (instance == null) {
            instance = new Toweixin();
        }
        return instance;
    }

    public void openWX(String jstr) {
        Context context = ActivityThread.currentApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE);
        if (intent == null) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
