/*
 * Writes a marker file named "0_" plus the current time in milliseconds under apminsight/selbeTor
 * in the app's files directory. tryWriteMarker lets only the first call in the process go on.
 */
package selbetor;

import com.apm.insight.q_2;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class CrashMarkerWriter {
    private static AtomicBoolean written = new AtomicBoolean(false);
    public CrashMarkerWriter() {
    }

    public static boolean tryWriteMarker() {
        // Check and set happen under one lock, so only one caller ever passes. Later calls return
        // false even when that first write failed.
        synchronized (written) {
            if(written.get()) {
                return false;
            } else {
                written.set(true);
            }
        }
        return writeCrashMarker();
    }

    public static boolean writeCrashMarker() {
        // When this gate is false, nothing is written and the result is false.
        if (!com.apm.insight.runtime.b_2.t()) {
            return false;
        }
        try {
            File dir = new File(q_2.q().getFilesDir(), "apminsight/selbeTor");
            dir.mkdirs();
            String name = "0_" + System.currentTimeMillis();
            (new File(dir, name)).createNewFile();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
