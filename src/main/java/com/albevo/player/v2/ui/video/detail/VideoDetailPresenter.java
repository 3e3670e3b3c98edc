package com.albevo.player.v2.ui.video.detail;

import com.albevo.player.base.manager.account.AccountManager;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class VideoDetailPresenter extends MvpPresenter {

    public void syncUserInfo() {
        // Returns without action when the login type is 0. Otherwise the user's info is fetched
        // (/Me/CheckUserInfo) as a task.
        if (AccountManager.getInstance2().getLoginType() == 0) {
            return;
        }
        newTask()
                .then(VideoDetailPresenter::fetchUserInfo)
                .apply();
    }

    /**
     * Returns null only because the task step must return a Void.
     */
    private static Void fetchUserInfo() {
        DomainFacade.getInstance().getUserApi().getLoginService().getUserProfile();
        return null;
    }

}
