/*
 * Finds songs stored on the device and plays them as a local alternative. playLocalOrRetry loads
 * the download list, while tryPlayLocal and loadAndPlay load the offline list merged with the
 * recent list. Each path either plays at once or asks first through a SimpleAlertDialog. All
 * queries run on one lazily created WorkPoolAgent bound to this object, and query errors are
 * handled like empty results. Every playlist it opens starts at index 0 with a fresh id from
 * PlayCounter.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder.action;

import feed.FeedPage;
import app.model.SourceSlot;
import util.ListUtils;
import util.StringUtils;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.albevo.fm.R;
import com.albevo.player.dialog.SimpleAlertDialog;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayCounter;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.base.worker.WorkerCallback;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 本地播放
 */
public class LocalPlayAction implements WorkerCallback {

    /**
     * Localized page titles resolved once in the constructor; each serves as query key and as the
     * playlist's name, title and page.
     */
    private final String downloadPageTitle;
    private final String offlinePageTitle;
    /**
     * Jump URL that marks a download playlist, and also the route opened from the download dialog.
     */
    private final String downloadPath = "/down";

    private WorkPoolAgent worker;
    private Context context;


    /**
     * Reports destroyed when the context is not an AppCompatActivity, or when that activity is
     * destroyed or finishing; getWorker binds this object to its worker.
     */
    @Override
    public boolean isDestroyed() {
        return !(context instanceof AppCompatActivity)
                || ((AppCompatActivity) context).isDestroyed() || ((AppCompatActivity) context).isFinishing();
    }

    public LocalPlayAction(Context context) {
        this.downloadPageTitle = AppContext2.getAppContext().getString(R.string.track_download_page_mine);
        this.offlinePageTitle = AppContext2.getAppContext().getString(R.string.offline_title);
        this.context = context;
    }

    /**
     * Creates and binds the worker on first use and reuses it afterwards, so all tasks from this
     * instance share one worker.
     */
    public WorkPoolAgent getWorker() {
        if (null == worker) {
            worker = WorkPoolAgent.create();
            worker.bind(this);
        }
        return worker;
    }

    /**
     * 查询离线歌曲
     */
    private FeedPage queryOfflineList() {
        return DomainFacade.getInstance().getBusinessManager().getLocalMusicBusiness().queryLocalList(offlinePageTitle);
    }

    /**
     * 查询下载
     */
    private FeedPage queryDownloadList() {
        return DomainFacade.getInstance().getBusinessManager().getLocalMusicBusiness().queryLocalList(downloadPageTitle);
    }


    public void tryPlayLocal(String info, String toast) {
        MusicQueue playList = PlayListController.getInstance().getCurrentPlayList();
        // Returns early with a toast only when a queue exists, its jump URL is the download or
        // offline path, and the player is playing.
        if (playList != null && (StringUtils.isEqual(playList.getJumpUrl(), downloadPath)
                || StringUtils.isEqual(playList.getJumpUrl(), "/offline"))
                & PlayerFacade.getInstance().isPlaying()) {
            ToastUtils.showToastRes(context, R.string.offline_not_network_and_offline);
            return;
        }

        // Passing true means the merged offline list is offered through a dialog instead of being
        // played directly.
        loadOfflineList(true);
    }

    public void playLocalOrRetry(String info, String toast, boolean needDialog, boolean tracked) {
        getWorker()
                .task(this::queryDownloadList)
                .onSuccess(data -> {
                    handleLocalResult(data, info, toast, needDialog, tracked);
                })
                .onError(throwable -> {
                    // A failed query is handled like an empty result, so the user still sees the
                    // toast.
                    handleLocalResult(null, info, toast, needDialog, tracked);
                    return false;
                })
                .apply();
    }

