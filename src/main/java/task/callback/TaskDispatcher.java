/*
 * Offers one static entry point for seven of the events TaskListener declares: pending, cancelled,
 * failed, started, paused, retry and completed. The listener and entry are never touched, so null
 * for either is accepted, and dispatchRetry takes no error string, unlike onRetry.
 */
package task.callback;

import elralin.AdEntry;

/**
 * Hooks for task events; every method is a no-op.
 */
public final class TaskDispatcher {

    public static void dispatchPending(TaskListener listener, AdEntry entry) {
    }

    public static void dispatchCancelled(TaskListener listener, AdEntry entry) {
    }

    public static void dispatchFailed(TaskListener listener, AdEntry entry, String error) {
    }

    public static void dispatchStarted(TaskListener listener, AdEntry entry) {
    }

    public static void dispatchPaused(TaskListener listener, AdEntry entry) {
    }

    public static void dispatchRetry(TaskListener listener, AdEntry entry) {
    }

    public static void dispatchCompleted(TaskListener listener, AdEntry entry) {
    }

}
