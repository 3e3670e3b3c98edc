/*
 * Draws a voice danmu as a rounded bubble with the sender's avatar and a row of animated wave
 * bars. It also owns a VoiceBulletPlayer, created once by startPlayer and dropped by
 * releasePlayer. setupPaint fixes the bubble at 134dp × 30dp and asks for the avatar. The avatar
 * is loaded through Glide on the main handler and scaled to the bubble height minus 4dp.
 * drawBullet builds the bars once, the first time the player is playing. waveTick advances them
 * only while playing and not muted, so a muted or stopped bubble shows still bars.
 */
package com.albevo.player.v2.widget.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.glide.transform.RoundTransform;

import danmu.DanmuMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VoiceBullet extends BulletItem {
    private static final int MAX_ALPHA = 255;
    public static final int BASE_ALPHA = 200;
    private static final int BUBBLE_WIDTH_DP = 134;
    private static final int WAVE_CYCLE = 30;
    private static final int WAVE_DRAW_TIMES = 30;
    private static final float UNIT_FRACTION = 1.0f;
    private static final float WAVE_SPACING = 2.0f;
    private static final float PADDING_DP = 2.0f;
    private static final float BAR_HEIGHT_RATIO = 0.6F;
    private static final float HALF_RATIO = 0.5F;
    private final String avatarUrl;
    private String voiceUrl;
    private VoiceBulletPlayer player;
    private Bitmap avatar;
    private boolean avatarLoading;
    private final Matrix matrix = new Matrix();
    /**
     * A random start tick means separate bubbles start at different points in the wave cycle.
     */
    private int waveTick = new Random().nextInt(WAVE_CYCLE);
    private DanmuMessage danmuModel;
    private List<WaveBar> waveBars = new ArrayList<>();

    /**
     * The danmu id and start offset become the base id and video position. The voice duration is
     * used in the pool's overlap checks.
     */
    VoiceBullet(DanmuMessage danmuModel) {
        super(danmuModel.getDanmuId(), danmuModel.getStartOffsetAudio());
        this.danmuModel = danmuModel;

        this.avatarUrl = danmuModel.getAvatar();
        this.duration = danmuModel.getVoiceDuration();
        this.voiceUrl = danmuModel.getAudioPath();
    }

    /**
     * Returns null for a missing or recycled bitmap. Otherwise it scales each axis on its own to
     * the target size. For example, 200 × 100 to 78 × 78 uses factors 0.39 and 0.78.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, float targetWith, float targetHeight) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = targetWith / width;
        float scaleHeight = targetHeight / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * The default avatar drawable is loaded as a thumbnail, so it shows until the real image
     * arrives.
     */
    private void loadAvatar() {
        RequestBuilder<Bitmap> placeholder = Glide
            .with(AppContext2.getContext())
            .asBitmap()
            .apply(new RequestOptions().transform(new RoundTransform(0f, 0)))
            .load(R.drawable.icon_avatar_default);
        Glide.with(AppContext2.getContext())
            .applyDefaultRequestOptions(new RequestOptions().transform(new RoundTransform(0f, 0)))
            .asBitmap()
            .load(avatarUrl)
            .thumbnail(placeholder)
            .apply(new RequestOptions().transform(new RoundTransform(0f, 0)))
            .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Uses the bounds as they stand when the load finishes. setupPaint sets them
                    // before requesting, giving 30dp − 4dp = 26dp, which is 78 px at density 3.
                    float billboardItemHeight = bounds.bottom - bounds.top - 4 * density;
                    avatar = scaleBitmap(resource, billboardItemHeight, billboardItemHeight);
                    avatarLoading = false;
                }
            });
    }

    /**
     * avatarLoading is set right after posting, so repeated setupPaint calls each frame start only
     * one load.
     */
    private void requestAvatar() {
        if (avatar == null && !avatarLoading) {
            // 加载默认，如果没加载到使用默认
            MainHandler.INSTANCE.post(this::loadAvatar);
            avatarLoading = true;
        }
    }

    public void stopVoice() {
        if (player != null) {
            player.resume();
        }
    }

    public void setPlaying(boolean isPlaying) {
        if (player != null) {
            player.setPlayed(isPlaying);
        }
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    @Override
    void drawBullet(Canvas canvas, Paint paint) {
        float r = 30 * density;
        paint.setColor(Color.BLACK);
        // The background alpha is 127, or 76 when muted. The avatar and bars use 255, or 153 when
        // muted.
        paint.setAlpha((int) (MAX_ALPHA * 0.5f * (isMuted() ? 0.6f : 1f)));
        canvas.drawRoundRect(bounds, r, r, paint);

        paint.setColor(Color.WHITE);
        paint.setAlpha(isMuted() ? (int) (MAX_ALPHA * 0.6f) : MAX_ALPHA);
        // 绘制头像
        if (avatar != null) {
            float billboardItemHeight = bounds.bottom - bounds.top - 4 * density;
            matrix.setScale(billboardItemHeight / avatar.getWidth(), billboardItemHeight / avatar.getHeight());
            // The avatar sits 2dp in from the bubble's top-left corner.
            matrix.postTranslate(position.x + PADDING_DP * density, position.y + PADDING_DP * density);
            canvas.drawBitmap(avatar, matrix, paint);
        }

        // 绘制音频波纹
        if (isPlayerReady()) {
            if (!isMuted()) {
                // The tick runs from 0 to 30, wrapping after it passes WAVE_CYCLE. It only moves
                // while the player is playing and not muted.
                waveTick++;
            }
            if (waveTick > WAVE_CYCLE) {
                waveTick = 0;
            }
            float barLeft = 0;
            final float waveWidth = bounds.height() * 0.7f;
            // The bars are built once and reused on every frame. Each bar k starts at 3k dp +
            // 0.5dp, and the loop stops at 30 patterns or once the previous bar passes width − 1.2
            // × height. With a 134dp × 30dp bubble that limit is 98dp, and bar 29 sits at 87.5dp,
            // so all 30 patterns are used.
            if (waveBars.size() == 0) {
                int k = 0;
                while (k < WAVE_PATTERNS.length && barLeft < bounds.width() - bounds.height()* 1.2) {
                    barLeft = k * density * (WAVE_SPACING + UNIT_FRACTION) + density * HALF_RATIO * UNIT_FRACTION;
                    float waveLeft = bounds.height() / 2f;
                    Point point = new Point();
                    point.x = (int) barLeft;
                    point.y = (int) waveLeft;
                    float[] pattern = WAVE_PATTERNS[k];
                    WaveBar waveBar = new WaveBar(point, waveWidth * pattern[0], waveWidth * pattern[1], pattern[2]);
                    waveBars.add(waveBar);
                    k++;
                }
            }
        }
        paint.setStrokeWidth(density * UNIT_FRACTION);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (int k = 0; k < waveBars.size(); k++) {
            WaveBar waveBar = waveBars.get(k);
            float paddingWaveLeft = 0;
            // The bars start one bubble height plus 5dp (35dp) from the left edge, clear of the
            // 26dp avatar.
            float paddingWaveLeft1 = bounds.height() + paddingWaveLeft + density * 5;
            waveBar.draw(canvas, paint, position, paddingWaveLeft1, waveTick, WAVE_DRAW_TIMES);
        }
        // The stroke cap and alpha are set back so later draws with the same Paint don't inherit
        // them.
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAlpha(MAX_ALPHA);
    }

    @Override
    void setupPaint(Paint paint) {
        bounds.left = position.x;
        bounds.top = position.y;
        bounds.right = bounds.left + bubbleWidth();
        // The bubble size is fixed, 134dp × 30dp, whatever the voice length.
        bounds.bottom = bounds.top + 30 * density;

        requestAvatar();
    }

    /**
     * Creates and prepares the player only once. Its starting volume follows this message's manual
     * mute flag.
     */
    public void startPlayer() {
        if (player == null) {
            player = new VoiceBulletPlayer(getDanmuModel().getCode(), getId());
            player.prepare(voiceUrl);
            player.setVolume(danmuModel.isSoundOffManual() ? 0f : 1f);
        }
    }

    public void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Plays from seekTime only when the player exists and is not already marked played.
     */
    public void seek(int seekTime) {
        if (player != null && !player.isPlayed()) {
            player.play(seekTime);
        }
    }

    /**
     * Clearing avatarLoading lets the next setupPaint load the avatar again.
     */
    public void recycleAvatar() {
        if (avatar != null) {
            avatar.recycle();
            avatar = null;
            avatarLoading = false;
        }
    }

    /**
     * Setting the player to null lets a later startPlayer create a new one.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private float bubbleWidth() {
        return BUBBLE_WIDTH_DP * density;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setVoiceUrl(String voiceUrl) {
        // Changes only a player created after this call, because startPlayer reads voiceUrl when
        // it builds the player.
        this.voiceUrl = voiceUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public DanmuMessage getDanmuModel() {
        return danmuModel;
    }

    public int getDuration() {
        return duration;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public boolean isPlayerReady() {
        return player != null && player.isPlaying();
    }

    public boolean isMuted() {
        // A missing message counts as muted. Only the manual flag is checked here.
        return danmuModel == null || danmuModel.isSoundOffManual();
    }

    /**
     * Each row gives one bar's minimum and maximum height as fractions of 0.7 × bubble height,
     * then its phase offset in the cycle.
     */
    static float[][] WAVE_PATTERNS = new float[][] {
        { 0.1f, 0.2f, 0.7f },
        { 0.3f, 0.6f, 0.2f },
        { 0.4f, 0.7f, 0.3f },
        { 0.5f, 0.6f, 0.4f },
        { 0.6f, 0.8f, 0.5f },
        { 0.4f, 0.6f, 0.2f },
        { 0.5f, 0.6f, 0.1f },
        { 0.3f, 0.4f, 0.0f },
        { 0.2f, 0.5f, 0.3f },
        { 0.1f, 0.4f, 0.9f },
        { 0.3f, 0.6f, 0.8f },
        { 0.5f, 0.9f, 0.2f },
        { 0.4f, 0.8f, 0.2f },
        { 0.4f, 0.6f, 0.5f },
        { 0.3f, 0.5f, 0.6f },
        { 0.4f, 0.6f, 0.4f },
        { 0.5f, 0.6f, 0.5f },
        { 0.4f, 0.5f, 0.1f },
        { 0.3f, 0.5f, 0.2f },
        { 0.2f, 0.4f, 0.6f },
        { 0.4f, 0.7f, 0.7f },
        { 0.5f, 0.6f, 0.6f },
        { 0.6f, 0.9f, 0.8f },
        { 0.5f, 0.7f, 0.3f },
        { 0.4f, 0.6f, 0.5f },
        { 0.3f, 0.5f, 0.3f },
        { 0.4f, 0.8f, 0.2f },
        { 0.3f, 0.4f, 0.4f },
        { 0.4f, 0.6f, 0.5f },
        { 0.2f, 0.5f, 0.1f },
    };

    /**
     * One vertical wave line, centered on origin.y, whose length swings between minHeight and
     * maxHeight as the tick changes.
     */
    static class WaveBar {
        float minHeight;
        float maxHeight;

        float phase;

        Point origin;

        WaveBar(Point origin, float minHeight, float maxHeight, float phase) {
            this.origin = origin;
            this.minHeight = minHeight;
            this.maxHeight = maxHeight;
            this.phase = phase;
        }

        void draw(Canvas canvas, Paint paint, Point parent,  float left, int t, int maxCount) {
            // The line is drawn at the bubble position plus origin plus the left offset, extending
            // half its height above and below the center.
            float height = minHeight + (maxHeight - minHeight) * computeLevel(t, maxCount);
            canvas.drawLine(origin.x + parent.x + left, origin.y - height / 2f + parent.y,
                origin.x + parent.x + left, origin.y + height / 2f + parent.y, paint);
        }

        /**
         * A triangle wave. The tick fraction plus the phase wraps once past 1, then rises from 0
         * to 1 at 0.5 and falls back to 0. For example, t = 15, maxT = 30 and phase 0.7 give 1.2,
         * which wraps to 0.2 and gives a level of 0.4.
         */
        private float computeLevel(int t, int maxT) {
            float tAnimated = t * UNIT_FRACTION / maxT + phase;
            if (tAnimated > UNIT_FRACTION) {
                tAnimated -= UNIT_FRACTION;
            }
            if (tAnimated > HALF_RATIO) {
                return 2.0f - tAnimated * 2.0f;
            } else {
                return tAnimated * 2.0f;
            }
        }
    }
}
