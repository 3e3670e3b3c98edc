/*
 * A startable, cancellable task that reports to one TaskListener set through setListener.
 */
package task;

public interface Task {
    void start();

    void cancel();

    void setListener(TaskListener l);
}
