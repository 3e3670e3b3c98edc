/*
 * Round avatar image that spins while a song plays. The constructor builds a rotation animator
 * that turns 0 to 360 degrees every 30 seconds at constant speed and repeats forever. setPlaying
 * starts, resumes or pauses that animator. setFeedModel loads the cover, or the user avatar when
 * the cover is empty, as a circle with a default placeholder.
 */
package com.albevo.player.v2.widget.acapella;

import util.StringUtils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

public class FollowSingAvatarView extends AppCompatImageView {

    private ObjectAnimator rotationAnimator;

    private void initAnimator() {
        rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setDuration(30000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
    }

    public FollowSingAvatarView(@NonNull Context context) {
        this(context, null);
    }

    public FollowSingAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowSingAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator();
    }

    public void setFeedModel(MusicItem item) {
        String feedCover = item.getFeedCover();
        if (StringUtils.isEmpty(feedCover)) {
            feedCover = item.getUserAvatar();
        }
        GlideImageHelper.loadCircleAvatar(this, feedCover, R.drawable.ic_feed_item_default_cover);
    }

    public void setPlaying(boolean playing) {

        if (playing) {
            // An animator that was never started is started, a paused one is resumed, and one
            // already running is left alone.
            if (!rotationAnimator.isStarted()) {
                rotationAnimator.start();
            } else if (rotationAnimator.isPaused()) {
                rotationAnimator.resume();
            }
        } else {
            // Pausing keeps the current angle, so a later resume continues from it.
            if (rotationAnimator.isRunning()) {
                rotationAnimator.pause();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The incoming height spec is ignored; the height is measured AT_MOST the width's size, so
        // the view is never taller than its available width.
        width = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, width);
    }
}
