/*
 * Holds one gift entry that IMMessageDispatcher decodes from the data string of a gift item. The
 * dispatcher copies its type, desc, imgUrl, number and spendValue into a GiftLiveMessage. Until
 * set, strings are null and numbers are zero, and nothing is validated.
 */
package app.im.message;

import ui.tab.TabMarker;

public class GiftMessage implements TabMarker {

    private String desc;
    private String imgUrl;
    private int number;
    private int spendValue;
    private String type;

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getNumber() {
        return number;
    }

    public int getSpendValue() {
        return spendValue;
    }

    public String getType() {
        return type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSpendValue(int spendValue) {
        this.spendValue = spendValue;
    }

    public void setType(String type) {
        this.type = type;
    }

}
