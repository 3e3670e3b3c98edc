/*
 * Extends SongInfo with one extra string, musicSource, which this class only reads and never
 * assigns.
 */
package com.albevo.player.v2.repository.media.data;

public class MusicSourceTrack extends SongInfo {

    private static final long serialVersionUID = 5577707549956508447L;
    private String musicSource;

    public String getMusicSource() {
        return musicSource;
    }
}
