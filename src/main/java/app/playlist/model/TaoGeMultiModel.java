package app.playlist.model;

import java.util.List;

/**
 * The "find songs for you" card a feed item can carry: its cover, its style (0 is the default
 * look), the two tags shown and the full tag list sent on to the song finder.
 */
public class TaoGeMultiModel {

    private String coverUrl;
    private int style;
    private String tag1;
    private String tag2;
    private List<String> tagList;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getTag1() {
        return tag1;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }
}
