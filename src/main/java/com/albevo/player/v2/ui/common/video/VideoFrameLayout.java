/*
 * Hosts one feed video item: a texture view, a cover image and, in the full-screen layout, a
 * lyrics view, with the texture's SurfaceTexture handed to PlayerFacade for playback. The owner
 * forwards binding, lifecycle and surface callbacks. The resumed, waitingSurface, coverPending and
 * needsRebind flags, plus a pending SurfaceTask, make playback start once both the resume and the
 * surface have arrived, in either order. onBindHolder must run before the surface, resume and size
 * callbacks, because they all read feedItem.
 */
package com.albevo.player.v2.ui.common.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.video.detail.VideoActivity;
import com.albevo.player.v2.widget.lrc.LrcViewGroup;
import com.albevo.player.v2.widget.video.GSYTextureView;
import com.albevo.player.v2.widget.viewgroup.PraiseFrameLayout;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;
import util.StringUtils;

@SuppressLint("ViewConstructor")
public class VideoFrameLayout extends FrameLayout {

    private static final String ATTACH_TAG = "VideoFrame";
    private final Context context;
    private final TrackInfo trackBundle;
    private final TextureView.SurfaceTextureListener surfaceListener;
    private GSYTextureView textureView;
    private ImageView coverView;
    private LrcViewGroup lrcView;
    private boolean resumed;
    /**
     * The most recent texture from onSurfaceTextureAvailable; onSurfaceTextureDestroyed sets it
     * back to null.
     */
    private SurfaceTexture surfaceTexture;
    private SurfaceTexture boundTexture;
    private boolean coverPending;
    /**
     * True after a resume that found no pending task, so the next available surface starts
     * playback at once instead of being stored.
     */
    private boolean waitingSurface = false;
    /**
     * When set, the next SurfaceTask only attaches its texture to the player rather than starting
     * the video again.
     */
    private boolean needsRebind = false;
    private FeedItemWrapper feedItem;
    private int position;
    /**
     * Set when a surface arrives before the resume, and run by onResume.
     */
    private SurfaceTask surfaceTask;

    private final BaseViewHolder holder;

    public VideoFrameLayout(BaseViewHolder viewHolder, Context context, TextureView.SurfaceTextureListener listener, TrackInfo trackBundle) {
        super(context);
        this.context = context;
        this.holder = viewHolder;
        this.trackBundle = trackBundle;

        View mView;
        // isFullScreenLayout returns true here and is protected, so a subclass can pick the
        // video_frame_ms layout instead.
        if (isFullScreenLayout()) {
            mView = inflate(context, R.layout.video_frame, this);
        } else {
            mView = inflate(context, R.layout.video_frame_ms, this);
        }
        textureView = mView.findViewById(R.id.frameTexture);
        // 全屏视频才有歌词
        if (isFullScreenLayout()) {
            lrcView = mView.findViewById(R.id.lrcView);
            VideoFrameHelper.bindLrcClick(lrcView, trackBundle);
        }
        // The listener is kept in surfaceListener so that replacement texture views get the same
        // callbacks.
        textureView.setSurfaceTextureListener(listener);
        surfaceListener = listener;
        coverView = mView.findViewById(R.id.frameVideoCover);
    }

    /**
     * Only the full-screen layout has a lyrics view. Its bottom margin then tracks the
     * videoUserInfo layout with a 30 dp gap.
     */
    public void attachPraiseView(PraiseFrameLayout praiseFrameLayout) {
        if (isFullScreenLayout()) {
            VideoFrameHelper.bindPraiseMargin(lrcView, 30, praiseFrameLayout);
        }
    }

