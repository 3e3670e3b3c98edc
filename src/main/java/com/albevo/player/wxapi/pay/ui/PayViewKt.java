/*
 * Static methods that take a PayView as their first argument, together with an error message, a
 * payment request or an order.
 */
package com.albevo.player.wxapi.pay.ui;

import paymodel.PayOrder;
import paymodel.PayRequest;

public final class PayViewKt {

    public static void showError(PayView _this, String msg) {

    }

    public static void showPayModel(PayView _this, PayRequest model) {

    }

    public static void showOrderInfo(PayView _this, PayOrder model) {

    }
}
