/*
 * Response wrapper holding only a list of ChatDialog rows, which is null when absent.
 */
package app.social.bean;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class ChatRows implements HttpMarker {
    private static final long serialVersionUID = 7142740904026294156L;

    private List<ChatDialog> rows;

    public List<ChatDialog> getRows() {
        return rows;
    }
}
