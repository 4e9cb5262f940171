// Stands in for the channel SDK's exit result callback.
package com.lzhuawei.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String msg, String error);
}
