package model;

import com.albevo.player.v2.business.media.model.MusicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a follow-listen room's music: the songs, whether more pages follow and the cursor
 * of the next page.
 */
public class MediaPageVo {
    private ArrayList<MusicItem> list = new ArrayList<>();
    private boolean hasMore;
    private String lastId;

    public void setList(List<MusicItem> list) {
        this.list = new ArrayList<>(list);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public ArrayList<MusicItem> getSongs() {
        return list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public String getCursor() {
        return lastId;
    }
}
