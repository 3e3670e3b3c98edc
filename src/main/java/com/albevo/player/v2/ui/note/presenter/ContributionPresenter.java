/*
 * Loads a contribution list page by page with a cursor. A refresh bumps a generation counter and
 * clears the cursor inside the worker task. Each shown page stores its last id as the next cursor,
 * and a result whose load began before the latest refresh is dropped. Only ApiException failures
 * reach the view.
 */
package com.albevo.player.v2.ui.note.presenter;

import com.albevo.player.v2.business.note.model.ContributionListModel;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.player.exceptions.ApiException;

public class ContributionPresenter extends MvpPresenter {

    private ContributionView view;
    private volatile String lastCursor;
    private int pageSize = 20;
    /** Bumped on each refresh so that results of loads started before it are ignored. */
    private int refreshGeneration;

    public ContributionPresenter(ContributionView view) {
        this.view = view;
    }

    public void loadContributions(String musicCode, int sourceType, boolean isRefresh) {
        if (isRefresh) {
            refreshGeneration++;
        }
        // Example: refresh A captures 1, then refresh B raises the counter to 2, so A's late
        // result fails the check. A load-more started after B captures 2 and is shown.
        final int generation = refreshGeneration;
        workPool().task(() -> fetchContributions(isRefresh, musicCode, sourceType))
                .success(model -> {
                    if (generation == refreshGeneration) {
                        showContributions(isRefresh, model);
                    }
                })
                .error(error -> onContributionError(isRefresh, error))
                .apply();
    }

    private ContributionListModel fetchContributions(boolean isRefresh, String musicCode, int sourceType) {
        if (isRefresh) {
            lastCursor = "";
        }
        return DomainFacade.getInstance().getBusinessManager().getNoteBusiness()
                .getContributionList(musicCode, sourceType, lastCursor, pageSize);
    }

    private void showContributions(boolean isRefresh, ContributionListModel model) {
        view.showContributions(model, isRefresh);
        // Advanced only after the page reaches the view, so the next load-more continues after it.
        this.lastCursor = model.getLastId();
    }

    private boolean onContributionError(boolean isRefresh, Throwable error) {
        if (error instanceof ApiException) {
            view.onLoadError(error, isRefresh);
        }
        return false;
    }
}
