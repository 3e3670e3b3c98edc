/*
 * Wraps a single SongInfo from an HTTP response, and getInfo returns null when nothing filled the
 * field.
 */
package com.albevo.player.v2.repository.media.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class MusicInfoResult implements HttpMarker {

    private static final long serialVersionUID = 6963646347449382241L;
    private SongInfo info;

    public SongInfo getInfo() {
        return info;
    }

}
