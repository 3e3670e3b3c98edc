package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * Getters return the lists as held, not copies, and either list may be null.
 */
public class NoteRankData implements HttpMarker {

    private static final long serialVersionUID = -7119339152595295025L;
    private int doubleNum;
    private List<NoteSpendItem> list;
    /**
     * Read through isMusicalNoteIsDouble(), and sits beside the int doubleNum.
     */
    private boolean musicalNoteIsDouble;
    private List<String> topThree;

    public int getDoubleNum() {
        return doubleNum;
    }

    public List<NoteSpendItem> getList() {
        return list;
    }

    public List<String> getTopThree() {
        return topThree;
    }

    public boolean isMusicalNoteIsDouble() {
        return musicalNoteIsDouble;
    }
}
