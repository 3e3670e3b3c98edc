/*
 * Saves comment and voice audio into an app folder under the public Downloads directory once the
 * user grants write-storage permission. downloadModel copies a given path, or the voice bullet's
 * URL, with FileUtils through an AsyncChain, then on success may rename a ".0" file to the
 * extension of the bullet's audio URL and passes the result to MediaScanner. downloadSong fetches
 * the audio comment's file through DownloadManager2 and scans it when it completes. Both public
 * entry points return on null input and show a toast instead of starting again while the item's
 * downloading flag is set; completion and error clear that flag.
 */
package com.albevo.player.v2.ui.comment2;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import app.comment2.AudioComment;

import com.albevo.fm.R;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.utils.AsyncChain;
import com.albevo.player.v2.utils.FileUtils;
import com.albevo.player.v2.utils.publish.MediaScanner;
import com.albevo.player.v2.widget.bullet.VoiceBullet;
import com.lanrenex.download.DownloadCallback;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.download.DownloadSize;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import storage.StoragePaths;
import util.StringUtils;

import java.io.File;
import java.util.HashMap;

public class CommentDownloader {

    private void startDownload(MusicItem model, String path, VoiceBullet bullet) {
        // An empty path falls back to the bullet's voice URL; the reassignment is why finalPath is
        // needed for the lambda below.
        if (StringUtils.isEmpty(path) && bullet != null) {
            path = bullet.getVoiceUrl();
        }
        // A null or empty model title falls back to the generic sing-along download name.
        String title = StringUtils.isEmpty(model.getTitle()) ? AppContext2.getContext().getString(R.string.follow_sing_comment_download_name) : model.getTitle();
        ToastUtils.show(AppContext2.getContext(), R.string.down_loading);
        String downloadDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + StoragePaths.getAppDirName();
        // Keeps the source's extension; when the source has none, the bare title is used as the
        // file name, with no extension.
        String fileName = buildFileName(StoragePaths.buildDownloadTitle(title), path);
        String downloadFilePath = downloadDirPath + File.separator + (fileName != null ? fileName : StoragePaths.buildDownloadTitle(title));
        // Set before the copy starts and cleared in onDownloadResult or onDownloadError, so
        // downloadModel refuses a second request meanwhile.
        model.setDownloading(true);
        final String finalPath = path;
        AsyncChain.Companion.with(() -> moveFile(finalPath, downloadFilePath))
                .onSuccess(aBoolean -> onDownloadResult(model, downloadFilePath, bullet, aBoolean))
                .onError(throwable -> onDownloadError(model, throwable))
                .apply();
    }

    /**
     * 下载跟唱
     */
    private void downloadSingFile(final AudioComment audio) {
        String title = AppContext2.getContext().getString(R.string.follow_sing_comment_download_name);
        ToastUtils.show(AppContext2.getContext(), R.string.down_loading);
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + StoragePaths.getAppDirName();
        // The file name is built from the generic title plus the source URL's extension and may be
        // null when that URL has none.
        DownloadManager2.getInstance().download(audio.getAudioFile(), buildFileName(StoragePaths.buildDownloadTitle(title), audio.getAudioFile()), filePath, new DownloadCallback<DownloadSize>() {
            @Override
            public void onStart(DownloadSize downloadSize) {
                // The downloading flag is only set once the manager reports the start.
                audio.setDownloading(true);
            }

            @Override
            public void onComplete(File file) {
                ToastUtils.show(AppContext2.getContext(), R.string.down_load_complete);
                audio.setDownloading(false);
                MediaScanner.scanFiles(AppContext2.getContext(), file.getAbsoluteFile());
            }

            @Override
            public void onError(Throwable throwable) {
                audio.setDownloading(false);
                ToastUtils.show(AppContext2.getContext(), R.string.down_failed);
            }
        });
    }

    /**
     * Appends the input's last extension to the title, for example "song" with "dir/a.mp3" gives
     * "song.mp3"; an empty argument, no dot, or a trailing dot as in "a." returns null.
     */
    public static String buildFileName(String fileTitle, String inputFile) {
        if (StringUtils.isEmpty(inputFile) || StringUtils.isEmpty(fileTitle)) {
            return null;
        } else {
            int index = inputFile.lastIndexOf(".");
            if (index == -1 || index == inputFile.length() - 1) {
                return null;
            }
            return fileTitle + inputFile.substring(index);
        }
    }

