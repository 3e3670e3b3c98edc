package app.playlist.model;

import com.albevo.player.v2.widget.common.TagSelectDialog;

import java.util.ArrayList;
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
    /** 0 takes its tags from the first scene's list, any other value from the second. */
    private int type;
    private int firstIndex;
    private int secondIndex;
    private String firstId;
    private String secondId;
    private int selectedIndex;
    /** The tags picked for the card; empty until the card is loaded. */
    private final List<TagSelectDialog.TagModel> list = new ArrayList<>();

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }

    public int getSecondIndex() {
        return secondIndex;
    }

    public void setSecondIndex(int secondIndex) {
        this.secondIndex = secondIndex;
    }

    public String getFirstId() {
        return firstId;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    public String getSecondId() {
        return secondId;
    }

    public void setSecondId(String secondId) {
        this.secondId = secondId;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public List<TagSelectDialog.TagModel> getList() {
        return list;
    }
}
