/*
 * Draws a holder's bullets onto the texture each frame. Bullets move with the player's current
 * position and are hidden according to the display mode, and a tap on a visible bullet is passed
 * to a listener. setDataHolder supplies the bullets and picks out the first lyric bullet.
 * drawContent, called from the base class frame callback, first advances positions when the player
 * is on the holder's track, then prepares and draws each positioned, visible bullet. pauseBullets,
 * resetBullets and resumeBullets drive the players of voice bullets; stopRendering releases them
 * and drops the holder.
 */
package com.albevo.player.v2.widget.bullet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import util.ListUtils;
import util.StringUtils;

/**
 * 弹幕
 */
public class BulletScreenView extends BulletTextureView {
    public static final int MODE_SHOW_ALL = 1;
    public static final int MODE_HIDE_ALL = 0;
    /**
     * Hides only voice bullets: they are neither drawn nor have their players started, though
     * their positions keep updating.
     */
    public static final int MODE_HIDE_SCROLL = 2;

    private LrcBullet lyricBullet;
    private boolean paused;
    private Paint paint;
    private DanmuModelPool.BulletHolder dataHolder;
    /**
     * Set while drawContent runs, so an overlapping call returns at once; releaseBullets also
     * clears it.
     */
    volatile boolean drawing;
    /**
     * Smoothed player position used for layout. It follows small backward jumps only by creeping
     * forward; see advanceBullets.
     */
    private int playbackPosition;
    private int displayMode = MODE_SHOW_ALL;
    private static final String TAG12 = "BulletScreenView";
    private BulletClickListener clickListener;
    private GestureDetector gestureDetector;

    public BulletScreenView(Context context) {
        super(context);
        initGesture(context);
    }

