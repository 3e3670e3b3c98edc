/*
 * These are the callbacks a list screen receives from CommonListPresenter for a refresh start and
 * for the outcome of refreshes and further pages.
 */
package com.albevo.player.v2.ui.common;

import com.albevo.player.v2.business.common.PagedListState;

@Deprecated
public interface CommonListView<D extends PagedListState> {
    void onRefreshFailed(Throwable throwable);

    void onLoadMoreSuccess(D data);

    void onLoadMoreFailed(Throwable throwable);

    void onRefreshSuccess(D data);

    void onRefreshStart();
}
