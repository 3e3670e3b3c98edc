package com.albevo.player.v2.ui.video.holder.action;

import android.Manifest;
import android.content.Context;

import app.cache.KeyedObjectCache;
import download.DownloadTask;
import storage.StoragePaths;

import com.albevo.fm.R;
import com.albevo.player.dialog.DownloadDialogFragment;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.utils.FileUtils;
import com.albevo.player.v2.utils.helper.MediaFileNames;
import com.albevo.player.v2.utils.publish.MediaScanner;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.download.DownloadCallback;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.download.DownloadSize;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import java.io.File;
import java.util.HashMap;

import util.StringUtils;

public class DownloadDialogAction {

    public void download(Context ctx, FeedItemWrapper wrapper, TrackInfo bundle, boolean isShare, boolean isVideo) {
        // Only audio counts as already downloaded; the dialog gets true for a finished item and
        // false everywhere else in this class.
        if (!isVideo && wrapper.getFeedModel().isDownloaded()) {
            DownloadDialogFragment.newInstance(wrapper.getFeedModel().getCode(), true).showDialog(ctx);
        } else {
            HashMap<String, CharSequence> titleMap = new HashMap<>();
            titleMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, ctx.getString(R.string.permission_down_write_external_storage));
            // Remark priority is share, then video, then audio; a denial is tracked as '0;' plus
            // the deny message and changes nothing else.
            PermissionActivity.request(ctx, PermissionActivity.PermissionRequest.of(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .setPermissionTitles(titleMap)
                    .setRemarks(ctx.getString(isShare ? R.string.track_element_share_download : isVideo ? R.string.track_element_download_video : R.string.track_element_download_audio_click))
                    .setOutcome(new PermissionActivity.PermissionOutcome() {
                        @Override
                        public void onGranted() {
                            downloadAfterPermission(DownloadDialogAction.this, ctx, wrapper, bundle, isShare, isVideo);
                        }

                        @Override
                        public void onDenied() {
                            ToastUtils.show(ctx, R.string.request_permission_deny);
                            TrackHelper.trackFeedBundleElementClick(ctx.getString(isShare ? R.string.track_element_share_download : isVideo ? R.string.track_element_download_video : R.string.track_element_download_audio)
                                    , "0;" + ctx.getString(R.string.request_permission_deny), bundle, wrapper);
                        }
                    }));
        }
    }

    /**
     * Static entry used by the permission callback to reach downloadFromModel.
     */
    static void downloadAfterPermission(DownloadDialogAction action, Context ctx, FeedItemWrapper feedItemWrapper, TrackInfo trackInfo, boolean isShareDownDlg, boolean isVideo) {
        action.downloadFromModel(ctx, feedItemWrapper, trackInfo, isShareDownDlg, isVideo);
    }

    private void downloadFromModel(Context ctx, FeedItemWrapper wrapper, TrackInfo bundle, boolean isShare, boolean isVideo) {
        // The task is fetched before the downloading check; it is the object whose progress and
        // completion fields are updated and posted below.
        DownloadTask downloadEntity = KeyedObjectCache.getOrCreate(wrapper.getFeedModel().getCode());
        // An item already downloading only gets the dialog reopened, so a second transfer is not
        // started.
        if (wrapper.getFeedModel().isDownloading()) {
            DownloadDialogFragment.newInstance(wrapper.getFeedModel().getCode(), false).showDialog(ctx);
        } else {
            downloadToEntity(ctx, wrapper, bundle, isShare, isVideo, downloadEntity);
        }
    }

