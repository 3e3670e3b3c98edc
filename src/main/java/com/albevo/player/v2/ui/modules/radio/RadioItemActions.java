/*
 * Handles the "more" menu of a radio list item and the actions it starts. showMoreDialog builds a
 * share bundle from the item and tracking info, then shows RouteMoreFragment. Its callbacks jump
 * to the detail page with the whole list as playlist, hide the item through its dislike view, open
 * the alarm route, or download. The download path runs permission request, then
 * downloadIfNotCached, then downloadMusic. Completion updates the item's flags and count, records
 * the file on a worker, notifies observers, scans the file and tracks the result. The item view
 * supplies the Context and child views for every step.
 */
package com.albevo.player.v2.ui.modules.radio;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.albevo.fm.R;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.share.RouteMoreFragment;
import com.albevo.player.share.ShareDialogFragment;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.EventBuilder;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.utils.helper.MediaFileNames;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.download.DownloadCallback;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.download.DownloadSize;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import app.model.SourceSlot;
import app.navigation.UrlRouter;
import storage.StoragePaths;
import util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

class RadioItemActions {

    /**
     * May be null; the share bundle and alarm route add its fields only when present.
     */
    private final TrackInfo trackBundle;
    /**
     * Handed whole to PlayListController with the clicked position, so detail playback starts at
     * that item.
     */
    private final List<SourceSlot> multiModels;
    /**
     * Item root view; showMoreDialog casts its context to FragmentActivity, and onHide expects an
     * R.id.dislike child.
     */
    private final View view;

    RadioItemActions(View view, TrackInfo trackBundle, List<SourceSlot> multiModels) {
        this.view = view;
        this.trackBundle = trackBundle;
        this.multiModels = multiModels;
    }

    /**
     * Reports an element click tagged with the page's channel and title and the item's user, id
     * and code; type is stored as remarks.
     */
    private void trackClick(MusicItem musicItem, int elementId, int type) {
        EventBuilder.create()
                .setChannel(trackBundle.getChannel())
                .setPageTitle(trackBundle.getPageTitle())
                .setMusicUserId(musicItem.getUserID())
                .setMusicId(musicItem.getAbTest())
                .setMusicCode(musicItem.getCode())
                .setRemarks(type)
                .trackElementClick(elementId);
    }

    /**
     * 显示分享弹窗
     *
     * @param feedModel feed实体
     */
    public void showMoreDialog(FeedItemWrapper feedModel, int position) {
        MusicItem music = feedModel.getFeedModel();
        // The menu opens only when share title, description and url are all non-empty; otherwise
        // the call does nothing.
        if (!StringUtils.isEmpty(music.getShareTitle())
                && !StringUtils.isEmpty(music.getShareDescription())
                && !StringUtils.isEmpty(music.getShareUrl())) {
            //转发分享
            if (view.getContext() == null) {
                return;
            }
            // Position later becomes the playlist start index, so negative values stop here.
            if (position < 0) {
                return;
            }
            final Bundle b = new Bundle();
            b.putString("url", music.getShareUrl());
            b.putString("title", music.getShareTitle());
            b.putString("cover", music.getShareImage());
            b.putString("desc", music.getShareDescription());
            b.putString("code", music.getCode());
            // The whole wrapper travels serialized, so the fragment can act on the full item.
            b.putSerializable("originData", feedModel);
            if (trackBundle != null) {
                b.putString("current_url", trackBundle.getUrl());
                b.putString("referrer", trackBundle.getReferrer());
                b.putString("page_title", trackBundle.getPageTitle());
                b.putString("channel", trackBundle.getChannel());
            }
            // The click is tracked before the fragment is shown, with remarks 0.
            trackClick(music, R.string.track_element_route_more, 0);
            RouteMoreFragment fragment = RouteMoreFragment.newInstance(b, false, music.isLocal());
            fragment.setJumpDetailListener(new RouteMoreFragment.OnJumpDetailListener() {
                @Override
                public void onJumpDetail() {
                    Context context = view.getContext();
                    if (context == null) {
                        return;
                    }
                    // The playlist is keyed by RadioFragment's refresh id and starts at the
                    // clicked position before /meidaDetail opens.
                    String listCode = RadioFragment.getRefreshId();
                    PlayListController.getInstance()
                            .setPlayList(trackBundle.getPageTitle(), trackBundle.getChannel(), listCode, multiModels, position, "", "", false);
                    UrlRouter.open(context, "/meidaDetail");
                }

                @Override
                public void onDelete() {
                }
            });
            fragment.setShareActionCallback(new ShareDialogFragment.ShareActionCallback() {
                @Override
                public void onDownload() {
                    downloadWithPermission(feedModel);
                }

                @Override
                public void onHide() {
                    // Hiding reuses the dislike button's own click handler instead of duplicating
                    // its logic.
                    view.findViewById(R.id.dislike).performClick();
                }

                @Override
                public void onTop() {

                }

                @Override
                public void onSetRing() {
                    // 定时闹钟
                    openAlarmDialog(feedModel);
                }

                @Override
                public void onDelete() {

                }
            });
            // commitAllowingStateLoss lets the fragment be added after the activity saved its
            // state, without throwing.
            FragmentManager supportFragmentManager = ((FragmentActivity) view.getContext()).getSupportFragmentManager();
            if (supportFragmentManager != null) {
                supportFragmentManager.beginTransaction().add(fragment, RouteMoreFragment.TAG).commitAllowingStateLoss();
            }
        }
    }

