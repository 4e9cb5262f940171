/*
 * Tests the bridge between the game engine and the SDK and ad code under Robolectric. Each test
 * starts wcdzz, pushes JSON commands through QuickSDKH.SetSDKInfo, runs the main looper, and reads
 * from ShadowQuickSDKH.got the replies the engine would get. As the tests show, a command's
 * integer type selects the action: 1 logout, 2 switch account, 3 role info, 4 payment, 5 exit, 6
 * ad, 7 opening the com.tencent.mm app. The Sdk, User and Payment classes expose fields such as
 * productCode, refuseNext and payNext that the tests read or set.
 */
package com.lz.quicksdk;

import static android.os.Looper.getMainLooper;
import static com.lz.quicksdk.ShadowQuickSDKH.got;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Vibrator;

import com.ad.sdk.AdManager;
import com.ad.sdk.Android_hasnotchInScteen;
import com.ad.sdk.AppPermission;
import com.ad.sdk.GDT_Config;
import com.ad.sdk.Huawei_Ads;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.lzhuawei.Payment;
import com.lzhuawei.Sdk;
import com.lzhuawei.User;
import com.lzhuawei.entity.GameRoleInfo;
import com.lzhuawei.entity.OrderInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowQuickSDKH.class)
public class BridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // The bridge's statics outlive a test in this sandbox; each test starts as a new process would.
    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(QuickSDKH.class, "isLogin", false);
        ReflectionHelpers.setStaticField(AdManager.class, "isinit", false);
        ReflectionHelpers.setStaticField(Huawei_Ads.class, "mLastClickTime", 0L);
        got.clear();
    }

    private static wcdzz start() {
        // setup takes the activity through create, start and resume, which also produces the login
        // reply.
        return Robolectric.buildActivity(wcdzz.class).setup().get();
    }

    private static void send(String json) {
        // Runs the main-looper work the command posted before returning, so its reply is already
        // in got when the test asserts.
        QuickSDKH.SetSDKInfo(json);
        shadowOf(getMainLooper()).idle();
    }

    private static JSONObject last() throws Exception {
        // Parses the newest reply; it fails if none has arrived.
        return new JSONObject(got.get(got.size() - 1));
    }

    private void channel(String name) {
        // Writes the plantform_name meta-data entry. Tests call it before start, and the m4399 and
        // taptap values change how switching and login behave.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("plantform_name", name);
    }

    private static String role(String create) {
        // A type 3 command. RoleCreate goes in unquoted, so "0" and "1" become JSON numbers, while
        // the other fields are strings.
        return "{\"type\":3,\"RoleCreate\":" + create + ",\"RoleName\":\"hero\",\"RoleID\":\"r7\",\"GameBalance\":\"9\",\"RoleCreateTime\":\"100\",\"RoleLevel\":\"3\"}";
    }

    private static String pay(String goodID) {
        // A type 4 command. goodID picks the goods name, and the string Count and Amount end up as
        // the ints 2 and 600 in the order.
        return "{\"type\":4,\"RoleName\":\"hero\",\"RoleID\":\"r7\",\"GameBalance\":\"9\",\"RoleLevel\":\"3\",\"Count\":\"2\",\"Amount\":\"600\",\"GameOderid\":\"cp1\",\"goodID\":\"" + goodID + "\",\"ExtrasParams\":\"x\"}";
    }

    private static String ad(int adType, int pos) {
        // A type 6 command. In these tests adType 1 is the interstitial and 2 the rewarded video,
        // and AdPos comes back as position.
        return "{\"type\":6,\"adType\":" + adType + ",\"AdPos\":" + pos + ",\"AD_ID_data\":\"GDT#1#2\"}";
    }

    @Test
    public void startInitsLogsInRequestsPermissionsAndForwardsLifecycle() throws Exception {
        ActivityController<wcdzz> c = Robolectric.buildActivity(wcdzz.class).setup();
        assertEquals("WC_PRODUCT_CODE_PLACEHOLDER", Sdk.getInstance().productCode);
        JSONObject login = last();
        assertEquals("Login_Success", login.getString("type"));
        assertFalse(login.getString("UID").isEmpty());
        assertTrue(login.has("Token") && login.has("Name"));
        assertEquals(10011, shadowOf(c.get()).getLastRequestedPermission().requestCode);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowLog.getLogsForTag("HiAd").isEmpty());
        assertEquals("onResume", Sdk.getInstance().state);
        c.pause();
        assertEquals("onPause", Sdk.getInstance().state);
    }

    @Test
    public void wcOrZjPicksTheProductCodeOrLeavesTheSdkUninitialised() {
        try {
            // Value 3 starts no SDK and sends nothing; 2 uses the other product code and logs in
            // once.
            QuickSDKH.wc_or_zj = 3;
            start();
            assertTrue(got.isEmpty());
            QuickSDKH.wc_or_zj = 2;
            start();
            assertEquals("ZJ_PRODUCT_CODE_PLACEHOLDER", Sdk.getInstance().productCode);
            assertEquals(1, got.size());
        } finally {
            // wc_or_zj is static and freshProcess does not reset it, so it is put back to 1 for
            // later tests.
            QuickSDKH.wc_or_zj = 1;
        }
    }

    @Test
    public void loginCancelledShowsADialogOnlyOkClosesAndItLogsInAgain() throws Exception {
        User.getInstance().refuseNext = "cancel";
        start();
        assertTrue(got.isEmpty());
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertFalse(shadowOf(d).isCancelable());
        d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Login_Success", last().getString("type"));
    }

    @Test
    public void logoutAnswersLogoutSuccess() throws Exception {
        start();
        send("{\"type\":1}");
        assertEquals("Logout_Success", last().getString("type"));
        assertEquals(2, got.size());
    }

    @Test
    public void switchAccountOnM4399LogsOutThenInWithTheSameUid() throws Exception {
        channel("m4399");
        start();
        String uid = last().getString("UID");
        send("{\"type\":2}");
        assertEquals("Logout_Success", new JSONObject(got.get(1)).getString("type"));
        assertEquals("Login_Success", last().getString("type"));
        assertEquals(uid, last().getString("UID"));
    }

    @Test
    public void roleInfoCreatedLevelledUpOtherValueAndMissingField() {
        start();
        User user = User.getInstance();
        send(role("0"));
        assertTrue(user.roleCreated);
        assertEquals("hero", user.role.gameRoleName);
        assertEquals("3", user.role.gameUserLevel);
        assertEquals("1", user.role.serverID);
        send(role("1"));
        assertFalse(user.roleCreated);
        GameRoleInfo levelled = user.role;
        send(role("7"));
        assertEquals("上报错误7", ShadowToast.getTextOfLatestToast());
        send(role("0").replace(",\"RoleLevel\":\"3\"", ""));
        // The same object as before the dropped command, so no new role info was built.
        assertSame(levelled, user.role);
        assertFalse(user.roleCreated);
    }

    @Test
    public void unpaidOrderReachesPayFailedWhichLogsInAgainWhenLoggedOut() throws Exception {
        start();
        send("{\"type\":1}");
        got.clear();
        send(pay("35"));
        OrderInfo o = Payment.getInstance().order;
        assertEquals("cp1", o.cpOrderID);
        assertEquals("周卡", o.goodsName);
        assertEquals(600, o.amount);
        assertEquals(2, o.count);
        assertEquals("hero", Payment.getInstance().role.gameRoleName);
        assertEquals(1, got.size());
        assertEquals("Login_Success", last().getString("type"));
        send(pay("36"));
        assertEquals("月卡", Payment.getInstance().order.goodsName);
        assertEquals(1, got.size());
    }

    @Test
    public void paidOrderSendsPaySuccess() throws Exception {
        start();
        Payment.getInstance().payNext = true;
        send(pay("7"));
        assertEquals("钻石", Payment.getInstance().order.goodsName);
        JSONObject j = last();
        assertEquals("Pay_Success", j.getString("type"));
        assertEquals("cp1", j.getString("cpOderID"));
        assertEquals("x", j.getString("extrasParams"));
        assertFalse(j.getString("quickOderID").isEmpty());
    }

    @Test
    public void exitShowsTheConfirmDialog() {
        start();
        send("{\"type\":5}");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("是否退出游戏?", shadowOf(d).getMessage().toString());
    }

    @Test
    public void adRequestBeforeSetUpOnlyLogs() {
        start();
        send(ad(2, 5));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, got.size());
        assertTrue(ShadowLog.getLogsForTag("GameTag").stream().anyMatch(l -> l.msg.contains("还么有  init")));
    }

    @Test
    public void interstitialAfterSetUpReachesTheEngineWithItsPosition() throws Exception {
        start();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        send(ad(1, 3));
        JSONObject j = last();
        assertEquals("showVideoSuccess", j.getString("type"));
        assertEquals(3, j.getInt("position"));
    }

    @Test
    public void rewardedVideoAfterSetUpAndASecondRequestWithin500msIsRefused() throws Exception {
        start();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        send(ad(2, 5));
        JSONObject j = last();
        assertEquals("Lanmei_video_show_success", j.getString("type"));
        assertEquals(5, j.getInt("position"));
        send(ad(2, 6));
        assertEquals(2, got.size());
    }

    @Test
    public void aRewardedVideoClosedBeforeItsRewardIsReplacedByAFreshOne() {
        start();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        IRewardAd closedEarly = new IRewardAd() {
            public boolean isExpired() { return false; }
            public boolean isValid() { return true; }
            public void setMute(boolean mute) { }
            public void show(Context context, IRewardAdStatusListener listener) {
                listener.onAdShown();
                listener.onAdClosed();
            }
        };
        ReflectionHelpers.setField(Huawei_Ads.getinstance(), "rewardAds", new ArrayList<>(List.of(closedEarly)));
        send(ad(2, 5));
        assertEquals(1, got.size());
        List<IRewardAd> ads = ReflectionHelpers.getField(Huawei_Ads.getinstance(), "rewardAds");
        assertNotSame(closedEarly, ads.get(0));
    }

    @Test
    public void weChatCommandOpensWeChat() {
        start();
        send("{\"type\":7}");
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.tencent.mm";
        ri.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), ri);
        send("{\"type\":7}");
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void umengLoginOnTaptapSendsTheUidOfTheChosenPlatform() throws Exception {
        channel("taptap");
        start();
        QuickSDKH.umengLogin(1);
        JSONObject qq = last();
        assertEquals("Login_Success", qq.getString("type"));
        assertFalse(qq.has("Token"));
        QuickSDKH.umengLogin(2);
        assertNotEquals(qq.getString("UID"), last().getString("UID"));
    }

    @Test
    public void emptyAndMalformedCommandsAreIgnored() {
        start();
        got.clear();
        send("");
        send("{oops");
        send("{\"type\":\"login\"}");
        assertTrue(got.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("GameTag").stream().anyMatch(l -> l.msg.equals("jstr == null")));
    }

    @Test
    public void vibrationNotchAndPermissionChecks() {
        wcdzz act = start();
        AdManager.getinstanc().setshock();
        assertEquals(1, shadowOf((Vibrator) act.getSystemService(Vibrator.class)).getMilliseconds());
        assertFalse(Android_hasnotchInScteen.getinstance().HasNotchScteen());
        shadowOf(app.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(Android_hasnotchInScteen.getinstance().HasNotchScteen());
        AppPermission p = AppPermission.getinstance();
        assertFalse(p.isPermission(act));
        shadowOf(app).grantPermissions(p.Permission);
        assertTrue(p.isPermission(act));
    }

    @Test
    public void channelTypeResIdAdTablesAndRandom() {
        wcdzz act = start();
        assertEquals("24", QuickSDKH.ChannelTypeID());
        assertEquals(0, act.quickSDKH.getResId("no_such_name", "string"));
        assertEquals("YOUR_CSJ_AD1_ID_10", GDT_Config.getinstance().getAdCSAD1ID("43"));
        Set<Integer> seen = new HashSet<>(), fromZero = new HashSet<>();
        for (int i = 0; i < 300; i++) {
            seen.add(AdManager.getRandom(2, 5));
            fromZero.add(AdManager.getRandom(0, 3));
        }
        assertEquals(Set.of(2, 3, 4, 5), seen);
        assertEquals(Set.of(0, 1, 2, 3), fromZero);
    }
}
