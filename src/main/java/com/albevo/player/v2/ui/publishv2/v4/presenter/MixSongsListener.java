package com.albevo.player.v2.ui.publishv2.v4.presenter;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContextHolder;
import com.albevo.player.v2.repository.publish.data.MusicCutInfos;
import com.albevo.player.v2.repository.publish.data.PublishConfigData;

/**
 * A screen that has PublishMixPresenter mix the songs it chose into one file and follows only that
 * mix: its progress, the written file and a failure. The presenter's other calls (songs offered
 * for mixing, uploads, cut tasks) do nothing here.
 */
public interface MixSongsListener extends PublishMixView {

    void updateProgress(int progress);

    void onMixFailed(@NonNull String message);

    void onAacPathReady(@NonNull String aacPath);

    @Override
    default void onMixProgress(int progress) {
        updateProgress(progress);
    }

    @Override
    default void onMixComplete(@NonNull String path, double startTime, double endTime, boolean isRand) {
        onAacPathReady(path);
    }

    @Override
    default void onMixError(int code, int extra) {
        onMixFailed(AppContextHolder.getContext().getString(R.string.publish_finally_mix_songs_fail));
    }

    @Override
    default void showMixSongs(@NonNull PublishConfigData songs, boolean refresh) {
    }

    @Override
    default void onUploadProgress(int progress) {
    }

    @Override
    default void showUploadError(@NonNull String message) {
    }

    @Override
    default void onMusicUploaded(String taskId) {
    }

    @Override
    default void showMusicCutInfo(MusicCutInfos info) {
    }

    @Override
    default void showErrorMessage(@NonNull String message) {
    }
}
