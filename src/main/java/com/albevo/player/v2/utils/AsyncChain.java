package com.albevo.player.v2.utils;

import com.lanrenex.base.worker.Task;
import com.lanrenex.base.worker.WorkPoolAgent;

/**
 * A {@link WorkPoolAgent} bound to no owner: background work for code that has no page to tie it
 * to. One shared agent answers under every name its callers use.
 */
public class AsyncChain extends WorkPoolAgent {
    public static final AsyncChain INSTANCE = new AsyncChain();
    public static final AsyncChain Companion = INSTANCE;
    public static final AsyncChain DEFAULT = INSTANCE;
    public static final AsyncChain WORKER = INSTANCE;
    public static final AsyncChain chain = INSTANCE;
    public static final AsyncChain executor = INSTANCE;
    public static final AsyncChain instance = INSTANCE;
    public static final AsyncChain shared = INSTANCE;
    public static final AsyncChain worker = INSTANCE;

    public <T> Work<T> work(Task<T> task) {
        return task(task);
    }

    public <T> Work<T> with(Task<T> task) {
        return task(task);
    }

    public <T> Work<T> run(Task<T> task) {
        return task(task);
    }
}
