/*
 * Adapts a feedback banner record to the banner widget's item interface, reading the image and
 * link from it and handing back the record itself as the extra info.
 */
package com.albevo.player.v2.business.feedback.model;

import androidx.annotation.NonNull;

import app.feedback.BannerList;

import com.albevo.player.v2.widget.banner.BannerItem;

import java.util.Objects;

public class FeedbackBannerItem implements BannerItem<BannerList.Banner2> {

    private BannerList.Banner2 bannerItem;

    public FeedbackBannerItem(@NonNull BannerList.Banner2 bannerItem) {
        this.bannerItem = bannerItem;

        // Runs after the assignment, but a null banner still fails construction with a
        // NullPointerException carrying this message.
        Objects.requireNonNull(bannerItem, "banner content is null");
    }

    @Override
    public String getImageUrl() {
        return bannerItem.getImgUrl();
    }

    @Override
    public String getLinkUrl() {
        return bannerItem.getLink();
    }

    @Override
    public BannerList.Banner2 getExtraInfo() {
        return bannerItem;
    }
}
