/*
 * Presenter that loads a ChannelConfig from the domain's discover business inside a workflow task.
 * It passes the result to the view's showData and any throwable to the view's onError.
 */
package app.presenter;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import home.model.ChannelConfig;

public class DataPresenter extends MvpPresenter {

    private final DataView view;

    public DataPresenter(DataView view) {
        this.view = view;
    }

    public void load() {
        workflow().task(DataPresenter::fetchResult)
                .onResult(view::showData)
                .onError(this::handleError)
                .apply();
    }

    /**
     * Static, so the task holds no reference to the presenter; it runs inside the workflow rather
     * than on the caller.
     */
    private static ChannelConfig fetchResult() {
        return DomainFacade.getInstance().getDomain().getDiscoverBusiness().getDiscover();
    }

    private boolean handleError(Throwable throwable) {
        view.onError(throwable);
        return false;
    }
}
