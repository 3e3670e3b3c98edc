/*
 * Methods the presenter calls to hand errors, payment requests and orders to the screen.
 */
package com.albevo.player.wxapi.pay.ui;

import paymodel.PayOrder;
import paymodel.PayRequest;

public interface PayView {

    void showError(String msg);

    void showPayRequest(PayRequest data);

    void showOrder(PayOrder data);
}
