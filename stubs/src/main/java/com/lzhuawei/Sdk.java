// Stands in for the channel SDK's entry point: init, the activity lifecycle and exit.
package com.lzhuawei;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lzhuawei.notifier.ExitNotifier;
import com.lzhuawei.notifier.InitNotifier;

public class Sdk {
    private static Sdk instance;
    /** The product code of the last init and the last lifecycle call the game forwarded. */
    public String productCode, state;

    public static Sdk getInstance() {
        if (instance == null) {
            instance = new Sdk();
        }
        return instance;
    }

    public void init(Activity act, String productCode, String productKey) {
        this.productCode = productCode;
        InitNotifier n = Platform.getInstance().initNotifier;
        if (n == null) {
            return;
        }
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            n.onFailed("init failed", "product code or key missing");
        } else {
            n.onSuccess();
        }
    }

    public void exit(Activity act) {
        ExitNotifier n = Platform.getInstance().exitNotifier;
        if (n != null) {
            n.onSuccess();
        }
    }

    public void onCreate(Activity act) { state = "onCreate"; }
    public void onStart(Activity act) { state = "onStart"; }
    public void onRestart(Activity act) { state = "onRestart"; }
    public void onPause(Activity act) { state = "onPause"; }
    public void onResume(Activity act) { state = "onResume"; }
    public void onStop(Activity act) { state = "onStop"; }
    public void onDestroy(Activity act) { state = "onDestroy"; }
    public void onNewIntent(Intent intent) { state = "onNewIntent"; }
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) { state = "onActivityResult"; }
}
