/*
 * Turns plain lyrics text into rows and uploads them off the main thread. Each line becomes a row
 * with an empty timestamp. The row list is serialized with Gson and sent to the lyrics business
 * along with a duration taken from the front media. submit shows the loading state first, and the
 * worker then reports either the upload result or the error message to the view.
 */
package com.albevo.player.v2.ui.publishv2.lyrics.add;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.albevo.player.v2.business.lyrics.model.LyricsEditRowModel;
import com.albevo.player.v2.business.lyrics.model.LyricsUploadResult;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddLyricsPresenter extends MvpPresenter {

    private AddLyricsView view;
    private final GsonBuilder gsonBuilder;

    public AddLyricsPresenter(AddLyricsView view) {
        this.view = view;
        this.gsonBuilder = new GsonBuilder();
        // Gson writes camelCase field names in lower case with underscores.
        this.gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
    }

    private LyricsUploadResult uploadLyrics(String lyrics, String frontMedia)
            throws IOException {
        // Splitting on "\n" keeps blank lines in the middle as empty rows, for example "a\n\nb"
        // gives three rows. String.split drops trailing empty strings, and a "\r" stays at the end
        // of its line.
        String[] lines = lyrics.split("\n");
        List<LyricsEditRowModel> rowModels = new ArrayList<>();
        for (String line : lines) {
            LyricsEditRowModel lyricsEditRowModel = new LyricsEditRowModel();
            lyricsEditRowModel.setText(line);
            // 纯文本的时间戳设置为空字符串
            lyricsEditRowModel.setTimeLine("");
            rowModels.add(lyricsEditRowModel);
        }
        // The front media's duration is sent with the JSON to the upload call.
        int q = PublishHelperPresenter.getVideoDuration(frontMedia);
        return DomainFacade.getInstance().getBusinessManager().getLyricsBusiness().uploadLyricsData(
                gsonBuilder.create().toJson(rowModels), q);
    }

    public void submit(String lyrics, String frontMedia) {
        // The loading state is shown before the background task starts, so showError or
        // onLyricsSaved later closes it.
        view.showLoading();
        worker()
                .task(() -> uploadLyrics(lyrics, frontMedia))
                .onSuccess(lyricsUploadResult -> onSubmitSuccess(lyricsUploadResult))
                .onError(throwable -> onSubmitError(throwable))
                .apply();
    }

    private void onSubmitSuccess(LyricsUploadResult lyricsUploadResult) {
        view.onLyricsSaved(lyricsUploadResult);
    }

    private boolean onSubmitError(Throwable throwable) {
        view.showError(throwable.getMessage());
        return false;
    }
}
