package com.albevo.player.v2.utils.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.k_2;
import com.albevo.player.v2.utils.glide.apng.ApngBufferDecoder;
import com.albevo.player.v2.utils.glide.apng.ApngDrawableEncoder;
import com.albevo.player.v2.utils.glide.apng.ApngStreamDecoder;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * App-wide Glide module: applies the Huawei workaround and registers APNG support.
 */
@h1.c_2
public class KyAppGlideModule extends com.bumptech.glide.module.a_2 {

    @Override
    public void a(@NonNull Context context,
                  @NonNull com.bumptech.glide.d_2 builder) {
        // Super runs first, so the builder's base configuration is in place before the conditional
        // change.
        super.a(context, builder);
        // Only applied on devices where needsHuaweiWorkaround is true. Other devices keep the
        // builder unchanged.
        if (HuaweiRequestManagerFactory.needsHuaweiWorkaround()) {
            builder.f(new HuaweiRequestManagerFactory());
        }
    }

    @Override
    public void b(@NonNull Context context,
                 @NonNull com.bumptech.glide.c_2 glide,
                 @NonNull k_2 registry) {
        // Base registrations run before the APNG entries are added.
        super.b(context, glide, registry);
        registry.p(com.github.penfeizhou.animation.apng.b_2.class, new com.albevo.player.v2.utils.glide.apng.ApngDrawableEncoder());
        // Created first because the stream decoder takes it in its constructor. The same instance
        // is registered again below for ByteBuffer input.
        ApngBufferDecoder bufferDecoder = new ApngBufferDecoder();
        ApngStreamDecoder streamDecoder = new ApngStreamDecoder(bufferDecoder);
        // APNG registered for two input types: InputStream goes through the stream decoder,
        // ByteBuffer through the buffer decoder.
        registry.q(InputStream.class, com.github.penfeizhou.animation.apng.b_2.class, streamDecoder);
        registry.q(ByteBuffer.class, com.github.penfeizhou.animation.apng.b_2.class, bufferDecoder);
    }
}
