/*
 * Hosts one WebView for a tab and turns custom "bxm" links from the page into native actions:
 * reward videos, an express ad placed over the page, a new web activity, app downloads, and title
 * or close requests. shouldOverrideUrlLoading is the hub. Each intercepted link is claimed by the
 * H5 render ad, handed to a payment app, dispatched by its authority, or loaded or launched, and
 * native results go back to the page as evaluateJs calls to named JavaScript functions. The
 * WebView is reused from WebCacheManager when one is cached for the key, and closeWebView either
 * returns it to that cache or destroys it. Callers must call loadPage and forward onResume,
 * onActivityResult and permission results; subclasses supply suspendPlayback and
 * onPermissionDenied.
 */
package com.dorvanor.sdk.web;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dorvanor.sdk.BDAdvanceH5RenderAd;
import com.dorvanor.sdk.BDAdvanceNativeExpressAd;
import com.dorvanor.sdk.BDAdvanceNativeExpressAdItem;
import com.dorvanor.sdk.BDAdvanceNativeExpressListener;
import com.dorvanor.sdk.BDAdvanceRewardAd;
import com.dorvanor.sdk.BDAdvanceRewardListener;
import com.dorvanor.sdk.R;
import com.dorvanor.sdk.model.AppInfo;
import com.dorvanor.sdk.webcache.CachedWebView;
import com.dorvanor.sdk.webcache.WebCacheManager;
import com.dorvanor.sdk.utils.DebugLog;
import com.dorvanor.sdk.utils.DensityUtils;
import com.dorvanor.sdk.utils.LogUtils;
import com.dorvanor.sdk.utils.UrlParams;
import com.dorvanor.sdk.update.AppUpdater;
import com.dorvanor.sdk.update.InstallStatusListener;
import com.dorvanor.sdk.update.UpdateStatusListener;
import com.wgs.sdk.activity.WebActivity;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives WebView events through CachedWebView.WebCallback and uses inherited helpers such as
 * requestPermissions, startForResult, handleAdAction and downloadByUrl.
 */
public abstract class WebTabView extends WebTabContainer implements CachedWebView.WebCallback {
    /**
     * Overlay that holds at most one rendered express ad; its size and position come from
     * loadExtAd and showExtAd.
     */
    private final FrameLayout extAdContainer;
    private final FrameLayout webViewContainer;
    public Activity activity;
    private BDAdvanceRewardAd rewardAd;
    private WebView webView;
    private CachedWebView webViewHolder;
    private RewardAdListener rewardAdListener;
    /**
     * Reward flags: rewardReady gates showRewardVideo, rewarded picks the close callback sent to
     * the page, and resetRewardState clears all three together.
     */
    private boolean rewarded;
    private boolean rewardReady;
    private boolean playCompleted;
    /**
     * Set when an express ad is clicked or a new page is opened, and consumed by the next onResume
     * to tell the page the user came back.
     */
    private boolean extAdClicked = false;
    private boolean newPageOpened = false;
    /**
     * Two request codes route permission results: 100 leads to onStoragePermissionGranted, 102
     * reopens the image chooser. onActivityResult also uses 102 for the chooser result.
     */
    private int storagePermissionRequestCode = 100;
    private int imageRequestCode = 100 + 2;
    /**
     * Pending file-chooser answer for the page; it is answered once and then set back to null.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private Uri cameraImageUri;
    private String pageUrl;
    private String cacheKey;
    /**
     * Fixed at construction; decides whether loadPage sends the cached-page extras and whether
     * closeWebView recycles or destroys the view.
     */
    private final boolean isCached;
    private WebViewListener webViewListener;
    private ClickResultCallback clickResultCallback;
    /**
     * Time of the last progress log line, used by callJsThrottled.
     */
    long lastJsLogTime = 0;
    BDAdvanceH5RenderAd h5RenderAd;
    AppUpdater downloadManager;
    String currentUrl;

