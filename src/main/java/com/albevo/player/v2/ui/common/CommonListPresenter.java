/*
 * Runs one paged list load at a time for a CommonListView. loadPage drops the call while a load is
 * running, and calls onRefreshStart for refreshes. It then runs the subclass's loadData in a
 * workflow task. The result or error goes to the view's refresh or load-more callback, chosen by
 * the same isRefresh flag. The loading flag is cleared afterwards and the last result is kept in
 * data.
 */
package com.albevo.player.v2.ui.common;

import com.albevo.player.v2.business.common.PagedListState;
import com.lanrenex.ui.app.mvp.MvpPresenter;

@Deprecated
public abstract class CommonListPresenter<D extends PagedListState, V extends CommonListView<D>> extends MvpPresenter {
    protected static final int PAGE_SIZE = 20;
    private static final String TAG = "CommonListPresent";
    protected V view;
    protected D data;
    /**
     * This is true from loadPage until the result or error is dispatched. A refresh asked for
     * during a load-more is therefore dropped, not queued.
     */
    protected boolean loading;

    public CommonListPresenter(V view) {
        this.view = view;
    }

    /**
     * This is called inside the workflow task with the caller's isRefresh. Its return value
     * becomes data, and a throwable it raises is routed to dispatchError.
     */
    public abstract D loadData(boolean isRefresh);

    public void loadPage(final boolean isRefresh) {
        if (loading) {
            return;
        }
        if (isRefresh) {
            // The view hears of the start only for refreshes; load-more has no start callback.
            view.onRefreshStart();
        }
        loading = true;

        // The isRefresh flag is captured in each lambda, so success and failure report to the same
        // kind of callback as the request that started them.
        workflow().task(() -> fetchData(isRefresh))
                .onSuccess(result -> dispatchResult(isRefresh, result))
                .onError(error -> dispatchError(isRefresh, error))
                .apply();
    }

    private D fetchData(boolean isRefresh) {
        return loadData(isRefresh);
    }

    private boolean dispatchError(boolean isRefresh, Throwable throwable) {
        if (isRefresh) {
            view.onRefreshFailed(throwable);
        } else {
            view.onLoadMoreFailed(throwable);
        }
        loading = false;
        return false;
    }

    private void dispatchResult(boolean isRefresh, D result) {
        // The field is replaced with the newest page, not merged, so it holds only the last page
        // loaded.
        data = result;
        if (isRefresh) {
            view.onRefreshSuccess(result);
        } else {
            view.onLoadMoreSuccess(result);
        }
        // The flag is cleared before onDataReceived, so the hook may call loadPage again right
        // away.
        loading = false;
        onDataReceived(result);
    }

    protected void onDataReceived(D result) {
    }

}
