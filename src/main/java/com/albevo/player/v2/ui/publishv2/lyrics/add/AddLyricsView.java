/*
 * Callbacks AddLyricsPresenter uses to show loading, report an error message, or deliver the saved
 * upload result.
 */
package com.albevo.player.v2.ui.publishv2.lyrics.add;

import com.albevo.player.v2.business.lyrics.model.LyricsUploadResult;

public interface AddLyricsView {
    void showError(String msg);

    void showLoading();

    void onLyricsSaved(LyricsUploadResult lyricsUploadResult);
}
