/*
 * Glide bitmap callback for image-type paster ads. A successful load renders the card with the
 * arguments stored in the owning AdLoadCallback, and a failed load destroys that adapter instead.
 */
package com.albevo.player.v2.ui.modules.detailstyle2.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

class ImageLoadCallback implements GlideImageHelper.BitmapErrorCallback {
    final AdLoadCallback loadCallback;

    @Override
    public void onBitmapReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        PasterAdHelper.renderAdFor(loadCallback.helper, loadCallback.activity, loadCallback.touchMode, loadCallback.wrapper, loadCallback.initModel, loadCallback.adPersistent, loadCallback.detailAdInfoModel, loadCallback.nowTimeMills);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // Nothing is rendered on failure, so the container stays empty for the next request.
        loadCallback.wrapper.onDestroy();
    }

    ImageLoadCallback(AdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
}
