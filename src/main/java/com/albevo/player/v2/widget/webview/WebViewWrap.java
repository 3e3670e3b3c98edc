/*
 * Hosts a WrapWebView inside a given parent layout, configures its settings, and routes page,
 * progress, title, error and file-chooser events from the inner WebClient and ChromeClient to the
 * optional watchers and listeners. Public load methods add a client parameter through WebBridge,
 * may copy cookies into CookieManager, and record a start time before loading. The view's
 * intercept callback may then append a traceId to URLs on configured hosts. Link clicks pass
 * through shouldOverrideUrlLoading, which hands them to the ad renderer, loads them in place,
 * opens an app scheme, or launches an outside intent. The shared fields progress and pageStartTime
 * link the load calls to the duration event sent from onPageFinished.
 */
package com.albevo.player.v2.widget.webview;

import util.ListUtils;
import util.StringUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorvanor.sdk.BDAdvanceH5RenderAd;
import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.services.base.AppConfig;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.utils.FileOpenUtils;
import com.albevo.player.v2.common.manager.block.PayConfigRefererManager;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.third.ad.AdManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.utils.PayAppUtils;
import com.albevo.player.v2.utils.ToastUtils;
import com.albevo.player.web.WebBridge;
import com.albevo.player.web.helper.MonitorUrlUtils;
import com.albevo.player.web.helper.WebMonitorHost;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.download.DownloadCallback;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.download.DownloadSize;
import storage.StoragePaths;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Implements WebMonitorHost, so one monitor listener can be attached; each registration replaces
 * the previous one.
 */
public class WebViewWrap implements WebMonitorHost {
    private static String TAG = "WebViewWrap";
    View rootView;
    WrapWebView webView;
    Context context;
    /**
     * Prefix that decides which loads are timed in updatePageStartTime; while null or empty, no
     * load is timed.
     */
    String beginUrl = null;
    /**
     * A value of -1 means the current load is not timed, and reportLoadDuration then sends no
     * duration event.
     */
    long pageStartTime = -1;
    ProgressBar progressBar;
    TitleWatcher titleWatcher;
    LoadingWatcher loadingWatcher;
    /**
     * Last value from ChromeClient.onProgressChanged; onPageFinished reports duration only when it
     * is exactly 100.
     */
    int progress = 0;
    private MonitorUrlUtils.MonitorWebListener monitorUrlListener;
    private WebViewLoadListener loadListener;
    /**
     * URL prefixes that launchExternalUrl will not pass to other apps; it may be null.
     */
    private List<String> blackList;
    /**
     * Set by hideProgressBar; once set, onPageStarted keeps the bar invisible for every later
     * page.
     */
    private boolean progressHidden;
    private static final String WECHAT_PAY_PREFIX = "weixin://wap/pay?";
    private static final String ALIPAY_SCHEME = "alipay";
    private static final String ALBEVO_PATH = "/albevo";
    private static final String TRACE_ID_KEY = "traceId";
    ViewGroup container;
    FileChooserListener fileChooserListener;

    /**
     * Matching is by prefix only, so any URL whose text begins with ALIPAY_SCHEME counts, whatever
     * follows it.
     */
    private boolean isPayUrl(String url) {
        return url.startsWith(WECHAT_PAY_PREFIX) || url.startsWith(ALIPAY_SCHEME);
    }

