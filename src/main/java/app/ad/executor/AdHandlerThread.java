/*
 * A HandlerThread that starts its own looper thread at background priority as soon as it is built;
 * the nested holder creates one shared instance lazily, on first access to INSTANCE.
 */
package app.ad.executor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public class AdHandlerThread extends HandlerThread {

    public static final int defaultPriority = Process.THREAD_PRIORITY_DEFAULT;

    public Handler handler;

    public AdHandlerThread(String name) {
        super(name, Process.THREAD_PRIORITY_BACKGROUND);
        start();
    }

    public static class InstanceHolder {
        public static final AdHandlerThread INSTANCE = new AdHandlerThread("AdHandlerThread");
    }
}
