package live;

/**
 * A gift sent in a live room, posted under "live_message_gift": the sender fields of a live
 * message plus the gift.
 */
public class GiftLiveMessage extends LiveMessage {
    private String giftType;
    private String giftDesc;
    private String giftImgUrl;
    private int giftNumber;
    private int giftSpendValue;

    public String getGiftDesc() {
        return giftDesc;
    }

    public String getGiftImgUrl() {
        return giftImgUrl;
    }

    public int getGiftNumber() {
        return giftNumber;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public void setGiftDesc(String giftDesc) {
        this.giftDesc = giftDesc;
    }

    public void setGiftImgUrl(String giftImgUrl) {
        this.giftImgUrl = giftImgUrl;
    }

    public void setGiftNumber(int giftNumber) {
        this.giftNumber = giftNumber;
    }

    public void setGiftSpendValue(int giftSpendValue) {
        this.giftSpendValue = giftSpendValue;
    }
}
