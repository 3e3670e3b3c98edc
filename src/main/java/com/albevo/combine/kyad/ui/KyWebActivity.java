/*
 * Shows one web page, whose address comes from the "url" intent extra, in a full activity with a
 * title line, a progress bar and a round back button. onCreate sets the layout and then calls
 * initWebView, which finds the views, configures the WebView and installs the two client classes.
 * Those clients update the shared progressBar and titleView fields as pages load. Links with
 * non-http schemes are handed to other apps, favicon requests are answered locally, and file
 * downloads go to the system DownloadManager. Lifecycle callbacks forward pause, resume and
 * destroy to the WebView.
 */
package com.albevo.combine.kyad.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ad.loader.ResIds;

import app.util4.ScreenUtils;

import com.albevo.player.AdHelper;
import com.albevo.player.services.base.AppConfig;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

import java.net.URISyntaxException;
import java.util.List;

import util.StringUtils;

public class KyWebActivity extends Activity {

    /**
     * Set to null in onDestroy, so every later use checks it first.
     */
    public WebView webView;
    public String url;
    public TextView titleView;
    public ProgressBar progressBar;

    /**
     * Inner class so its callbacks can reach the activity's progressBar. Returning null from the
     * intercept methods lets the WebView fetch the request normally.
     */
    public class KyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // Each new page load shows the bar again after onProgressChanged or onPageFinished hid
            // it.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Lowercasing and contains match any URL with /favicon.ico anywhere in it, including
            // in a query. Such a URL gets an empty image/png response instead of being fetched.
            if (url.toLowerCase().contains("/favicon.ico")) {
                try {
                    String mimeType = "image/png";
                    return new WebResourceResponse(mimeType, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          WebResourceRequest request) {
            if (request != null && request.getUrl() != null) {
                String scheme = request.getUrl().getPath();
                if (!request.isForMainFrame() &&
                        StringUtils.isNotEmpty(scheme) &&
                        scheme.endsWith("/favicon.ico")) {
                    try {
                        String mimeType = "image/png";
                        return new WebResourceResponse(mimeType, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.startsWith("intent://")) {
                    try {
                        // A malformed intent URI throws here and falls through to the generic
                        // non-http branch below.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        // Clearing the component and selector and adding the browsable category
                        // leaves the choice of target to intent resolution among browsable
                        // activities.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        List<ResolveInfo> infos = AdHelper.PackageQueryUtils.queryIntentActivities(
                                getPackageManager(), intent, 0);
                        // The intent is started only when some activity resolves it, yet true is
                        // returned either way, so an unresolvable intent link does nothing.
                        if (infos.size() > 0) {
                            startActivityIfNeeded(intent, -1);
                        }
                        return true;
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
                // Any text starting with http passes, so both http and https load in place. Other
                // schemes such as tel: open in another app, and a failed launch is only logged.
                if (!url.startsWith("http")) {
                    //其他协议交给其余apk接收启动(tel:)
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public class KyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);

            progressBar.setProgress(newProgress);
            // Hides the bar once progress passes 85, before onPageFinished; at 90, for example, it
            // is already hidden.
            if (newProgress > 85) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String receiverTitle) {
            super.onReceivedTitle(webView, receiverTitle);
            titleView.setText(receiverTitle);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        url = getIntent().getStringExtra("url");
        titleView = findViewById(ResIds.IdRes2.web_title);
        webView = findViewById(ResIds.IdRes2.web_view);
        progressBar = findViewById(ResIds.IdRes2.web_progress);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // File access stays off while JavaScript, DOM storage and databases are on. Media may play
        // without a user gesture.
        settings.setAllowFileAccess(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setTextZoom(100);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new KyWebViewClient());
        webView.setWebChromeClient(new KyWebChromeClient());
        settings.setMediaPlaybackRequiresUserGesture(false);

        // This switch is static, so the app's debug flag applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(AppConfig.getInstance().isDebug());
        webView.setVerticalScrollBarEnabled(false);
        progressBar.setProgress(0);

        ImageView ivBack = findViewById(ResIds.IdRes2.web_back);
        // The same pixel value is used for width and height, giving a 32dp circle.
        int radius = ScreenUtils.dpToPx(32.0F);
        ivBack.setBackground(new ShapeBuilder.Builder(GradientDrawable.OVAL)
                .setColor(Color.parseColor("#F9F9F9"))
                .setSize(radius, radius)
                .build());
        // The on-screen back button closes the activity at once, while the hardware back key first
        // walks WebView history in onKeyDown.
        ivBack.setOnClickListener(this::onBackClicked);
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            startDownload(url, userAgent, contentDisposition, mimetype, contentLength);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWebView, because its findViewById calls depend on it.
        // Loading starts only after the clients are installed, so the first page also updates the
        // bar and title.
        setContentView(ResIds.LayoutRes2.activity_ky_web);
        initWebView();
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Destroyed before super.onDestroy, then set to null so late key or lifecycle calls
            // skip it.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while history exists; with no history left it falls to
        // the default key handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null)
                && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void startDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Queues the file with the system DownloadManager: Wi-Fi only and never on metered
        // networks, with a notification shown during the download and after it completes.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setAllowedOverMetered(false);
        request.setVisibleInDownloadsUi(false);
        request.setAllowedOverRoaming(true);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        // The name is guessed from the URL, the Content-Disposition header and the MIME type. For
        // a URL ending in /app.apk with no header or type, it is app.apk, and the file goes to the
        // public Downloads folder.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }
}
