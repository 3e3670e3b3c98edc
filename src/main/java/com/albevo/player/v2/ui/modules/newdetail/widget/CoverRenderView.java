/*
 * Shows the feed cover as a circular image over a background disc, and scales both between fixed
 * dp sizes as the container resizes. It also spins the cover while audio plays. The spin is one
 * ObjectAnimator created in initView. bindFeed and onAttachedToWindow start it only if
 * PlayerFacade reports playback, and onDetachedFromWindow cancels it. Player PREPARED, PAUSE and
 * RESUMED events start, pause and resume it.
 */
package com.albevo.player.v2.ui.modules.newdetail.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

import media.player.PlayerEvent;
import app.util4.ScreenUtils;

public class CoverRenderView extends RenderView {
    private static final String TAG = "CoverRenderView";
    private ImageView coverBgView;
    private ImageView coverView;
    private ObjectAnimator rotateAnimator;
    /**
     * Sizes are in dp; updateLayout interpolates between each min and max by percent.
     */
    private int coverMaxSize = 175;
    private int coverMinSize = 105;

    private int coverBgMaxSize = 290;
    private int coverBgMinSize = 174;


    public CoverRenderView(@NonNull Context context) {
        super(context);
    }

    public CoverRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void updateLayout(int width, int height, float percent) {
        new StringBuilder().append("===DetailContentView heightChange width:").append(width).append(" height:")
                .append(height).append(" progress:").append(percent);
        ConstraintLayout.LayoutParams coverParams = (ConstraintLayout.LayoutParams) this.coverView.getLayoutParams();
        ConstraintLayout.LayoutParams coverBgParams = (ConstraintLayout.LayoutParams) this.coverBgView.getLayoutParams();

        // Linear interpolation, truncated to whole dp. Percent 0.5 gives 105 + 70 * 0.5 = 140 dp
        // for the cover and 174 + 116 * 0.5 = 232 dp for the background; percent 0 and 1 give the
        // min and max.
        int coverSize = (int) (coverMinSize + ((float) (coverMaxSize - coverMinSize) * percent));
        int coverBgSize = (int) (coverBgMinSize + ((float) (coverBgMaxSize - coverBgMinSize) * percent));
        coverParams.width = ScreenUtils.dpToPx(coverSize);
        coverParams.height = ScreenUtils.dpToPx(coverSize);
        coverBgParams.width = ScreenUtils.dpToPx(coverBgSize);
        coverBgParams.height = ScreenUtils.dpToPx(coverBgSize);
        coverView.setLayoutParams(coverParams);
        coverBgView.setLayoutParams(coverBgParams);
        coverView.setVisibility(View.VISIBLE);
        coverBgView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_render_cover, this);
        coverBgView = findViewById(R.id.coverBg);
        coverView = findViewById(R.id.cover);
        // One full turn every 30 seconds, repeated without end; the linear interpolator keeps the
        // speed constant through each turn.
        rotateAnimator = ObjectAnimator.ofFloat(coverView, "rotation", 0, 360);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(30000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        if (renderViewListener != null) {
            renderViewListener.onRenderStateChanged(null, false);
        }
    }

    @Override
    public void bindFeed() {
        GlideImageHelper.loadWithTransformAndPlaceholder(coverView, feedModel.getFeedCover(), new CircleCrop(), R.drawable.ic_video_default_cover);
        // Starts spinning on bind only if playback is already running; otherwise a later PREPARED
        // event starts it.
        if (PlayerFacade.getInstance().isPlaying()) {
            rotateAnimator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the spin on reattach, since detaching cancels it; the isStarted check avoids
        // restarting one that is already running.
        if (rotateAnimator != null && !rotateAnimator.isStarted() && PlayerFacade.getInstance().isPlaying()) {
            rotateAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rotateAnimator != null) {
            // Cancels rather than pauses, so a later start begins a new run.
            rotateAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String musicCode, Bundle bundle) {
        new StringBuilder().append("====onPlayerStatusChanged:").append(kyPlayerStatus).append("getWidth:")
                .append(getWidth()).append(" getHeight:").append(getHeight());
        // PREPARED starts the spin, and PAUSE and RESUMED pause it and continue it from the same
        // angle; other events leave it as it is.
        switch (kyPlayerStatus) {
            case PREPARED:
                rotateAnimator.start();
                break;
            case PAUSE:
                rotateAnimator.pause();
                break;
            case RESUMED:
                rotateAnimator.resume();
                break;
        }
    }
}
