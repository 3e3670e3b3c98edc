package com.albevo.player.v2.business.config.model;

import android.graphics.Bitmap;

import com.albevo.player.v2.repository.config.data.AppConfig;

/**
 * A configured resource position (lock screen, notification) or an H5 ad entry: its id, which is
 * also the ad group to request (0: show the configured image instead), the image, title, link and
 * coins, and the image once loaded.
 */
public class AdConfigModel {
    private int id;
    private String imageUrl;
    private String title;
    private String link;
    private int coin;
    private Bitmap image;
    private int adGroupId;
    private String paramExt;

    public static AdConfigModel fromResourcePosition(AppConfig.ResourcePosition position) {
        AdConfigModel model = new AdConfigModel();
        model.id = position.mid;
        model.imageUrl = position.imgUrl;
        model.title = position.title;
        model.link = position.link;
        model.coin = position.coin;
        return model;
    }

    public int getId() {
        return id;
    }

    public int getAdType() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getUrl() {
        return link;
    }

    public int getCoin() {
        return coin;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setBitmap(Bitmap image) {
        this.image = image;
    }

    public void setAdGroupId(int adGroupId) {
        this.adGroupId = adGroupId;
    }

    public void setParamExt(String paramExt) {
        this.paramExt = paramExt;
    }
}
