/*
 * Carries ad settings as read-only fields: integer limits, delays and flags for download, insert
 * and feed ads, plus a selectType string and a nested select tree. The tree runs from select
 * through AdSectionList.list and each AdTabSection.tab down to AdTabLabel, and every level
 * implements HttpMarker with its own serialVersionUID. There are no setters, so values arrive only
 * through whatever builds the object reflectively. Any field the source leaves out stays 0 or
 * null.
 */
package ad.config;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class AdConfig implements HttpMarker {

    private static final long serialVersionUID = -8574821212639297481L;

    private int normalDownloadTimesLimit;

    private int normalDownloadSuccess;

    /**
     * 插屏广告展示次数上限
     */
    private int insertAdTimesLimit;

    private int normalDownloadDelay;

    /**
     * hasInsertAd and hasFeedAd are ints, not booleans, so an absent value reads as 0 and callers
     * decide which values count as on.
     */
    private int hasInsertAd;

    private int hasFeedAd;

    private int insertAd;

    private int feedAd;

    private int downloadAd;

    private String selectType;

    /**
     * Stays null when no select block was supplied, so code walking select, its list and each
     * section's tab has to check every level.
     */
    private AdSectionList select;

    public int getNormalDownloadTimesLimit() {
        return normalDownloadTimesLimit;
    }

    public int getNormalDownloadSuccess() {
        return normalDownloadSuccess;
    }

    public int getInsertAdTimesLimit() {
        return insertAdTimesLimit;
    }

    public int getNormalDownloadDelay() {
        return normalDownloadDelay;
    }

    public int getHasInsertAd() {
        return hasInsertAd;
    }

    public int getHasFeedAd() {
        return hasFeedAd;
    }

    public int getInsertAd() {
        return insertAd;
    }

    public int getFeedAd() {
        return feedAd;
    }

    public int getDownloadAd() {
        return downloadAd;
    }

    public String getSelectType() {
        return selectType;
    }

    public AdSectionList getSelect() {
        return select;
    }

    /**
     * Wraps the section list in its own object, so select is an object holding a list rather than
     * a bare list.
     */
    public static class AdSectionList implements HttpMarker {
        private static final long serialVersionUID = 661354363396916390L;

        private List<AdTabSection> list;

        public List<AdTabSection> getList() {
            return list;
        }
    }

    /**
     * One section with title, desc and type strings and a tab list of labels, any of which may be
     * null.
     */
    public static class AdTabSection implements HttpMarker {
        private static final long serialVersionUID = 161324313346916310L;

        private String desc;

        private List<AdTabLabel> tab;

        private String type;

        private String title;

        public String getDesc() {
            return desc;
        }

        public List<AdTabLabel> getTab() {
            return tab;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A text label with a color string stored as given; nothing here parses or validates the
     * color.
     */
    public static class AdTabLabel implements HttpMarker {
        private static final long serialVersionUID = 124324315346316310L;

        private String color;

        private String text;

        public String getColor() {
            return color;
        }

        public String getText() {
            return text;
        }
    }

}
