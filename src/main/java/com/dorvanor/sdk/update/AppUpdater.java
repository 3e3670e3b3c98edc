/*
 * Starts, resumes, pauses or re-installs an app download for a package, after first trying the
 * AppInfo deep link. DownloadTask objects live in a static map keyed by package name and shared by
 * every AppUpdater, so a repeated call for one package acts on the existing task instead of
 * starting another. Each task's UpdateCallback forwards events to UpdateStatusListener, sends
 * tracking reports and, on completion, hands the file to installDownloaded. installDownloaded
 * registers an UpdateReceiver, then installs the file or posts a tap-to-install notification. The
 * receiver keeps every pending AppInfo by package and unregisters itself once none is left.
 */
package com.dorvanor.sdk.update;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorvanor.sdk.R;
import com.dorvanor.sdk.ad.AppInfo;
import com.dorvanor.sdk.ad.EventReporter;
import com.dorvanor.sdk.utils.LogUtils;
import com.dorvanor.sdk.utils.StorageUtils;
import com.dorvanor.sdk.apk.ApkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AppUpdater {
    private UpdateStatusListener statusListener;
    /**
     * installListener gets onDownloadStatus 1 when the deep link opened and 2 when the download
     * path is taken, and onPackageInstalled 1 once the package is added.
     */
    private InstallStatusListener installListener;

    public void setStatusListener(UpdateStatusListener listener) {
        this.statusListener = listener;
    }

    public void setInstallListener(InstallStatusListener listener) {
        this.installListener = listener;
    }

    /**
     * Opens url with ACTION_VIEW in a new task, which lets the call work from a non-Activity
     * context; returns false on an empty url or when startActivity throws, for example when no app
     * handles the url.
     */
    private boolean openUrl(Context context, String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();// 创建Intent对象
                intent.setAction(Intent.ACTION_VIEW);// 设置Intent动作
                intent.setData(Uri.parse(url));// 设置Intent data
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * A non-empty deep link that opens ends the call here; if it fails to open, the download path
     * below runs as if there were no deep link.
     */
    public void startUpdate(final Context context, final AppInfo appInfo) {
        if (context == null) return;
        final Context appContext = context.getApplicationContext();
        if (appInfo == null || !appInfo.isDownloadApp()) {
            return;
        }
        final String packageName = appInfo.getPackageName();
        String downUrl = appInfo.getDownloadUrl();
        // Ends with a separator so that updateDir + fileName below is the same path DownloadTask
        // writes to.
        String updateDir = StorageUtils.getDownloadPath(appContext) + File.separator;
        String fileName = ApkUtils.getFileName(downUrl);
        if (!TextUtils.isEmpty(appInfo.getDeepLink())) {
            boolean openUrl = openUrl(context, appInfo.getDeepLink());
            if (openUrl) {
                if (installListener != null) {
                    installListener.onDownloadStatus(packageName, 1);
                }
                return;
            }
        }
        if (installListener != null) {
            installListener.onDownloadStatus(packageName, 2);
        }
        // A new callback is built on every call and replaces the old one on an existing task, so
        // events go to the latest call's appContext and AppInfo.
        final UpdateCallback callback = new UpdateCallback() {
            @Override
            public void onStart() {
                if (statusListener != null) {
                    statusListener.onStart(packageName);
                }
                EventReporter.getInstance().report(appContext, appInfo.getStartDownloadTracking(), 15201);
                Toast.makeText(appContext, "应用开始下载", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(long progress, long total) {
                if (statusListener != null) {
                    statusListener.onProgress(packageName, total, progress);
                }
            }

            @Override
            public boolean onComplete(File appFile) {
                if (statusListener != null) {
                    statusListener.onDownloaded(packageName, appFile);
                }
                EventReporter.getInstance().report(appContext, appInfo.getDownloadedTracking(), 15202);
                installDownloaded(appContext, appInfo, appFile);
                return true;
            }

            @Override
            public boolean onVerify(File updateFile) {
                return false;
            }

            @Override
            public void onFailed(String error) {
                if (statusListener != null) {
                    statusListener.onFailed(packageName, error);
                }
            }

            // Posted after onComplete or onFailed; removing the task lets the next call start a
            // fresh download, and clearing promptedPackages resets the pause toggle.
            @Override
            public void onFinish() {
                tasks.remove(packageName);
                promptedPackages.remove(packageName);
            }
        };
        // Sequence for one package: call 1 starts a task; call 2 while running reports 2 and marks
        // the package; call 3 pauses and reports 1; call 4 sees it paused, resumes and reports 2;
        // call 5 pauses again, since the package stays marked.
        DownloadTask task = tasks.get(packageName);
        if (task != null) {
            task.setCallback(callback);
            // Checked before isRunning because pausing leaves running true.
            if (task.isPaused()) {
                task.resume();
                if (statusListener != null) {
                    statusListener.onStatusChanged(packageName, 2);//下载中
                }
            } else if (task.isRunning()) {
                // the first repeated request on a running task only reports its status instead of pausing it
                if (promptedPackages.add(packageName)) {
                    if (statusListener != null) {
                        statusListener.onStatusChanged(packageName, 2);//下载中
                    }
                } else {
                    task.pause();
                    if (statusListener != null) {
                        statusListener.onStatusChanged(packageName, 1);//暂停
                    }
                }
            } else if (task.isFinished()) {
                // Re-installs only if the downloaded file is still on disk.
                File oldFile = new File(updateDir + fileName);
                if (oldFile.exists()) {
                    installDownloaded(appContext, appInfo, oldFile);
                }
            }
        } else {
            task = new DownloadTask();
            tasks.put(packageName, task);
            task.startDownload(downUrl, updateDir, fileName, callback);
        }
    }

    /**
     * Packages whose running download has already been reported once by a repeated call; the next
     * repeated call pauses instead.
     */
    private final Set<String> promptedPackages = new HashSet<>();

    /**
     * One receiver serves all pending installs: it is registered the first time and later AppInfos
     * are added to its map. Registration comes before the install starts, so the ADDED broadcast
     * cannot arrive unobserved.
     */
    private void installDownloaded(Context context, AppInfo appInfo, File file) {
        if (receiver == null) {
            receiver = new UpdateReceiver(appInfo);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            context.getApplicationContext().registerReceiver(receiver, filter);
        } else {
            receiver.addAppInfo(appInfo);
        }
        EventReporter.getInstance().report(context, appInfo.getStartInstallTracking(), 15203);
        try {
            if (ApkUtils.canInstallDirectly(context)) {
                ApkUtils.installApk(context, file);
            } else {
                PendingIntent contentIntent;
                Intent intent = ApkUtils.getInstallIntent(context, file);
                // The same path gives the same id, so the notification and, through
                // FLAG_UPDATE_CURRENT, its PendingIntent are replaced rather than duplicated; the
                // int sum wraps on overflow.
                int id = notifyId + file.getAbsolutePath().hashCode();
                contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                showNotification(context, "应用安装", "应用下载完成点击安装", contentIntent,id);
            }
        } catch (Exception e) {
            LogUtils.log(e);
        }
    }

    private UpdateReceiver receiver;

    private class UpdateReceiver extends BroadcastReceiver {
        /**
         * Keyed by package name; a second AppInfo for the same package replaces the first.
         */
        private final Map<String, AppInfo> appInfos = new HashMap<>();

        public UpdateReceiver(AppInfo appInfo) {
            addAppInfo(appInfo);
        }

        private void addAppInfo(AppInfo appInfo) {
            if (appInfo != null) {
                appInfos.put(appInfo.getPackageName(), appInfo);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, action)) {
                Uri data = intent.getData();
                // remove() makes the installed report fire once per stored AppInfo; a later ADDED
                // for the same package finds nothing. The REPLACED and REMOVED actions are not
                // handled.
                AppInfo appInfo = data == null ? null : appInfos.remove(data.getSchemeSpecificPart());
                if (appInfo != null) {
                    EventReporter.getInstance().report(context, appInfo.getInstalledTracking(), 15204);
                    // Unregisters once no install is pending; because unregisterReceiver2 nulls
                    // the field, the next installDownloaded registers a fresh receiver.
                    if (appInfos.isEmpty()) {
                        unregisterReceiver2(context);
                    }
                    if (installListener != null) {
                        installListener.onPackageInstalled(appInfo.getPackageName(), 1);
                    }
                }
            }
        }
    }

    /**
     * Errors from unregistering are swallowed, and the field is cleared only when unregistering
     * succeeded.
     */
    public void unregisterReceiver2(Context context) {
        try {
            if (receiver != null) {
                context.getApplicationContext().unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
        }
    }

    private final int notifyId = 1000;

    /**
     * Posts an auto-cancelling notification with the download icon, bound to the app update
     * channel on Android O and later.
     */
    public void showNotification(Context context,CharSequence contentTitle, CharSequence contentText,PendingIntent contentIntent,int notifyId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
                        .NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.wgs_icon_download)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupChannel(channelName, notificationManager, builder);
        }
        notificationManager.notify(notifyId, builder.build());
    }

    private final String channelId = "app_update_id";
    private final String channelName = "app_update_channel";

    @TargetApi(Build.VERSION_CODES.O)
    private void setupChannel(String channelName, NotificationManager notificationManager, Notification.Builder
            mBuilder) {
        // Created once with high importance; an existing channel with this id is reused as it is.
        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
        if (null == channel) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_HIGH));
        }
        mBuilder.setChannelId(channelId);
    }

    /**
     * Static, so tasks outlive this AppUpdater and are shared by all instances.
     */
    private static Map<String, DownloadTask> tasks = new HashMap<>();

    /**
     * Callbacks read the field when they run, so this also silences events from tasks that are
     * already running.
     */
    public void clearStatusListener() {
        this.statusListener = null;
    }


}
