/*
 * Binds one music feed item to a SimpleFeedHolder view and keeps it in step with the player.
 * Player events set a playing flag for the row whose code matches, and while the flag holds, a
 * main-thread task refreshes progress every 500 ms. Attaching schedules an exposure report after
 * the configured delay, and detaching or destroying cancels both tasks.
 */
package com.albevo.player.v2.ui.modules.music.holderv2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycleHelper;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.MusicFeedListener;
import com.albevo.player.v2.utils.MainHandler;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import media.player.PlayerEvent;
import util.StringUtils;

public class SimplyFeedHolder extends MultiTypeViewHolder<FeedItemWrapper> implements
        MusicFeedListener,
        LifecycleObserver {
    private final SimpleFeedHolder feedCard;
    private TrackInfo trackBundle;
    /**
     * A single Runnable instance, so removeCallbacks cancels exactly what onAttached posted.
     */
    private final Runnable reportTask = this::reportTrack;

    protected FeedItemWrapper feedModel;
    private boolean playing;

    private final Runnable progressTicker = this::tickProgress;

    /**
     * Removes any pending tick before posting, so a repeat call does not start a second chain;
     * when not playing, the chain just stops.
     */
    private void refreshTicker() {
        feedCard.setPlaying(playing);
        MainHandler.HANDLER.removeCallbacks(progressTicker);
        if (playing) {
            MainHandler.HANDLER.post(progressTicker);
        }
    }

    /**
     * Each tick reschedules itself, so the loop runs until refreshTicker, onDetached or onDestroy
     * removes it.
     */
    private void tickProgress() {
        feedCard.updateProgress(feedModel.getFeedModel());
        MainHandler.HANDLER.postDelayed(progressTicker, 500L);
    }

    @Override
    public void onMusicalNoteChanged(String music_id, String note) {
        // ignore
    }

    @Override
    public void onDownloadChanged(boolean downloadValue, MusicItem t) {
        if (isCurrentMusic(t.getCode())) {
            feedCard.bindDownload(downloadValue);
        }
    }

    @Override
    public void onFollowChanged(boolean followValue, MediaUser mediaUser) {
        // ignore
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // The report fires only if the row stays attached for the whole delay, because onDetached
        // cancels it; a delay of 3 seconds waits 3000 ms.
        MainHandler.HANDLER.postDelayed(reportTask, exposureSeconds * 1000);
        if (playing) {
            MainHandler.HANDLER.post(progressTicker);
        }
    }

    @Override
    public void onDetached() {
        MainHandler.HANDLER.removeCallbacks(reportTask);
        MainHandler.HANDLER.removeCallbacks(progressTicker);
        super.onDetached();
    }

    @Override
    public void onPause() {
        HolderLifecycleHelper.dispatchPause(this);
    }

    @Override
    public void onResume() {
        HolderLifecycleHelper.dispatchResume(this);
    }

    @Override
    public void onPlayerStatusChanged(PlayerEvent status, String musicCode, Bundle bundle) {
        switch (status) {
            // Pending events set playing only for the matching row, so other rows drop to not
            // playing when another track starts. Any completion or error stops every row, and
            // other events change nothing.
            case PENDING, VIDEO_PENDING -> {
                playing = isCurrentMusic(musicCode);
                refreshTicker();
            }
            case COMPLETE, ERROR, LOCAL_ERROR, VIDEO_COMPLETE, VIDEO_ERROR, LOCAL_VIDEO_ERROR -> {
                playing = false;
                refreshTicker();
            }
        }
    }

    @Override
    public void bindData(@NonNull FeedItemWrapper feedModelExtra) {
        this.feedModel = feedModelExtra;
        feedCard.bindFeed(feedModelExtra, false);
        feedCard.setChildListener(v -> onChildClick(feedModelExtra, v));
        FeedItemWrapper current = PlayerFacade.getInstance().getCurrentFeed();
        // Recomputed on each bind because a recycled holder may still carry the previous item's
        // flag.
        playing = current != null && isCurrentMusic(current.getFeedModel().getCode());
        refreshTicker();
    }

    /**
     * Rebinds the like state from the bound item and does nothing before the first bind.
     */
    public void refreshDownloadState() {
        if (feedModel != null && feedCard != null) {
            feedCard.bindLike(feedModel.getFeedModel().isLiked());
        }
    }

    public void refreshFeedInfo() {
        if (feedModel != null && feedCard != null) {
            feedCard.hideTop(feedModel.getFeedModel());
        }
    }

    @Override
    public void onLikeChanged(boolean likeValue, MusicItem t) {
        if (isCurrentMusic(t.getCode())) {
            feedCard.bindLike(likeValue);
        }
    }

    @Override
    public void onDestroy() {
        MainHandler.HANDLER.removeCallbacks(reportTask);
        MainHandler.HANDLER.removeCallbacks(progressTicker);
    }

    public SimplyFeedHolder(@NonNull Context context) {
        this(new SimpleFeedHolder(context));
    }

    public SimplyFeedHolder(@NonNull SimpleFeedHolder feedCard) {
        super(feedCard);
        this.feedCard = feedCard;
    }

    private void onChildClick(FeedItemWrapper musicItem, View v) {
        dispatchClick(v, musicItem, getAdapterPosition());
    }

    /**
     * Read once per holder when it is constructed, so later config changes reach only holders
     * created afterwards.
     */
    private final int exposureSeconds = MiscConfigManager.getInstance().getExposureDelayTime();

    private void reportTrack() {
        TrackHelper.trackVideoShow(feedModel, trackBundle);
    }

    /**
     * An empty code never matches, so events without a code leave the row alone. bindData must
     * have run, since the bound item is read.
     */
    protected boolean isCurrentMusic(String musicCode) {
        return StringUtils.isNotEmpty(musicCode)
                && StringUtils.equals(musicCode, feedModel.getFeedModel().getCode());
    }

    /**
     * Read when the exposure report fires rather than when set, so the value present at that
     * moment is reported.
     */
    public void setTrackBundle(TrackInfo trackBundle) {
        this.trackBundle = trackBundle;
    }
}
