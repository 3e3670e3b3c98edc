/*
 * Acts as a process-wide uncaught-exception handler. init stores the Context and the handler
 * installed before it, then puts this instance in its place. On a crash, handleException reports
 * to Umeng, releases the player service, collects device fields and writes a log file under the
 * external cache directory. The exception then goes to the previous handler. A TimeoutException on
 * a thread whose name contains FinalizerWatchdogDaemon is dropped entirely: nothing is logged and
 * the previous handler is not called.
 */
package com.albevo.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.albevo.player.v2.services.PlayerSystemService;
import com.albevo.player.services.base.ChannelUtils;
import com.albevo.player.services.base.DeviceInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import app.version.VersionHelper;
import util.StringUtils;

/**
 * 异常管理；上报友盟并保存日志到本地
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * The holder class delays creating the single instance until getInstance is first called, and
     * JVM class initialization guarantees only one instance is made.
     */
    private static class CrashHandlerHolder {
        @SuppressLint("StaticFieldLeak")
        private static CrashHandler INSTANCE = new CrashHandler();

        static CrashHandler getInstance() {
            return CrashHandlerHolder.INSTANCE;
        }
    }

    private final String tag = "KYCrashHandler";

    /**
     * The handler that was active before init, or null if none was set. It receives the crash
     * after logging so the previous crash behaviour still runs.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return CrashHandlerHolder.getInstance();
    }

    /**
     * Filled by collectDeviceInfo on each crash. Entries are overwritten, not cleared, between
     * calls.
     */
    private Map<String, String> deviceInfo = new HashMap<>();

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);

    /**
     * A subfolder name with slashes on both ends, so it can be joined directly between the cache
     * path and the file name.
     */
    private String logDirectory = "/CrashLog/";
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // init must run before a crash so that context is set. handleException uses it for the
        // Umeng report and for the log path.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
        String threadName = thread.getName();
        // The condition is true unless the thread name contains FinalizerWatchdogDaemon and the
        // throwable is also a TimeoutException. Only that combination skips logging and hand-off.
        if (!threadName.contains("FinalizerWatchdogDaemon")
                || !(throwable instanceof TimeoutException)) {
            handleException(throwable);
            // With no previous handler, the crash is logged but neither onKillProcess nor any
            // hand-off runs.
            if (defaultHandler != null) {
                MobclickAgent.onKillProcess(context);
                defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }

    /**
     * 采集设备信息
     */
    private void collectDeviceInfo(Context context) {
        deviceInfo.put("utm-source", ChannelUtils.getChannel(context));
        deviceInfo.put("device-id", DeviceInfo.getAndroidId());
        deviceInfo.put("client-v:", VersionHelper.getVersionName(context));
        // Every declared field of Build is read by reflection and stored with its name as the key.
        // A field whose value is null throws on toString, and the catch skips it.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取文件总大小，单位为B
     */
    private long getFolderSize(File folder) {
        // Sums file lengths recursively. listFiles returns null for a missing or unreadable
        // folder, which counts as 0 bytes.
        long length = 0;
        File[] files = folder.listFiles();
        if (files == null) {
            return length;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                length += getFolderSize(file);
            } else {
                length += file.length();
            }
        }
        return length;
    }

    /**
     * 格式化时间戳为日期
     * @param timeStamp 时间戳
     */
    private String formatTime(long timeStamp) {
        Date date=new Date(timeStamp);
        // Uses the default locale and second precision, so milliseconds are dropped.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * 保存日志到本地
     */
    private void saveCrashLog(Throwable throwable) {

        // Without mounted external storage no file is written, though the Umeng report has already
        // been sent.
        if (!isExternalStorageMounted()) {
            return;
        }

        // 保存设备信息
        StringBuffer sb = new StringBuffer();

        // Writes one key=value line per entry. HashMap iteration gives no fixed order to the
        // lines.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key);
            sb.append("=");
            sb.append(value);
            sb.append("\n");
        }

        //获取异常的堆栈信息
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        // Walks the cause chain and prints each cause's full trace after the top-level one.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());

        //如果日志超过1M，删除两天前的
        try {
            long timestamp = System.currentTimeMillis();

            // The name joins the second-precision date with the millisecond timestamp, in the form
            // crash-yyyy-MM-dd-HH-mm-ss-millis.log.
            String fileName = "crash-" + dateFormat.format(new Date()) + "-" + timestamp + ".log";
            // getExternalCacheDir() can return null. That throws here, the catch below handles it,
            // and no log is saved.
            String strFilePath = context.getExternalCacheDir().getPath() + logDirectory;
            File file = new File(strFilePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(strFilePath + fileName);
            try {
                fos.write(sb.toString().getBytes());
            } finally {
                fos.close();
            }

            // The size is measured after the new log is written, so that file counts toward the
            // limit of 1*1024*1024 = 1,048,576 bytes.
            file = new File(strFilePath);
            long folderSize = getFolderSize(file);
            long maxSize = 1 * 1024 * 1024;
            if (folderSize >= maxSize){
                File[] files = file.listFiles();
                // The deadline is measured from the current time.
                long earliest = timestamp;
                // Formatting and then parsing drops the milliseconds before two days are taken off
                // the day of month. Calendar is lenient by default, so on day 1 or 2 the date
                // rolls back into the previous month.
                String dateStr = formatTime(earliest);
                //格式化date
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
                Date date=sdf.parse(dateStr);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 2);
                String strDate = sdf.format(calendar.getTime());
                Date deadline = sdf.parse(strDate);
                // Deletes entries last modified before the deadline. If recent logs alone exceed
                // the limit, the folder stays above it.
                for (File f : files) {
                    long time = f.lastModified();
                    if (new Date(time).before(deadline)) {
                        f.delete();
                    }
                }
            }
        } catch (Exception e) {
            // Any I/O or parse failure is printed and swallowed, so the crash still reaches the
            // previous handler.
            e.printStackTrace();
        }
    }

    private boolean handleException(Throwable throwable) {


        // A null throwable only releases the player service and returns false; nothing is reported
        // or written.
        if (throwable == null) {
            PlayerSystemService.getInstance().release();
            return false;
        }

        //采集崩溃
        MobclickAgent.reportError(context, throwable);

        // Release happens before device collection and file work, so a failure in those steps
        // cannot skip it.
        PlayerSystemService.getInstance().release();

        //收集设备信息
        collectDeviceInfo(context);

        //保存崩溃信息
        saveCrashLog(throwable);

        return true;
    }

    /**
     * 判断外部存储是否可用
     */
    private boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // Only the fully mounted state counts. A read-only mount reports a different state string
        // and is rejected.
        return StringUtils.equals(state, Environment.MEDIA_MOUNTED);
    }
}