    public void onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceTexture = null;
    }

    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        // The model and texture view are updated only when the reported size differs, so an
        // unchanged size causes no relayout.
        if (feedItem.getFeedModel().getVideoHeight() != videoHeight
                || feedItem.getFeedModel().getVideoWidth() != videoWidth) {
            feedItem.getFeedModel().setVideoWidth(videoWidth);
            feedItem.getFeedModel().setVideoHeight(videoHeight);
            textureView.setVideoWidth(videoWidth);
            textureView.setVideoHeight(videoHeight);
            textureView.requestLayout();
        }
    }

    /**
     * The cover fills the parent for portrait video that must be scaled up; otherwise it is fitted
     * to the parent's width. Example: a parent of 1080x1920 with a 720x1280 video gives scales of
     * 1.5, ratio 0.56, so the cover is 1080x1920. A 1920x1080 video gives width 1080 and height
     * 1080*1080/1920 = 607 (integer division).
     */
    private void resetCoverLayout(int videoWidth, int videoHeight) {
        View parent = (View) getParent();
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        ViewGroup.LayoutParams lp = coverView.getLayoutParams();
        float hScale = parentWidth / (float) videoWidth;
        float vScale = parentHeight / (float) videoHeight;
        float maxScale = Math.max(hScale, vScale);
        float videoRatio = videoWidth / (float) videoHeight;
        if (videoRatio < 1.0F && maxScale > 1F) {
            lp.width = parentWidth;
            lp.height = parentHeight;
        } else {
            lp.width = parentWidth;
            lp.height = parentWidth * videoHeight / videoWidth;
        }
        coverView.setLayoutParams(lp);
        new StringBuilder().append("resetCoverLP")
            .append(" width:").append(lp.width)
            .append("\t height: ").append(lp.height);
    }

    /**
     * Posted so the parent has been laid out before its size is read. The parent is taken at call
     * time, so the view must already be attached.
     */
    private void postCoverLayout(int videoWidth, int videoHeight) {
        ((View) getParent()).post(() -> resetCoverLayout(videoWidth, videoHeight));
    }

    /**
     * Holds a texture for playback. Depending on needsRebind, it either rebinds that texture to
     * the running player or starts this item's video on it.
     */
    private class SurfaceTask implements Runnable {

        private final SurfaceTexture surfaceTexture;

        SurfaceTask(SurfaceTexture texture) {
            this.surfaceTexture = texture;
        }

        @Override
        public void run() {
            if (needsRebind) {
                PlayerFacade.getInstance().setSurfaceTexture(surfaceTexture);
                needsRebind = false;
            } else {
                MusicQueue playList = PlayListController.getInstance().getCurrentPlayList();
                String shortVideoChannel = context.getString(R.string.track_short_video_title);
                // Outside the short-video channel, the current play list is moved to this item's
                // position before playback starts.
                if (null != playList
                    && !StringUtils.isEqual(
                    trackBundle.getFullChannel(),
                    shortVideoChannel)) {
                    playList.setPlayIndex(position);
                }
                PlayerFacade.getInstance().playVideo(feedItem, surfaceTexture);
            }

        }
    }

    /**
     * If a surface already arrived, its stored task runs now. If not, the frame waits for one.
     * When the texture view is already available but no task is stored, the view is replaced so a
     * fresh surface arrives while waitingSurface is true.
     */
    public void onResume() {
        resumed = true;

        if (null != surfaceTask) {
            surfaceTask.run();
            waitingSurface = false;
            surfaceTask = null;
        } else {
            waitingSurface = true;
            coverPending = false;
            if (null != textureView) {
                if (textureView.isAvailable()) {
                    recreateTextureView(feedItem.getFeedModel());
                } else {
                    // While the host VideoActivity is stopped, playback is started on a standalone
                    // SurfaceTexture. resetTextureHidden then sets needsRebind, so the next real
                    // surface is only attached to the player.
                    if (context instanceof VideoActivity && ((VideoActivity) context).isStopped()) {
                        SurfaceTexture emptyTexture = new SurfaceTexture(1, false);
                        surfaceTask = new SurfaceTask(emptyTexture);

                        surfaceTask.run();
                        surfaceTask = null;

                        needsRebind = true;
                        resetTextureHidden(feedItem.getFeedModel());
                    }
                }

            }

        }
    }

    /**
     * The new view is added at index 0, so it sits beneath the cover and lyrics. The cover stays
     * visible until hideCover is called.
     */
    public void recreateTextureView(MusicItem feedModel) {
        coverPending = false;
        waitingSurface = true;
        coverView.setVisibility(VISIBLE);

        final GSYTextureView oldView = textureView;
        oldView.setSurfaceTextureListener(null);
        this.removeView(oldView);
        final GSYTextureView newView = new GSYTextureView(context);
        textureView = newView;

        newView.setVideoWidth(feedModel.getVideoWidth());
        newView.setVideoHeight(feedModel.getVideoHeight());
        newView.setId(R.id.frameTexture);
        newView.setSurfaceTextureListener(surfaceListener);

        LayoutParams layoutParams = new LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        this.addView(newView, 0, layoutParams);
    }

    /**
     * After a pause, a surface that becomes available is stored as a task instead of being played
     * at once.
     */
    public void onPause() {
        waitingSurface = false;
        resumed = false;
    }

    public void onStop() {
        coverPending = true;
        coverView.setVisibility(VISIBLE);

        // releaseSurface passes the stored texture, which may be null, to the player.
        if (boundTexture != surfaceTexture) {
            releaseSurface();
        }
    }

    public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, int width, int height) {
        this.surfaceTexture = surfaceTexture;

        int videoWidth = feedItem.getFeedModel().getVideoWidth();
        int videoHeight = feedItem.getFeedModel().getVideoHeight();
        // A dimension of zero means the size is still unknown, so the view keeps its current
        // sizing.
        if (videoWidth != 0 && videoHeight != 0) {
            textureView.setVideoWidth(videoWidth);
            textureView.setVideoHeight(videoHeight);
            textureView.requestLayout();
        }

        // No task is stored here. onResume will instead find the texture available and replace the
        // view to get a new surface.
        if (!resumed) {
            showCover();
            return;
        }

        SurfaceTask task = new SurfaceTask(surfaceTexture);
        this.surfaceTask = task;
        // If a resume is already waiting, play now; otherwise keep the task for onResume and keep
        // the cover up.
        if (waitingSurface) {
            task.run();
            waitingSurface = false;
            surfaceTask = null;
        } else {
            showCover();
        }
    }

    public void bindLrc(@NonNull MusicItem model) {
        // lrcView exists only in the full-screen layout, so this guard also prevents a null
        // dereference.
        if (isFullScreenLayout()) {
            lrcView.setDefaultSycModel(model);
            lrcView.setAttachObj(ATTACH_TAG);
            lrcView.resetAndLoad(context, model.getLrcUrl());
        }
    }

    public void showCover() {
        coverView.setVisibility(VISIBLE);
    }

    public void releaseSurface() {
        PlayerFacade.getInstance().setSurfaceTexture(surfaceTexture);
    }

    public boolean hasSurface() {
        return surfaceTexture != null;
    }

    public void hideCover() {
        coverView.setVisibility(GONE);
    }

    public void showCoverIfReady() {
        if (waitingSurface) {
            return;
        }
        // Runs only when a stop has marked the cover pending and a surface exists. It then hides a
        // visible cover and passes the surface to the player. It does nothing while a surface is
        // awaited.
        if (coverPending && (surfaceTexture != null)) {
            if (coverView.getVisibility() == VISIBLE) {
                coverView.setVisibility(GONE);
                releaseSurface();
            }
        }
    }

    public void onBindHolder(@NonNull final FeedItemWrapper itemWrapper, final int position) {
        this.feedItem = itemWrapper;
        this.position = position;

        // A recycled frame first shows a black cover, so the previous item's image is not shown
        // while the new cover loads.
        coverView.setVisibility(VISIBLE);
        coverView.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.black)
        );
        final int width = itemWrapper.getFeedModel().getVideoWidth();
        final int height = itemWrapper.getFeedModel().getVideoHeight();
        new StringBuilder()
            .append("onBindHolder, init:").append(itemWrapper.getFeedModel().getCode()).append(" ").append(itemWrapper.getFeedModel().getTitle()).append(" ").append(width).append(":").append(height).append(" ").append(itemWrapper.getFeedModel().getVideoUrl());
        // With a known size, the texture and cover are sized now. Otherwise the size is taken from
        // the cover bitmap once it loads.
        if (width != 0 && height != 0) {
            this.textureView.setVideoWidth(width);
            this.textureView.setVideoHeight(height);
            this.textureView.requestLayout();
            this.postCoverLayout(width, height);
            Glide.with(context)
                .asBitmap()
                .load(itemWrapper.getFeedModel().getVideoCover())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // The frame may have been rebound to another item before the image
                        // arrived. Such a late result is dropped.
                        if (feedItem != itemWrapper) {
                            return;
                        }
                        new StringBuilder()
                            .append("onResourceReady1:").append(itemWrapper.getFeedModel().getCode()).append(" ").append(width).append(":").append(height).append(" holderHashCode:").append(hashCode()).append(" ").append(coverView.getWidth()).append(" ").append(coverView.getMeasuredWidth());
                        coverView.setImageBitmap(bitmap);
                    }
                });
        } else {

            Glide.with(context)
                .asBitmap()
                .load(itemWrapper.getFeedModel().getVideoCover())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (feedItem != itemWrapper) {
                            return;
                        }
                        // The cover image's size becomes the video size. A 720x1280 cover gives
                        // the model, the texture and the cover layout a 720x1280 frame.
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        itemWrapper.getFeedModel().setVideoWidth(width);
                        itemWrapper.getFeedModel().setVideoHeight(height);
                        textureView.setVideoWidth(width);
                        textureView.setVideoHeight(height);
                        textureView.requestLayout();
                        postCoverLayout(width, height);
                        coverView.setImageBitmap(resource);

                        new StringBuilder()
                            .append("onResourceReady2:").append(itemWrapper.getFeedModel().getCode()).append(" ").append(width).append(":").append(height).append(" holderHashCode:").append(hashCode()).append(" ").append(coverView.getWidth()).append(" ").append(coverView.getHeight());
                    }
                });
        }

    }

    /**
     * Replaces the texture view the same way recreateTextureView does, but hides the cover. It
     * also sets needsRebind, so the next surface only rebinds the player instead of restarting
     * playback.
     */
    public void resetTextureHidden(MusicItem feedModel) {
        needsRebind = true;
        waitingSurface = true;
        coverPending = false;
        coverView.setVisibility(GONE);

        final GSYTextureView oldView = textureView;
        oldView.setSurfaceTextureListener(null);
        this.removeView(oldView);
        final GSYTextureView newView = new GSYTextureView(context);
        textureView = newView;

        newView.setVideoWidth(feedModel.getVideoWidth());
        newView.setVideoHeight(feedModel.getVideoHeight());
        newView.setId(R.id.frameTexture);
        newView.setSurfaceTextureListener(surfaceListener);

        LayoutParams layoutParams = new LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        this.addView(newView, 0, layoutParams);
    }

    protected boolean isFullScreenLayout() {
        return true;
    }

}
