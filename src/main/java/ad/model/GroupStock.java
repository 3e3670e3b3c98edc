/*
 * Pairs a group id with a stock count. Equality and hashing use groupId only, so two instances for
 * the same group but with different counts are equal, and a hash set keeps one per group.
 */
package ad.model;

import java.io.Serializable;
import java.util.Objects;

public class GroupStock implements Serializable {

    private static final long serialVersionUID = -986204637695076430L;

    private int groupId;
    private int stockCount;

    public GroupStock() {
    }

    public GroupStock(int groupId, int stockCount) {
        this.groupId = groupId;
        this.stockCount = stockCount;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getCappedStockCount() {
        // Caps at 5 with no lower bound: 8 gives 5, 3 gives 3, and -2 gives -2.
        return Math.min(stockCount, 5);
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        GroupStock that = (GroupStock) obj;
        return groupId == that.groupId;
    }
}
