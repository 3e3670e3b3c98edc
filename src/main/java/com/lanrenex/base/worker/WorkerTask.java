package com.lanrenex.base.worker;

/**
 * The owner a {@link WorkPoolAgent} is bound to. Results are dropped once the owner reports that
 * it is gone (any of the checks below returns true).
 */
public interface WorkerTask {

    default boolean isDestroyed() {
        return false;
    }

    default boolean isDestroyedOrFinishing() {
        return false;
    }

    default boolean isNotActive() {
        return false;
    }

    default boolean isNotAttached() {
        return false;
    }

    default void onWorkStart() {
    }

    default void onWorkEnd() {
    }

    default void onError(Throwable throwable) {
    }
}
