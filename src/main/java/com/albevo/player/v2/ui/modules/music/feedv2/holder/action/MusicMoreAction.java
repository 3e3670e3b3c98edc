/*
 * Drives the more-actions sheet for a feed music item and the work each sheet button starts.
 * showMoreDialog checks the item, packs its share data and tracking fields into a Bundle and adds
 * a RouteMoreFragment whose listeners call back into this class. Opening the detail page rebuilds
 * the play list from the adapter, delete hands over to FeedDeleteAction, hide and top post events,
 * ring setting opens an alarm route, and the gold action fetches a dialog off the main thread.
 * Downloading is a chain: handleDownload filters items already present or in progress, an ad group
 * is chosen, storage permission is requested, and only then startDownload hands the URL to
 * DownloadManager2. The item's downloading flag is set on grant and cleared on detach, success or
 * error.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder.action;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.dialog.ShareGoldMoreDialog;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.mine.song.dowload.ui.v2.helper.DownloadAdHelper;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.share.RouteMoreFragment;
import com.albevo.player.share.ShareDialogFragment;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.third.track.EventBuilder;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.utils.AsyncChain;
import com.albevo.player.v2.utils.helper.MediaFileNames;
import com.albevo.player.v2.utils.publish.MediaScanner;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.download.DownloadCallback;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.download.DownloadSize;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import ad.config.AdConfig;

import app.player.exceptions.ApiException;

import user.model.DialogInfo;

import app.model.SourceSlot;

import app.navigation.UrlRouter;

import storage.StoragePaths;

import util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

/**
 * 音乐更多操作委托。处理分享弹窗、下载、设置铃声、金币奖励等更多操作。
 */
public class MusicMoreAction {

    private static final String TAG = "MoreClick";

    /**
     * Supplies context, items, share flags and page data. Its context can be null once detached,
     * which most paths check first.
     */
    private final FeedAdapterV2 adapter;
    /**
     * This may be null. Callbacks then skip the tracking fields, and trackShareClick is called
     * only with a bundle.
     */
    private final TrackInfo trackBundle;

    public MusicMoreAction(FeedAdapterV2 adapter, TrackInfo trackBundle) {
        this.adapter = adapter;
        this.trackBundle = trackBundle;
    }

