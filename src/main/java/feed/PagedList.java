/*
 * Generic holder for one page of items plus a flag saying whether more pages follow; items stays
 * null and the flag false until their setters run.
 */
package feed;

import java.util.List;

public class PagedList<T> {
    private List<T> items;
    private boolean hasMore;

    public List<T> getItems() {
        return items;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
