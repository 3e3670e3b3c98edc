/*
 * Implements payment.PayOrderService by calling the pay repository from repositoryFactory and
 * copying its results into PayOrder and PayRequest objects. Neither method returns null: when the
 * repository returns null, the caller gets a freshly constructed object with nothing set on it.
 */
package app.payment;

import androidx.annotation.Nullable;

import com.lanrenex.domain.BaseDomain;

import paymodel.OrderStatus;
import paymodel.PaymentResult;

import paymodel.PayOrder;
import paymodel.PayRequest;

import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PayOrderRepository extends BaseDomain implements payment.PayOrderService {

    /**
     * The status is copied whenever a result exists. The item list is set only when the result has
     * items; otherwise the order's items are never assigned. Each item copies the payment method,
     * title, channel id and icon.
     */
    @Override
    public PayOrder queryTradeDetail(String tradeNo) {
        PayOrder payOrder = new PayOrder();
        OrderStatus tradeDetail = repositoryFactory().getPayRepository().getOrderStatus(tradeNo);
        List<PayOrder.Item> itemList = new ArrayList<>();
        if (tradeDetail != null) {
            payOrder.setStatus(tradeDetail.getStatus());
        }
        if (tradeDetail != null && ListUtils.isNotEmpty(tradeDetail.getItems())) {
            for (OrderStatus.Item item : tradeDetail.getItems()) {
                PayOrder.Item item1 = new PayOrder.Item();
                item1.setPaymentMethod(item.getPaymentMethod());

                item1.setTitle(item.getTitle());

                item1.setChannelId(item.getChannelId());

                item1.setIcon(item.getIcon());

                itemList.add(item1);
            }
            payOrder.setItems(itemList);
        }
        return payOrder;
    }

    /**
     * When the response is null, a request with no fields set is returned.
     */
    @Nullable
    @Override
    public PayRequest createPayOrder(@Nullable String tradeNo, @Nullable String paymentMethod, int channelId, @Nullable String returnUrl) {
        PayRequest payRequest = new PayRequest();
        PaymentResult orderResponse = repositoryFactory().getPayRepository().createPayment(tradeNo, paymentMethod, channelId, returnUrl);
        if (orderResponse != null) {
            payRequest.setPayInfo(orderResponse.getPayInfo());
            payRequest.setChannelId(orderResponse.getChannelId());
            payRequest.setPayUrl(orderResponse.getPayInfo());
            payRequest.setReturnUrl(orderResponse.getReturnUrl());

            payRequest.setTradeNo(orderResponse.getTradeNo());
            payRequest.setPaymentMethod(orderResponse.getPaymentMethod());
        }
        return payRequest;
    }



}
