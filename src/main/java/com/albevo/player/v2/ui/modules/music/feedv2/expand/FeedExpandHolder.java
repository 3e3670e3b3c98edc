/*
 * Adds an expandable section to a simple feed card. The constructor wraps a SimpleFeedHolder, gets
 * a listener for that card from FeedExpandFactory, and routes the listener's clicks through this
 * holder's dispatchClick. Attach, detach, pause, player-status and bind events each run the
 * inherited handling first and are then forwarded to the listener. While the holder is attached,
 * an adapter observer passes whole-data-set changes to the listener; it is registered on attach
 * and removed on detach and on destroy.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.expand;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycle;
import com.albevo.player.v2.ui.modules.music.holderv2.SimpleFeedHolder;
import com.albevo.player.v2.ui.modules.music.holderv2.SimplyFeedHolder;

import media.player.PlayerEvent;

public class FeedExpandHolder extends SimplyFeedHolder implements HolderLifecycle {

    private final FeedExpandListener<ConstraintLayout, FeedItemWrapper> expandListener;

    public FeedExpandHolder(@NonNull Context context) {
        this(new SimpleFeedHolder(context));
    }

    public FeedExpandHolder(@NonNull SimpleFeedHolder feedCard) {
        super(feedCard);
        this.expandListener = FeedExpandFactory.createDefaultExpandListener(feedCard);
        expandListener.setClickListener(this::onExpandClick);
    }

    /**
     * Only onChanged is overridden, so range notifications such as notifyItemChanged(position) do
     * not reach the listener. Only full data-set changes do.
     */
    private final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            expandListener.onDataChanged();
        }
    };

    private void onExpandClick(View view) {
        // The click is reported as coming from this holder, carrying the bound feedModel and the
        // current adapter position.
        dispatchClick(view, feedModel, getAdapterPosition());
    }

    /**
     * Registration happens only when the binding adapter already has observers. The catch absorbs
     * a missing binding adapter and the IllegalStateException that Android's Observable throws
     * when the same observer is registered twice.
     */
    private void registerAdapterObserver() {
        try {
            if (getBindingAdapter().hasObservers()) {
                getBindingAdapter().registerAdapterDataObserver(adapterObserver);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Removing an observer that was never registered makes Observable throw IllegalStateException.
     * The catch lets detach followed by destroy, or a detach without a prior registration, end
     * quietly.
     */
    private void unregisterAdapterObserver() {
        try {
            getBindingAdapter().unregisterAdapterDataObserver(adapterObserver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAttached() {
        super.onAttached();
        expandListener.onAttach();
        registerAdapterObserver();
    }

    @Override
    public void onDetached() {
        super.onDetached();
        expandListener.onDetach();
        unregisterAdapterObserver();
    }

    @Override
    public void onPlayerStatusChanged(PlayerEvent playerStatus, String musicCode, Bundle extra) {
        super.onPlayerStatusChanged(playerStatus, musicCode, extra);
        expandListener.onPlayerStatusChanged(playerStatus, musicCode, extra);
    }

    @Override
    public void bindData(@NonNull FeedItemWrapper data) {
        super.bindData(data);
        expandListener.bindData(data);
    }

    @Override
    public void onLikeChanged(boolean isCollection, MusicItem musicModel) {
        super.onLikeChanged(isCollection, musicModel);
        // A like change is forwarded only for the track this card is showing. The listener
        // receives the holder's own feedModel, not the changed MusicItem.
        if (isCurrentMusic(musicModel.getCode())) {
            expandListener.onFeedStateChanged(feedModel);
        }
    }

    @Override
    public void onDestroy() {
        // The listener is torn down before the observer is removed.
        expandListener.onDestroy();
        unregisterAdapterObserver();
    }

    @Override
    public void onPause() {
        super.onPause();
        expandListener.onPause();
    }
}
