package model;

import app.datasource.model.SongEntity;
import app.datasource.model.SongSheetListEntityNew;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

/**
 * One page of a user's song sheets to build a follow-listen room from, with the next cursor.
 */
public class RoomUserList {
    private List<SongSheetItem> list = new ArrayList<>();
    private String lastId;

    /**
     * defaultType is the type of entries that carry none (1: song sheet, 2: liked, 3: recent).
     */
    public static RoomUserList parse(SongSheetListEntityNew entity, int defaultType) {
        RoomUserList result = new RoomUserList();
        if (entity == null) {
            return result;
        }
        result.lastId = entity.getLastId();
        if (entity.getList() != null) {
            for (SongEntity song : entity.getList()) {
                SongSheetItem item = new SongSheetItem();
                item.id = song.getId();
                item.name = song.getPlaylistName();
                item.type = StringUtils.parseInt(song.getType(), defaultType);
                result.list.add(item);
            }
        }
        return result;
    }

    public List<SongSheetItem> getList() {
        return list;
    }

    public String lastId() {
        return lastId;
    }

    /** A song sheet the user can pick. */
    public static class SongSheetItem {
        private String id;
        private String name;
        private int type;
        private Boolean selected;

        public String id() {
            return id;
        }

        public String name() {
            return name;
        }

        public int type() {
            return type;
        }

        public Boolean isSelected() {
            return selected;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }
    }
}
