/*
 * Loads lyric rows and uploads edits on behalf of a LyricsEditView, running the lyrics business
 * calls through workflow() and passing the results back to the view. loadRows turns the fetched
 * lines into editable rows padded with placeholders and delivers them with the lyrics cache key.
 * saveLyrics shows loading first, then reports either the upload result or the error message.
 */
package com.albevo.player.v2.ui.publishv2.lyrics.edit;

import androidx.core.util.Pair;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.albevo.player.v2.business.lyrics.model.LyricLine;
import com.albevo.player.v2.business.lyrics.model.LyricsEditRowModel;
import com.albevo.player.v2.business.lyrics.model.LyricsResult;
import com.albevo.player.v2.business.lyrics.model.LyricsUploadResult;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import util.ListUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LyricsEditPresenter extends MvpPresenter {

    private final GsonBuilder gsonBuilder;
    private LyricsEditView view;

    public LyricsEditPresenter(LyricsEditView view) {
        this.view = view;
        this.gsonBuilder = new GsonBuilder();
        this.gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
    }

    /**
     * Runs inside the workflow supplier and fetches the lyrics synchronously. Each line gives a
     * row whose text and origin text both start as the line text, and the row keeps the line's
     * timeline.
     */
    private static Pair loadLyricsRows(String lyricsUrl, int showCount) {
        List rows = new ArrayList<>();
        LyricsResult lyricsResult = DomainFacade.getInstance().business().getLyricsBusiness().getLyrics(lyricsUrl);
        List<LyricLine> lines = lyricsResult.getLines();
        int lineCount = ListUtils.size(lines);
        int lineIndex = 0;
        for (int i = 0; i < lineCount; i++) {
            LyricsEditRowModel model = new LyricsEditRowModel();
            model.setOriginText(lines.get(i).getText());
            model.setText(lines.get(i).getText());
            model.setTimeLine(lines.get(i).getTimeLine());
            model.setPlaceHold(false);
            rows.add(model);
        }
        // fill the rest of the visible area with empty placeholder rows
        int placeHoldCount = showCount - lineCount;
        for (; lineIndex < placeHoldCount; lineIndex++) {
            LyricsEditRowModel model = new LyricsEditRowModel();
            model.setPlaceHold(true);
            rows.add(model);
        }
        return new Pair<>(rows, lyricsResult.getKey());
    }

    public void saveLyrics(List<LyricsEditRowModel> models, String frontMedia, String defaultLyricsUrl) {
        // Loading is shown before the upload starts; onSaveSuccess and onSaveError both route to
        // view methods that dismiss it.
        view.showLoading();
        LyricsEditPresenter presenter = this;
        workflow().supply(() -> uploadLyrics(models, frontMedia, defaultLyricsUrl)).onSuccess(result ->
                presenter.onSaveSuccess(result)).onError(error -> presenter.onSaveError(error)).apply();
    }

    public void loadRows(int defaultShowCount, String lyricsUrl) {
        LyricsEditPresenter presenter = this;
        workflow().supply(() -> loadLyricsRows(lyricsUrl, defaultShowCount)).onSuccess(pair ->
                presenter.onRowsLoaded(pair)).apply();
    }

    private static LyricsUploadResult uploadLyrics(List models, String frontMedia, String defaultLyricsUrl) throws IOException {
        return DomainFacade.getInstance().business().getLyricsBusiness().uploadEditedLyrics(models, frontMedia, defaultLyricsUrl);
    }

    private void onSaveSuccess(LyricsUploadResult result) {
        view.showSaveSuccess(result);
    }

    private boolean onSaveError(Throwable error) {
        view.showError(error.getMessage());
        return false;
    }

    private void onRowsLoaded(Pair pair) {
        // The unchecked casts rely on loadLyricsRows putting the row list first and the CacheKey
        // second.
        view.showLyricsRows((List) pair.first, (LyricsResult.CacheKey) pair.second);
    }
}
