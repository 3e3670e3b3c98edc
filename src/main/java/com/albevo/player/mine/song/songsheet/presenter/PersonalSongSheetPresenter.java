/*
 * Loads one user's song sheets page by page on the worker pool and hands each page to a
 * PersonalSongSheetView. loadSongSheets queues requestSongSheets on the worker pool. On success,
 * the page is stored in songSheetList, whose last id becomes the cursor for the next non-refresh
 * load, and it is passed to showSongSheetList. On failure, only finishRefresh is called, so the
 * stored page and cursor stay as they were. The uid sent to the business layer is whatever setUid
 * last stored, so it should be set before the first load.
 */
package com.albevo.player.mine.song.songsheet.presenter;

import java.util.ArrayList;

import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.main.songsheet.business.model.SongSheetListModel;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import util.StringUtils;

public class PersonalSongSheetPresenter extends MvpPresenter {

    private static final int PAGE_SIZE = 20;

    private final PersonalSongSheetView view;
    private SongSheetListModel songSheetList;
    private String uid;

    public PersonalSongSheetPresenter(PersonalSongSheetView personalSongSheetView) {
        this.view = personalSongSheetView;
    }

    /**
     * A refresh, or a load before any page has arrived, starts at cursor "0". Otherwise it resumes
     * from the previous page's last id; for example, last id "40" requests from 40.
     * StringUtils.toInt is given 0 as its fallback value.
     */
    private SongSheetListModel requestSongSheets(boolean refresh) {
        String cursor = "0";
        if (!refresh) {
            if (songSheetList != null) {
                cursor = songSheetList.getLastId();
            }
        }
        // With the new user center switch on, only login type 1 loads song sheets; others get an empty list
        if (AccountManager.getInstance().getLoginType() != LoginType.TYPE_NORMAL && AbSwitchManager.getInstance().isSwitchOn("new_user_center_ab")) {
            // An empty model is returned instead of null, so onSongSheetsLoaded still stores a
            // page and the view still receives a non-null model.
            SongSheetListModel listModel = new SongSheetListModel();
            listModel.setSongSheets(new ArrayList<>());
            return listModel;
        }
        return DomainFacade.getInstance()
                .getBusinessManager()
                .getSongSheetBusiness()
                .getSongSheetList(uid, StringUtils.toInt(cursor, 0), PAGE_SIZE);
    }

    private void onSongSheetsLoaded(boolean refresh, SongSheetListModel model) {
        // Saving the model here is what lets the next non-refresh request read its last id as the
        // cursor.
        this.songSheetList = model;
        view.showSongSheetList(model, refresh);
    }

    public void loadSongSheets(boolean refresh) {
        workPool().task(() -> requestSongSheets(refresh))
                .success(songSheetListModel -> onSongSheetsLoaded(refresh, songSheetListModel))
                .error(throwable -> onLoadError(refresh, throwable))
                .apply();
    }

    private boolean onLoadError(boolean refresh, Throwable throwable) {
        view.finishRefresh(refresh);
        return false;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
