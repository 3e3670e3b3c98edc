/*
 * Mutable holder pairing a text label with an int type code and a long value; unset fields stay
 * null or zero.
 */
package app.menu.model;

public class ContentItem {
    private String text;
    private int type;
    private long value;

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public long getValue() {
        return value;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
