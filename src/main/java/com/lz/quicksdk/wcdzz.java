/*
 * Records itself in the static mActivity, starts the ad manager with the application, then builds
 * the QuickSDKH helper. After each super call, every later lifecycle callback, new intent and
 * activity result goes on to that helper.
 */
package com.lz.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ad.sdk.AdManager;

//游戏主Activity：程序入口，生命周期转发给QuickSDKH
public class wcdzz extends Activity {

    public static wcdzz mActivity = null;
    QuickSDKH quickSDKH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the ad manager and QuickSDKH are created, so any code run while they are
        // built that reads mActivity, such as PublicUtil.getMetaDataStr, already finds the
        // activity.
        mActivity = this;
        AdManager.getinstanc().init(getApplication());//应用级广告初始化
        // quickSDKH is null until this line, so the forwarding callbacks below rely on onCreate
        // coming first, which the Activity lifecycle ensures.
        quickSDKH = new QuickSDKH(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        quickSDKH.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        quickSDKH.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        quickSDKH.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        quickSDKH.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        quickSDKH.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        quickSDKH.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        quickSDKH.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        quickSDKH.onActivityResult(requestCode, resultCode, data);
    }
}
