/*
 * Builds the floating mini player: a spinning round cover, a progress bar, a play icon or a
 * countdown, and shadows and corner rounding that depend on which edge it sits at. A custom touch
 * listener turns raw events into drags, a delayed tap, a quick second press and a hold; drags move
 * the GlobalPlayerView given to attach, clamped to the root's size, and a release animates it to
 * the nearer side edge. Each position change goes through refreshPosition, which shows the
 * centered look while moving and the left or right look once the snap ends. Taps play, pause or
 * collapse the player and send a tracking event.
 */
package com.albevo.player.v2.widget.playview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.PlaySourceInfo;
import com.albevo.player.v2.persistent.sp.AppStateSpPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.followlisten.helper.FollowRoomSongHelper;
import com.albevo.player.v2.utils.DateTimeUtils;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import app.util4.ScreenUtils;
import media.player.PlayerEvent;

public class MiniPlayView extends RelativeLayout implements View.OnClickListener, Animator.AnimatorListener {

    /**
     * Pixel band at the top and bottom of the root inside which a released player also snaps
     * vertically; see animateToEdge.
     */
    private final int snapThreshold = ScreenUtils.dpToPx(100);
    /**
     * Active edge look: -1 before any, 0 left, 1 centered while moving, 2 right. updateShadow
     * swaps drawables only when this changes, and isMoving reads it.
     */
    private int edgeState = -1;

    private ImageView playView;
    private GlobalImageView sourceImage;
    private GlobalProgressBar progressBar;
    private RelativeLayout container;
    private ObjectAnimator rotateAnimator;
    /**
     * Records that the cover should spin when the view next attaches, because it was spinning at
     * detach or playback started while detached.
     */
    private boolean resumeRotation;
    private TextView timeText;
    private GlobalImageView backgroundImage;
    private ImageView avatarView;
    private Drawable shadowLeft;
    private Drawable shadowRight;
    private Drawable shadowCenter;
    private float[] leftRadii;
    private float[] rightRadii;
    private float[] centerRadii;
    /**
     * Root size read once in attach; clamping, edge snapping and left/right detection all measure
     * against these.
     */
    private int parentHeight;
    private int parentWidth;
    /**
     * While false, the time text keeps the like hint instead of the countdown.
     */
    private boolean liked;
    /**
     * The container that is actually moved and asked to collapse; every gesture handler returns
     * early while it is null.
     */
    private GlobalPlayerView callback;

    public MiniPlayView(Context context) {
        super(context);
        initView();
    }

    /**
     * Converts touch events into callbacks using timers on MainHandler. A down schedules
     * longPressTask after 400 ms, an up within 400 ms without a drag schedules singleClickTask 220
     * ms later, and a second down within 400 ms of the first cancels both through reset. By the
     * code, longPressTask calls onSingleClick, singleClickTask calls onDoubleClick, and reset
     * calls onLongPress.
     */
    public abstract static class GestureTouchListener implements OnTouchListener {

        private static final int TOUCH_SLOP = 8; // 移动判定阈值（像素）
        private static final int CLICK_DELAY_MS = 220; // 单击延迟触发时间
        private static final int LONG_PRESS_MS = 400; // 长按及双击判定时间
        private final Handler handler = MainHandler.HANDLER; // 默认Handler

        private int downX;
        private int downY;

        private long firstClickTime; // 点击时刻
        private long secondClickTime; // 再次点击时刻
        private int clickCount; // 点击次数
        /**
         * True only from reset until the next up or cancel, so that release does not schedule
         * singleClickTask.
         */
        private boolean pendingClick = false; // 本次点击是否已经终止

        private long lastDownTime;
        /**
         * Set only when a quick second press is detected; a tap whose down lands within 400 ms
         * after it schedules no singleClickTask.
         */
        private long lastUpTime;
        private boolean dragging;

        // 按住达到长按时间后触发
        abstract void onSingleClick();

        // 拖动中，参数为相对按下位置的偏移
        abstract void onMove(int x, int y);

        // 停止拖动
        abstract void onDragEnd(int x, int y);

        // 单击，抬起后延迟触发
        abstract void onDoubleClick();

        // 双击
        abstract void onLongPress();

