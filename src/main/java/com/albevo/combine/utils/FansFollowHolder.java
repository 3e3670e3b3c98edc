package com.albevo.combine.utils;

/**
 * Told when the close button put over a shown ad is clicked.
 */
public interface FansFollowHolder {
    void onAdClose();
}
