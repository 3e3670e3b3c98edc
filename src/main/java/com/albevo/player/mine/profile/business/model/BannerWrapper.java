/*
 * Adapts a ProfileData.BannerItem to the banner widget's BannerItem interface, mapping imgUrl to
 * the image URL and url to the link URL, and exposes the wrapped item as the extra info.
 */
package com.albevo.player.mine.profile.business.model;

import androidx.annotation.NonNull;

import com.albevo.player.v2.widget.banner.BannerItem;

import java.util.Objects;

public class BannerWrapper implements BannerItem<ProfileData.BannerItem> {

    private ProfileData.BannerItem bannerItem;

    public BannerWrapper(@NonNull ProfileData.BannerItem bannerItem) {
        this.bannerItem = bannerItem;
        // A null argument throws NullPointerException with this message, so no wrapper object is
        // handed out.
        Objects.requireNonNull(bannerItem, "banner content is null");
    }

    @Override
    public String getImageUrl() {
        return bannerItem.getImgUrl();
    }

    @Override
    public String getLinkUrl() {
        return bannerItem.getUrl();
    }

    @Override
    public ProfileData.BannerItem getExtraInfo() {
        return bannerItem;
    }

}
