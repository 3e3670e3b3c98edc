/*
 * Drives a song sheet detail screen: it loads the sheet's songs page by page through
 * CommonListPresenter and fetches, deletes, collects and uncollects the sheet. loadData overrides
 * the list hook and builds each page request from songSheetId, channel and the inherited data
 * field. Every other action pairs a static request method, which only calls the business layer,
 * with an instance handler that reports to callbackView. Error handlers forward only an
 * ApiException's text, except in loadSongSheet, which reports every failure.
 */
package com.albevo.player.mine.song.songsheet.presenter;

import app.player.exceptions.ApiException;
import app.songsheet.SongSheetCallbackView;
import com.albevo.player.main.songsheet.business.model.SongSheetModel;
import com.albevo.player.main.songsheet.business.model.SongSheetResultModel;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.lanrenex.base.worker.ErrorCallback;
import com.lanrenex.base.worker.SuccessCallback;
import com.lanrenex.domain.DomainFacade;
import util.StringUtils;

public class SongSheetSongsPresenter extends CommonListPresenter<SongSheetResultModel, SongSheetCallbackView> {

    /**
     * Holds the same view object that is given to super, so the handlers here can call its song
     * sheet methods directly.
     */
    private final SongSheetCallbackView callbackView;
    private String songSheetId;
    private String channel;

    public SongSheetSongsPresenter(SongSheetCallbackView songSheetCallbackView) {
        super(songSheetCallbackView);
        this.callbackView = songSheetCallbackView;
    }

    private boolean handleSongError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            callbackView.showErrorMessage(throwable.getLocalizedMessage());
        }
        return false;
    }

    /**
     * The delete error text is shown through showFollowSuccess.
     */
    private boolean handleDeleteError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            callbackView.showFollowSuccess(throwable.getLocalizedMessage());
        }
        return false;
    }

    private boolean handleCollectError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            callbackView.showToast(throwable.getLocalizedMessage());
        }
        return false;
    }

    private boolean handleUncollectError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            callbackView.showToast(throwable.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Fetches the sheet by musicId, then passes it together with the caller's index to
     * updateSongSheet.
     */
    public void playSong(String musicId, String playerId, int index) {
        workPool().task(() -> requestSongDetail(musicId, playerId))
                .success(model -> showPlayedSong(index, model))
                .error(this::handleSongError)
                .apply();
    }

    private void showPlayedSong(int index, SongSheetModel model) {
        callbackView.updateSongSheet(model, index);
    }

    /**
     * The lookup is made by musicId alone.
     */
    private static SongSheetModel requestSongDetail(String musicId, String playerId) {
        return DomainFacade.getInstance()
                .getBusinessManager()
                .getSongSheetBusiness()
                .getSongSheetById(musicId);
    }

    public void deleteSong(String musicId) {
        workPool().task(() -> requestDelete(musicId))
                .success(this::onDeleted)
                .error(this::handleDeleteError)
                .apply();
    }

    /**
     * Returns null so the void removal fits the task; onDeleted ignores the value.
     */
    private static Object requestDelete(String musicId) {
        DomainFacade.getInstance()
                .getBusinessManager()
                .getSongSheetBusiness()
                .removeSongSheet(musicId);
        return null;
    }

    /**
     * After a successful delete, the view switches to its empty state.
     */
    private void onDeleted(Object result) {
        callbackView.showEmpty();
    }

    @Override
    public SongSheetResultModel loadData(boolean refresh) {
        String cursor = "0";
        if (!refresh) {
            if (data != null) {
                cursor = data.getLastId();
            }
        }

        return DomainFacade.getInstance()
                .getBusinessManager()
                .getSongSheetBusiness()
                .getSongSheetSongsPage(channel, songSheetId, StringUtils.toInt(cursor, 0), 20, refresh);
    }

    /**
     * Here any throwable, not only an ApiException, triggers showSongSheetError. The anonymous
     * callbacks reach the view through the static getView.
     */
    public void loadSongSheet(String musicId) {
        workPool().task(() -> requestSongSheet(musicId))
                .success(new SuccessCallback<SongSheetModel>() {
                    @Override
                    public void onSuccess(SongSheetModel model) {
                        getView(SongSheetSongsPresenter.this)
                                .showSongSheet(model);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public boolean onError(Throwable throwable) {
                        getView(SongSheetSongsPresenter.this)
                                .showSongSheetError();
                        return false;
                    }
                })
                .apply();
    }

    /**
     * A static accessor to callbackView for the anonymous callbacks in loadSongSheet.
     */
    static SongSheetCallbackView getView(SongSheetSongsPresenter presenter) {
        return presenter.callbackView;
    }

    private static SongSheetModel requestSongSheet(String musicId) {
        return DomainFacade.getInstance()
                .getBusinessManager()
                .getSongSheetBusiness()
                .getSongSheetById(musicId);
    }

    /**
     * songId is stored as songSheetId and source as channel; loadData reads both when it builds
     * each page request.
     */
    public void setSongSheetInfo(String songId, String source) {
        this.songSheetId = songId;
        this.channel = source;
    }

    public void collectSongSheet(String songId) {
        workPool().task(() -> requestCollect(songId))
                .success(this::onCollected)
                .error(this::handleCollectError)
                .apply();
    }

    public void cancelCollectSongSheet(String songId) {
        workPool().task(() -> requestUncollect(songId))
                .success(this::onUncollected)
                .error(this::handleUncollectError)
                .apply();
    }

    /**
     * Collect sends state 1, and requestUncollect sends 0 for the same sheet id.
     */
    private static Object requestCollect(String songId) {
        DomainFacade.getInstance()
                .getBusinessManager()
                .getSongSheetBusiness()
                .setCollectState(1, songId);
        return null;
    }


    /**
     * A collect success calls setLoading(false), while an uncollect success calls
     * setLoading(true).
     */
    private void onCollected(Object result) {
        callbackView.setLoading(false);
    }

    private static Object requestUncollect(String songId) {
        DomainFacade.getInstance()
                .getBusinessManager()
                .getSongSheetBusiness()
                .setCollectState(0, songId);
        return null;
    }

    private void onUncollected(Object result) {
        callbackView.setLoading(true);
    }

}
