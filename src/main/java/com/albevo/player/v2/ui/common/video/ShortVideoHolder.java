/*
 * Connects one short-video page to the shared player and its helper objects. The constructor
 * builds each helper on the item view and hooks single and double taps on the frame container.
 * bindModel stores the feed wrapper and hands it, or its MusicItem, to every helper. Player events
 * are mapped to icon, loading, barrage and error-view changes, and onShow and onHide start and
 * stop the seek controller, barrage and emoji helpers as a pair. bindModel must run before any tap
 * or click handler, because those read the stored model.
 */
package com.albevo.player.v2.ui.common.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.shortvideo.help.ActionBarHolder;
import com.albevo.player.v2.ui.modules.shortvideo.help.BarrageHelper;
import com.albevo.player.v2.ui.modules.shortvideo.help.DropEmojiHelper;
import com.albevo.player.v2.ui.modules.shortvideo.help.PlayButtonHelper;
import com.albevo.player.v2.ui.modules.shortvideo.help.VideoInfoBinder;
import com.albevo.player.v2.ui.modules.shortvideo.help.VideoRecordHelper;
import com.albevo.player.v2.ui.modules.shortvideo.help.VideoSeekController;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.v2.widget.viewgroup.PraiseFrameLayout;

import media.player.PlayerEvent;

public class ShortVideoHolder implements PlayerListener<FeedItemWrapper> {

    /**
     * Null until bindModel runs; the double-tap and play-button handlers read it.
     */
    private FeedItemWrapper model;
    // 播放控制器
    private final VideoSeekController playControl;
    private final ActionBarHolder likeHelper;
    private final VideoInfoBinder followHelper;
    private final PlayButtonHelper pauseHelper;
    private final BarrageHelper barrageHelper;
    private final VideoRecordHelper descHelper;
    private final DropEmojiHelper bottomHelper;
    private final View playerErrorView;

    public ShortVideoHolder(@NonNull View itemView, TrackInfo trackInfo, View.OnClickListener listener) {
        Context context = itemView.getContext();
        playerErrorView = itemView.findViewById(R.id.playerError);
        barrageHelper = new BarrageHelper(itemView, trackInfo);
        playControl = new VideoSeekController(itemView, trackInfo);
        // The play button's click goes to onPlayControlClick, which captures the context and
        // trackInfo given here.
        pauseHelper = new PlayButtonHelper(itemView, view -> onPlayControlClick(context, trackInfo, view));
        descHelper = new VideoRecordHelper(itemView, trackInfo);
        bottomHelper = new DropEmojiHelper(itemView, trackInfo);
        followHelper = new VideoInfoBinder(itemView, listener);
        likeHelper = new ActionBarHolder(itemView, listener);

        PraiseFrameLayout frameContainer = itemView.findViewById(R.id.frameContainer);
        frameContainer.setPraiseFrameLayoutListener(new PraiseFrameLayout.PraiseListener() {
            @Override
            public void onSingleTap() {
                // While playing, a single tap goes to the seek controller's onPlayClicked and does
                // not toggle; while paused, it resumes through the player facade.
                playControl.markInteraction();
                if (PlayerFacade.getInstance().isPlaying()) {
                    playControl.onPlayClicked();
                } else {
                    PlayerFacade.getInstance().toggle();
                }
            }

            @Override
            public void onDoubleTap() {
                // A double tap can only like, never unlike: nothing happens when the item is
                // already liked or is a draft. The like is reported through MediaObserverHub, not
                // applied to a helper here.
                MusicItem feedModel = model.getFeedModel();
                if (!feedModel.isLiked() && !feedModel.isDraftBox()) {
                    TrackHelper.trackFeedBundleElementClick(
                            context.getResources().getString(R.string.track_element_double_like_worked),
                            "",
                            trackInfo,
                            model);
                    MediaObserverHub.getInstance().notifyLikeWithExtra(true, model);
                }
            }
        });
    }

