/*
 * Task callbacks for start, integer percent progress, completion, or an error message.
 */
package task;

public interface TaskListener {
    void onStart();

    void onProgress(int percent);

    void onComplete();

    void onError(String msg);
}