    public WebTabView(final Activity activity, String tabUrl, String cacheKey,
                      WebViewListener webViewListener) {
        super(activity);
        this.activity = activity;
        // The tab URL is rebuilt by the cache manager before use, so pageUrl, which closeWebView
        // also passes to recycle, is that rebuilt form.
        tabUrl = WebCacheManager.getInstance().buildPageUrl(activity, tabUrl);
        this.pageUrl = tabUrl;
        this.cacheKey = cacheKey;
        this.webViewListener = webViewListener;
        View rootView = LayoutInflater.from(activity).inflate(R.layout.wgs_layout_sdk_web_tab_view, this);
        extAdContainer = rootView.findViewById(R.id.bxm_sdk_ext_ad_container);
        webViewContainer = rootView.findViewById(R.id.bxm_sdk_web_view);
        // A cached view may not exist for this key; a fresh CachedWebView is created in that case.
        webViewHolder = WebCacheManager.getInstance().obtainCachedWebView(activity, cacheKey);
        if (webViewHolder == null) {
            webViewHolder = new CachedWebView(activity);
        }
        // Registering this view as the callback makes every later page event and intercepted link
        // land in the overrides below.
        webViewHolder.setWebCallback(this);
        webView = webViewHolder.getWebView();
        isCached = webViewHolder.isCached();
        // A reused view still holds the previous tab's history, so it is cleared to stop canGoBack
        // and goBack from returning into those pages, and the listener learns the URL the view
        // already shows.
        if (webViewHolder.isCached()) {
            webView.clearHistory();
            if (!TextUtils.isEmpty(webViewHolder.getCurrentUrl())) {
                setCurrentUrl(webViewHolder.getCurrentUrl());
            }
        }
    }

    /**
     * "bxm://loadRewardVideo?ivideoposid=xxxx" 方式传递的链接打开激励视频
     */
    private void loadRewardVideo(String url) {
        // The page gets loadVideoBack("-1") on a missing id, a load failure or an exception, and
        // loadVideoBack("1") once the ad loads; it should call showRewardVideo only after "1".
        String adSpotId = UrlParams.getParam(url, "ivideoposid");
        if (TextUtils.isEmpty(adSpotId)) {
            evaluateJs("javascript:loadVideoBack(\"-1\")");
            return;
        }
        // Playback is paused and readiness cleared before a new ad is requested, so an older
        // loaded ad can't be shown while this one loads.
        suspendPlayback();
        rewardReady = false;
        try {
            rewardAd = new BDAdvanceRewardAd(activity, adSpotId);
            rewardAd.setActivityId(UrlParams.getParam(pageUrl, "activityid"));
            rewardAd.setBdAdvanceRewardListener(new BDAdvanceRewardListener() {
                @Override
                public void onAdClicked() {
                    if (rewardAdListener != null) {
                        rewardAdListener.onRewardAdClicked();
                    }
                }

                @Override
                public void onAdClose() {
                    DebugLog.debug("RewardVideo onAdClose---onRewardBack：" + rewarded);
                    // rewarded is set only by onReward, so closing before the reward is earned
                    // sends onRewardBackClose instead of onRewardBack.
                    if (rewarded) {
                        evaluateJs("javascript:onRewardBack()");
                    } else {
                        evaluateJs("javascript:onRewardBackClose()");
                    }
                    // Resetting here lets the next load start from a clean state.
                    resetRewardState();
                    if (rewardAdListener != null) {
                        rewardAdListener.onRewardAdClosed();
                    }
                }

                @Override
                public void onAdFailed() {
                    DebugLog.debug("Load RewardVideo Fail");
                    evaluateJs("javascript:loadVideoBack(\"-1\")");
                    resetRewardState();
                    if (rewardAdListener != null) {
                        rewardAdListener.onRewardAdFailed();
                    }
                }

                @Override
                public void onAdLoad() {
                    DebugLog.debug("Load RewardVideo Success");
                    // Reward and completion flags restart with each newly loaded ad.
                    rewardReady = true;
                    rewarded = false;
                    playCompleted = false;
                    evaluateJs("javascript:loadVideoBack(\"1\")");
                    if (rewardAdListener != null) {
                        rewardAdListener.onRewardAdLoaded();
                    }
                }

                @Override
                public void onAdShow() {
                    if (rewardAdListener != null) {
                        rewardAdListener.onRewardAdShown();
                    }
                }

                @Override
                public void onPlayCompleted() {
                    DebugLog.debug("RewardVideo onPlayCompleted");
                    playCompleted = true;
                    evaluateJs("javascript:onRewardBackPlayCompleted()");
                    if (rewardAdListener != null) {
                        rewardAdListener.onRewardPlayCompleted();
                    }
                }

                @Override
                public void onReward() {
                    DebugLog.debug("RewardVideo onReward");
                    rewarded = true;
                    evaluateJs("javascript:onRewardBackReward()");
                    if (rewardAdListener != null) {
                        rewardAdListener.onRewardEarned();
                    }
                }
            });
            rewardAd.loadAD();
        } catch (Exception e) {
            LogUtils.error(e);
            evaluateJs("javascript:loadVideoBack(\"-1\")");
            resetRewardState();
        }
    }

