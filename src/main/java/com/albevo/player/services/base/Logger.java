package com.albevo.player.services.base;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log that adds the "_V_" prefix to every tag, so all app output
 * can be filtered by that prefix. Each method returns Log's own result unchanged.
 */
public class Logger {
    private static final String TAG_PREFIX = "_V_";
    private static String prefixTag(String tag){
        return TAG_PREFIX + tag;
    }
    private Logger(){}
    public static int debug(String tag, String mag){
        return Log.d(prefixTag(tag),mag);
    }
    public static int debugWithThrowable(String tag, String mag, Throwable ta){
        return Log.d(prefixTag(tag), mag,ta);
    }
    public static int error(String tag, String mag){
        return Log.e(prefixTag(tag),mag);
    }
    public static int errorWithThrowable(String tag, String mag, Throwable ta){
        return Log.e(prefixTag(tag), mag,ta);
    }
    public static String getStackTrace(Throwable ta){
        return Log.getStackTraceString(ta);
    }
    public static int info(String tag, String mag){
        return Log.i(prefixTag(tag), mag);
    }
    public static int infoWithThrowable(String tag, String mag, Throwable ta){
        return Log.i(prefixTag(tag), mag,ta);
    }
    /**
     * Unlike the other methods, the tag is passed through without the prefix, so checking "Foo"
     * does not test the "_V_Foo" tag that debug("Foo", ...) writes under.
     */
    public static boolean isLoggable(String tag, int level){
        return Log.isLoggable(tag,level);
    }
    /**
     * These mirror Log's level constants, so callers of println need not import android.util.Log.
     */
    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int ERROR = Log.ERROR;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ASSERT = Log.ASSERT;
    public static int println(int logLevel,String tag, String log){
        return Log.println(logLevel,prefixTag(tag),log);
    }
    public static int verbose(String tag, String mag){
        return Log.v( prefixTag(tag), mag);
    }
    public static int verboseWithThrowable(String tag, String mag, Throwable ta){
        return Log.v(prefixTag(tag), mag,ta);
    }
    public static int warn(String tag, String mag){
        return Log.w(  prefixTag(tag), mag);
    }
    public static int warnWithThrowable(String tag, String mag, Throwable ta){
        return Log.w(prefixTag(tag), mag,ta);
    }
    public static int warnWithCause(String tag, Throwable ta){
        return Log.w(prefixTag(tag), ta);
    }
    public static int wtf(String tag, String mag){
        return Log.wtf( prefixTag(tag), mag);
    }
    public static int wtfWithThrowable(String tag, String mag, Throwable ta){
        return Log.wtf(prefixTag(tag), mag,ta);
    }
    public static int wtfWithCause(String tag, Throwable ta){
        return Log.wtf(prefixTag(tag), ta);
    }

    public static int log(String tag, Object msg){
        return debug(tag, String.valueOf(msg));
    }
    public static int d(String tag, String mag){
        return debug(tag, mag);
    }
    public static int d(String tag, String mag, Throwable ta){
        return debugWithThrowable(tag, mag, ta);
    }
    public static int debug(String tag, String mag, Throwable ta){
        return debugWithThrowable(tag, mag, ta);
    }
    public static int c(String tag, String mag){
        return debug(tag, mag);
    }
    public static int i(String tag, String mag){
        return info(tag, mag);
    }
    public static int e(String tag, String mag){
        return error(tag, mag);
    }
    public static int error(String tag, String mag, Throwable ta){
        return errorWithThrowable(tag, mag, ta);
    }
    public static int logError(String tag, String mag, Throwable ta){
        return errorWithThrowable(tag, mag, ta);
    }
}
