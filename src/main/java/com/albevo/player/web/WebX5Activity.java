/*
 * Hosts one web page in the SDK's WebView inside a title-bar screen. onCreate runs in a fixed
 * order: initX5Sdk, then the layout, then initView, which reads the intent extras, builds the
 * view, configures its settings and attaches the monitor view, and then the URL is loaded.
 * PageViewClient and PageChromeClient drive the progress bar and title, and forward page events to
 * the one MonitorWebListener registered through registerMonitorListener. The backMode field
 * decides whether going back walks the page history or closes the screen, and fullScreen hides the
 * bars once the window is attached.
 */
package com.albevo.player.web;

import util.StringUtils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.services.base.AppConfig;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.compass.AnonymityInterceptor;
import com.albevo.player.v2.third.track.PageName;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.KeyboardUtils;
import com.albevo.player.web.helper.MonitorUrlUtils;
import com.albevo.player.web.helper.WebMonitorHost;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.widgets.titlebar.TitleBar;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

import router.Route;

@PageName(name = "x5浏览网页")
@Route(locations = {"/x5web"}, interceptors = {AnonymityInterceptor.class})
public class WebX5Activity extends BaseActivity implements WebMonitorHost {

	// Appended to the app's files directory to form the shared app-cache and database path.
	private static final String CACHE_DIR_NAME = "/albevo";
	public static final String WEB_URL_EXTRA = "web_url";
	public static final String BACK_MODE_EXTRA = "back_mode";
	public static final String FULL_SCREEN_EXTRA = "fullScreen";
	public static final String ON_SHOW_REFRESH_EXTRA = "on_show_refresh";


	// Bar hidden together with the title bar in full-screen mode.
	private View barView;
	private String url;
	/**
	 * 是否为全屏模式
	 */
	private boolean fullScreen;
	/**
	 * 关闭
	 */
	private static final String CLOSE_MODE = "close";
	private TitleBar titleBar;
	private String backMode;
	private WebView webView;
	private ProgressBar progressBar;
	// Only one listener is kept, and a later registration replaces the earlier one. Every callback
	// null-checks it, because none may be registered.
	private MonitorUrlUtils.MonitorWebListener listener;
	private boolean showRefresh;

	private void initView() {

		url = getIntent().getStringExtra(WEB_URL_EXTRA);
		if (StringUtils.isNotEmpty(url) && url.length() > 2) {
			url = url.substring(1, url.length() - 1);
		}

		// fullScreen 参数处理：1、参数中直接读。2、从 url 中解析后再读。
		fullScreen = Boolean.parseBoolean(getIntent().getStringExtra(FULL_SCREEN_EXTRA));
		// Boolean.parseBoolean yields true only for "true" in any case, and false for null. So the
		// query parameter is consulted only when the extra did not already say true, and only
		// after WebActionHelper.normalizeHashUrl has rewritten the URL.
		if (!fullScreen && StringUtils.isNotEmpty(url)) {
			String targetUrl = url;
			String normalizeUrl = WebActionHelper.normalizeHashUrl(targetUrl);
			Uri uri = Uri.parse(normalizeUrl);
			fullScreen = Boolean.parseBoolean(uri.getQueryParameter(FULL_SCREEN_EXTRA));
		}
		backMode = getIntent().getStringExtra(BACK_MODE_EXTRA);
		showRefresh = getIntent().getBooleanExtra(ON_SHOW_REFRESH_EXTRA, false);

		FrameLayout fl = (FrameLayout) findViewById(R.id.v_web_container);

		titleBar = (TitleBar) findViewById(R.id.v_title);
		barView = findViewById(R.id.v_bar);

		View webParent = View.inflate(this, R.layout.w_view_webx5_frame, null);

		fl.addView(webParent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));


		webView = (WebView) webParent.findViewById(R.id.w_v_web);
		progressBar = (ProgressBar) webParent.findViewById(R.id.w_v_bar);

		WebSettings settings = webView.getSettings();

		String cacheDirPath = getFilesDir().getAbsolutePath() + CACHE_DIR_NAME;

		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setAllowFileAccess(true);
		settings.setLoadWithOverviewMode(true);
		settings.setAppCacheEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAppCachePath(cacheDirPath);
		settings.setDatabasePath(cacheDirPath);
		settings.setTextZoom(100);
		// 0: 允许混合内容
		settings.setMixedContentMode(0);

		// Both clients are inner classes that write to progressBar and titleBar, so they must be
		// set after those views are looked up.
		WebViewClient pageViewClient = new PageViewClient();
		webView.setWebViewClient(pageViewClient);
		webView.setWebChromeClient(new PageChromeClient());

		settings.setMediaPlaybackRequiresUserGesture(false);
		WebView.setWebContentsDebuggingEnabled(AppConfig.getInstance().isDebug());
		webView.setVerticalScrollBarEnabled(false);
		progressBar.setProgress(0);

