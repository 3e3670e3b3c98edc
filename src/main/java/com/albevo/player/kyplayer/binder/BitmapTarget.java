/*
 * Glide target that loads a bitmap at a fixed width and height, but its onResourceReady does
 * nothing, so the loaded bitmap is dropped unless a subclass overrides it.
 */
package com.albevo.player.kyplayer.binder;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class BitmapTarget extends SimpleTarget<Bitmap> {

    public BitmapTarget(int width, int height) {
        super(width, height);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

    }

}