    /**
     * "bxm://showExtAd?x=XXX&y=YYY" 方式传递的链接显示信息流广告
     */
    private void showExtAd(String url) {
        // Takes x and y in dp from the link. A y that is absent or not a number becomes 0, and a
        // negative y falls back to 371 dp. An x of 0 or less centers the ad horizontally instead
        // of setting a left margin.
        String x = UrlParams.getParam(url, "x");
        String y = UrlParams.getParam(url, "y");
        int topMarginPx = 0;
        try {
            topMarginPx = Integer.parseInt(y);
        } catch (Exception e) {
        }
        if (topMarginPx < 0) {
            topMarginPx = 371;
        }
        int leftMarginPx = 0;
        try {
            leftMarginPx = Integer.parseInt(x);
        } catch (Exception e) {
        }
        // Both margins are converted from dp to pixels only after the fallbacks are applied.
        leftMarginPx = DensityUtils.dp2px(activity, leftMarginPx);
        topMarginPx = DensityUtils.dp2px(activity, topMarginPx);
        try {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) extAdContainer.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.topMargin = topMarginPx;
            if (leftMarginPx > 0) {
                lp.leftMargin = leftMarginPx;
            } else {
                // 居中
                lp.gravity = Gravity.CENTER_HORIZONTAL;
            }
            extAdContainer.setLayoutParams(lp);
            // The container becomes visible even if no ad has rendered into it yet.
            extAdContainer.setVisibility(VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * "bxm://loadExtAd?adspotId=XXX&w=YYY&h=ZZZ" 方式传递的链接加载信息流广告
     */
    private void loadExtAd(String url) {
        // Width and height default when missing or not positive: with neither given, width is 278
        // dp and height 278*9/16 = 156 dp (integer division), a 16:9 box.
        String adSpotId = UrlParams.getParam(url, "adspotId");
        String w = UrlParams.getParam(url, "w");
        String h = UrlParams.getParam(url, "h");
        int widthDp = 0;
        try {
            widthDp = Integer.parseInt(w);
        } catch (Exception e) {
        }
        int heightDp = 0;
        try {
            heightDp = Integer.parseInt(h);
        } catch (Exception e) {
        }
        if (widthDp <= 0) {
            widthDp = 278;
        }
        if (heightDp <= 0) {
            heightDp = widthDp * 9 / 16;
        }
        LogUtils.debug("---w:" + widthDp + ",h:" + heightDp);
        // A missing ad spot id reports code 2 (failure) to the page after the size has been worked
        // out but before any layout or ad request.
        if (TextUtils.isEmpty(adSpotId)) {
            callExtAdBack(2);
            return;
        }
        try {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) extAdContainer.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The container size is set in pixels, while the ad request below uses the same dp
            // values.
            lp.width = DensityUtils.dp2px(activity, widthDp);
            lp.height = DensityUtils.dp2px(activity, heightDp);
            extAdContainer.setLayoutParams(lp);
        } catch (Exception e) {
        }
        BDAdvanceNativeExpressAd bdAdvanceNativeExpressAd = new BDAdvanceNativeExpressAd(activity, adSpotId);
        // Only one ad is requested, so onLoadExpressList renders just the first item.
        bdAdvanceNativeExpressAd.setAdCount(1);
        bdAdvanceNativeExpressAd.setExpressViewAcceptedSize(widthDp, heightDp);
        // The image size is the box minus 40 dp in width and 20 dp in height; for the default 278
        // by 156 box that is 238 by 136.
        int csjWidthDp = widthDp - 40;
        int csjHeightDp = heightDp - 20;
        bdAdvanceNativeExpressAd.setCsjImageAcceptedSize(csjWidthDp, csjHeightDp);
        bdAdvanceNativeExpressAd.setSourceType(909);
        bdAdvanceNativeExpressAd.registerBxmAdvanceExpressListener(new BDAdvanceNativeExpressListener() {
            @Override
            public void onAdClicked() {
                // 1=成功 2=失败 3=渲染成功 4=渲染失败 5=展示成功 6=点击成功 -1=关闭
                //  7=返回
                callExtAdBack(6);
                // Remembered so the next onResume can send code 7 to the page.
                extAdClicked = true;
            }

            @Override
            public void onAdRenderSuccess(View view, float viewWidth, float viewHeight) {
                callExtAdBack(3);
                // Any previously rendered ad view is replaced, keeping at most one ad in the
                // overlay.
                extAdContainer.removeAllViews();
                extAdContainer.addView(view);
            }

            @Override
            public void onLoadExpressList(List<BDAdvanceNativeExpressAdItem> list) {
                if (list != null && !list.isEmpty()) {
                    callExtAdBack(1);
                    list.get(0).render();
                } else {
                    callExtAdBack(2);
                }
            }

            @Override
            public void onAdClose(View view) {
                callExtAdBack(-1);
            }

            @Override
            public void onAdFailed() {
                callExtAdBack(2);
            }

            @Override
            public void onAdRenderFailed(View view) {
                callExtAdBack(4);
            }

            @Override
            public void onAdShow() {
                callExtAdBack(5);
            }
        });
        bdAdvanceNativeExpressAd.loadAD();
    }

    /**
     * "bxm://openNewPage?toUrl=xxx" 方式传递的链接拉起新页面
     */
    private void openNewPage(String url) {
        // The toUrl parameter is URL-decoded before it is passed to WebActivity; an empty value
        // does nothing.
        String targetUrl = UrlParams.getParam(url, "toUrl");
        if (!TextUtils.isEmpty(targetUrl)) {
            targetUrl = URLDecoder.decode(targetUrl);
            LogUtils.debug(targetUrl);
            // Flagged before the activity starts so that onResume, on return, calls onNewPageBack
            // in the page.
            newPageOpened = true;
            suspendPlayback();
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", targetUrl);
            // The caller's class name and task id travel with the intent alongside the URL.
            intent.putExtra("activityName", activity.getComponentName().getClassName());
            intent.putExtra("taskId", activity.getTaskId());
            activity.startActivity(intent);
        }
    }

    /**
     * Created lazily by startDownload. Each event is passed to the page as onDownloadStatus(id,
     * code), where id is the md5 for download events and the download URL for install events.
     */
    private void initDownloader() {
        downloadManager = new AppUpdater();
        downloadManager.setStatusListener(new UpdateStatusListener() {
            @Override
            public void onStart(String md5) {
                // Codes sent: start 1, status 2 gives 2, status 1 gives 3, failure 5, downloaded
                // 6, package installed 7, install status 1 gives 8, any other install status gives
                // 9.
                callJs("javascript:onDownloadStatus(\"" + md5 + "\",1)");
            }

            @Override
            public void onDownloaded(String md5, File file) {
                callJs("javascript:onDownloadStatus(\"" + md5 + "\",6)");
            }

            @Override
            public void onFailed(String md5, String reason) {
                callJs("javascript:onDownloadStatus(\"" + md5 + "\",5)");
            }

            @Override
            public void onProgress(String md5, long current, long max) {
                // Progress fires often, so the JavaScript call is made every time but only its log
                // line is throttled.
                callJsThrottled("javascript:onDownloadProgress(\"" + md5 + "\"," + current + "," + max + ")");
            }

            @Override
            public void onStatusChanged(String md5, int status) {
                if (status == 1) {
                    callJs("javascript:onDownloadStatus(\"" + md5 + "\",3)");
                } else if (status == 2) {
                    callJs("javascript:onDownloadStatus(\"" + md5 + "\",2)");
                }
            }
        });
        downloadManager.setInstallListener(new InstallStatusListener() {
            @Override
            public void onDownloadStatus(String downloadUrl, int status) {
                if (status == 1) {
                    callJs("javascript:onDownloadStatus(\"" + downloadUrl + "\",8)");
                } else {
                    callJs("javascript:onDownloadStatus(\"" + downloadUrl + "\",9)");
                }
            }

            @Override
            public void onPackageInstalled(String downloadUrl, int status) {
                callJs("javascript:onDownloadStatus(\"" + downloadUrl + "\",7)");
            }
        });
    }

    /**
     * Used for the page's file chooser. It needs storage read and write plus camera, and requests
     * missing ones with imageRequestCode so a grant reopens the chooser. Below API 23 permissions
     * are granted at install, so it returns true.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> permissionDeniedList = new ArrayList<>();
        if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionDeniedList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionDeniedList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionDeniedList.add(Manifest.permission.CAMERA);
        }
        if (permissionDeniedList.size() == 0) {
            return true;
        } else {
            Toast.makeText(activity, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            String[] deniedPermissions = new String[permissionDeniedList.size()];
            permissionDeniedList.toArray(deniedPermissions);
            requestPermissions(deniedPermissions, imageRequestCode);
            // Returning false leaves filePathCallback pending until onRequestPermissionsResult
            // answers it.
            return false;
        }
    }

    private void openImageChooser() {
        try {
            // The camera photo goes to a timestamped JPEG in the public Pictures folder, and its
            // URI is kept in cameraImageUri for when the result comes back without data.
            String externalDirPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
            String fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";

            File externalPicFile = new File(externalDirPath + fileName);
            cameraImageUri = Uri.fromFile(externalPicFile);
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            // The chooser offers the gallery picker, with the camera capture added as an extra
            // initial choice.
            Intent chooserIntent = Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
            // The result comes back through onActivityResult under imageRequestCode.
            startForResult(chooserIntent, imageRequestCode);
        } catch (Exception ignored) {
        }
    }

    private void resetRewardState() {
        rewardReady = false;
        rewarded = false;
        playCompleted = false;
    }

    /**
     * bxm://showRewardVideo
     */
    private void showRewardVideo() {
        // Shows only an ad that reported onAdLoad; readiness is cleared right after showing, so a
        // second showRewardVideo does nothing until another load succeeds.
        if (rewardAd == null || !rewardReady) {
            return;
        }
        suspendPlayback();
        rewardAd.showAd();
        rewardReady = false;
    }

    /**
     * bxm://closeExtAd
     */
    private void closeExtAd() {
        // Drops the rendered ad as well as hiding the container, so a later showExtAd has nothing
        // to show until loadExtAd renders again.
        extAdContainer.removeAllViews();
        extAdContainer.setVisibility(GONE);
    }

    /**
     * 调用页面开始加载，由外部在适当的时机调用
     */
    public void loadPage() {
        // Must be called from outside at the right time. For a reused view it also runs
        // initVActConfig if the page defines it, reports isLoadJsSuc when the cached view already
        // loaded its script, and passes the cached title on as showTitle.
        if (isCached) {
            webView.loadUrl(pageUrl);
            evaluateJs("javascript:window.initVActConfig&&window.initVActConfig()");
            if (clickResultCallback != null) {
                if (webViewHolder.isJsLoaded()) {
                    clickResultCallback.onResultWithData("isLoadJsSuc", null);
                }
                clickResultCallback.onResultWithData("showTitle", webViewHolder.getShowTitle());
            }
        } else {
            webView.loadUrl(pageUrl);
        }
        // The view is attached only here; before loadPage the tab shows an empty container.
        webViewContainer.removeAllViews();
        webViewContainer.addView(webView);
    }

    private void callJs(String jsMethod) {
        evaluateJs(jsMethod);
        LogUtils.debug("---callJsHandler---" + jsMethod);
    }

    private void callJsThrottled(String jsMethod) {
        evaluateJs(jsMethod);
        // Logs at most once every 2000 ms: a call 1500 ms after the last log is evaluated but not
        // logged, while one 2100 ms after is logged and moves the timestamp.
        if (System.currentTimeMillis() - lastJsLogTime > 2000) {
            LogUtils.debug("---callJsHandler---" + jsMethod);
            lastJsLogTime = System.currentTimeMillis();
        }
    }

    /**
     * Every URL change, including the one restored in the constructor, is forwarded to the
     * listener.
     */
    private void setCurrentUrl(String url) {
        this.currentUrl = url;
        if (webViewListener != null) {
            webViewListener.onUrlChanged(currentUrl);
        }
    }

    private void callAppAction(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LogUtils.debug("---callAppAction---" + url);
        try {
            // The whole link is replaced by its URL-decoded ad_param_json parameter, which is
            // parsed as JSON; malformed JSON is ignored with no reply to the page.
            url = UrlParams.getParam(url, "ad_param_json");
            url = URLDecoder.decode(url);
            LogUtils.debug("---callAppAction---decode---" + url);
            JSONObject adParams = new JSONObject(url);
            AppInfo appInfo = new AppInfo();
            appInfo.setAwardLink(adParams.optString("awardlink"));
            appInfo.setDeeplinkUrl(adParams.optString("deeplinkUrl"));
            appInfo.setPageType(adParams.optInt("pageType"));
            appInfo.setPackageName(adParams.optString("packageName"));
            // tracker
            JSONObject adTracker = adParams.optJSONObject("tracker");
            if (adTracker != null) {
                appInfo.setDpStartTrackers(getTrackerUrls(adTracker, "dpStart"));
                appInfo.setDpSuccessTrackers(getTrackerUrls(adTracker, "dpSuccess"));
                appInfo.setDpFailTrackers(getTrackerUrls(adTracker, "dpFail"));

                appInfo.setDownloadStartTrackers(getTrackerUrls(adTracker, "dwStart"));
                appInfo.setDownloadDoneTrackers(getTrackerUrls(adTracker, "dwDone"));

                appInfo.setInstallStartTrackers(getTrackerUrls(adTracker, "instStart"));
                appInfo.setInstallDoneTrackers(getTrackerUrls(adTracker, "instDone"));
            }
            handleAdAction(activity, appInfo);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // The page is reloaded before the download itself is handled.
        webView.reload();
        LogUtils.debug("---webview onDownloadStart---" + url);
        // An empty URL is reported with status 0 and an empty id. A URL that parseDownloadInfo
        // understands goes through AppUpdater; any other goes to the inherited downloadByUrl.
        if (TextUtils.isEmpty(url)) {
            callJs("javascript:onDownloadStatus(\"\",0)");
            return;
        }
        AppInfo appInfo = UrlParams.parseDownloadInfo(url);
        if (appInfo != null) {
            startDownload(appInfo);
        } else {
            downloadByUrl(activity.getApplicationContext(), url);
        }
    }

    @Override
    public void onUpdateVisitedHistory(WebView view, String url) {
        setCurrentUrl(url);
    }

    /**
     * Checks storage read and write only and requests missing ones with
     * storagePermissionRequestCode, so a grant leads to onStoragePermissionGranted rather than the
     * image chooser. Below API 23 it returns true.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> permissionDeniedList = new ArrayList<>();
        if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionDeniedList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionDeniedList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionDeniedList.size() == 0) {
            return true;
        } else {
            Toast.makeText(activity, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            String[] deniedPermissions = new String[permissionDeniedList.size()];
            permissionDeniedList.toArray(deniedPermissions);
            requestPermissions(deniedPermissions, storagePermissionRequestCode);
            return false;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtils.debug("onPageFinished");
        if (webViewListener != null) {
            webViewListener.onPageFinished();
        }
    }

    private void callAppActionBack2(int code) {
        evaluateJs("javascript:callAppActionBack(\"" + code + "\")");
    }

    /**
     * The H5 render ad is created lazily against this WebView and gets the first look at every
     * intercepted URL.
     */
    private boolean handleH5Url(String url) {
        if (h5RenderAd == null) {
            h5RenderAd = new BDAdvanceH5RenderAd(activity, webView);
        }
        return h5RenderAd.onUrlLoading(url);
    }

    public void onResume() {
        LogUtils.debug("---onResume---1");
        // A new page takes priority: if both flags are set, only onNewPageBack is sent, and
        // extAdClicked stays set so code 7 goes out on the following resume.
        if (newPageOpened) {
            LogUtils.debug("---onResume---3");
            newPageOpened = false;
            notifyNewPageBack();
        } else if (extAdClicked) {
            LogUtils.debug("---onResume---2");
            extAdClicked = false;
            // 返回
            callExtAdBack(7);
        }
    }

    private void startDownload(AppInfo appInfo) {
        // The downloader and its listeners are set up on first use and reused after that.
        if (downloadManager == null) {
            initDownloader();
        }
        downloadManager.download(activity.getApplicationContext(), appInfo);
    }

    /**
     * Returns false once closeWebView has destroyed a non-cached view.
     */
    public boolean canGoBack() {
        if (webView != null) {
            return webView.canGoBack();
        }
        return false;
    }

    private void updateTitle(String url) {
        // The title comes from the link's type parameter; an empty one or a missing callback does
        // nothing.
        String title = UrlParams.getParam(url, "type");
        if (!TextUtils.isEmpty(title) && clickResultCallback != null) {
            clickResultCallback.onResultWithData("showTitle", title);
        }
    }

    public void goBack() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // H5交互Native方式渲染返回的URL
        if (handleH5Url(url)) {
            return true;
        }

        Uri uri = Uri.parse(url);
        // 微信支付
        if (url.startsWith("weixin://wap/pay?")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(activity, "未检测到微信客户端，请安装后重试。", Toast.LENGTH_LONG).show();
            }
            return true;
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            // 支付宝
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                Toast.makeText(activity, "未检测到支付宝客户端，请安装后重试。", Toast.LENGTH_LONG).show();
            }
            return true;
        }

