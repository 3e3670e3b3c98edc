/*
 * Adds gift fields to the user fields of UserInfo and implements MultiValue. Counts such as
 * giftNum and musicalNum are stored as Strings, so callers must parse them before any arithmetic
 * and expect null for fields never set. The setters store values unchecked.
 */
package app.message.model;

import app.model.MultiValue;

public class GiftMessage extends UserInfo implements MultiValue {

    private String title;
    private String giftName;
    private String giftNum;
    private String musicalNum;
    private String musicId;

    public String getGiftName() {
        return giftName;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicalNum() {
        return musicalNum;
    }

    public String getTitle() {
        return title;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public void setMusicalNum(String musicalNum) {
        this.musicalNum = musicalNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
