/*
 * Read-only bean of seven String fields, read only through getters, so values come from
 * deserialization. Nothing here is numeric: an absent category is null and any text passes
 * through, so callers must null-check and parse before doing arithmetic.
 */
package app.social.bean;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class UnreadCounts implements HttpMarker {
    private static final long serialVersionUID = 431807576473161811L;
    private String comment;
    private String dialog;
    private String fans;
    private String like;
    private String musicalnote;
    private String thumb;
    private String ugccomment;

    public String getDialog() {
        return dialog;
    }

    public String getFans() {
        return fans;
    }

    public String getLike() {
        return like;
    }

    public String getMusicalnote() {
        return musicalnote;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUgccomment() {
        return ugccomment;
    }

    public String getComment() {
        return comment;
    }
}
