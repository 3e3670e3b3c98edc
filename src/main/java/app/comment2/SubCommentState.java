/*
 * Paging state for the replies under one parent comment, used as a list entry through MultiValue.
 */
package app.comment2;

import app.model.MultiValue;
import app.model.SourceSlot;

public class SubCommentState implements MultiValue {

    private int currentCommentCount;
    private String id;
    /**
     * lastId and loading are plain stored values; hasMore does not read them.
     */
    private String lastId;
    private boolean loading;
    private SourceSlot parent;
    private int subCommentCount;

    public int getCurrentCommentCount() {
        return this.currentCommentCount;
    }

    public String getId() {
        return this.id;
    }

    public String getLastId() {
        return this.lastId;
    }

    public SourceSlot getParent() {
        return this.parent;
    }

    public int getSubCommentCount() {
        return this.subCommentCount;
    }

    /**
     * True while fewer replies are shown than exist. With 3 of 10 it is true; with 10 of 10, or a
     * current count above the total, it is false.
     */
    public boolean hasMore() {
        return this.currentCommentCount < this.subCommentCount;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setCurrentCommentCount(int currentCommentCount) {
        this.currentCommentCount = currentCommentCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setParent(SourceSlot parent) {
        this.parent = parent;
    }

    public void setSubCommentCount(int subCommentCount) {
        this.subCommentCount = subCommentCount;
    }
}
