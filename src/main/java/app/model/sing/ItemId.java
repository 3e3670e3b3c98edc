/*
 * Mutable holder for a single int id, which is 0 until setId is called.
 */
package app.model.sing;

public class ItemId {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