    /**
     * Local items need only a live context and a position in range. Other items also need a share
     * title, description and URL, since the sheet shares them. Any failed check returns without
     * showing anything.
     */
    public void showMoreDialog(FeedItemWrapper musicExtra, int position) {
        MusicItem musicModel = musicExtra.getFeedModel();
        boolean local = musicModel.isLocal();
        if (local) {
            if (adapter.getContext() == null || position < 0 || position > adapter.getContentItemCount()) {
                return;
            }
        } else {
            if (StringUtils.isEmpty(musicModel.getShareTitle())
                    || StringUtils.isEmpty(musicModel.getShareDescription())
                    || StringUtils.isEmpty(musicModel.getShareUrl())
                    || adapter.getContext() == null || position < 0 || position > adapter.getContentItemCount()) {
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", musicModel.getShareUrl());
        bundle.putString("title", musicModel.getShareTitle());
        bundle.putString("cover", musicModel.getShareImage());
        bundle.putString("desc", musicModel.getShareDescription());
        bundle.putString("code", musicModel.getCode());
        // The whole wrapper travels in the bundle so the sheet can hand it back to later actions.
        bundle.putSerializable("originData", musicExtra);
        if (trackBundle != null) {
            bundle.putString("current_url", trackBundle.getUrl());
            bundle.putString("referrer", trackBundle.getReferrer());
            bundle.putString("page_title", trackBundle.getPageTitle());
            bundle.putString("channel", trackBundle.getFullChannel());
            // The delete, pin-to-top and playlist flags are added only together with the tracking
            // fields, so without trackBundle the sheet gets none of them.
            bundle.putBoolean("can_show_del", adapter.getShareFlags().getShareCanDel());
            bundle.putBoolean("can_show_top", adapter.getShareFlags().getShareCantop());
            bundle.putBoolean("is_mine_song_sheet_music", adapter.getShareFlags().getMineSongSheetMusic());
        }
        if (trackBundle != null) {
            trackShareClick(musicExtra, R.string.track_element_route_more, 0);
        }
        // The third argument tells the fragment whether the item is local.
        RouteMoreFragment routeMoreDialog = RouteMoreFragment.newInstance(bundle, false, local);
        routeMoreDialog.setJumpDetailListener(new RouteMoreFragment.OnJumpDetailListener() {
            @Override
            public void onJumpDetail() {
                Context context = adapter.getContext();
                if (context == null) {
                    return;
                }

                // 跳转详情时，刷新play list
                String uiSceneId = adapter.getUiDataFlag().getRefreshId();
                // Items before the total offset are not part of the new play list, so it starts at
                // that offset and the clicked position is shifted by it. For example, offset 2 and
                // position 5 give a list from adapter index 2 with start index 3.
                int offset = adapter.getTotalOffset();
                List<SourceSlot> newModels = adapter.getItems().subList(offset, adapter.getItems().size());

                PlayListController.getInstance().setPlayList(
                        adapter.getPageTitle(), adapter.getChannel(),
                        uiSceneId, newModels, position - offset,
                        adapter.getShowSource(), adapter.getJumpUrl(), false);

                UrlRouter.open(context, "/meidaDetail");
            }

            @Override
            public void onDelete() {
                // A new FeedDeleteAction is built on each click, using the playlist flag from the
                // adapter's share flags; the share callback's onDelete below does the same.
                FeedDeleteAction deleteAction = new FeedDeleteAction(adapter, adapter.getShareFlags().getMineSongSheetMusic(), false);
                deleteAction.showDeleteConfirm(position, musicExtra, trackBundle);
            }
        });
        routeMoreDialog.setShareActionCallback(new ShareDialogFragment.ShareActionCallback() {

            @Override
            public void onHide() {
                // Hiding needs the channel from trackBundle, so without it nothing is posted; the
                // event carries the channel and the wrapper.
                if (trackBundle == null) {
                    return;
                }
                LiveMirror.getInstance().post("hate_action", new Pair<>(trackBundle.getFullChannel(), musicExtra));
            }

            @Override
            public void onTop() {
                // Pinning also requires the adapter's can-top flag, the same flag handed to the
                // sheet.
                if (trackBundle == null || !adapter.getShareFlags().getShareCantop()) {
                    return;
                }
                // This fixed page title selects the playlist-specific topped event; every other
                // page posts the general one. Both carry the position and the item.
                if (StringUtils.areEqual(trackBundle.getPageTitle(), "我的歌单")) {
                    LiveMirror.getInstance().post("newSSFeedModelTopped", new Pair<>(position, musicModel));
                } else {
                    LiveMirror.getInstance().post("feedModelTopped", new Pair<>(position, musicModel));
                }
            }

            @Override
            public void onDownload() {
                handleDownload(musicExtra);
            }

            @Override
            public void onSetRing() {
                openAlarmRoute(musicExtra);
            }

            @Override
            public void onDelete() {
                FeedDeleteAction deleteAction = new FeedDeleteAction(adapter, adapter.getShareFlags().getMineSongSheetMusic(), false);
                deleteAction.showDeleteConfirm(position, musicExtra, trackBundle);
            }
        });
        routeMoreDialog.setGoldCallback(
                new RouteMoreFragment.RouteMoreGoldCallback() {
                    @Override
                    public void onGoldAction() {
                        // The dialog info is fetched on a worker; the success and error handlers
                        // are attached first, and apply starts the chain.
                        AsyncChain.WORKER
                                .task(MusicMoreAction::fetchDialogInfo)
                                .onSuccess(this::showDialogInfo)
                                .onError(MusicMoreAction::handleGoldError)
                                .apply();
                    }

                    // Shows nothing when the adapter is detached or the info has no title. The
                    // current user id is stored before the dialog opens.
                    private void showDialogInfo(DialogInfo dialogInfo) {
                        if (adapter.getContext() == null
                                || dialogInfo == null
                                || !StringUtils.isNotEmpty(dialogInfo.getTitle())) {
                            return;
                        }
                        PersistentManager.getInstance()
                                .get(AppConfigPersistent.class)
                                .setShareGoldUid(AccountManager.getInstance2().getUid());
                        ShareGoldMoreDialog dialog = new ShareGoldMoreDialog(
                                trackBundle != null ? trackBundle.getPageTitle() : null,
                                dialogInfo,
                                adapter.getContext()
                        );
                        dialog.show();
                    }
                }
        );
        // The adapter context is cast to FragmentActivity, so the sheet needs an activity host.
        // commitAllowingStateLoss lets the add go through even after the state is saved.
        FragmentManager manager = ((FragmentActivity) adapter.getContext()).getSupportFragmentManager();
        if (null != manager) {
            manager.beginTransaction().add(routeMoreDialog, RouteMoreFragment.TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Routes to the alarm dialog with the music URL and the wrapper, adding the tracking fields
     * only when they exist.
     */
    private void openAlarmRoute(FeedItemWrapper musicExtra) {
        MusicItem musicModel = musicExtra.getFeedModel();
        if (adapter.getContext() == null) {
            return;
        }
        RouteBuilder builder = new RouteBuilder(adapter.getContext(), "/dialog/alarm");
        builder.withString("music", musicModel.getUrl());
        builder.withSerializable("originData", musicExtra);
        if (trackBundle != null) {
            builder.withString("current_url", trackBundle.getUrl());
            builder.withString("referrer", trackBundle.getReferrer());
            builder.withString("page_title", trackBundle.getPageTitle());
            builder.withString("channel", trackBundle.getFullChannel());
        }
        UrlRouter.route(builder);
    }

    private void handleDownload(FeedItemWrapper musicExtra) {
        // Draft, local and already downloaded items get the already-cached toast, and items in
        // progress get the loading toast. Only the rest start the ad and permission chain.
        if (musicExtra.getFeedModel().isDraftBox() || musicExtra.getFeedModel().isLocal() || musicExtra.getFeedModel().isDownloaded()) {
            ToastUtils.show(adapter.getContext(), adapter.getContext().getString(R.string.cached_music_had));
        } else if (musicExtra.getFeedModel().isDownloading()) {
            ToastUtils.showRes(adapter.getContext(), R.string.cached_music_loading);
        } else {
            DownloadAdHelper.chooseAdGroup(adapter.getContext(), (config, preloadSingleAd, rewardConfig) ->
                    requestDownloadPermission(musicExtra, config, preloadSingleAd, rewardConfig));
        }
    }

    /**
     * The downloading flag was set when permission was granted, so it is reset here if the adapter
     * lost its context before the download could start.
     */
    private void startDownloadIfAttached(FeedItemWrapper musicExtra) {
        if (adapter.getContext() == null) {
            musicExtra.getFeedModel().setDownloading(false);
            return;
        }
        startDownload(musicExtra);
    }

    private void startDownload(FeedItemWrapper musicExtra) {
        MusicItem musicModel = musicExtra.getFeedModel();

        ToastUtils.showRes(adapter.getContext(), R.string.cached_music_loading);

        String downloadDirPath = StoragePaths.getAlbeVoV2Dir();
        String fileName = MediaFileNames.nameForMusic(musicModel, false);

        DownloadCallback<DownloadSize> callback = new DownloadCallback<DownloadSize>() {

            @Override
            public void onStart(DownloadSize unused) {
                // Marks the item as downloading once the manager reports a start, on top of the
                // flag set on grant.
                musicModel.setDownloading(true);
            }

            @Override
            public void onSuccess(File result) {
                // Counts the download. An empty count starts from 0, a number is raised by one,
                // and a value that fails to parse gives -1 and is left as it was. For example, "7"
                // becomes "8" and "" becomes "1".
                int count = StringUtils.parseInt(musicModel.getDownloadCount(), -1);
                if (StringUtils.isEmpty(musicModel.getDownloadCount())) {
                    count = 0;
                }
                if (count >= 0) {
                    musicModel.setDownloadCount("" + (count + 1));
                }
                musicModel.setDownloaded(true);
                // Uses the application context, since the adapter context can be null by the time
                // the download ends.
                ToastUtils.showRes(AppContext2.getContext(), R.string.cached_music_complete);
                WorkPoolAgent.getInstance()
                        .task(() -> {
                            // Video items are only reported to the video domain. Other items are
                            // saved as a local downloaded record with the absolute file path and
                            // pvId, then reported to the music domain.
                            if (StringUtils.areEqual(musicModel.getType(), "video")) {
                                DomainFacade.getInstance().getDomainFactory().videoDomain().reportDownload(musicModel.getCode());
                            } else {
                                DomainFacade.getInstance().getDomainFactory().localDomain()
                                        .saveDownloadedMusic(result.getAbsoluteFile().getAbsolutePath(), musicModel, musicExtra.getPvId());
                                DomainFacade.getInstance().getDomainFactory().musicDomain().reportDownload(musicModel.getCode());
                            }
                            return null;
                        })
                        .onSuccess(v -> {
                            // Observers hear of the finished download only after the worker task
                            // completes.
                            MediaObserverHub.getInstance().notifyDownloadChanged(true, musicModel);
                        })
                        .apply();
                // Cleared right after the save is queued, without waiting for it.
                musicModel.setDownloading(false);
                // Asks the system media scanner to index the new file.
                MediaScanner.scanFiles(AppContext2.getContext(), result.getAbsoluteFile());
                // The remark ends in 1 on success; the error and denial paths append 0 and a
                // reason instead.
                TrackHelper.trackFeedBundleElementClick(
                        AppContext2.getContext().getString(R.string.track_element_share_download),
                        AppContext2.getContext().getString(R.string.track_remarks_route_more) + "1",
                        trackBundle,
                        musicExtra
                );
                // The code-level download event needs the page title, so it is sent only when
                // trackBundle exists.
                if (trackBundle != null) {
                    TrackHelper.trackMusicIdClick(trackBundle.getPageTitle(), "下载code", musicModel.getCode(), fileName);
                }
            }

            @Override
            public void onError(Throwable error) {
                // Clearing the flag lets the item be downloaded again; the failure is tracked with
                // the error message in the remark.
                musicModel.setDownloading(false);
                String e = "====e:" + error.getLocalizedMessage();
                TrackHelper.trackFeedBundleElementClick(
                        AppContext2.getContext().getString(R.string.track_element_share_download),
                        AppContext2.getContext().getString(R.string.track_remarks_route_more) + "0;" + error.getLocalizedMessage(),
                        trackBundle,
                        musicExtra
                );
            }
        };
        DownloadManager2.getInstance().download(musicModel.getUrl(), fileName, downloadDirPath, callback);
    }

    /**
     * Returns Unit (null) so it can serve as the Kotlin callback passed to chooseAdGroup.
     */
    private Unit requestDownloadPermission(FeedItemWrapper musicExtra, AdConfig config, Boolean preloadSingleAd, Integer rewardConfig) {
        HashMap<String, CharSequence> permission = new HashMap<>();
        permission.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, adapter.getContext().getString(R.string.permission_down_write_external_storage));
        PermissionActivity.PermissionRequest request = PermissionActivity.PermissionRequest.of(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setPermissionTitles(permission)
                .setRemarks(adapter.getContext().getString(R.string.track_element_share_download))
                .setOutcome(new PermissionActivity.PermissionOutcome() {
                    @Override
                    public void onDenied() {
                        // Denial shows a toast and tracks a failed download with the denial text
                        // as the reason.
                        ToastUtils.showRes(adapter.getContext(), R.string.request_permission_deny);
                        TrackHelper.trackFeedBundleElementClick(
                                adapter.getContext().getString(R.string.track_element_share_download),
                                adapter.getContext().getString(R.string.track_remarks_route_more) + "0;" +
                                        adapter.getContext().getString(R.string.request_permission_deny),
                                trackBundle,
                                musicExtra
                        );
                    }

                    @Override
                    public void onGranted() {
                        // The flag is set before starting so a second tap on download gets the
                        // in-progress toast; the reward config is stored as the item's group id.
                        musicExtra.getFeedModel().setDownloading(true);
                        musicExtra.getFeedModel().setGroupId(rewardConfig);
                        startDownloadIfAttached(musicExtra);
                    }
                });
        PermissionActivity.request(adapter.getContext(), request);
        return null;
    }

    /**
     * Builds one element-click event from trackBundle and the item, sending the item's ab-test
     * value as the music id.
     */
    private void trackShareClick(FeedItemWrapper musicExtra, int element, int remarks) {
        MusicItem musicItem = musicExtra.getFeedModel();
        EventBuilder.create()
                .setChannel(trackBundle.getFullChannel())
                .setPageTitle(trackBundle.getPageTitle())
                .setMusicUserId(musicItem.getUserID())
                .setMusicId(musicItem.getAbTest())
                .setMusicCode(musicItem.getCode())
                .setPvIdFromFeed(musicExtra)
                .setRemarks(remarks)
                .trackElementClick(element);
    }

    private static DialogInfo fetchDialogInfo() {
        return DomainFacade.getInstance().getDomainFactory().shareDomain().getAdConfig();
    }

    /**
     * API error code 2 also stores the current user id, as a shown dialog does, and shows the
     * server message; other errors are dropped. The chain gets false in every case.
     */
    private static boolean handleGoldError(Throwable e) {
        if (e instanceof ApiException) {
            ApiException ex = ((ApiException) e);
            if (ex.getCode() == 2) {
                PersistentManager.getInstance()
                        .get(AppConfigPersistent.class)
                        .setShareGoldUid(AccountManager.getInstance2().getUid());
                ToastUtils.show(AppContext2.getContext(), ((ApiException) e).getMessage());
            }
        }
        return false;
    }
}
