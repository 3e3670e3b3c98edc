/*
 * Declares the callbacks a feed page gets: model binding, show and hide, like, follow and note
 * counts, barrage changes, surface teardown and player events. D is the model type passed to
 * bindModel.
 */
package com.albevo.player.v2.ui.common.video;

import android.graphics.SurfaceTexture;
import android.os.Bundle;

import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;

import media.player.PlayerEvent;

public interface PlayerListener<D> {

    void bindModel(D model);

    void onMusicalNoteChanged(String feedId, String newNumText);

    void onBarrageAdded(DanmuModelPool.BulletHolder dataHolder);

    void onShow();

    void onHide();

    void onLikeChanged(boolean liked, MusicItem feedModel);

    void onFollowChanged(boolean followed, MediaUser user);

    void onBarrageToggled(boolean isClosed);

    boolean onSurfaceTextureDestroyed(SurfaceTexture surface);

    void onPlayerStatusChanged(PlayerEvent state, String mId, Bundle bundle);
}
