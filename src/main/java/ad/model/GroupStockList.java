/*
 * Wraps a list of GroupStock; the list is stored and returned by reference.
 */
package ad.model;

import java.util.List;

public class GroupStockList {

    public List<GroupStock> items;

    public List<GroupStock> getItems() {
        return items;
    }

    public void setItems(List<GroupStock> items) {
        this.items = items;
    }
}
