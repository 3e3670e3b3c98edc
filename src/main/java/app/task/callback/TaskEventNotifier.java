/*
 * Stateless final class of static helpers, each taking a TaskEventListener and an AdEntry and
 * named after the listener's pending, completed, failed, cancelled, paused, resumed or removed
 * event.
 */
package app.task.callback;

import elralin.AdEntry;

public final class TaskEventNotifier {

    public static void notifyPending(TaskEventListener listener, AdEntry adEntry) {

    }

    public static void notifyCompleted(TaskEventListener listener, AdEntry adEntry) {

    }

    /**
     * Also carries an error string, which lines up with the message argument of onFailed.
     */
    public static void notifyFailed(TaskEventListener listener, AdEntry adEntry, String error) {

    }

    public static void notifyCancelled(TaskEventListener listener, AdEntry adEntry) {

    }

    public static void notifyPaused(TaskEventListener listener, AdEntry adEntry) {

    }

    public static void notifyResumed(TaskEventListener listener, AdEntry adEntry) {

    }

    public static void notifyRemoved(TaskEventListener listener, AdEntry adEntry) {

    }
}
