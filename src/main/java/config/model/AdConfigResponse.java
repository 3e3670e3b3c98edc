package config.model;

import java.util.List;

/**
 * The like-guide card the server sends.
 */
public class AdConfigResponse {

    private String title;
    private String subTitle;
    private String desc;
    private String bgCover;
    private Integer likeCount;
    private List<String> musicCodes;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDesc() {
        return desc;
    }

    public String getBgCover() {
        return bgCover;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public List<String> getMusicCodes() {
        return musicCodes;
    }
}
