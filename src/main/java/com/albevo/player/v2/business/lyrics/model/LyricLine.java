/*
 * Models one lyric line with its time in milliseconds, its raw time tag, its text and a list of
 * words. Lines sort by time, and rebuildText replaces the text with the joined word texts when
 * there are words.
 */
package com.albevo.player.v2.business.lyrics.model;

import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌词的行模型
 */
public class LyricLine implements Comparable<LyricLine> {
    public LyricLine(long timeMili, String timeLine, String text) {
        this.timeMillis = timeMili;
        this.timeLine = timeLine;
        this.text = text;
        this.words = new ArrayList<>();
    }

    private long timeMillis;
    private String timeLine;
    private String text;
    private List<LrcWord> words;

    /**
     * Leaves text unchanged when there are no words; otherwise the words "Hel" and "lo" give
     * "Hello".
     */
    public void rebuildText() {
        if (this.words.size() == 0) {
            return;
        }

        StringBuilder newText = new StringBuilder();
        for (LrcWord word : this.words) {
            newText.append(word.text);
        }
        this.text = newText.toString();
    }

    public void setText(String text) {
        // Input that StringUtils.isEmpty flags is stored as an empty string.
        if (StringUtils.isEmpty(text)) {
            text = "";
        }
        this.text = text;
    }

    public void addWord(LrcWord word) {
        words.add(word);
    }

    @Override
    public int compareTo(LyricLine entry) {
        // A null argument sorts this line first. Otherwise the result is the millisecond
        // difference cast to int, so an earlier line compares negative.
        if (entry == null) {
            return -1;
        }
        return (int) (timeMillis - entry.getTimeMillis());
    }


    public String getText() {
        return this.text;
    }

    public String getTimeLine() {
        return timeLine;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public List<LrcWord> getWords() {
        return words;
    }

    public void setTimeLine(String timeLine) {
        this.timeLine = timeLine;
    }
}
