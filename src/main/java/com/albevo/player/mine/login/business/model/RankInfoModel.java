package com.albevo.player.mine.login.business.model;

/**
 * The header of a rank list: its introduction, background image and the date it was last
 * updated.
 */
public class RankInfoModel {
    private String titleIntroduce;
    private String bgUrl;
    private String titleDate;

    public void setDescription(String description) {
        this.titleIntroduce = description;
    }

    public void setImage(String image) {
        this.bgUrl = image;
    }

    public void setLastModify(String lastModify) {
        this.titleDate = lastModify;
    }

    public String getTitleIntroduce() {
        return titleIntroduce;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getTitleDate() {
        return titleDate;
    }
}
