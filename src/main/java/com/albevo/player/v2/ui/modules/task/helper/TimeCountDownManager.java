/*
 * Runs per-key countdowns that advance only while their content is visible, then report completion
 * through a callback on the main handler. addTask registers a task under a key, replacing and
 * cancelling any earlier task for that key. The new task stays paused until setVisible(key, true)
 * posts its runnable for the remaining time. setVisible(key, false) cancels the runnable and
 * subtracts the visible time from leftTime, so show and hide can repeat until the total has
 * elapsed. When the runnable fires, it removes the task from the map before calling onFinish.
 */
package com.albevo.player.v2.ui.modules.task.helper;

import android.content.Context;

import androidx.annotation.Nullable;

import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.utils.MainHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class TimeCountDownManager {
    public static final String TAG = "TimeCountDownManager";

    private volatile static TimeCountDownManager instance;

    private final HashMap<String, CountDownTask> tasks = new HashMap<>();

    private TimeCountDownManager() {

    }

    public static TimeCountDownManager getInstance() {
        if (instance == null) {
            synchronized (TimeCountDownManager.class) {
                if (instance == null) {
                    instance = new TimeCountDownManager();
                }
            }
        }
        return instance;
    }

    public <T> void addTask(String key, long timeValue, T source,
                            CountDownCallback<T> callback) {
        new StringBuilder().append("addTimeTask：").append(key);
        CountDownTask task = new CountDownTask(key, timeValue, source, callback);
        // put returns the displaced task; its pending runnable has to be removed here, or the old
        // callback would still fire later.
        CountDownTask old = tasks.put(key, task);
        if (old != null) {
            MainHandler.mainHandler.removeCallbacks(old.timeoutRunnable);
        }
    }

    public synchronized void setVisible(Context context, String key,
                                        boolean visible) {
        CountDownTask task = tasks.get(key);
        if (task == null) {
            return;
        }
        if (visible) {
            // visibleStartTime is -1 whenever the countdown is paused, so a second visible call
            // without a hide in between is ignored and does not restart the timer.
            if (task.visibleStartTime != -1) {
                new StringBuilder().append("key:").append(key).append("已经可见 所以不需要处理");
                return;
            }

            task.visibleStartTime = System.currentTimeMillis();
            Logger.log(TAG, "可见-key:" + key + "添加计时任务 lefttime:" + task.leftTime);
            MainHandler.mainHandler.removeCallbacks(task.timeoutRunnable);
            // Refreshed on every show, so onFinish receives the context from the latest visible
            // call.
            task.contextRef = new WeakReference<>(context);
            MainHandler.mainHandler.postDelayed(task.timeoutRunnable, task.leftTime);
        } else {
            if (task.visibleStartTime == -1) {
                Logger.log(TAG, "key:" + key + "未先可见就触发不可见");
                return;
            }

            long visibleDuration = System.currentTimeMillis() - task.visibleStartTime;
            MainHandler.mainHandler.removeCallbacks(task.timeoutRunnable);

            // Example: a 10000 ms task shown for 3000 ms keeps 7000, and the next show posts the
            // runnable with a 7000 ms delay.
            task.leftTime = task.leftTime - visibleDuration;
            Logger.log(TAG, "隐藏-key:" + key + "移除任务 lefttime:" + task.leftTime);
            task.visibleStartTime = -1;
        }
    }

    private static class CountDownTask<T> {
        String key;
        long leftTime;
        long totalTime;
        WeakReference<Context> contextRef;
        T payload;
        Runnable timeoutRunnable;
        long visibleStartTime = -1L;

        public CountDownTask(String key, long leftTime, T payload, CountDownCallback<T> callback) {
            this.key = key;
            this.leftTime = leftTime;
            this.totalTime = leftTime;
            this.payload = payload;
            // The lambda reads the contextRef field when it runs, so it sees the latest context;
            // onFinish gets null if no context was set or it has been collected.
            this.timeoutRunnable = () -> {
                getInstance().tasks.remove(key);
                callback.onFinish(contextRef != null && contextRef.get() != null ? contextRef.get() : null,
                        payload);
                new StringBuilder().append("key:")
                        .append(key).append("->onFinish");
            };
        }
    }

    public interface CountDownCallback<T> {

        void onFinish(@Nullable Context context, T payload);
    }
}
