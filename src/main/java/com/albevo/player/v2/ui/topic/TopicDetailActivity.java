/*
 * Shows a topic's web page in a WebView and keeps that page told about playback. The topic id from
 * the start intent builds the page URL and is handed to a WebBridge exposed to the page's scripts.
 * The same id selects the topic's list in the play-list controller. Player status changes and
 * local broadcasts on ACTION_PLAYER become an index and an action word, which onPlayAction passes
 * to the page through the bridge. Play and pause requests refresh the global play view.
 */
package com.albevo.player.v2.ui.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.model.SourceSlot;
import app.tagdetail.presenter.TagDetailPresenter;
import app.tagdetail.presenter.TagDetailView;

import com.albevo.fm.R;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.common.manager.block.BlockManager;
import com.albevo.player.v2.third.track.PageName;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.helper.PlayViewHelper;
import com.albevo.player.v2.widget.playview.GlobalPlayViewHelper;
import com.albevo.player.v2.widget.webview.WebViewWrap;
import com.albevo.player.v3.datasource.servers.config.HostConfig;
import com.albevo.player.v3.datasource.servers.config.SchemeConfig;
import com.albevo.player.web.WebBridge;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import media.player.PlayerEvent;

import router.Route;

import util.ListUtils;
import util.StringUtils;

import java.util.List;

@PageName(name = "话题页")
@Route(locations = "/topicDetail")
public class TopicDetailActivity extends BaseActivity implements TagDetailView,
        WebBridge.MusicActionListener, PlayViewHelper.PlayActionCallback,
        WebViewWrap.WebViewLoadListener {

    private static final String TAG = "TopicDetailActivity";
    /**
     * The numeric topic id is appended directly to this path on the app's H5 host.
     */
    private static final String TOPIC_PATH = "/topic?topicId=";
    /**
     * Local broadcast action; its "action" extra is forwarded to the page together with the
     * current play index.
     */
    public static final String ACTION_PLAYER = "com.albevo.player.Noti_ACTION_PLAYER";
    public static final String EXTRA_ID = "ID";
    private static final String EXTRA_ID_STRING = "id";
    private WebBridge webBridge;
    private String topicId;
    private NotifyActionReceiver actionReceiver;

    /**
     * The id is stored as an int under EXTRA_ID, which initWebView reads back.
     */
    public static Intent getStartIntent(Context context, int topicID) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(EXTRA_ID, topicID);
        return intent;
    }

    @Override
    public void onLoadError() {

    }

    private void initWebView() {
        // -1 is used when no int id was passed, and a non-empty string "id" extra overrides the
        // int one.
        int id = getIntent().getIntExtra(EXTRA_ID, -1);
        String idString = getIntent().getStringExtra(EXTRA_ID_STRING);
        if (StringUtils.isNotEmpty(idString)) {
            id = StringUtils.parseInt(idString, 0);
        }
        // With topic id 42 the URL ends in "/topic?topicId=42", after the CDN scheme and H5 host
        // taken from config.
        String url = SchemeConfig.getInstance().getCdnScheme() + "://" + HostConfig.getInstance().getH5Host() + TOPIC_PATH + id;

        WebViewWrap webViewWrap = WebViewWrap.create((FrameLayout) findViewById(R.id.topicContainer), BlockManager.getInstance().getBlockList(), this);
        WebView webView = webViewWrap.getWebView();
        webBridge = new WebBridge(webView);
        // Kept as a string because getTopicList looks up the topic's play list by it.
        topicId = String.valueOf(id);
        webBridge.setTopicId(topicId);
        webBridge.setMusicActionListener(this);
        // The bridge is registered before loadUrl so that it is already available when the page
        // starts running scripts.
        webView.addJavascriptInterface(webBridge, "bridge");
        webView.loadUrl(url);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initWebView looks up the topicContainer view in
        // it.
        setContentView(R.layout.activity_topic_detail);
        initWebView();
        actionReceiver = new NotifyActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PLAYER);
        // Registered with the local broadcast manager, so only broadcasts sent within this app
        // reach it; it is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(TopicDetailActivity.this).registerReceiver(actionReceiver, intentFilter);
    }

    /**
     * An inner, non-static class so that it can call the activity's onPlayAction.
     */
    public class NotifyActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getStringExtra("action");
            // The broadcast carries no index, so the current play list's index is read when the
            // broadcast arrives.
            int index = PlayListController.getInstance().getCurrentPlayList().getPlayIndex();
            onPlayAction(index, action);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on initWebView having run in onCreate, which sets webBridge.
        webBridge.releaseListeners();
        LocalBroadcastManager.getInstance(TopicDetailActivity.this).unregisterReceiver(actionReceiver);
    }

    @Override
    protected void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String musicCode, Bundle bundle) {
        super.onPlayerStatusChanged(kyPlayerStatus, musicCode, bundle);
        switch (kyPlayerStatus) {
            case COMPLETE:
                Pair<Integer, SourceSlot> next = PlayListController.getInstance().getNextPlayItem();
                if (next != null) {
                    Integer index = next.first;
                    List<SourceSlot> list = PlayListController.getInstance().getTopicList(topicId);
                    if (ListUtils.isNotEmpty(list)) {
                        // Inside a topic, the index is remapped to the item's position in the
                        // topic list; indexOf gives -1 when the next item is not in that list.
                        index = list.indexOf(next.second);
                    }
                    onPlayAction(index, "next");
                } else {
                    // With no next item, the page is told to clear, with index -1.
                    onPlayAction(-1, "clear");
                }
                break;
            case PENDING:
            case VIDEO_PENDING:
                MusicQueue currentPlayList = PlayListController.getInstance().getCurrentPlayList();
                int index = currentPlayList.getPlayIndex();
                List<SourceSlot> list = PlayListController.getInstance().getTopicList(topicId);
                if (ListUtils.isNotEmpty(list)) {
                    Object currentModel = currentPlayList.getCurrentModel();
                    // The same remapping as in COMPLETE, applied to the item now being loaded.
                    index = list.indexOf(currentModel);
                }
                onPlayAction(index, "play");
                break;
        }
    }

    @Override
    public void onPlayAction(int index, String action) {
        webBridge.notifyMusicAction(index, action);
    }

    @Override
    public void onPlayRequested(int index) {
        updatePlayView();
    }

    @Override
    public void onPauseRequested(int index) {
        updatePlayView();
    }

    private void updatePlayView() {
        GlobalPlayViewHelper.refresh(this);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new TagDetailPresenter(this)
        };
    }

    @Override
    protected boolean isPlayerListenerEnabled() {
        return true;
    }
}
