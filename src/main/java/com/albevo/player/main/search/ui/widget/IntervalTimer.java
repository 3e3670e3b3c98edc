/*
 * A repeating timer that calls onTick about once per interval on the Handler's thread until it is
 * cancelled. start sends an immediate message, and each handled message schedules the next one, so
 * the chain keeps itself going. cancel sets a flag and removes the pending message. The handler
 * callback takes the same lock as start and cancel.
 */
package com.albevo.player.main.search.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class IntervalTimer {
    private static final int MSG_TICK = 1;

    private final long interval;
    private boolean cancelled = false;
    private long lastTickTime;

    /**
     * The Handler takes the Looper of the thread that creates the timer, so the timer must be
     * built on a looper thread, and onTick runs there.
     */
    private final Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            synchronized (IntervalTimer.this) {
                if (cancelled) {
                    return true;
                }
                long nowTime = SystemClock.elapsedRealtime();
                long elapsed = nowTime - lastTickTime;
                // The first message, sent by start, finds almost no elapsed time, so the first
                // tick comes one interval after start.
                if (elapsed >= interval) {
                    onTick(elapsed);
                }
                // Subtracts the time onTick took, so the ticks keep their spacing. Example:
                // interval 1000 and an onTick taking 2500 give a delay of -1500, which the loop
                // below raises to 500; that loop relies on a positive interval.
                long delay = interval - (SystemClock.elapsedRealtime() - nowTime);

                // keep the delay non-negative by adding whole intervals
                while (delay < 0) delay += interval;

                // This is reset even when no tick fired, so the next tick needs a full interval
                // from this message.
                lastTickTime = nowTime;
                handler.sendMessageDelayed(handler.obtainMessage(MSG_TICK), delay);
            }
            return true;
        }
    });

    /**
     * @param interval The interval, in milliseconds
     */
    public IntervalTimer(long interval) {
        this.interval = interval;
    }

    /**
     * Cancel the timer.
     */
    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    /**
     * Start the timer.
     */
    public synchronized final IntervalTimer start() {
        cancelled = false;
        lastTickTime = SystemClock.elapsedRealtime();
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The time elapsed since the previous tick, in milliseconds.
     */
    public abstract void onTick(long millisUntilFinished);
}
