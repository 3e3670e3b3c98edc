/*
 * A batch of RecommendMusic entries with an int lastId for paging; an absent lastId reads as 0.
 */
package music.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

public class RecommendFeed implements HttpMarker {

    private static final long serialVersionUID = 791949057211283043L;

    private int lastId;
    private List<RecommendMusic> list;


    public int getLastId() {
        return lastId;
    }

    public List<RecommendMusic> getList() {
        return list;
    }

}
