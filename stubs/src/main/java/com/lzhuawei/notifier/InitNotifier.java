// Stands in for the channel SDK's init result callback.
package com.lzhuawei.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String msg, String error);
}
