/*
 * Callback for a card action, receiving the card view, an index, the music item and tracking info.
 */
package com.albevo.player.v2.ui.video.holder.action;

import android.view.View;

import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackInfo;

public interface ActionListener {
    void onAction(View card, int index, MusicItem music, TrackInfo bundle);
}
