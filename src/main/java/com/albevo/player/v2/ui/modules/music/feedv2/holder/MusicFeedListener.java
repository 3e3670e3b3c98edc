/*
 * The callbacks a feed holder receives for download, note, player-status, like and follow changes,
 * together with the HolderLifecycle callbacks it inherits; the musicCode of a status event names
 * the song it concerns.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import android.os.Bundle;

import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import media.player.PlayerEvent;

public interface MusicFeedListener extends HolderLifecycle {

    void onDownloadChanged(boolean downloaded, MusicItem model);

    void onMusicalNoteChanged(final String code, final String note);

    void onPlayerStatusChanged(PlayerEvent status, String musicCode, Bundle ext);

    void onLikeChanged(boolean liked, MusicItem model);

    void onFollowChanged(boolean followed, MediaUser user);
}
