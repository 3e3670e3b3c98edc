package com.cmcm.cmgame.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's background tasks on a shared pool and posts work to the main thread.
 */
public class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(NamedTask task) {
        POOL.execute(task::runNamed);
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /**
     * A task that runs on a thread named after it.
     */
    public abstract static class NamedTask implements Runnable {
        private final String name;

        public NamedTask(String name) {
            this.name = name;
        }

        public abstract void run();

        final void runNamed() {
            Thread thread = Thread.currentThread();
            String old = thread.getName();
            thread.setName(name);
            try {
                run();
            } finally {
                thread.setName(old);
            }
        }
    }
}
