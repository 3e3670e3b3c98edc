package com.albevo.player.v2.ui.video.holder.action;

import android.Manifest;
import android.content.Context;

import ad.config.AdConfig;
import storage.StoragePaths;

import com.albevo.fm.R;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.mine.song.dowload.ui.v2.helper.DownloadAdHelper;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.utils.FileUtils;
import com.albevo.player.v2.utils.helper.MediaFileNames;
import com.albevo.player.v2.utils.publish.MediaScanner;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.download.DownloadCallback;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.download.DownloadSize;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import java.io.File;
import java.util.HashMap;

import kotlin.Unit;
import util.StringUtils;

public class DownloadAction {

    /**
     * Same refusals as downloadWithDialog but with no video exemption: an item already flagged
     * downloaded is refused even for video, and a running download also returns false.
     */
    public boolean canDownload(FeedItemWrapper wrapper) {
        if (wrapper.getFeedModel().isDraftBox()) {
            return false;
        }
        if (wrapper.getFeedModel().isLocal()) {
            return false;
        }
        if (wrapper.getFeedModel().isDownloaded()) {
            return false;
        }
        return !wrapper.getFeedModel().isDownloading();
    }

    public void downloadDirectly(Context ctx, FeedItemWrapper wrapper, TrackInfo bundle) {
        // The item is marked downloading before anything starts, so repeat taps are refused by
        // canDownload and downloadWithDialog; the group id is reset to 0 because no ad group is
        // chosen on this path.
        wrapper.getFeedModel().setDownloading(true);
        wrapper.getFeedModel().setGroupId(0);
        runDownload(ctx, wrapper, bundle, false, false);
    }


    /**
     * Static entry used by the permission callback; it and runDownload only forward to
     * startDownload.
     */
    static void resumeDownload(DownloadAction action, Context ctx, FeedItemWrapper wrapper, TrackInfo bundle, boolean isShare, boolean isVideo) {
        action.runDownload(ctx, wrapper, bundle, isShare, isVideo);
    }
    private void runDownload(Context ctx, FeedItemWrapper wrapper, TrackInfo bundle, boolean isShare, boolean isVideo) {
        startDownload(ctx, wrapper, bundle, isShare, isVideo);
    }

    public void downloadWithDialog(Context ctx, FeedItemWrapper wrapper, TrackInfo bundle, boolean isShare, boolean isVideo) {
        // isDownloaded is ignored for video because this class sets it only for audio downloads,
        // so an item whose audio is finished can still fetch its video.
        if (wrapper.getFeedModel().isDraftBox() || wrapper.getFeedModel().isLocal() || (!isVideo && wrapper.getFeedModel().isDownloaded())) {
            ToastUtils.showText(ctx, ctx.getString(R.string.cached_music_had));
        } else {
            if (wrapper.getFeedModel().isDownloading()) {
                ToastUtils.show(ctx, R.string.cached_music_loading);
                return;
            }
            // The group picked in this callback becomes the item's group id after permission is
            // granted; the lambda returns the Unit from requestPermissionAndDownload.
            DownloadAdHelper.chooseAdGroup(ctx, (ad, rejected, group) -> requestPermissionAndDownload(ctx, isShare, isVideo, wrapper, bundle, ad, rejected, group));
        }
    }

    private Unit requestPermissionAndDownload(Context ctx, boolean isShare, boolean isVideo, FeedItemWrapper wrapper, TrackInfo bundle, AdConfig ad, Boolean rejected, Integer group) {
        HashMap<String, CharSequence> titleMap = new HashMap<>();
        titleMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, ctx.getString(R.string.permission_down_write_external_storage));

        // Remark priority is share, then video, then audio: isShare true with isVideo true still
        // gives the share label.
        PermissionActivity.request(ctx, PermissionActivity.PermissionRequest.of(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .setPermissionTitles(titleMap)
                .setRemarks(ctx.getString(isShare ? R.string.track_element_share_download : isVideo ? R.string.track_element_download_video : R.string.track_element_download_audio_click))
                .setOutcome(new PermissionActivity.PermissionOutcome() {
                    @Override
                    public void onDenied() {
                        ToastUtils.show(ctx, R.string.request_permission_deny);
                        // A denial is tracked as '0;' plus the deny message; the downloading flag
                        // is untouched because this path sets it only on grant.
                        TrackHelper.trackFeedBundleElementClick(ctx.getString(isShare ? R.string.track_element_share_download : isVideo ? R.string.track_element_download_video : R.string.track_element_download_audio)
                                , "0;" + ctx.getString(R.string.request_permission_deny), bundle, wrapper);
                    }

                    @Override
                    public void onGranted() {
                        // The flag and group are set only after the grant, so a denied request
                        // leaves the item free to be tried again.
                        wrapper.getFeedModel().setDownloading(true);
                        wrapper.getFeedModel().setGroupId(group);
                        resumeDownload(DownloadAction.this, ctx, wrapper, bundle, isShare, isVideo);
                    }
                }));
        return null;
    }

