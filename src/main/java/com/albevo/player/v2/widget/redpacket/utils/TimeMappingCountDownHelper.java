/*
 * Runs a countdown driven by external tick calls, where elapsed time inside an acceleration window
 * counts accelerateRatio times over. init sets the total and acceleration durations and marks the
 * countdown running. start stamps the first tick time. Each tick subtracts the mapped elapsed time
 * and reports progress and the remaining acceleration time until the total reaches zero. stop and
 * a normal finish both reset every field to its -1 sentinel and the ratio to 1. Only tick and stop
 * take the lock.
 */
package com.albevo.player.v2.widget.redpacket.utils;

public class TimeMappingCountDownHelper {
    private static final String TAG = "TimeMappingCountDownHelper";

    public interface CountDownCallback {
        /**
         * 剩余时间
         *
         * @param time 毫秒
         */
        void onRemaining(long time);

        void onProgress(float progress);

        void onFinish();
    }

    /**
     * 初始的时长
     */
    private long initialDuration = -1L;
    /**
     * 剩余时长
     */
    private long leftDuration = -1L;
    /**
     * 初始的加速时长
     */
    private long initialAccelerateDuration = -1L;
    /**
     * 剩余加速时长
     */
    private long leftAccelerateDuration = -1L;

    /**
     * 加速倍数
     */
    private float accelerateRatio = 1F;

    private long lastTickTime = -1L;

    private CountDownCallback callback;
    private boolean running = false;

    /**
     * 转化为加速的时长
     *
     * @param timeNormalDuration 时间流逝
     * @return 加速时间流逝
     */
    private long toAcceleratedDuration(long timeNormalDuration) {
        if (leftAccelerateDuration <= 0) {
            return timeNormalDuration;
        }

        long accelerated;

        // When the elapsed span outruns the remaining acceleration, only the accelerated part is
        // multiplied. For example, 300 ms left at ratio 2 with 1000 ms elapsed gives
        // 300*2+700=1300 ms and empties the window.
        if (timeNormalDuration - leftAccelerateDuration > 0) {
            accelerated = (long) (leftAccelerateDuration * accelerateRatio + (timeNormalDuration - leftAccelerateDuration));
            leftAccelerateDuration = 0;
        } else {
            // When the span fits inside the window, 200 ms elapsed at ratio 2 counts as 400 ms and
            // leaves 300-200=100 ms of acceleration.
            accelerated = (long) (timeNormalDuration * accelerateRatio);
            leftAccelerateDuration -= timeNormalDuration;
        }

        return accelerated;
    }

    private void reset(boolean normalFinish) {
        StringBuilder sb = new StringBuilder();
        sb.append("reset:").append(normalFinish);

        running = false;
        initialAccelerateDuration = -1L;
        initialDuration = -1L;
        leftDuration = -1L;
        leftAccelerateDuration = -1L;
        accelerateRatio = 1F;
        lastTickTime = -1L;

    }

    /**
     * 添加一定加速时长
     *
     * @param timeAccelerateDuration 时常
     * @param accelerateRatio        加速倍数
     */
    public void addAccelerateTime(long timeAccelerateDuration, float accelerateRatio) {
        // Ignored before init or after a finish or stop, since the fields then hold -1 sentinels.
        if (!running) {
            return;
        }


        StringBuilder sb = new StringBuilder();
        sb.append("更新 addAccelerateTime timeAccelerateDuration：").append(timeAccelerateDuration).append("\taccelerateRatio：").append(accelerateRatio);

        // The added time extends what is left, and the new ratio replaces the old one for the
        // whole remaining window, not just the added part.
        leftAccelerateDuration += timeAccelerateDuration;

        this.accelerateRatio = accelerateRatio;
        notifyRemaining(leftAccelerateDuration);
    }


    public void init(long timeDuration, long timeAccelerateDuration, float accelerateRatio) {
        StringBuilder sb = new StringBuilder();
        sb.append("init: " + "\t timeDuration").append(timeDuration).append("\t timeAccelerateDuration").append(timeAccelerateDuration).append("\t accelerateRatio").append(accelerateRatio);

        this.initialDuration = timeDuration;
        this.leftDuration = timeDuration;

        this.initialAccelerateDuration = timeAccelerateDuration;
        this.leftAccelerateDuration = timeAccelerateDuration;

        this.accelerateRatio = accelerateRatio;

        running = true;

        // onRemaining receives the acceleration duration, not the total, matching what tick
        // reports while counting.
        notifyRemaining(timeAccelerateDuration);
    }


    public void start() {
        if (!running) {
            return;
        }

        // tick measures elapsed time from this stamp, so start must follow init before the first
        // tick.
        lastTickTime = System.currentTimeMillis();
    }

    public void stop() {

        synchronized (lock) {
            reset(false);
        }
    }

    private final Object lock = new Object();

    public void tick() {
        synchronized (lock) {

            if (!running) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            long timeDifference = currentTime - lastTickTime;

            lastTickTime = currentTime;

            long acceleratedDuration = toAcceleratedDuration(timeDifference);

            leftDuration -= acceleratedDuration;

            // reset runs before onFinish, so the callback already sees isRunning() as false;
            // onRemaining(0) is sent after it.
            if (leftDuration <= 0) {
                reset(true);

                if (callback != null) {
                    callback.onFinish();
                }
                notifyRemaining(0);
            } else {
                // Fraction of the total already consumed; for example, an initial 10000 ms with
                // 7500 ms left gives 0.25.
                float progress = (initialDuration - leftDuration) * 1F / initialDuration;
                if (callback != null) {
                    callback.onProgress(progress);
                }

                notifyRemaining(leftAccelerateDuration);
            }
        }
    }

    private void notifyRemaining(long timeDifference) {
        if (callback != null) {
            callback.onRemaining(timeDifference);
        }
    }

    public CountDownCallback getCallback() {
        return callback;
    }

    public boolean isRunning() {
        return running;
    }

    public void setCallback(CountDownCallback callback) {
        this.callback = callback;
    }
}
