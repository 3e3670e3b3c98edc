/*
 * A mutable holder for a single string id.
 */
package app.comment2;

public class ItemId {
    private String id;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
