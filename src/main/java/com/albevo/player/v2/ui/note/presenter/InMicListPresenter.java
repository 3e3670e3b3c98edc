/*
 * Pages through a note record list with a string cursor. refresh clears the cursor and loads from
 * the start, loadMore continues from the stored cursor, and each success replaces the cursor with
 * the page's last id. A refresh failure reports showLoadingState(true) and a load-more failure
 * reports showLoadingState(false).
 */
package com.albevo.player.v2.ui.note.presenter;

import util.ListUtils;
import util.StringUtils;

import com.albevo.player.v2.business.note.model.NoteRecordPage;
import com.albevo.player.v2.business.note.model.NoteRecordPage.NoteRecord;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class InMicListPresenter extends MvpPresenter {

    private static final int PAGE_SIZE = 20;

    private final ListPageView<NoteRecord> view;
    /**
     * An empty cursor means the first page.
     */
    private String cursor = "";

    public InMicListPresenter(ListPageView<NoteRecord> view) {
        this.view = view;
    }

    public void refresh() {
        cursor = "";
        workPool().task(() -> fetchList())
                .success(page -> showInitialList(page))
                .error(error -> onRefreshError(error))
                .apply();
    }

    public void loadMore() {
        // Before any page has loaded, or after a page whose last id is empty, loadMore does
        // nothing until refresh stores a new cursor.
        if (StringUtils.isEmpty(cursor)) {
            return;
        }
        workPool().task(() -> fetchMoreList())
                .success(page -> showMoreList(page))
                .error(error -> onLoadMoreError(error))
                .apply();
    }

    private NoteRecordPage fetchList() {
        return DomainFacade.getInstance().getBusinessManager().getNoteBusiness().getInMicList(cursor, PAGE_SIZE);
    }

    private void showInitialList(NoteRecordPage page) {
        cursor = page.getLastId();
        // The third argument is true when this page's list is non-empty.
        view.showList(page.getCount(), page.getList(), ListUtils.isNotEmpty(page.getList()));
    }

    private boolean onRefreshError(Throwable error) {
        view.showLoadingState(true);
        return false;
    }

    private NoteRecordPage fetchMoreList() {
        return DomainFacade.getInstance().getBusinessManager().getNoteBusiness().getInMicList(cursor, PAGE_SIZE);
    }

    private boolean onLoadMoreError(Throwable error) {
        view.showLoadingState(false);
        return false;
    }

    private void showMoreList(NoteRecordPage page) {
        cursor = page.getLastId();
        view.appendList(page.getCount(), page.getList(), ListUtils.isNotEmpty(page.getList()));
    }

}
