package payapi;

import paymodel.OrderStatus;
import paymodel.PaymentResult;
import com.albevo.player.servers.http.api.config.ApiResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Payment of an order created on the app's server: start a payment with a method and channel, and
 * ask for the order's status.
 */
public interface PaymentApi {

    @FormUrlEncoded
    @POST("/Pay/OrderStatus")
    Call<ApiResponse<OrderStatus>> getOrderStatus(@Field("trade_no") String tradeNo);

    @FormUrlEncoded
    @POST("/Pay/CreatePayment")
    Call<ApiResponse<PaymentResult>> createPayment(@Field("trade_no") String tradeNo, @Field("pay_method") String paymentMethod,
                                      @Field("channel_id") int channelId, @Field("return_url") String returnUrl);
}
