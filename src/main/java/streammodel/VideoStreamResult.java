package streammodel;

import java.util.List;

import app.model.SourceSlot;

/**
 * One page of the video stream: the items and the id to continue from.
 */
public class VideoStreamResult {
    private String lastId;
    private List<SourceSlot> list;

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public List<SourceSlot> getList() {
        return list;
    }

    public void setList(List<SourceSlot> list) {
        this.list = list;
    }
}