		KeyboardUtils.attachActivity(this);

		// The title-bar back button uses goBackOrFinish, which honours close mode; the hardware
		// back key goes through onKeyDown.
		titleBar.setBacker(this::goBackOrFinish);
		if (CLOSE_MODE.equals(backMode)) {
			titleBar.setBackRes(R.drawable.ic_svg_close_60dp);
		} else {
			titleBar.setBackRes(R.drawable.ic_svg_back_60dp);
		}
		titleBar.setRefresher(this::reloadPage);

		// The activity itself is passed as the WebMonitorHost, which is how a MonitorWebListener
		// can reach registerMonitorListener.
		MonitorUrlUtils.attachMonitorView(this, fl, titleBar, this, url);
	}

	// Must run before setContentView inflates any WebView, which is why onCreate calls it first.
	private void initX5Sdk() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("use_speedy_classloader", true);
		map.put("use_dexloader_service", true);
		QbSdk.initTbsSettings(map);

		QbSdk.initX5Environment(AppContext2.getContext(), null);
	}

	class PageViewClient extends WebViewClient {
		@Nullable
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
			// Any URL that contains /favicon.ico, in any case, is answered with an empty image/png
			// response so it is not fetched. Returning null lets the engine load the request
			// normally.
			if (url.toLowerCase().contains("/favicon.ico")) {
				try {
					return new WebResourceResponse("image/png", null, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		public void onPageFinished(WebView webView, String url) {
			super.onPageFinished(webView, url);
			progressBar.setVisibility(View.INVISIBLE);
			if (listener != null) {
				listener.onUrlLoaded(webView, url);
			}
		}

		@Override
		public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
			super.onPageStarted(webView, url, bitmap);
			progressBar.setVisibility(View.VISIBLE);
			if (listener != null) {
				listener.onPageStarted(webView, url);
			}
		}

		@Override
		public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
			super.onReceivedError(webView, webResourceRequest, webResourceError);
			if (listener != null) {
				listener.onUrlVisited(webView, webResourceRequest.getUrl().toString());
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Always returns true, so the engine never navigates by itself. http and https links
			// are loaded again in this view, albevo and kuaiyinh prefixes go to ColorRingUtils,
			// and any other scheme is ignored.
			if (url.startsWith("http://") || url.startsWith("https://")) {
				view.loadUrl(url);
			} else if (url.startsWith("albevo") || url.startsWith("kuaiyinh")) {
				ColorRingUtils.openColorRing(view.getContext(), url);
			}
			return true;
		}

		@Nullable
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
			if (request != null && request.getUrl() != null) {
				String path = request.getUrl().getPath();
				// Unlike the string overload, this one matches only subresource requests whose
				// path ends with /favicon.ico, so a main-frame navigation to it still loads.
				if (!request.isForMainFrame() && StringUtils.isNotEmpty(path) && path.endsWith("/favicon.ico")) {
					try {
						return new WebResourceResponse("image/png", null, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			return null;
		}
	}

	class PageChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView webView, int i) {
			super.onProgressChanged(webView, i);
			progressBar.setProgress(i);
			// Hides the bar early, for example at 86, so it does not linger on slow finishing
			// loads; onPageStarted shows it again.
			if (i > 85) {
				progressBar.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onReceivedTitle(WebView webView, String s) {
			super.onReceivedTitle(webView, s);
			titleBar.setText(s);
			if (listener != null) {
				listener.onTitleChanged(webView, s);
			}
		}
	}

	// In close mode the screen finishes at once, even when page history exists.
	private void goBackOrFinish() {
		if (StringUtils.isEqual(CLOSE_MODE, backMode)) {
			finish();
		} else if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// fullScreen is already computed, because initView runs during onCreate, before the window
		// is attached.
		if (fullScreen) {
			barView.setVisibility(View.GONE);
			titleBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initX5Sdk();
		setContentView(R.layout.activity_web);
		initView();
		// url may still be null or empty if the extra was absent; it is passed through unchanged.
		webView.loadUrl(url);
	}

	@Override
	protected MvpPresenter[] createPresenters() {
		return null;
	}

	@Override
	public void onDestroy() {
		// The listener is told before destroy() while the view is still usable. The field is then
		// nulled so that later onPause or onKeyDown calls skip it.
		if (webView != null) {
			if (listener != null) {
				listener.onPageClosed(webView);
			}
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key walks the history even in close mode, and finishes only through
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// With the extra set, the current URL is reloaded on every resume, including the first
		// resume right after onCreate.
		if (showRefresh) {
			String url = webView.getUrl();
			if (!StringUtils.isEmpty(url)) {
				webView.loadUrl(url);
			}
		}

		if (webView != null) {
			webView.onResume();
		}
	}

	private void reloadPage() {
		webView.reload();
	}

	@Override
	public void registerMonitorListener(MonitorUrlUtils.MonitorWebListener listener) {
		this.listener = listener;
	}

}
