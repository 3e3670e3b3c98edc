package app.publish.db;

import java.io.Serializable;

import app.model.MultiValue;

public class RecommendPublishInfo implements Serializable, MultiValue {
    private int recommendPublishCount;

    public int getRecommendPublishCount() {
        return recommendPublishCount;
    }

    public void setRecommendPublishCount(int recommendPublishCount) {
        this.recommendPublishCount = recommendPublishCount;
    }

    /** The music id read back from the stored JSON for the publish tracking event (0 when absent). */
    private int musicId;

    public int getMusicId() {
        return musicId;
    }

    /**
     * Keep this value fixed so previously serialized instances still read back.
     */
    private static final long serialVersionUID = 4846563089212247090L;
}
