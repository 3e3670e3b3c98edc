package com.albevo.player.v2.utils;

import android.view.Choreographer;

/**
 * Runs {@link FrameCallback}s on display frames of the calling (main) thread until they are
 * removed: on every frame, or on the first frame after each interval when one is set.
 */
public final class ChoreographerHelper {
    private ChoreographerHelper() {
    }

    public static void postFrameCallback(FrameCallback callback) {
        if (callback != null && !callback.running) {
            callback.running = true;
            Choreographer.getInstance().postFrameCallback(callback);
        }
    }

    public static void removeFrameCallback(FrameCallback callback) {
        if (callback != null) {
            callback.running = false;
            Choreographer.getInstance().removeFrameCallback(callback);
        }
    }

    public static void add(FrameCallback callback) { postFrameCallback(callback); }

    public static void start(FrameCallback callback) { postFrameCallback(callback); }

    public static void postCallback(FrameCallback callback) { postFrameCallback(callback); }

    public static void remove(FrameCallback callback) { removeFrameCallback(callback); }

    public static void removeCallback(FrameCallback callback) { removeFrameCallback(callback); }

    public static void stop(FrameCallback callback) { removeFrameCallback(callback); }

    public static class FrameCallback implements Choreographer.FrameCallback {
        private boolean running;
        private long intervalMillis;

        public long getIntervalMillis() {
            return intervalMillis;
        }

        public void setIntervalMillis(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        public void setInterval(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        public void setDelay(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            if (!running) {
                return;
            }
            onFrame(frameTimeNanos / 1_000_000L);
            if (running) {
                Choreographer.getInstance().postFrameCallbackDelayed(this, intervalMillis);
            }
        }

        /** Called on each frame the callback runs on; the frame time in milliseconds. */
        public void onFrame(long frameTimeMillis) {
        }
    }
}
