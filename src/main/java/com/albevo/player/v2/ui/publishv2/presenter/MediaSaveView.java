/*
 * Callbacks through which MediaSavePresenter reports saved paths, failures and FFmpeg conversion
 * progress.
 */
package com.albevo.player.v2.ui.publishv2.presenter;

public interface MediaSaveView {
    void onVideoSaved(String path);

    void onAudioSaved(String path);

    void onMp4Saved(String path);

    void onAtlasSaved(String path);

    void onAudioSaveFailed();

    void onVideoSaveFailed();

    void onAtlasError();

    void onConvertProgress(float progress);

    void onConvertFailed();
}
