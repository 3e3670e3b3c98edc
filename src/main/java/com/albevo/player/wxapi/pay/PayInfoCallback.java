/*
 * Callback that takes an activity and a payment info string to pay with.
 */
package com.albevo.player.wxapi.pay;

import android.app.Activity;

public interface PayInfoCallback {

    void pay(Activity activity, String info);
}
