/*
 * Shows a web task page in a reusable container and loads the URL from its arguments together with
 * account auth parameters. It wires JavaScript bridges, an image picker for file inputs and back
 * navigation into the WebView. The first load happens in loadWebPage once the view exists and the
 * fragment is visible; if visibility comes first, pendingLoad makes onViewCreated do it. After
 * that, reloadPage reloads with fresh auth parameters on login or logout, on retry, after a load
 * error and on bridge refresh. Login changes are deferred through pendingRefresh until the page is
 * visible again.
 */
package com.albevo.player.v2.ui.modules.task.tabpage.nativepage;

import util.ListUtils;
import util.StringUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.common.manager.block.BlockManager;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.albevo.player.v2.utils.BackPressHelper;
import com.albevo.player.v2.utils.KeyboardUtils;
import com.albevo.player.v2.widget.webview.WebViewWrap;
import com.albevo.player.web.WebBridge;
import com.albevo.player.web.XianWanWebBridge;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeTaskFragment extends BaseStateFragment implements WebBridge.RefreshCallback, WebViewWrap.WebViewLoadListener, BackPressHelper.BackPressListener {

    private static final String KEY_URL = "url";
    private static final String KEY_INTERCEPT_ON_BACK = "interceptOnBack";
    private static final int REQUEST_FILE_CHOOSER = 102;

    private WebViewWrap webViewWrap;
    private WebBridge webBridge;
    private String url;
    private FrameLayout container;

    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Fragment 是否在前台
     */
    private boolean visible = false;
    /**
     * 是否加载过url
     */
    private boolean loaded = false;
    /**
     * 是否需要刷新, 登录状态变化时置为 true
     */
    private boolean pendingRefresh = false;
    /**
     * 是否已首次加载页面
     */
    private boolean webReady = false;
    /**
     * 是否等待执行 loadPage, true表示等待执行
     */
    private boolean pendingLoad = false;
    /**
     * 是否拦截Back事件
     */
    private boolean interceptOnBack;

    /**
     * Shared by the login and logout events: it refreshes at once when visible, and otherwise
     * leaves pendingRefresh set for updateVisibility to act on at the next show.
     */
    private final Observer<Boolean> loginObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            pendingRefresh = true;
            // 首先是可见的
            if (isUserVisible()) {
                // 如果是顶层, 可以刷新了
                pendingRefresh = false;
                onRefreshComplete();
            }

            // 非顶层, 记录需要刷新的事件
        }
    };

    public static NativeTaskFragment newInstance(String url) {
        return newInstance(url, false);
    }

    public static NativeTaskFragment newInstance(String url, boolean interceptOnBack) {
        NativeTaskFragment fragment = new NativeTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putBoolean(KEY_INTERCEPT_ON_BACK, interceptOnBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean showLoadingOnFirstLoad() {
        return false;
    }


    /**
     * 获取鉴权参数
     */
    public static Map<String, String> buildAuthParams() {
        // Values are read from the account manager on each call, so every load or reload sends the
        // current tokens.
        Map<String, String> params = new HashMap<>(3);
        params.put("access_token", AccountManager.getInstance2().getAccessToken());
        params.put("tourist_token", AccountManager.getInstance2().getThirdPartyToken());
        params.put("uid", AccountManager.getInstance2().getUserId());
        params.put("refresh_token", AccountManager.getInstance2().getRefreshToken());
        return params;
    }

    private void pauseBridge() {
        if (webBridge != null) {
            webBridge.notifyHidden();
        }
    }

    private void resumeBridge() {
        if (webBridge != null) {
            webBridge.notifyShow();
        }
    }

    /**
     * @param visible 页面对用户是否可见(tab不可见, dialog不可见都算)
     */
    private void updateVisibility(boolean visible) {
        // Nothing happens before the first load, because loadWebPage is what starts the page then.
        if (!webReady) {
            return;
        }
        // 更新 bridge 的可见性
        // bridge 可能未初始化
        updateBridgeVisibility(visible);

        // 页面未加载时, 加载 url
        if (!loaded) {
            // loaded is false again only after onLoadError, so the next visibility change retries
            // the load instead of refreshing.
            reloadPage();
            return;
        }

        if (visible && pendingRefresh) {
            pendingRefresh = false;
            // 需要刷新并且切换到顶层时触发
            // 已加载页面, 调用 loadUrlWithCookies 可以刷新
            onRefreshComplete();
        }
    }

    private void updateBridgeVisibility(boolean visible) {
        // Only a real change notifies the bridge, so repeated calls with the same value send no
        // duplicate show or hide events.
        if (this.visible != visible) {
            this.visible = visible;
            if (this.visible) {
                resumeBridge();
            } else {
                pauseBridge();
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isFromTop) {
        // Shows the content state before reloading; the reload does nothing until the first load
        // has happened.
        switchState(STATE_CONTENT);
        reloadPage();
    }

    /**
     * 首次加载页面, WebView 未就绪时延后执行
     */
    public synchronized void loadWebPage() {
        // webReady is only ever set to true, so this branch runs at most once per fragment
        // instance, and any later call only sets pendingLoad.
        if (webViewWrap != null && !webReady) {
            loaded = true;
            webViewWrap.setBeginUrl(url);
            webViewWrap.loadUrlWithCookiesAndSync(url, buildAuthParams());
            webReady = true;
        } else {
            // Deferred while the WebView is not built yet; onViewCreated checks pendingLoad after
            // initWebView and loads then.
            pendingLoad = true;
        }
    }

    /**
     * 携带鉴权参数重新加载页面
     */
    protected void reloadPage() {
        // Early calls do nothing, and the first load already sends the current auth parameters.
        if (webViewWrap != null && webReady) {
            loaded = true;
            webViewWrap.loadUrlWithCookies(url, buildAuthParams());
        }
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 为复用
        if (this.container == null) {
            this.container = (FrameLayout) inflater.inflate(R.layout.fragment_web, container, false);
        }
        return this.container;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            // Stays null on cancel or an empty selection; null is still delivered, which tells the
            // WebView the choice was cancelled.
            Uri[] localUri = null;
            if (resultCode == Activity.RESULT_OK) {
                List<BaseMedia> medias = Boxing.getResult(data);
                if (!ListUtils.isEmpty(medias)) {
                    localUri = new Uri[medias.size()];
                    for (int i = 0; i < medias.size(); i++) {
                        String picturePath = medias.get(i).c();
                        Uri uri = Uri.fromFile(new File(picturePath));
                        localUri[i] = uri;
                    }
                }
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(localUri);
            }
            // Cleared after one use, so a later result without a new request never reaches a stale
            // callback.
            filePathCallback = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read before super.onCreateView, so url and interceptOnBack are set before
            // onViewCreated can trigger a load.
            url = bundle.getString(KEY_URL);
            interceptOnBack = bundle.getBoolean(KEY_INTERCEPT_ON_BACK);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webBridge.releaseListeners();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        switchState(STATE_CONTENT);
        initWebView();
        // Covers the case where the fragment became visible before its view existed.
        if (pendingLoad) {
            loadWebPage();
        }
    }

    private void initWebView() {
        List<String> blockList = BlockManager.getInstance().getBlockList();
        webViewWrap = WebViewWrap.create(container, blockList, this);
        webViewWrap.setFileChooserListener(new WebViewWrap.FileChooserListener() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Kept until onActivityResult answers it; returning true tells the WebView that
                // the chooser is handled here.
                filePathCallback = valueCallback;
                Boxing.of(new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).F(R.drawable.ic_holder_assistant))
                        .withIntent(getContext(), BoxingActivity.class)
                        .start(NativeTaskFragment.this, REQUEST_FILE_CHOOSER);
                return true;
            }
        });
        WebView webView = webViewWrap.getWebView();
        // 协议
        webBridge = new WebBridge(webView);
        webBridge.setKyBridge(this);
        // The method reference is to a static method, so the listener holds no reference to this
        // fragment.
        webBridge.setRefreshListener(NativeTaskFragment::onBridgeMessage);
        webView.addJavascriptInterface(webBridge, "bridge");
        webView.addJavascriptInterface(new XianWanWebBridge(webView), "android");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyboardUtils.attach(activity);
        }
    }

    private static void onBridgeMessage(String event) {
        // Only refresh_start is acted on; other events are ignored.
        if (StringUtils.equals("refresh_start", event)) {
            LiveMirror.get().post("H5RedDotRefresh", true);
        }
    }

    @Override
    protected String getPageName() {
        return "WebFragment";
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser, isFirstVisibleToUser);
        // The observers are registered once, on the first visible call, with this fragment as
        // their lifecycle owner.
        if (isFirstVisibleToUser) {
            LiveMirror.get().observe(this, "user_logout", Boolean.class, loginObserver);
            LiveMirror.get().observe(this, "user_login", Boolean.class, loginObserver);
        }
        // On the first visible call webReady is still false, so updateVisibility returns at once
        // and loadWebPage below does the first load; the bridge is not notified of this first
        // show.
        updateVisibility(isVisibleToUser);
        if (isVisibleToUser) {
            loadWebPage();
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{null};
    }

    @Override
    public void onLoadError() {
        loaded = false;
    }

    @Override
    public void onRetry2() {
        reloadPage();
    }

    @Override
    public boolean onBackPressed() {
        // Intercepts only when requested at creation and while the page is visible; true means the
        // WebView went back in its history, and false lets the host handle the press.
        if (interceptOnBack) {
            if (isUserVisible()) {
                // 可见时才拦截
                return webViewWrap != null && webViewWrap.goBack();
            }
        }
        return false;
    }

    @Override
    public void onRefreshComplete() {
        reloadPage();
    }
}
