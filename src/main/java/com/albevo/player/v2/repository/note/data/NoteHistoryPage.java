package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * One page of note history. hasMore and lastId (a String) sit beside count, a separate int.
 */
public class NoteHistoryPage implements HttpMarker {

    private static final long serialVersionUID = 198898303061499321L;
    private int count;
    private boolean hasMore;
    private String lastId;
    private List<NoteHistoryItem> list;

    public int getCount() {
        return count;
    }

    public String getLastId() {
        return lastId;
    }

    public List<NoteHistoryItem> getList() {
        return list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * One history row. The sign in numSymbol and the unsigned number give the change together,
     * e.g. "-" with 2 reads as minus 2.
     */
    public static class NoteHistoryItem implements HttpMarker {

        private static final long serialVersionUID = 4945517274614879241L;
        /**
         * desc：描述，eg：10月2日 天天送歌榜礼物影响力收入
         * id：1
         * numSymbol：+/-
         * number：数量，如2
         * time：时间，如2021-10-02 13:44:30
         */

        private String desc;
        private int id;
        private String numSymbol;
        private int number;
        /**
         * time is held as text and is not parsed here.
         */
        private String time;


        public String getDesc() {
            return desc;
        }

        public int getId() {
            return id;
        }

        public String getNumSymbol() {
            return numSymbol;
        }

        public int getNumber() {
            return number;
        }

        public String getTime() {
            return time;
        }
    }
}
