/*
 * Paged music result that adds counts and raw rows to the shared paged-list state, and extracts
 * the music entries from those rows on demand. Each row is a SourceSlot whose source may be a
 * MusicItem or some other object, and getMusicItems filters the rows by that type. MusicItem adds
 * highlight data on top of the feed model, and keeps that data in a nested serializable
 * MusicHighlight.
 */
package model2;

import com.albevo.player.v2.business.common.PagedListState;

import com.albevo.player.v2.business.media.model.FeedModelProxy;

import app.model.SourceSlot;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicPage extends PagedListState {
    private int count;
    private int pageSize;
    private List<SourceSlot> rows;
    private int totalPage;

    /**
     * Builds a new list on every call, keeping only the rows whose source is a MusicItem, in row
     * order. For example, rows holding a MusicItem, another object, then a MusicItem give a list
     * of two. Changing the returned list does not change rows.
     */
    public List<MusicItem> getMusicItems() {
        // A null rows list gives null rather than an empty list, so callers must handle both
        // cases.
        if (rows == null) {
            return null;
        }
        List<MusicItem> list = new ArrayList<>();
        for (SourceSlot slot : rows) {
            Object value = slot.getSource();
            // A null source fails instanceof and is skipped, just like any non-music value.
            if (value instanceof MusicItem) {
                list.add((MusicItem) value);
            }
        }
        return list;
    }

    public int getCount() {
        return count;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<SourceSlot> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRows(List<SourceSlot> rows) {
        this.rows = rows;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public static class MusicItem extends FeedModelProxy {
        private static final long serialVersionUID = -5057915840746057989L;

        private String highLightName;
        private MusicHighlight highlightFields;

        public String getHighLightName() {
            return highLightName;
        }

        public MusicHighlight getHighlightFields() {
            return highlightFields;
        }

        public void setHighLightName(String highLightName) {
            this.highLightName = highLightName;
        }

        public void setHighlightFields(MusicHighlight highlightFields) {
            this.highlightFields = highlightFields;
        }

        public static class MusicHighlight implements Serializable {
            private static final long serialVersionUID = 6556065015085683285L;

            private String musicName;
            private String musicRealName;
            private String musicSinger;

            public String getMusicName() {
                return musicName;
            }

            public String getMusicRealName() {
                return musicRealName;
            }

            public String getMusicSinger() {
                return musicSinger;
            }

            public void setMusicName(String musicName) {
                this.musicName = musicName;
            }

            public void setMusicRealName(String musicRealName) {
                this.musicRealName = musicRealName;
            }

            public void setMusicSinger(String musicSinger) {
                this.musicSinger = musicSinger;
            }
        }
    }
}
