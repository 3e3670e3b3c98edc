package paymodel;

/**
 * The server's answer to a new payment: what the chosen channel needs to pay the trade.
 */
public class PaymentResult {

    private String payInfo;
    private int channelId;
    private String returnUrl;
    private String tradeNo;
    private String paymentMethod;

    public String getPayInfo() {
        return payInfo;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }
}
