/*
 * Static helpers that turn a failure into a default instead of an exception: an int parse that
 * yields 0, and an app meta-data lookup that yields "".
 */
package com.lz.quicksdk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PublicUtil {

    //字符串转int，不是整数时返回0
    public static int getIntValue(String str) {
        try {
            // Catching Exception covers a null str, where trim throws, and any text that is not an
            // int, such as "3.5" or "99999999999", so all of these give 0, while " 42 " gives 42.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    //读取application的meta-data，没有时返回""
    public static String getMetaDataStr(String name) {
        try {
            // Reads through wcdzz.mActivity, so it needs the activity's onCreate to have run;
            // before that the null dereference is caught and "" comes back.
            ApplicationInfo info = wcdzz.mActivity.getPackageManager()
                    .getApplicationInfo(wcdzz.mActivity.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
