/*
 * Runs code requests through the domain business layer as workflow tasks and reports results to a
 * CodeVerifyView. submit sends a code and ignores any error, with no callback. login checks a
 * code, fetches the popup model and hands it to the view. The submitting flag drops repeat login
 * calls while one is running.
 */
package com.albevo.player.dialog;

import com.albevo.player.v2.business.h5.model.WatchVideoModel;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class CodeVerifyPresenter extends MvpPresenter {
    private CodeVerifyView view;
    private boolean submitting = false;

    public CodeVerifyPresenter(CodeVerifyView view) {
        this.view = view;
    }

    /**
     * The submit result is not used; true is returned only so the task yields a value.
     */
    private static Boolean submitCode(String code) {
        DomainFacade.getInstance().getBusinessManager().getCodeBusiness().submitCode(code);
        return true;
    }

    /**
     * When the check passes, hasWatch is set true on the popup model; otherwise the model is
     * returned as getPopInfo gave it.
     */
    private static WatchVideoModel checkCode(String code) {
        boolean result = DomainFacade.getInstance().getBusinessManager().getCodeBusiness().checkCode(code);
        WatchVideoModel newModel = DomainFacade.getInstance().getBusinessManager().getH5Business().getPopInfo();
        if (result) {
            newModel.setHasWatch(result);
        }
        return newModel;
    }

    public void submit(String code) {
        workflow().task(() -> submitCode(code))
                .error(CodeVerifyPresenter::ignoreError)
                .apply();
    }

    /**
     * submitting is cleared when a login call finishes, so only one login call runs at a time and
     * a later call can run after an error.
     */
    public void login(String code) {
        if (submitting) {
            return;
        }
        submitting = true;
        workflow().task(() -> checkCode(code))
                .result(this::onSuccess)
                .error(this::onError)
                .apply();
    }

    private static boolean ignoreError(Throwable throwable) {
        return false;
    }

    /**
     * Clears the flag before calling the view, so the view may call login again from inside its
     * callback.
     */
    private void onSuccess(WatchVideoModel model) {
        submitting = false;
        view.onSuccess(model);
    }

    private boolean onError(Throwable throwable) {
        submitting = false;
        view.onError(throwable);
        return false;
    }
}
