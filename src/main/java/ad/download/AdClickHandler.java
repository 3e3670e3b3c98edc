/*
 * Turns a click on an ad described by model into an action chosen by its click type. The actions
 * are opening a link through the router, showing a page in KyWebActivity, launching or installing
 * an app, opening a market page, or downloading a file. Types 4 to 6 ask for storage permission
 * and hand the URL to DownloadManager2 with a NotificationDownloadCallback. Type 11 instead builds
 * a Task from the listener factory, using a token taken from the model's extras. Both download
 * paths key a DownloadNotification in the shared NotificationTracker by this handler's hashCode,
 * so a repeat click reuses the tracked entry instead of adding a second. The callback writes
 * downloading and downloadedFile, and handleClick reads them to skip repeat downloads or to
 * install a finished file.
 */
package ad.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.report2.AdReportFacade;
import app.ad.model.AdInfo;
import com.albevo.combine.kyad.ui.KyWebActivity;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.MarketUtils;
import com.albevo.combine.utils.PermissionHelper;
import com.albevo.player.AdHelper;
import com.albevo.player.services.base.AppContext2;
import com.lanrenex.base.compass.CompassRouter;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import task.Task;
import task.TaskFactory;
import util.StringUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public abstract class AdClickHandler<T extends AdInfo> {

    /**
     * Set to true when a permission-granted download starts and cleared by
     * NotificationDownloadCallback on completion or error. While it is true, clicks of types 4 to
     * 6 on an uninstalled app return without doing anything.
     */
    public boolean downloading;
    /**
     * The file from the last completed DownloadManager2 download. Once it is non-null, clicks of
     * types 4 to 6 install it instead of downloading again.
     */
    public File downloadedFile;
    public T model;

    public AdClickHandler(T model) {
        this.model = model;
    }

    /**
     * Starts the launch intent returned for the package. When the lookup returns null, it only
     * logs.
     */
    public void launchApp(Context context, String packageName) {
        Intent launchIntent = AdHelper.PackageQueryUtils.getLaunchIntent(context.getPackageManager(), packageName);
        if (launchIntent != null) {
            context.startActivity(launchIntent);
        } else {
            AdLogger.log("KyView", packageName + " is not exist");
        }
    }

    /**
     * Returns false for an empty name without querying. Otherwise it returns true when the package
     * lookup succeeds and false when the lookup throws NameNotFoundException. The package manager
     * comes from the AppContext2 context, not from a caller's context.
     */
    public boolean isAppInstalled(String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager packageManager = AppContext2.getContext().getPackageManager();
        try {
            AdHelper.PackageQueryUtils.getPackageInfo(packageManager, packageName, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds the file name from the current time to the second plus the extension of the URL path.
     * A path ending in /app.zip gives ky_ followed by a 14-digit timestamp and .zip. A path with
     * no recognisable extension, or a malformed URL, gives .apk. Two calls in the same second
     * produce the same name.
     */
    public String buildDownloadFileName(String downloadUrl) {
        String extension;
        try {
            extension = MimeTypeMap.getFileExtensionFromUrl(new URL(downloadUrl).getPath());
            if (!StringUtils.isNotEmpty(extension)) {
                extension = "apk";
            }
        } catch (MalformedURLException e) {
            extension = "apk";
            e.printStackTrace();
        }

        // A fixed locale keeps the timestamp in plain digits whatever the device locale is.
        String format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        return "ky_" + format + "." + extension;
    }

    /**
     * Opens the file in a new task with the package-archive MIME type. Any exception is caught and
     * printed, so a failure shows nothing to the user. One example is a file outside the paths
     * configured for the FileProvider.
     */
    public void installApk(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //7.0以上要通过FileProvider将File转化为Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match a provider declared as the app package name plus
                // .fileProvider. The read grant lets the receiving installer open the content URI.
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {//7.0以下
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches the URL through CompassRouter with NEW_TASK, so a non-activity context can start
     * it. An empty URL is only logged.
     */
    public void openLink(Context context, String landingPageUrl) {
        if (StringUtils.isNotEmpty(landingPageUrl)) {
            CompassRouter.dispatch(new RouteBuilder(context, landingPageUrl).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            AdLogger.log("KyView", "target link url is empty");
        }
    }

    /**
     * An empty URL returns before any permission check or click report. Everything after the
     * permission check runs in onGranted.
     */
    public void startDownload(Context context, String url, View view, ClickReport report) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionHelper permissionHelper = new PermissionHelper(permissions);
        permissionHelper.callback = new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // On grant, the method shows a toast, reports the click, marks the handler as
                // downloading and ensures a tracked notification. It then hands the job to
                // DownloadManager2, targeting a subfolder of the public Downloads directory.
                ToastUtils.showToast(context, ResIds.StringRes2.downloadStarted);
                // 点击事件上报
                AdReportFacade.reportAdClick(model, view, report);

                AdClickHandler<T> owner = AdClickHandler.this;
                // Set before the hand-off, so clicks made while the transfer runs are ignored by
                // handleClick.
                owner.downloading = true;
                String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                        + File.separator + "AlbeVo";
                String fileName = owner.buildDownloadFileName(url);
                // The handler's hashCode serves as the tracker key, the callback's id and the
                // system notification id, so all three agree.
                int notificationId = owner.hashCode();
                NotificationTracker notificationTracker = NotificationTracker.InstanceHolder.INSTANCE;
                DownloadNotification notification = notificationTracker.getNotification(notificationId);
                // Reuses an existing entry for this handler. Otherwise it creates one with
                // fromOaps false and registers it.
                if (notification == null) {
                    notification = new DownloadNotification(notificationId, fileName, false);
                    notificationTracker.notifications.add(notification);
                }
                notification.show();
                DownloadManager2.getInstance().download(url, fileName, downloadDir,
                        new NotificationDownloadCallback(owner, notificationId, context));
            }

            @Override
            public void onDenied() {
                ToastUtils.showToast(context, ResIds.StringRes2.permissionDenied);
            }
        };
        // The lists are reset on each call before the permissions are sorted into them.
        permissionHelper.grantedPermissions = new ArrayList<>();
        permissionHelper.deniedPermissions = new ArrayList<>();
        // Below API 23, permissions are granted at install time. Every permission therefore counts
        // as granted and onAllGranted runs at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissionHelper.grantedPermissions.addAll(permissionHelper.permissions);
            permissionHelper.onAllGranted();
        } else {
            // From API 23, each permission is sorted by its current state. onAllGranted runs
            // without a prompt only when none is denied; otherwise requestPermissions asks the
            // user.
            for (String permission : permissionHelper.permissions) {
                if (PermissionHelper.isGranted(permission)) {
                    permissionHelper.grantedPermissions.add(permission);
                    continue;
                }
                permissionHelper.deniedPermissions.add(permission);
            }
            if (permissionHelper.deniedPermissions.isEmpty()) {
                permissionHelper.onAllGranted();
            } else {
                permissionHelper.requestPermissions();
            }
        }
    }

    /**
     * Dispatches on model.getClickType(), and unknown types do nothing. For type 5: an installed
     * package is launched. If it is not installed, a downloaded file is installed. With no file
     * and no download running, a new download starts.
     */
    public void handleClick(View v, ClickReport report) {
        // 根据不同的点击类型，处理不同的点击事件
        new StringBuilder().append("click type:").append(model.getClickType());
        switch (model.getClickType()) {
            // Types 1 and 7 open the landing page. Type 2 opens the deep link without checking
            // whether the app is installed.
            case 1:
            case 7:
                openLink(v.getContext(), model.getLandingPageUrl());
                break;
            case 2:
                openLink(v.getContext(), model.getDpLink());
                break;
            // Opens the deep link if the app is installed; otherwise it shows the landing page in
            // KyWebActivity.
            case 3:
                if (isAppInstalled(model.getPackageName())) {
                    openLink(v.getContext(), model.getDpLink());
                } else {
                    Intent intent = new Intent(v.getContext(), KyWebActivity.class);
                    intent.putExtra("url", model.getLandingPageUrl());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                }
                break;
            // Types 4 to 6 share the download-or-install logic, and the early return while
            // downloading avoids a duplicate transfer. When the app is installed, 4 opens the deep
            // link, 5 launches the app and 6 does nothing.
            case 4:
                if (isAppInstalled(model.getPackageName())) {
                    openLink(v.getContext(), model.getDpLink());
                } else {
                    if (downloading) {
                        return;
                    }
                    if (downloadedFile == null) {
                        startDownload(v.getContext(), model.getDownloadUrl(), v, report);
                    } else {
                        installApk(v.getContext(), downloadedFile);
                    }
                }
                break;
            case 5:
                if (isAppInstalled(model.getPackageName())) {
                    launchApp(v.getContext(), model.getPackageName());
                } else {
                    if (downloading) {
                        return;
                    }
                    if (downloadedFile == null) {
                        startDownload(v.getContext(), model.getDownloadUrl(), v, report);
                    } else {
                        installApk(v.getContext(), downloadedFile);
                    }
                }
                break;
            case 6:
                if (!isAppInstalled(model.getPackageName())) {
                    if (downloading) {
                        return;
                    }
                    if (downloadedFile == null) {
                        startDownload(v.getContext(), model.getDownloadUrl(), v, report);
                    } else {
                        installApk(v.getContext(), downloadedFile);
                    }
                }
                break;
            case 8:
                Intent intent = new Intent(v.getContext(), KyWebActivity.class);
                intent.putExtra("url", model.getLandingPageUrl());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
                break;
            // Type 9 always opens the market page. Type 10 launches the app if it is installed and
            // otherwise opens the market page.
            case 9:
                MarketUtils.openMarket(v.getContext(), model.getPackageName());
                break;
            case 10:
                if (isAppInstalled(model.getPackageName())) {
                    launchApp(v.getContext(), model.getPackageName());
                } else {
                    MarketUtils.openMarket(v.getContext(), model.getPackageName());
                }
                break;
            // A Task-based download. The click is reported only when the app is not installed. A
            // missing ext map or an empty token logs and stops before any notification is shown.
            case 11: {
                if (!isAppInstalled(model.getPackageName())) {
                    AdReportFacade.reportAdClick(model, v, report);
                }
                T info = model;
                int notificationId = hashCode();
                String fileName = buildDownloadFileName(info.getDownloadUrl());
                HashMap<String, Object> extras = info.getExt();
                if (extras == null) {
                    AdLogger.log("oaps", "download token null");
                    break;
                }
                String token = (String) extras.get("token");
                if (StringUtils.isEmpty(token)) {
                    AdLogger.log("oaps", "download token null");
                    break;
                }
                // The entry is marked fromOaps true and shown before the task factory is asked for
                // a task.
                NotificationTracker notificationTracker = NotificationTracker.InstanceHolder.INSTANCE;
                DownloadNotification notification = notificationTracker.getNotification(notificationId);
                if (notification == null) {
                    notification = new DownloadNotification(notificationId, fileName, true);
                    notificationTracker.notifications.add(notification);
                }
                notification.show();
                // The task gets a progress listener for the same id and is attached to the
                // notification before it starts. A null factory or task stops the branch there.
                TaskFactory taskFactory = AdManager.getInstance().getAdListener();
                if (taskFactory == null) {
                    break;
                }
                Task task = taskFactory.create(info.getDownloadUrl(), info.getPackageName(), token);
                if (task == null) {
                    break;
                }
                task.setListener(new NotificationProgressListener(this, notificationId));
                notification.task = task;
                task.start();
                break;
            }
        }
    }

}
