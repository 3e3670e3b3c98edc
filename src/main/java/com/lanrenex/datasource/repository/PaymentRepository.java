/*
 * Wraps two PaymentApi requests keyed by a trade number: one creates a payment for it and one
 * reads its order status. Both follow the build-then-execute pattern and wrap only failures in
 * building the Call in RepositoryException.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;

import payapi.PaymentApi;
import paymodel.OrderStatus;
import paymodel.PaymentResult;
import retrofit2.Call;

public class PaymentRepository extends BaseRepository {

    public PaymentRepository() {
        super.initRefs();
    }

    public OrderStatus getOrderStatus(String tradeNo) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<OrderStatus>> call;
        try {
            call = api.create(PaymentApi.class).getOrderStatus(tradeNo);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * channelId is the only int; tradeNo, paymentMethod and returnUrl are forwarded unchanged in
     * that order.
     */
    public PaymentResult createPayment(String tradeNo, String paymentMethod, int channelId, String returnUrl) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<PaymentResult>> call;
        try {
            call = api.create(PaymentApi.class).createPayment(tradeNo, paymentMethod, channelId, returnUrl);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

}
