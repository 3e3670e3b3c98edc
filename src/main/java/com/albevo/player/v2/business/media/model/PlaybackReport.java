/*
 * Serializable record of one playback, holding a music code, play time, completion flag, playlist
 * type, seek playlist id, current time and incr count. The fields keep snake_case names while the
 * accessors use camelCase, e.g. getIsCompletePlay reads is_complete_play, so code that maps fields
 * by name sees the snake_case form.
 */
package com.albevo.player.v2.business.media.model;

import java.io.Serializable;

public class PlaybackReport implements Serializable {
    private static final long serialVersionUID = -8280393454038262004L;

    /**
     * This is the only long field; play_time and incr are int.
     */
    private long current_time;
    private int incr;
    /**
     * The flag is an int rather than a boolean, and nothing here restricts it to 0 or 1.
     */
    private int is_complete_play;
    private String music_code;
    private int play_time;
    private String playlist_type;
    private String seek_playlist_id;

    public long getCurrentTime() {
        return current_time;
    }

    public int getIncr() {
        return incr;
    }

    public int getIsCompletePlay() {
        return is_complete_play;
    }

    public String getMusicCode() {
        return music_code;
    }

    public int getPlayTime() {
        return play_time;
    }

    public String getPlaylistType() {
        return playlist_type;
    }

    public String getSeekPlaylistId() {
        return seek_playlist_id;
    }

    public void setCurrentTime(long current_time) {
        this.current_time = current_time;
    }

    public void setIncr(int incr) {
        this.incr = incr;
    }

    public void setIsCompletePlay(int is_complete_play) {
        this.is_complete_play = is_complete_play;
    }

    public void setMusicCode(String music_code) {
        this.music_code = music_code;
    }

    public void setPlayTime(int play_time) {
        this.play_time = play_time;
    }

    public void setPlaylistType(String playlist_type) {
        this.playlist_type = playlist_type;
    }

    public void setSeekPlaylistId(String seek_playlist_id) {
        this.seek_playlist_id = seek_playlist_id;
    }
}
