/*
 * Plays one short-video item of the feed through the app-wide PlayerFacade and keeps its overlay
 * in step. The VideoFrameLayout handles the surface, cover and playback view, while the
 * ShortVideoHolder overlay receives status, follow, like, barrage and music-note updates. Most
 * incoming ShortVideoView events are dropped unless their code or user id matches the bound item.
 * Lifecycle calls decide whether to toggle the shared player, mute or unmute barrages, and rebuild
 * or release the surface. bindData must run before the other methods, since most of them read
 * currentModel without a null check.
 */
package com.albevo.player.v2.ui.modules.shortvideo.holder;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.common.video.PlayerListener;
import com.albevo.player.v2.ui.common.video.ShortVideoHolder;
import com.albevo.player.v2.ui.common.video.VideoFrameLayout;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycle;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycleHelper;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoFragment;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoView;
import com.albevo.player.v2.ui.video.base.VideoEventListener;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.v2.widget.viewgroup.PraiseFrameLayout;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import media.player.PlayerEvent;
import util.StringUtils;

public class ShortVideoViewHolder extends MultiTypeViewHolder<FeedItemWrapper>
        implements TextureView.SurfaceTextureListener, ShortVideoView, HolderLifecycle {

    private static final String TAG = "ShortVideoHolder";
    /**
     * 播放视图
     */
    private final VideoFrameLayout videoView;
    /**
     * 视频交互视图
     */
    private final PlayerListener<FeedItemWrapper> videoHolder;
    /**
     * 数据模型
     */
    private FeedItemWrapper currentModel;
    private final VideoEventListener listener;
    /**
     * Makes onVideoTrack fire only for the first loop after each prepare.
     */
    private boolean looped;

    ShortVideoViewHolder(@NonNull View itemView, TrackInfo trackBundle, VideoEventListener listener) {
        super(itemView);
        this.listener = listener;
        // The overlay reports item clicks back through onClickItem, which hands them to the
        // adapter together with the bound model.
        videoHolder = new ShortVideoHolder(itemView, trackBundle, this::onClickItem);
        PraiseFrameLayout frameLayout = itemView.findViewById(R.id.frameContainer);
        // The video frame layout is created in code and placed inside the praise container; this
        // holder is passed to it both as the ShortVideoView and as the surface texture listener.
        videoView = new VideoFrameLayout(this, itemView.getContext(), this, trackBundle);
        frameLayout.addView(videoView);
        videoView.attachPraiseView(frameLayout);
    }

    /**
     * @param ignoreSameModel 是否是强制播放。
     */
    @Override
    public void scrollToPosition(int position, boolean ignoreSameModel) {
        // Avoids a restart when the player is already on this item at the same queue index, and
        // then resumes only if paused. For example, with position 3, queue index 3 and the same
        // song, status PAUSE leads to onResume and any other status does nothing. A forced call
        // (ignoreSameModel true) or any mismatch always calls onResume.
        FeedItemWrapper data = PlayerFacade.getInstance().getCurrentFeed();
        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        // -1 when there is no play list, which never equals an adapter position.
        int index = musicQueue != null ? musicQueue.getPlayIndex() : -1;
        if (data != null && currentModel.getFeedModel().isSameSong(data)
                && index == position && !ignoreSameModel) {
            if (data.getFeedModel().getStatus() == PlayerEvent.PAUSE) {
                videoView.onResume();
            }
            return;
        }
        videoView.onResume();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        videoView.onSurfaceTextureAvailable(surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        videoView.onSurfaceTextureDestroyed(surface);
        // The overlay's return value tells TextureView whether to release the SurfaceTexture
        // (true) or leave its release to the caller.
        return videoHolder.onSurfaceTextureDestroyed(surface);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onAttached() {
        videoHolder.onShow();
    }

    @Override
    public void onDetached() {
        videoHolder.onHide();
        videoView.onPause();
    }

    @Override
    public void showVideoAd(PlayerEvent kyPlayerStatus, String Code, Bundle bundle) {
        // Player status arrives for whatever feed is playing; holders bound to other items drop it
        // by comparing codes.
        if (!StringUtils.isEqual(currentModel.getFeedModel().getCode(), Code)) {
            return;
        }
        videoHolder.onPlayerStatusChanged(kyPlayerStatus, Code, bundle);
        switch (kyPlayerStatus) {
            // A fresh prepare clears the loop flag, loads lyrics for this item and sizes the view
            // to the decoded video.
            case VIDEO_PREPARED:
                if (listener != null) {
                    listener.onVideoEvent(currentModel.getFeedModel().getVideoUrl());
                }
                looped = false;
                videoView.bindLrc(currentModel.getFeedModel());
                videoView.onVideoSizeChanged(PlayerFacade.getInstance().getVideoWidth(), PlayerFacade.getInstance().getVideoHeight());
                break;
            case VIDEO_RENDERING_START:
            case VIDEO_RESUMED:
                videoView.onStop();
                break;
            case VIDEO_LOOP:
                // Only the first loop is reported, so a video that loops many times sends a single
                // onVideoTrack.
                if (!looped) {
                    if (listener != null) {
                        listener.onVideoTrack(currentModel.getFeedModel().getVideoUrl());
                    }
                    looped = true;
                }
                break;
            // On expiry the shared player is paused and a toast is shown. Expire reason 2 picks
            // the alternative tip string, and any other value shows the default one.
            case VIDEO_EXPIRE:
                FeedItemWrapper data = PlayerFacade.getInstance().getCurrentFeed();
                // Returns without a toast when the player holds no feed.
                if (data == null) {
                    return;
                }
                PlayerFacade.getInstance().pause();
                int expireReason = data.getFeedModel().getExpireReason();
                String exMsg = itemView.getContext().getString(R.string.music_expire_tip);
                if (expireReason == 2) {
                    exMsg = itemView.getContext().getString(R.string.music_expire_valid_tip);
                }
                ToastUtils.show(itemView.getContext(), exMsg);
                break;
        }
    }

    @Override
    public void bindData(@NonNull FeedItemWrapper model) {
        currentModel = model;
        videoView.onBindHolder(model, getAdapterPosition());
        videoHolder.bindModel(model);
    }

    @Override
    public void showAdItem(boolean showStatus, MediaUser model) {
        // Follow changes apply only when the user id matches the item's user id.
        if (!StringUtils.isEqual(currentModel.getFeedModel().getUserID(), model.getUid())) {
            return;
        }
        videoHolder.onFollowChanged(showStatus, model);
    }

    @Override
    public void showFeedItem(boolean showStatus, MusicItem item) {
        // Like changes apply only when the item code matches.
        if (!StringUtils.isEqual(currentModel.getFeedModel().getCode(), item.getCode())) {
            return;
        }
        videoHolder.onLikeChanged(showStatus, item);
    }

    @Override
    public void showMusicInfo(String musicCode, String musicName) {
        // Unlike the other updates, music info is not filtered by code, so every holder forwards
        // it.
        videoHolder.onMusicalNoteChanged(musicCode, musicName);
    }

    @Override
    public void showBulletComment(String code, DanmuModelPool.BulletHolder holder) {
        if (StringUtils.isEqual(code, currentModel.getFeedModel().getCode())) {
            videoHolder.onBarrageAdded(holder);
        }
    }

    @Override
    public void setLoading(boolean isShowLoading) {
        // The loading flag is passed on as the barrage toggle state.
        videoHolder.onBarrageToggled(isShowLoading);
    }

    @Override
    public void onResume() {
        // Barrages for this item are unmuted on every resume, and onPause mutes them again.
        if (currentModel != null && StringUtils.isNotEmpty(currentModel.getFeedModel().getCode())) {
            DanmuModelPool.INSTANCE.unmuteAll(currentModel.getFeedModel().getCode());
        }
        FeedItemWrapper data = PlayerFacade.getInstance().getCurrentFeed();
        // First case: the player holds this item but is paused, and no ad item is attached. toggle
        // resumes playback; then a hidden texture is recreated if there is no surface yet, or the
        // existing one is stopped and released.
        if (data != null && StringUtils.isEqual(data.getFeedModel().getCode(), currentModel.getFeedModel().getCode())
                && !PlayerFacade.getInstance().isPlaying() && !ShortVideoFragment.userVisible) {
            //滑动播放同一个item
            PlayerFacade.getInstance().toggle();
            if (!videoView.hasSurface()) {
                videoView.resetTextureHidden(currentModel.getFeedModel());
            } else {
                videoView.onStop();
                videoView.releaseSurface();
            }
            return;
        }

        // Second case: the player is on a different item, so this holder falls back to a fresh
        // texture through reset.
        if (data != null && !StringUtils.isEqual(currentModel.getFeedModel().getCode(), data.getFeedModel().getCode())) {
            reset();
            return;
        }

        // Remaining case: without a surface, a hidden texture is recreated and the cover is shown
        // unless something is playing. With a surface, it is stopped and released, and playback
        // starts through onResume only when the player holds no feed at all.
        if (!videoView.hasSurface()) {
            videoView.resetTextureHidden(currentModel.getFeedModel());
            if (!PlayerFacade.getInstance().isPlaying()) {
                videoView.showCover();
            }
        } else {
            videoView.onStop();
            videoView.releaseSurface();
            if (data == null) {
                videoView.onResume();
            }
        }
    }

    @Override
    public void onRetry() {
        videoView.showCoverIfReady();
    }

    @Override
    public void onPause() {
        if (currentModel != null && StringUtils.isNotEmpty(currentModel.getFeedModel().getCode())) {
            DanmuModelPool.INSTANCE.muteAll(currentModel.getFeedModel().getCode());
        }
        FeedItemWrapper data = PlayerFacade.getInstance().getCurrentFeed();
        // toggle flips the play state, so it is called only while this item is playing, which
        // makes it a pause.
        if (data != null && StringUtils.isEqual(data.getFeedModel().getCode(), currentModel.getFeedModel().getCode())
                && PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
        }
    }

    @Override
    public void onDestroy() {
        HolderLifecycleHelper.dispatchDestroy(this);
    }

    @Override
    public void reset() {
        // Recreating the texture needs both a bound model and a feed in the player; without
        // either, reset does nothing.
        if (PlayerFacade.getInstance().getCurrentFeed() != null && currentModel != null) {
            videoView.recreateTextureView(currentModel.getFeedModel());
        }
    }

    private void onClickItem(View view) {
        dispatchClick(view, currentModel, getAdapterPosition());
    }
}
