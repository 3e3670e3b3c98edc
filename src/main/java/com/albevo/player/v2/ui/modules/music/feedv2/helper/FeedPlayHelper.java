package com.albevo.player.v2.ui.modules.music.feedv2.helper;

import androidx.recyclerview.widget.RecyclerView;

import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;

import app.model.SourceSlot;
import util.StringUtils;

/**
 * Playback of one feed page's queue: a hated song that is playing from this channel's queue
 * leaves the queue, the next one plays (playback stops when none is left) and the list scrolls
 * to it.
 */
public class FeedPlayHelper {

    private final String channel;
    private final RecyclerView recyclerView;

    public FeedPlayHelper(String channel, RecyclerView recyclerView) {
        this.channel = channel;
        this.recyclerView = recyclerView;
    }

    public void handleHate(FeedItemWrapper hated) {
        FeedItemWrapper current = PlayerFacade.getInstance().getCurrentFeed();
        MusicQueue queue = PlayListController.getInstance().getCurrentPlayList();
        if (hated == null || current == null || queue == null || !StringUtils.equals(queue.getChannel(), channel)
                || !StringUtils.equals(current.getFeedModel().getCode(), hated.getFeedModel().getCode())) {
            return;
        }
        SourceSlot playing = queue.getCurrentModel();
        if (playing == null) {
            return;
        }
        if (PlayListController.getInstance().removeModelAndGetSize(playing) <= 0) {
            PlayerFacade.getInstance().stop();
            return;
        }
        SourceSlot next = PlayListController.getInstance().getCurrentPlayList().getCurrentModel();
        if (next == null || next == playing || !(next.getSource() instanceof FeedItemWrapper)) {
            return;
        }
        PlayerFacade.getInstance().play((FeedItemWrapper) next.getSource());
        if (recyclerView.getAdapter() instanceof FeedAdapterV2) {
            int index = ((FeedAdapterV2) recyclerView.getAdapter()).getItems().indexOf(next);
            if (index >= 0) {
                recyclerView.smoothScrollToPosition(index);
            }
        }
    }
}
