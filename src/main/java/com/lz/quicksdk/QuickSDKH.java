/*
 * Bridges a native game layer to channel SDKs for login, payment, ads and account handling on
 * Android. Native code sends JSON commands through SetSDKInfo, which moves to the UI thread and
 * dispatches on the integer "type" field. The targets are login, logout, role reporting, payment,
 * exit, ad display or the Toweixin openWX call. Results come back asynchronously through notifiers
 * registered in InitQuickCallback, which pack them as JSON and hand them to the native method
 * QuickUserSucess. All helpers share the static activity m_2dAct and the isLogin flag, so the
 * constructor must run before any static entry point.
 */
package com.lz.quicksdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.ad.sdk.AdManager;
import com.lzhuawei.Extend;
import com.lzhuawei.Payment;
import com.lzhuawei.Platform;
import com.lzhuawei.Sdk;
import com.lzhuawei.User;
import com.lzhuawei.entity.GameRoleInfo;
import com.lzhuawei.entity.OrderInfo;
import com.lzhuawei.entity.UserInfo;
import com.lzhuawei.notifier.ExitNotifier;
import com.lzhuawei.notifier.InitNotifier;
import com.lzhuawei.notifier.LoginNotifier;
import com.lzhuawei.notifier.LogoutNotifier;
import com.lzhuawei.notifier.PayNotifier;
import com.lzhuawei.notifier.SwitchAccountNotifier;
import com.toweixin.com.Toweixin;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//自建SDK桥接类
public class QuickSDKH {

    /**
     * When true, debugToastLog calls that pass it show a toast as well as logging, and SDKPay
     * sends an amount of 1 instead of the parsed Amount.
     */
    public static  boolean  closeToast = false;  //控制Toas提示框的
    private static String Debug_or_Release = "Release";//控制加載Debug的款
    /**
     * Read by InitQuickSDK: 1 and 2 each pick their own product code and key pair; any other value
     * only logs an error and leaves the SDK uninitialized.
     */
    public static  int wc_or_zj = 1;//控制加载官方服的  1 围城大作战     2  最囧游戏
    /**
     * Set only by the constructor; the static helpers use it as the activity for SDK calls,
     * dialogs and toasts, so they must not run before a QuickSDKH is built.
     */
    private static wcdzz m_2dAct = null;
    /**
     * Set true by login or account-switch success and false by logout success; it stops
     * InitQuickSDK from initializing again and tells the pay-failure handler to request a new
     * login.
     */
    private static boolean  isLogin = false;
    private static final long INIT_RETRY_DELAY_MS = 3000;
    private static  boolean  isWinLogin=false;
    /**
     * Notifiers are registered before init so the init notifier, which starts login on success, is
     * in place when init reports. Any exception stops the remaining steps and is only logged.
     */
    public QuickSDKH(wcdzz act) {
        m_2dAct = act;
        try {
            Platform.getInstance().setIsLandScape(true);
            InitQuickCallback();
            InitQuickSDK(); //初始化QuickSDK
            AdManager.getinstanc().init();//初始化渠道Ad广告
            Sdk.getInstance().onCreate(act);

        } catch (Exception e){
            Log.d("QuickSDKH","error");
            e.printStackTrace();
        }
    }

