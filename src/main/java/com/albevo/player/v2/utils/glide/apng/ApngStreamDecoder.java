package com.albevo.player.v2.utils.glide.apng;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.ByteBufferUtil;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.apng.decode.APNGParser;
import com.github.penfeizhou.animation.io.StreamReader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an animated PNG stream into memory and hands the bytes to the buffer decoder.
 */
public class ApngStreamDecoder implements ResourceDecoder<InputStream, APNGDrawable> {
    private final ApngBufferDecoder bufferDecoder;

    public ApngStreamDecoder(ApngBufferDecoder bufferDecoder) {
        this.bufferDecoder = bufferDecoder;
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) {
        return APNGParser.isAPNG(new StreamReader(source));
    }

    @Override
    public Resource<APNGDrawable> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        return bufferDecoder.decode(ByteBufferUtil.fromStream(source), width, height, options);
    }
}
