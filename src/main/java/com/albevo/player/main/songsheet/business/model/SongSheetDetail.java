package com.albevo.player.main.songsheet.business.model;

import java.util.List;

/**
 * One page of a song sheet's rows and the id to load the next page from.
 */
public class SongSheetDetail {

    private String lastId;
    private List<SongSheetPage> list;

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public List<SongSheetPage> getList() {
        return list;
    }

    public void setList(List<SongSheetPage> list) {
        this.list = list;
    }
}
