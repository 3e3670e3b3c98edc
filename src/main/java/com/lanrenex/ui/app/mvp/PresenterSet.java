package com.lanrenex.ui.app.mvp;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenters one MVP host created, with lookup by class and lifecycle dispatch.
 */
final class PresenterSet {

    private final List<MvpPresenter> presenters = new ArrayList<>();

    void addAll(MvpPresenter[] created) {
        if (created == null) {
            return;
        }
        for (MvpPresenter presenter : created) {
            if (presenter != null) {
                presenters.add(presenter);
            }
        }
    }

    <T> T find(Class<T> type) {
        for (MvpPresenter presenter : presenters) {
            if (type.isInstance(presenter)) {
                return type.cast(presenter);
            }
        }
        return null;
    }

    void start() {
        for (MvpPresenter presenter : presenters) {
            presenter.onStart();
        }
    }

    void resume() {
        for (MvpPresenter presenter : presenters) {
            presenter.onResume();
        }
    }

    void pause() {
        for (MvpPresenter presenter : presenters) {
            presenter.onPause();
        }
    }

    void detach() {
        for (MvpPresenter presenter : presenters) {
            presenter.onDetach();
        }
    }

    void destroy() {
        for (MvpPresenter presenter : presenters) {
            presenter.dispatchDestroy();
        }
        presenters.clear();
    }
}