    private static Boolean copyFile(String src, String dst) {
        return FileUtils.copyFile(src, dst);
    }

    private void startDownload(Context ctx, FeedItemWrapper wrapper, TrackInfo bundle, boolean isShare, boolean isVideo){
        MusicItem music = wrapper.getFeedModel();
        String source = music.getUrl();
        if (isVideo) {source = music.getVideoUrl();}
        // A loading toast is shown before either transfer path starts.
        ToastUtils.show(ctx, R.string.cached_music_loading);
        String saveDir = StoragePaths.getAlbeVoV2Dir();
        String fileName = MediaFileNames.nameForMusic(music, isVideo);
        // Local files are copied into the download directory instead of downloaded
        if (source.startsWith("file://")) {
            String savePath = saveDir + File.separator + fileName;
            String localPath = source.substring(7);
            WorkPoolAgent.getInstance().task(() -> copyFile(localPath, savePath))
                    .onResult(result -> notifyDownloadResult(ctx, isShare, isVideo, bundle, wrapper, result)).apply();
        } else {
            ToastUtils.show(ctx, R.string.cached_music_loading);
            DownloadManager2.getInstance().download(source, fileName, saveDir, new DownloadCallback<DownloadSize>() {
                @Override
                public void onStart(DownloadSize t) {
                    music.setDownloading(true);

                }

                @Override
                public void onComplete(final File file) {
                    // Increments the count string: '12' becomes '13', an empty string counts as 0
                    // and becomes '1', and a value that parses to the -1 fallback or any negative
                    // is left unchanged.
                    int downCount = StringUtils.parseInt(music.getDownloadCount(), -1);
                    if (StringUtils.isEmpty(music.getDownloadCount())) {
                        downCount = 0;
                    }
                    if (downCount >= 0) {
                        music.setDownloadCount((downCount + 1) + "");
                    }
                    // Only audio sets downloaded, which is what keeps video downloads repeatable
                    // in downloadWithDialog.
                    if (!isVideo) {
                        music.setDownloaded(true);
                    }
                    if (isVideo) {
                        ToastUtils.show(ctx, R.string.cached_video_complete);
                    } else {
                        ToastUtils.show(ctx, R.string.cached_music_complete);
                    }
                    // Saving the record and reporting run off the callback thread; the
                    // download-changed notice is sent only once that work returns.
                    WorkPoolAgent.getInstance().task(() -> updateLocalRecord(music, isVideo, file, wrapper))
                            .onResult(v -> notifyCacheResult(isVideo, music, v)).apply();
                    music.setDownloading(false);
                    TrackHelper.trackFeedBundleElementClick(ctx.getString(isShare ? R.string.track_element_share_download : isVideo ? R.string.track_element_download_video : R.string.track_element_download_audio)
                            , "1", bundle, wrapper);
                    MediaScanner.scanFiles(ctx, file.getAbsoluteFile());
                    // The music-id event reads the page title from bundle, so it is skipped when
                    // bundle is null and for video.
                    if (bundle != null && !isVideo) {
                        TrackHelper.trackMusicIdClick(bundle.getPageTitle(), "下载code", music.getCode(), fileName);
                    }
                }

                @Override
                public void onError(Throwable errorMsg) {
                    // Clearing the flag lets the user retry; the count and downloaded flag are
                    // left as they were.
                    music.setDownloading(false);
                    TrackHelper.trackFeedBundleElementClick(ctx.getString(isShare ? R.string.track_element_share_download : isVideo ? R.string.track_element_download_video : R.string.track_element_download_audio), "0;" + errorMsg.getLocalizedMessage(), bundle, wrapper);
                    ToastUtils.show(ctx, R.string.cached_music_failed);
                }
            });
        }
    }

    /**
     * Observers hear only about audio, matching the downloaded flag that is set only for audio.
     */
    private static void notifyCacheResult(boolean isVideo, MusicItem musicItem, Void v) {
        if (!isVideo) {
            MediaObserverHub.getInstance().notifyDownloadChanged(true, musicItem);
        }
    }

    /**
     * Items whose type is 'video' are reported only to the video business. Others are reported to
     * the music business, and a local record with the absolute path and the wrapper's pvId is
     * saved only when audio was downloaded, so the video file of a music item is reported but not
     * recorded.
     */
    private static Void updateLocalRecord(MusicItem music, boolean is_video, File file, FeedItemWrapper wrapper) {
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

    private static void notifyDownloadResult(Context ctx, boolean isShare, boolean isVideo, TrackInfo bundle, FeedItemWrapper wrapper, Boolean result) {
        wrapper.getFeedModel().setDownloading(false);
        if (result && !isVideo) {
            wrapper.getFeedModel().setDownloaded(true);
        }
        ToastUtils.show(ctx, result ? R.string.down_load_complete : R.string.alarm_download_error);
        TrackHelper.trackFeedBundleElementClick(ctx.getString(isShare ? R.string.track_element_share_download : isVideo ? R.string.track_element_download_video : R.string.track_element_download_audio), result ? "1" : "0;file://", bundle, wrapper);
    }
}
