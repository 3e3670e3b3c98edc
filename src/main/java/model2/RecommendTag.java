package model2;

/**
 * A search keyword shown as a tag in the search history, with the time it was last searched.
 */
public class RecommendTag {

    private String keyword;
    private long lastTime;

    public String getKeyword() {
        return keyword;
    }

    public void setKey(String keyword) {
        this.keyword = keyword;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
