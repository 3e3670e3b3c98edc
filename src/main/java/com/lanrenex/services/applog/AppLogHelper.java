/*
 * Starts the AppLog analytics SDK once per process through a lazily created singleton. Callers get
 * the shared instance from getInstance and call init. The first call builds an InitConfig from the
 * given app id, channel, region, version and app name and passes it to AppLog.init. Later calls do
 * nothing. SDK log output is routed to logLine.
 */
package com.lanrenex.services.applog;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppLogHelper {

    /**
     * Set to true on the first init call. compareAndSet does the check and the set as one atomic
     * step, so two threads calling init at the same time still start the SDK only once.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private static final String TAG = "AppLogHelper";

    public void init(Context context,
                     String appId,
                     String channel,
                     String version,
                     String appName,
                     String region
    ) {
        // Later calls return without effect even if they pass a different appId or region, so the
        // first arguments stay in force for the life of the process.
        if (initialized.compareAndSet(false, true)) {
            InitConfig config = new InitConfig(appId, channel);
            config.setUriConfig(0);

            config.setLogger((msg, tr) -> logLine(msg, tr));

            config.setAutoStart(true);
            config.setAndroidIdEnabled(false);

            config.setRegion(region);

            config.setVersion(version);
            config.setAppName(appName);

            AppLog.init(context, config);
        }
    }

    private static class AppLogHelperHolder {
        /**
         * Created when the holder class is first loaded, which is on the first getInstance call.
         * JVM class initialization makes this creation happen exactly once.
         */
        private static final AppLogHelper INSTANCE = new AppLogHelper();

        static AppLogHelper getInstance() {
            return INSTANCE;
        }
    }

    public static AppLogHelper getInstance() {
        return AppLogHelperHolder.getInstance();
    }

    /**
     * Joins the SDK message with the throwable's message, or with empty text when tr is null.
     */
    private static void logLine(String msg, Throwable tr) {
        String s = "msg--->" + msg + "\terror-->" + (tr != null ? tr.getMessage() : "");
    }

}
