package com.albevo.player.wxapi.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import paymodel.PayOrder;
import paymodel.PayRequest;
import router.Route;

/**
 * The result of a payment ("/payResult"), opened by PaySelectDialog and PayDirectRoute when the
 * order asks for no result dialog. The channel's answer is reported as TrackUtils reports it for the
 * dialog; the screen then asks the server for the order and shows whether it is paid.
 */
@Route(locations = "/payResult", interceptors = {LoginRequiredInterceptor.class})
public class PayResultActivity extends BaseActivity implements PayView {

    private String orderId;
    private TextView tvPayStatus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        Intent intent = getIntent();
        // The key "oderId" is the one PaySelectDialog and PayDirectRoute put.
        orderId = intent.getStringExtra("oderId");
        String title = intent.getStringExtra("title");
        String returnPageTitle = intent.getStringExtra("returnPageTitle");
        boolean payStatus = intent.getBooleanExtra("payStatus", false);
        String message = intent.getStringExtra("message");

        TextView tvPayTitle = findViewById(R.id.tvPayTitle);
        tvPayTitle.setText(title);
        TextView tvPayMessage = findViewById(R.id.tvPayMessage);
        tvPayMessage.setText(message);
        tvPayStatus = findViewById(R.id.tvPayStatus);
        TextView tvPayReturn = findViewById(R.id.tvPayReturn);
        tvPayReturn.setText(TextUtils.isEmpty(returnPageTitle) ? getString(R.string.close_button_text) : returnPageTitle);
        tvPayReturn.setOnClickListener(v -> finish());

        if (savedInstanceState == null) {
            TrackUtils.newInstance(orderId, title, returnPageTitle, intent.getStringExtra("event"),
                    intent.getStringExtra("source"), intent.getStringExtra("track"), payStatus, message).report();
        }
        // The channel's answer shows until the server's state of the order arrives.
        showPaid(payStatus);
        PayPresenter presenter = findPresenter(PayPresenter.class);
        presenter.queryOrder(orderId);
    }

    private void showPaid(boolean paid) {
        tvPayStatus.setText(paid ? R.string.pay_result_paid : R.string.pay_result_unpaid);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showMessageToast(this, msg);
    }

    /** This screen only queries the order (the payment ran before it opened): it asks for no pay request. */
    @Override
    public void showPayRequest(PayRequest data) {
    }

    @Override
    public void showOrder(PayOrder data) {
        // A failed query leaves the channel's answer showing.
        if (data == null) {
            return;
        }
        showPaid("paid".equals(data.getStatus()));
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new PayPresenter(this)};
    }
}