    /**
     * The parent must be a LinearLayout, FrameLayout or RelativeLayout; for any other type
     * rootView stays null, initWebView is skipped, and webView and progressBar stay null. inflate
     * with a root attaches the layout and returns the parent, so the later findViewById calls
     * search the parent.
     */
    public WebViewWrap(ViewGroup parent, List<String> blacks, WebViewLoadListener listener) {
        this.blackList = blacks;
        container = parent;
        context = parent.getContext();
        this.loadListener = listener;
        if (parent instanceof LinearLayout) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.w_view_web_linear, parent);
        } else if (parent instanceof FrameLayout) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.w_view_web_frame, parent);
        } else if (parent instanceof RelativeLayout) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.w_view_web_relavite, parent);
        }
        if (rootView != null) {
            initWebView();
        }
    }

    public static WebViewWrap create(
            ViewGroup vp,
            List<String> blackList,
            WebViewLoadListener loadListener) {
        return new WebViewWrap(vp, blackList, loadListener);
    }

    public void setBeginUrl(String beginUrl) {
        this.beginUrl = beginUrl;
    }

    public void setFileChooserListener(FileChooserListener fileChooserListener) {
        this.fileChooserListener = fileChooserListener;
    }

    public void setLoadingWatcher(LoadingWatcher loadingWatcher) {
        this.loadingWatcher = loadingWatcher;
    }

    public void setTitleWatcher(TitleWatcher titleWatcher) {
        this.titleWatcher = titleWatcher;
    }

    public String getBeginUrl() {
        return beginUrl;
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        // After this, every loadUrl call on the view is first passed through getTransformUrl. Null
        // or empty URLs are returned unchanged before Uri.parse is reached.
        webView = rootView.findViewById(R.id.w_v_web);
        webView.setLoadUrlInterceptCallback(new WrapWebView.LoadUrlInterceptCallback() {
            @Override
            public String intercept(String url) {
                if (StringUtils.isEmpty(url)) {
                    return url;
                }
                return getTransformUrl(url, Uri.parse(url));
            }
        });
        progressBar = rootView.findViewById(R.id.w_v_bar);
        WebSettings webSettings = webView.getSettings();
        // One directory under the app's files dir serves as both the app cache path and the
        // database path.
        String appCachePath = context.getFilesDir().getAbsolutePath() + ALBEVO_PATH;
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);

        // 使用默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(appCachePath);
        webSettings.setDatabasePath(appCachePath);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
        // https页面仅兼容加载http的被动内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ChromeClient());

        // 允许媒体无需用户手势自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // Remote debugging of page contents follows the app's debug flag.
        WebView.setWebContentsDebuggingEnabled(AppConfig.getInstance().isDebug());
        // 禁用滚动条
        webView.setVerticalScrollBarEnabled(false);
        // 下载事件
        webView.setDownloadListener(this::startDownload);
        progressBar.setProgress(0);
    }

    /**
     * Requests read and write external storage through PermissionActivity. Only after the grant
     * does it show a toast and start the download into StoragePaths.getWebDownDir().
     */
    private void startDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        HashMap<String, CharSequence> textMap = new HashMap<>();
        textMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, context.getString(R.string.permission_down_write_external_storage));
        PermissionActivity.request(context, PermissionActivity.PermissionRequest.of(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .setPermissionTitles(textMap)
                        .setRemarks(AppContext2.getContext().getString(R.string.permission_business_remarks__web_view_download))
                        .setOutcome(new PermissionActivity.PermissionOutcome() {
                            @Override
                            public void onGranted() {
                                ToastUtils.showMessageToast(context, context.getString(R.string.start_download_tip));
                                DownloadManager2.getInstance().download(url, null, StoragePaths.getWebDownDir(), new DownloadCallback<DownloadSize>() {
                                    @Override
                                    public void onComplete(File file) {
                                        // A null file ends the callback. Otherwise the saved path
                                        // is shown, and the file is opened only if FileOpenUtils
                                        // reports that it can open it.
                                        if (file == null) {
                                            return;
                                        }
                                        ToastUtils.showMessageToast(context, AppContext2.getContext().getString(R.string.download_over_save, file.getAbsolutePath()));
                                        if (FileOpenUtils.canOpen(getWebView().getContext(), file.getPath())) {
                                            FileOpenUtils.open(getWebView().getContext(), file);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        // A failed download is logged and reported to the user
                                        // with a toast; nothing is retried.
                                        error.printStackTrace();
                                        ToastUtils.showMessageToast(context, context.getString(R.string.html_download_error_tip));
                                    }

                                    @Override
                                    public void onProgress(DownloadSize progress) {
                                    }
                                });
                            }

                            @Override
                            public void onDenied() {

                            }
                        })
        );
    }

    private boolean needsWhiteScreenRedirect(Uri uri, String url) {
        boolean isHttp = uri != null && url.startsWith("http");
        if (!isHttp) {
            return false;
        }
        List<String> h5WhiteScreenUrlList = MiscConfigManager.getInstance().getH5WhiteScreenUrlList();
        // A null or empty config list disables the rewrite.
        if (!ListUtils.isNotEmpty(h5WhiteScreenUrlList)) {
            return false;
        }
        return listContainsUrl(h5WhiteScreenUrlList, uri.getHost())
                && !url.contains(TRACE_ID_KEY);
    }

    private String buildWhiteScreenUrl(final Uri uri) {
        final String traceId = UUID.randomUUID().toString();
        final String targetUrl = uri.buildUpon().appendQueryParameter(TRACE_ID_KEY, traceId).toString();

        HashMap<String, Object> params = new HashMap<>();
        // 埋点页面标题
        params.put("page_title", "ws_count");

        // 埋点备注
        params.put("remarks", "T0;" + traceId);

        // 当前网页
        params.put("current_url", targetUrl);

        String key = uri.getPath();
        TrackHelper.trackElementWithParams(key, params);
        return targetUrl;
    }

    /**
     * Gives back the traceId form of the URL only when needsWhiteScreenRedirect agrees; otherwise
     * the URL is returned unchanged.
     */
    private String getTransformUrl(final String url, Uri uri) {
        if (needsWhiteScreenRedirect(uri, url)) {
            return buildWhiteScreenUrl(uri);
        } else {
            return url;
        }
    }

    /**
     * The timer restarts from the current URL first, so the reported duration covers the reload.
     * WrapWebView does not intercept reload, so no traceId is added here.
     */
    public void reload() {
        updatePageStartTime(webView.getUrl());
        webView.reload();
    }

    /**
     * Inner class that reads and writes the outer fields progress, pageStartTime, referer and the
     * listeners.
     */
    class WebClient extends WebViewClient {
        private String defaultReferer = "www.shandw.com";
        /**
         * Holds the last current page that isPayReferer accepted. It is kept across navigations
         * and sent as the Referer header on payment-host loads.
         */
        private String referer = "";
        /**
         * Created lazily on the first matching URL when the context is an Activity, then reused
         * for later matches.
         */
        private BDAdvanceH5RenderAd adRender;

        /**
         * The duration event is sent only when progress reached 100. A finish after a failed or
         * partial load still hides the bar and notifies the watchers.
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (progress == 100) {
                //进度条的进度等于100，表示网页加载完成
                reportLoadDuration();
            }
            progressBar.setVisibility(View.INVISIBLE);
            if (loadingWatcher != null) {
                loadingWatcher.onFinish();
            }
            if (monitorUrlListener != null) {
                monitorUrlListener.onUrlLoaded(webView, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The bar is shown again for each new page unless hideProgressBar was called.
            progressBar.setVisibility(progressHidden ? View.INVISIBLE : View.VISIBLE);
            if (loadingWatcher != null) {
                loadingWatcher.onStart();
            }
            if (monitorUrlListener != null) {
                monitorUrlListener.onPageStarted(view, url);
            }
        }

        /**
         * loadListener fires only when the failed request is the page's current URL, or the view
         * has no URL yet, so failed subresources do not count. The monitor hears about every
         * error.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (loadListener != null && (view.getUrl() == null || StringUtils.equals(view.getUrl(), request.getUrl().toString()))) {
                loadListener.onLoadError();
            }
            if (monitorUrlListener != null) {
                monitorUrlListener.onUrlVisited(view, request.getUrl().toString());
            }
        }

        /**
         * Any URL containing "/favicon.ico", in any case, gets an empty image/png response with no
         * data, so the icon is never fetched. Returning null lets WebView load every other URL
         * normally.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            if (url.toLowerCase().contains("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Every path returns true, so WebView never navigates on its own. http and https links are
         * reloaded here explicitly so timing and Referer handling apply to them.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 1. 判断是否包含关键词
            // 2. 调用拦截方法，结果为true时由广告处理
            // 3. 否则正常打开，执行外部跳转操作
            if (url.contains("bxm")) {
                // The ad SDK is initialised on each keyword URL. If no renderer exists or it
                // declines the URL, handling falls through to the normal steps below.
                AdManager.getInstance().initBaiduSdk(AppContext2.getApplication());
                if (adRender == null && context instanceof Activity) {
                    adRender = new BDAdvanceH5RenderAd((Activity) context, webView);
                }
                if (adRender != null && adRender.onUrlLoading(url)) {
                    return true;
                }
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                updatePageStartTime(url);
                // Payment-host pages get a Referer header. The current page replaces the stored
                // referer only when it matches a configured entry; otherwise the previous value is
                // sent again.
                if (url.contains("https://wx.tenpay.com") || url.contains("https://mclient.alipay.com")) {

                    HashMap<String, String> extraHeaders = new HashMap<>(2);

                    String currentUrl = view.getUrl();
                    if (currentUrl != null && isPayReferer(currentUrl)) {
                        referer = currentUrl;
                    }
                    extraHeaders.put("Referer", referer);
                    // This header overload is also intercepted by WrapWebView, so the traceId
                    // rewrite can still apply.
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url);
                }

            } else if (url.startsWith("albevo") || url.startsWith("kuaiyinh")) {
                // URLs with these scheme prefixes go to ColorRingUtils and never reach the
                // outside-intent path.
                ColorRingUtils.openColorRing(view.getContext(), url);
            } else {
                launchExternalUrl(url);
            }

            return true;
        }

        /**
         * Unlike the string overload, this one blocks only non-main-frame requests whose path ends
         * with "/favicon.ico", and it compares case-sensitively.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            if (request != null
                    && request.getUrl() != null) {
                String requestPath = request.getUrl().getPath();
                if (!request.isForMainFrame() && StringUtils.isNotEmpty(requestPath)) {
                    if (requestPath.endsWith("/favicon.ico")) {
                        try {
                            return new WebResourceResponse("image/png", null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Substring test: returns true at the first configured entry that occurs anywhere in the
         * URL.
         */
        private boolean isPayReferer(String url) {
            List<String> payConfigList = PayConfigRefererManager.getInstance().getPayConfigList();
            for (int i = 0; i < ListUtils.size(payConfigList); i++) {
                if (url.contains(payConfigList.get(i))) {
                    return true;
                }
            }
            return false;
        }
    }

    class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Stored so onPageFinished can tell whether loading reached 100.
            progress = newProgress;
            progressBar.setProgress(newProgress);
            // The bar hides once progress passes 85; for example, 86 hides it before the page
            // finishes.
            if (newProgress > 85) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (titleWatcher != null) {
                // An ArrayIndexOutOfBoundsException from the watcher is swallowed, so the monitor
                // still gets the title.
                try {
                    titleWatcher.onTitleReceived(title);
                } catch (ArrayIndexOutOfBoundsException e) {
                    // 标题回调越界时忽略
                }
            }
            if (monitorUrlListener != null) {
                monitorUrlListener.onTitleChanged(view, title);
            }
        }

        /**
         * Tries FileChooserHelper first, but only when the context is an Activity, then the
         * listener, then the default. Returning true means the chooser has taken filePathCallback
         * and must later invoke it.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (context instanceof Activity) {
                if (FileChooserHelper.getInstance().showFileChooser(webView, filePathCallback, (Activity) context, fileChooserParams)) {
                    return true;
                }
            }
            if (fileChooserListener != null) {
                return fileChooserListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }

    /**
     * Cookies are written before loading so the request can send them. When the target equals the
     * current URL, the page is reloaded instead; reload bypasses the view's intercept callback.
     */
    public void loadUrlWithCookies(String url, Map<String, String> cookies) {
        String targetUrl = WebBridge.addClientParamIfWhitelisted(context, url);

        syncCookies(targetUrl, cookies);
        updatePageStartTime(targetUrl);
        if (StringUtils.equals(targetUrl, webView.getUrl())) {
            webView.reload();
        } else {
            webView.loadUrl(targetUrl);
        }
    }

    /**
     * Writes "key=value;" only when that text is not already a substring of getCookie's result for
     * the URL. It then flushes and syncs so the cookie is stored.
     */
    public void syncSingleCookie(String url, String key, String value) {
        CookieSyncManager.createInstance(context);
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        String cookies = cm.getCookie(url);
        String cookie = key + "=" + value + ";";
        if (cookies == null || !cookies.contains(cookie)) {
            cm.setCookie(url, cookie);
            cm.flush();
            CookieSyncManager.getInstance().sync();
        }
    }

    public void syncCookies(String url, Map<String, String> cookies) {
        // Does nothing for a null or empty map or URL.
        if (cookies != null && cookies.size() > 0 && url != null && url.length() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            if (cookieManager == null) {
                return;
            }
            CookieSyncManager.createInstance(context);
            cookieManager.setAcceptCookie(true);
            // The existing cookie string is read once before the loop, and each entry is compared
            // against that snapshot.
            String cookiesFromCM = cookieManager.getCookie(url);
            Set<Map.Entry<String, String>> cookieEntrySet = cookies.entrySet();
            Iterator<Map.Entry<String, String>> iterator = cookieEntrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> cookieItem = iterator.next();
                // A failure on one entry is logged and the loop goes on with the rest.
                try {
                    String item = cookieItem.getKey() + "=" + cookieItem.getValue() + ";";
                    if (!TextUtils.isEmpty(cookiesFromCM)) {
                        if (!cookiesFromCM.contains(item)) {
                            cookieManager.setCookie(url, item);
                            cookieManager.flush();
                        }
                    } else {
                        cookieManager.setCookie(url, item);
                        cookieManager.flush();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    public void updatePageStartTime(String targetUrl) {
        if (StringUtils.isNotEmpty(targetUrl) && StringUtils.isNotEmpty(beginUrl) && targetUrl.startsWith(beginUrl)) {
            this.pageStartTime = System.currentTimeMillis();
        } else {
            this.pageStartTime = -1;
        }
    }

    /**
     * Returns false when there is no history, so the caller can handle back itself.
     */
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The draw-completed notice is posted for a PortalActivity context even when the load is
     * untimed. pageStartTime is not reset here, so a later finish without a new timed load
     * measures from the same start.
     */
    public void reportLoadDuration() {
        if (context instanceof PortalActivity) {
            // 通知主页面绘制完毕
            LiveMirror.getInstance().post("notifyMainActivityDrawCompleted", true);
        }

        if (StringUtils.isNotEmpty(beginUrl) && this.pageStartTime != -1) {
            long duration = System.currentTimeMillis() - this.pageStartTime;
            Map<String, Object> params = new HashMap<>();
            params.put("event_duration", duration);
            params.put("login_type", "网络");
            TrackHelper.trackEventMap("webview", params);
        }
    }

    /**
     * Drops the watchers and tells the monitor the page closed. The WebView, loadListener and
     * monitor reference are left as they are.
     */
    public void release() {
        titleWatcher = null;
        loadingWatcher = null;
        if (getWebView() != null && monitorUrlListener != null) {
            monitorUrlListener.onPageClosed(getWebView());
        }
    }

    /**
     * Hides the bar now and, through progressHidden, for all later page starts.
     */
    public void hideProgressBar() {
        progressBar.setVisibility(View.INVISIBLE);
        progressHidden = true;
    }

    /**
     * 装载url
     *
     * @param url
     */
    public void loadUrl(String url) {
        // The client parameter is added before timing, so the prefix check sees that URL; the
        // view's intercept may still append traceId afterwards.
        String targetUrl = WebBridge.addClientParamIfWhitelisted(context, url);
        updatePageStartTime(targetUrl);
        webView.loadUrl(targetUrl);
    }

    /**
     * 装载url，同时同步cookie
     *
     * @param url
     */
    public void loadUrlWithCookiesAndSync(String url, Map<String, String> cookies) {
        // Unlike loadUrlWithCookies, this always calls loadUrl, even when the target is already
        // the current URL.
        String targetUrl = WebBridge.addClientParamIfWhitelisted(context, url);

        syncCookies(targetUrl, cookies);
        updatePageStartTime(targetUrl);
        webView.loadUrl(targetUrl);
    }

    @Override
    public void registerMonitorListener(MonitorUrlUtils.MonitorWebListener listener) {
        this.monitorUrlListener = listener;
    }

    public MonitorUrlUtils.MonitorWebListener getMonitorUrlListener() {
        return monitorUrlListener;
    }

    public interface WebViewLoadListener {
        void onLoadError();
    }

    public interface LoadingWatcher {
        void onStart();

        void onFinish();
    }

    public interface TitleWatcher {
        void onTitleReceived(String title);
    }

    /**
     * Called only when FileChooserHelper did not take the request. Returning true means the
     * listener now owns filePathCallback.
     */
    public static interface FileChooserListener {

        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }

    public WrapWebView getWebView() {
        return webView;
    }

    /**
     * A payment URL goes out only if shouldOpenPayApp confirms the matching app is installed. A
     * blackList prefix match drops the URL silently.
     */
    private void launchExternalUrl(String url) {
        try {
            if (isPayUrl(url) && !shouldOpenPayApp(url)) {
                return;
            }

            if (blackList != null && blackList.size() > 0) {
                for (String prefix : blackList) {
                    if (url.startsWith(prefix)) {
                        return;
                    }
                }
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Component and selector are cleared so the system picks a handler from action,
            // category and data alone.
            intent.setComponent(null);
            intent.setSelector(null);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Checks that a config entry contains the host, not the other way round; an empty host never
     * matches.
     */
    private boolean listContainsUrl(List<String> h5WhiteScreenUrlConfigList, String containStr) {
        if (StringUtils.isEmpty(containStr)) {
            return false;
        }
        for (String mContainStr : h5WhiteScreenUrlConfigList) {
            if (mContainStr.contains(containStr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for non-payment URLs. Otherwise the URL prefix decides which app's install
     * check runs, and the error text is passed along to that check.
     */
    private boolean shouldOpenPayApp(String url) {
        boolean open = false;
        if (isPayUrl(url)) {
            String errorMessage = context.getString(R.string.game_check_no_pay_app);
            if (url.startsWith(WECHAT_PAY_PREFIX)) {
                open = PayAppUtils.isWechatInstalled(context, errorMessage);
            } else {
                open = PayAppUtils.isAlipayInstalled(context, errorMessage);
            }
        }
        return open;
    }

    private void openInBrowser(String targetUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(targetUrl);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
