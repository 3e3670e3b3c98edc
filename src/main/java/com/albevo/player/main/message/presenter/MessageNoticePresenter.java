package com.albevo.player.main.message.presenter;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.message.model.MessageCounts;

import ui.contract2.ProfileView;

public class MessageNoticePresenter extends MvpPresenter {
    private ProfileView view;

    public MessageNoticePresenter(ProfileView view) {
        this.view = view;
    }

    /**
     * Fetches message counts in the background and passes them to the view. No error handler is
     * attached.
     */
    public void load() {
        workflow().work(
                () -> DomainFacade.getInstance().business().getMessageBusiness().fetchMessageSummary()
        ).onResult(
                this::showResult
        ).apply();
    }

    private void showResult(MessageCounts counts) {
        // If the view is null, the result is dropped.
        if (view != null) {
            view.showProfile(counts);
        }
    }
}
