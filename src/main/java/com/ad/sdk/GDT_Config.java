/*
 * Holds per-key ad id tables in static maps and returns entries by lookup. The constructor fills
 * the three CSJ maps, so the first instance, such as the one getinstance builds in
 * AdManager.init(app), loads them. The appID, PosID and baidu maps are private and get no entries
 * in this class, so their getters return null for every key.
 */
package com.ad.sdk;

import java.util.HashMap;

public class GDT_Config {

    private static GDT_Config instance = null;
    /**
     * Every map here is keyed by strings such as "24", not ints, and a lookup with an unknown key
     * returns null.
     */
    private static HashMap<String,String> appID_hashMap = new HashMap<String, String>();
    private static HashMap<String,String> PosID_hashMap = new HashMap<String, String>();

    private static HashMap<String,String> baiduAppid_hashMap = new HashMap<String, String>();
    private static HashMap<String,String> baiduADID_hashMap = new HashMap<String, String>();
    private static HashMap<String,String> baiduADID2_hashMap = new HashMap<String, String>();

    private static HashMap<String,String> ToutiaoAppid = new HashMap<String, String>();
    private static HashMap<String,String> ToutiaoAdsID_1 = new HashMap<String, String>();
    private static HashMap<String,String> ToutiaoAdsID_2 = new HashMap<String, String>();


    /**
     * The maps are static but filled from an instance constructor, so each new GDT_Config reruns
     * init. The puts overwrite with identical values, so repeated construction leaves the tables
     * unchanged.
     */
    public GDT_Config() {
        init();
    }

    public static GDT_Config getinstance() {
        if (instance == null) {
            instance = new GDT_Config();
        }

        return instance;
    }

    /**
     * The three CSJ maps share one key set, so a key present in ToutiaoAppid also resolves in both
     * ad-id maps.
     */
    public void init(){
        //穿山甲 appid
        ToutiaoAppid.put("0","YOUR_CSJ_APP_ID_A");
        // Key "0" has its own app id; every other key maps to one shared app id.
        ToutiaoAppid.put("6","YOUR_CSJ_APP_ID_B");
        ToutiaoAppid.put("10","YOUR_CSJ_APP_ID_B");
        ToutiaoAppid.put("24","YOUR_CSJ_APP_ID_B");
        ToutiaoAppid.put("26","YOUR_CSJ_APP_ID_B");
        ToutiaoAppid.put("27","YOUR_CSJ_APP_ID_B");
        ToutiaoAppid.put("29","YOUR_CSJ_APP_ID_B");
        ToutiaoAppid.put("43","YOUR_CSJ_APP_ID_B");
        ToutiaoAppid.put("70","YOUR_CSJ_APP_ID_B");
        ToutiaoAppid.put("445","YOUR_CSJ_APP_ID_B");
        ToutiaoAppid.put("964","YOUR_CSJ_APP_ID_B");

        //穿山甲 1号广告id
        ToutiaoAdsID_1.put("0","YOUR_CSJ_AD1_ID_0");
        ToutiaoAdsID_1.put("6","YOUR_CSJ_AD1_ID_6");
        ToutiaoAdsID_1.put("10","YOUR_CSJ_AD1_ID_10");
        ToutiaoAdsID_1.put("24","YOUR_CSJ_AD1_ID_24");
        ToutiaoAdsID_1.put("26","YOUR_CSJ_AD1_ID_26");
        ToutiaoAdsID_1.put("27","YOUR_CSJ_AD1_ID_27");
        ToutiaoAdsID_1.put("29","YOUR_CSJ_AD1_ID_29");
        // Keys 43 and 70 reuse the ad id stored for key 10 rather than having ids of their own;
        // the same holds in the second map.
        ToutiaoAdsID_1.put("43","YOUR_CSJ_AD1_ID_10");
        ToutiaoAdsID_1.put("70","YOUR_CSJ_AD1_ID_10");
        ToutiaoAdsID_1.put("445","YOUR_CSJ_AD1_ID_445");
        ToutiaoAdsID_1.put("964","YOUR_CSJ_AD1_ID_964");

        //穿山甲 2号广告id
        ToutiaoAdsID_2.put("0","YOUR_CSJ_AD2_ID_0");
        ToutiaoAdsID_2.put("6","YOUR_CSJ_AD2_ID_6");
        ToutiaoAdsID_2.put("10","YOUR_CSJ_AD2_ID_10");
        ToutiaoAdsID_2.put("24","YOUR_CSJ_AD2_ID_24");
        ToutiaoAdsID_2.put("26","YOUR_CSJ_AD2_ID_26");
        ToutiaoAdsID_2.put("27","YOUR_CSJ_AD2_ID_27");
        ToutiaoAdsID_2.put("29","YOUR_CSJ_AD2_ID_29");
        ToutiaoAdsID_2.put("43","YOUR_CSJ_AD2_ID_10");
        ToutiaoAdsID_2.put("70","YOUR_CSJ_AD2_ID_10");
        ToutiaoAdsID_2.put("445","YOUR_CSJ_AD2_ID_445");
        ToutiaoAdsID_2.put("964","YOUR_CSJ_AD2_ID_964");
    }



    /**
     * Example: getAdCSJAppid("6") returns the shared app id, while getAdCSJAppid("7") returns null
     * because "7" was never put.
     */
    public String getAdCSJAppid(String key) {
        return ToutiaoAppid.get(key);
    }
    public String getAdCSAD1ID(String key) {
        return ToutiaoAdsID_1.get(key);
    }
    public String getAdCSJAD2ID(String key) {
        return ToutiaoAdsID_2.get(key);
    }

    public String getbaiduAppid(String key)
    {
        return baiduAppid_hashMap.get(key);
    }

    public String getbaiduAdposID1(String key)
    {
        return baiduADID_hashMap.get(key);
    }

    public String getbaiduAdposID2(String key)
    {
        return baiduADID2_hashMap.get(key);
    }

    public String getAppid(String key)
    {
        return appID_hashMap.get(key);
    }

    public String getAdposID(String key)
    {
        return PosID_hashMap.get(key);
    }
}
