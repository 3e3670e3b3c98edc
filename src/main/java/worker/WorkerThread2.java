/*
 * Runs posted Runnables one at a time, in order, on a single background HandlerThread started in
 * the constructor.
 */
package worker;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * WorkerThread
 */
public class WorkerThread2 {

    private HandlerThread thread;
    private Handler handler;

    public WorkerThread2(String name) {
        thread = new HandlerThread(name);
        thread.start();
        // getLooper waits until the started thread has its Looper, so start must come first.
        handler = new Handler(thread.getLooper());
    }

    public void quit() {
        if (thread != null) {
            // quitSafely lets messages already due run and drops later ones; posts made after
            // quitting are not run.
            thread.quitSafely();
        }
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

}
