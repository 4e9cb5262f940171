// Stands in for the channel SDK's platform settings: holds the notifiers the game registers.
package com.lzhuawei;

import com.lzhuawei.notifier.ExitNotifier;
import com.lzhuawei.notifier.InitNotifier;
import com.lzhuawei.notifier.LoginNotifier;
import com.lzhuawei.notifier.LogoutNotifier;
import com.lzhuawei.notifier.PayNotifier;
import com.lzhuawei.notifier.SwitchAccountNotifier;

public class Platform {
    private static Platform instance;
    boolean landScape;
    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;

    public static Platform getInstance() {
        if (instance == null) {
            instance = new Platform();
        }
        return instance;
    }

    public void setIsLandScape(boolean landScape) { this.landScape = landScape; }
    public void setInitNotifier(InitNotifier n) { initNotifier = n; }
    public void setLoginNotifier(LoginNotifier n) { loginNotifier = n; }
    public void setLogoutNotifier(LogoutNotifier n) { logoutNotifier = n; }
    public void setSwitchAccountNotifier(SwitchAccountNotifier n) { switchAccountNotifier = n; }
    public void setPayNotifier(PayNotifier n) { payNotifier = n; }
    public void setExitNotifier(ExitNotifier n) { exitNotifier = n; }

    // This channel shows no exit dialog of its own: the game asks the player itself.
    public boolean isShowExitDialog() {
        return false;
    }
}
