/*
 * Exposes native features to a page's JavaScript through @JavascriptInterface methods, and calls
 * back into the page by loading "javascript:" URLs built by buildJsPrefix. WebView runs the
 * interface methods on a background thread, so most of them hop to the main thread (webView.post,
 * MainHandler or runOnUiThread) before touching views, dialogs, ads or the player. Shared state
 * ties the calls together. initMusicList sets topicId, refreshId and pageTitle, which music
 * actions and appends then use. setPlayStatusListener registers a player listener and a local
 * broadcast receiver. Pay, publish and congratulation events are observed through LiveMirror. The
 * host should call releaseListeners when the page goes away; it undoes those registrations and
 * drops the topic's playlist models.
 */
package com.albevo.player.web;

import util.ListUtils;
import util.StringUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.albevo.player.accountmodel.LoginType;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.albevo.fm.R;
import com.albevo.player.ad.business.model.SplashManager;
import com.albevo.player.ad.ui.other.InterstitialAdManager;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.dialog.LoadingDialog;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayCounter;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.mine.login.helper.solution.WeChatLoginSolution;
import com.albevo.player.mine.login.presenter.LoginPresenter;
import com.albevo.player.mine.login.ui.widget.ErrorDialog;
import com.albevo.player.servers.http.api.manager.AccountTokenManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.ChannelUtils;
import com.albevo.player.services.base.DeviceInfo;
import com.albevo.player.services.base.KyIdManager;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.business.h5.model.AdConfigModel;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.PlaySourceInfo;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.business.publish.model.PublishWorkResult;
import com.albevo.player.v2.business.publish.model.ShareTopicInfo;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.persistent.sp.VipPreferences;
import com.albevo.player.v2.repository.media.data.SongInfo;
import com.albevo.player.v2.third.ad.AdManager;
import com.albevo.player.v2.third.ad.AdProviderRegistry;
import com.albevo.player.v2.third.ad.tt.CoinBannerDialog;
import com.albevo.player.v2.third.push.umeng.UmengManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.AcapellaLauncher;
import com.albevo.player.v2.ui.modules.task.helper.AdPlaybackController;
import com.albevo.player.v2.ui.modules.task.helper.VideoMixHelper;
import com.albevo.player.v2.ui.pet.manager.DesktopPetManager;
import com.albevo.player.v2.ui.topic.TopicDetailActivity;
import com.albevo.player.v2.utils.ClipboardUtils;
import com.albevo.player.v2.utils.JsonUtils;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.combine.utils.MarketUtils;
import com.albevo.player.v2.utils.SignHelper;
import com.albevo.player.v2.utils.helper.NotificationSettingsHelper;
import com.albevo.player.v2.utils.permission.PermissionUtils;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.widgets.titlebar.TitleBar;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ad.loader.AdSdkInitializer;
import ad.interstitial.InterstitialWrapper;
import ad.listener.AdEventListener;
import ad.listener.TypedAdListener;
import ads.listener.AdListener2;
import ads.listener.AdSource;
import ads.tt.interstitial.BaseAdPresenter;
import app.songsheet.base.ExposureListener;
import app.songsheet.base.SongSheetListView;
import elralin.AdEntry;
import androidx.annotation.Nullable;
import auth.WeChatLoginListener;
import app.calendar.CalendarHelper;
import app.calendar.CalendarParams;
import app.player.callbacks.ViewCallback;
import app.error3.ApiException;
import app.event.EventNames;
import account.login.LoginRouter;
import app.model.SourceSlot;
import app.navigation.UrlRouter;
import media.player.PlayerEvent;
import media.player.PlayerListener;
import app.settings.ChannelStore;
import app.media2.MediaInfo;

/**
 * One instance serves one WebView. Its context is the view's context, so the Activity-only
 * features (ads, dialogs, login, finishing the page) work only when that view sits in an Activity.
 */
public class WebBridge {
    private static final String TAG = "WebBridge";
    /**
     * Intent extra read by handleLoginResult. When it is true the login was for an existing user
     * and the hosting activity finishes instead of telling the page to bind.
     */
    private static final String IS_OLD_USER = "isOldUser";

    // ===================================================================
    // Constants
    // ===================================================================

    public static final String NEED_CLOSE = "needClose";

    public static final String SHOW = "show";

    public static final String DISMISS = "dismiss";

    public static final String PLAY_VIDEO = "playVideo";

    public static final String PLAY_VIDEO_COMPLETE = "playVideoComplete";

    public static final String PLAY_VIDEO_COMPLETE_SKIP = "playVideoCompleteSkip";

    /**
     * Compared in checkPermission against the trimmed permission name. Overlay access is a
     * settings toggle rather than a runtime permission, so it is checked with
     * Settings.canDrawOverlays and requested through the settings screen.
     */
    public static final String CAN_DRAW_OVERLAYS = "canDrawOverlays";

    // ===================================================================
    // Member fields
    // ===================================================================

    private RefreshCallback kyBridge = null;
    /**
     * Target of every page callback made through loadUrl. The context is captured from this view
     * once, in the constructor.
     */
    WebView webView;
    Context context;

    /**
     * Cleared at the start of each loadMediationAd and set by the reward callback's onSkip.
     * onFinish uses it to report an unverified finish as a jump only when a skip actually
     * happened.
     */
    private boolean adReady = false;

    /** Display cutout rect list */
    private List<Rect> displayCutouts = null;

    /**
     * Fetched lazily from the system service on the first openVibration call and reused
     * afterwards.
     */
    private Vibrator vibrator = null;

    /**
     * Key under which PlayListController stores this page's song models. The host sets it through
     * setTopicId, and releaseListeners removes those models when it is non-empty.
     */
    private String topicId;
    private MusicActionListener musicActionListener;
    private String pageTitle;
    /**
     * Fresh id from PlayCounter on each initMusicList. appendMusicList appends to the list with
     * this id, and the "play" action passes it to openPlayList.
     */
    private String refreshId;
    private RefreshListener refreshListener;
    /**
     * Created at most once by setPlayStatusListener; the null check there stops a second
     * registration with PlayerFacade.
     */
    PlayerListener playerListener;
    /**
     * Registered at most once for the player notification broadcast, and unregistered in
     * releaseListeners only if it was created.
     */
    NotifyActionReceiver notifyReceiver;
    private TitleBar titleBar;

    /**
     * Holds the ad delivered by loadTTFeed's success callback. closeTTFeed acts only when this is
     * non-null.
     */
    private TTNativeExpressAd ttFeedAd;
    /**
     * Written by configShareData through setShareObject. Each successful parse replaces the
     * previous value.
     */
    private UMWeb shareObject;

    /**
     * The method reference is kept in a field so the same observer instance can be removed and
     * re-added by registerCongratsCallback and releaseListeners.
     */
    private Observer<String> congratsObserver = this::onCongratsPopup;

    /**
     * The context comes from the view, so every later "context instanceof Activity" check depends
     * on where the view was inflated.
     */
    public WebBridge(WebView webView) {
        this.webView = webView;
        this.context = webView.getContext();
    }

    // ===================================================================
    // JS Interface methods - Title bar
    // ===================================================================

    @JavascriptInterface
    public void showTitleBar() {
    }

    @JavascriptInterface
    public void hideTitleBar() {
    }

    /**
     * The bridge thread may not touch views, so the text change is posted to the WebView's thread.
     */
    @JavascriptInterface
    public void setTitle(final String title) {
        webView.post(() -> setTitleText(title));
    }

    /**
     * Does nothing until the host attaches a bar with setTitleBar.
     */
    private void setTitleText(String title) {
        if (titleBar != null) {
            titleBar.setText(title);
        }
    }

    // ===================================================================
    // JS Interface methods - Clipboard and navigation
    // ===================================================================

    @JavascriptInterface
    public void copy(final String text) {
        // Runs directly on the bridge thread without posting.
        ClipboardUtils.copyText(context, text);
    }

    @JavascriptInterface
    public void openPhoneMarket() {
        // Opens the store listing for this app's own package name.
        webView.post(new Runnable() {
            @Override
            public void run() {
                MarketUtils.openMarket(context, context.getPackageName());
            }
        });
    }

    @JavascriptInterface
    public void go2Link(String url) {
        UrlRouter.open(context, url);
    }

    @JavascriptInterface
    public void openTuiDetail(String adCode) {
    }

    /**
     * Bind WeChat account
     */
    @JavascriptInterface
    public void bindWeChatAccount() {
        // Posted to the main handler because the bind flow shows dialogs and starts login screens.
        MainHandler.handler.post(this::bindWeChatAccount2);
    }

