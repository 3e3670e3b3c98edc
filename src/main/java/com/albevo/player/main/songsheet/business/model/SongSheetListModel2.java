package com.albevo.player.main.songsheet.business.model;

import java.util.List;

import app.model.SourceSlot;

/**
 * A user's own or collected song sheets, with the count shown in the section header.
 */
public class SongSheetListModel2 {

    private int lastIdValue;
    private List<SourceSlot> list;

    public int getLastIdValue() {
        return lastIdValue;
    }

    public List<SourceSlot> getList() {
        return list;
    }
}
