/*
 * Holds one playlist's details as read from an HTTP response, exposed only through getters. No
 * constructor or setter assigns any field, so values come only from reflection-based population,
 * and any field left unset stays null.
 */
package app.playlist2;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class PlaylistDetail implements HttpMarker {

    private static final long serialVersionUID = -259672331510905657L;

    private String cover;
    private String createDate;
    private List<String> keywords;
    private String likeStatus;
    /**
     * Track count kept as text, so callers must parse it before doing arithmetic.
     */
    private String musicTotal;
    private String playlistId;
    private String playlistName;

    public String getCover() {
        return cover;
    }

    public String getCreateDate() {
        return createDate;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public String getMusicTotal() {
        return musicTotal;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public String getPlaylistName() {
        return playlistName;
    }
}
