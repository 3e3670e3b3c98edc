/*
 * Plain data holder for a channel entry with three string fields, sign, name and mark, each with a
 * getter and setter and no logic.
 */
package app.model2;

public class ChannelItem {
    private String sign;
    private String name;
    private String mark;

    public String getMark() {
        return mark;
    }

    public String getName() {
        return name;
    }

    public String getSign() {
        return sign;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