    @Deprecated
    public BulletScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture(context);
    }


    /**
     * Voice bullets move in three phases around their start. Example, with bullet width 300, view
     * width 1000 and duration 4400: at offset 100 the speed is 1.5 and x is 850. At offset 2200
     * the speed is 700/4000 = 0.175 and x is -0.175*2000 - 300 + 1000 = 350. x reaches 0 at offset
     * 4200 and -300 at 4400, and the phases meet without gaps.
     */
    private void updateBulletPosition(BulletItem item) {
        if (paused || item == null) {
            return;
        }
        if (item instanceof VoiceBullet) {
            int offset = playbackPosition - item.getVideoPosition();
            if (offset < 0) {
                item.position.x = getWidth();
            } else if (offset < 200) {
                //起飞加速
                float speed = item.bounds.width() / 200f;
                item.position.x = (int) (-speed * offset + getWidth());
            } else if (offset < item.duration - 200) {
                //均速
                float speed =
                    (-item.bounds.width() + getWidth()) / (item.duration - 400);
                item.position.x = (int) (-speed * (offset - 200) - item.bounds.width() + getWidth());
            } else {
                //降落减速
                int absoluteX = (int) (-(item.bounds.width() / 200f) * (offset - item.duration + 200));
                // If the computed x lies to the right of the current x by less than the bullet
                // width, the bullet keeps its current x instead of moving back right.
                if (absoluteX > item.position.x && absoluteX - item.position.x < item.bounds.width()) {
                    return;
                }
                item.position.x = absoluteX;
            }
        } else if (item.duration != 0) {
            // Other bullets cross width plus view width linearly and start at the right edge when
            // playback reaches their position. Example: view 1000, width 200, duration 6000 gives
            // speed 0.2, so 3000 after the start x is 400. A zero duration leaves the position
            // unchanged.
            float speed = (item.bounds.width() + getWidth()) / item.duration;
            item.position.x = (int) (speed * (item.getVideoPosition() - playbackPosition) + getWidth());
        }
    }

    @Override
    public void stopRendering() {
        // The base class stops frame callbacks under its draw lock first, so no frame is still
        // using the bullets when they are released below.
        super.stopRendering();
        releaseBullets();
    }

    private void releaseBullets() {
        drawing = false;
        lyricBullet = null;
        if (this.dataHolder != null && dataHolder.getBullets() != null) {


            for (BulletItem item : dataHolder.getBullets()) {
                if (item instanceof VoiceBullet) {
                    VoiceBullet voiceBullet = (VoiceBullet) item;
                    voiceBullet.releasePlayer();
                    voiceBullet.recycleAvatar();

                }
            }
            this.dataHolder = null;

        }
    }

    @Override
    protected boolean canDraw() {
        // With no holder or an empty list, the base class skips the frame and does not lock the
        // canvas.
        return this.dataHolder != null && ListUtils.isNotEmpty(dataHolder.getBullets());
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (drawing) {
            return;
        }
        drawing = true;
        if (this.dataHolder == null || dataHolder.getBullets() == null) {
            drawing = false;
            return;
        }
        int[] screenLocation = new int[2];

        // A window x equal to minus the view width is treated as hidden: positions are not
        // advanced and nothing is drawn.
        getLocationInWindow(screenLocation);
        if (!paused && screenLocation[0] != -getWidth()) {
            FeedItemWrapper itemWrapper = PlayerFacade.getInstance().getCurrentFeed();
            // Positions advance only while the current feed's code matches the holder's music
            // code, so bullets belonging to another track stay frozen.
            if (itemWrapper != null && StringUtils.equals(dataHolder.getMusicCode(), itemWrapper.getFeedModel().getCode())) {
                final int position = (int) PlayerFacade.getInstance().getPosition();
                final int duration = (int) PlayerFacade.getInstance().getDuration();
                advanceBullets(position);
                // Passes the player's total duration to the lyric bullet, if the holder has one.
                syncLyric(duration);
            }
        }

        if (screenLocation[0] == -getWidth()) {
            drawing = false;
            return;//不可见情况下不加载
        }

        for (BulletItem bullet : dataHolder.getBullets()) {
            if (bullet.position == null) {
                continue;
            }
            if (displayMode == MODE_HIDE_ALL || (displayMode == MODE_HIDE_SCROLL && bullet instanceof VoiceBullet)) {
                continue;
            }
            bullet.prepare(paint);
            if (!bullet.isOutOfScreen()) {
                bullet.draw(canvas, paint);
            }

        }
        drawing = false;

    }

    /**
     * A backward jump under 1000 is treated as jitter, and the position creeps forward 10 per
     * frame. For example, a stored 5000 with the player at 4500 becomes 5010. A jump of 1000 or
     * more, or any forward move, is taken as is.
     */
    private void advanceBullets(int position) {
        if (position < playbackPosition) {
            if (playbackPosition - position < 1000) {
                //误差在1s内
                playbackPosition += 10;
            } else {
                playbackPosition = position;
            }
        } else {
            playbackPosition = position;
        }
        for (BulletItem item : dataHolder.getBullets()) {
            updateBulletPosition(item);

            // Hidden bullets still have their positions updated above, but their players are not
            // started.
            if (displayMode == MODE_HIDE_ALL || (displayMode == MODE_HIDE_SCROLL && item instanceof VoiceBullet)) {
                continue;
            }
            if (item instanceof VoiceBullet) {
                VoiceBullet voiceBullet = (VoiceBullet) item;
                // Called every frame for each shown voice bullet. The seek below runs whenever
                // playback lies inside the clip's window. Example: start 10000, voice duration
                // 3000, playback 11000 seeks to 1285.
                voiceBullet.startPlayer();
                if (voiceBullet.getDanmuModel().getStartOffsetAudio() < this.playbackPosition &&
                    voiceBullet.getDanmuModel().getStartOffsetAudio() +
                        voiceBullet.getDanmuModel().getVoiceDuration() > this.playbackPosition) {
                    voiceBullet.seek(this.playbackPosition - voiceBullet.getDanmuModel().getStartOffsetAudio() + 285);
                }
            }
        }

    }

    private void syncLyric(int duration) {
        if (lyricBullet != null) {
            lyricBullet.setDuration(duration);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onDown returns false when no bullet is hit, so a touch that misses every bullet is not
        // consumed here.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Besides pausing voice players, the paused flag makes updateBulletPosition and advanceBullets
     * leave positions untouched, freezing bullets in place.
     */
    public void pauseBullets() {
        this.paused = true;
        if (dataHolder != null && dataHolder.getBullets() != null) {

            for (BulletItem item : dataHolder.getBullets()) {
                if (item instanceof VoiceBullet) {
                    ((VoiceBullet) item).pausePlayer();
                }

            }
        }
    }

    /**
     * Unlike pauseBullets, this leaves the paused flag as it is, so positions keep advancing.
     */
    public void resetBullets() {
        if (dataHolder != null && dataHolder.getBullets() != null) {
            for (BulletItem item : dataHolder.getBullets()) {
                if (item instanceof VoiceBullet) {
                    VoiceBullet voiceBullet = ((VoiceBullet) item);
                    voiceBullet.setPlaying(false);
                    voiceBullet.pausePlayer();
                }

            }
        }
    }

    /**
     * Clears the paused flag so positions advance again on the next frame, and stops each voice
     * bullet's voice.
     */
    public void resumeBullets() {
        this.paused = false;
        if (dataHolder != null && dataHolder.getBullets() != null) {
            for (BulletItem item : dataHolder.getBullets()) {
                if (item instanceof VoiceBullet) {
                    ((VoiceBullet) item).stopVoice();
                }
            }
        }
    }

    public void removeBullet(BulletItem bulletItem) {
        if (dataHolder != null && dataHolder.getBullets() != null) {

            // Matched by id through BulletItem.equals; the voice player is released only for a
            // voice bullet.
            dataHolder.getBullets().remove(bulletItem);
            if (bulletItem instanceof VoiceBullet) {
                ((VoiceBullet) bulletItem).releasePlayer();
            }
        }
    }


    /**
     * The holder must not be null. Only the first lyric bullet in the list is kept. Positioned
     * bullets are moved back to the right edge.
     */
    public void setDataHolder(DanmuModelPool.BulletHolder dataHolder) {
        this.dataHolder = dataHolder;
        for (BulletItem item : dataHolder.getBullets()) {
            if (item instanceof LrcBullet) {
                this.lyricBullet = (LrcBullet) item;
                break;
            }
        }
        for (BulletItem bulletItem : dataHolder.getBullets()) {
            if (bulletItem.position != null) {
                bulletItem.position.x = getWidth();
            }
        }
    }


    private BulletItem findBulletAt(MotionEvent e) {
        if (this.dataHolder == null || dataHolder.getBullets() == null) {
            return null;
        }
        float x = e.getX();
        float y = e.getY();
        // Scanning from the end picks the last drawn, topmost bullet when bullets overlap. The
        // bounds checks are strict, so a touch exactly on an edge misses.
        for (int i = dataHolder.getBullets().size() - 1; i >= 0; i--) {
            BulletItem item = dataHolder.getBullets().get(i);
            if (!item.isOutOfScreen() && item.bounds.left < x && item.bounds.right > x &&
                item.bounds.top < y && item.bounds.bottom > y) {
                return item;
            }
        }
        return null;
    }

    private void initGesture(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);


        GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {


            // Kept across gestures; it is replaced only when a later down lands on a bullet.
            BulletItem lastBullet;
            final int TAP_INTERVAL = 500;
            long lastTapTime;

            @Override
            public boolean onDown(MotionEvent e) {
                BulletItem item = findBulletAt(e);
                if (item != null) {
                    lastBullet = item;
                }
                return item != null;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A click within 500 ms of the last delivered click is dropped; the tap itself is
                // still reported as handled.
                if (clickListener != null && lastBullet != null &&
                    System.currentTimeMillis() - lastTapTime > TAP_INTERVAL) {
                    //最近一次能点中的弹幕
                    clickListener.onBulletClick(lastBullet);
                    lastTapTime = System.currentTimeMillis();
                }

                return true;
            }
        };
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    public void setOnBulletClickListener(BulletClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Takes effect on the next frame. Any value other than MODE_HIDE_ALL or MODE_HIDE_SCROLL
     * behaves like MODE_SHOW_ALL.
     */
    public void setMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public interface BulletClickListener {
        void onBulletClick(BulletItem bullet);
    }
}
