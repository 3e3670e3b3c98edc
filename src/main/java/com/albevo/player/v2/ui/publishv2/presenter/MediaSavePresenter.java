/*
 * Saves publish media to device storage and reports each outcome to a MediaSaveView. Audio, video
 * and atlas saves run as copy tasks on the presenter's work pool. Each task turns its result or
 * thrown error into one success or failure callback, and an empty returned path means the copy
 * failed. When no extraction is requested, saveMedia instead hands the media to
 * FFmpegAudioExtractor and relays its progress, success and failure callbacks.
 */
package com.albevo.player.v2.ui.publishv2.presenter;

import com.albevo.player.ffmpeg.FFmpegAudioExtractor;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;
import com.albevo.player.v2.utils.FileUtils;
import com.albevo.player.v2.utils.publish.MediaScanner;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import util.StringUtils;

import java.util.List;

public class MediaSavePresenter extends MvpPresenter {

    /**
     * Receives every result; set once in the constructor.
     */
    private MediaSaveView view;

    public MediaSavePresenter(MediaSaveView view) {
        this.view = view;
    }

    /**
     * A false flag takes the FFmpeg path and returns at once. A true flag copies frontMedia into
     * the audio folder off the calling thread.
     */
    public void saveMedia(boolean isExtractVideo, final String frontMedia, final String title) {
        if (!isExtractVideo) {
            convertToMp4(frontMedia, title);
            return;
        }

        workPool().task(() -> extractAudio(frontMedia, title))
                .onResult(res -> handleAudioResult(res))
                .onError(e -> onAudioError(e))
                .apply();
    }

    public void saveVideo(final String videoUrl, final String title) {
        workPool().task(() -> extractAudioFromVideo(videoUrl, title))
                .onResult(res -> handleVideoResult(res))
                .onError(e -> onVideoSaveError(e))
                .apply();
    }

    public void saveAtlas(final List<PublishMediaItem> atlas, final String title) {
        workPool().task(() -> saveAtlasImages(atlas, title))
                .onResult(res -> handleAtlasResult(res))
                .onError(e -> onAtlasError(e))
                .apply();
    }

    private boolean onAudioError(Throwable throwable) {
        view.onAudioSaveFailed();
        return false;
    }

    private boolean onVideoSaveError(Throwable throwable) {
        view.onVideoSaveFailed();
        return false;
    }

    private boolean onAtlasError(Throwable throwable) {
        view.onAtlasError();
        return false;
    }

    /**
     * Copies each image under a name built from the title and returns the atlas directory, not the
     * new file paths. A failed copy throws, which ends the loop and reaches onAtlasError; images
     * copied and scanned before it stay on disk. An empty list copies nothing and still returns
     * the directory.
     */
    private static String saveAtlasImages(List<PublishMediaItem> pics, String title) {
        String dir = FileUtils.getAtlasDir();
        for (PublishMediaItem item : pics) {
            // Keeps the text after the last dot as the extension. "pic.png" gives ".png", while
            // "/data/v1.2/pic" ends in "2/pic", which contains a slash, so ".jpg" is used.
            String[] x = item.getPath().split("\\.");
            String ext = ".jpg";
            if (x.length > 1 && !x[x.length - 1].contains("/")) {
                ext = "." + x[x.length - 1];
            }
            String ic = FileUtils.createAtlasFilePath(AppContext2.getContext(), title, title, ext);
            if (!FileUtils.copyFile(item.getPath(), ic)) {
                throw new IllegalStateException("Atlas image copy failed");
            }
            MediaScanner.scanPaths(AppContext2.getContext(), ic);
        }
        return dir;
    }

    private static String extractAudioFromVideo(final String url, final String title) {
        // Uses the same extension rule with ".mp4" as the fallback. The file is copied unchanged,
        // and an empty string is returned when the copy fails so that handleVideoResult reports
        // failure.
        String[] x = url.split("\\.");
        String ext = ".mp4";
        if (x.length > 1 && !x[x.length - 1].contains("/")) {
            ext = "." + x[x.length - 1];
        }
        String path = FileUtils.createVideoFilePath(AppContext2.getContext(), title, title, ext);
        boolean result = FileUtils.copyFile(url, path);
        if (result) {
            MediaScanner.scanPaths(AppContext2.getContext(), path);
        }
        return result ? path : "";
    }

    private static String extractAudio(final String frontMediaFile, final String title) {
        String[] x = frontMediaFile.split("\\.");
        // Falls back to ".aac"; for "clip.m4a" the copy keeps ".m4a".
        String ext = ".aac";
        if (x.length > 1 && !x[x.length - 1].contains("/")) {
            ext = "." + x[x.length - 1];
        }
        String audioPath = FileUtils.createAudioFilePath(AppContext2.getContext(), title, title, ext);
        boolean result = FileUtils.copyFile(frontMediaFile, audioPath);
        if (result) {
            MediaScanner.scanPaths(AppContext2.getContext(), audioPath);
        }
        return result ? audioPath : "";
    }

    private void convertToMp4(final String frontMediaFile, final String title) {
        // The output path comes from createAacFilePath. The media scan runs only after FFmpeg
        // reports success, so it sees the finished file.
        String mp4File = FileUtils.createAacFilePath(AppContext2.getContext(), title, title);
        FFmpegAudioExtractor.extractAudio(frontMediaFile, mp4File, new FFmpegAudioExtractor.ExtractCallback() {
            @Override
            public void onSuccess() {
                MediaScanner.scanPaths(AppContext2.getContext(), mp4File);
                view.onMp4Saved(mp4File);
            }

            @Override
            public void onProgress(float progress) {
                // Caps reported progress at 0.95, so 0.98 becomes 0.95; the view learns of
                // completion only through onMp4Saved.
                view.onConvertProgress(progress > 0.95 ? 0.95F : progress);
            }

            @Override
            public void onFailure() {
                view.onConvertFailed();
            }
        });
    }

    private void handleVideoResult(String res) {
        if (StringUtils.isEmpty(res)) {
            view.onVideoSaveFailed();
        } else {
            view.onVideoSaved(res);
        }
    }

    private void handleAudioResult(String res) {
        if (StringUtils.isEmpty(res)) {
            view.onAudioSaveFailed();
        } else {
            view.onAudioSaved(res);
        }
    }

    /**
     * There is no empty check here because atlas failures arrive as thrown errors, not as an empty
     * result.
     */
    private void handleAtlasResult(String res) {
        view.onAtlasSaved(res);
    }
}
