package com.lanrenex.base.worker;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a shared thread pool and delivers their results on the main thread. An agent can
 * be bound to an owner ({@link WorkerTask}/{@link WorkerCallback}); results are dropped once the
 * owner is gone.
 */
public class WorkPoolAgent {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile WorkPoolAgent sDefault;

    private WorkerTask task;
    private WorkerCallback callback;

    public static WorkPoolAgent getInstance() {
        if (sDefault == null) {
            synchronized (WorkPoolAgent.class) {
                if (sDefault == null) {
                    sDefault = new WorkPoolAgent();
                }
            }
        }
        return sDefault;
    }

    public static WorkPoolAgent getDefault() {
        return getInstance();
    }

    public static WorkPoolAgent defaultAgent() {
        return getInstance();
    }

    public static WorkPoolAgent get() {
        return getInstance();
    }

    public static WorkPoolAgent getWorker() {
        return getInstance();
    }

    public static WorkPoolAgent create() {
        return new WorkPoolAgent();
    }

    public static WorkPoolAgent newInstance() {
        return create();
    }

    public static WorkPoolAgent obtain() {
        return create();
    }

    public static WorkPoolAgent c() {
        return create();
    }

    public static WorkPoolAgent newTask() {
        return create();
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public void bind(Object owner) {
        if (owner instanceof WorkerTask) {
            bindTask((WorkerTask) owner);
        }
        if (owner instanceof WorkerCallback) {
            bindCallback((WorkerCallback) owner);
        }
    }

    public void bindTask(WorkerTask task) {
        this.task = task;
    }

    public void bindCallback(WorkerCallback callback) {
        this.callback = callback;
    }

    public void addCallback(WorkerCallback callback) {
        bindCallback(callback);
    }

    public void g(WorkerTask task) {
        bindTask(task);
    }

    public void f(WorkerCallback callback) {
        bindCallback(callback);
    }

    public <T> Work<T> task(Task<T> task) {
        return new Work<>(this, task, 0);
    }

    public <T> Work<T> submit(Task<T> task) {
        return task(task);
    }

    public <T> Work<T> prepare(Task<T> task) {
        return task(task);
    }

    public <T> Work<T> doWork(Task<T> task) {
        return task(task);
    }

    public <T> Work<T> supply(Task<T> task) {
        return task(task);
    }

    public <T> Work<T> submitTask(Task<T> task) {
        return task(task);
    }

    public <T> Work<T> newTask(Task<T> task) {
        return task(task);
    }

    public <T> Work<T> work(Task<T> task) {
        return task(task);
    }

    public <T> Work<T> withTask(Task<T> task) {
        return task(task);
    }

    public <T> Work<T> run(Task<T> task) {
        return task(task);
    }

    public <T> Work<T> then(Task<T> task) {
        return task(task);
    }

    public <T> Work<T> call(Task<T> task) {
        return task(task);
    }

    public <T> Work<T> async(Task<T> task) {
        return task(task);
    }

    public <T> Work<T> doInBackground(Task<T> task) {
        return task(task);
    }

    public <T> Work<T> asyncDelayed(Task<T> task, long delayMillis) {
        return submitDelayed(task, delayMillis);
    }

    public <T> Work<T> submitDelayed(Task<T> task, long delayMillis) {
        return new Work<>(this, task, delayMillis);
    }

    public <T> Work<T> delayedTask(Task<T> task, long delayMillis) {
        return submitDelayed(task, delayMillis);
    }

    public <T> Work<T> post(Task<T> task) {
        return task(task);
    }

    private boolean ownerGone() {
        return isGone(task) || isGone(callback);
    }

    private static boolean isGone(WorkerTask owner) {
        return owner != null && (owner.isDestroyed() || owner.isDestroyedOrFinishing()
                || owner.isNotActive() || owner.isNotAttached());
    }

    /**
     * One task with its callbacks; nothing runs until {@link #apply()}.
     */
    public static class Work<T> {
        private final WorkPoolAgent agent;
        private final Task<T> task;
        private final long delayMillis;
        private SuccessCallback<T> success;
        private ErrorCallback error;

        Work(WorkPoolAgent agent, Task<T> task, long delayMillis) {
            this.agent = agent;
            this.task = task;
            this.delayMillis = delayMillis;
        }

        public Work<T> success(SuccessCallback<T> callback) {
            this.success = callback;
            return this;
        }

        public Work<T> onSuccess(SuccessCallback<T> callback) {
            return success(callback);
        }

        public Work<T> onResult(SuccessCallback<T> callback) {
            return success(callback);
        }

        public Work<T> result(SuccessCallback<T> callback) {
            return success(callback);
        }

        public Work<T> then(SuccessCallback<T> callback) {
            return success(callback);
        }

        public Work<T> error(ErrorCallback callback) {
            this.error = callback;
            return this;
        }

        public Work<T> onError(ErrorCallback callback) {
            return error(callback);
        }

        public Work<T> onFailure(ErrorCallback callback) {
            return error(callback);
        }

        public Work<T> failure(ErrorCallback callback) {
            return error(callback);
        }

        public void apply() {
            if (agent.callback != null) {
                agent.callback.onWorkStart();
            }
            Runnable run = () -> {
                T result = null;
                Throwable failure = null;
                try {
                    result = task.call();
                } catch (Throwable t) {
                    failure = t;
                }
                final T value = result;
                final Throwable thrown = failure;
                MAIN.post(() -> deliver(value, thrown));
            };
            if (delayMillis > 0) {
                MAIN.postDelayed(() -> EXECUTOR.execute(run), delayMillis);
            } else {
                EXECUTOR.execute(run);
            }
        }

        private void deliver(T value, Throwable thrown) {
            if (agent.ownerGone()) {
                return;
            }
            if (thrown == null) {
                if (success != null) {
                    success.onSuccess(value);
                }
            } else {
                boolean handled = error != null && error.onError(thrown);
                if (!handled && agent.callback != null) {
                    agent.callback.onError(thrown);
                }
            }
            if (agent.callback != null) {
                agent.callback.onWorkEnd();
            }
        }
    }
}
