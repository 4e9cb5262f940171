/*
 * Reports whether the screen has a notch by trying three vendor-specific probes in turn and
 * returning true at the first that answers yes. A probe that fails to load, read or invoke is
 * logged or skipped, and the next one runs. The result is false only when no probe reports a
 * notch.
 */
package com.ad.sdk;

import android.os.SystemProperties;
import android.util.Log;

import com.lz.quicksdk.wcdzz;

import java.lang.reflect.Method;

public class Android_hasnotchInScteen {
    private static Android_hasnotchInScteen instance = null;
    public static Android_hasnotchInScteen getinstance()
    {
        if(instance == null)
        {
            instance = new Android_hasnotchInScteen();
        }
        return instance;
    }
    /**
     *
     * @return 是否是刘海屏  是返回 true  否返回 false
     */
    public boolean HasNotchScteen(){
        boolean ret = false;
        try {
            // The class is loaded by name through the Activity's class loader, so on devices
            // without it the ClassNotFoundException branch logs and the next probe runs.
            Class<?> HwNotchSizeUtil = wcdzz.mActivity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) (get.invoke(HwNotchSizeUtil));
            if (ret) return ret;
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        }

        try {
            // A package-manager feature flag is the second probe; any exception leaves ret false
            // and falls through.
            ret =  wcdzz.mActivity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            if (ret) return ret;
        }catch (Exception e){
            if (ret) return ret;
        }

        try {
            // Reaching this line means ret is false. The property counts as a notch only when it
            // reads exactly 1, and 0 is used when it is unset.
            ret = 1 == SystemProperties.getInt("ro.miui.notch", 0);
            if (ret) return ret;
        }catch (Exception e){
            return ret;
        }

        return ret  ;
    }
}
