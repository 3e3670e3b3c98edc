package com.albevo.player.dialog.payvip;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.albevo.fm.R;
import com.albevo.player.dialog.BaseDialog;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.repository.h5.data.RechargePopInfo;
import com.albevo.player.wxapi.pay.ui.PaySelectDialog;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import app.memberorder.CreateMemberOrderModel;

/**
 * The VIP purchase window ("/payVipWindow"): shows the server's VIP offer; buying it creates a
 * member order for the offer, whose payment then goes through the pay-channel dialog.
 */
public final class PayVipPopWindow extends BaseDialog {
    private final Activity activity;
    private final RechargePopInfo offer;
    private final String vipFrom;

    private PayVipPopWindow(Activity activity, RechargePopInfo offer, String vipFrom) {
        super(activity);
        this.activity = activity;
        this.offer = offer;
        this.vipFrom = vipFrom;
        setContentView(R.layout.dialog_pay_vip);
        ((TextView) findViewById(R.id.tvVipTitle)).setText(offer.getTitle());
        ((TextView) findViewById(R.id.tvVipDesc)).setText(offer.getDesc());
        ((TextView) findViewById(R.id.tvVipPrice)).setText(offer.getPrice());
        findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
        findViewById(R.id.tvVipBuy).setOnClickListener(v -> buy());
    }

    /** Asks the server for the VIP offer and shows it; vipFrom names the entrance that opened it. */
    public static void show(Activity activity, String vipFrom) {
        WorkPoolAgent.getInstance()
                .task(() -> DomainFacade.getInstance().getRepository().h5().fetchRechargeEntrancePop("ky_ignore"))
                .onResult(offer -> {
                    if (!activity.isFinishing()) {
                        new PayVipPopWindow(activity, offer, vipFrom).show();
                    }
                })
                .onError(PayVipPopWindow::onError)
                .apply();
    }

    private void buy() {
        WorkPoolAgent.getInstance()
                .task(() -> DomainFacade.getInstance().getBusinessManager().getH5Provider()
                        .queryBalance(offer.getSetMealId(), vipFrom))
                .onResult(this::pay)
                .onError(PayVipPopWindow::onError)
                .apply();
    }

    private void pay(CreateMemberOrderModel order) {
        dismiss();
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            PaySelectDialog.Companion.newInstance(String.valueOf(order.getTradeNo()), offer.getTitle(), null,
                            "vipPay", vipFrom, null, null)
                    .show(((FragmentActivity) activity).getSupportFragmentManager(), "PaySelectDialog");
        }
    }

    private static boolean onError(Throwable throwable) {
        ToastUtils.showToast(AppContext2.getContext(), throwable.getMessage());
        return false;
    }
}
