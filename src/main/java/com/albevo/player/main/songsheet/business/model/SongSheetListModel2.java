package com.albevo.player.main.songsheet.business.model;

import java.util.ArrayList;
import java.util.List;

import app.datasource.model.SongEntity;
import app.datasource.model.SongSheetListEntityNew;

/**
 * A user's own or collected song sheets, with the count shown in the section header.
 */
public class SongSheetListModel2 {

    private int lastIdValue;
    private String lastId;
    private List<SongSheetEntry> list;

    public int getLastIdValue() {
        return lastIdValue;
    }

    public String getLastId() {
        return lastId;
    }

    public List<SongSheetEntry> getList() {
        return list;
    }

    /**
     * Fills this model from a page of song sheets: every sheet becomes a SongSheetEntry at the
     * given position, and the header count goes into lastIdValue. A null entity leaves it as is.
     */
    public SongSheetListModel2 applyResponse(SongSheetListEntityNew entity, int type) {
        if (entity != null) {
            List<SongSheetEntry> slots = new ArrayList<>();
            if (entity.getList() != null) {
                for (SongEntity it : entity.getList()) {
                    String sheetType = it.getType() == null || it.getType().trim().isEmpty() ? "1" : it.getType();
                    SongSheetEntry entry = new SongSheetEntry();
                    entry.setSource(new SongSheetModelNew(it.getId(), it.getUid(), it.getPlaylistName(), it.getMusicNum(),
                            it.getCover(), it.isPrivate(), it.getStatus(), it.isCollect(), sheetType, it.getVisibleMusicNum()));
                    entry.setPosition(type);
                    slots.add(entry);
                }
            }
            list = slots;
            lastId = entity.getLastId();
            lastIdValue = entity.getCount() == null ? 0 : entity.getCount();
        }
        return this;
    }
}
