package com.albevo.player.main.message.presenter;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.message.model.MsgCenterList;

import ui.contract2.ResultCallback;

/**
 * 读取消息数量汇总信息
 */
public class MessageSummaryPresenter extends MvpPresenter {

    private final ResultCallback view;

    public MessageSummaryPresenter(ResultCallback callback) {
        this.view = callback;
    }

    /**
     * Loads the message center summary in the background. Both the result and the error go to the
     * callback.
     */
    public void loadSummary() {
        workflow().work(
                MessageSummaryPresenter::fetchSummary
        ).onResult(
                view::onResult
        ).onError(
                this::handleError
        ).apply();
    }

    private static MsgCenterList fetchSummary() {
        return DomainFacade.getInstance().business().getMessageBusiness().fetchDialogList();
    }

    private boolean handleError(Throwable e) {
        // The error is forwarded to the callback before false is returned.
        view.onError(e);
        return false;
    }
}
