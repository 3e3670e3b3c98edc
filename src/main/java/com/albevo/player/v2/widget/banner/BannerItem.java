package com.albevo.player.v2.widget.banner;

/**
 * One page of a Banner: the image shown, the link it opens and the entry it came from.
 */
public interface BannerItem<T> {

    String getImageUrl();

    String getLinkUrl();

    T getExtraInfo();
}
