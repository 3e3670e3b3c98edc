/*
 * Plain data holder for an item with an int id, string name, type and sign, and a long time value.
 * It has only getters and setters; the numeric fields default to zero.
 */
package app.model2;

public class ItemInfo {
    private int id;
    private String name;
    private String type;
    private String sign;
    /**
     * A long, so it holds values that would overflow an int.
     */
    private long time;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSign() {
        return sign;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
