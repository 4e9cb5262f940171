// Stands in for the channel SDK's login result callback.
package com.lzhuawei.notifier;

import com.lzhuawei.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String msg, String error);
}
