package com.albevo.combine.utils;

import androidx.annotation.NonNull;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names its threads prefix + a running number. As a rejection handler it runs a task the pool
 * turned away on a new thread of its own.
 */
public class NamedThreadFactory implements ThreadFactory, RejectedExecutionHandler {
    public final String prefix;
    public final AtomicInteger counter = new AtomicInteger(1);

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r, prefix + counter.getAndIncrement());
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        newThread(r).start();
    }
}
