/*
 * Shows one web page in a WebViewWrap under a title bar and loads it with the current login
 * tokens. onCreate sets up the window, then initViews reads the intent extras, builds the wrapper
 * and registers the JavaScript bridges, and then the page loads. The account version saved after
 * loading lets onResume spot a login change and reload. Pause and resume events reach the bridge
 * through setVisibleState. A file chooser request from the page opens an image picker, and
 * onActivityResult returns the chosen image to the page.
 */
package com.albevo.player.web;

import util.ListUtils;
import util.StringUtils;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.common.manager.block.BlockManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.KeyboardUtils;
import com.albevo.player.v2.widget.webview.WebViewWrap;
import com.albevo.player.v2.widget.webview.WrapWebView;
import com.lanrenex.widgets.titlebar.TitleBar;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleWebActivity extends AppCompatActivity implements WebBridge.RefreshCallback, WebViewWrap.WebViewLoadListener {

	public static final String EXTRA_SIGN = "sign";
	/**
	 * Takes priority over EXTRA_WEB_URL, which is read only when this extra is empty.
	 */
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_WEB_URL = "web_url";
	public static final String EXTRA_BACK_MODE = "back_mode";
	public static final String EXTRA_ON_SHOW_REFRESH = "on_show_refresh";

	/**
	 * Matched in onActivityResult to send the picked image back to the page's file chooser
	 * callback.
	 */
	private static final int FILE_CHOOSER_REQUEST_CODE = 102;

	private String url;
	protected WebViewWrap webViewWrap;
	private WebView webView;
	private WebBridge webBridge;

	private TitleBar titleBar;
	/**
	 * Set only when sign is "novel"; onDestroy uses it to report how long the page was open.
	 */
	private long startTime;

	// 标题栏返回标识
	private String backMode;

	/**
	 * When true, every onResume reloads whatever URL the WebView is currently showing.
	 */
	private boolean onShowRefresh;

	/**
	 * Holds the WebView's pending chooser callback from the time the picker opens until
	 * onActivityResult answers it.
	 */
	private ValueCallback<Uri[]> fileCallback;
	private String sign;
	/**
	 * Snapshot taken after the first load; a different value in onResume means the login changed
	 * while the page was hidden.
	 */
	private int accountVersion;
	private boolean statusBarDark;
	/**
	 * Starts false, so the first onResume sends notifyShow.
	 */
	private boolean visible = false;

	/**
	 * Acts only on a real change. For example, two onResume calls without an onPause between them
	 * send only one notifyShow.
	 */
	private void setVisibleState(boolean visibleFlag) {
		if (visible != visibleFlag) {
			visible = visibleFlag;
			if (visible) {
				resumeBridge();
			} else {
				pauseBridge();
			}
		}
	}

	/**
	 * Builds a new map on each call, so a reload after a login change carries the current token,
	 * uid and refresh token.
	 */
	private Map<String, String> getAuthParams() {
		String accessToken = AccountManager.getInstance2().getAccessToken();
		String uid = AccountManager.getInstance2().getUid();
		String refreshToken = AccountManager.getInstance2().getRefreshToken();
		Map<String, String> params = new HashMap<>();
		params.put("access_token", accessToken);
		params.put("uid", uid);
		params.put("refresh_token", refreshToken);
		return params;
	}

	private void initViews() {
		Intent intent =  getIntent();
		sign = intent.getStringExtra(EXTRA_SIGN);
		this.url = intent.getStringExtra(EXTRA_URL);
		// An empty or missing "url" extra falls back to "web_url".
		if (StringUtils.isEmpty(this.url)) {
			url = intent.getStringExtra(EXTRA_WEB_URL);
		}
		backMode = intent.getStringExtra(EXTRA_BACK_MODE);
		onShowRefresh = intent.getBooleanExtra(EXTRA_ON_SHOW_REFRESH, false);

		if ("novel".equals(sign)) {
			startTime = System.currentTimeMillis();
		}
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.v_web_container);

		titleBar = (TitleBar) findViewById(R.id.v_title);
		// This activity is passed as the load listener, and the block list from BlockManager is
		// handed to the wrapper.
		webViewWrap = WebViewWrap.create(frameLayout, BlockManager.getInstance().getBlockList(), this);
		webViewWrap.setFileChooserListener(new WebViewWrap.FileChooserListener() {
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
				// The callback is kept until the picker returns. Returning true tells the WebView
				// the app handles the chooser itself.
				fileCallback = filePathCallback;
				BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).F(R.drawable.ic_holder_assistant);
				Boxing.of(singleImgConfig).withIntent(SimpleWebActivity.this, BoxingActivity.class).start(SimpleWebActivity.this, FILE_CHOOSER_REQUEST_CODE);
				return true;
			}
		});

		webView = webViewWrap.getWebView();
		webBridge = new WebBridge(((WrapWebView) webView));
		webBridge.setTitleBar(titleBar);
		webBridge.setKyBridge(this);
		// The page can reach the bridge objects under the JavaScript names "bridge" and "android".
		webView.addJavascriptInterface(webBridge, "bridge");
		webView.addJavascriptInterface(new XianWanWebBridge(webView), "android");

		KeyboardUtils.fixLayout(this);


		webViewWrap.setTitleWatcher(this::setTitle3);

		webViewWrap.setLoadingWatcher(new WebViewWrap.LoadingWatcher() {
			@Override
			public void onStart() {
				titleBar.setLoaded(false);
			}

			@Override
			public void onFinish() {
				titleBar.setLoaded(true);
			}
		});

		titleBar.setBacker(this::onBackClicked);

		// "close" mode shows a close icon, and onBackClicked then finishes at once instead of
		// walking back through history.
		if ("close".equals(backMode)) {
			titleBar.setBackRes(com.albevo.fm.R.drawable.ic_svg_close_60dp);
		} else {
			titleBar.setBackRes(com.albevo.fm.R.drawable.ic_svg_back_60dp);
		}

		titleBar.setRefresher(this::refreshPage);
	}

	private void onBackClicked() {
		if ("close".equals(backMode)) {
			finish();
			return;
		}

		// goBack returns false when there is no history left, and only then is the activity
		// finished.
		boolean goBack = webViewWrap.goBack();
		if (!goBack) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
			// covers stays null on cancel or an empty result. A null value tells the WebView that
			// the file request was cancelled.
			Uri[] covers = null;
			if (resultCode == RESULT_OK) {
				List<BaseMedia> medias = Boxing.getResult(data);
				if (!ListUtils.isEmpty(medias)) {
					covers = new Uri[medias.size()];
					for (int i = 0; i < medias.size(); i++) {
						String path = medias.get(i).c();
						covers[i] = Uri.fromFile(new File(path));
					}
				}
			}
			if (fileCallback != null) {
				fileCallback.onReceiveValue(covers);
			}
			// Cleared so a later result cannot answer a request that is already complete.
			fileCallback = null;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The status bar is made transparent and the translucent flags are cleared, so the layout
		// draws behind the bar and the window paints the bar's background.
		getWindow().setStatusBarColor(Color.TRANSPARENT);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		if (isImmersiveStatusBar()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
		statusBarDark = isStatusBarDark();
		// On API 23 and above with a light bar, where isStatusBarDark is false, dark status bar
		// icons are requested. Otherwise only the fullscreen layout flag is set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !statusBarDark) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		} else {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
		setContentView(R.layout.activity_web_simple);
		// Must run after setContentView because it looks up views in that layout.
		initViews();

		new StringBuilder().append("======xxsssxsxsurl:").append(url);
		webViewWrap.loadUrlWithCookiesAndSync(this.url, getAuthParams());
		// Recorded after the load call, so only a login change after this point causes a reload in
		// onResume.
		accountVersion = AccountManager.getInstance2().getAccountVersion();
	}

	@Override
	public void onDestroy() {
		if ("novel".equals(sign)) {
			long duration = System.currentTimeMillis() - startTime;
			TrackHelper.trackFreeRead(duration);
		}
		// The WebView is destroyed and nulled before super.onDestroy. The wrapper and the bridge
		// listeners are released after it.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
		webViewWrap.release();
		webBridge.releaseListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press is consumed when the page could navigate back; otherwise the default
		// handling closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webViewWrap != null) {
			boolean intercept = webViewWrap.goBack();
			if (intercept) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		setVisibleState(false);
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		setVisibleState(true);
		if (onShowRefresh) {
			String webUrl = webView.getUrl();
			if (!StringUtils.isEmpty(webUrl)) {
				webView.loadUrl(webUrl);
			}
		}
		// The new version is stored first, then the page reloads with fresh tokens at the starting
		// url, not at the current page.
		if (accountVersion != AccountManager.getInstance2().getAccountVersion()) {
			accountVersion = AccountManager.getInstance2().getAccountVersion();
			onRefreshComplete();
		}
		if (webView != null) {
			webView.onResume();
		}
	}

	private void pauseBridge() {
		webBridge.notifyHidden();
	}

	private void resumeBridge() {
		webBridge.notifyShow();
	}

	/**
	 * Called by the bridge and by onResume after a login change, so the page is reloaded with the
	 * updated auth params.
	 */
	@Override
	public void onRefreshComplete() {
		reloadWithAuth();
	}

	private void reloadWithAuth() {
		// Unlike the first load in onCreate, this uses loadUrlWithCookies rather than
		// loadUrlWithCookiesAndSync.
		webViewWrap.loadUrlWithCookies(url, getAuthParams());
	}

	private void setTitle3(String title) {
		titleBar.setText(title);
	}

	private void refreshPage() {
		webViewWrap.reload();
	}

	/**
	 * false selects dark status bar icons on API 23 and above. Subclasses can override it to keep
	 * light icons.
	 */
	public boolean isStatusBarDark() {
		return false;
	}

	public void notifyPageEvent() {
		webBridge.dispatchPageEvent();
	}

	@Override
	public void onLoadError() {
		// no op
	}

	/**
	 * true makes onCreate add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. Subclasses can override it to
	 * skip that flag.
	 */
	protected boolean isImmersiveStatusBar() {
		return true;
	}
}
