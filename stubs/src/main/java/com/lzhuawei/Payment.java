// Stands in for the channel SDK's billing: every order answers unpaid unless a test's own call
// makes the next one pay.
package com.lzhuawei;

import android.app.Activity;

import com.lzhuawei.entity.GameRoleInfo;
import com.lzhuawei.entity.OrderInfo;
import com.lzhuawei.notifier.PayNotifier;

import java.util.UUID;

public class Payment {
    private static Payment instance;
    /** Set by a test's own call: the next order is paid. */
    public boolean payNext;
    /** The last order and role handed to pay. */
    public OrderInfo order;
    public GameRoleInfo role;

    public static Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    public void pay(Activity act, OrderInfo order, GameRoleInfo role) {
        this.order = order;
        this.role = role;
        boolean paid = payNext;
        payNext = false;
        PayNotifier n = Platform.getInstance().payNotifier;
        if (n == null) {
            return;
        }
        if (paid) {
            n.onSuccess(UUID.randomUUID().toString(), order.cpOrderID, order.extrasParams);
        } else {
            n.onFailed(order.cpOrderID, "unpaid", "no payment was made");
        }
    }
}
