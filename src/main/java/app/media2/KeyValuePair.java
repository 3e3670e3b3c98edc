/*
 * Mutable holder for one string key and one string value; both stay null until their setters run.
 */
package app.media2;

public class KeyValuePair {

    private String key;
    private String value;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
