/*
 * One page of comments as SourceSlot items, with paging state inherited from PagedListState.
 */
package app.comment2;

import app.model.SourceSlot;

import com.albevo.player.v2.business.common.PagedListState;

import java.util.List;

public class CommentList extends PagedListState {
    private List<SourceSlot> items;

    public List<SourceSlot> getItems() {
        return items;
    }

    /**
     * Stores the list reference as passed, with no copy or null check.
     */
    public void setItems(List<SourceSlot> data) {
        this.items = data;
    }
}
