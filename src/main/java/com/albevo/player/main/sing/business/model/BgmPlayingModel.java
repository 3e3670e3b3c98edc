package com.albevo.player.main.sing.business.model;

import com.albevo.player.v2.business.media.model.MusicItem;

import java.io.Serializable;

/**
 * Extends MusicItem with a companion URL, a lyric word and a playback state, one of NONE, BUFFER,
 * PLAY or PAUSE. The fixed serialVersionUID keeps the serialized form recognisable across class
 * changes.
 */
public class BgmPlayingModel extends MusicItem implements Serializable {
    private static final long serialVersionUID = -1174368423699009351L;

    public static final int NONE = 0;
    public static final int BUFFER = 1;
    public static final int PLAY = 2;
    public static final int PAUSE = 3;
    private String companionUrl;
    private String outLrcWord;
    /**
     * Transient, so the state is not serialized and comes back as 0 (NONE) after deserialization.
     */
    private transient int state;

    public String getCompanionUrl() {
        return companionUrl;
    }

    public String getOutLrcWord() {
        return outLrcWord;
    }

    public int getState() {
        return state;
    }

    public void setCompanionUrl(String companionUrl) {
        this.companionUrl = companionUrl;
    }

    public void setOutLrcWord(String outLrcWord) {
        this.outLrcWord = outLrcWord;
    }

    public void setState(int state) {
        this.state = state;
    }
}