    private void downloadToEntity(Context ctx, FeedItemWrapper wrapper, TrackInfo bundle, boolean isShare, boolean isVideo, DownloadTask entity) {
        MusicItem music = wrapper.getFeedModel();
        String source = music.getUrl();
        if (isVideo) {
            source = music.getVideoUrl();
        }
        String saveDir = StoragePaths.getAlbeVoV2Dir();
        String fileName = MediaFileNames.nameForMusic(music, isVideo);
        // The dialog is opened before either transfer path starts, so it is already showing when
        // the first progress post is made.
        DownloadDialogFragment.newInstance(music.getCode(), false).showDialog(ctx);
        // Local files are copied into the download directory instead of downloaded
        if (source.startsWith("file://")) {
            Logger.log("DownLoadDialogFragment", "copy file progress");
            String savePath = saveDir + File.separator + fileName;
            String localPath = source.substring(7);
            // The copy runs on a worker thread; copyFileToCache forwards each progress step to
            // updateProgress, and the Boolean result goes to onCopyFinished.
            WorkPoolAgent.getInstance().task(() -> copyFileToCache(localPath, savePath, music, entity))
                    .onResult(result -> onCopyFinished(entity, isShare, ctx, isVideo, bundle, wrapper, result)).apply();
        } else {
            DownloadManager2.getInstance().download(source, fileName, saveDir, new DownloadCallback<DownloadSize>() {
                @Override
                public void onStart(DownloadSize t) {
                    // onStart is where this path first sets the downloading flag; it also copies
                    // the reported progress into the task and posts it.
                    music.setDownloading(true);
                    entity.setProgress(t.getProgress());
                    refreshDownloadEntity(DownloadDialogAction.this, entity);
                }

                @Override
                public void onComplete(File file) {
                    // Same count rule as DownloadAction: '7' becomes '8', an empty string becomes
                    // '1', and a value parsing to the -1 fallback or any negative is left
                    // unchanged.
                    int downCount = StringUtils.parseInt(music.getDownloadCount(), -1);
                    if (StringUtils.isEmpty(music.getDownloadCount())) {
                        downCount = 0;
                    }
                    if (downCount >= 0) {
                        music.setDownloadCount((downCount + 1) + "");
                    }
                    if (!isVideo) {
                        music.setDownloaded(true);
                    }
                    WorkPoolAgent.getInstance().task(() -> updateLocalRecord(music, isVideo, file, wrapper))
                            .onResult(v -> notifyCacheResult(isVideo, music, v)).apply();

                    // The flag is cleared and the task marked complete and successful before
                    // posting, so one post carries the final state.
                    music.setDownloading(false);
                    entity.setDownloadComplete(true);
                    entity.setSuccess(true);
                    refreshDownloadEntity(DownloadDialogAction.this, entity);
                    TrackHelper.trackFeedBundleElementClick(ctx.getString(isShare ? R.string.track_element_share_download : isVideo ? R.string.track_element_download_video : R.string.track_element_download_audio)
                            , "1", bundle, wrapper);
                    MediaScanner.scanFiles(ctx, file.getAbsoluteFile());
                    if (bundle != null && !isVideo) {
                        TrackHelper.trackMusicIdClick(bundle.getPageTitle(), "下载code", music.getCode(), fileName);
                    }
                }

                @Override
                public void onError(Throwable errorMsg) {
                    music.setDownloading(false);
                    // A failure still marks the task complete, with success false, so the posted
                    // task ends finished either way.
                    entity.setDownloadComplete(true);
                    entity.setSuccess(false);
                    refreshDownloadEntity(DownloadDialogAction.this, entity);
                    TrackHelper.trackFeedBundleElementClick(ctx.getString(isShare ? R.string.track_element_share_download : isVideo ? R.string.track_element_download_video : R.string.track_element_download_audio)
                            , "0;" + errorMsg.getLocalizedMessage(), bundle, wrapper);
                    ToastUtils.show(ctx, R.string.cached_music_failed);
                }
            });
        }
    }

    /**
     * Observers hear only about audio, the only downloads flagged downloaded.
     */
    private static void notifyCacheResult(boolean isVideo, MusicItem musicItem, Void v) {
        if (!isVideo) {
            MediaObserverHub.getInstance().notifyDownloadChanged(true, musicItem);
        }
    }

    static void refreshDownloadEntity(DownloadDialogAction action, DownloadTask entity) {
        action.notifyDownloadList(entity);
    }

    private Boolean copyFileToCache(String src, String dst, MusicItem music, DownloadTask entity) {
        return FileUtils.copyFileWithProgress(src, dst, progress -> updateProgress(music, entity, progress));
    }

    /**
     * Same rule as DownloadAction: type 'video' reports only to the video business; others report
     * to the music business and save a local record only for audio.
     */
    private Void updateLocalRecord(MusicItem music, boolean is_video, File file, FeedItemWrapper wrapper) {
        if (StringUtils.equals(music.getType(), "video")) {
            DomainFacade.getInstance().getBusinessManager().videoBusiness().reportDownload(music.getCode());
        } else {
            if (!is_video) {
                DomainFacade.getInstance().getBusinessManager().localBusiness().saveDownloadedMusic(file.getAbsoluteFile().getAbsolutePath(), music, wrapper.getPvId());
            }
            DomainFacade.getInstance().getBusinessManager().musicBusiness().reportDownload(music.getCode());
        }
        return null;
    }

    private void onCopyFinished(DownloadTask key, boolean isShare, Context context, boolean isVideo, TrackInfo bundle, FeedItemWrapper wrapper, Boolean result) {
        wrapper.getFeedModel().setDownloading(false);
        if (result && !isVideo) {
            wrapper.getFeedModel().setDownloaded(true);
        }
        key.setDownloadComplete(true);
        key.setSuccess(result);
        notifyDownloadList(key);
        TrackHelper.trackFeedBundleElementClick(context.getString(isShare ? R.string.track_element_share_download : isVideo ? R.string.track_element_download_video : R.string.track_element_download_audio), result ? "1" : "0;file://", bundle, wrapper);
    }

    /**
     * The copy path has no onStart, so each step marks the item downloading; the fraction is
     * scaled by 100 and truncated, so 0.427 gives 42.
     */
    private void updateProgress(MusicItem music, DownloadTask key, Float progress) {
        music.setDownloading(true);
        key.setProgress((int) (progress * 100.0F));
        notifyDownloadList(key);
    }

    private void notifyDownloadList(DownloadTask entity) {
        // Every progress and completion update for a task goes out through this one LiveMirror
        // post.
        LiveMirror.getInstance().post("down_load_list_data", entity);
    }

}
