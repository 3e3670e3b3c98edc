/*
 * Binds one radio page: it sizes the body and blurred cover from the screen width, loads a
 * circular cover and its blurred backdrop, and turns body clicks into the adapter's click dispatch
 * with a debounce. Attaching schedules a show report after the configured delay and detaching
 * cancels it, so only pages that stay attached that long are reported. Player status changes reset
 * the cover rotation whenever the player's current feed is another object.
 */
package com.albevo.player.v2.ui.modules.radio;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.model.SourceSlot;
import app.util4.ScreenUtils;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycleHelper;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.MusicFeedListener;
import com.albevo.player.v2.utils.ViewUtils;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.utils.glide.GlideUtils;
import com.albevo.player.v2.utils.glide.transform.CircleBlurTransformation;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import media.player.PlayerEvent;

import util.StringUtils;

public class RadioViewHolder extends SingleViewHolder<SourceSlot> implements MusicFeedListener {

    /**
     * Body side as a fraction of the screen width: a 720 px square on a 1080 px screen.
     */
    private static final float TARGET_SCALE = 2f / 3;
    /**
     * The blur backdrop's width and height are set to this fraction of the screen width, 921 px on
     * a 1080 px screen.
     */
    private static final float COVER_BLUR_SCALE = 0.85333335F;

    private final TrackInfo trackBundle;

    private final AutoPlayTask autoPlayTask;
    private final int autoPlayDelay;
    private final View bodyView;

    private final ImageView coverView;
    private final ImageView coverBlurView;

    private final TextView batchView;

    public RadioViewHolder(View itemView, TrackInfo trackBundle) {
        super(itemView);
        this.trackBundle = trackBundle;
        this.autoPlayTask = new AutoPlayTask();
        // Configured in seconds; onAttached converts it to milliseconds.
        this.autoPlayDelay = MiscConfigManager.getInstance().getExposureDelayTime();

        bodyView = itemView.findViewById(R.id.body);
        coverBlurView = itemView.findViewById(R.id.coverBlur);
        coverView = itemView.findViewById(R.id.cover);
        batchView = itemView.findViewById(R.id.batch);
    }

    @Override
    public void onAttached() {
        // Shows the cover and blur views again after releaseImages and hides the batch label, then
        // schedules the show report; a delay of 3 fires after 3000 ms unless onDetached cancels it
        // first.
        coverView.setVisibility(View.VISIBLE);
        batchView.setVisibility(View.GONE);
        coverBlurView.setVisibility(View.VISIBLE);
        itemView.postDelayed(autoPlayTask, autoPlayDelay * 1000);
    }

    private FeedItemWrapper currentMusic;

    @Override
    public void bindData(@NonNull SourceSlot d) {
        // Slots from other sources are skipped, which leaves the previous binding and click
        // listener in place.
        if (!(d.getSource() instanceof FeedItemWrapper)) {
            return;
        }
        currentMusic = (FeedItemWrapper) d.getSource();

        // Width and height get the same value, so the body stays square.
        bodyView.getLayoutParams().width = bodyView.getLayoutParams().height = (int) (TARGET_SCALE * screenWidth);
        // Clicks within 1000 ms of the last one are dropped; the position is read at click time,
        // so it follows moves made after binding.
        bodyView.setOnClickListener(new DebouncedClickListener(1000) {
            @Override
            protected void onIntervalClick() {
                dispatchClick(bodyView, d, getBindingAdapterPosition());
            }
        });

        coverBlurView.getLayoutParams().width = coverBlurView.getLayoutParams().height = (int) (COVER_BLUR_SCALE * screenWidth);


        // With a cover address, the same image feeds both the blurred backdrop and the circular
        // avatar; otherwise bundled default drawables fill both.
        if (StringUtils.isNotEmpty(currentMusic.getFeedModel().getRadioCover())) {
            GlideUtils.withContext(AppContext.getContext())
                .asDrawable()
                .load(currentMusic.getFeedModel().getRadioCover())
                .transform(new CircleBlurTransformation(22))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(coverBlurView);

            GlideImageHelper.loadCircleAvatar(coverView, currentMusic.getFeedModel().getRadioCover(), R.drawable.bg_musician_top_avatar);
        } else {
            GlideUtils.withContext(AppContext.getContext())
                .asDrawable()
                .load(R.drawable.ic_radio_default_blur)
                .transform(new CircleBlurTransformation(22))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(coverBlurView);

            GlideImageHelper.loadResourceCircle(coverView, R.drawable.ic_radio_default_cover);
        }


        // Shows the batch and whether its next switch was tracked, for example "3, false";
        // onAttached keeps this label hidden.
        batchView.setText(currentMusic.getExtra().getRadioBatch() + ", " + currentMusic.getExtra().isBatchNextTracked());
    }

    @Override
    public void onDetached() {
        itemView.removeCallbacks(autoPlayTask);
    }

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

    /**
     * Like, follow, download and note changes leave this page unchanged.
     */
    @Override
    public void onLikeChanged(boolean like, MusicItem music) {

    }

    @Override
    public void onFollowChanged(boolean follow, MediaUser feed) {

    }

    @Override
    public void onDownloadChanged(boolean download, MusicItem music) {

    }

    @Override
    public void onPlayerStatusChanged(PlayerEvent status, String musicCode, Bundle extra) {
        // Compares references, not equality: any event while another feed object is current puts
        // this cover back upright.
        if (PlayerFacade.getInstance().getCurrentFeed() != currentMusic) {
            coverView.setRotation(0F);
            coverBlurView.setRotation(0F);
        }
    }

    /** The fragment turns the cover while playing; a disliked page returns to upright. */
    public void stopProgress() {
        coverView.setRotation(0F);
        coverBlurView.setRotation(0F);
    }

    @Override
    public void onMusicalNoteChanged(String musicCode, String musicalNoteNumStr) {

    }

    // Reports the item as shown once it stayed attached for the configured delay
    private class AutoPlayTask implements Runnable {

        @Override
        public void run() {
            // Reports currentMusic as it is when the delay ends.
            TrackHelper.trackVideoShow(currentMusic, trackBundle);
        }
    }

    /**
     * Read once when the class loads, from the application context, and shared by all holders.
     */
    private static final float screenWidth = ScreenUtils.getScreenWidth(AppContext.getContext());

    /**
     * Frees the cover and label images; the blur view is only hidden, and onAttached shows it
     * again.
     */
    public void releaseImages() {
        ViewUtils.release(coverView);
        coverBlurView.setVisibility(View.INVISIBLE);
        ViewUtils.release(batchView);
    }
}
