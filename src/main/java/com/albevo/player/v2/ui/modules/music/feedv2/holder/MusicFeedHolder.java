/*
 * A RecyclerView holder that shows one music feed item and mirrors the player's state for it.
 * bindData fills the text, cover and like views from the item, then asks PlayerFacade whether this
 * song is the current one, to choose the idle, paused or playing look. After that,
 * onPlayerStatusChanged moves the holder between those looks, mostly only when the event's music
 * code matches the bound item. While playing, a self-reposting runnable on the main handler
 * refreshes a remaining-time countdown once a second until a state change or recycling cancels it.
 * Every action button forwards its click, with the bound item and adapter position, to
 * dispatchClick.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import util.StringUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.services.PlayerServiceRegistrar;
import com.albevo.player.v2.utils.DateTimeUtils;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.widget.feedicon.FeedIconLabel;
import com.albevo.player.v2.widget.wave.MusicSinWaveView;
import com.lanrenex.services.player.RemotePlayerManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import app.util4.ScreenUtils;
import media.player.PlayerEvent;

import java.util.Locale;

public class MusicFeedHolder extends MultiTypeViewHolder<FeedItemWrapper> implements MusicFeedListener {
    private final TextView titleView;
    private final TextView songNameView;
    private final TextView tagView;
    private final TextView publishTimeView;
    private final TextView subTitleView;
    private final ImageView coverImage;
    private final ImageView playButton;
    private final View waveContainer; // 播放后的波形布局
    private final MusicSinWaveView waveView;
    private final TextView durationView;
    private final FeedIconLabel favButton;
    private final View rootView;
    private final Context context;
    private final RemotePlayerManager playerService;
    /**
     * Set in bindData together with currentFeed; showDurationText reads the track length from this
     * reference.
     */
    private FeedItemWrapper boundMusic;
    /**
     * Set by an ERROR event and cleared whenever the playing look is shown; while set, a finishing
     * expand animation leaves the wave stopped.
     */
    private boolean hasError;
    /**
     * Null until the first bindData; every code comparison in onPlayerStatusChanged and
     * refreshLikeState checks for that first.
     */
    private FeedItemWrapper currentFeed;
    /**
     * Full height of the wave strip, 95dp in pixels; it is both the resting height when shown and
     * the end value of the expand animation.
     */
    private final int collapsedHeight;
    /**
     * One runnable per holder, so a single removeCallbacks call can find and cancel every pending
     * post.
     */
    private final ProgressUpdater progressUpdater;

    public MusicFeedHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        // 顶部
        coverImage = itemView.findViewById(R.id.v_icon);
        subTitleView = itemView.findViewById(R.id.v_sub_title);
        titleView = itemView.findViewById(R.id.v_title);
        // This id comes from a different library's R class, so the inflated layout must contain a
        // view carrying that id.
        songNameView = itemView.findViewById(com.kwad.sdk.R.id.title);
        tagView = itemView.findViewById(R.id.tag);
        publishTimeView = itemView.findViewById(R.id.publishTime);

        // Looked up by the name "player" and cast; refreshProgressText reads the play position and
        // duration from it.
        playerService = (RemotePlayerManager) new PlayerServiceRegistrar().getService("player");
        // 中间底栏布局
        // 播放
        playButton = itemView.findViewById(R.id.v_play);
        // 进度条布局
        waveContainer = itemView.findViewById(R.id.v_container2);
        waveView = itemView.findViewById(R.id.music_wave_view);
        durationView = itemView.findViewById(R.id.duration);
        // 操作区
        final FeedIconLabel ringButton = itemView.findViewById(R.id.v_set_phone_ring);
        favButton = itemView.findViewById(R.id.v_fav);

        FeedIconLabel moreButton = itemView.findViewById(R.id.more);
        FeedIconLabel moreLikeButton = itemView.findViewById(R.id.mv);
        FeedIconLabel shareButton = itemView.findViewById(R.id.v_share);
        FeedIconLabel rewardButton = itemView.findViewById(R.id.reward);
        TextView v_lrc = itemView.findViewById(R.id.tv_lrc);
        TextView playMoreLikeThis = itemView.findViewById(R.id.playMoreLikeThis);
        // Only this view is null-checked; every other button below is used directly, so a layout
        // without one of them throws a NullPointerException here.
        if (playMoreLikeThis != null) {
            playMoreLikeThis.setOnClickListener(this::onPlayMoreLikeClick);
        }
        collapsedHeight = ScreenUtils.dpToPx(95.0f);
        progressUpdater = new ProgressUpdater();
        ringButton.setOnClickListener(this::onRingClick);
        favButton.setOnClickListener(this::onFavClick);
        moreButton.setOnClickListener(this::onMoreClick);
        moreLikeButton.setOnClickListener(this::onMvClick);
        rewardButton.setOnClickListener(this::onRewardClick);
        v_lrc.setOnClickListener(this::onLrcClick);
        moreLikeButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.GONE);
        rewardButton.setVisibility(View.VISIBLE);
        if (playMoreLikeThis != null) {
            playMoreLikeThis.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used for the paused look: the strip stays at full height with no animation, but the wave
     * drawing is stopped.
     */
    private void showWaveContainer() {
        waveView.stop();
        waveContainer.getLayoutParams().height = collapsedHeight;
        waveContainer.setVisibility(View.VISIBLE);
        waveContainer.requestLayout();
    }

    /**
     * Shows the wave strip and starts the wave. Any running height animation is cancelled first,
     * with its listeners removed, so its end callback can't start the wave later. With
     * animatorFinish true and the strip collapsed, the height grows from 0 to collapsedHeight over
     * 200 ms and the wave starts at the end. Otherwise the height jumps to full and the wave
     * starts at once. For example, PENDING after idle (height 0) animates, while PREPARED passes
     * false and snaps.
     */
    private void animateWaveContainer(boolean animatorFinish) {
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
        waveContainer.setVisibility(View.VISIBLE);

        if (animatorFinish && waveContainer.getLayoutParams().height <= 0) {
            progressAnimator = ValueAnimator.ofInt(0, collapsedHeight);
            progressAnimator.setInterpolator(new FastOutSlowInInterpolator());
            progressAnimator.setDuration(200);
            progressAnimator.addUpdateListener(this::applyAnimatedHeight);
            progressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // An ERROR that arrives during the 200 ms expand sets hasError, so the wave is
                    // not started when the animation ends.
                    if (hasError) {
                        return;
                    }
                    waveView.start();
                }
            });

            progressAnimator.start();
        } else {
            // 重设进度条起始位置
            waveContainer.getLayoutParams().height = collapsedHeight;
            waveContainer.requestLayout();
            waveView.start();
        }
    }

    /**
     * Remaining seconds are rounded up from milliseconds: a duration of 185000 and a position of
     * 60500 leave 124500 ms, ceil gives 125, and the text is "02:05".
     */
    private void refreshProgressText() {
        long progress = playerService.getPlayPosition();
        int playRemain = (int) Math.ceil((playerService.getDuration() - progress) / 1000.0);
        String remain = String.format(Locale.US, "%02d:%02d", playRemain / 60, playRemain % 60);
        durationView.setText(remain);
    }

    /**
     * The model's duration is treated as whole seconds, so 185 shows as "03:05"; this is the full
     * track length, not time left.
     */
    private void showDurationText() {
        int duration = boundMusic.getFeedModel().getDuration();
        int playRemain = duration % 60;
        String remain = String.format(Locale.US, "%02d:%02d", duration / 60, playRemain);
        durationView.setText(remain);
    }

    /**
     * Cancelling first keeps a single chain of posts; a second chain would refresh the text twice
     * per second. Posting at the current uptime runs the first refresh on the next main-loop pass.
     */
    private void startProgressUpdates() {
        cancelProgressUpdates();
        MainHandler.mainHandler.postAtTime(progressUpdater, SystemClock.uptimeMillis());
    }

    /**
     * Idle look: no countdown, play icon, and the strip collapsed to height 0, so the next PENDING
     * plays the expand animation.
     */
    private void showIdleState() {
        cancelProgressUpdates();
        playButton.setImageResource(R.drawable.icon_music_play_2);
        hideWaveContainer();
    }

    /**
     * hasError is not changed here, so an ERROR that leads to this look keeps the wave from
     * restarting.
     */
    private void showPausedState() {
        playButton.setImageResource(R.drawable.icon_music_play_2);

        cancelProgressUpdates();

        showWaveContainer();
    }

    /**
     * Doesn't start the countdown itself; callers that want it call startProgressUpdates, and
     * PENDING does not.
     */
    private void showPlayingState(boolean animatorFinish) {
        hasError = false;
        playButton.setImageResource(R.drawable.icon_music_pause_2);
        animateWaveContainer(animatorFinish);
    }

    /**
     * Setting the height to 0 as well as GONE matters because animateWaveContainer only animates
     * when the height is at most 0.
     */
    private void hideWaveContainer() {
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
        // 重设进度条起始位置
        waveView.stop();
        waveContainer.getLayoutParams().height = 0;
        waveContainer.setVisibility(View.GONE);
        waveContainer.requestLayout();
    }

    private void onRingClick(View v) {
        // currentFeed is null on a holder that was never bound, and getAdapterPosition returns
        // RecyclerView.NO_POSITION when the holder is detached from the adapter.
        dispatchClick(v, currentFeed, getAdapterPosition());
    }

    private void onFavClick(View v) {
        dispatchClick(v, currentFeed, getAdapterPosition());
    }

    private void onMoreClick(View v) {
        dispatchClick(v, currentFeed, getAdapterPosition());
    }

    private void onMvClick(View v) {
        dispatchClick(v, currentFeed, getAdapterPosition());
    }

    private void onRewardClick(View v) {
        dispatchClick(v, currentFeed, getAdapterPosition());
    }

    private void onLrcClick(View v) {
        dispatchClick(v, currentFeed, getAdapterPosition());
    }

    private void onPlayMoreLikeClick(View v) {
        dispatchClick(v, currentFeed, getAdapterPosition());
    }

    /**
     * Holds the running expand animation, or null; animateWaveContainer and hideWaveContainer
     * always cancel and clear it before doing anything else.
     */
    private ValueAnimator progressAnimator;

    /**
     * Copies each animated int into the strip's layout params, so the height follows the animation
     * frame by frame.
     */
    private void applyAnimatedHeight(ValueAnimator animator) {
        ViewGroup.LayoutParams layoutParams = waveContainer.getLayoutParams();
        layoutParams.height = (Integer) animator.getAnimatedValue();
        waveContainer.setLayoutParams(layoutParams);
        waveContainer.requestLayout();
    }

    /**
     * Musical-note, download and follow changes have no visible effect in this holder.
     */
    @Override
    public void onMusicalNoteChanged(String code, String note) {

    }

    //点赞状态
    @Override
    public void onLikeChanged(boolean liked, MusicItem model) {
        // The event's liked flag and model are ignored; the bound item's model is read again, so
        // it must already hold the new state.
        refreshLikeState();
    }

    public void refreshLikeState() {
        if (currentFeed == null) {
            return;
        }
        // 点赞
        favButton.setText(currentFeed.getFeedModel().getLikeCount());
        // The filled like icon versus the outline one follows the bound model's isLiked.
        if (currentFeed.getFeedModel().isLiked()) {
            favButton.setIcon(R.drawable.icon_music_like_hover);
        } else {
            favButton.setIcon(R.drawable.icon_music_like);
        }
    }

    @Override
    public void onDownloadChanged(boolean downloaded, MusicItem model) {

    }

    @Override
    public void onFollowChanged(boolean followed, MediaUser user) {

    }

    @Override
    public void onPlayerStatusChanged(PlayerEvent playerStatus, String musicCode, Bundle ext) {
        // Most cases act only when musicCode equals the bound item's code. PENDING for another
        // song resets this holder to idle, and completion or expiry resets every holder without
        // checking the code.
        switch (playerStatus) {
            case PENDING:
            case VIDEO_PENDING:
                // The item about to play shows its full length and the animated expand; the
                // countdown begins only at PREPARED.
                if (null != currentFeed && StringUtils.equals(currentFeed.getFeedModel().getCode(), musicCode)) {
                    showDurationText();
                    showPlayingState(true);
                } else {
                    showIdleState();
                }
                break;

            case ERROR:
            case VIDEO_ERROR:
                if (null == currentFeed || !StringUtils.equals(currentFeed.getFeedModel().getCode(), musicCode)) {
                    break;
                }
                // hasError is set before showPausedState so the stopped wave stays stopped even if
                // an expand animation is still running.
                hasError = true;
                showPausedState();
                showDurationText();
                FeedItemWrapper feedModelItem = PlayerFacade.getInstance().getCurrentFeed();
                if (null == feedModelItem) {
                    break;
                }
                // No toast when the player's current item has type "video"; any other type, and an
                // item with a null type, shows the error toast.
                if (StringUtils.equals(feedModelItem.getFeedModel().getType(), "video")) {
                    break;
                }
                ToastUtils.show(context, R.string.music_error_tip);
                break;

            case PREPARED:
            case VIDEO_PREPARED:
                if (null == currentFeed || !StringUtils.equals(currentFeed.getFeedModel().getCode(), musicCode)) {
                    break;
                }
                // Snaps to the playing look without animation and starts the once-a-second
                // countdown.
                showPlayingState(false);
                startProgressUpdates();
                break;

            // Only the audio pause event is handled; the remaining time is frozen at the moment of
            // pausing because the countdown is cancelled.
            case PAUSE:
                if (null != currentFeed && StringUtils.equals(currentFeed.getFeedModel().getCode(), musicCode)) {
                    showPausedState();
                    refreshProgressText();
                }
                break;
            // Resume, loop and first video frame all restart the countdown and restore the playing
            // look in the same way.
            case RESUMED:
            case VIDEO_RESUMED:
                if (null != currentFeed && StringUtils.equals(currentFeed.getFeedModel().getCode(), musicCode)) {
                    startProgressUpdates();
                    showPlayingState(false);
                }
                break;
            case LOOP:
            case VIDEO_LOOP:
                if (null != currentFeed && StringUtils.equals(currentFeed.getFeedModel().getCode(), musicCode)) {
                    startProgressUpdates();
                    showPlayingState(false);
                }
                break;
            case VIDEO_RENDERING_START:
                if (null != currentFeed && StringUtils.equals(currentFeed.getFeedModel().getCode(), musicCode)) {
                    startProgressUpdates();
                    showPlayingState(false);
                }
                break;
            case COMPLETE:
            case VIDEO_COMPLETE:
            case VIDEO_EXPIRE:
            case AUDIO_EXPIRE:
                // Not filtered by code, so the end or expiry of any song returns every bound
                // holder to idle.
                showIdleState();
                break;
            default:
                break;
        }
    }

    @Override
    public void bindData(@NonNull final FeedItemWrapper current) {
        // Assigned first because refreshLikeState, called below, reads it.
        currentFeed = current;
        // Expired items are drawn at 30% opacity; the else branch matters because a recycled
        // holder may carry the dim alpha from an earlier item.
        if (current.getFeedModel().isExpire()) {
            rootView.setAlpha(0.3f);
        } else {
            rootView.setAlpha(1f);
        }
        // 曲名
        songNameView.setText(current.getFeedModel().getUserName());

        if (StringUtils.isEmpty(current.getFeedModel().getRecommendTag())) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(current.getFeedModel().getRecommendTag());
        }
        refreshLikeState();
        // 主描述
        titleView.setText(current.getFeedModel().getTitle());
        // 发布时间
        publishTimeView.setText(DateTimeUtils.formatTimeStringAgo(current.getFeedModel().getPublishTime()));
        // 封面
        GlideImageHelper.loadRoundedSmall(coverImage, current.getFeedModel().getUserAvatar());

        // 副描述
        if (StringUtils.isEmpty(current.getFeedModel().getDescription())) {
            // With no description the title is centred vertically. The else branch removes that
            // rule because a reused holder would otherwise keep it from an earlier item.
            subTitleView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            titleView.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            titleView.setLayoutParams(layoutParams);
            subTitleView.setText(current.getFeedModel().getDescription());
            subTitleView.setVisibility(View.VISIBLE);
        }

        boundMusic = current;

        // The player state is read on each bind, because a holder scrolled back into view must
        // show a song that is already playing or paused.
        FeedItemWrapper playingFeed = PlayerFacade.getInstance()
                .getCurrentFeed();
        if (null != playingFeed && playingFeed.getFeedModel()
                .isSameSong(current)) {
            // Playing snaps to the playing look and restarts the countdown; paused shows the still
            // strip without refreshing the time text.
            if (PlayerFacade.getInstance().isPlaying()) {
                showPlayingState(false);
                startProgressUpdates();
            } else {
                showPausedState();
            }
        } else {
            showIdleState();
        }
    }

    private void cancelProgressUpdates() {
        // The runnable reposts itself, so removing its pending post is the only way to end the
        // loop.
        MainHandler.mainHandler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onRecycled() {
        // Stops the loop so a recycled holder no longer reads the player every second.
        cancelProgressUpdates();
    }

    /**
     * Each run refreshes the countdown text and then posts itself again 1000 ms later, until
     * cancelProgressUpdates removes it.
     */
    private class ProgressUpdater implements Runnable {

        @Override
        public void run() {
            refreshDurationStatic(MusicFeedHolder.this);
            MainHandler.mainHandler.postAtTime(getProgressUpdater(MusicFeedHolder.this), SystemClock.uptimeMillis() + 1000);
        }
    }

    static ProgressUpdater getProgressUpdater(MusicFeedHolder holder) {
        return holder.progressUpdater;
    }

    /**
     * Returns the error flag, not the player's pause state.
     */
    static boolean isPaused(MusicFeedHolder holder) {
        return holder.hasError;
    }

    static MusicSinWaveView getWaveView(MusicFeedHolder holder) {
        return holder.waveView;
    }

    static void refreshDurationStatic(MusicFeedHolder holder) {
        holder.refreshProgressText();
    }

    @Override
    public void onDestroy() {
        // Lifecycle calls are all forwarded to HolderLifecycleHelper.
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
