// Stand-in for the privacy-check library (com.yl.lib.sentry): records the privacy steps and writes them to a result file.
package com.yl.lib.sentry.hook;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class c_2 {
    /** The check itself, one per process. */
    public static class a_2 {
        public static final a_2 f = new a_2();

        private final List<String> records = new ArrayList<>();
        private d_2 config;
        private File resultDir;
        private boolean finished;

        /** Starts the check; it ends by itself after the configured watch time. */
        public synchronized void g(Application application, d_2 config) {
            this.config = config;
            this.resultDir = new File(application.getFilesDir(), "privacy");
            this.finished = false;
            record("start");
            if (config.watchTimeMs > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(this::l, config.watchTimeMs);
            }
        }

        /** The privacy dialog was shown or passed. */
        public void o() {
            record("privacy shown");
        }

        /** The user agreed to the privacy terms. */
        public void a() {
            record("privacy agreed");
        }

        /** Ends the check and writes what was recorded. */
        public synchronized void l() {
            if (config == null || finished) {
                return;
            }
            finished = true;
            record("stop");
            resultDir.mkdirs();
            File out = new File(resultDir, config.fileName + ".txt");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                for (String line : records) {
                    stream.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                Log.w("PrivacySentry", e);
                return;
            }
            if (config.resultCallback != null) {
                config.resultCallback.a(out.getAbsolutePath());
            }
        }

        private synchronized void record(String step) {
            records.add(System.currentTimeMillis() + " " + step);
            if (config != null && config.debug) {
                Log.d("PrivacySentry", step);
            }
        }
    }
}
