/*
 * Draws playback progress as a row of rounded bars between two m:ss time labels, and turns
 * horizontal drags into a seek fraction. Player updates come in through setProgress or
 * updateProgress, while a touch gesture stores its x in dragX, which overrides the player position
 * in drawing. On release, SeekCallback receives the fraction, and dragX resets so player updates
 * take over again.
 */
package com.albevo.player.v2.ui.modules.radio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;

import java.util.Locale;

import app.annotation.Nullable2;

import app.util4.ScreenUtils;

public class RadioHorizontalProgressView extends View {

    /**
     * Touches are honoured only while the player's current feed is this same object, compared by
     * reference.
     */
    private FeedItemWrapper currentFeedModel;
    private float duration;
    private float position;
    private final RectF rect = new RectF();
    /**
     * Negative means no drag is in progress; otherwise it is the finger x, clamped to the bar area
     * on move.
     */
    private float dragX = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bar heights in dp; barHeight cycles through them by index modulo length, so any bar count
     * works.
     */
    private static final float[] barHeights = {6, 8, 20, 26, 8, 6, 24, 28, 20, 18, 26, 8, 6, 4, 8, 30, 26, 28, 20, 12, 16, 23, 8, 6, 8, 26, 22, 20, 14};
    private static final float barWidth = ScreenUtils.dpToPx(3);
    private static final float barGap = ScreenUtils.dpToPx(5);
    /**
     * Width reserved on each side for the time labels; bars run from timeWidth to width minus
     * timeWidth.
     */
    private static final float timeWidth = ScreenUtils.dpToPx(73);
    private SeekCallback seekCallback;
    private static final int progressColor = AppContext2.getContext().getResources().getColor(R.color.color_FFFF2B3D);
    private static final int trackColor = Color.parseColor("#FFF5F5F5");
    private static final int textColor = Color.parseColor("#4D000000");

    public RadioHorizontalProgressView(Context context, @Nullable @Nullable2 AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(ScreenUtils.dpToPx(12));
        paint.setFakeBoldText(true);
    }

    /**
     * While dragging, the finger x wins; otherwise position/duration maps onto the span plus one
     * bar stride, e.g. start 100, stop 500, stride 24, position 30, duration 120: 100 + 424*0.25 =
     * 206.
     */
    private float progressX(float lineStartX, float lineStopX) {
        if (duration <= 0) {
            return lineStartX;
        }
        if (dragX >= 0) {

            return dragX;
        }
        float progressW = 1F * (lineStopX + barWidth + barGap - lineStartX);
        return lineStartX + progressW * position / duration;
    }

    /**
     * Non-positive durations are ignored. During a drag only force=true updates apply, so player
     * ticks don't move the bars under the finger.
     */
    public void updateProgress(float duration, float currentPosition, boolean force) {
        if (duration <= 0) {
            return;
        }
        if (dragX >= 0 && !force) {
            return;
        }
        this.duration = duration;
        this.position = currentPosition;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int centerY = height / 2;
        paint.setColor(textColor);

        // 播放时间
        String p = String.format(
                Locale.US,
                "%d:%02d",
                (int) position / 60,
                (int) position % 60
        );

        // Values are treated as seconds by the m:ss format, e.g. 125 gives "2:05"; each label is
        // centered in its timeWidth box, with the baseline 5dp below center.
        canvas.drawText(p, timeWidth / 2 - paint.measureText(p) / 2, centerY + ScreenUtils.dpToPx(5), paint);

        // 总时间
        float startX = 0;
        String d = String.format(Locale.US, "%d:%02d", (int) duration / 60, (int) duration % 60);
        canvas.drawText(d, width - timeWidth / 2 - paint.measureText(d) / 2, centerY + ScreenUtils.dpToPx(5), paint);

        // 进度条
        paint.setAlpha(255);
        int i = 0;
        float stopX = width - timeWidth;
        float progressX = progressX(timeWidth, stopX);
        // The loop tests the previous bar's left edge, so it ends after the first bar whose left
        // edge reaches stopX.
        while (startX < stopX) {
            startX = barX(i, timeWidth);
            float h = barHeight(i);
            rect.left = startX;
            rect.top = centerY - h / 2F;
            rect.right = startX + barWidth;
            rect.bottom = centerY + h / 2F;
            // A bar is colored as progress only if its left edge lies before the progress x.
            if (startX < progressX) {
                paint.setColor(progressColor);
            } else {
                paint.setColor(trackColor);
            }
            canvas.drawRoundRect(rect, barWidth, barWidth, paint);
            i++;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        PlayerFacade playerFacade = PlayerFacade.getInstance();
        // A mismatching feed still returns true, so the gesture is consumed without seeking.
        if (playerFacade.getCurrentFeed() != currentFeedModel) {
            return true;
        }

        float startX = timeWidth;
        float stopX = getWidth() - timeWidth;

        float x = event.getX();
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press outside the bar area returns false, so this view does not claim the rest
                // of the gesture.
                if (x < startX || x > stopX) {
                    return false;
                }
                dragX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                if (x < startX) {
                    x = startX;
                }
                if (x > stopX) {
                    x = stopX;
                }
                dragX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (seekCallback != null) {
                    // Fraction of the bar span, clamped to 0..1, e.g. start 100, stop 500, dragX
                    // 300 gives 0.5.
                    float percent = Math.max(Math.min((dragX - startX) / (stopX - startX), 1), 0);
                    seekCallback.onSeek(percent);
                }
                dragX = -1;
            default:
                break;
        }

        invalidate();

        return true;
    }

    private float barHeight(int index) {
        return ScreenUtils.dpToPx(barHeights[index % barHeights.length]);
    }

    private float barX(int index, float lineStartX) {
        // Each bar starts one stride, barWidth plus barGap, after the previous one.
        return lineStartX + index * barWidth + index * barGap;
    }

    /**
     * Uses the non-forced path, so it is dropped while the user drags.
     */
    public void setProgress(float duration, float currentPosition) {
        updateProgress(duration, currentPosition, false);
    }

    public void setCurrentFeedModel(FeedItemWrapper currentFeedModel) {
        this.currentFeedModel = currentFeedModel;
    }

    public interface SeekCallback {
        void onSeek(float progress);
    }

    public void setSeekCallback(SeekCallback seekCallback) {
        this.seekCallback = seekCallback;
    }
}
