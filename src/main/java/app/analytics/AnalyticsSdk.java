/*
 * Static entry point for an analytics SDK that stores settings in the SdkConfig and SdkRuntime
 * singletons and queues events on the runtime. init must run first: it fills the config, gives the
 * runtime its context, bootstraps the SDK, registers network and locale receivers and tracks
 * activity lifecycles. report wraps a table name and values in a ReportItem and enqueues it unless
 * the runtime's tracking mode is CLOSED. The remaining statics are flags and values held only in
 * this class.
 */
package app.analytics;

import android.app.Application;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.os.Handler;

import app.stats.DeviceInfoCollector;
import app.stats.DownloadNetworkPolicy;
import app.stats.ReportItem;
import app.stats.TrackingMode;

import tracker.sdk.core.internal.impl.runtime.ActivityLifecycleTracker;
import tracker.sdk.core.internal.impl.runtime.SdkConfig;
import tracker.sdk.core.internal.impl.runtime.SdkRuntime;
import tracker.sdk.core.internal.impl.util.ParamConverter;
import tracker.sdk.core.internal.impl.util.SdkBootstrap;
import tracker.sdk.core.internal.impl.util.SdkLog;

import java.io.InputStream;

public class AnalyticsSdk {

    /**
     * Set only by setChannel; init writes its channel argument to SdkConfig instead, so getChannel
     * does not return that value.
     */
    private static String channel;
    private static String sdkVersion = "3.0.4";
    private static boolean initialized;
    private static boolean autoReport = true;
    private static int keepDays = 7;
    private static int maxKeepDays = 30;
    private static DeviceInfoCollector listener;
    /**
     * Separate from the int logLevel passed to init, which goes to SdkConfig; nothing shown ever
     * changes this field.
     */
    private static DownloadNetworkPolicy logLevel = DownloadNetworkPolicy.All;
    private static boolean debug;

    public static void init(Application application, String channel, ContentValues commonParams, int logLevel, DeviceInfoCollector listener) {
        // A null listener turns autoReport off; a non-null one is kept and leaves the flag
        // unchanged.
        if (listener == null) {
            autoReport = false;
        } else {
            AnalyticsSdk.listener = listener;
        }
        SdkConfig config = SdkConfig.getInstance();
        config.channel = channel;
        config.commonParams = commonParams;
        config.logLevel = logLevel;
        config.enabled = true;

        SdkRuntime sdkRuntime = SdkRuntime.getInstance();
        sdkRuntime.context = application.getBaseContext();

        SdkBootstrap.init(application.getBaseContext());
        // The handler doubles as a guard: receivers are registered only while no handler exists,
        // so a second init does not register them again.
        if (sdkRuntime.context != null
                && sdkRuntime.handler == null
                && sdkRuntime.autoPosterEnabled) {
            sdkRuntime.handler = new Handler(sdkRuntime.context.getMainLooper());
            // Any registration failure is logged and swallowed, so init still registers the
            // lifecycle tracker and marks itself initialized.
            try {
                SdkLog.log("initAutoPoster");
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                sdkRuntime.context.registerReceiver(sdkRuntime.connectionReceiver, filter);
                IntentFilter localeFilter = new IntentFilter();
                localeFilter.addAction("android.intent.action.LOCALE_CHANGED");
                // The same receiver object is registered a second time under a separate filter for
                // locale changes.
                sdkRuntime.context.registerReceiver(sdkRuntime.connectionReceiver, localeFilter);
            } catch (Exception e) {
                SdkLog.logError(e);
            }
        }

        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        initialized = true;
    }

    public static void addCommonParams(ContentValues contentValues) {
        if (contentValues == null) {
            return;
        }
        // Merges into the map that init stored; a key already present takes the new value.
        SdkConfig.getInstance().commonParams.putAll(contentValues);
    }

    /**
     * @param inputStream 传入dat文件，允许传空
     */
    public static void setDatInputStream(InputStream inputStream) {
        SdkLog.log("setDatFileInputStream被调用");
        SdkRuntime.getInstance().datInputStream = inputStream;
    }

    /**
     * @param table 表名
     */
    public static void report(String table, ContentValues values, boolean doInsert) {
        SdkRuntime sdkRuntime = SdkRuntime.getInstance();
        if (sdkRuntime.trackingMode == TrackingMode.CLOSED) {
            SdkLog.log("上报被关闭");
            return;
        }
        SdkLog.log("上报数据：" + "tableName:" + table); //$NON-NLS-1$
        ReportItem item = new ReportItem();
        // doInsert selects a count of 4 on the queued item, otherwise 1; the queue interprets that
        // value.
        if (doInsert) {
            item.count = 4;
        } else {
            item.count = 1;
        }
        item.values = values;
        item.eventName = table;
        sdkRuntime.enqueue(item);
    }

    public static TrackingMode getStatus() {
        return SdkRuntime.getInstance().trackingMode;
    }

    public static String getChannel() {
        return channel;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isAutoReport() {
        return autoReport;
    }

    public static DownloadNetworkPolicy getLogLevel() {
        return logLevel;
    }

    public static void setChannel(String channel) {
        AnalyticsSdk.channel = channel;
    }

    /**
     * @param table      表名
     * @param jsonString 传json进来，sdk会转成ContentValues之后走上面的接口
     */
    @Deprecated
    public static void reportJson(String table, String jsonString, boolean doInsert) {
        // Parses the JSON into ContentValues and then follows the same path as report, including
        // the CLOSED check.
        report(table, ParamConverter.toContentValues(jsonString), doInsert);
    }

    public static void setAutoReport(boolean autoReport) {
        AnalyticsSdk.autoReport = autoReport;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static int getKeepDays() {
        return keepDays;
    }

    /**
     * 控制sdk 内部 Log 开关
     */
    public static void setLogEnabled(boolean enabled) {
        // Writes straight to SdkLog's static switch, so it takes effect even before init.
        SdkLog.debugEnabled = enabled;
    }

    public static int getMaxKeepDays() {
        return maxKeepDays;
    }

    /**
     * 控制sdk debug模式
     */
    public static void setDebug(boolean debug) {
        AnalyticsSdk.debug = debug;
    }

    public static DeviceInfoCollector getListener() {
        return listener;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }
}
