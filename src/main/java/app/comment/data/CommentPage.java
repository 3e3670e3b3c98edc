/*
 * Same shape as the audio page but with CommentItem rows; getRows returns the stored list itself,
 * so edits by a caller change this page.
 */
package app.comment.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

public class CommentPage implements HttpMarker {

    private static final long serialVersionUID = -8817515088156657982L;

    private String lastId;
    private List<CommentItem> rows;

    public String getLastId() {
        return lastId;
    }

    public List<CommentItem> getRows() {
        return rows;
    }
}
