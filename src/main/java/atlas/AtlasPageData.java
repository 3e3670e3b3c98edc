package atlas;

import java.util.List;

import app.model.SourceSlot;

/**
 * One page of gallery works ready for display.
 */
public class AtlasPageData {
    private String lastId;
    private boolean hasMore;
    private List<SourceSlot> list;

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<SourceSlot> getList() {
        return list;
    }

    public void setList(List<SourceSlot> list) {
        this.list = list;
    }
}
