/*
 * Paged list state holding one page of song sheets as SourceSlot entries; the setter keeps the
 * caller's list reference as given.
 */
package com.albevo.player.main.songsheet.business.model;

import com.albevo.player.v2.business.common.PagedListState;

import java.util.List;

import app.model.SourceSlot;

public class SongSheetListModel extends PagedListState {

    private List<SourceSlot> songSheets;

    public List<SourceSlot> getSongSheets() {
        return songSheets;
    }

    public void setSongSheets(List<SourceSlot> songSheetModels) {
        this.songSheets = songSheetModels;
    }
}
