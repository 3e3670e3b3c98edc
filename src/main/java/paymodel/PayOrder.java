package paymodel;

import java.util.List;

/**
 * A trade to pay, with the payment channels it may be paid through.
 */
public class PayOrder {

    private String status;
    private List<Item> items;

    /** The server's state of the trade, "paid" once it is paid. */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /** One payment channel, e.g. "WeixinMobileApp" or "AlipayMobileApp". */
    public static class Item {
        private String paymentMethod;
        private String title;
        private int channelId;
        private String icon;

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
