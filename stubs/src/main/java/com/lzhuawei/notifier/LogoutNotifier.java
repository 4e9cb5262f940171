// Stands in for the channel SDK's logout result callback.
package com.lzhuawei.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String msg, String error);
}
