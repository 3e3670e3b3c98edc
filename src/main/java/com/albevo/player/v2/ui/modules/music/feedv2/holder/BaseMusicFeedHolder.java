/*
 * Binds one feed item to a BaseFeedLayout and keeps that layout in step with player and item
 * events. bindData stores the wrapper, and every later callback compares its code with the code
 * carried by an event, so callbacks expect a bind to have happened first. Attaching schedules an
 * exposure report after a configured delay, and detaching or recycling cancels it, so an item is
 * reported only if it stays attached that long. Page lifecycle calls pause, resume or stop the
 * layout.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.widget.feed.BaseFeedLayout;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import media.player.PlayerEvent;
import util.StringUtils;

public class BaseMusicFeedHolder extends MultiTypeViewHolder<FeedItemWrapper> implements MusicFeedListener {

    /**
     * Built once in the constructor by createFeedView; each player, item and lifecycle callback
     * forwards to this view.
     */
    private final BaseFeedLayout feedView;
    private FeedItemWrapper currentModel;
    /**
     * Passed with currentModel to TrackHelper when the exposure report runs; null until
     * setTrackBundle is called.
     */
    private TrackInfo trackBundle;

    public BaseMusicFeedHolder(Context context, View itemView) {
        super(itemView);

        // createFeedView runs inside the base constructor, before a subclass's own fields are
        // initialised, so an override should use only itemView.
        feedView = createFeedView(itemView);
        feedView.setProfile(isProfileEnabled());
    }

    @Override
    public void onDownloadChanged(boolean downloadValue, MusicItem feedModel) {
        // Only the row whose bound item has the changed item's code refreshes; other rows ignore
        // the event.
        if (StringUtils.equals(feedModel.getCode(), currentModel.getFeedModel().getCode())) {
            feedView.onBindHook();
        }
    }

    /**
     * One Runnable per holder, so removeCallbacks can cancel the exact report posted in
     * onAttached. It reads currentModel and trackBundle when it runs, not when it is posted, so
     * the latest bind is what gets reported.
     */
    private class ReportTask implements Runnable {
        @Override
        public void run() {
            TrackHelper.trackVideoShow(currentModel, trackBundle);
        }
    }

    private final ReportTask reportTask = new ReportTask();
    /**
     * Read once when the holder is created. It is in seconds and is multiplied by 1000 when
     * posted, so a value of 3 gives a 3000 ms delay.
     */
    private final int reportDelaySeconds = MiscConfigManager.getInstance().getExposureDelayTime();

    @Override
    public void onAttached() {
        super.onAttached();
        itemView.postDelayed(reportTask, reportDelaySeconds * 1000);
    }

    @Override
    public void onDetached() {
        super.onDetached();
        // removeCallbacks drops every pending post of this runnable, so a row that leaves the
        // screen before the delay ends is never reported.
        itemView.removeCallbacks(reportTask);
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        itemView.removeCallbacks(reportTask);
    }

    @Override
    public void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String musicCode, Bundle bundle) {
        // Each case checks whether the event's music code is the bound item's code. Prepared or
        // resumed shows the layout, pause hides it, and complete hides the page and the layout.
        // Any other event is ignored.
        switch (kyPlayerStatus) {
            case PREPARED:
            case VIDEO_PREPARED:
            case RESUMED:
            case VIDEO_RESUMED:
                if (StringUtils.equals(currentModel.getFeedModel().getCode(), musicCode)) {
                    feedView.onAppear();
                }
                break;
            case PAUSE:
                if (StringUtils.equals(currentModel.getFeedModel().getCode(), musicCode)) {
                    feedView.onDisappear();
                }
                break;
            // Pending on this item shows the page. Pending on another item hides this row, because
            // a different item is now loading. For example, with code "a" bound, a pending event
            // for "b" runs onPageHide and onDisappear here.
            case PENDING:
            case VIDEO_PENDING:
                if (StringUtils.equals(currentModel.getFeedModel().getCode(), musicCode)) {
                    feedView.onPageShow(true);
                } else {
                    feedView.onPageHide(true);
                    feedView.onDisappear();
                }
                break;
            case COMPLETE:
            case VIDEO_COMPLETE:
                if (StringUtils.equals(currentModel.getFeedModel().getCode(), musicCode)) {
                    feedView.onPageHide(true);
                    feedView.onDisappear();
                }
                break;
        }
    }

    @Override
    public void onLikeChanged(boolean likeValue, MusicItem feedModel) {
        feedView.onRecycle();
    }

    @Override
    public void onFollowChanged(boolean followed, MediaUser mediaUser) {

    }

    @Override
    public void onMusicalNoteChanged(String musicCode, String musicalNoteNumStr) {

    }

    @Override
    public void bindData(@NonNull FeedItemWrapper multiModel) {
        currentModel = multiModel;
        feedView.bindFeed(multiModel.getFeedModel());

        // Sets the starting page state from the player's current feed. A recycled row bound to the
        // item already playing shows at once instead of waiting for the next player event. Bind
        // passes false, while the player callbacks pass true.
        FeedItemWrapper currentFeed = PlayerFacade.getInstance().getCurrentFeed();
        if (currentFeed != null && StringUtils.equals(currentFeed.getFeedModel().getCode(), multiModel.getFeedModel().getCode())) {
            feedView.onPageShow(false);
        } else {
            feedView.onPageHide(false);
        }

        // 由Holder接管点击事件，进行转发
        feedView.setOnChildViewClickListener(view -> {
            dispatchClick(view, multiModel, getAdapterPosition());
        });
    }

    /**
     * By default the item view must itself be a BaseFeedLayout; any other view makes this cast
     * throw ClassCastException.
     */
    protected BaseFeedLayout createFeedView(View itemView) {
        return (BaseFeedLayout) itemView;
    }

    @Override
    public void onDestroy() {
        feedView.stopUpdating();
    }

    @Override
    public void onPause() {
        feedView.pause();
    }

    @Override
    public void onResume() {
        feedView.resume();
    }

    /**
     * Read once in the constructor to set profile mode; subclasses override it to return true.
     */
    protected boolean isProfileEnabled() {
        return false;
    }

    public void releaseView() {
        feedView.onRecycle();
    }

    public void setTrackBundle(TrackInfo trackBundle) {
        this.trackBundle = trackBundle;
    }
}
