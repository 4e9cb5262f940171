/*
 * Builds a small JSON event with type, position and supplier and passes its text to
 * QuickSDKH.AdStatusInfo. In both methods the position comes from AdManager.getAdPos, the value
 * the last showAD parsed.
 */
package com.ad.sdk;

import com.lz.quicksdk.QuickSDKH;

import org.json.JSONException;
import org.json.JSONObject;

public class AdTakingdata
{
	private static AdTakingdata instance = null;
	public static AdTakingdata getinstance()
	{
		if(instance == null)
		{
			instance = new AdTakingdata();
		}
		return instance;
	}
	
	public void AdshowVideosuccess(int adpos,String supplier){
		// 发送参数
		JSONObject json = new JSONObject();
		try {
			json.put("type", "showVideoSuccess");
			json.put("position", AdManager.getinstanc().getAdPos());
			json.put("supplier", supplier);
			QuickSDKH.AdStatusInfo(json.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void AdshowRewVideosuccess(String adtype,String supplier){
		// 发送参数
		JSONObject json = new JSONObject();
		try {
			// Here the caller supplies the event type; Huawei_Ads sends its rewarded-video success
			// label through this method.
			json.put("type", adtype);
			json.put("position", AdManager.getinstanc().getAdPos());
			json.put("supplier", supplier);
			QuickSDKH.AdStatusInfo(json.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
