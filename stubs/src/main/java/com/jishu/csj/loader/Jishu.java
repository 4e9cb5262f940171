// Stands in for another ad SDK's loader: remembers the activity it was set up with.
package com.jishu.csj.loader;

import android.app.Activity;
import android.util.Log;

public class Jishu {
    private static Activity activity;

    public static void init(Activity act) {
        activity = act;
        Log.i("Jishu", "init " + act);
    }
}
