/*
 * Mutable holder for one playlist's details, filled through setters and read through getters with
 * no logic in between. Every field is null until its setter runs. The count, like status and date
 * are kept as Strings, so callers must parse them before doing arithmetic or comparison.
 */
package app.playlist.model;

import java.util.List;

/**
 * 歌单详情
 */
public class PlaylistDetail {

    private String playlistId;
    private String playlistName;
    private String cover;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * a change made through either one is seen by every holder.
     */
    private List<String> keywords;
    private String musicTotal;
    private String likeStatus;
    private String createDate;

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

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setMusicTotal(String musicTotal) {
        this.musicTotal = musicTotal;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }
}
