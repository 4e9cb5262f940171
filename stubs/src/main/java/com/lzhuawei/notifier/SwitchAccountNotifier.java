// Stands in for the channel SDK's account switch callback.
package com.lzhuawei.notifier;

import com.lzhuawei.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String msg, String error);
}
