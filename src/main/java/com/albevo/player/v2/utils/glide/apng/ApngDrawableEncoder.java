package com.albevo.player.v2.utils.glide.apng;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.github.penfeizhou.animation.apng.APNGDrawable;

import java.io.File;

/**
 * Disk-cache policy for APNG results: the downloaded source bytes are cached, so a decoded
 * drawable is never written back.
 */
public class ApngDrawableEncoder implements ResourceEncoder<APNGDrawable> {

    @NonNull
    @Override
    public EncodeStrategy getEncodeStrategy(@NonNull Options options) {
        return EncodeStrategy.SOURCE;
    }

    @Override
    public boolean encode(@NonNull Resource<APNGDrawable> data, @NonNull File file, @NonNull Options options) {
        return false;
    }
}
