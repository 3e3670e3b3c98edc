/*
 * Song row for the play control list, with title, author, like, delete or not-like, share, a
 * playing animation, a new-item tag and a left marker bar. bindData reads the current queue from
 * PlayListController: it compares the queue's play index with this row's adapter position to
 * decide the playing highlight, and it uses the queue's channel to choose between delete and
 * not-like. Every button click goes through dispatchClick, so the adapter's onChildClick does the
 * real work. The holder keeps the bound MusicItem so onLikeChanged can refresh the heart icon when
 * a like change for the same song arrives.
 */
package com.albevo.player.widget.history;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycleHelper;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.MusicFeedListener;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import media.player.PlayerEvent;
import util.StringUtils;

public class PlayControlItemHolder extends MultiTypeViewHolder<FeedItemWrapper> implements MusicFeedListener {
    private TextView titleView;
    private TextView authorView;
    private LottieAnimationView playingAnimation;
    private ImageView deleteButton;
    private ImageView shareButton;
    private ImageView likeButton;
    private TextView notLikeButton;
    private ImageView newAddTag;
    private View leftBar;

    /**
     * Item from the last bind; onLikeChanged compares incoming songs against it, and it is null
     * until the first bind.
     */
    private MusicItem currentModel;

    public PlayControlItemHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.v_title);
        authorView = itemView.findViewById(R.id.v_author);
        playingAnimation = itemView.findViewById(R.id.lv);
        deleteButton = itemView.findViewById(R.id.iv_delete);
        likeButton = itemView.findViewById(R.id.v_like);
        notLikeButton = itemView.findViewById(R.id.v_not_like);
        newAddTag = itemView.findViewById(R.id.newAddTag);
        leftBar = itemView.findViewById(R.id.fLeft);
        shareButton = itemView.findViewById(R.id.v_share);
    }

    @Override
    public void bindData(@NonNull FeedItemWrapper data) {
        currentModel = data.getFeedModel();
        titleView.setText(currentModel.getTitle());
        authorView.setText(currentModel.isRestrictedSource() ? currentModel.getDescription() : currentModel.getUserName());
        // The heart icon shows the liked flag the model holds at bind time; later changes arrive
        // through onLikeChanged.
        if (currentModel.isLiked()) {
            likeButton.setImageResource(R.drawable.icon_list_like_hover_v2);
        } else {
            likeButton.setImageResource(R.drawable.icon_list_unlike_hover_v2);
        }
        // All four listeners capture this bind's wrapper and go through dispatchClick; the adapter
        // tells them apart by view id.
        likeButton.setOnClickListener(v -> onLikeClicked(data, v));
        notLikeButton.setOnClickListener(v -> onNotLikeClicked(data, v));
        deleteButton.setOnClickListener(v -> onDeleteClicked(data, v));
        shareButton.setOnClickListener(v -> onShareClicked(data, v));
        // The new-item tag is shown only when this flag is set and the row is not the playing one.
        boolean isNew = data.getExtra().isNewAddPlayList();
        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        // With no current queue, the highlight, the tag and the delete/not-like block keep
        // whatever a previous bind set; only the left bar below is recomputed.
        if (musicQueue != null) {
            int index = musicQueue.getPlayIndex();
            // The play index is matched against the adapter position, so rows are taken to follow
            // queue order; for example, play index 3 highlights the fourth row.
            if (getAdapterPosition() == index) {
                playingAnimation.setVisibility(View.VISIBLE);
                titleView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.main_pink));
                // The animation runs only while the player is playing; a paused player leaves it
                // visible but frozen.
                if (PlayerFacade.getInstance().isPlaying()) {

                    playingAnimation.playAnimation();
                } else {
                    playingAnimation.pauseAnimation();
                }
                newAddTag.setVisibility(View.GONE);
            } else {
                playingAnimation.setVisibility(View.GONE);
                // Cancelling stops a recycled row from carrying on an animation that was started
                // for another position.
                playingAnimation.cancelAnimation();
                titleView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black_3_color));
            }
            if (isNew && getAdapterPosition() != index) {
                newAddTag.setVisibility(View.VISIBLE);
            } else {
                newAddTag.setVisibility(View.GONE);
            }

            // lists from the like guide show "not like" in place of the delete button
            boolean isPlaySource = StringUtils.equals(musicQueue.getChannel(), "喜欢引导详情");
            // The like button's end constraint is re-anchored to whichever of not-like or delete
            // stays visible, so it sits beside that button.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) likeButton.getLayoutParams();
            if (isPlaySource) {
                notLikeButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                layoutParams.endToStart = R.id.v_not_like;
            } else {
                notLikeButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                layoutParams.endToStart = R.id.iv_delete;
            }
            // Setting the params back is what makes the layout apply the changed endToStart.
            likeButton.setLayoutParams(layoutParams);
        }
        // The bar is derived from the visibilities set just above, so it shows whenever the row is
        // playing or carries the new tag.
        if (newAddTag.getVisibility() == View.VISIBLE || playingAnimation.getVisibility() == View.VISIBLE) {
            leftBar.setVisibility(View.VISIBLE);
        } else {
            leftBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLikeChanged(boolean isLiked, MusicItem musicModel) {
        // Events for other songs are ignored; isSameSong decides the match rather than object
        // identity.
        if (!musicModel.isSameSong(currentModel)) {
            return;
        }
        if (isLiked) {
            likeButton.setImageResource(R.drawable.icon_list_like_hover_v2);
        } else {
            likeButton.setImageResource(R.drawable.icon_list_unlike_hover_v2);
        }
    }

    /**
     * Download, note, player status and follow events leave this row unchanged.
     */
    @Override
    public void onDownloadChanged(boolean isDownload, MusicItem musicModel) {

    }

    @Override
    public void onMusicalNoteChanged(String songId, String num) {

    }

    @Override
    public void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String songId, Bundle bundle) {

    }

    @Override
    public void onFollowChanged(boolean isFollowed, MediaUser mediaUser) {
    }

    /**
     * Each click handler passes the clicked view, the bound wrapper and the current adapter
     * position to the adapter.
     */
    private void onLikeClicked(FeedItemWrapper data, View view) {
        dispatchClick(view, data, getAdapterPosition());
    }

    private void onNotLikeClicked(FeedItemWrapper data, View view) {
        dispatchClick(view, data, getAdapterPosition());
    }

    private void onDeleteClicked(FeedItemWrapper data, View view) {
        dispatchClick(view, data, getAdapterPosition());
    }

    private void onShareClicked(FeedItemWrapper data, View view) {
        dispatchClick(view, data, getAdapterPosition());
    }

    /**
     * Lifecycle calls are forwarded to HolderLifecycleHelper together with this holder.
     */
    @Override
    public void onDestroy() {
        HolderLifecycleHelper.dispatchDestroy(this);
    }

    @Override
    public void onPause() {
        HolderLifecycleHelper.dispatchPause(this);
    }

    @Override
    public void onResume() {
        HolderLifecycleHelper.dispatchResume(this);
    }
}
