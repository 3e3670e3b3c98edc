/*
 * Exposes methods that a page in the WebView can call to check whether a package is installed,
 * open a URL in an external app, launch an installed app, and download an APK after a
 * storage-permission prompt. Download progress goes back to the page through a sdwCplOnProgress
 * JavaScript call made with loadUrl. ApkPackNameCache maps each download URL to its package name
 * while the download runs. That entry decides both whether progress is forwarded and whether a
 * repeat request is refused. Most UI work is posted to the WebView, because JavascriptInterface
 * methods are called on a background thread.
 */
package com.albevo.player.web

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.albevo.fm.R
import com.albevo.player.AdHelper
import com.albevo.player.foundation.permission.PermissionActivity
import com.lanrenex.download.DownloadCallback
import com.lanrenex.download.DownloadManager2
import com.lanrenex.download.DownloadNotifier
import com.lanrenex.download.DownloadSize
import com.lanrenex.toolkits.android.toast.ToastUtils
import util.StringUtils
import java.io.File

class SanDianWanWebBridge(var mWebView: WebView) {

    /**
     * Taken from the WebView once at construction and used for toasts, strings, the package
     * manager and starting activities.
     */
    private var mContext: Context = mWebView.context

    /**
     * Progress is forwarded only while the cache maps this url to this packageName. Callers must
     * therefore send a final value before removing the cache entry, or the page never receives it.
     */
    private fun sendProgressToJs(packageName: String, url: String, progress: Int) {
        if (StringUtils.equals(packageName, ApkPackNameCache.getInstance().getPackName(url))) {
            // Progress is 0 to 100, or -1 when the download fails. The middle argument is always
            // 2.
            mWebView.loadUrl(String.format("javascript:sdwCplOnProgress('%s',%d,%d)", url, 2, progress))
        }
    }

    @JavascriptInterface
    fun checkAppInstalled(packageName: String?): Int {
        // A null name shows a toast and reports 0, the same value as not installed.
        packageName ?: let {
            ToastUtils.show(mContext, mContext.getString(R.string.package_name_null))
            return 0
        }

        // Returns 1 or 0 rather than a Boolean, so the page receives a plain number. Unlike the
        // other methods, this check runs on the calling thread.
        return if (isAppInstalled(mContext, packageName)) 1 else 0
    }

    @JavascriptInterface
    fun openBrowser(url: String?) {
        // A null or empty url is ignored without any message to the user.
        mWebView.post {
            if (StringUtils.isEmpty(url)) {
                return@post
            }

            val uri = Uri.parse(url)
            val it = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets the start succeed even when the context is not an Activity.
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mContext.startActivity(it)
        }
    }

    @JavascriptInterface
    fun openApp(packageName: String?) {
        mWebView.post {
            try {

                if (StringUtils.isEmpty(packageName)) {
                    ToastUtils.show(mContext, mContext.getString(R.string.package_name_null))
                    return@post
                }

                val packageManager = mContext.packageManager
                // Only narrows packageName to non-null for the call below.
                packageName ?: return@post
                val launchIntent = AdHelper.PackageQueryUtils.getLaunchIntentForPackage(packageManager, packageName)
                // If no launch intent is found, no flags are set. The flags bring an already
                // running task to the front instead of stacking a new one.
                launchIntent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                // Any exception from the lookup or the start is caught below and reported as the
                // app not being installed.
                mContext.startActivity(launchIntent)
            } catch (e: Exception) {
                ToastUtils.show(mContext, mContext.getString(R.string.this_app_is_uninstall))
                e.printStackTrace()
            }
        }
    }


    @JavascriptInterface
    fun downloadAndInstall(url: String?, packageName: String?) {
        // The download starts only from onGranted. On denial, nothing is downloaded and the page
        // gets no progress call.
        PermissionActivity.request(
            mContext,
            PermissionActivity.PermissionRequest.of(
                *arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ).setPermissionTitles(
                hashMapOf<String, CharSequence>(Pair(Manifest.permission.WRITE_EXTERNAL_STORAGE, mContext.getString(R.string.permission_down_write_external_storage)))
            )
                .setRemarks(mContext.getString(R.string.track_remarks_business_web_down))
                .setOutcome(object : PermissionActivity.PermissionOutcome {
                    override fun onGranted() {
                        mWebView.post {
                            if (url == null) {
                                return@post
                            }

                            if (packageName == null) {
                                return@post
                            }

                            // The cache entry lasts until the error or completion callback removes
                            // it. So a repeat request for the same url and package only shows the
                            // still-downloading toast.
                            if (StringUtils.equals(packageName, ApkPackNameCache.getInstance().getPackName(url))) {
                                val downLoadingMsg = mContext.getString(R.string.down_now_loading)
                                ToastUtils.show(mContext, downLoadingMsg)
                                return@post
                            }

                            sendProgressToJs(packageName, url, 0)

                            // Records the download, which both blocks duplicates and enables
                            // progress forwarding.
                            ApkPackNameCache.getInstance().putPackName(packageName, url)

                            val notification = DownloadNotifier(url)
                            val startDownloadingTipMsg = mContext.getString(R.string.start_download_tip)
                            ToastUtils.show(mContext, startDownloadingTipMsg)
                            // Progress drives both the system notification and the page.
                            DownloadManager2.getInstance().with(mContext).download(url, null, null, object : DownloadCallback<DownloadSize> {

                                override fun onProgress(size: DownloadSize) {
                                    notification.updateProgress(size.progress)
                                    sendProgressToJs(packageName, url, size.progress)
                                }

                                override fun onError(e: Throwable) {
                                    notification.dismiss()
                                    // 进度 -1 表示下载失败
                                    sendProgressToJs(packageName, url, -1)
                                    // Removed after the -1 is sent, so the failure still reaches
                                    // the page and the url can then be downloaded again.
                                    ApkPackNameCache.getInstance().removePackName(url)
                                }

                                override fun onCompleted(file: File) {
                                    notification.dismiss()
                                    // Hands the finished file to the notifier to open, before the
                                    // final 100 is sent and the entry is cleared.
                                    notification.openFile(mContext, file)
                                    sendProgressToJs(packageName, url, 100)
                                    ApkPackNameCache.getInstance().removePackName(url)
                                }
                            })
                        }
                    }

                    override fun onDenied() {
                        ToastUtils.showRes(mContext, R.string.request_permission_deny)
                    }
                })
        )
    }

    /**
     * A package counts as installed when getPackageInfo succeeds. Only NameNotFoundException maps
     * to false, and any other exception propagates to the caller.
     */
    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        try {
            AdHelper.PackageQueryUtils.getPackageInfo(packageManager, packageName, 0)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }
}