    private void handleLocalResult(FeedPage data, String info, String toast, boolean needDialog, boolean tracked) {
        // With no downloads, the caller's toast is shown and, if tracked, an auto-stop event is
        // recorded with the context's class name.
        if (data == null || ListUtils.isEmpty(data.getFeeds())) {
            ToastUtils.showToast(context, toast);
            if (tracked) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("page_title", context.getClass().getCanonicalName());
                TrackHelper.trackElementWithParams(AppContext2.getAppContext()
                        .getString(R.string.track_element_play_tuning_auto_stop), map);
            }
            return;
        }
        // Without a dialog, the download list plays from its first song straight away, and if
        // tracked an auto-play event is recorded.
        if (!needDialog) {
            PlayListController.getInstance().openPlayList(downloadPageTitle, downloadPageTitle, String.valueOf(PlayCounter.getInstance().nextId()), data.getFeeds(), 0, data.getFeeds().get(0), downloadPageTitle, downloadPath);
            if (tracked) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("page_title", context.getClass().getCanonicalName());
                TrackHelper.trackElementWithParams(AppContext2.getAppContext()
                        .getString(R.string.track_element_play_tuning_auto_play), map);
            }
        } else {
            // Cancel only records a tracking event; confirm opens the download playlist and
            // navigates to the download page.
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(
                    context,
                    view -> {
                        if (tracked) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("page_title", AppContext2.getAppContext()
                                    .getString(R.string.track_page_play_tuning_dialog));
                            TrackHelper.trackElementWithParams(AppContext2.getAppContext()
                                    .getString(R.string.dialog_cancel), map);
                        }
                    },
                    v -> {
                        PlayListController.getInstance().openPlayList(downloadPageTitle, downloadPageTitle, String.valueOf(PlayCounter.getInstance().nextId()), data.getFeeds(), 0, data.getFeeds().get(0), downloadPageTitle, downloadPath);
                        new RouteBuilder(context, downloadPath).navigate();
                        if (tracked) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("page_title", AppContext2.getAppContext().getString(R.string.track_page_play_tuning_dialog));
                            TrackHelper.trackElementWithParams(AppContext2.getAppContext()
                                    .getString(R.string.track_element_play_tuning_dialog_show_play), map);
                        }
                    }
            );
            simpleAlertDialog.setTexts(info, AppContext2.getAppContext().getString(R.string.http_failed_play_local_cancel), AppContext2.getAppContext().getString(R.string.http_failed_play_local_agree));
            simpleAlertDialog.show();
            // The dialog-shown event is recorded right after show, whichever button is pressed
            // later.
            if (tracked) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("page_title", context.getClass().getCanonicalName());
                TrackHelper.trackElementWithParams(AppContext2.getAppContext()
                        .getString(R.string.track_element_play_tuning_dialog_show), map);
            }
        }
    }

    /**
     * Plays offline and recent songs without asking, then shows a toast.
     */
    public void loadAndPlay() {
        loadOfflineList(false);
    }

    private void loadOfflineList(boolean showNetNotWork) {
        getWorker().task(this::queryOfflineList)
                .onSuccess(data -> onLoadSuccess(showNetNotWork, data))
                .onError(throwable -> onLoadError(showNetNotWork, throwable))
                .apply();
    }


    private void onLoadSuccess(boolean showNetNotWork, FeedPage data) {
        loadRecentFallback(data, showNetNotWork);
    }

    private boolean onLoadError(boolean showNetNotWork, Throwable throwable) {
        loadRecentFallback(null, showNetNotWork);
        return false;
    }

    /**
     * Builds one list with offline songs first and recent songs appended when the second query
     * returns; for example, 2 offline and 3 recent songs give 5 entries, played from the first
     * offline song.
     */
    private void loadRecentFallback(FeedPage first, boolean needDialog) {
        FeedPage wrapper = new FeedPage();
        ArrayList<SourceSlot> allOfflineList = new ArrayList<>();
        wrapper.setFeeds(allOfflineList);

        boolean isListEmpty = true;
        if (first != null) {
            if (first.getFeeds() != null && !first.getFeeds().isEmpty()) {
                isListEmpty = false;
                allOfflineList.addAll(first.getFeeds());
            }
        }
        // An effectively final copy, because isListEmpty is reassigned and the lambdas below
        // cannot capture it.
        boolean localEmpty = isListEmpty;

        getWorker()
                .task(() -> {
                    return DomainFacade.getInstance().getBusinessManager().getLocalMusicBusiness().queryRecentList(AppContext2.getAppContext().getString(R.string.track_profile_recent_list_page_title));
                })
                .onSuccess(data -> {
                    if (data != null && data.getFeeds() != null && !data.getFeeds().isEmpty()) {
                        allOfflineList.addAll(data.getFeeds());
                    }
                    handleOfflineList(wrapper, localEmpty, needDialog);
                })
                .onError(throwable -> {
                    // A failed recent query still plays whatever offline songs were collected.
                    handleOfflineList(wrapper, localEmpty, needDialog);
                    return false;
                })
                .apply();
    }

    private void handleOfflineList(FeedPage feed, boolean isListEmpty, boolean needDialog) {
        // With neither offline nor recent songs, nothing happens: no dialog, no toast and no
        // playback.
        if (feed.getFeeds().isEmpty()) {
            return;
        }
        if (needDialog) {
            SimpleAlertDialog settingsDialog = new SimpleAlertDialog(context,
                    view -> {
                    },
                    v -> {
                        PlayListController.getInstance().openPlayList(offlinePageTitle, offlinePageTitle, String.valueOf(PlayCounter.getInstance().nextId()), feed.getFeeds(), 0, feed.getFeeds().get(0), offlinePageTitle, "/offline");
                        // The index parameter is "1" when the offline query gave no songs, so the
                        // list holds only recent songs, and "0" otherwise.
                        new RouteBuilder(context, "/offline").withParam("index", isListEmpty ? "1" : "0").navigate();
                    });
            settingsDialog.setTexts(AppContext2.getAppContext().getString(R.string.offline_not_network_and_ask), AppContext2.getAppContext().getString(R.string.http_failed_play_local_cancel), AppContext2.getAppContext().getString(R.string.http_failed_play_local_agree));
            settingsDialog.show();
        } else {
            PlayListController.getInstance().openPlayList(offlinePageTitle, offlinePageTitle, String.valueOf(PlayCounter.getInstance().nextId()), feed.getFeeds(), 0, feed.getFeeds().get(0), offlinePageTitle, "/offline");
            ToastUtils.showToast(context, AppContext2.getContext().getString(R.string.offline_not_network_and_play));
        }
    }


}
