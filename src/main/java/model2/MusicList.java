/*
 * Exposes a list of source slots as a MultiValue. The list is stored and returned by reference, so
 * it stays null until it is set.
 */
package model2;

import app.model.MultiValue;

import app.model.SourceSlot;

import java.util.List;

public class MusicList implements MultiValue {
    private List<SourceSlot> musicList;

    public List<SourceSlot> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<SourceSlot> musicList) {
        this.musicList = musicList;
    }
}
