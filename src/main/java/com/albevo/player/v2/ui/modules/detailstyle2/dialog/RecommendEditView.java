package com.albevo.player.v2.ui.modules.detailstyle2.dialog;

/**
 * The view of RecommendReasonSubmitPresenter: told once how a submitted recommendation went.
 */
public interface RecommendEditView {

    void onSubmitSuccess();

    void onSubmitFailed(Throwable error);
}
