package com.albevo.player.v2.utils.glide.apng;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.apng.decode.APNGParser;
import com.github.penfeizhou.animation.io.ByteBufferReader;
import com.github.penfeizhou.animation.loader.ByteBufferLoader;

import java.nio.ByteBuffer;

/**
 * Decodes animated PNG bytes into an APNGDrawable; plain PNGs are left to Glide's own decoders.
 */
public class ApngBufferDecoder implements ResourceDecoder<ByteBuffer, APNGDrawable> {

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) {
        return APNGParser.isAPNG(new ByteBufferReader(source.duplicate()));
    }

    @Override
    public Resource<APNGDrawable> decode(@NonNull ByteBuffer source, int width, int height, @NonNull Options options) {
        APNGDrawable drawable = new APNGDrawable(new ByteBufferLoader() {
            @Override
            public ByteBuffer getByteBuffer() {
                source.position(0);
                return source;
            }
        });
        return new DrawableResource<APNGDrawable>(drawable) {
            @NonNull
            @Override
            public Class<APNGDrawable> getResourceClass() {
                return APNGDrawable.class;
            }

            @Override
            public int getSize() {
                return drawable.getMemorySize();
            }

            @Override
            public void recycle() {
                drawable.stop();
            }
        };
    }
}
