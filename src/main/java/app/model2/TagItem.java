/*
 * Plain data holder for a tag with string id, icon, name, mark and sign and an int type. It also
 * exposes two public, non-final static ints that any code can change.
 */
package app.model2;

public class TagItem {
    /**
     * Static, so it is shared by every TagItem and by all threads; nothing in this class changes
     * it.
     */
    public static int sCounter = 0;
    public static int DEFAULT_TYPE = 1;

    private String id;
    private String icon;
    private String name;
    private String mark;
    private String sign;
    /**
     * Starts at 1, the same value that DEFAULT_TYPE holds, but as a literal, so changing
     * DEFAULT_TYPE does not change this default.
     */
    private int type = 1;

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getMark() {
        return mark;
    }

    public String getName() {
        return name;
    }

    public String getSign() {
        return sign;
    }

    public int getType() {
        return type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setType(int type) {
        this.type = type;
    }
}
