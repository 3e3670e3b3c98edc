/*
 * One page of audio comments: a lastId string plus the rows; both stay null unless filled from
 * outside.
 */
package app.comment.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

public class AudioCommentPage implements HttpMarker {

    private static final long serialVersionUID = -7284291603232581623L;

    private String lastId;
    private List<AudioCommentItem> rows;

    public String getLastId() {
        return lastId;
    }

    public List<AudioCommentItem> getRows() {
        return rows;
    }
}
