/*
 * Callbacks the presenter drives: the loading indicator, the loaded rows with their cache key, the
 * upload result and an error message.
 */
package com.albevo.player.v2.ui.publishv2.lyrics.edit;

import com.albevo.player.v2.business.lyrics.model.LyricsEditRowModel;
import com.albevo.player.v2.business.lyrics.model.LyricsResult;
import com.albevo.player.v2.business.lyrics.model.LyricsUploadResult;

import java.util.List;

public interface LyricsEditView {
    void showLoading();

    void showSaveSuccess(LyricsUploadResult result);

    void showLyricsRows(List<LyricsEditRowModel> rows, LyricsResult.CacheKey key);

    void showError(String message);
}