   /**
    * Entry point for native code: the work is posted to the UI thread of wcdzz.mActivity, so this
    * returns before the command runs. Any exception from the command, including a null jstr
    * failing in _SetSDKInfo, is caught and logged.
    */
   public static void SetSDKInfo(final String jstr){
        wcdzz.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    _SetSDKInfo(jstr);
                } catch (Exception e) {
                    Log.d("_SetSDKInfo","error");
                    e.printStackTrace();
                }
            }
        });
   }

    /**
     * Does nothing once isLogin is true, which is what ends the retry loop started by the init
     * failure notifier. With Debug_or_Release equal to "Debug" it shows a warning toast and uses
     * the debug credentials; otherwise wc_or_zj picks the credentials.
     */
    public void  InitQuickSDK() {

        if (!isLogin){  //判断QuickSDK是否登陆成功
            if (Debug_or_Release.equals("Debug")) {      //Debug模式
                Toast.makeText(m_2dAct, "当前是Debug 测试服  请勿提交 !!!!!", Toast.LENGTH_LONG).show();
                Sdk.getInstance().init(m_2dAct, "DEBUG_PRODUCT_CODE_PLACEHOLDER", "DEBUG_PRODUCT_KEY_PLACEHOLDER");  //初始化Debug QuickSDK
            }else {
                if (wc_or_zj ==1){//等于1   围城
                    debugToastLog( closeToast,"当前SDK初始化的是围城大作战");
                    Sdk.getInstance().init(m_2dAct, "WC_PRODUCT_CODE_PLACEHOLDER", "WC_PRODUCT_KEY_PLACEHOLDER");//正式的围城QuickSDK
                }else  if (wc_or_zj ==2) { //等于2  最囧
                    debugToastLog(closeToast,"当前SDK初始化的是最囧游戏");
                    Sdk.getInstance().init(m_2dAct, "ZJ_PRODUCT_CODE_PLACEHOLDER", "ZJ_PRODUCT_KEY_PLACEHOLDER");//正式的最囧QuickSDK
                } else { //其他
                    debugToastLog(closeToast,"初始化错误！！！");
                }
            }
        }
    }

    //Type ==0 登陆
    //Type ==1  退出账号
    //Type ==2  切换账号
    //Type ==3  上传信息
    //Type ==4  充值
    //Type ==5  退出游戏
    //Type ==6  广告
    //Type ==7  打开微信
    public static void _SetSDKInfo(String jstr){
        // -1 marks "no valid command": if parsing fails or "type" is absent it stays -1 and the
        // switch is skipped. Example: {"type":4,"RoleName":...} goes to SDKPay with the parsed
        // object, while types 0, 6 and 7 receive the raw string. An unknown type such as 9 reaches
        // default and does nothing.
        int   type = -1;
        JSONObject  joData = null;
        if  (jstr.equals("")){
            debugToastLog( closeToast,"jstr == null");
        }else  {
                try {
                    joData = new JSONObject(jstr);
                    type = joData.getInt("type");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (type >= 0 && joData != null) {
                    switch (type) {
                        case 0:
                            Login(jstr);
                            break;
                        case 1:
                            Logout();
                            break;
                        case 2:
                            SwitchLogin();
                            break;
                        case 3:
                            SetGameInfo(joData);
                            break;
                        case 4:
                            SDKPay(joData);
                            break;
                        case 5:
                            SDKExitGame();
                            break;
                        case 6:
                            AdManager.getinstanc().showAD(jstr);
                            break;
                        case 7:
                            Toweixin.getInstance().openWX(jstr);
                            break;
                        default:
                            break;
                    }

                }
        }//Else 结束
    } //Func 结束

    //Type ==0 登陆
    public static void   Login(String jstr){
        // The login call is posted to the UI thread, so the toast below can appear before login
        // has even started; the result arrives through the login notifier.
        m_2dAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(m_2dAct);
            }
        });
        debugToastLog(closeToast, "调用登陆结束啦");
    }

    //Type ==1  退出账号
    public static void  Logout(){
        // The result arrives through the logout notifier, which clears isLogin and reports
        // Logout_Success to native code.
        User.getInstance().logout(m_2dAct);
        debugToastLog( closeToast,"调用退出账号结束啦");
    }

    //Type ==2  切换账号（通过注销实现）
    public static void SwitchLogin(){
        // Switching is done purely by logging out; any new login must then come from the notifiers
        // or from another type 0 command.
        User.getInstance().logout(m_2dAct);
        debugToastLog( closeToast,"调用切换账号结束啦");
    }

    //Type ==3  上传信息
    public static void  SetGameInfo(JSONObject joData){
        GameRoleInfo gameRole = new GameRoleInfo();
        int roleCreate;
        try {
            // Every key read here is required: a missing or mistyped one throws JSONException and
            // the method returns without reporting anything.
            roleCreate = joData.getInt("RoleCreate");
            gameRole.setGameRoleName(joData.getString("RoleName"));//游戏角色名
            gameRole.setGameRoleID(joData.getString("RoleID"));//游戏角色Id

            gameRole.setGameBalance(joData.getString("GameBalance"));//角色游戏币余额
            gameRole.setRoleCreateTime(joData.getString("RoleCreateTime"));//游戏角色创建时间
            gameRole.setGameUserLevel(joData.getString("RoleLevel"));//游戏角色等级

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Fields the JSON does not carry are sent as the fixed string "1".
        gameRole.setServerID(  "1");//游戏区服Id，默认"1"
        gameRole.setServerName( "1");//游戏区服名称，默认"1"
        gameRole.setVipLevel("1");//用户VIP等级，默认"1"
        gameRole.setPartyName("1");//玩家所在帮派，默认"1"
        gameRole.setPartyId("1");//玩家所在帮派Id，默认"1"
        gameRole.setGameRoleGender("1");//游戏男女角色，默认"1"
        gameRole.setGameRolePower("1");//游戏角色战力，默认"1"
        gameRole.setPartyRoleId("1");//玩家所在帮派中的角色Id，默认"1"
        gameRole.setPartyRoleName("1");//玩家所在帮派中的角色名称，默认"1"
        gameRole.setProfessionId("1");//玩家所在角色的职业Id，默认"1"
        gameRole.setProfession("1");//玩家所在角色的职业名称，默认"1"
        gameRole.setFriendlist("1");//玩家的好友或关系列表，默认"1"

        //提交用户数据
        if (roleCreate ==0){//游戏角色创建的时候
            // RoleCreate 0 reports a newly created role (flag true) and 1 a level-up (flag false).
            // Any other value, such as 2, is not reported and is shown by a toast that is forced
            // on even when closeToast is false.
            User.getInstance().setGameRoleInfo(m_2dAct, gameRole, true);
        }else if (roleCreate ==1){//游戏角色升级的时候
            User.getInstance().setGameRoleInfo(m_2dAct, gameRole, false);
        }else{
            debugToastLog(true, "上报错误"+roleCreate);
        }
        debugToastLog( closeToast,"上报信息  完成  "+roleCreate);
        debugToastLog( closeToast,"调用上传数据结束啦");
    }

    //Type ==4  充值
    public static void    SDKPay(JSONObject joData){
        GameRoleInfo gameRole = new GameRoleInfo();
        OrderInfo orderInfo = new OrderInfo();
        try {
            gameRole.setGameRoleName(joData.getString("RoleName"));//游戏角色名
            gameRole.setGameRoleID(joData.getString("RoleID"));//游戏角色Id
            gameRole.setGameBalance(joData.getString("GameBalance"));//角色游戏币余额
            // Count and Amount arrive as strings and are converted with PublicUtil.getIntValue
            // before being set on the order.
            int intcount =  PublicUtil.getIntValue(joData.getString("Count"));
            int intamount =  PublicUtil.getIntValue(joData.getString("Amount"));
            orderInfo.setCpOrderID(joData.getString("GameOderid"));//游戏方订单号
            // With closeToast true every order is sent for amount 1, whatever Amount holds.
            if (closeToast) {
                orderInfo.setAmount(1);  // 测试金额
            }else{
                orderInfo.setAmount(intamount);  // 实际金额
            }
            orderInfo.setCount(intcount);//购买商品的数量
            orderInfo.setGoodsID(joData.getString("goodID"));//商品ID
            orderInfo.setExtrasParams(joData.getString("ExtrasParams"));//透传参数
            // goodID picks the display name: "35" gives the week card name, "36" the month card
            // name, and any other ID, such as "12", the diamond name.
            if ( "35".equals(joData.getString("goodID"))){
                orderInfo.setGoodsName("周卡");//商品周卡
            }else if ( "36".equals(joData.getString("goodID"))){
                orderInfo.setGoodsName("月卡");//商品月卡
            }else {
                orderInfo.setGoodsName("钻石");//商品名称，比如钻石
            }

            gameRole.setGameUserLevel(joData.getString("RoleLevel"));//游戏角色等级
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing key aborts here, before pay, so no order is placed.
            return;
        }
        gameRole.setServerID( "1");//游戏区服Id，默认1
        gameRole.setServerName("1");//游戏区服名称，默认1
        gameRole.setVipLevel("1");//用户VIP等级，默认1
        gameRole.setPartyName("1");//玩家所在帮派，默认1
        //支付
        Payment.getInstance().pay(m_2dAct, orderInfo, gameRole);
        debugToastLog( closeToast,"调用支付结束啦");
    }

    //返回资源id
    public int getResId(String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists in the app
        // package.
        return m_2dAct.getResources().getIdentifier(name, type, m_2dAct.getPackageName());
    }


    //Type ==5  退出游戏
    public static void    SDKExitGame(){
        // When the platform reports its own exit dialog, exit is handed to Sdk, whose ExitNotifier
        // ends the process on both success and failure. Otherwise a local dialog is shown:
        // confirming finishes the activity and exits the process, while cancelling only closes the
        // dialog.
        if (Platform.getInstance().isShowExitDialog()){
            Sdk.getInstance().exit(m_2dAct);
        }else{
            AlertDialog.Builder ExitDialogBuilder = new AlertDialog.Builder(m_2dAct)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            m_2dAct.finish();
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("取消", null);
            ExitDialogBuilder.show();



        }
        debugToastLog(closeToast, "调用退出游戏结束啦");
    }




    //== QuickSDK登陆回调
    public void  InitQuickCallback() {


        // On the taptap channel only the Umeng auth listener is created and none of the Platform
        // notifiers below are registered, so on that channel init, login, pay and exit results are
        // not handled by this class.
        if(PublicUtil.getMetaDataStr("plantform_name").equals("taptap") )
        {
            InitumengLoginCallback();
        }
        else {
            Platform.getInstance().setInitNotifier(new InitNotifier() {
                @Override
                public void onSuccess() {
                    debugToastLog(closeToast,"Init Success");
                    // A successful init starts login straight away.
                    Login("");
                }

                @Override
                public void onFailed(String msg, String error) {
                    debugToastLog(closeToast,"Init failedmsg:" + msg);
                    // Each init failure calls InitQuickSDK again after INIT_RETRY_DELAY_MS; once
                    // isLogin is true that call does nothing.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InitQuickSDK();//初始化失败 重新初始化
                        }
                    }, INIT_RETRY_DELAY_MS);
            }
        });
        Platform.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                 // Login success packs UID, Token and Name with type Login_Success into JSON for
                 // native code; any exception while building it is silently dropped.
                 isLogin =true;
                try {
                    JSONObject joData = new JSONObject();
                    joData.put("UID",userInfo.getUID());
                    joData.put("Token",userInfo.getToken());
                    joData.put("Name",userInfo.getUserName());
                    joData.put("type", "Login_Success");
                    QuickUserSucess(joData.toString());
                    debugToastLog( false,"Login Success" + "UID:" + userInfo.getUID() + "\tName :" +userInfo.getUserName());
                }  catch (Exception e) {
                }
            }
            // Cancel and failure both show a dialog that can be closed only with its button, and
            // that button starts login again.
            @Override
            public void onCancel() {
                //login cancel
                AlertDialog.Builder builder1 = new AlertDialog.Builder(m_2dAct);
                builder1.setTitle("登录取消");
                builder1.setMessage("请重新登录游戏账号");
                builder1.setCancelable(false);
                builder1.setNeutralButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                Login("");
                            }
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();
                debugToastLog(closeToast,"Login Cancel");
            }
            @Override
            public void onFailed(final String msg, String error) {
                //login failed
                AlertDialog.Builder builder1 = new AlertDialog.Builder(m_2dAct);
                builder1.setTitle("登录失败");
                builder1.setMessage("请重新登录游戏账号");
                builder1.setCancelable(false);
                builder1.setNeutralButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                Login("");
                            }
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();
                debugToastLog(closeToast,"Login Failedmsg:" + msg);
            }
        });
        Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                //logout success
                if( PublicUtil.getMetaDataStr("plantform_name").equals("m4399")){
                    // On the m4399 platform a logout is followed at once by a new login request.
                    Login("");
                }
                try {
                    // Logout_Success carries only the type field.
                    isLogin =false;
                    JSONObject joData = new JSONObject();
                    joData.put("type", "Logout_Success");
                    QuickUserSucess( joData.toString());
                } catch (Exception e) {
                }
                debugToastLog(closeToast,"Logout Success");
            }

            @Override
            public void onFailed(String msg, String error) {
                //logout failed
                debugToastLog(closeToast,"Logout Failedmsg:" + msg);
            }
        });

        Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A switch to another account is reported to native code exactly like a fresh
                // login, with type Login_Success.
                isLogin =true;
                try {
                    JSONObject joData = new JSONObject();
                    joData.put("UID", userInfo.getUID());
                    joData.put("Token",  userInfo.getToken());
                    joData.put("Name",  userInfo.getUserName());
                    joData.put("type", "Login_Success");
                    QuickUserSucess( joData.toString());
                }  catch (Exception e) {
                }
                debugToastLog(closeToast, "Switch Success"+"UID:"+userInfo.getUID());
            }

            // Switch cancel and failure are only logged; isLogin and the reported account stay as
            // they were.
            @Override
            public void onCancel() {
                debugToastLog(closeToast,"Switch Cancel");
            }

            @Override
            public void onFailed(String msg, String error) {
                debugToastLog(closeToast,"Switch failed msg:" + msg);
            }
        });

        Platform.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String s, String cpOrderID, String extrasParams) {
                //pay success：s为QuickSDK订单号，cpOrderID为游戏方传入的订单号
                try {
                    JSONObject joData = new JSONObject();
                    // Native code receives these keys spelled as quickOderID and cpOderID,
                    // together with extrasParams and type Pay_Success.
                    joData.put("quickOderID",s);
                    joData.put("cpOderID",cpOrderID);
                    joData.put("extrasParams",extrasParams);
                    joData.put( "type", "Pay_Success");
                    debugToastLog( closeToast,"Pay Success " );
                    QuickUserSucess( joData.toString());
                }  catch (Exception e) {
                }
            }

            // Pay cancel is only logged and is not reported to native code.
            @Override
            public void onCancel(String cpOrderID) {
                //pay cancel
                debugToastLog( closeToast, "Pay Cancel ");
            }

            @Override
            public void onFailed(String cpOrderID, String msg, String error) {
                //pay failed，未登录时重新登录
                if(!isLogin){
                    Login("");
                }
                debugToastLog( closeToast,"Pay failed msg: " + msg);
            }
        });
        Platform.getInstance().setExitNotifier(new ExitNotifier() {
            // Exit success and failure both end the process the same way.
            @Override
            public void onSuccess() {
                //exit success
                m_2dAct.finish();
                System.exit(0);

            }

            @Override
            public void onFailed(String msg, String error) {
                //exit failed

                m_2dAct.finish();
                System.exit(0);
            }
        });

       } // == if end

    }//== function end


   static public String  ChannelTypeID(){
          // Concatenation with "" turns the channel type into its decimal string form.
          return ""+Extend.getInstance().getChannelType();
    }


    //Activity生命周期转发给Sdk
    protected void onStart() {
        // Each lifecycle forwarder must be called from the matching callback of the host activity;
        // pause, resume and destroy also forward to the ad manager.
        Sdk.getInstance().onStart(m_2dAct);
    }
    protected void onRestart() {
        Sdk.getInstance().onRestart(m_2dAct);
    }
    protected void onPause() {
        AdManager.getinstanc().onPause();
        Sdk.getInstance().onPause(m_2dAct);
    }
    protected void onResume() {
        AdManager.getinstanc().onResume();
        Sdk.getInstance().onResume(m_2dAct);
    }
    protected void onStop() {
        Sdk.getInstance().onStop(m_2dAct);
    }
    protected void onDestroy() {
        AdManager.getinstanc().onDestroy();
        // Teardown order: ads are destroyed, the account is logged out and Sdk is destroyed, then
        // the process is killed, so nothing after this method runs in this process.
        Logout();
        Sdk.getInstance().onDestroy(m_2dAct);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
    protected void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(m_2dAct, requestCode, resultCode, data);
    }

    //Debug调试提示 1.Toas  2.安卓Log提示
    public static void debugToastLog(Boolean b, final String msg){
        // True shows a long toast on the UI thread and also logs; false only logs. Both log at
        // error level under the tag GameTag.
        if (b){
            m_2dAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(m_2dAct,msg, Toast.LENGTH_LONG).show();
                }
            });

            Log.e("GameTag", msg);
        } else {
            Log.e("GameTag", msg);
        }
    }


    /**
     * Created only by InitumengLoginCallback, which InitQuickCallback calls on the taptap channel;
     * umengLogin passes whatever this holds.
     */
    public static UMAuthListener umAuthListener;

    //友盟QQ/微信登陆
    public  static  void  umengLogin( int  type){
        SHARE_MEDIA Logintype;
        // type 1 selects QQ; every other value, including 0, selects WEIXIN.
        if (type==1){
             Logintype  = SHARE_MEDIA.QQ;//QQ登陆
        } else { //other  WEINXIN 登陆
             Logintype  = SHARE_MEDIA.WEIXIN;//微信登陆
        }
        UMShareConfig config = new UMShareConfig();
        // The config is applied before getPlatformInfo, whose result is delivered to
        // umAuthListener.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(wcdzz.mActivity).setShareConfig(config);
        UMShareAPI.get(wcdzz.mActivity).getPlatformInfo(wcdzz.mActivity, Logintype, umAuthListener); //登录授权
    }



    //友盟登陆 回调
    public static void InitumengLoginCallback(){
        umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                debugToastLog( closeToast,"onStart"+platform);
            }
            @Override
            public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {

                // Only the uid from the returned map is forwarded, as Login_Success JSON without
                // Token or Name; isLogin is not changed on this path.
                debugToastLog( closeToast,"uid--->"+data.get("uid"));

                try {
                    JSONObject joData = new JSONObject();
                    joData.put("UID", data.get("uid"));
                    joData.put( "type", "Login_Success");
                    QuickUserSucess( joData.toString());
                } catch (Exception e) {
                }

            }

            // Errors and cancels are only logged, so no result reaches native code.
            @Override
            public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
                debugToastLog( closeToast,"登陆错误"+i);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int i) {
                debugToastLog( closeToast, "onCancel"+i);
            }
        };
    }



    //原生回调 => 登陆/支付结果 QuickUserSucess
    public static native void  QuickUserSucess(String jsonuser);

    //原生回调 =>  广告播放状态
    public static native void  AdStatusInfo(String status);



}