    /**
     * Branches on the login type. With no login it runs the WeChat login-and-bind flow. With a
     * third-party login it runs WeChat auth and saves the returned id as extra account info. Any
     * other type opens the login screen with request code 10015 and continues in
     * onLoginActivityResult.
     */
    private void bindWeChatAccount2() {
        // The login helpers need a FragmentActivity, so any other host context ends the call with
        // no feedback to the page.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        int loginType = AccountManager.getInstance2().getLoginType();
        if (loginType == LoginType.TYPE_NONE) {
            showWeChatBind(activity);
            return;
        }
        if (loginType == LoginType.TYPE_THIRD_PARTY) {
            WeChatLoginListener listener = new WeChatLoginListener() {
                @Override
                public void onAuthFailed() {
                    super.onAuthFailed();
                    ToastUtils.show(activity, AppContext2.getContext().getString(R.string.bind_wx_error_tips));
                }

                @Override
                public void onAuthSuccess(String strategy, String id) {
                    super.onAuthSuccess(strategy, id);
                    // Auth finishes asynchronously, so the login type is checked again. If the
                    // user switched accounts meanwhile, the id is not saved.
                    if (AccountManager.getInstance2().getLoginType() != LoginType.TYPE_THIRD_PARTY) {
                        return;
                    }
                    // saveExtInfo runs on the worker pool. On success handleLoginResult gets a
                    // null intent, which always takes the new-user path and notifies the page.
                    WorkPoolAgent.getInstance().task(() -> {
                        DomainFacade.getInstance().getBusinessManager().getAccountBusiness().saveExtInfo(id);
                        return null;
                    }).result(result -> handleLoginResult(activity, null)).error(error -> {
                        // Only API errors carry a message worth showing. Other failures end
                        // silently.
                        if (error instanceof ApiException) {
                            ToastUtils.show(activity, error.getMessage());
                        }
                        return false;
                    }).apply();
                }
            };
            new WeChatLoginSolution(activity).login(listener);
            return;
        }
        LoginRouter.openLogin(activity, 10015,
                (resultCode, intent) -> onLoginActivityResult(activity, resultCode, intent));
    }

