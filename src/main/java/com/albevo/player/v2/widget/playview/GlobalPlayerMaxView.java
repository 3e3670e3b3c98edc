/*
 * An expanded player panel inflated from a layout that shows the cover, title, remaining time,
 * seek bar and lyrics of the current track. Taps on its buttons, title, avatar and lyrics pass a
 * 500 ms throttle and then go to the parent GlobalPlayerView's onClick. The avatar spins through
 * an endless 30-second rotation that setPlaying starts and stops; detaching cancels it and
 * remembers whether to restart it on the next attach. Releasing the seek bar seeks the shared
 * PlayerFacade and resumes playback, and updateProgress leaves the bar alone while it is pressed
 * and for one second after any touch.
 */
package com.albevo.player.v2.widget.playview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.utils.DateTimeUtils;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.toolkits.android.shape.Shapes;
import app.util4.ScreenUtils;

/**
 * 统一全局播放器最大化控件
 */
public class GlobalPlayerMaxView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout rootLayout;
    private GlobalImageView backgroundImage;
    private GlobalImageView srcImage;
    private ImageView avatarView;
    private ImageView playButton;
    private ImageView nextButton;
    private ImageView likeButton;
    private ImageView listButton;
    private TextView titleText;
    private TextView timeText;
    private SeekBar seekBar;
    private GlobalLrcView lrcView;

    /**
     * Taken from getParent() on the first attach and kept; onClick and the corner choice both use
     * it.
     */
    private GlobalPlayerView parentView;

    /**
     * The two thumbs are swapped while the seek bar is being dragged; the two shadows are the root
     * backgrounds for right and left alignment.
     */
    private Drawable thumbPressed;
    private Drawable thumbNormal;
    private Drawable shadowLeft;
    private Drawable shadowRight;

    private ObjectAnimator rotateAnimator;
    /**
     * Set on detach if the spin was running, or by setPlaying(true) while detached; cleared on
     * every attach and by setPlaying(false).
     */
    private boolean resumeRotation;

    /**
     * Starts false, so a first setAlignRight(false) returns early and keeps the layout's own
     * background and gravity.
     */
    private boolean alignRight;
    /**
     * Stamped when a seek-bar touch starts and stops; updateProgress reads it to hold off for one
     * second.
     */
    private long lastSeekTime;
    private long lastClickTime;

    /**
     * Each holds eight corner values: radiusLeft is zero in its first two and last two entries,
     * and radiusRight rounds exactly those.
     */
    private float[] radiusLeft;
    private float[] radiusRight;

    public GlobalPlayerMaxView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the inflated views become children of this layout and
        // findViewById below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_global_player_max, this, true);
        rootLayout = findViewById(R.id.rl_max);
        backgroundImage = findViewById(R.id.iv_background);
        srcImage = findViewById(R.id.iv_src);
        // Alpha E6 is 230 of 255, so this fills the image with roughly 90% opaque white.
        srcImage.setImageDrawable(new Shapes.ShapeBuilder(GradientDrawable.RECTANGLE).setSolidColor(0xE6FFFFFF).build());
        avatarView = findViewById(R.id.iv_avatar);
        playButton = findViewById(R.id.iv_play);
        nextButton = findViewById(R.id.iv_next);
        likeButton = findViewById(R.id.iv_like);
        listButton = findViewById(R.id.iv_list);
        titleText = findViewById(R.id.tv_title);
        timeText = findViewById(R.id.tv_time);
        seekBar = findViewById(R.id.seek_bar);
        lrcView = findViewById(R.id.lrc_view);

        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        listButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        lrcView.setOnClickListener(this);
        // Being clickable with no listener makes the image consume taps, so they do not fall
        // through to views behind it.
        srcImage.setClickable(true);

        thumbPressed = ContextCompat.getDrawable(getContext(), R.drawable.icon_global_player_seek_pressed);
        thumbNormal = ContextCompat.getDrawable(getContext(), R.drawable.icon_global_player_seek_unpress);
        shadowLeft = ContextCompat.getDrawable(getContext(), R.drawable.icon_global_player_shadow_max_left);
        shadowRight = ContextCompat.getDrawable(getContext(), R.drawable.icon_global_player_shadow_max_right);

        seekBar.setThumb(thumbNormal);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastSeekTime = System.currentTimeMillis();
                seekBar.setThumb(thumbPressed);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stamping again on release keeps playback updates from moving the thumb back for
                // one second while the seek takes effect.
                lastSeekTime = System.currentTimeMillis();
                seekBar.setThumb(thumbNormal);

                seekToProgress(seekBar.getProgress());
            }
        });

        // A linear interpolator keeps the speed even, with no slowdown where each 360-degree turn
        // repeats.
        rotateAnimator = ObjectAnimator.ofFloat(avatarView, "rotation", 0f, 360f);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(30 * 1000);
        rotateAnimator.setInterpolator(new LinearInterpolator());

        int radius = ScreenUtils.dpToPx(20);
        radiusLeft = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
        radiusRight = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null == parentView) {
            // The parent must be a GlobalPlayerView, or this cast throws ClassCastException.
            parentView = (GlobalPlayerView) getParent();
        }
        // Re-chosen on each attach: a parent with x above 0 gets radiusRight, one at 0 or less
        // gets radiusLeft.
        backgroundImage.setRadius(parentView.getX() > 0 ?radiusRight:radiusLeft);
        srcImage.setRadius(parentView.getX() > 0 ?radiusRight:radiusLeft);
        if (resumeRotation && !rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
        resumeRotation = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // This must be read before cancel(), because isRunning() is false once the animator is
        // cancelled.
        resumeRotation = rotateAnimator.isRunning();
        rotateAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        if (isClickThrottled()) return;
        parentView.onClick(v);
    }

    public void setMusic(MusicItem model) {
        lrcView.setMusic(model);
    }

    public void setTitle(String name, String title) {
        titleText.setText(getContext().getString(R.string.cell_simply_title, name, title));
    }

    public void setCover(String url) {
        GlideImageHelper.loadAvatar(avatarView, url);
        GlideImageHelper.loadCircle(backgroundImage, url);
    }

    public void setLiked(boolean liked) {
        likeButton.setImageResource(liked ? R.drawable.icon_global_player_like : R.drawable.icon_global_player_dislike);
    }

    public void setPlaying(boolean playing) {
        // Pausing drops any pending restart, so a later attach does not start the spin.
        if (!playing) resumeRotation = false;
        // Cases: playing and detached only sets the flag; playing, attached and not running starts
        // the spin; playing and already running changes nothing.
        if (rotateAnimator.isRunning() && !playing) {
            rotateAnimator.cancel();
        } else if (playing && !isAttachedToWindow()) {
            // Off the window the spin waits for the next attach.
            resumeRotation = true;
        } else if (!rotateAnimator.isRunning() && playing) {
            rotateAnimator.start();
        }
        playButton.setImageResource(playing ? R.drawable.icon_global_player_pause : R.drawable.icon_global_player_play);
    }

    public void updateProgress(long current, long duration) {
        // Negative positions count as 0 for the time label, the lyrics and the bar.
        if (current < 0) current = 0;
        // Shows time remaining: duration 200000 and current 50000 format 150000.
        timeText.setText(DateTimeUtils.minuteSecondFormat.format(duration - current));
        lrcView.setByDuration(current);
        // While the user holds the bar, the text and lyrics still update but the thumb stays where
        // the finger is.
        if (seekBar.isPressed()) return;
        if (System.currentTimeMillis() - lastSeekTime > 1000) {
            // The position is a fraction of max: current 30000 of duration 120000 with a max of
            // 1000 sets progress 250.
            seekBar.setProgress((int) (current * 1.0f / duration * seekBar.getMax()));
        }
    }

    public void setAlignRight(boolean isRight) {
        if (alignRight == isRight) {
            return;
        }
        alignRight = isRight;
        rootLayout.setBackground(isRight ? shadowRight : shadowLeft);
        rootLayout.setGravity(isRight ? Gravity.END : Gravity.START);
    }

    public boolean isClickThrottled() {
        long time = System.currentTimeMillis();
        // Only accepted taps move the stamp: taps at 0, 300 and 600 ms give accepted, rejected,
        // accepted, since 600 - 0 is not under 500.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public void seekToProgress(int progress) {
        long duration = PlayerFacade.getInstance().getDuration();
        if (duration > 0) {
            // Multiplying before dividing in long keeps precision: progress 250, duration 200000
            // and max 1000 seek to 50000.
            PlayerFacade.getInstance().seekTo(progress * duration / seekBar.getMax());
        }
        // Even when the duration is unknown and no seek happens, a paused player is toggled back
        // to playing.
        if (!PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
        }
    }
}
