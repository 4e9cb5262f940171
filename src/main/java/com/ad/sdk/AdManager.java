/*
 * Routes ad requests given as a JSON string to the Huawei ad wrapper and keeps the ad position
 * that reporting reads back. Both init methods post their SDK setup to the calling thread's
 * Handler after dt milliseconds. Only the Activity-based init sets isinit, so showAD refuses
 * requests until that delayed task has run. showAD then parses the request, stores AdPos, and goes
 * through isShow and isReady to Huawei_Ads.showHuaweiAds.
 */
package com.ad.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;

import com.jishu.csj.loader.Jishu;
import com.lz.quicksdk.QuickSDKH;
import com.lz.quicksdk.wcdzz;

import java.util.Random;

import org.json.JSONObject;

public class AdManager
{
	private static Vibrator vibrator;
	private static AdManager instance;
	private static int adPos = 0;
	private static boolean isinit = false;
	/**
	 * Delay in milliseconds before SDK setup runs: 1000, or 60000 once the constructor scales it
	 * on devices below API 20.
	 */
	private static int dt = 1000 ;
	public  AdManager(){
		if (Build.VERSION.SDK_INT<20) {
			dt = dt*60 ;
		}
	}
	public static AdManager getinstanc()
	{
		if(instance == null)
		{
			instance = new AdManager();
		}
		return instance;
	}
	
	
	public void init(final Application app)
	{
		try {
			// Handler() binds to the calling thread's Looper, so this must be called on a thread
			// that has one; otherwise it throws and the catch below runs.
			Handler mainHandler = new Handler();
			mainHandler.postDelayed(new Runnable() 
			{
				@Override
				public void run() 
				{
					//广点通初始化
					GDT_Config.getinstance();
					Huawei_Ads.getinstance().initAdsApp(app);
				}
			}, dt);
		}catch (Exception e) {
			isinit = false;
			Log.e("AdManager", "AdManager  init(app) catch !!!");
			e.printStackTrace();
		}
	}
	
	public void init()
	{
		// The permission request runs at once, before the delayed SDK setup.
		AppPermission.getinstance().checkPermission(wcdzz.mActivity, 10090);
		
		try {
			Handler mainHandler = new Handler();
			mainHandler.postDelayed(new Runnable() 
			{
				@Override
				public void run() 
				{
					//穿山甲初始化
					Jishu.init(wcdzz.mActivity);

					//华为激励视频广告
					Huawei_Ads.getinstance().initAdsAct(wcdzz.mActivity);

					// This is the only place isinit turns true; showAD rejects every request until
					// this task has run.
					isinit = true;
				}
			}, dt);
		}catch (Exception e) {
			isinit = false;
			Log.e("AdManager", "AdManager  init() catch !!!");
			e.printStackTrace();
		}
	}
	
	public void viewbtn()
	{
	}
	
	public boolean isShow(int platform,int _type)
	{
		boolean ret = isReady(platform,_type);
		if(ret)
		{
			showVideo(platform,_type);
		}
		return ret;
	}

	public boolean isReady(int platform,int _type)
	{
		boolean ret = false;
		// Platform 13 starts the Huawei display from inside this check, and ret stays false on
		// every path, so isShow never goes on to call showVideo.
		switch(platform)
		{
		case 13:
			Huawei_Ads.getinstance().showHuaweiAds(_type);
			break;
		default:
			ret = false;
			QuickSDKH.debugToastLog(false, " 广告平台 ID 不对 "+platform+"	广告类型： "+_type);
			break;
		}
		
		QuickSDKH.debugToastLog(false, "AdManager  ads type :"+_type+"plantform: "+platform+"ret: "+ret );	
		return ret;
	}

	public void showVideo(int platform,int _type)
	{
		switch(platform)
		{
		case 11:
			break;
			default:
				QuickSDKH.debugToastLog(false, "AdManager	播放出错 广告平台 ID 不对 "+platform+"	广告类型： "+_type);
				break;
		}
		QuickSDKH.debugToastLog(false, "AdManager	播放视频 广告ID： "+platform+"	广告类型： "+_type);
	}

	public void onPause() {

	}

	public void onResume() {

	}


	/**
	 * 
	 * @param jstr   {"adType":1,"AdPos":0,"AD_ID_data":"GDT#1#2"}
	 * 
	 */
	public void  showAD(String jstr){
		if (!isinit) {
			QuickSDKH.debugToastLog(false, "AdManager	 还么有  init   稍后再试 ");
		}
		else {
			try {
				JSONObject jsonData = new JSONObject(jstr);
				int adType = jsonData.getInt("adType");
				// Stored before dispatch so that the success reports sent later from the ad
				// callbacks carry this position.
				adPos = jsonData.getInt("AdPos");
				
				String []datas = jsonData.getString("AD_ID_data").split("#");
				datas[0] = "13";
				// Example: {"adType":1,...} gives an interstitial through showHuaweiAds(1), and
				// any other adType gives a rewarded video. Input that is not JSON or lacks a key
				// throws and lands in the catch.
				if(adType==1)
				{
					isShow(13,1);
				}else {
					isShow(13,2);
				}
			} catch (Exception e) {
				QuickSDKH.debugToastLog(false, "AdManager	showAD 参数错误： "+e);
			}
		}
	}
	public int getAdPos(){
		return adPos;
	}

	public boolean onBackPressed() {
		return false;
	}
	
	
	public void onDestroy() {
	}

	public void setshock() {
		if (vibrator == null) {
			// Fetched from wcdzz.mActivity once and cached in the static field; each call then
			// pulses for 1 ms.
			vibrator = (Vibrator) wcdzz.mActivity.getSystemService(Context.VIBRATOR_SERVICE);
		}
		vibrator.vibrate(1);
	}
	 /**
     * 获取指定范围内的整数类型的随机数
     */
    public static int getRandom(int min,int max){
        Random random = new Random();
        // max must not be below min, or nextInt throws. Example: with min 2 and max 5, nextInt(4)
        // gives 0..3, and adding 2 gives 2..5.
        int value = random.nextInt(max-min+1) + min;
        return value;
    }
}
