/*
 * Thin static wrapper over android.util.Log that prefixes every tag it writes with "_V_". Most
 * methods forward directly to the matching Log call and return its result. The short or
 * alternative names (d, c, i, e, log, logError and the three-argument debug and error) delegate to
 * the longer methods, so all output goes through the same prefixing. isLoggable and getStackTrace
 * are exceptions: they pass their input straight through.
 */
package com.albevo.player.services.base;

import android.util.Log;

public class Logger {
    private static final String TAG_PREFIX = "_V_";
    /**
     * For example, the tag "Player" is written as "_V_Player".
     */
    private static String prefixTag(String tag){
        return TAG_PREFIX + tag;
    }
    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private Logger(){}
    /**
     * Returns what Log.d returns, the number of bytes written.
     */
    public static int debug(String tag, String msg){
        return Log.d(prefixTag(tag),msg);
    }
    public static int debugWithThrowable(String tag, String msg, Throwable tr){
        return Log.d(prefixTag(tag), msg,tr);
    }
    public static int error(String tag, String msg){
        return Log.e(prefixTag(tag),msg);
    }
    public static int errorWithThrowable(String tag, String msg, Throwable tr){
        return Log.e(prefixTag(tag), msg,tr);
    }
    /**
     * Takes no tag and writes nothing; it only formats the throwable's stack trace as a string.
     */
    public static String getStackTrace(Throwable tr){
        return Log.getStackTraceString(tr);
    }
    public static int info(String tag, String msg){
        return Log.i(prefixTag(tag), msg);
    }
    public static int infoWithThrowable(String tag, String msg, Throwable tr){
        return Log.i(prefixTag(tag), msg,tr);
    }
    /**
     * The tag is passed unprefixed, so this queries "Player" while the write methods log under
     * "_V_Player".
     */
    public static boolean isLoggable(String tag, int level){
        return Log.isLoggable(tag,level);
    }
    /**
     * Mirrors the Log priority levels so callers can pass them to println without importing Log.
     */
    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int ERROR = Log.ERROR;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ASSERT = Log.ASSERT;
    /**
     * Writes at the given priority, for example Logger.WARN, under the prefixed tag.
     */
    public static int println(int logLevel,String tag, String log){
        return Log.println(logLevel,prefixTag(tag),log);
    }
    public static int verbose(String tag, String msg){
        return Log.v( prefixTag(tag), msg);
    }
    public static int verboseWithThrowable(String tag, String msg, Throwable tr){
        return Log.v(prefixTag(tag), msg,tr);
    }
    public static int warn(String tag, String msg){
        return Log.w(  prefixTag(tag), msg);
    }
    public static int warnWithThrowable(String tag, String msg, Throwable tr){
        return Log.w(prefixTag(tag), msg,tr);
    }
    /**
     * Logs only the throwable, with no message text.
     */
    public static int warnWithCause(String tag, Throwable tr){
        return Log.w(prefixTag(tag), tr);
    }
    /**
     * Log.wtf reports a condition that should never happen; depending on system settings it can
     * end the process.
     */
    public static int wtf(String tag, String msg){
        return Log.wtf( prefixTag(tag), msg);
    }
    public static int wtfWithThrowable(String tag, String msg, Throwable tr){
        return Log.wtf(prefixTag(tag), msg,tr);
    }
    public static int wtfWithCause(String tag, Throwable tr){
        return Log.wtf(prefixTag(tag), tr);
    }

    /**
     * String.valueOf lets any object be logged; a null msg is written as "null".
     */
    public static int log(String tag, Object msg){
        return debug(tag, String.valueOf(msg));
    }
    public static int d(String tag, String msg){
        return debug(tag, msg);
    }
    public static int d(String tag, String msg, Throwable tr){
        return debugWithThrowable(tag, msg, tr);
    }
    public static int debug(String tag, String msg, Throwable tr){
        return debugWithThrowable(tag, msg, tr);
    }
    /**
     * Another alias for debug, with the same output as d.
     */
    public static int c(String tag, String msg){
        return debug(tag, msg);
    }
    public static int i(String tag, String msg){
        return info(tag, msg);
    }
    public static int e(String tag, String msg){
        return error(tag, msg);
    }
    public static int error(String tag, String msg, Throwable tr){
        return errorWithThrowable(tag, msg, tr);
    }
    /**
     * Same behaviour as the three-argument error, under another name.
     */
    public static int logError(String tag, String msg, Throwable tr){
        return errorWithThrowable(tag, msg, tr);
    }
}
