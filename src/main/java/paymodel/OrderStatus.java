package paymodel;

import java.util.List;

/**
 * The server's answer on a trade: its state and the payment channels it can be paid through.
 */
public class OrderStatus {

    private String status;
    private List<Item> items;

    public String getStatus() {
        return status;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        private String paymentMethod;
        private String title;
        private int channelId;
        private String icon;

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public String getTitle() {
            return title;
        }

        public int getChannelId() {
            return channelId;
        }

        public String getIcon() {
            return icon;
        }
    }
}
