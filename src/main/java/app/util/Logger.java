/*
 * Static logger driven by bit flags. Each LEVEL constant is a bit position in logFlags, and a call
 * proceeds only when that level's bit is set. Writes to android Log happen only in logError and
 * logWarning, under the fixed LOG_TAG.
 */
package app.util;

import android.util.Log;

public class Logger {
    private static final String LOG_TAG = "TTVideoLog";
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_TRACE = 3;
    public static final int LEVEL_NOTICE = 4;
    public static final int LEVEL_WARNING = 5;
    public static final int LEVEL_ERROR = 6;

    /**
     * Produces "<tag>text". For example, tag "Net" and text "ok" give "<Net>ok".
     */
    public final static String LOG_FORMAT = "<%s>%s";

    /**
     * 0x70 sets bits 4, 5 and 6, so notice, warning and error are on by default, and verbose,
     * info, debug and trace are off.
     */
    public static int logFlags = 0x00000070;

    public static void logVerboseWithThrowable(String tag, String logText, Throwable th) {
        // Shift binds tighter than &, so this tests bit LEVEL_VERBOSE of logFlags.
        if ((logFlags >> Logger.LEVEL_VERBOSE & 1) == 1) {
            String.format(Logger.LOG_FORMAT, tag, logText);
        }
    }

    public static void logInfoWithThrowable(String tag, String logText, Throwable th) {
        if ((logFlags >> Logger.LEVEL_INFO & 1) == 1) {
            String.format(Logger.LOG_FORMAT, tag, logText);
        }
    }

    /**
     * 打印Throwable的堆栈信息
     *
     * @param throwable 异常
     */
    public static void logStackTrace(Throwable throwable) {
        // Uses the info bit, so stack traces are off by default.
        if ((logFlags >> Logger.LEVEL_INFO & 1) == 1) {
            throwable.printStackTrace();
        }
    }

    public static void logError(String tag, String logText) {
        if ((logFlags >> Logger.LEVEL_ERROR & 1) == 1) {
            // The caller's tag goes inside the message, and LOG_TAG is the tag Log sees.
            Log.e(LOG_TAG, String.format(Logger.LOG_FORMAT, tag, logText));
        }
    }

    public static final void logInfo(String tag, String logText) {
        if ((logFlags >> Logger.LEVEL_INFO & 1) == 1) {
            String.format(Logger.LOG_FORMAT, tag, logText);
        }
    }

    public static final void logDebug(String tag, String logText) {
        if ((logFlags >> Logger.LEVEL_DEBUG & 1) == 1) {
            String.format(Logger.LOG_FORMAT, tag, logText);
        }
    }

    public static final void logTrace(String tag, String logText) {
        if ((logFlags >> Logger.LEVEL_TRACE & 1) == 1) {
            String.format(Logger.LOG_FORMAT, tag, logText);
        }
    }

    public static final void logNotice(String tag, String logText) {
        if ((logFlags >> Logger.LEVEL_NOTICE & 1) == 1) {
            String.format(Logger.LOG_FORMAT, tag, logText);
        }
    }

    /**
     * Clears bit flag, then ORs in val shifted by flag. For example, setLogFlag(LEVEL_INFO, 1)
     * turns 0x70 into 0x72. val must be 0 or 1; val 2 at flag 1 would set bit 2 instead.
     */
    public static final void setLogFlag(int flag, int val) {
        logFlags = (logFlags & ~(1 << flag)) | (val << flag);
    }

    public static final void logVerbose(String tag, String logText) {
        if ((logFlags >> Logger.LEVEL_VERBOSE & 1) == 1) {
            String.format(Logger.LOG_FORMAT, tag, logText);
        }
    }

    public static final void logWarning(String tag, String logText) {
        if ((logFlags >> Logger.LEVEL_WARNING & 1) == 1) {
            Log.w(LOG_TAG, String.format(Logger.LOG_FORMAT, tag, logText));
        }
    }
}
