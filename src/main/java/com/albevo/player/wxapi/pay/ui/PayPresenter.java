/*
 * Runs payment work for a PayView through the presenter's workflow helper. pay creates a payment
 * request and queryOrder fetches an order's details, both through the pay order service reached
 * via DomainFacade. Each task's result goes to the matching view method. Errors go to handlers
 * that either pass the message to the view or show a null order.
 */
package com.albevo.player.wxapi.pay.ui;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import paymodel.PayOrder;
import paymodel.PayRequest;

public class PayPresenter extends MvpPresenter {

    private final PayView view;

    public PayPresenter(PayView view) {
        this.view = view;
    }

    /**
     * The arguments reach createPayOrder in this order, so returnUrl arrives there as the
     * extra-info argument.
     */
    public void pay(String tradeNo, String paymentMethod, int channelId, String returnUrl) {
        workflow()
                .task(() -> createPayRequest(tradeNo, paymentMethod, channelId, returnUrl))
                .onResult(view::showPayRequest)
                .onError(this::onPayError)
                .apply();
    }

    public void queryOrder(String tradeNo) {
        workflow()
                .task(() -> fetchOrder(tradeNo))
                .onResult(view::showOrder)
                .onError(this::onOrderError)
                .apply();
    }

    private static PayRequest createPayRequest(String orderNo, String payType, int source, String extraInfo) {
        return DomainFacade.getInstance()
                .getDomain()
                .getPayOrderService()
                .createPayOrder(orderNo, payType, source, extraInfo);
    }

    private boolean onPayError(Throwable throwable) {
        view.showError(throwable.getMessage());
        return false;
    }

    private static PayOrder fetchOrder(String orderNo) {
        return DomainFacade.getInstance().getDomain().getPayOrderService().queryTradeDetail(orderNo);
    }

    /**
     * A failed lookup reaches the view as a null order, so showOrder must accept null; the error
     * message is dropped.
     */
    private boolean onOrderError(Throwable throwable) {
        view.showOrder(null);
        return false;
    }
}