        /**
         * Clears the counters and both pending timers so neither delayed callback also fires, then
         * reports onLongPress.
         */
        private void reset() {
            pendingClick = true;
            firstClickTime = 0;
            secondClickTime = 0;
            clickCount = 0;
            handler.removeCallbacks(singleClickTask);
            handler.removeCallbacks(longPressTask);
            onLongPress();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = false;
                    lastDownTime = System.currentTimeMillis();
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    clickCount++;
                    // Cancelling a tap still waiting out its 220 ms delay is what lets a second
                    // press be counted instead.
                    handler.removeCallbacks(singleClickTask);
                    if (!pendingClick) {
                        handler.postDelayed(longPressTask, LONG_PRESS_MS);
                    }
                    // Example: down at t=0 and up at t=100 schedule singleClickTask for t=320; a
                    // second down at t=300 cancels it, makes clickCount 2 and, being within 400
                    // ms, calls reset. Without that second down the task runs at t=320.
                    if (1 == clickCount) {
                        firstClickTime = System.currentTimeMillis();
                    } else if (2 == clickCount) {
                        secondClickTime = System.currentTimeMillis();
                        if (secondClickTime - firstClickTime <= LONG_PRESS_MS) {
                            lastUpTime = secondClickTime;
                            reset();
                        }
                    } else if (clickCount > 2) {
                        // 超过双击应该重置
                        clickCount = 1;
                        // Reached when a second down came more than 400 ms after the first but
                        // before singleClickTask ran; this press starts a new count.
                        firstClickTime = System.currentTimeMillis();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveX = (int) event.getX();
                    int moveY = (int) event.getY();
                    int tinyX = Math.abs(moveX - downX);
                    int tinyY = Math.abs(moveY - downY);
                    // Jitter within 8 px on both axes is still a press, so it neither starts a
                    // drag nor cancels the timers.
                    if (tinyX <= TOUCH_SLOP && tinyY <= TOUCH_SLOP) {
                        return true;
                    }

                    // 移动后停止单击事件和长按等事件
                    handler.removeCallbacks(longPressTask);
                    handler.removeCallbacks(singleClickTask);
                    pendingClick = false;
                    dragging = true;

                    // 在移动中就停止2击事件，完全由用户选择
                    clickCount = 0;

                    // 控制行为
                    onMoveStart(moveX - downX, moveY - downY);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Up and cancel share this path, but only an up can schedule singleClickTask;
                    // a drag ends with raw screen coordinates, unlike the local offsets given to
                    // onMove.
                    long singleTime = System.currentTimeMillis();
                    if (!dragging) {
                        // A release within 400 ms cancels the hold timer; a longer hold leaves
                        // longPressTask to run and only clears the count.
                        if (singleTime - lastDownTime <= LONG_PRESS_MS) {
                            handler.removeCallbacks(longPressTask);
                            if (!pendingClick && lastDownTime - lastUpTime > LONG_PRESS_MS
                                    && event.getAction() == MotionEvent.ACTION_UP) {
                                handler.postDelayed(singleClickTask, CLICK_DELAY_MS);
                            }
                        } else {
                            clickCount = 0;
                        }
                    } else {
                        clickCount = 0;
                        onDragStep((int) event.getRawX(), (int) event.getRawY());
                    }
                    if (pendingClick) {
                        pendingClick = false;
                    }
                    break;
            }
            return true;
        }

        private void onMoveStart(int moveX, int moveY) {
            onMove(moveX, moveY);
        }

        private void onDragStep(int x, int y) {
            onDragEnd(x, y);
        }

        // 单击任务
        private final Runnable singleClickTask = new Runnable() {
            @Override
            public void run() {
                clickCount = 0;
                onDoubleClick();
            }
        };