        String scheme = uri.getScheme();
        // Web 页面用这种方式来请求激励视频：bxm://loadRewardVideo?ivideoposid=xxxx
        if ("bxm".equals(scheme) && "loadRewardVideo".equals(uri.getAuthority())) {
            loadRewardVideo(url);
        } else if ("bxm".equals(scheme) && "showRewardVideo".equals(uri.getAuthority())) {
            showRewardVideo();
        } else if ("bxm".equals(scheme) && "loadExtAd".equals(uri.getAuthority())) {
            loadExtAd(url);
        } else if ("bxm".equals(scheme) && "showExtAd".equals(uri.getAuthority())) {
            showExtAd(url);
        } else if ("bxm".equals(scheme) && "closeExtAd".equals(uri.getAuthority())) {
            closeExtAd();
        } else if ("bxm".equals(scheme) && "openNewPage".equals(uri.getAuthority())) {
            openNewPage(url);
        } else if ("bxm".equals(scheme) && "callAppAction".equals(uri.getAuthority())) {
            callAppAction(url);
        } else if ("bxm".equals(scheme) && "callAppDownload".equals(uri.getAuthority())) {
            // callAppDownload and handleDownloadClick are handled the same way.
            AppInfo appInfo = UrlParams.parseBxmDownload(url);
            startDownload(appInfo);
        } else if ("bxm".equals(scheme) && "handleDownloadClick".equals(uri.getAuthority())) {
            AppInfo appInfo = UrlParams.parseBxmDownload(url);
            startDownload(appInfo);
        } else if ("bxm".equals(scheme) && "showTitle".equals(uri.getAuthority())) {
            updateTitle(url);
        } else if ("bxm".equals(scheme) && "closeActivity".equals(uri.getAuthority())) {
            if (clickResultCallback != null) {
                clickResultCallback.onResultWithData("closeActivity", null);
            }
        } else if ("bxm".equals(scheme) && "showCloseBtn".equals(uri.getAuthority())) {
            if (clickResultCallback != null) {
                clickResultCallback.onResultWithData("showCloseBtn", null);
            }
        } else if ("bxm".equals(scheme) && "isLoadJsSuc".equals(uri.getAuthority())) {
            if (clickResultCallback != null) {
                clickResultCallback.onResultWithData("isLoadJsSuc", null);
            }
        } else {
            String referer = "";

            // The Referer header is empty except for links to this payment host that carry a
            // redirect_url; then it is built from the current scheme and the redirect's host and
            // path, with the redirect's query dropped.
            boolean isWxTenPay = url.startsWith("https://wx.tenpay.com");
            if (isWxTenPay) {
                try {
                    String redirectUrl = uri.getQueryParameter("redirect_url");
                    if (!TextUtils.isEmpty(redirectUrl)) {
                        Uri ref = Uri.parse(redirectUrl);
                        referer = scheme + "://" + ref.getHost() + ref.getPath();
                    }
                } catch (Exception e) {
                }
            }
            Map<String, String> header = new HashMap<>();
            header.put("Referer", referer);
            // http and https links are loaded in the same view with that header; any other scheme
            // is handed to the system in a new task, and a failure to launch is ignored.
            if ("http".equals(scheme) || "https".equals(scheme)) {
                if (view != null) {
                    view.loadUrl(url, header);
                }
            } else {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW); // 指定的Action动作
                    intent.setData(Uri.parse(url));// url为第三方app注册的可以跳转的url
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 打开新的任务栈
                    activity.startActivity(intent);
                } catch (Exception ex) {
                }
            }
        }
        // Every URL is reported as handled, so the WebView never navigates by itself.
        return true;
    }

    public void closeWebView() {
        // The page is told it is closing before the view is detached.
        evaluateJs("javascript:onWebViewClose()");
        if (isCached) {
            if (webViewContainer != null) {
                webViewContainer.removeAllViews();
                // A reused view is released and handed back to the cache under pageUrl and
                // cacheKey.
                if (webViewHolder != null) {
                    webViewHolder.release();
                    webViewHolder.recycle(pageUrl, cacheKey);
                }
            }
        } else {
            if (webView != null) {
                // A non-cached view is blanked, its history cleared and then destroyed; with
                // webView null, evaluateJs, canGoBack and goBack become no-ops.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                webView.destroy();
                webView = null;
            }
            if (webViewHolder != null) {
                webViewHolder = null;
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.debug("onPageStarted");
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (webViewListener != null) {
            webViewListener.onLoadError();
        }
    }

    @Override
    public void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // The callback is kept before the permission check, so either the chooser result or a
        // permission denial can answer it later.
        this.filePathCallback = filePathCallback;
        if (checkStoragePermission()) {
            openImageChooser();
        }
    }

    /**
     * An empty result array counts as all granted.
     */
    private boolean allPermissionsGranted(@NonNull int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(21)
    private void handleFileChooserResult(int resultCode, Intent intent) {
        Uri[] results = null;
        // With RESULT_OK and no intent, the camera wrote to cameraImageUri, so that URI is
        // returned; a gallery pick returns the intent's data; no data or a cancel returns null to
        // the page.
        if (Activity.RESULT_OK == resultCode) {
            if (intent == null) {
                LogUtils.debug("自定义结果：" + cameraImageUri.toString());
                results = new Uri[]{cameraImageUri};
                filePathCallback.onReceiveValue(results);
            } else {
                Uri result = intent.getData();
                if (result != null) {
                    results = new Uri[]{result};
                    for (int i = 0; i < results.length; i++)
                        LogUtils.debug("系统返回URI：" + results[i].toString());
                    filePathCallback.onReceiveValue(results);
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            }

        } else {
            filePathCallback.onReceiveValue(null);
        }
        // Cleared so each chooser request is answered exactly once.
        filePathCallback = null;
    }

    /**
     * Does nothing after the view is destroyed. Every script result is passed to
     * clickResultCallback.onResult, whatever call produced it.
     */
    public void evaluateJs(String jsMethod) {
        if (webView != null) {
            webView.evaluateJavascript(jsMethod, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (clickResultCallback != null) {
                        clickResultCallback.onResult(value);
                    }
                }
            });
        }
    }

    /**
     * Codes: 1 loaded, 2 failed, 3 rendered, 4 render failed, 5 shown, 6 clicked, -1 closed, 7
     * returned after a click.
     */
    private void callExtAdBack(int type) {
        evaluateJs("javascript:onExtAdBack(\"" + type + "\")");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denial of either request sends the user to the app's settings screen and calls
        // onPermissionDenied; for the image request the pending chooser is answered with null
        // first so the page isn't left waiting.
        if (requestCode == storagePermissionRequestCode && allPermissionsGranted(grantResults)) {
            onStoragePermissionGranted();
        } else if (requestCode == imageRequestCode && allPermissionsGranted(grantResults)) {
            openImageChooser();
        } else {
            if (requestCode == imageRequestCode && filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            Toast.makeText(activity.getApplicationContext(), "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
                    Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
            onPermissionDenied();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored when no chooser request is pending.
        if (requestCode == imageRequestCode) {
            if (filePathCallback != null) {
                handleFileChooserResult(resultCode, data);
            }
        }
    }

    private void notifyNewPageBack() {
        evaluateJs("javascript:onNewPageBack()");
    }

    // -------------------- 抽象方法 --------------------

    protected abstract void suspendPlayback();

    /**
     * Called after the denial toast and the settings screen have been launched.
     */
    protected abstract void onPermissionDenied();

    // -------------------- 其它内部类 --------------------

    public void setOnClickResultCallback(ClickResultCallback clickCallback) {
        this.clickResultCallback = clickCallback;
    }

    /**
     * onResult receives every evaluateJs result. onResultWithData receives the types isLoadJsSuc,
     * showTitle (data is the title), closeActivity and showCloseBtn.
     */
    public interface ClickResultCallback {
        void onResult(String result);

        void onResultWithData(String type, Object data);
    }

    public void setOnRewardAdListener(RewardAdListener rewardAdListener) {
        this.rewardAdListener = rewardAdListener;
    }

    /**
     * Mirrors the reward ad events; each is called after the matching JavaScript callback has been
     * sent to the page.
     */
    public interface RewardAdListener {
        void onRewardAdShown();

        void onRewardEarned();

        void onRewardPlayCompleted();

        void onRewardAdClicked();

        void onRewardAdLoaded();

        void onRewardAdFailed();

        void onRewardAdClosed();
    }

    public void setOnWebViewListener(WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    /**
     * onUrlChanged fires on construction for a reused view and on every history update;
     * onLoadError fires for any received resource error.
     */
    public interface WebViewListener {
        void onPageFinished();

        void onUrlChanged(String url);

        void onLoadError();
    }
}
