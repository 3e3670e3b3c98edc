package com.albevo.player.v2.ui.modules.detailstyle2.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.business.note.model.ContributionEntry;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.detailstyle2.ClickCallback;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoView;
import com.albevo.player.v2.ui.modules.shortvideo.help.DropEmojiHelper;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.v2.widget.viewgroup.PraiseFrameLayout;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import java.lang.ref.WeakReference;

import app.lifecycle.LifecycleListener;
import media.player.PlayerEvent;
import util.StringUtils;

/**
 * One page of the music detail pager. The row gets a full-size PraiseFrameLayout, and
 * addVideoView fills it: by default with the item's cover, while the video and lyrics holders put
 * their own view there. Player events reach the holder through showVideoAd and are passed on to
 * onPlayStatusChanged only for the bound item.
 */
public class DetailBaseHolder extends MultiTypeViewHolder<FeedItemWrapper> implements ShortVideoView, LifecycleListener {

    protected final Context context;
    protected final View fragmentView;
    protected final TrackInfo trackBundle;
    protected final WeakReference<ClickCallback> commonClickWeakReference;
    protected final DropEmojiHelper dropEmojiHelper;
    protected FeedItemWrapper currentMultiModel;
    protected boolean shortVideoMode;
    private ImageView coverView;

    public DetailBaseHolder(View fragmentView, @NonNull View itemView, TrackInfo trackBundle, WeakReference<ClickCallback> commonClickWeakReference) {
        super(itemView);
        this.context = itemView.getContext();
        this.fragmentView = fragmentView;
        this.trackBundle = trackBundle;
        this.commonClickWeakReference = commonClickWeakReference;
        // The page frame, with the emoji overlay container above it.
        FrameLayout page = new FrameLayout(context);
        ((ViewGroup) itemView).addView(page, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PraiseFrameLayout frameContainer = new PraiseFrameLayout(context);
        page.addView(frameContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout emojiContainer = new FrameLayout(context);
        emojiContainer.setId(R.id.emojiContainer);
        page.addView(emojiContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.dropEmojiHelper = new DropEmojiHelper(fragmentView, itemView, trackBundle);
        addVideoView(frameContainer);
    }

    /**
     * Puts the page's main view into the frame. Here it is the cover image.
     */
    protected void addVideoView(PraiseFrameLayout parent) {
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        parent.addView(coverView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void bindData(@NonNull FeedItemWrapper data) {
        bindMultiModel(data);
    }

    protected void bindMultiModel(FeedItemWrapper multiModel) {
        currentMultiModel = multiModel;
        dropEmojiHelper.setFeedModel(multiModel);
        if (coverView != null && multiModel.getFeedModel() != null) {
            MusicItem song = multiModel.getFeedModel();
            // A song without a video shows its own cover.
            GlideImageHelper.loadWithoutBorder(coverView, StringUtils.isNotEmpty(song.getVideoCover()) ? song.getVideoCover() : song.getFeedCover());
        }
    }

    protected void onPlayStatusChanged(MusicItem model, PlayerEvent event, String code, Bundle bundle) {
    }

    protected void onVisibleChanged() {
        dropEmojiHelper.show();
    }

    protected void onHiddenChanged() {
        dropEmojiHelper.hide();
    }

    protected void releaseVideo() {
        dropEmojiHelper.clearEmojiContainer();
    }

    @Override
    public void onAttached() {
        onVisibleChanged();
    }

    @Override
    public void onDetached() {
        onHiddenChanged();
    }

    @Override
    public void onRecycled() {
        releaseVideo();
    }

    public void setShortVideoMode(boolean shortVideoMode) {
        this.shortVideoMode = shortVideoMode;
    }

    /**
     * A closed gift panel leaves the page's emoji overlay empty for the next burst.
     */
    public void onGiftClosed(ContributionEntry entry) {
        dropEmojiHelper.clearEmojiContainer();
    }

    /**
     * Events for other items than the bound one are dropped.
     */
    @Override
    public void showVideoAd(PlayerEvent eventId, String act, Bundle bundle) {
        if (currentMultiModel == null || currentMultiModel.getFeedModel() == null) {
            return;
        }
        MusicItem model = currentMultiModel.getFeedModel();
        if (StringUtils.isEmpty(act) || StringUtils.isEqual(act, model.getCode())) {
            onPlayStatusChanged(model, eventId, act, bundle);
        }
    }

    /**
     * The page is selected: its song plays from the detail list at this position, as the video
     * holders play theirs. The song the player already holds there plays on as it is.
     */
    @Override
    public void scrollToPosition(int position, boolean isBack) {
        dropEmojiHelper.bindEmojiViews();
        MusicQueue queue = PlayListController.getInstance().getCurrentPlayList();
        if (currentMultiModel == null || queue == null || (queue.getPlayIndex() == position
                && currentMultiModel.getFeedModel().isSameSong(PlayerFacade.getInstance().getCurrentFeed()))) {
            return;
        }
        queue.setPlayIndex(position);
        PlayerFacade.getInstance().play(currentMultiModel);
    }

    @Override
    public void showFeedItem(boolean forcePlay, MusicItem feed) {
    }

    @Override
    public void showAdItem(boolean forcePlay, MediaUser mediaUser) {
    }

    @Override
    public void showMusicInfo(String musicName, String musicUrl) {
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void showBulletComment(String musicId, DanmuModelPool.BulletHolder bulletHolder) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        releaseVideo();
    }
}
