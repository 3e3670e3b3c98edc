/*
 * Loads pages of songs, 20 at a time, on a worker thread, using either the plain list or the
 * search call depending on the view's type. The cursor pageIndex is reset on refresh and then
 * replaced by the returned page's last id, so the next call continues after it. Results and
 * failures go back to the view along with the refresh flag.
 */
package com.albevo.player.main.sing.presenter;

import com.albevo.player.main.sing.business.model.BgmPageModel;
import com.lanrenex.base.worker.SuccessCallback;
import com.lanrenex.base.worker.WorkPoolAgent.Work;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.player.exceptions.ApiException;
import app.view.SingPlayerListener;

public class MusicListPresent extends MvpPresenter{
    private static final int PAGE_SIZE = 20;
    private final SingPlayerListener view;
    private int pageIndex = 0;

    public MusicListPresent(SingPlayerListener view) {
        this.view = view;
    }

    public void loadPage(boolean refresh) {
        if (refresh) {
            pageIndex = 0;
        }
        Work work;
        // Type 0 selects the plain list. Any other type uses the search call with an empty name.
        if (view.getType() == 0) {
            work = worker().submit(() -> fetchPage());
        } else {
            work = worker().submit(() -> fetchSearchPage());
        }
        if (work != null) {
            work.onSuccess((SuccessCallback<BgmPageModel>) (m) -> onPageLoaded(refresh, m))
                    .onError((tr) -> onPageError(refresh, tr))
                    .apply();
        }
    }

    private BgmPageModel fetchPage() {
        return DomainFacade.getInstance().getBusinessManager().getBgmService().loadBgmPage(pageIndex, PAGE_SIZE);
    }

    private BgmPageModel fetchSearchPage() {
        return DomainFacade.getInstance().getBusinessManager().getBgmService().searchBgmPageByName(pageIndex, PAGE_SIZE, "");
    }

    private void onPageLoaded(boolean refresh, BgmPageModel m) {
        // The cursor becomes the returned last id, not a page count.
        this.pageIndex = m.getLastId();
        view.onSongSelected(m, refresh, PAGE_SIZE);
    }

    private boolean onPageError(boolean refresh, Throwable tr) {
        // An ApiException with code 20000 is reported with true, and every other failure with
        // false.
        if (tr instanceof ApiException && ((ApiException)tr).getCode() == 20000) {
            view.onPlayStateChanged(refresh, true);
        } else {
            view.onPlayStateChanged(refresh, false);
        }
        return false;
    }

}
