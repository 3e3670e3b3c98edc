package payment;

import androidx.annotation.Nullable;

import paymodel.PayOrder;
import paymodel.PayRequest;

/**
 * Payment orders: the state of a trade, and a new pay request for a trade.
 */
public interface PayOrderService {

    PayOrder queryTradeDetail(String tradeNo);

    PayRequest createPayOrder(@Nullable String tradeNo, @Nullable String paymentMethod, int channelId, @Nullable String returnUrl);
}