    private void openAlarmDialog(FeedItemWrapper feedModelExtra) {
        MusicItem music = feedModelExtra.getFeedModel();
        if (view.getContext() == null) {
            return;
        }
        // The alarm route gets the track url and the serialized wrapper, plus tracking extras when
        // trackBundle is set.
        RouteBuilder builder = new RouteBuilder(view.getContext(), "/dialog/alarm");
        builder.withString("music", music.getUrl());
        builder.withSerializable("originData", feedModelExtra);
        if (trackBundle != null) {
            builder.withString("current_url", trackBundle.getUrl());
            builder.withString("referrer", trackBundle.getReferrer());
            builder.withString("page_title", trackBundle.getPageTitle());
            builder.withString("channel", trackBundle.getChannel());
        }
        UrlRouter.route(builder);
    }

    private void downloadWithPermission(FeedItemWrapper feedModelExtra) {
        // Already-downloaded items only get a toast; no permission request follows.
        if (feedModelExtra.getFeedModel().isDownloaded()) {
            ToastUtils.showText(view.getContext(), view.getContext().getString(R.string.cached_music_had));
        } else {
            String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            HashMap<String, CharSequence> remarks = new HashMap<>();
            remarks.put(permission, view.getContext().getString(R.string.permission_down_write_external_storage));
            // Requests WRITE_EXTERNAL_STORAGE with an explanatory title. Grant continues to
            // downloadIfNotCached; denial shows a toast.
            PermissionActivity.request(view.getContext(), PermissionActivity.PermissionRequest.of(new String[]{permission})
                    .setPermissionTitles(remarks)
                    .setRemarks(view.getContext().getString(R.string.track_element_share_download))
                    .setOutcome(new PermissionActivity.PermissionOutcome() {
                        @Override
                        public void onGranted() {
                            downloadIfNotCached(feedModelExtra);
                        }

                        @Override
                        public void onDenied() {
                            ToastUtils.show(view.getContext(), R.string.request_permission_deny);
                        }
                    }));
        }
    }

    private void downloadMusic(FeedItemWrapper feedModelExtra) {
        MusicItem musicItem = feedModelExtra.getFeedModel();
        final MusicItem music = musicItem;
        ToastUtils.show(view.getContext(), R.string.cached_music_loading);
        // The target is the StoragePaths directory with a file name built by MediaFileNames for
        // this item.
        String cachePath = StoragePaths.getAlbeVoV2Dir();
        String cacheName = MediaFileNames.nameForMusic(music, false);
        DownloadManager2.getInstance().download(music.getUrl(), cacheName, cachePath, new DownloadCallback<DownloadSize>() {
            @Override
            public void onError(Throwable e) {
                // Failure clears the downloading flag and tracks the error with remarks ending
                // "0;" plus the message.
                music.setDownloading(false);
                TrackHelper.trackElement(view.getContext().getString(R.string.track_element_share_download), view.getContext().getString(R.string.track_remarks_route_more) + "0;" + e.getLocalizedMessage(), trackBundle, feedModelExtra);
            }

            @Override
            public void onProgress(DownloadSize depositProgressModel) {
                music.setDownloading(false);
                // 音乐下载进度

            }

            @Override
            public void onComplete(File file) {
                // 音乐下载完成
                int downloadCount = StringUtils.parseInt(music.getDownloadCount(), -1);
                if (StringUtils.isEmpty(music.getDownloadCount())) {
                    downloadCount = 0;
                }
                if (downloadCount >= 0) {
                    music.setDownloadCount(downloadCount + 1 + "");
                }
                music.setDownloaded(true);
                ToastUtils.show(view.getContext(), R.string.cached_music_complete);
                // The record runs on a worker thread; observers are notified only after it
                // succeeds.
                WorkPoolAgent.create()
                        .task(() -> recordDownloaded(music, file, feedModelExtra))
                        .success(v -> notifyDownloaded(music, v))
                        .apply();
                music.setDownloading(false);
                com.albevo.player.v2.utils.publish.MediaScanner
                        .scanFiles(view.getContext(), file.getAbsoluteFile());
                // 下载打点
                TrackHelper.trackElement(view.getContext().getString(R.string.track_element_share_download), view.getContext().getString(R.string.track_remarks_route_more) + "1", trackBundle, feedModelExtra);
                if (trackBundle != null) {
                    TrackHelper.trackCustom(trackBundle.getPageTitle(), "下载code", music.getCode(), cacheName);
                }
            }


            private Void recordDownloaded(MusicItem music, File file, FeedItemWrapper feedModelExtra) {
                // Video items only report the download by code; other items save the local path
                // with the item and pvId, then report the download.
                if (StringUtils.isEqual(music.getType(), "video")) {
                    DomainFacade.getInstance().business().videoBusiness().reportDownload(music.getCode());
                } else {
                    DomainFacade.getInstance().business().musicBusiness().saveDownloadedMusic(file.getAbsoluteFile().getAbsolutePath(), music, feedModelExtra.getPvId());
                    DomainFacade.getInstance().business().actionBusiness().reportDownload(music.getCode());
                }
                return null;
            }

            // The worker result is Void and unused; only the item is broadcast as downloaded.
            private void notifyDownloaded(MusicItem music, Void retValue) {
                MediaObserverHub.getInstance().notifyDownloadChanged(true, music);
            }
        });
    }

    private void downloadIfNotCached(FeedItemWrapper feedModelExtra) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        MusicItem musicItem = feedModelExtra.getFeedModel();
        // An item already marked as downloading gets the loading toast and no second download.
        if (musicItem.isDownloading()) {
            ToastUtils.show(context, R.string.cached_music_loading);
            return;
        }
        downloadMusic(feedModelExtra);
    }
}