    /**
     * isPlaying is read before toggle, so the tracked element names the action taken: pause if it
     * was playing, play if it was not.
     */
    private void onPlayControlClick(Context context, TrackInfo trackInfo, View view) {
        if (PlayerFacade.getInstance().isPlaying()) {
            TrackHelper.trackFeedBundleElementClick(context.getString(R.string.track_element_play_control_pause), "", trackInfo, model);
        } else {
            TrackHelper.trackFeedBundleElementClick(context.getString(R.string.track_element_play_control_play), "", trackInfo, model);
        }
        PlayerFacade.getInstance().toggle();
        playControl.markInteraction();
    }

    @Override
    public void onPlayerStatusChanged(PlayerEvent event, String mId, Bundle bundle) {
        // Most cases pair a plain event with its VIDEO_ variant and treat both the same; PAUSE has
        // no video counterpart here, and other events are ignored.
        switch (event) {
            case RESUMED:
            case VIDEO_RESUMED:
                playControl.markInteraction();
                // A resume restores the pause icon, restarts the barrage for the page and hides
                // any error view left by an earlier failure.
                pauseHelper.showPauseIconAgain();
                barrageHelper.onPageSelected();
                playerErrorView.setVisibility(View.GONE);
                break;
            case PREPARED:
            case VIDEO_PREPARED:
                // Prepared only tells the seek controller to resume; icons and the error view are
                // left as the pending state set them.
                playControl.onResume();
                break;
            case PENDING:
            case VIDEO_PENDING:
                // While loading, the error view is hidden and the pause icon shown, so a retry
                // after an error starts with a clean screen.
                playerErrorView.setVisibility(View.GONE);
                pauseHelper.showPauseIcon();
                playControl.setLoading(true);
                break;
            case LOOP:
            case VIDEO_LOOP:
                // Each loop stops the barrage helper.
                barrageHelper.onStop();
                break;
            case PAUSE:
                playControl.markInteraction();
                pauseHelper.showPlayIcon();
                barrageHelper.onPause();
                break;
            case ERROR:
            case VIDEO_ERROR:
                // An error ends the loading state before the error view is shown, so a spinner is
                // not left under the error view.
                playControl.setLoading(false);
                playerErrorView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    @Override
    public void bindModel(FeedItemWrapper feedWrapper) {
        this.model = feedWrapper;
        playControl.bindFeed(feedWrapper);
        pauseHelper.bind(feedWrapper.getFeedModel());
        descHelper.bindFeed(feedWrapper);
        followHelper.bind(feedWrapper.getFeedModel());
        likeHelper.bind(feedWrapper.getFeedModel());
        bottomHelper.setFeedModel(feedWrapper);
        barrageHelper.bindFeed(feedWrapper);
    }

    @Override
    public void onHide() {
        barrageHelper.onViewDetached();
        playControl.onPlayStop();
        bottomHelper.hide();
    }


    @Override
    public void onShow() {
        barrageHelper.onViewAttached();
        playControl.onPlayStart();
        bottomHelper.show();
    }


    /**
     * Static accessors for the private fields, used by other classes in this package.
     */
    static FeedItemWrapper getModel(ShortVideoHolder holder) {
        return holder.model;
    }

    static VideoSeekController getPlayControl(ShortVideoHolder holder) {
        return holder.playControl;
    }


    @Override
    public void onLikeChanged(boolean liked, MusicItem feedModel) {
        likeHelper.updateLike(liked, feedModel);
    }

    @Override
    public void onFollowChanged(boolean followed, MediaUser user) {
        followHelper.onFollowChanged(followed, user);
    }


    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Only hides the play icon and always returns false.
        pauseHelper.hidePlayIcon();
        return false;
    }

    @Override
    public void onBarrageToggled(boolean isClosed) {
        barrageHelper.setBarrageHidden(isClosed);
    }

    @Override
    public void onBarrageAdded(DanmuModelPool.BulletHolder dataHolder) {
        barrageHelper.resetBarrages(dataHolder);
    }

    @Override
    public void onMusicalNoteChanged(String mId, String newNumStr) {
        likeHelper.updateMusicalNote(mId, newNumStr);
    }
}
