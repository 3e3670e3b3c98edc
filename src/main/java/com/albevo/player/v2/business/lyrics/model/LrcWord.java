package com.albevo.player.v2.business.lyrics.model;

import java.io.Serializable;

/**
 * One word of a karaoke lyric line: its text and when it is sung (ms from the start of the song).
 */
public class LrcWord implements Serializable {

    public String text;
    public long startTime;
    public long duration;
    public long endTime;
}