        // 长按任务
        private final Runnable longPressTask = new Runnable() {
            @Override
            public void run() {
                clickCount = 0;
                onSingleClick();
            }
        };
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_global_player_min, this, true);
        container = findViewById(R.id.rl_min);
        backgroundImage = findViewById(R.id.iv_background);
        sourceImage = findViewById(R.id.iv_src);
        // Solid placeholder shapes stay until loadCover replaces them.
        backgroundImage.setImageDrawable(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE).solidColor(0xFF000000).build());
        sourceImage.setImageDrawable(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE).solidColor(0xE6FFFFFF).build());
        avatarView = findViewById(R.id.iv_avatar);
        avatarView.setImageDrawable(new ShapeBuilder.Builder(GradientDrawable.OVAL).solidColor(0xFFDDDDDD).build());
        playView = findViewById(R.id.iv_play);
        progressBar = findViewById(R.id.progress);
        timeText = findViewById(R.id.tv_time);
        AppStateSpPersistent appStateSpPersistent = PersistentManager.getInstance().get(AppStateSpPersistent.class);
        liked = appStateSpPersistent.isGlobalPlayerDoubleClick();
        shadowLeft = ContextCompat.getDrawable(getContext(), R.drawable.icon_global_player_shadow_min_left);
        shadowRight = ContextCompat.getDrawable(getContext(), R.drawable.icon_global_player_shadow_min_right);
        shadowCenter = ContextCompat.getDrawable(getContext(), R.drawable.icon_global_player_shadow_min_center);
        // One full turn every 30 s at constant speed, repeating until setPlaying(false) or a
        // detach cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(avatarView, "rotation", 0f, 360f);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(30 * 1000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // Until a like gesture happens, the time slot shows a two-line double-tap-to-like hint.
        if (!liked) {
            timeText.setText("双击\n喜欢");
        } else {
            timeText.setText(R.string.time);
        }
        // Each array holds eight values, two per corner; leftRadii zeroes the first and last two,
        // rightRadii the middle four, and centerRadii uses the 50 dp radius everywhere.
        int radius = ScreenUtils.dpToPx(50);
        leftRadii = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
        rightRadii = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
        centerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        // The touch listener below consumes every event, so a touch never delivers this click; it
        // runs through callOnClick from onDoubleClick.
        setOnClickListener(this);
        setOnTouchListener(new GestureTouchListener() {
            @Override
            void onSingleClick() {
            }

            @Override
            void onMove(int x, int y) {
                if (callback == null) {
                    return;
                }
                // Moves the player by the offset and clamps it inside the root: with a root 1080
                // px wide and a player 200 px wide at x = 850, an offset of 100 gives 950, clamped
                // to 880. The centered look is then applied.
                float translationX = callback.getX() + x;
                float translationY = callback.getY() + y;
                if (translationX < 0) {
                    translationX = 0;
                } else {
                    final float translationMax = parentWidth - callback.getWidth();
                    translationX = Math.min(translationX, translationMax);
                }
                if (translationY < 0) {
                    translationY = 0;
                } else {
                    final float translationMax = parentHeight - callback.getHeight();
                    translationY = Math.min(translationY, translationMax);
                }
                callback.setX(translationX);
                callback.setY(translationY);
                refreshPosition(true);
            }

            @Override
            void onDragEnd(int x, int y) {
                if (callback == null) {
                    return;
                }
                animateToEdge(x, y);
            }

            @Override
            void onDoubleClick() {
                if (callback == null) {
                    return;
                }
                // Only the first like gesture persists the flag and posts the like event.
                if (!liked) {
                    liked = true;
                    AppStateSpPersistent appStateSpPersistent = PersistentManager.getInstance().get(AppStateSpPersistent.class);
                    appStateSpPersistent.setGlobalPlayerDoubleClick();
                    LiveMirror.getInstance().post("click_global_player_double_like", true);
                }
                // Runs this view's onClick, which plays or pauses when the play icon shows and
                // otherwise collapses the player.
                MiniPlayView.this.callOnClick();
            }

            @Override
            void onLongPress() {
                if (callback == null) {
                    return;
                }
                // With anonymity enabled this gesture only posts an event.
                if (AnonymityIdManager.getInstance().isEnabled()) {
                    LiveMirror.getInstance().post("click_when_anonymity", true);
                    return;
                }
                if (!liked) {
                    liked = true;
                    AppStateSpPersistent appStateSpPersistent = PersistentManager.getInstance().get(AppStateSpPersistent.class);
                    appStateSpPersistent.setGlobalPlayerDoubleClick();
                    LiveMirror.getInstance().post("click_global_player_double_like", true);
                }
                callback.onClick(container);
            }
        });
    }

    public void loadCover(String cover) {
        GlideImageHelper.loadDefaultAvatar(avatarView, cover);
        GlideImageHelper.loadCircle(backgroundImage, cover);
    }

    /**
     * Sizes are read once, so later changes to the root are not seen until attach runs again.
     */
    public void attach(View root, GlobalPlayerView objectAnimatorView) {
        this.callback = objectAnimatorView;
        this.parentHeight = root.getHeight();
        this.parentWidth = root.getWidth();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only on a saved request, then clears it.
        if (resumeRotation && !rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
        resumeRotation = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        resumeRotation = rotateAnimator.isRunning();
        rotateAnimator.cancel();
        super.onDetachedFromWindow();
    }

    public void setPlaying(boolean isPlaying) {
        playView.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        timeText.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        if (!isPlaying) resumeRotation = false;
        // Pause cancels any spin and drops a pending restart; play while detached only records the
        // restart; play while attached starts the spin if it is not running.
        if (rotateAnimator.isRunning() && !isPlaying) {
            rotateAnimator.cancel();
        } else if (isPlaying && !isAttachedToWindow()) {
            // Off the window the spin waits for the next attach.
            resumeRotation = true;
        } else if (!rotateAnimator.isRunning() && isPlaying) {
            rotateAnimator.start();
        }
    }

    /**
     * With f the animated value from 0 to 1, x becomes its start plus the x delta times f; y moves
     * only when the vertical delta, passed in as xOffset, is non-zero.
     */
    private void updateTranslation(float translationXCurrent, float translationXFinal, float xOffset, float translationYCurrent, ValueAnimator ani) {
        callback.setTranslationX(translationXCurrent + translationXFinal * (float) ani.getAnimatedValue());
        if (xOffset != 0) {
            callback.setTranslationY(translationYCurrent + xOffset * (float) ani.getAnimatedValue());
        }
        refreshPosition(true);
    }

    private void animateToEdge(int x, int y) {
        float translationXFinal;
        float translationYFinal;
        float translationXCurrent;
        float translationYCurrent;
        translationXCurrent = callback.getX();
        translationYCurrent = callback.getY();
        // Snaps to the side holding the release point: with a root 1080 px wide and a player 200
        // px wide at x = 700, a release at x = 800 is past 540, so the delta is 880 - 700 = 180; a
        // release at x = 300 gives -700, ending at 0.
        if (x >= parentWidth / 2) {
            translationXFinal = (parentWidth - callback.getWidth()) - translationXCurrent;
        } else {
            translationXFinal = -translationXCurrent;
        }
        ValueAnimator ani = ValueAnimator.ofFloat(0f, 1f);
        // Vertical movement happens only for a release within snapThreshold of the top or bottom:
        // near the top the player settles snapThreshold below it, near the bottom snapThreshold
        // above it; elsewhere y stays.
        if (y >= parentHeight - snapThreshold || y <= snapThreshold) {
            if (y <= snapThreshold) {
                translationYFinal = -translationYCurrent + snapThreshold;
            } else {
                translationYFinal = (parentHeight - snapThreshold) - callback.getHeight() - translationYCurrent;
            }
        } else {
            translationYFinal = 0;
        }
        ani.setDuration(300);
        ani.setInterpolator(new DecelerateInterpolator());
        // End or cancel reaches refreshPosition(false), which picks the left or right look.
        ani.addListener(this);
        ani.addUpdateListener(ani1 -> updateTranslation(translationXCurrent, translationXFinal, translationYFinal, translationYCurrent, ani1));
        ani.start();
    }


    @Override
    public void onClick(View view) {
        // The play icon shows only while not playing (see setPlaying), so this branch plays or
        // resumes; otherwise the tap asks the container to collapse.
        if (playView.getVisibility() == View.VISIBLE) {
            MusicQueue list = PlayListController.getInstance().getCurrentPlayList();
            if (list != null && list.getCurrentModel() != null) {
                // During follow-room playback nothing plays until leaving is confirmed; cancelling
                // only records the cancel.
                if (FollowRoomSongHelper.Companion.getInstance().isFollowPlaying()) {
                    FollowRoomSongHelper.Companion.getInstance().showExitPayingDialog(getContext(), new FollowRoomSongHelper.ExitCallback() {
                        @Override
                        public void onConfirm() {
                            playCurrent(list, AppContext2.getAppContext().getString(R.string.track_remark_follow_room_exit));
                        }

                        @Override
                        public void onCancel() {
                            trackClick(getString(R.string.track_element_global_player_min), AppContext2.getAppContext().getString(R.string.track_remark_follow_room_exit_cancel));
                        }
                    });
                    return;
                }
                playCurrent(list, "");
            } else {
                ToastUtils.show(getContext(), R.string.empty_play_list);
            }
        } else {
            trackClick(getString(R.string.track_element_global_player_max), "");
            callback.collapseIfIdle();
        }
    }

    private void playCurrent(MusicQueue list, String remark) {
        FeedItemWrapper feedItem = (FeedItemWrapper) list.getCurrentModel().getSource();
        // A playing item, or one whose status is PAUSE, is toggled; any other status starts the
        // feed item through play.
        if (PlayerFacade.getInstance().isPlaying() || feedItem.getFeedModel().getStatus() == PlayerEvent.PAUSE) {
            PlayerFacade.getInstance().toggle();
        } else {
            PlayerFacade.getInstance().play(feedItem);
        }
        trackClick(getString(R.string.track_element_global_player_min), remark);
    }

    /**
     * True from refreshPosition(true) until refreshPosition(false) picks a side.
     */
    public boolean isMoving() {
        return edgeState == 1;
    }

    private void updateShadow(int index, Drawable drawable, float[] ids) {
        final float translationX = callback.getX();
        float value;
        // Distance to the nearer side edge: the gap to the right edge when x is past the middle,
        // otherwise x itself.
        if (translationX > parentWidth / 2f) {
            value = parentWidth - callback.getWidth() - callback.getX();
        } else {
            value = callback.getX();
        }
        backgroundImage.updateEdge(index, value, callback.getX() > parentWidth / 2f);
        sourceImage.updateEdge(index, value, callback.getX() > parentWidth / 2f);
        // The edge distance is pushed on every call, but drawables and radii change only when the
        // edge state does.
        if (edgeState != index) {
            container.setBackground(drawable);
            backgroundImage.setRadius(ids);
            sourceImage.setRadius(ids);
        }
        edgeState = index;
    }

    public void updateProgress(long current, long total) {
        if (current < 0) {
            current = 0;
        }
        // Progress uses a 0 to 10000 scale: 30 s of 120 s gives 0.25 * 10000 = 2500. Negative
        // positions count as 0.
        progressBar.setProgress((int) (current * 1f / total * 10000));
        if (liked) {
            // Once liked, remaining time (total minus current) replaces the hint.
            timeText.setText(DateTimeUtils.minuteSecondFormat.format(total - current));
        }
    }

    public void refreshPosition(boolean scaled) {
        if (callback == null) {
            return;
        }
        final boolean right = callback.getX() > parentWidth / 2f;
        // Scaled always applies the centered look; otherwise a side is applied only when it
        // differs from the current state.
        if (scaled) {
            updateShadow(1, shadowCenter, centerRadii);
        } else if (right && edgeState != 2) {
            updateShadow(2, shadowRight, rightRadii);
        } else if (!right && edgeState != 0) {
            updateShadow(0, shadowLeft, leftRadii);
        }
        container.setGravity(callback.getX() > parentWidth / 2f ? Gravity.END : Gravity.START);
        callback.updateLottiePositions();
        callback.setAlignRight(right);
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        refreshPosition(false);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        refreshPosition(false);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    private void trackClick(String element, String remark) {
        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        // A missing queue, current model, source or extra skips tracking.
        if (musicQueue == null) {
            return;
        }
        if (musicQueue.getCurrentModel() == null) {
            return;
        }
        FeedItemWrapper feedItemWrapper = (FeedItemWrapper) musicQueue.getCurrentModel().getSource();
        if (feedItemWrapper == null) {
            return;
        }
        if (feedItemWrapper.getExtra() == null) {
            return;
        }
        PlaySourceInfo pageInfo = feedItemWrapper.getExtra();
        MusicItem feedModel = feedItemWrapper.getFeedModel();
        TrackHelper.trackMusicElementClick(
                musicQueue.getPageTitle(),
                pageInfo.getChannel(),
                element,
                feedModel.getUserID(),
                feedModel.getAbTest(),
                feedModel.getCode(),
                remark);
    }

    /**
     * Only sets the flag; the hint is replaced at the next updateProgress.
     */
    public void markLiked() {
        liked = true;
    }

    private String getString(@StringRes int id) {
        return getResources().getString(id);
    }
}
