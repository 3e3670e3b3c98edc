package com.albevo.player.v2.utils.glide.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Center-crops the image and rounds only the chosen corners with the given radius (px).
 */
public class CornerTransform extends BitmapTransformation {

    private static final String ID = "com.albevo.player.v2.utils.glide.transform.CornerTransform";

    private final int radius;
    private final boolean leftTop;
    private final boolean rightTop;
    private final boolean rightBottom;
    private final boolean leftBottom;

    /**
     * Rounds both corners of the left side and/or both corners of the right side.
     */
    public CornerTransform(int radius, boolean left, boolean right) {
        this(radius, left, right, right, left);
    }

    public CornerTransform(int radius, boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        this.radius = radius;
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.rightBottom = rightBottom;
        this.leftBottom = leftBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped,
                leftTop ? radius : 0, rightTop ? radius : 0, rightBottom ? radius : 0, leftBottom ? radius : 0);
    }

    private String key() {
        return ID + radius + leftTop + rightTop + rightBottom + leftBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(StandardCharsets.UTF_8));
    }
}
