package com.albevo.player.dialog.payvip;

import android.app.Activity;

import com.albevo.fm.R;
import com.lanrenex.toolkits.android.toast.ToastUtils;

/**
 * Stand-in for the VIP purchase window (billing): no VIP can be bought through it, so it only tells
 * the user that buying is not available and leaves the account unpaid.
 */
public final class PayVipPopWindow {

    private PayVipPopWindow() {
    }

    public static void show(Activity activity, String vipFrom) {
        ToastUtils.showToast(activity, R.string.pay_vip_unavailable);
    }
}
