/*
 * Routed at "/web", this activity shows a web page in a WebViewWrap with a title bar, three
 * JavaScript bridges and auth params from NativeTaskFragment. initViews reads the intent extras,
 * builds the wrapper and bridges and saves the account version; onCreate then sets the begin url
 * and loads the page. Full screen mode, taken from an extra or the url's query, hides the title
 * bar and forwards display cutout rectangles to the bridge. Leaving by the back button, back key
 * or close button clears the ShanDianWanHelper web flag. Pause and resume, login changes and
 * overlay permission results are all passed on to the page through the bridge.
 */
package com.albevo.player.web;

import util.ListUtils;
import util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.common.manager.block.BlockManager;
import com.albevo.player.v2.third.h5.ShanDianWanHelper;
import com.albevo.player.v2.third.track.PageName;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.task.tabpage.nativepage.NativeTaskFragment;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.DisplayCutoutUtils;
import com.albevo.player.v2.utils.KeyboardUtils;
import com.albevo.player.v2.widget.webview.WebViewWrap;
import com.albevo.player.v2.widget.webview.WrapWebView;
import com.albevo.player.web.helper.MonitorUrlUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.widgets.titlebar.TitleBar;

import java.io.File;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import router.Route;

@PageName(name = "浏览网页")
@Route(locations = "/web")
public class WebActivity extends BaseActivity implements WebBridge.RefreshCallback, WebViewWrap.WebViewLoadListener {

	public static final String EXTRA_SIGN = "sign";
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_WEB_URL = "web_url";
	public static final String EXTRA_BACK_MODE = "back_mode";
	public static final String EXTRA_ON_SHOW_REFRESH = "on_show_refresh";
	/**
	 * Read as a string extra and also as a query parameter of the url. Only a case-insensitive
	 * "true" turns full screen on.
	 */
	public static final String EXTRA_FULL_SCREEN = "fullScreen";
	/**
	 * Defaults to true. When false, login changes no longer reload the page.
	 */
	public static final String EXTRA_LOGIN_CHANGE_REFRESH = "login_change_refresh";
	public static final String EXTRA_PERMISSION_TYPE = "key_permission_type";
	/**
	 * When a result arrives with this code, the current overlay permission state is reported to
	 * the page.
	 */
	public static final int REQUEST_OVERLAY_PERMISSION = 103;

	private static final int REQUEST_FILE_CHOOSER = 102;

	private String url;
	protected WebViewWrap webViewWrap;
	private WebView webView;
	private WebBridge webBridge;

	private TitleBar titleBar;
	private View titleBarBottomView;
	private long startTime;

	private boolean onShowRefresh;
	private boolean loginChangeRefresh;
	private ValueCallback<Uri[]> fileCallback;
	private String sign;
	private int accountVersion;
	private boolean fullScreen;

