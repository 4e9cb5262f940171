/*
 * Checks a fixed list of Android permissions and asks the user for the missing ones.
 * checkPermissionAllGranted is the test. isPermission and checkPermission call it and, on API 23
 * or later, start the system request dialog when anything is missing. The user's answer arrives
 * later through the Activity, not as a return value.
 */
package com.ad.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class AppPermission extends ActivityCompat {
    private static AppPermission instance = null;

    public static AppPermission getinstance() {
        if (instance == null) {
            instance = new AppPermission();
        }
        return instance;
    }

    /**
     * Returns the state at call time. When something is missing it starts a request and still
     * returns false, even if the user then grants everything.
     */
    public boolean isPermission(Activity act) {
        boolean ret = checkPermissionAllGranted(act, Permission);
        if (!ret) {
            checkPermission(act, 10090);
        }
        return ret;
    }

    /**
     * 检查权限并请求
     */
    public void checkPermission(final Activity mActivity, int permissionCode) {
        try {
            // Below API 23 permissions are granted at install, so no request is made there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean isAllGranted = checkPermissionAllGranted(mActivity, Permission);
                if (!isAllGranted) {
                    // requestPermissions is asynchronous; the result is delivered to mActivity's
                    // onRequestPermissionsResult with request code 10011.
                    ActivityCompat.requestPermissions(mActivity, Permission, 10011);
                }
            }

        } catch (Exception e) {
            // A Toast must be shown on the UI thread, so it is posted there whatever thread called
            // this.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "checkPermission error", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * 检查权限
     */

    public boolean checkPermissionAllGranted(Activity mActivity, String[] permissions) {
        // Stops at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    /**
     * Public and held per instance; the singleton shares one copy, so changing it changes what
     * every check above tests and requests.
     */
    public String[] Permission = {
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.WAKE_LOCK",
            "android.permission.KILL_BACKGROUND_PROCESSES",
            "android.permission.WRITE_SETTINGS",
            "android.permission.SYSTEM_ALERT_WINDOW",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.CHANGE_WIFI_STATE",
            "android.permission.VIBRATE",
            "android.permission.RECEIVE_BOOT_COMPLETED",
            "android.permission.BROADCAST_STICKY",
            "android.permission.READ_PHONE_STATE",
            "android.permission.INTERNET",
            "android.permission.CAMERA",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.WRITE_EXTERNAL_STORAGE",
    };

}
