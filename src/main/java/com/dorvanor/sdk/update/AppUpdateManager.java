/*
 * Downloads an APK from a URL or an AppInfo and then either installs it directly or posts a
 * notification whose tap opens the installer. A single busy flag, shared by startDownload and
 * downloadUpdate, allows one download at a time per instance; it is set before the download starts
 * and cleared only in onComplete or onFailed. An optional DownloadListener mirrors the download
 * events. downloadUpdate also sends tracking reports at download start, download end and install
 * start, and once more through InstallReceiver when the package is added.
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

public class AppUpdateManager {

    /**
     * While true, both entry points only show the in-progress toast and return.
     */
    private boolean busy = false;
    private DownloadListener listener;


    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Downloads updateUrl into the storage download directory under the name ApkUtils derives from
     * the URL, then hands the file to the install step in onComplete. An empty URL returns
     * silently and leaves busy untouched.
     */
    public void startDownload(final Context context, final String updateUrl) {
        // The callbacks capture the application context rather than the caller's context.
        final Context appContext = context.getApplicationContext();
        if (TextUtils.isEmpty(updateUrl)) {
            return;
        }
        if (busy) {
            Toast.makeText(appContext, "应用下载中...", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before download() is called, so any call that arrives before onComplete or onFailed
        // is refused.
        busy = true;
        String updateDir = StorageUtils.getDownloadPath(appContext);
        Downloader downloader = new HttpDownloader();
        String fileName = ApkUtils.getFileName(updateUrl);
        // The directory is passed with a trailing separator, and the file name is passed
        // separately.
        downloader.download(updateUrl, updateDir + File.separator, fileName, new DownloadCallback() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
                Toast.makeText(appContext, "应用开始下载", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(long total, long progress) {
                if (listener != null) {
                    listener.onProgress(progress, total);
                }
            }

            @Override
            public boolean onComplete(File appFile) {
                if (listener != null) {
                    listener.onComplete(appFile);
                }
                try {
                    // Installs directly when ApkUtils allows it; otherwise posts a notification
                    // carrying the install intent, so the user starts the install by tapping it.
                    if (ApkUtils.canInstallDirectly(appContext)) {
                        ApkUtils.installApk(appContext, appFile);
                    } else {
                        PendingIntent contentIntent;
                        Intent intent = ApkUtils.getInstallIntent(appContext, appFile);
                        // The id is both the PendingIntent request code and the notification id,
                        // and it is the same for the same path, so a repeat download of one file
                        // replaces its notification and, with FLAG_UPDATE_CURRENT, its intent. Int
                        // addition wraps: a hash of 2147483000 plus 1000 gives -2147483296.
                        int id = notifyId + appFile.getAbsolutePath().hashCode();
                        contentIntent = PendingIntent.getActivity(appContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        showNotification(appContext, "应用安装", "应用下载完成点击安装", contentIntent,id);
                    }
                } catch (Exception e) {
                    LogUtils.log(e);
                }
                busy = false;
                return true;
            }

            @Override
            public boolean onVerify(File updateFile) {
                return false;
            }

            @Override
            public void onFailed(String error) {
                if (listener != null) {
                    listener.onFailed(error);
                }
                // Clearing busy here allows a retry after a failure.
                busy = false;
            }
        });
    }


    /**
     * At most one InstallReceiver is registered at a time: registerReceiver2 unregisters any
     * previous one first, so only the AppInfo of the latest downloadUpdate is watched.
     */
    private InstallReceiver receiver;

    /**
     * Watches package broadcasts for one AppInfo; on ACTION_PACKAGE_ADDED for its package it sends
     * the installed tracking report and unregisters itself. The REPLACED and REMOVED actions it is
     * also registered for are ignored.
     */
    private class InstallReceiver extends BroadcastReceiver {
        private AppInfo appInfo;

        public InstallReceiver(AppInfo appInfo) {
            this.appInfo = appInfo;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (appInfo == null || intent == null) return;
            String action = intent.getAction();
            if (TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, action)) {
                Uri data = intent.getData();
                // The package name is the scheme-specific part of the package: URI; broadcasts for
                // other packages leave the receiver registered.
                if (data != null && TextUtils.equals(data.getSchemeSpecificPart(), appInfo.getPackageName())) {
                    EventReporter.getInstance().report(context, appInfo.getInstalledTracking(), 15204);
                    unregisterReceiver3(context);
                }
            }
        }
    }

    /**
     * Unregisters through the application context, where registerReceiver2 registered it. Errors,
     * such as the receiver already being unregistered, are swallowed, and the field is cleared
     * only on success.
     */
    public void unregisterReceiver3(Context context) {
        try {
            if (receiver != null) {
                context.getApplicationContext().unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
        }
    }

    private void registerReceiver2(Context context, AppInfo appInfo) {
        unregisterReceiver3(context);
        // Normally true after the unregister above; it stays false only if unregistering threw, in
        // which case the old receiver is kept.
        if (receiver == null) {
            receiver = new InstallReceiver(appInfo);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // The package scheme is needed for the package broadcasts, whose data is a package:
            // URI, to match this filter.
            filter.addDataScheme("package");
            context.getApplicationContext().registerReceiver(receiver, filter);
        }
    }

    /**
     * Base for notification ids; the file path hash is added to it.
     */
    private final int notifyId = 1000;

    /**
     * Posts an auto-cancelling notification with the download icon; on Android O and later it is
     * first bound to the app update channel, since notifications without a channel are not shown
     * there.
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
        // The channel is created once with high importance; later calls reuse it as it stands, so
        // changing the importance here does not affect devices where it already exists.
        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
        if (null == channel) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_HIGH));
        }
        mBuilder.setChannelId(channelId);
    }

    /**
     * Drops the listener, so callbacks of a running download stop reaching it; busy and the
     * download itself are not affected.
     */
    public void clearListener() {
        this.listener = null;
    }


    /**
     * Works like startDownload but is driven by AppInfo: it does nothing unless isDownloadApp() is
     * true, saves into a subdirectory named by getSaveDirName(), and sends tracking reports along
     * the way.
     */
    public void downloadUpdate(final Context context, final AppInfo appInfo) {
        final Context appContext = context.getApplicationContext();
        if (appInfo == null || !appInfo.isDownloadApp()) {
            return;
        }
        if (busy) {
            Toast.makeText(appContext, "应用下载中...", Toast.LENGTH_SHORT).show();
            return;
        }
        busy = true;
        String downUrl = appInfo.getDownloadUrl();

        String updateDir = StorageUtils.getDownloadPath(appContext);
        Downloader downloader = new HttpDownloader();
        String fileName = ApkUtils.getFileName(downUrl);
        downloader.download(downUrl, updateDir + File.separator+(appInfo.getSaveDirName()), fileName, new DownloadCallback() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
                EventReporter.getInstance().report(appContext, appInfo.getStartDownloadTracking(), 15201);
                Toast.makeText(appContext, "应用开始下载", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(long total, long progress) {
                if (listener != null) {
                    listener.onProgress(progress, total);
                }
            }

            @Override
            public boolean onComplete(File appFile) {
                if (listener != null) {
                    listener.onComplete(appFile);
                }
                EventReporter.getInstance().report(appContext, appInfo.getDownloadedTracking(), 15202);
                // Registered before the install starts, so the ADDED broadcast it produces cannot
                // be missed.
                registerReceiver2(appContext, appInfo);
                EventReporter.getInstance().report(context, appInfo.getStartInstallTracking(), 15203);
                try {
                    if (ApkUtils.canInstallDirectly(appContext)) {
                        ApkUtils.installApk(appContext, appFile);
                    } else {
                        PendingIntent contentIntent;
                        Intent intent = ApkUtils.getInstallIntent(appContext, appFile);
                        int id = notifyId + appFile.getAbsolutePath().hashCode();
                        contentIntent = PendingIntent.getActivity(appContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        showNotification(appContext, "应用安装", "应用下载完成点击安装", contentIntent,id);
                    }
                } catch (Exception e) {
                    LogUtils.log(e);
                }
                busy = false;
                return true;
            }

            @Override
            public boolean onVerify(File updateFile) {
                return false;
            }

            @Override
            public void onFailed(String error) {
                if (listener != null) {
                    listener.onFailed(error);
                }
                busy = false;
            }
        });

    }
 }
