package app.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list response: the items, the cursor for the next page, the list mode and, for
 * responses that carry a single object, that object.
 */
public class PageResult<M> {

    private List<M> list;
    private String lastId;
    private String mode;
    private M data;

    public PageResult() {
        this(new ArrayList<>(), "", "");
    }

    public PageResult(List<M> list, String lastId, String mode) {
        this.list = list;
        this.lastId = lastId;
        this.mode = mode;
    }

    public List<M> getList() {
        return list;
    }

    public String getLastId() {
        return lastId;
    }

    public String getMode() {
        return mode;
    }

    public M getData() {
        return data;
    }

    public void setList(List<M> list) {
        this.list = list;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }
}
