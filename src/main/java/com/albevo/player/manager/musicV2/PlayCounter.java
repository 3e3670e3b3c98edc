/*
 * Process-wide counter that hands out increasing long ids, starting at 0, from a lock-free
 * AtomicLong.
 */
package com.albevo.player.manager.musicV2;

import java.util.concurrent.atomic.AtomicLong;

public class PlayCounter {
    AtomicLong counter = new AtomicLong(0);

    public static PlayCounter getInstance() {
        return InstanceHolder.getInstance();
    }

    private static class InstanceHolder {
        private static PlayCounter instance = new PlayCounter();

        static PlayCounter getInstance() {
            return instance;
        }
    }

    public long getCount() {
        return counter.get();
    }

    /**
     * Returns the current value and then adds one, so concurrent callers never get the same id.
     */
    public long nextId() {
        return counter.getAndIncrement();
    }
}
