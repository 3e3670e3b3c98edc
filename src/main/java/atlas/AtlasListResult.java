package atlas;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

import live.AtlasItem;

/**
 * One page of a user's galleries.
 */
public class AtlasListResult implements HttpMarker {
    private String lastId;
    private List<AtlasItem> list;

    public String getLastId() {
        return lastId;
    }

    public List<AtlasItem> getList() {
        return list;
    }
}