	/**
	 * Reports 1 when the app may draw overlays and 2 when it may not. Below API 23, where there is
	 * no runtime check, it always reports 1.
	 */
	private void checkOverlayPermission() {
		boolean needRequestPermission;
		final Context context = AppContext2.getContext();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			needRequestPermission = !Settings.canDrawOverlays(context);
		} else {
			needRequestPermission = false;
		}
		webBridge.notifyPermissionResult("canDrawOverlays", needRequestPermission ? 2 : 1);
	}

	private void initViews() {
		Intent intent = getIntent();
		sign = intent.getStringExtra(EXTRA_SIGN);
		this.url = intent.getStringExtra(EXTRA_URL);
		if (StringUtils.isEmpty(this.url)) {
			url = intent.getStringExtra(EXTRA_WEB_URL);
		}
		// A missing extra parses as false, so the url query gets the next chance.
		fullScreen = Boolean.parseBoolean(intent.getStringExtra(EXTRA_FULL_SCREEN));
		if (!fullScreen && StringUtils.isNotEmpty(url)) {
			// The url is passed through normalizeHashUrl before parsing. A query such as
			// "?fullScreen=true" then switches full screen on.
			Uri uri = Uri.parse(WebActionHelper.normalizeHashUrl(url));
			fullScreen = Boolean.parseBoolean(uri.getQueryParameter(EXTRA_FULL_SCREEN));
		}
		onShowRefresh = intent.getBooleanExtra(EXTRA_ON_SHOW_REFRESH, false);
		loginChangeRefresh = intent.getBooleanExtra(EXTRA_LOGIN_CHANGE_REFRESH, true);

		if ("novel".equals(sign)) {
			startTime = System.currentTimeMillis();
		}
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.v_web_container);
		titleBar = (TitleBar) findViewById(R.id.v_title);
		titleBarBottomView = findViewById(R.id.v_bar);
		webViewWrap = WebViewWrap.create(frameLayout, BlockManager.getInstance().getBlockList(), this);
		webViewWrap.setFileChooserListener(new WebViewWrap.FileChooserListener() {
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
				fileCallback = filePathCallback;
				BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).F(R.drawable.ic_holder_assistant);
				Boxing.of(singleImgConfig).withIntent(WebActivity.this, BoxingActivity.class).start(WebActivity.this, REQUEST_FILE_CHOOSER);
				return true;
			}
		});

		webView = webViewWrap.getWebView();
		webBridge = new WebBridge(((WrapWebView) webView));
		webBridge.setTitleBar(titleBar);
		webBridge.setKyBridge(this);
		webView.addJavascriptInterface(webBridge, "bridge");
		webView.addJavascriptInterface(new XianWanWebBridge(webView), "android");
		// The page can reach the bridges under the JavaScript names "bridge", "android" and
		// "sdwsdk".
		webView.addJavascriptInterface(new SanDianWanWebBridge(webView), "sdwsdk");

		KeyboardUtils.fixLayout(this);


		webViewWrap.setTitleWatcher(this::setTitle2);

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

		titleBar.setRefresher(this::refreshPage);
		// The close button always finishes the activity, even if the page has history, and clears
		// the web flag first.
		titleBar.setCloser(new TitleBar.CloseListener() {
			@Override
			public void onClose() {
				ShanDianWanHelper.INSTANCE.setWebShanDianWan(false);
				WebActivity.this.finish();
			}
		});
		// Snapshot taken before the first load; onResume compares it to detect a login change.
		accountVersion = AccountManager.getInstance2().getAccountVersion();
		// Receives the container, the title bar, the wrapper and the starting url.
		MonitorUrlUtils.attachMonitorView(this, frameLayout, titleBar, webViewWrap, url);
	}

	private void onBackClicked() {
		// The flag is cleared only when there is no history left and the activity is about to
		// finish.
		boolean goBack = webViewWrap.goBack();
		if (!goBack) {
			ShanDianWanHelper.INSTANCE.setWebShanDianWan(false);
			finish();
		}
	}

	/**
	 * Starts false, so the first onResume sends notifyShow. After that, the bridge is told only
	 * about real changes.
	 */
	private boolean visible;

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

	@Override
	public void onRefreshComplete() {
		// When login change refresh is turned off, both the bridge callback and the login check in
		// onResume leave the page as it is.
		if (!loginChangeRefresh) {
			return;
		}
		reloadWithAuth();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_FILE_CHOOSER) {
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
			fileCallback = null;
		} else if (requestCode == REQUEST_OVERLAY_PERMISSION) {
			checkOverlayPermission();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// In full screen the title bar and the view below it are hidden, so cutout rectangles are
		// sent to the page to let it lay out around them.
		if (fullScreen) {
			titleBarBottomView.setVisibility(View.GONE);
			titleBar.setVisibility(View.GONE);

			DisplayCutoutUtils.observeCutoutRects(this, this::onBottomVisibilityChanged);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web);
		initViews();
		// The begin url is set on the wrapper before the first load.
		webViewWrap.setBeginUrl(url);
		webViewWrap.loadUrlWithCookiesAndSync(this.url, getAuthParams());
	}

	@Override
	public void onDestroy() {
		if ("novel".equals(sign)) {
			long duration = System.currentTimeMillis() - startTime;
			TrackHelper.trackFreeRead(duration);
		}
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
		if (keyCode == KeyEvent.KEYCODE_BACK && webViewWrap != null) {
			boolean intercept = webViewWrap.goBack();
			if (intercept) {
				return true;
			}
			// Reached only when the WebView has no page to go back to, just before the default
			// back handling closes the activity.
			ShanDianWanHelper.INSTANCE.setWebShanDianWan(false);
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
		if (accountVersion != AccountManager.getInstance2().getAccountVersion()) {
			accountVersion = AccountManager.getInstance2().getAccountVersion();
			onRefreshComplete();
		}
		if (webView != null) {
			webView.onResume();
		}
	}

	private Map<String, String> getAuthParams() {
		return NativeTaskFragment.buildAuthParams();
	}

	private void setTitle2(String title) {
		titleBar.setText(title);
	}

	private void refreshPage() {
		webViewWrap.reload();
	}

	public void notifyPageEvent() {
		webBridge.dispatchPageEvent();
	}

	/**
	 * Callback for the cutout observer. The raw list of rectangles goes to the bridge, and the
	 * method returns null in place of a Kotlin Unit.
	 */
	private Unit onBottomVisibilityChanged(List rects) {
		webBridge.setDisplayCutoutList(rects);
		return null;
	}

	private void pauseBridge() {
		webBridge.notifyHidden();
	}

	private void resumeBridge() {
		webBridge.notifyShow();
	}

	private void reloadWithAuth() {
		webViewWrap.loadUrlWithCookies(url, getAuthParams());
	}

	@Override
	protected MvpPresenter[] createPresenters() {
		// Returns null, so no presenters are created for this page.
		return null;
	}

	@Override
	public void onLoadError() {
		// no op
	}
}