    /**
     * Swaps e's last extension for source's, for example "dir/a.0" with "x/b.m4a" gives
     * "dir/a.m4a"; e comes back unchanged when source is empty or either string lacks a dot or
     * ends in one.
     */
    public static String replaceExtension(String e, String source) {
        if (StringUtils.isEmpty(source)) {
            return e;
        }
        int index = e.lastIndexOf(".");
        int index2 = source.lastIndexOf(".");
        if (index == -1 || index == e.length() - 1 || index2 == -1 || index2 == source.length() - 1) {
            return e;
        }
        return e.substring(0, index) + source.substring(index2);
    }

    /**
     * Clears the flag so the item can be downloaded again after a failure.
     */
    private static boolean onDownloadError(MusicItem musicModel, Throwable throwable) {
        musicModel.setDownloading(false);
        ToastUtils.show(AppContext2.getContext(), R.string.down_failed);
        return false;
    }

    private static void onDownloadResult(MusicItem musicModel, String input, VoiceBullet voiceBullet, Boolean success) {
        musicModel.setDownloading(false);
        if (success) {
            File newFile = null;
            // A copied file ending in ".0" is renamed only when the bullet carries a non-empty
            // audio URL to take the real extension from.
            if (input.endsWith(".0") && voiceBullet != null && voiceBullet.getDanmuModel() != null && StringUtils.isNotEmpty(voiceBullet.getDanmuModel().getAudioUrl())) {
                File file = new File(input);
                //替换文件后缀
                String replacedName = replaceExtension(input, voiceBullet.getDanmuModel().getAudioUrl());
                newFile = new File(replacedName);
                file.renameTo(newFile);
            }
            ToastUtils.show(AppContext2.getContext(), R.string.down_load_complete);
            // Scans the renamed path when a rename was attempted, otherwise the copied path.
            MediaScanner.scanPaths(AppContext2.getContext(), newFile != null ? newFile.getAbsolutePath() : input);
        } else {
            ToastUtils.show(AppContext2.getContext(), R.string.down_failed);
        }
    }

    /**
     * Copies rather than moves, so the input file stays in place; the result feeds
     * onDownloadResult as success.
     */
    private static Boolean moveFile(String input, String output) {
        return FileUtils.copyFile(input, output);
    }

    /**
     * Null models are ignored and a model already marked downloading only gets a toast.
     */
    public void downloadModel(Context context, MusicItem musicModel, String path, VoiceBullet voiceBullet) {
        if (musicModel == null) {
            return;
        }
        if (musicModel.isDownloading()) {
            ToastUtils.show(context, R.string.down_now_loading);
            return;
        }
        HashMap<String, CharSequence> titleMap = new HashMap<>();
        titleMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getString(R.string.permission_my_sing_write_external_storage));

        PermissionActivity.request(context,
                PermissionActivity.PermissionRequest.of(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .setPermissionTitles(titleMap)
                        .setRemarks(context.getString(R.string.track_remarks_business_down_my_sing))
                        .setOutcome(new PermissionActivity.PermissionOutcome() {
                            @Override
                            public void onGranted() {
                                // A non-empty path is preferred, then the bullet's voice URL; with
                                // neither, nothing starts and the flag stays unset.
                                if (StringUtils.isNotEmpty(path)) {
                                    startDownload(musicModel, path, voiceBullet);
                                } else if (voiceBullet != null && StringUtils.isNotEmpty(voiceBullet.getVoiceUrl())) {
                                    startDownload(musicModel, voiceBullet.getVoiceUrl(), voiceBullet);
                                }
                            }

                            @Override
                            public void onDenied() {
                                ToastUtils.show(context, R.string.request_permission_deny);
                            }
                        }));

    }

    /**
     * Same guards and permission request as downloadModel, but the granted path downloads the
     * comment's audio file instead of copying one.
     */
    public void downloadSong(Context context, AudioComment audio) {
        if (audio == null) {
            return;
        }
        if (audio.isDownloading()) {
            ToastUtils.show(context, R.string.down_now_loading);
            return;
        }
        HashMap<String, CharSequence> titleMap = new HashMap<>();
        titleMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getString(R.string.permission_my_sing_write_external_storage));

        PermissionActivity.request(context,
                PermissionActivity.PermissionRequest.of(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .setPermissionTitles(titleMap)
                        .setRemarks(context.getString(R.string.track_remarks_business_down_my_sing))
                        .setOutcome(new PermissionActivity.PermissionOutcome() {
                            @Override
                            public void onGranted() {
                                downloadSingFile(audio);
                            }

                            @Override
                            public void onDenied() {
                                ToastUtils.show(context, R.string.request_permission_deny);
                            }
                        }));
    }

}