    /**
     * Cancelled or failed logins produce no page callback.
     */
    private void onLoginActivityResult(FragmentActivity activity, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            handleLoginResult(activity, intent);
        }
    }

    /**
     * Update mobile number
     */
    @JavascriptInterface
    public void updateMobile(String mobile) {
        // The phone number is written through AccountManager on the main thread. There is no
        // validation or reply to the page.
        MainHandler.handler.post(() -> updateMobileNumber(mobile));
    }

    private static void updateMobileNumber(String mobile) {
        AccountManager.getInstance2().setPhone(mobile);
    }

    /**
     * Open URL
     */
    @JavascriptInterface
    public void openPage(final String url) {
        webView.post(() -> openUrlInternal(url));
    }

    private void openUrlInternal(String url) {
        if (StringUtils.isEmpty(url)) {
            ToastUtils.show(context, R.string.jump_empty);
            return;
        }
        try {
            // The string is decoded once before parsing, so a fully encoded URL still yields a
            // scheme. The url variable itself stays undecoded for the branches below.
            Uri uri = Uri.parse(URLDecoder.decode(url, "UTF-8"));
            String scheme = uri.getScheme();
            if (StringUtils.isEmpty(scheme)) {
                return;
            }
            // The alternate scheme is rewritten in both the parsed Uri and the raw string. That
            // lets the switch and the later startsWith and replace calls treat both schemes alike.
            if (StringUtils.equals(scheme, "kuaiyinfm")) {
                uri = uri.buildUpon().scheme("albevo").build();
                url = url.replaceFirst("kuaiyinfm", "albevo");
            }
            switch (uri.getScheme()) {
                case "tel":
                    context.startActivity(new Intent(Intent.ACTION_DIAL, uri));
                    break;
                case "http":
                case "https": {
                    RouteBuilder routeBuilder = new RouteBuilder(context, "/web");
                    routeBuilder.withString("url", url);
                    UrlRouter.route(routeBuilder);
                    break;
                }
                case "albevo":
                    if (url.startsWith("albevo://web")) {
                        String decoded = URLDecoder.decode(url, "UTF-8");
                        int webUrlAt = decoded.lastIndexOf("web_url=");
                        // 8 is the length of "web_url=". Any parameters that follow the target
                        // stay attached to it.
                        String webUrl = webUrlAt < 0 ? "" : decoded.substring(webUrlAt + 8);
                        RouteBuilder routeBuilder = new RouteBuilder(context, "/web");
                        routeBuilder.withString("url", webUrl);
                        UrlRouter.route(routeBuilder);
                    } else if (StringUtils.isNotEmpty(uri.getQueryParameter("redirect"))) {
                        UrlRouter.route(new RouteBuilder(context, url.replace("albevo:/", "")));
                    } else {
                        // Runs before routing so the observer for the payment's result event is in
                        // place before the pay screen opens.
                        handlePayUrl(url, uri);
                        UrlRouter.route(new RouteBuilder(context, url.replace("albevo:/", "")));
                    }
                    break;
                default:
                    break;
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Open page described by JSON
     */
    @JavascriptInterface
    public void openPageWithJSON(final String json) {
        webView.post(() -> openPageWithJsonInternal(json));
    }

    private void openPageWithJsonInternal(String json) {
        // Decoding and routing of the JSON are done by WebActionHelper, which also receives this
        // bridge.
        WebActionHelper.routeWebUrl(context, json, this);
    }

    @JavascriptInterface
    public void h5MusicAction(final int index, final String action, final String pageTitle) {
        // Note the argument order changes from (index, action, title) to (action, index, title) in
        // the posted call.
        MainHandler.handler.post(() -> handleMusicAction(action, index, pageTitle));
    }

    /**
     * "pause" toggles the player whatever its state after telling the listener, so it also resumes
     * a paused track. Every other action needs a valid index into the topic list and is ignored
     * otherwise.
     */
    private void handleMusicAction(String action, int index, String pageTitle) {
        if (StringUtils.equals(action, "pause")) {
            if (musicActionListener != null) {
                musicActionListener.onPauseRequested(index);
            }
            PlayerFacade.getInstance().toggle();
            return;
        }
        List items = PlayListController.getInstance().getTopicList(topicId);
        if (!ListUtils.isIndexValid(items, index)) {
            return;
        }
        // Each topic entry is expected to be a SourceSlot whose source is a FeedItemWrapper. A
        // different type fails the cast.
        FeedItemWrapper item = (FeedItemWrapper) ((SourceSlot) items.get(index)).getSource();
        if (StringUtils.equals(action, "play")) {
            if (ListUtils.isIndexValid(items, index)) {
                // The page title serves as both playlist title arguments. The current refreshId
                // ties playback to the list built by initMusicList and appendMusicList.
                PlayListController.getInstance().openPlayList(pageTitle, pageTitle, refreshId, items, index,
                        (SourceSlot) items.get(index), "", "");
            }
            if (musicActionListener != null) {
                musicActionListener.onPlayRequested(index);
            }
        } else if (StringUtils.equals(action, "download")) {
            // Checks the storage permission, downloads, and echoes "download" to the page with the
            // same index when done.
            new FeedDownloader(context).checkPermissionAndDownload(item, () -> onDownloadComplete(index));
        } else if (StringUtils.equals(action, "like")) {
            // Like and unlike update observers through MediaObserverHub, set the model flag, and
            // echo the action back so the page can redraw that row.
            MediaObserverHub.getInstance().notifyLikeWithExtra(true, item);
            item.getFeedModel().setLiked(true);
            notifyMusicAction(index, "like");
        } else if (StringUtils.equals(action, "unlike")) {
            MediaObserverHub.getInstance().notifyLikeWithExtra(false, item);
            item.getFeedModel().setLiked(false);
            notifyMusicAction(index, "unlike");
        } else if (StringUtils.equals(action, "follow")) {
            // Follow state is keyed by the item's user id, so every track by that user is
            // affected, not just this row.
            MediaObserverHub.getInstance().updateFollow(true, item.getFeedModel().getUserId());
            notifyMusicAction(index, "follow");
        } else if (StringUtils.equals(action, "unfollow")) {
            MediaObserverHub.getInstance().updateFollow(false, item.getFeedModel().getUserId());
            notifyMusicAction(index, "unfollow");
        } else if (StringUtils.equals(action, "mv")) {
            UrlRouter.open(context, "/meidaDetail");
        } else if (StringUtils.equals(action, "acapella")) {
            new AcapellaLauncher().startAcapella(context, item.getFeedModel());
        } else if (StringUtils.equals(action, "share")) {
            WebShareHelper shareMenu = new WebShareHelper(context);
            TrackInfo trackInfo = new TrackInfo();
            trackInfo.setPageTitle(pageTitle);
            // In the share dialog, accepting downloads the track, and dismissing it removes the
            // track from the play queue and reports "dislike".
            shareMenu.showShareDialog(item, trackInfo, new WebShareHelper.ShareCallback() {
                @Override
                public void onAccept() {
                    new FeedDownloader(context).checkPermissionAndDownload(item, () -> notifyMusicAction(index, "download"));
                }

                @Override
                public void onDismiss() {
                    // The current model is read before removal so the code can tell whether
                    // removing this entry moved the queue's current item.
                    SourceSlot target = (SourceSlot) items.get(index);
                    MusicQueue queue = PlayListController.getInstance().getCurrentPlayList();
                    SourceSlot current = queue != null ? queue.getCurrentModel() : null;
                    notifyMusicAction(index, "dislike");
                    // If the queue is now empty, playback stops and the empty state is broadcast.
                    // Otherwise a new track starts only when the current item changed, for example
                    // when the removed entry was the one playing.
                    if (PlayListController.getInstance().removeModelAndGetSize(target) <= 0) {
                        LiveMirror.getInstance().postValue("click_play_control_del_all", true);
                        PlayerFacade.getInstance().stop();
                    } else {
                        SourceSlot next = PlayListController.getInstance().getCurrentPlayList().getCurrentModel();
                        if (current != next) {
                            PlayerFacade.getInstance().play((FeedItemWrapper) next.getSource());
                        }
                    }
                }
            });
        }
    }

    private void onDownloadComplete(int index) {
        notifyMusicAction(index, "download");
    }

    /**
     * Parses a JSON array of songs, builds feed items whose source sheet id is topicId, and adds
     * them both to the topic models and to the playlist with the current refreshId. Malformed JSON
     * is swallowed and nothing changes.
     */
    @JavascriptInterface
    public void appendMusicList(final String songInfoJson, final String pageTitle) {
        try {
            GsonBuilder builder = new GsonBuilder();
            // With this policy a Java field named fooBar is read from the JSON key "foo_bar".
            builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
            Gson gson = builder.create();
            List<SongInfo> songInfos = gson.fromJson(songInfoJson, new TypeToken<List<SongInfo>>() {
            }.getType());
            ArrayList<FeedItemWrapper> mediaList = new ArrayList<>();
            PlaySourceInfo source = new PlaySourceInfo();
            source.setSongSheetType(context.getString(R.string.track_element_song_sheet_type_offical));
            source.setSongSheetId(topicId);
            List<SourceSlot> songs = MediaPool.getInstance().buildFeedItems(pageTitle, source, songInfos, mediaList);
            PlayListController.getInstance().addTopicModels(topicId, songs);
            PlayListController.getInstance().appendModels(refreshId, songs);
            new StringBuilder().append("====appendMusicList pageTitle:").append(pageTitle).append(" refreshId:")
                    .append(refreshId);
        } catch (JsonSyntaxException e) {
        }

    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * Registers a player listener that reports track completion to the page, plus a receiver that
     * forwards notification-bar actions. The null checks make repeated calls from the page
     * harmless.
     */
    @JavascriptInterface
    public void setPlayStatusListener() {
        if (playerListener == null) {
            playerListener = new PlayerListener() {
                @Override
                public void onPlayerEvent(PlayerEvent kyPlayerStatus, String message, Bundle bundle) {
                    switch (kyPlayerStatus) {
                        case COMPLETE:
                            // On completion the controller's next item decides the callback. Its
                            // first element is the next index, reported as "next". When there is
                            // none, "clear" is sent with index -1.
                            Pair complete = PlayListController.getInstance().getNextPlayItem();
                            if (complete != null) {
                                notifyMusicAction((Integer) complete.first, "next");
                            } else {
                                notifyMusicAction(-1, "clear");
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public String getName() {
                    return null;
                }

                @Override
                public void onPlayerMessage(String message) {

                }
            };
            PlayerFacade.getInstance().addListener(playerListener);
        }
        if (notifyReceiver == null) {
            notifyReceiver = new NotifyActionReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction("com.albevo.player.Noti_ACTION_PLAYER");
            // Local broadcasts only, so just this app's senders reach the receiver.
            LocalBroadcastManager.getInstance(context).registerReceiver(notifyReceiver, mFilter);
        }

    }

    /**
     * Example: index 2 and "like" call
     * window.bridge.onMusicAction('{"index":2,"action":"like"}','Title'). The title is escaped for
     * the single-quoted literal; the JSON from JsonObject is inserted as is.
     */
    public void notifyMusicAction(int index, String action) {
        String pageTitle = this.pageTitle;
        JsonObject object = new JsonObject();
        object.addProperty("index", index);
        object.addProperty("action", action);
        String functionName = WebBridge.this.buildJsPrefix("onMusicAction") + "('" + object.toString() + "','" + escapeJs(pageTitle) + "')";
        webView.loadUrl(functionName);
    }

    @JavascriptInterface
    public void showFeedADV2(String json) {
        // Runs only when the host is an Activity; otherwise the call is dropped with no page
        // callback.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> showFeedAd(json));
        }
    }

    private void showFeedAd(String json) {
        // Each dialog event becomes a no-argument page callback: receive, subtitle tap and close.
        new CoinBannerDialog(context).showCoinDialog(json, new CoinBannerDialog.Listener() {
            @Override
            public void onReceive() {
                callJs("onFeedBtnClick");
            }

            @Override
            public void onSubTitleClick() {
                callJs("onFeedSubBtnClick");
            }

            @Override
            public void onClosed() {
                callJs("onCloseFeedAd");
            }
        });
    }

    @JavascriptInterface
    public void showTuiNativeInterstitialAd(int adID, String mId) {
    }

    /**
     * The extras string is parsed here. Invalid JSON is logged and the load continues with null
     * extras. Nothing happens for a non-Activity host.
     */
    @JavascriptInterface
    public void loadInterstitialAd(int groupId, String extras) {
        if ((context instanceof Activity)) {
            AdManager.getInstance().initCombineAds();
            JSONObject extraObject = null;
            try {
                extraObject = new JSONObject(extras);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject finalExtraObject = extraObject;
            MainHandler.handler.post(() -> loadInterstitialAdInternal(groupId, finalExtraObject));
        }
    }

    private void loadInterstitialAdInternal(int groupId, JSONObject extras) {
        // Callback order for a cached interstitial: onRequestSucceed, then pause playback and
        // show. The splash flag stays set while the ad is up. Error, close and skip each clear the
        // flag and resume playback. Every page callback takes "interstitial_ad" as its first
        // argument.
        ad.loader.AdManager.getInstance().adLoader.loadCachedInterstitialAd((Activity) context, groupId, extras, new TypedAdListener() {
            @Override
            public void onAdLoaded(@NonNull InterstitialWrapper<?> result) {
                SplashManager.getInstance().setInsertSplash(true);
                // Example: this becomes window.bridge.onRequestSucceed('interstitial_ad').
                callJsFunction("onRequestSucceed", "interstitial_ad");
                AdPlaybackController.pauseForAd(result.getData(), context);
                result.show((Activity) context, extras, new AdEventListener() {
                    @Override
                    public void onAdError(AdEntry<?> wrapper, String error) {
                        SplashManager.getInstance().setInsertSplash(false);
                        callJsFunction("onAdExposureFailure", "interstitial_ad", error);
                        AdPlaybackController.resumePlayback(context);
                    }

                    @Override
                    public void onAdClosed(AdEntry<?> wrapper) {
                        SplashManager.getInstance().setInsertSplash(false);
                        callJsFunction("onAdClose", "interstitial_ad");
                        AdPlaybackController.resumePlayback(context);
                    }

                    public void onSkip(AdEntry<?> wrapper) {
                        SplashManager.getInstance().setInsertSplash(false);
                        callJsFunction("onAdSkip", "interstitial_ad");
                        AdPlaybackController.resumePlayback(context);
                    }

                    @Override
                    public void onAdExposed(AdEntry<?> wrapper) {
                        callJsFunction("onAdExposure", "interstitial_ad");
                    }

                    @Override
                    public void onAdClicked(AdEntry<?> wrapper) {
                        callJsFunction("onAdClick", "interstitial_ad");
                    }

                    @Override
                    public void onAdLoaded(AdEntry<?> wrapper) {
                    }

                    @Override
                    public void onVideoComplete() {
                    }
                });
            }

            @Override
            public void onError(ApiException exception) {
                callJsFunction("onRequestFailure", "interstitial_ad", exception.getMessage());
            }
        });
    }

    @JavascriptInterface
    public void loadMixInterstitialAd(int groupId, String extras) {
        if ((context instanceof Activity)) {
            AdManager.getInstance().initCombineAds();
            JSONObject extraObject = null;
            try {
                extraObject = new JSONObject(extras);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject finalExtraObject = extraObject;
            MainHandler.handler.post(() -> loadMixInterstitialAdInternal(groupId, finalExtraObject));
        }
    }

    private void loadMixInterstitialAdInternal(int groupId, JSONObject extras) {
        // Same page contract as the cached interstitial but tagged "mix_interstitial_ad". There is
        // no splash flag, exposure is reported from the inner onAdLoaded, and video completion is
        // forwarded.
        ad.loader.AdManager.getInstance().adLoader.loadMixInterstitialAd((Activity) context, groupId, extras, new AdSource() {
            @Override
            public void onAdLoaded(@NonNull ad.presenter.BaseAdPresenter<?> result) {
                callJsFunction("onRequestSucceed", "mix_interstitial_ad");
                AdPlaybackController.pauseForAd(result.getData(), context);
                result.loadAd((Activity) context, extras, new AdListener2() {
                    @Override
                    public void onAdError(AdEntry<?> wrapper, String error) {
                        callJsFunction("onAdExposureFailure", "mix_interstitial_ad", error);
                        AdPlaybackController.resumePlayback(context);
                    }

                    @Override
                    public void onAdClose(AdEntry<?> wrapper) {
                        callJsFunction("onAdClose", "mix_interstitial_ad");
                        AdPlaybackController.resumePlayback(context);
                    }

                    public void onSkip(AdEntry<?> wrapper) {
                        callJsFunction("onAdSkip", "mix_interstitial_ad");
                        AdPlaybackController.resumePlayback(context);
                    }

                    @Override
                    public void onAdLoaded(AdEntry<?> wrapper) {
                        callJsFunction("onAdExposure", "mix_interstitial_ad");
                    }

                    @Override
                    public void onAdClick(AdEntry<?> wrapper) {
                        callJsFunction("onAdClick", "mix_interstitial_ad");
                    }

                    @Override
                    public void onAdDownload(AdEntry<?> wrapper) {
                    }

                    @Override
                    public void onVideoComplete() {
                        callJsFunction("onVideoComplete", "mix_interstitial_ad");
                    }
                });
            }

            @Override
            public void onError(ApiException exception) {
                callJsFunction("onRequestFailure", "mix_interstitial_ad", exception.getMessage());
            }
        });
    }

    @JavascriptInterface
    public void loadRdInterstitialAd(int groupId, String extras) {
        if ((context instanceof Activity)) {
            AdManager.getInstance().initCombineAds();
            JSONObject extraObject = null;
            try {
                extraObject = new JSONObject(extras);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject finalExtraObject = extraObject;
            MainHandler.handler.post(() -> loadRdInterstitialAdInternal(groupId, finalExtraObject));
        }

    }

    private void loadRdInterstitialAdInternal(int groupId, JSONObject extras) {
        // Tagged "rd_interstitial_ad". Unlike the other two loaders it neither pauses nor resumes
        // music. Exposure comes from onExposure, and onShow and video completion are not reported.
        ad.loader.AdManager.getInstance().adLoader.loadRdInterstitialAd((Activity) context, groupId, extras, new SongSheetListView() {
            @Override
            public void onAdLoaded(@NonNull BaseAdPresenter<?> result) {
                callJsFunction("onRequestSucceed", "rd_interstitial_ad");
                result.bind((Activity) context, extras, new ExposureListener() {
                    @Override
                    public void onExposure(AdEntry<?> wrapper) {
                        callJsFunction("onAdExposure", "rd_interstitial_ad");
                    }

                    @Override
                    public void onError(AdEntry<?> wrapper, String error) {
                        callJsFunction("onAdExposureFailure", "rd_interstitial_ad", error);
                    }

                    @Override
                    public void onClick(AdEntry<?> wrapper) {
                        callJsFunction("onAdClick", "rd_interstitial_ad");
                    }

                    @Override
                    public void onClose(AdEntry<?> wrapper) {
                        callJsFunction("onAdClose", "rd_interstitial_ad");
                    }

                    public void onSkip(AdEntry<?> wrapper) {
                        callJsFunction("onAdSkip", "rd_interstitial_ad");
                    }

                    @Override
                    public void onShow(AdEntry<?> wrapper) {
                    }

                    public void onVideoComplete() {
                    }
                });
            }

            @Override
            public void onError(ApiException exception) {
                callJsFunction("onRequestFailure", "rd_interstitial_ad", exception.getMessage());
            }
        });
    }

    @JavascriptInterface
    public void showTuiInterstitialAd(int adID, String mId) {
    }

    /**
     * Lets the host react when the page asks to play or pause the row at a given index. Both are
     * called before the player is touched.
     */
    public interface MusicActionListener {
        void onPlayRequested(int index);

        void onPauseRequested(int index);
    }

    public void setMusicActionListener(MusicActionListener listener) {
        this.musicActionListener = listener;
    }

    /**
     * Set method list
     */
    @JavascriptInterface
    public void setMethodList(String methodList) {
    }

    @JavascriptInterface
    public void showTuiCustomAd(int adID, String mId) {

    }

    /**
     * Load interaction ad
     */
    @JavascriptInterface
    public void loadInteractionAd(String args) {
        // Expects JSON with adSource, adId and an optional extra.mode. One named source uses its
        // own interstitial path; every other value uses the second path, with mode "" when extra
        // is missing. Empty input, bad JSON or a non-Activity host does nothing.
        if (StringUtils.isEmpty(args) || !(context instanceof Activity)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(args);
            String adSource = object.optString("adSource");
            String adId = object.optString("adId");
            InterstitialAdManager adManager = new InterstitialAdManager();
            if (StringUtils.equals(adSource, "gdt")) {
                adManager.showGdtInterstitial((Activity) context, adId);
            } else {
                JSONObject extraObject = object.optJSONObject("extra");
                String mode = extraObject != null ? extraObject.optString("mode") : "";
                adManager.showOceanEngineInterstitial((Activity) context, adId, mode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handle calendar
     */
    @JavascriptInterface
    public void handleCalendar(String json) {
        // Parsed on the bridge thread; the permission request and the insert run on the view
        // thread.
        final CalendarParams params = new Gson().fromJson(json, CalendarParams.class);
        webView.post(() -> addCalendarEvent(params));
    }

    private void addCalendarEvent(CalendarParams params) {
        HashMap<String, CharSequence> titles = new HashMap<>();
        titles.put("android.permission.WRITE_CALENDAR", context.getString(R.string.permission_task_write_calendar));
        // Both calendar permissions are requested, but only the write permission gets a custom
        // title. A denial calls the page's own callback name with a "refuse" result built by
        // CalendarHelper; a grant hands the event to CalendarHelper.
        PermissionActivity.request(context,
                PermissionActivity.PermissionRequest.of(new String[]{"android.permission.WRITE_CALENDAR",
                        "android.permission.READ_CALENDAR"}).setPermissionTitles(titles)
                        .setRemarks(context.getString(R.string.track_remarks_business_calendar))
                        .setOutcome(new PermissionActivity.PermissionOutcome() {
                            @Override
                            public void onDenied() {
                                String js = context.getString(R.string.calendar_callback, params.getCallback(),
                                        CalendarHelper.buildResult("refuse", false, ""));
                                webView.loadUrl(js);
                            }

                            @Override
                            public void onGranted() {
                                CalendarHelper.addEvent(context, webView, params);
                            }
                        }));
    }

    @JavascriptInterface
    public boolean isCalendarEnabled() {
        // True only when both read and write are granted, since adding an event needs both.
        return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CALENDAR") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, "android.permission.READ_CALENDAR") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Load TT feed ad below the web view
     */
    @JavascriptInterface
    public void loadTTFeed(String codeId) {
        // Initialises the ad SDK, then loads the feed ad into the WebView's parent, which must be
        // a FrameLayout. A successful ad is kept so closeTTFeed can destroy it later.
        MainHandler.handler.post(new Runnable() {
            @Override
            public void run() {
                AdSdkInitializer.getInstance().postToutiao(AppContext2.getContext(), "YOUR_TT_APP_ID");
                FrameLayout container = (FrameLayout) webView.getParent();
                FeedAdLoader mAdLoader = new FeedAdLoader(context, codeId);
                mAdLoader.loadAd(webView, container, new FeedAdLoader.AdLoadListener() {
                    @Override
                    public void onLoadSuccess(TTNativeExpressAd mTTAd) {
                        ttFeedAd = mTTAd;
                    }

                    @Override
                    public void onLoadFailed(int code, String message) {

                    }

                    @Override
                    public void onLoadStart() {

                    }
                });
            }
        });
    }

    /**
     * Destroys the ad view, then sets the WebView's bottom margin back to 0 so the page fills the
     * space the ad took. The layout params must be FrameLayout.LayoutParams.
     */
    private void closeTtFeedAd() {
        ttFeedAd.destroy();

        // Remove bottom margin
        FrameLayout.LayoutParams webViewParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
        webViewParams.bottomMargin = 0;
        webView.setLayoutParams(webViewParams);
    }

    /**
     * Close TT feed ad
     */
    @JavascriptInterface
    public void closeTTFeed() {
        if (ttFeedAd != null) {
            MainHandler.handler.post(() -> closeTtFeedAd());
        }
    }

    /**
     * Close web page
     */
    @JavascriptInterface
    public void closeWebView() {
        // Inside the dedicated web or topic activity the page always closes its activity. In other
        // hosts it does so only when the WebView's tag equals NEED_CLOSE, and a missing or
        // non-String tag leaves the page open.
        if (context instanceof WebActivity || context instanceof TopicDetailActivity) {
            ((Activity) context).finish();
        } else {
            if (webView == null || !(webView.getTag() instanceof String)) {
                return;
            }
            String tag = (String) webView.getTag();
            if (NEED_CLOSE.equals(tag)) {
                ((Activity) context).finish();
            }
        }
    }

    @JavascriptInterface
    public void shareTo(String jsonStr) {
        // Parsing the JSON and showing the share UI are left to WebActionHelper.
        WebActionHelper.shareFromJson(context, jsonStr);
    }

    @JavascriptInterface
    public String signContent(String content) {
        // Returns SignHelper's signature of the content. A null or empty signature is replaced by
        // a fixed three-letter string, so the page always gets a non-empty value.
        String signature = SignHelper.sign(content);
        if (StringUtils.isEmpty(signature)) {
            signature = "abc";
        }
        return signature;
    }

    @JavascriptInterface
    public void configShareData(final String shareConfig) {
        webView.post(() -> prepareShareObject(shareConfig));
    }

    /**
     * Reads playUrl, title, thumb and desc, using "" for missing keys as org.json's optString
     * does. Invalid JSON keeps the previous share object.
     */
    private void prepareShareObject(String shareConfig) {
        try {
            JSONObject object = new JSONObject(shareConfig);
            UMWeb web = new UMWeb(object.optString("playUrl"));
            web.setTitle(object.optString("title"));
            web.setThumb(new UMImage(context, object.optString("thumb")));
            web.setDescription(object.optString("desc"));
            setShareObject(web);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openShare(String json) {
        // Shows the share panel with only QQ and WeChat as targets, using title, desc, url and
        // thumb from the JSON. Empty input is ignored, and the host context is cast to Activity.
        if (StringUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            String title = jsonObject.optString("title");
            String desc = jsonObject.optString("desc");
            String url = jsonObject.optString("url");
            String iconUrl = jsonObject.optString("thumb");
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setThumb(new UMImage(context, iconUrl));
            web.setDescription(desc);

            UmengManager.getInstance().newShareAction((android.app.Activity) context).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                    .open();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void playMusic() {
        // playMusic and pauseMusic toggle only when the state differs, so repeating either call
        // leaves the player as requested instead of flipping it.
        MainHandler.handler.post(() -> playMusicIfPaused());
    }

    @JavascriptInterface
    public void pauseMusic() {
        MainHandler.handler.post(() -> pauseMusicIfPlaying());
    }

    private static void pauseMusicIfPlaying() {
        if (PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
        }
    }

    private static void playMusicIfPaused() {
        if (!PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
        }
    }

    @JavascriptInterface
    public void doCatPet(final boolean isOpenCatPet) {
        new StringBuilder().append(" isOpenCatPet = ").append(isOpenCatPet);
        MainHandler.handler.post(new Runnable() {
            @Override
            public void run() {
                // The flag from the page is passed as is: true shows the desktop pet, false hides
                // it.
                DesktopPetManager.INSTANCE.toggleVisible(isOpenCatPet);
            }
        });
    }

    @JavascriptInterface
    public String getDisplayCutouts() {
        // Returns the cutout rectangles the host supplied through setDisplayCutoutList as JSON, or
        // "" when none were set or the list is empty.
        if (ListUtils.isNotEmpty(displayCutouts)) {
            return JsonUtils.toJson(displayCutouts);
        }
        return "";
    }

    /**
     * Open system vibration, -1 cancels vibration
     */
    @JavascriptInterface
    public void openVibration(long vibrateTimeMS) {
        // -1 cancels any running vibration. Any other value is the duration in milliseconds, for
        // example 200 vibrates for 0.2 s. Devices without a vibrator ignore both.
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }

        if (vibrateTimeMS == -1) {
            // Close vibration
            if (vibrator.hasVibrator()) {
                vibrator.cancel();
            }
        } else {
            if (vibrator.hasVibrator()) {
                vibrator.vibrate(vibrateTimeMS);
            }
        }
    }

    @JavascriptInterface
    public void onRefresh(String refreshType) {
        // Forwarded to the host as is. RefreshListener.REFRESH_START is one of the type values the
        // listener can expect.
        if (refreshListener != null) {
            refreshListener.onRefreshRequested(refreshType);
        }
    }

    /**
     * Replaces the topic's song models with the parsed list, draws a new refreshId and remembers
     * the page title. Later appendMusicList calls then extend this list, not an earlier one.
     * Malformed JSON changes nothing.
     */
    @JavascriptInterface
    public void initMusicList(final String songInfoJson, final String pageTitle) {
        try {
            GsonBuilder builder = new GsonBuilder();
            builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
            Gson gson = builder.create();
            List<SongInfo> songInfos = gson.fromJson(songInfoJson, new TypeToken<List<SongInfo>>() {
            }.getType());
            ArrayList<FeedItemWrapper> mediaList = new ArrayList<>();
            PlaySourceInfo source = new PlaySourceInfo();
            source.setSongSheetType(context.getString(R.string.track_element_song_sheet_type_offical));
            source.setSongSheetId(topicId);
            List<SourceSlot> songs = MediaPool.getInstance().buildFeedItems(pageTitle, source, songInfos, mediaList);

            // Each init gets a distinct id, so after two inits appends and plays refer to the
            // second list only.
            refreshId = String.valueOf(PlayCounter.getInstance().nextId());
            this.pageTitle = pageTitle;
            PlayListController.getInstance().putTopicModels(topicId, songs);
            new StringBuilder().append("====initMusicList pageTitle:").append(pageTitle).append(" refreshId:").append(refreshId);
        } catch (JsonSyntaxException e) {
        }
    }


    /**
     * Load incentive video
     */
    @JavascriptInterface
    public void loadMediationAd(final int groupId, final String extras) {
        // adReady is reset before posting, so a skip from an earlier ad cannot turn this ad's
        // unverified finish into a jump.
        AdManager.getInstance().initCombineAds();
        adReady = false;
        MainHandler.handler.post(() -> loadMediationAdInternal(groupId, extras));
    }

    private void loadMediationAdInternal(int groupId, String extras) {
        // The host context is cast to Activity without a check, unlike the other ad loaders.
        VideoMixHelper helper = new VideoMixHelper((Activity) context, loading -> onLoadingChanged(loading));
        AdConfigModel config = new AdConfigModel();
        config.setAdGroupId(groupId);
        config.setParamExt(extras);
        helper.setRewardCallbackWrapper(new VideoMixHelper.WatchVideoCallback() {
            @Override
            public void onFinish(boolean isVerified, boolean isError) {
                // A verified finish reports play end. An unverified finish reports a jump only
                // after onSkip set adReady, and otherwise reports nothing. Load or show errors go
                // through onError as play failed.
                if (isVerified) {
                    notifyRewardVideoPlayEnd();
                } else if (adReady) {
                    notifyRewardVideoJump();
                }
            }

            @Override
            public void onError(@Nullable String message) {
                Logger.e(TAG, "WebBridge loadMediationAd failed:" + message);
                notifyRewardVideoPlayFailed();
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onSkip() {
                adReady = true;
            }

            @Override
            public void onVerify(boolean isVerified) {
            }

            @Override
            public void onAdClick() {
            }
        });
        helper.requestVideo(config, "", "", "", "", true);
    }

    private static void onLoadingChanged(boolean loading) {
    }

    @JavascriptInterface
    public void rechargeStatus(boolean status) {
        new StringBuilder().append("rechargeStatus: ").append(status);
    }

    @JavascriptInterface
    public void preLoadTTFeedAd(final String adId, final boolean isTemplate) {
        MainHandler.handler.post(() -> preloadFeedAd(adId, isTemplate));
    }

    /**
     * Passes the id and template flag to the provider registry's showRewardAd on the main thread.
     */
    private void preloadFeedAd(String adId, boolean isTemplate) {
        AdProviderRegistry.getInstance().showRewardAd((Activity) context, adId, isTemplate);
    }

    @JavascriptInterface
    public void doPreloadAd(int groupId) {
        // Preloading needs an Activity; any other host only logs an error.
        if (context instanceof Activity) {
            MainHandler.handler.post(() -> preloadAdInternal(groupId));
        } else {
            Logger.e(TAG, "context is not instance of activity");
        }
    }

    private void preloadAdInternal(int groupId) {
        ad.loader.AdManager.getInstance().preloadAd((Activity) context, groupId);
    }

    @JavascriptInterface
    public String getApiVersionName() {
        // The API version comes from ChannelStore.resolveChannel, while getVersionName returns
        // ChannelStore.getChannel.
        return ChannelStore.resolveChannel();
    }

    @JavascriptInterface
    public String getVersionName() {
        return ChannelStore.getChannel();
    }

    @JavascriptInterface
    public String getKyUnionId() {
        return KyIdManager.getInstance().getKyId();
    }

    @JavascriptInterface
    public String getAppName() {
        // Fixed app name, the same value buildUserInfoJson sends as "app-name".
        return "kuaiyinfm";
    }

    @JavascriptInterface
    public String getMeiQiaJson() {
        return WebActionHelper.getMeiQiaJson2().toString();
    }

    /**
     * Get user info
     */
    @JavascriptInterface
    public String getUserInfo() {
        return buildUserInfoJson(context);
    }

    /**
     * Build user info
     */
    private static String buildUserInfoJson(Context context) {
        // Starts from the account's user map when logged in, or an empty map otherwise. Request
        // headers and device fields are then added over it, so on a shared key the later value
        // wins. For example, an account "device-id" entry is replaced by the header value.
        Map<String, String> infoMap;

        int loginType = AccountManager.getInstance2().getLoginType();
        if (loginType == LoginType.TYPE_NONE) {
            infoMap = new HashMap<>();
        } else {
            infoMap = AccountManager.getInstance2().toUserInfoMap();
        }
        Map<String, String> headers = buildRequestHeaders();
        infoMap.putAll(headers);

        infoMap.put("sa_device_id", DeviceInfo.getAndroidId());
        infoMap.put("oaid", PersistentManager.getInstance().get(AppConfigPersistent.class).getUmOaid());
        infoMap.put("osversion", "" + Build.VERSION.SDK_INT);
        infoMap.put("imei", DeviceInfo.getImei(context));
        infoMap.put("vipEntrance",
                PersistentManager.getInstance().get(VipPreferences.class).isVip() ? "1" : "0");
        // First-install time as stored in AppConfigPersistent, passed through unformatted.
        infoMap.put("device_new_time",
                PersistentManager.getInstance().get(AppConfigPersistent.class).getFirstInstallDateTime());
        infoMap.put("app-name", "kuaiyinfm");

        return JsonUtils.toJson(infoMap);
    }

    /**
     * Append device information on top of a URL
     *
     * @param context Android context
     * @param url URL of the target page
     * @return Original URL with device info appended
     */
    public static String addClientParamIfWhitelisted(Context context, String url) {
        // Only hosts on the whitelist get the client info. An existing client value is replaced;
        // otherwise a client parameter is added. A malformed URL or a host not on the list is
        // returned unchanged.
        try {
            String host = new URL(url).getHost();

            // Remote config
            List<String> whiteList = MiscConfigManager.getInstance().getServerRenderUrlList();
            // Hardcoded whitelist
            if (whiteList == null || whiteList.isEmpty()) {
                // Used when the remote list is null or empty, so the bridge still recognises the
                // two render hosts.
                whiteList = new ArrayList<String>() {
                    {
                        add("render-dev.example");
                        add("render.example");
                    }
                };
            }

            if (StringUtils.isNotEmpty(host) && whiteList.contains(host)) {
                if (url.contains("client=")) {
                    // 7 is the length of "client=". The value runs up to the next "&". Example:
                    // "...?a=1&client=old&b=2" yields "old", and "client=old" is replaced with the
                    // user info JSON.
                    String originClient = url.substring(url.indexOf("client=") + 7).split("&")[0];
                    url = url.replace("client=" + originClient, "client=" + buildUserInfoJson(context));
                } else {
                    url = appendClientParam(context, url);
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

    private static String appendClientParam(Context context, String url) {
        if (StringUtils.isNotEmpty(url)) {
            if (url.contains("?")) {
                url += "&client=" + buildUserInfoJson(context);
            } else {
                url += "?client=" + buildUserInfoJson(context);
            }
        }
        return url;
    }

    /**
     * Device and app fields added to the user info JSON, keyed by header-style names.
     */
    private static Map<String, String> buildRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Fixed to Android
        headers.put("platform", "Android");
        headers.put("client-v", ChannelStore.resolveChannel());
        headers.put("app-v", ChannelStore.getChannel());
        headers.put("utm-source", ChannelUtils.getUtmSource(AppContext2.getContext()));
        headers.put("device-id", DeviceInfo.getAndroidId());
        headers.put("platform-v", Build.VERSION.RELEASE);
        headers.put("platform-brand", Build.BRAND);
        headers.put("platform-model", Build.MODEL);
        headers.put("ky_union_id", KyIdManager.getInstance().getKyId());
        return headers;
    }

    /**
     * Properties must be a JSON object string. Invalid JSON drops the event silently.
     */
    @JavascriptInterface
    public void UTrack(String eventsName, String properties) {
        try {
            JSONObject jsonObject = new JSONObject(properties);
            UmengManager.getInstance().getAnalytics().onEvent(eventsName, jsonToMap(jsonObject));
            new StringBuilder().append("=======eventName :").append(eventsName).append(" paramJson:").append(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * Copies only the top level: nested objects and arrays stay as org.json values in the map. A
     * null object gives an empty map.
     */
    private HashMap<String, Object> jsonToMap(JSONObject jsonObject) {
        HashMap<String, Object> map = new HashMap<>();
        if (jsonObject == null) {
            return map;
        }
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, jsonObject.opt(key));
        }
        return map;
    }

    @JavascriptInterface
    public void trackSongShow(String jsonISongInfo, String pageTitle) {
        // A null song payload is ignored; otherwise it is parsed as a MusicItem and recorded as a
        // show event with the page title.
        if (jsonISongInfo == null) {
            return;
        }
        TrackHelper.trackMusicShow(JsonUtils.fromJson(jsonISongInfo, MusicItem.class), pageTitle);
    }

    @JavascriptInterface
    public void toast(String content) {
        ToastUtils.show(context, content);
    }

    @JavascriptInterface
    public void launchAppDetailsSettings() {
        // Posted to the view thread because it starts the system settings screen.
        webView.post(PermissionUtils::openAppDetailsSettings);
    }

    @JavascriptInterface
    public boolean isPlaying() {
        return PlayerFacade.getInstance().isPlaying();
    }

    @JavascriptInterface
    public boolean isMusicPlaying() {
        // Same result as isPlaying; both names are exposed so the page can use either.
        return PlayerFacade.getInstance().isPlaying();
    }

    @JavascriptInterface
    public int isNotificationEnabled(String channelId) {
        // Returns the helper's integer channel state rather than a boolean.
        return NotificationSettingsHelper.getChannelState(context, channelId);
    }

    @JavascriptInterface
    public void openNotification(final int importance, String channelId) {
        NotificationSettingsHelper.openNotificationSettings(context, channelId);
    }

    /**
     * Refresh the token natively, then notify the bridge listener when done
     */
    @JavascriptInterface
    public void refreshToken() {
        // For normal and third-party logins the token is refreshed on the worker pool, then
        // kyBridge.onRefreshComplete fires. Any other login type does nothing and sends no
        // completion.
        int loginType = AccountManager.getInstance2().getLoginType();
        switch (loginType) {
            case LoginType.TYPE_NORMAL:
                refreshTokenInternal();
                break;
            case LoginType.TYPE_THIRD_PARTY:
                MainHandler.handler.post(() -> refreshTokenAsync());
                break;
            default:
                break;
        }
    }

    private void refreshTokenInternal() {
        MainHandler.handler.post(() -> refreshLoginTokenAsync());
    }

    /**
     * The network refresh runs off the main thread, and the completion callback runs when the
     * task's result is delivered.
     */
    private void refreshLoginTokenAsync() {
        WorkPoolAgent.getInstance().task(() -> refreshLoginTokenTask())
                .result(result -> onLoginTokenRefreshed(result)).apply();
    }

    private static Void refreshLoginTokenTask() {
        AccountTokenManager.getInstance().refreshLoginToken();
        return null;
    }

    /**
     * No completion is sent when the host never set a RefreshCallback.
     */
    private void onLoginTokenRefreshed(Void result) {
        if (kyBridge != null) {
            kyBridge.onRefreshComplete();
        }
    }

    private void refreshTokenAsync() {
        WorkPoolAgent.getInstance().task(() -> refreshServerDataTask())
                .result(result -> onServerDataRefreshed(result)).apply();
    }

    private static Void refreshServerDataTask() {
        AccountTokenManager.getInstance().refreshLoginToken();
        return null;
    }

    private void onServerDataRefreshed(Void result) {
        if (kyBridge != null) {
            kyBridge.onRefreshComplete();
        }
    }

    /**
     * For normal logins the page's tokens are saved for the current uid on the worker pool. For
     * third-party logins the passed tokens are ignored and a native refresh runs on the main
     * handler. Neither path notifies kyBridge.
     */
    @JavascriptInterface
    public void refreshTokenByH5(final String accessToken, final String refreshToken) {
        int loginType = AccountManager.getInstance2().getLoginType();
        switch (loginType) {
            case LoginType.TYPE_NORMAL:
                MainHandler.handler.post(() -> saveTokenAsync(accessToken, refreshToken));
                break;
            case LoginType.TYPE_THIRD_PARTY:
                MainHandler.handler.post(() -> refreshServerDataDirect());
                break;
            default:
                break;
        }
    }

    private void saveTokenAsync(String accessToken, String refreshToken) {
        WorkPoolAgent.getInstance().task(() -> saveTokens(accessToken, refreshToken))
                .result(result -> onTokenSaved(accessToken, result)).apply();
    }

    /**
     * Tokens are stored under whatever uid is current when the task runs.
     */
    private static Void saveTokens(String accessToken, String refreshToken) {
        String uid = AccountManager.getInstance2().getUid();
        AccountManager.getInstance2().saveTokens(uid, accessToken, refreshToken);
        return null;
    }

    private void onTokenSaved(String accessToken, Void result) {
    }

    private static void refreshServerDataDirect() {
        AccountTokenManager.getInstance().refreshLoginToken();
    }

    /**
     * Forwards the broadcast's "action" extra to the page with the current queue's play index.
     * Nothing is sent when there is no current queue.
     */
    public class NotifyActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getStringExtra("action");
                MusicQueue queue = PlayListController.getInstance().getCurrentPlayList();
                if (queue != null) {
                    notifyMusicAction(queue.getPlayIndex(), action);
                }
            }
        }
    }

    /**
     * Returns the current grant state at once. If the permission is missing and request is true,
     * it also starts an asynchronous request. For runtime permissions the outcome arrives later
     * through onPermissionSetting with status 1 for granted or 2 for denied. Empty names return
     * false.
     */
    @JavascriptInterface
    public boolean checkPermission(String permission, String des, boolean request) {
        if (StringUtils.isEmpty(permission)) {
            return false;
        }
        if (StringUtils.equals(CAN_DRAW_OVERLAYS, permission.trim())) {
            boolean has = true;
            // Before Android 6.0 overlay drawing needs no grant, so it counts as held.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Android 6.0 以上
                has = Settings.canDrawOverlays(AppContext2.getContext());
            }
            if (!has && request) {
                MainHandler.handler.post(() -> requestOverlayPermission(permission));
            }
            return has;
        } else {
            boolean has = ContextCompat.checkSelfPermission(AppContext2.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
            if (!has && request) {
                MainHandler.handler.post(() -> requestPermissionAction(permission, des));
            }
            return has;
        }
    }

    private void requestOverlayPermission(String permission) {
        openOverlaySettings(permission);
    }

    private void requestPermissionAction(String permission, String desc) {
        requestPermissionDialog(permission, desc);
    }

    /**
     * From an Activity the overlay settings screen opens for result with request code 103, so the
     * host can react on return. From any other context NEW_TASK is required to start an activity.
     */
    private void openOverlaySettings(String permission) {
        if (context == null) {
            return;
        }
        // Open setting for "Allow display over other apps"
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.putExtra("key_permission_type", permission);
        intent.setData(Uri.parse("package:" + AppContext2.getContext().getPackageName()));

        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 103);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Needs an Activity host. A non-empty description becomes this permission's title in the
     * request UI.
     */
    private void requestPermissionDialog(String permission, String desc) {
        if (!(context instanceof Activity)) {
            return;
        }

        HashMap<String, CharSequence> titles = new HashMap<>();
        if (StringUtils.isNotEmpty(desc)) {
            titles.put(permission, desc);
        }

        PermissionActivity.request(context, PermissionActivity.PermissionRequest.of(new String[]{permission})
                .setPermissionTitles(titles).setOutcome(new PermissionActivity.PermissionOutcome() {
                    @Override
                    public void onDenied() {
                        notifyPermissionResult(permission, 2);
                    }

                    @Override
                    public void onGranted() {
                        notifyPermissionResult(permission, 1);
                    }
                }));

    }

    /**
     * Example: ("android.permission.CAMERA", 1) calls
     * window.bridge.onPermissionSetting('{"type":"android.permission.CAMERA","status":1}').
     */
    public void notifyPermissionResult(String type, int status) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", type);
            object.put("status", status);
            String result = object.toString();
            String functionName = buildJsPrefix("onPermissionSetting") + "('" + result + "')";
            new StringBuilder().append(" re = ").append(result);
            webView.loadUrl(functionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Execute JS
     */
    private void callJsFunction(String methodName, String... params) {
        // Example: params ("a","b") build "('a','b','" in the loop. Deleting the last three
        // characters "','" leaves "('a','b", and the closing "')" completes "('a','b')". A null
        // param is appended as the text "null".
        if (ListUtils.isNotEmpty(params)) {
            StringBuilder param = new StringBuilder();
            param.append("('");
            for (String p : params) {
                param.append(escapeJs(p)).append("','");
            }
            param.delete(param.length() - 3, param.length());
            param.append("')");
            webView.loadUrl(WebBridge.this.buildJsPrefix(methodName) + param.toString());
        } else {
            webView.loadUrl(WebBridge.this.buildJsPrefix(methodName) + "()");
        }
    }

    /**
     * Escape a value placed inside a single-quoted JS string literal
     */
    private static String escapeJs(String value) {
        // Backslashes are escaped first so the backslashes added for quotes and line breaks are
        // not doubled. Example: it's becomes it\'s.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    private void callJs(String methodName) {
        webView.loadUrl(buildJsPrefix(methodName) + "()");
    }

    private String buildJsPrefix(String methodName) {
        // Example: "onShow" gives "javascript:window.bridge.onShow instanceof Function &&
        // window.bridge.onShow", and callers append the argument list. A page without that handler
        // evaluates to false instead of throwing.
        return "javascript:window.bridge." + methodName + " instanceof Function && window.bridge." + methodName;
    }

    // ===================================================================
    // Callback to web
    // ===================================================================
    public void notifyShow() {
        // Host lifecycle hooks: the page is told when it becomes visible or hidden, or when a page
        // event happens.
        callJs("onShow");
    }

    public void notifyHidden() {
        callJs("onHidden");
    }

    public void dispatchPageEvent() {
        callJs("onPageEvent");
    }

    public void notifyBindWeChatAccount() {
        callJs("onBindWeChatAccount");
    }

    /**
     * Called with the LiveMirror payload once registerCongratsCallback is active. The string is
     * placed unchanged inside the single-quoted argument.
     */
    public void onCongratsPopup(String requestJson) {
        String functionName = WebBridge.this.buildJsPrefix("onCongratulationsPopWindow") + "('" + requestJson + "')";
        webView.loadUrl(functionName);
    }

    public void notifyRewardVideoPlayFailed() {
        callJs("onRewardVideoPlayFailed");
    }

    public void notifyRewardVideoPlayEnd() {
        callJs("onRewardVideoPlayEnd");
    }

    public void notifyRewardVideoJump() {
        callJs("onRewardVideoJump");
    }

    /**
     * The host receives page refresh requests through onRefresh and can read the current listener
     * back with the getter.
     */
    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public RefreshListener getRefreshListener() {
        return refreshListener;
    }

    /**
     * The loading dialog shows when auth starts and closes on cancel, failure, toast, hide or
     * result. On auth success LoginPresenter logs in with the strategy and id. An enabled result
     * counts as an existing user: the activity finishes. Otherwise the page is told to bind.
     */
    private void showWeChatBind(final FragmentActivity activity) {
        final LoadingDialog loading = new LoadingDialog(activity);
        loading.setLoadingText(activity.getString(R.string.bing_wx));
        new WeChatLoginSolution(activity).login(new WeChatLoginListener() {
            @Override
            public void onAuthCancel() {
                loading.dismiss();
            }

            @Override
            public void onAuthFailed() {
                loading.dismiss();
            }

            @Override
            public void onAuthStart(String authCode) {
                loading.show();
            }

            @Override
            public void onAuthSuccess(String strategy, String id) {
                new LoginPresenter(new ViewCallback() {
                    @Override
                    public void showError(String message) {
                        new ErrorDialog(activity, message).display();
                    }

                    @Override
                    public void showToast(String toast) {
                        loading.dismiss();
                    }

                    @Override
                    public void showDialog(MediaInfo result) {
                        loading.dismiss();
                        // User fields are reset and user_login is posted before branching, so both
                        // outcomes see a refreshed login state.
                        AccountManager.getInstance2().resetUserFields();
                        LiveMirror.getInstance().postValue("user_login", true);
                        if (result.isEnabled()) {
                            LiveMirror.getInstance().postValue("redNewIsOldUser", true);
                            activity.finish();
                        } else {
                            notifyBindWeChatAccount();
                        }
                    }

                    @Override
                    public void hideLoading() {
                        loading.dismiss();
                    }
                }).login(strategy, id);
            }
        });
    }

    /**
     * Only an intent carrying the old-user flag finishes the activity. A null intent, as from the
     * third-party save path, always notifies the page.
     */
    private void handleLoginResult(FragmentActivity activity, Intent data) {
        if (data != null && data.getBooleanExtra(IS_OLD_USER, false)) {
            // Old user finish self and update old users info in mine fragment
            LiveMirror.getInstance().postValue("redNewIsOldUser", true);
            activity.finish();
        } else {
            // New user notify H5 bind new WeChat account
            notifyBindWeChatAccount();
        }
    }

    @JavascriptInterface
    public void openNativePage(String routerUrl) {
        if (context == null) {
            return;
        }
        routerUrl = routerUrl.replace("albevo:/", "");
        // Only the listed extract routes with a non-empty h5_callback parameter subscribe to the
        // publish result, so the page hears when the work is published.
        if ((routerUrl.startsWith("/extract/atlas/audio") || routerUrl.startsWith("/extract/local/audio")
                || routerUrl.startsWith("/extract/local/video") || routerUrl.startsWith("/extract/online")
                || routerUrl.startsWith("/extract/acapella"))
                && StringUtils.isNotEmpty(Uri.parse(routerUrl).getQueryParameter("h5_callback"))) {
            // Subscription is posted to the main handler, so it is added after this bridge-thread
            // call returns.
            MainHandler.post(this::subscribePublishResult);
        }
        UrlRouter.open(context, routerUrl);
    }

    private void subscribePublishResult() {
        LiveMirror.getInstance().observe("publish_work_success", PublishWorkResult.class, publishObserver);
    }

    /**
     * Open the upload tools dialog for the given topic
     *
     * @param topicStr   topic info JSON
     */
    @JavascriptInterface
    public void uploadOpus(final String topicStr) {
        // Build topic info
        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        Gson gson = builder.create();
        // Keys are read in snake_case. A null result or an empty topic id stops before any
        // routing.
        ShareTopicInfo topicInfo = gson.fromJson(topicStr, ShareTopicInfo.class);

        if (topicInfo == null || StringUtils.isEmpty(topicInfo.getTopicId())) {
            return;
        }
        // Opens the tools dialog with the topic attached. A publish result is subscribed only when
        // the topic carries an H5 callback.
        RouteBuilder routeBuilder = new RouteBuilder(context, "/dialog/tools");
        routeBuilder.withObject("upload_opus", topicInfo);
        UrlRouter.route(routeBuilder);

        if (StringUtils.isNotEmpty(topicInfo.getH5Callback())) {
            MainHandler.post(this::subscribeWorkPublish);
        }
    }

    private void subscribeWorkPublish() {
        LiveMirror.getInstance().observe("publish_work_success", PublishWorkResult.class, publishObserver);
    }

    /**
     * Acts only once: it removes itself before handling, so each subscription delivers one result.
     * The result's action is the page function to call. Example: "onUploaded" calls
     * window.bridge.onUploaded(), while "only_finish" calls nothing.
     */
    Observer<PublishWorkResult> publishObserver = new Observer<PublishWorkResult>() {
        @Override
        public void onChanged(PublishWorkResult h5UploadResult) {
            LiveMirror.getInstance().removeObserver("publish_work_success", this);

            if (webView == null) {
                return;
            }
            String action = h5UploadResult.getAction();
            if (!"only_finish".equals(action)) {
                callJs(action);
            }
        }
    };

    /**
     * One instance is kept so handlePayUrl and releaseListeners can remove it under whatever event
     * name it was added with.
     */
    private final Observer<EventNames.ResultInfo> payObserver = result -> {
        handlePayResult(result);
    };

    /**
     * Handle payment results
     */
    private void handlePayResult(EventNames.ResultInfo result) {
        // Arguments sent: the event name, "200" for success or "400" otherwise, then message,
        // order id and source.
        callJsFunction("onPayResult", payEvent, result.success ? "200" : "400", result.message, result.orderId,
                result.source);
    }

    /**
     * Acts only on URLs containing "/pay". It removes the observer from the previous event, stores
     * the new "event" query value and registers under it. Both steps are posted to the main
     * handler in that order.
     */
    public void handlePayUrl(String pay, Uri uri) {
        if (StringUtils.isEmpty(pay) || !pay.contains("/pay")) {
            return;
        }

        // Remove old payment event
        if (StringUtils.isNotEmpty(payEvent)) {
            String oldEvent = payEvent;
            MainHandler.post(() -> unregisterPayObserver(oldEvent));
        }

        // Register new payment event
        payEvent = uri.getQueryParameter("event");
        if (StringUtils.isNotEmpty(payEvent)) {
            MainHandler.post(() -> registerPayObserver());
        }
    }

    private void unregisterPayObserver(String event) {
        LiveMirror.getInstance().removeObserver(event, payObserver);
    }

    private void registerPayObserver() {
        // Reads payEvent when the posted task runs, not when it was posted.
        LiveMirror.getInstance().observe(payEvent, EventNames.ResultInfo.class, payObserver);
    }

    private String payEvent;

    /**
     * Posted to the main handler. The registration removes the observer before adding it, so
     * repeated calls leave exactly one registration.
     */
    public void scheduleCongratsCallback() {
        MainHandler.post(() -> registerCongratsCallback());
    }

    private void registerCongratsCallback() {
        LiveMirror.getInstance().removeObserver("CongratulationsPopWindowH5Callback", congratsObserver);
        LiveMirror.getInstance().observe("CongratulationsPopWindowH5Callback", String.class, congratsObserver);
    }

    /**
     * Removes the congratulation, publish and pay observers, detaches the player listener and
     * receiver if created, and drops the topic's playlist models. payEvent is cleared so a later
     * pay URL starts fresh.
     */
    public void releaseListeners() {
        LiveMirror.getInstance().removeObserver("CongratulationsPopWindowH5Callback", congratsObserver);
        LiveMirror.getInstance().removeObserver("publish_work_success", publishObserver);
        if (playerListener != null) {
            PlayerFacade.getInstance().removeListener(playerListener);
        }
        if (notifyReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(notifyReceiver);
        }
        if (StringUtils.isNotEmpty(topicId)) {
            PlayListController.getInstance().removeTopicModels(topicId);
        }
        if (StringUtils.isNotEmpty(payEvent)) {
            LiveMirror.getInstance().removeObserver(payEvent, payObserver);
            payEvent = null;
        }
    }

    /**
     * Receives the refresh type string the page passes to onRefresh.
     */
    public interface RefreshListener {
        String REFRESH_START = "refresh_start";

        void onRefreshRequested(String type);
    }

    /**
     * Source-only retention, so the marker is not kept in class files and cannot be read by
     * reflection at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceRetainedMarker {

    }

    /**
     * Completion signal for the native token refresh in refreshToken, set through setKyBridge.
     */
    public interface RefreshCallback {
        void onRefreshComplete();
    }

    public void notifyMonitorTask(String taskId, int hasReadCount) {
        // Example: ("t1", 3) calls window.bridge.onMonitorUrlTask('t1','3'). The count is passed
        // as a string.
        String functionName = WebBridge.this.buildJsPrefix("onMonitorUrlTask") + "('" + taskId + "','" + hasReadCount + "')";
        webView.loadUrl(functionName);
    }

    public void setKyBridge(RefreshCallback mKyBridge) {
        this.kyBridge = mKyBridge;
    }

    // ===================================================================
    // Getters / Setters
    // ===================================================================

    public List<Rect> getDisplayCutoutList() {
        return displayCutouts;
    }

    /**
     * Read by getDisplayCutouts, which the page calls to learn where cutouts sit.
     */
    public void setDisplayCutoutList(List<Rect> cutouts) {
        this.displayCutouts = cutouts;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public void setTitleBar(TitleBar mTitle) {
        this.titleBar = mTitle;
    }

    public void setShareObject(UMWeb shareObject) {
        this.shareObject = shareObject;
    }

}
