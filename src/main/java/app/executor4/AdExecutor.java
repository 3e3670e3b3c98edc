/*
 * Provides one shared static thread pool for ad work. The static block builds it when the class
 * loads. Its core size comes from the processor count, and it allows up to 192 threads. A
 * SynchronousQueue hands each task straight to a thread instead of buffering it. Threads above the
 * core count exit after 20 idle seconds. The holder's instance runs the constructor, which keeps
 * core threads from timing out.
 */
package app.executor4;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.NamedThreadFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AdExecutor {

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * One less than the processor count, clamped to 2..4: with 8 CPUs, min(7, 4) gives 4; with 2
     * CPUs, min(1, 4) gives 1, which is raised to 2.
     */
    public static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));

    public static final ThreadPoolExecutor executor;

    public AdExecutor() {
        // Runs against the static pool, which is already built because the static block runs at
        // class load.
        executor.allowCoreThreadTimeOut(false);
    }

    // 初始化 ThreadPoolExecutor
    static {
        // 48 * 4 = 192 threads at most. With a SynchronousQueue, a task that arrives while all 192
        // are busy cannot be queued.
        int MAXIMUM_POOL_SIZE = 48 * 4;
        long KEEP_ALIVE_SECONDS = 20L;
        ThreadFactory defaultThreadFactory = new ThreadFactory() {
            public final AtomicInteger counter = new AtomicInteger(1);

            @Override
            public Thread newThread(@NonNull Runnable r) {
                // The counter starts at 1, so threads are named "...#1", "#2" and so on. The
                // AtomicInteger keeps names unique when threads are created concurrently.
                return new Thread(r, "ExecutorManager ad work#" + counter.getAndIncrement());
            }
        };
        BlockingQueue<Runnable> newQueue = new SynchronousQueue<>();
        executor = new ThreadPoolExecutor(corePoolSize, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, newQueue, defaultThreadFactory, new NamedThreadFactory("ad worker#")) {
            @Override
            @NonNull
            public String toString() {
                return "ThreadPoolExecutor ad work#:"
                    + "CPU_COUNT" + cpuCount
                    + ",CORE_POOL_SIZE:" + corePoolSize
                    + super.toString();
            }
        };
    }

    public static class InstanceHolder {
        public static final AdExecutor instance = new AdExecutor();
    }
}
