/*
 * Carries a lyrics file address and a reliability flag. No setters exist, so both are read-only
 * from outside the class.
 */
package com.albevo.player.v2.repository.publish.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.io.Serializable;

public class LyricsInfo implements HttpMarker {

    private static final long serialVersionUID = 6436005459757361769L;

    private String lrcUrl; // 歌词下载地址
    private boolean lowReliability; // 歌词置信度


    /**
     * A non-static inner class with no members, so each instance needs an enclosing LyricsInfo
     * instance.
     */
    class SerialPlaceholder implements Serializable {

        private static final long serialVersionUID = -3306339420244961586L;

    }

    public String getLrcUrl() {
        return lrcUrl;
    }

    public boolean getLowReliability() {
        return lowReliability;
    }
}
