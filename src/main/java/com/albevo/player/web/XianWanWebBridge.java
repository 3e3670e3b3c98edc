/*
 * Exposes JavaScript-callable methods that let a page check whether an app is installed, open a
 * URL in an external browser, download and open an APK with progress, and launch an installed app.
 * Android calls @JavascriptInterface methods on a background thread, so each one posts its work to
 * the WebView's queue. Results go back to the page as javascript: URLs that call
 * CheckInstall_Return with 1 or 0, and setProgress with a package name and a value of 0, a
 * percentage, 100, or -1 on error. pendingUrl holds the package name last passed to CheckInstall,
 * and progress is reported only for downloads whose cached package name equals it.
 */
package com.albevo.player.web;

import util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.StringRes;

import com.albevo.fm.R;
import com.albevo.player.AdHelper;
import com.lanrenex.download.DownloadCallback;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.download.DownloadNotifier;
import com.lanrenex.download.DownloadSize;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import java.io.File;

public class XianWanWebBridge {

	WebView webView;

	Context context;
	/**
	 * Holds a package name despite its name; it is set only by CheckInstall.
	 */
	private String pendingUrl;

	public XianWanWebBridge(WebView mWebView) {
		this.webView = mWebView;
		this.context = mWebView.getContext();
	}

	@JavascriptInterface
	public void CheckInstall(final String pakageName) {
		pendingUrl = pakageName;
		webView.post(new Runnable() {

			@Override
			public void run() {
				boolean flag = isPackageInstalled(context, pakageName);
				// For example, an installed package makes the page run CheckInstall_Return(1).
				webView.loadUrl("javascript:CheckInstall_Return(" + (flag ? "1)" : "0)"));
			}
		});
	}

	private boolean isPackageInstalled(Context context, String pakageName) {
		PackageManager pm = context.getPackageManager();
		try {
			AdHelper.PackageQueryUtils.getPackageInfo(pm, pakageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			// A NameNotFoundException is the only "not installed" signal; any other exception
			// propagates.
			return false;
		}
		return true;
	}

	@JavascriptInterface
	public void Browser(final String url) {
		webView.post(() -> openBrowserUrl(url));
	}

	private void openBrowserUrl(String url) {
		if (StringUtils.isEmpty(url)) {
			return;
		}
		Uri uri = Uri.parse(url);
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
		// The flag lets the intent start even when the view's context is not an Activity.
		browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(browserIntent);
	}

	@JavascriptInterface
	public void InstallAPP(final String url) {
		webView.post(new Runnable() {
			@Override
			public void run() {
				if (StringUtils.isEmpty(url)) {
					return;
				}
				showToast(context, R.string.start_download_tip);
				String packageName = ApkPackNameCache.getInstance().getPackName(url);
				// Checked before putPackName on the next line, so the opening 0 reaches the page
				// only when the URL's package name is already cached as the pending one.
				if (StringUtils.isEqual(pendingUrl, packageName)) {
					String retName = String.format("javascript:setProgress(\"%1$s\",%2$d)", packageName, 0);
					postLoadUrl(retName);
				}
				// The cache links this URL with the pending package name, and each callback below
				// uses it to look up the package name for the URL.
				ApkPackNameCache.getInstance().putPackName(pendingUrl, url);
				final DownloadNotifier tracker = new DownloadNotifier(url);
				DownloadManager2.getInstance()
						.bind(context)
						.download(url, null, null, new DownloadCallback<DownloadSize>() {
							@Override
							public void onProgress(DownloadSize size) {
								int progress = size.getProgress();
								tracker.updateProgress(progress);
								String dPackageName = ApkPackNameCache.getInstance().getPackName(url);
								if (StringUtils.isEqual(pendingUrl, dPackageName)) {
									String ret = String.format("javascript:setProgress(\"%1$s\",%2$d)", dPackageName, progress);
									postLoadUrl(ret);
								}
							}

							@Override
							public void onComplete(File file) {
								// The notifier is dismissed before the file is opened, and the
								// cache entry is removed afterwards, so a later call with the same
								// URL starts from an empty entry.
								tracker.dismiss();
								tracker.openFile(context, file);
								String packageName = ApkPackNameCache.getInstance().getPackName(url);
								if (StringUtils.isEqual(pendingUrl, packageName)) {
									String retName = String.format("javascript:setProgress(\"%1$s\",%2$d)", packageName, 100);
									postLoadUrl(retName);
								}
								ApkPackNameCache.getInstance().removePackName(url);
							}

							@Override
							public void onError(Throwable e) {
								/**
								 * 失败
								 */
								tracker.dismiss();
								String packageName = ApkPackNameCache.getInstance().getPackName(url);
								if (StringUtils.isEqual(pendingUrl, packageName)) {
									// The cache entry is removed only when it matches the pending
									// package, so an error for a different package leaves its
									// entry in place.
									String ret = String.format("javascript:setProgress(\"%1$s\",%2$d)", packageName, -1);
									postLoadUrl(ret);
									ApkPackNameCache.getInstance().removePackName(url);
								}
							}
						});
			}
		});
	}

	@JavascriptInterface
	public void OpenAPP(final String packageName) {
		webView.post(() -> openApp(packageName));
	}

	/**
	 * 打开app
	 *
	 * @param packageName 包名
	 */
	private void openApp(String packageName) {
		if (StringUtils.isEmpty(packageName)) {
			showToast(context, R.string.package_name_null);
			return;
		}
		try {

			Intent appStartIntent = AdHelper.PackageQueryUtils.getLaunchIntent(context.getPackageManager(), packageName);
			// Any exception from the lookup or from starting the app, including a null intent
			// here, shows the not-installed toast.
			appStartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			context.startActivity(appStartIntent);
		} catch (Exception e) {
			e.printStackTrace();
			showToast(context, R.string.this_app_is_uninstall);
		}
	}

	private void showToast(Context context, @StringRes int resId) {
		if (context == null) {
			return;
		}
		// The parameter is only null-checked; the message is shown with the field's context.
		ToastUtils.show(this.context, this.context.getString(resId));
	}

	private void postLoadUrl(String url) {
		if (webView == null) {
			return;
		}
		// Posts to the view's queue so loadUrl runs on the view's thread, whichever thread the
		// download callback uses.
		webView.post(() -> loadUrl(url));
	}

	private void loadUrl(String url) {
		if (webView != null) {
			webView.loadUrl(url);
		}
	}
}
