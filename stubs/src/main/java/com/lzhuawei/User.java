// Stands in for the channel SDK's account service: signs in a local account kept in the app's
// private storage (the same UID every time) and keeps the role the game reports.
package com.lzhuawei;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.lzhuawei.entity.GameRoleInfo;
import com.lzhuawei.entity.UserInfo;
import com.lzhuawei.notifier.LoginNotifier;
import com.lzhuawei.notifier.LogoutNotifier;

import java.util.UUID;

public class User {
    private static User instance;
    /** Set by a test's own call: the next login answers "cancel" or "fail" instead. */
    public String refuseNext;
    /** The last role reported and whether it was reported as created. */
    public GameRoleInfo role;
    public boolean roleCreated;

    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    // Answers later on the main thread, as the login screen would.
    public void login(final Activity act) {
        final String refuse = refuseNext;
        refuseNext = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LoginNotifier n = Platform.getInstance().loginNotifier;
                if (n == null) {
                    return;
                }
                if ("cancel".equals(refuse)) {
                    n.onCancel();
                } else if ("fail".equals(refuse)) {
                    n.onFailed("login failed", "refused");
                } else {
                    SharedPreferences sp = act.getSharedPreferences("lzhuawei_account", Context.MODE_PRIVATE);
                    String uid = sp.getString("uid", null);
                    if (uid == null) {
                        uid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                        sp.edit().putString("uid", uid).apply();
                    }
                    n.onSuccess(new UserInfo(uid, UUID.randomUUID().toString(), "player_" + uid.substring(0, 6)));
                }
            }
        });
    }

    public void logout(Activity act) {
        LogoutNotifier n = Platform.getInstance().logoutNotifier;
        if (n != null) {
            n.onSuccess();
        }
    }

    public void setGameRoleInfo(Activity act, GameRoleInfo role, boolean created) {
        this.role = role;
        this.roleCreated = created;
    }
}
