/*
 * Receives contribution pages and ApiException load failures from ContributionPresenter; isRefresh
 * marks first-page loads.
 */
package com.albevo.player.v2.ui.note.presenter;

import com.albevo.player.v2.business.note.model.ContributionListModel;

public interface ContributionView {

    void showContributions(ContributionListModel contributionModel, boolean isRefresh);

    void onLoadError(Throwable error, boolean isRefresh);
}
