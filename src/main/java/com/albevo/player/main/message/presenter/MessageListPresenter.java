package com.albevo.player.main.message.presenter;

import com.albevo.player.mine.login.business.model.PagedModel;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import ui.contract2.LoginListView;

public class MessageListPresenter extends MvpPresenter {
    /**
     * TYPE_FIRST selects the first-type fetch. Any other value, including TYPE_SECOND, selects the
     * second-type fetch.
     */
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    private static final int PAGE_SIZE = 20;
    private final LoginListView view;
    private final int messageType;
    /**
     * Cursor for the next request. "0" means the first page, and each successful load replaces it
     * with the server's next cursor.
     */
    private String nextCursor;

    public MessageListPresenter(LoginListView view, int type) {
        this.view = view;
        this.messageType = type;
    }


    public void refresh() {
        // The cursor is reset before the request so the first page is fetched.
        nextCursor = "0";
        workflow().work(
                this::requestFirstPage
        ).onResult(
                this::onFirstPageLoaded
        ).onError(
                this::onFirstPageError
        ).apply();
    }

    private PagedModel requestFirstPage() {
        return messageType == TYPE_FIRST ?
                DomainFacade.getInstance().business().getMessageBusiness().fetchFollowList(nextCursor, PAGE_SIZE) :
                DomainFacade.getInstance().business().getMessageBusiness().fetchFansList(nextCursor, PAGE_SIZE);
    }

    private void onFirstPageLoaded(PagedModel model) {
        if (view != null) {
            // The first page goes to onMoreLoaded and later pages go to onListLoaded. The view
            // must follow this mapping.
            view.onMoreLoaded(model.getDatas(), model.isHasMore());
        }
        // The cursor advances only on success, so a failed loadMore retries the same cursor.
        nextCursor = model.getLastId();
    }

    private boolean onFirstPageError(Throwable e) {
        if (view != null) {
            // A first-page error sets refreshing to true. A later-page error sets it to false.
            view.setRefreshing(true);
        }
        return false;
    }


    public void loadMore() {
        workflow().work(
                this::requestNextPage
        ).onResult(
                this::onNextPageLoaded
        ).onError(
                this::onNextPageError
        ).apply();
    }

    private PagedModel requestNextPage() {
        return messageType == TYPE_FIRST ?
                DomainFacade.getInstance().business().getMessageBusiness().fetchFollowList(nextCursor, PAGE_SIZE) :
                DomainFacade.getInstance().business().getMessageBusiness().fetchFansList(nextCursor, PAGE_SIZE);
    }

    private void onNextPageLoaded(PagedModel model) {
        if (view != null) {
            view.onListLoaded(model.getDatas(), model.isHasMore());
        }
        nextCursor = model.getLastId();
    }

    private boolean onNextPageError(Throwable e) {
        if (view != null) {
            view.setRefreshing(false);
        }
        return false;
    }


}
