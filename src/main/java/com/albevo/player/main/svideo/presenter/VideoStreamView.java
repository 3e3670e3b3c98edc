package com.albevo.player.main.svideo.presenter;

import app.model.SourceSlot;

import java.util.List;

/**
 * The video stream page as VideoStreamPresenter drives it.
 */
public interface VideoStreamView {

    /** No current play list, or one without a channel: nothing to show. */
    void onError();

    /** The videos of the current play list, with the list's channel and refresh id. */
    void showVideoList(List<SourceSlot> list, String channel, String refreshId);
}
