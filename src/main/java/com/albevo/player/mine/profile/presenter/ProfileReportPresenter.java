/*
 * Sends reports about a post or about a user through the UGC repository, each call in its own
 * workflow. Both paths call view.onCleared when they succeed. Their failure handlers return false
 * without calling the view, so a failed report gives the screen no signal.
 */
package com.albevo.player.mine.profile.presenter;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import profile.ClearView;

public class ProfileReportPresenter extends MvpPresenter {

    private ClearView view;

    public ProfileReportPresenter(ClearView profileReportView) {
        this.view = profileReportView;
    }

    /**
     * The post id, type and content are passed unchanged to submitReport.
     */
    public void reportContent(String postId, String type, String content) {
        workflow()
                .task(() -> postContentReport(postId, type, content))
                .success(o -> onContentReported(o))
                .failure(e -> onContentReportError(e))
                .apply();
    }

    public void reportUser(String userId, String type, String content) {
        workflow()
                .task(() -> postUserReport(userId, type, content))
                .success(o -> onUserReported(o))
                .failure(e -> onUserReportError(e))
                .apply();
    }

    /**
     * The task returns null typed as Void, because the repository call produces no value for the
     * success step.
     */
    private static Void postContentReport(String postId, String type, String content) {
        DomainFacade.getInstance().getBusinessManager().getUgcRepository().submitReport(postId, type, content);
        return null;
    }

    private void onContentReported(Void v) {
        view.onCleared();
    }

    /**
     * This handler does not touch the view; any error message would have to be added here.
     */
    private static boolean onContentReportError(Throwable e) {
        return false;
    }

    /**
     * A user report goes through updateUserContent with the user id in place of the post id.
     */
    private static Void postUserReport(String userId, String type, String content) {
        DomainFacade.getInstance().getBusinessManager().getUgcRepository().updateUserContent(userId, type, content);
        return null;
    }

    private void onUserReported(Void v) {
        view.onCleared();
    }

    private static boolean onUserReportError(Throwable e) {
        return false;
    }
}
