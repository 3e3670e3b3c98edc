/*
 * Application-wide Glide module. Setup swaps in the do-nothing connectivity monitors on devices
 * that need the Huawei workaround, then registers APNG handling. A single buffer decoder is shared
 * with the stream decoder, and both decoders are prepended, so Glide tries them before its
 * built-in decoders for InputStream and ByteBuffer sources.
 */
package com.albevo.player.v2.utils.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.albevo.player.v2.utils.glide.apng.ApngBufferDecoder;
import com.albevo.player.v2.utils.glide.apng.ApngDrawableEncoder;
import com.albevo.player.v2.utils.glide.apng.ApngStreamDecoder;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * App-wide Glide module: applies the Huawei workaround and registers APNG support.
 */
@com.bumptech.glide.annotation.GlideModule
public class KyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context,
                  @NonNull com.bumptech.glide.GlideBuilder builder) {
        super.applyOptions(context, builder);
        // On every other device, Glide keeps its default connectivity monitoring.
        if (HuaweiRequestManagerFactory.needsHuaweiWorkaround()) {
            builder.setConnectivityMonitorFactory(new HuaweiRequestManagerFactory());
        }
    }

    @Override
    public void registerComponents(@NonNull Context context,
                 @NonNull com.bumptech.glide.Glide glide,
                 @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        // Registers an encoder for APNGDrawable with the registry.
        registry.append(com.github.penfeizhou.animation.apng.APNGDrawable.class, new com.albevo.player.v2.utils.glide.apng.ApngDrawableEncoder());
        ApngBufferDecoder bufferDecoder = new ApngBufferDecoder();
        // The stream decoder is given the same buffer decoder instance that is registered for
        // ByteBuffer data below.
        ApngStreamDecoder streamDecoder = new ApngStreamDecoder(bufferDecoder);
        // prepend places this decoder ahead of earlier ones registered for the same source and
        // result types.
        registry.prepend(InputStream.class, com.github.penfeizhou.animation.apng.APNGDrawable.class, streamDecoder);
        registry.prepend(ByteBuffer.class, com.github.penfeizhou.animation.apng.APNGDrawable.class, bufferDecoder);
    }
}
