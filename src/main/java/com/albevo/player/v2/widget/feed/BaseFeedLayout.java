/*
 * Shows a feed item with a remaining-time label that follows the shared player's position.
 * Subclasses create their views in initViews, fill them in bindContent after bindFeed stores the
 * item, and react to page changes through onShowContent and onHideContent. A background loop
 * refreshes the label about every 20 ms. It runs only while the page is selected through
 * onPageShow and the layout is resumed. onPageHide, pause, stopUpdating and detaching clear the
 * volatile updating flag, which ends the loop after its current sleep.
 */
package com.albevo.player.v2.widget.feed;

import util.StringUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.utils.DateTimeUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class BaseFeedLayout extends ConstraintLayout {
    protected MusicItem feedModel;

    /**
     * Set only by updateTimerState when a loop is posted. The loop reads it on every pass from
     * another thread, so it is volatile.
     */
    private volatile boolean updating;
    /**
     * Starts false, so no loop runs until resume has been called, even after onPageShow and
     * attach.
     */
    private boolean visible;
    /**
     * True from onPageShow until onPageHide; the loop needs both this and visible.
     */
    private boolean selected;
    /**
     * Created once and posted again on each restart, so one layout never holds two loop objects.
     */
    private ProgressUpdater progressTask;
    protected OnChildClickListener childClickListener;
    protected boolean profile;

    public BaseFeedLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public BaseFeedLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BaseFeedLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called from the constructors here, before any subclass field initializers have run, so
     * subclass fields set in declarations are still at their defaults inside it.
     */
    protected abstract void initViews();

    public void stopUpdating() {
        updating = false;
    }

    protected abstract void bindContent();

    public void bindFeed(MusicItem feedModel) {
        this.feedModel = feedModel;
        // The label is refreshed before bindContent, so it shows the current player time as soon
        // as the item is bound.
        updateTime();
        bindContent();
    }

    public void onAppear() {
    }

    public void onDisappear() {

    }

    public void onPageHide(boolean wholeContext) {
        onHideContent();
        // Refreshes the label once more before the loop stops, so it keeps the time as of the
        // hide.
        updateTime();
        selected = false;
        updateTimerState();
    }

    protected abstract void onHideContent();

    protected abstract void onShowContent();

    public void onPageShow(boolean wholeContext) {
        onShowContent();
        selected = true;
        updateTimerState();
    }

    public void pause() {
        visible = false;
        updating = false;
    }

    public void resume() {
        visible = true;
        updateTimerState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateTimerState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updating = false;
    }

    /**
     * Starts a loop only when updating goes from false to true, and clears the flag in every other
     * case. Attaching a layout that is not both selected and resumed does nothing.
     */
    private void updateTimerState() {
        if (selected && visible) {
            if (!updating) {
                updating = true;
                if (progressTask == null) {
                    progressTask = new ProgressUpdater();
                }
                // The executor has one thread, so loops posted by several layouts run one after
                // another. A later loop starts only after the earlier loop's flag clears.
                TaskExecutor.getInstance().post(progressTask);
            }
        } else {
            updating = false;
        }
    }

    @Nullable
    protected abstract TextView getTimeView();

    public void onBindHook() {

    }

    public void onRecycle() {

    }


    /**
     * Subclasses can set this one listener on several child views. Each click is forwarded to
     * childClickListener, and nothing happens while none is set.
     */
    protected View.OnClickListener clickListener = (v) -> onChildClick(v);

    public void setOnChildViewClickListener(OnChildClickListener l) {
        childClickListener = l;
    }

    private void onChildClick(View v) {
        if (childClickListener != null) {
            childClickListener.onClick(v);
        }
    }


    public interface OnChildClickListener {
        public void onClick(View v);
    }

    private void updateTime() {
        long position = PlayerFacade.getInstance().getPosition();
        long duration = PlayerFacade.getInstance().getDuration();

        // A negative position counts as 0. For example, duration 180000 and position -5 give
        // 180000 to format.
        if (position < 0) {
            position = 0;
        }
        String timeText = DateTimeUtils.minuteSecondFormat.format(duration - position);
        // Skipped when there is no time view or when it already shows this text, so an unchanged
        // value posts nothing.
        if (getTimeView() != null
                && getTimeView().getText() != null
                && !StringUtils.equals(getTimeView().getText().toString(), timeText)) {
            // The text is set through post, because updateTime also runs on the loop thread and
            // the view must be changed on its own thread.
            post(() -> {
                setTimeText(timeText);
            });
        }
    }

    private void setTimeText(String text) {
        getTimeView().setText(text);
    }


    public void setProfile(boolean profile) {
        this.profile = profile;
    }

    private class ProgressUpdater implements Runnable {
        /**
         * Polls until updating clears. While the layout is paused or detached it only sleeps, and
         * an interrupt is printed without ending the loop.
         */
        public void run() {
            while (updating) {
                if (visible && isAttachedToWindow()) {
                    updateTime();
                }
                try {
                    TimeUnit.MILLISECONDS.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static class TaskExecutor {
        /**
         * A single thread shared by all layouts, created lazily with double-checked locking on the
         * volatile instance.
         */
        private final ExecutorService executor = Executors.newSingleThreadExecutor();
        private static volatile TaskExecutor instance;

        private static TaskExecutor createInstance() {
            if (instance == null) {
                synchronized (TaskExecutor.class) {
                    if (instance == null) {
                        instance = new TaskExecutor();
                    }
                }
            }
            return instance;
        }

        static TaskExecutor getInstance() {
            return TaskExecutor.createInstance();
        }

        public void post(Runnable drawRunnable) {
            executor.execute(drawRunnable);
        }
    }
}
