/*
 * Works with locally stored publish drafts on a worker. It either deletes a draft group and its
 * audio file, or loads a group's two draft lists and passes them to PublishOptimizeView.
 */
package com.albevo.player.v2.ui.modules.music.feedv2;

import util.ListUtils;

import androidx.core.util.Pair;

import app.publish.db.PublishDraft;

import com.lanrenex.base.worker.ErrorCallback;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.io.File;
import java.util.List;

public class PublishOptimizePresenter extends MvpPresenter {

    private PublishOptimizeView view;


    public PublishOptimizePresenter(PublishOptimizeView mvpView) {
        this.view = mvpView;
    }

    public void deleteDraft(String groupId, final String draftUrl) {
        newWorker().supply(() -> deleteDraftFile(groupId, draftUrl)).apply();
    }

    /**
     * Removes the group's records first. The file is deleted only if it exists and its path ends
     * with _publish.m4a; any other path keeps the file.
     */
    private static Object deleteDraftFile(String groupId, final String draftUrl) {
        DomainFacade.getInstance().getRepository().publishLocal().deleteByGroupId(groupId);
        File file = new File(draftUrl);
        if (file.exists() && draftUrl.endsWith("_publish.m4a")) {
            file.delete();
        }
        return null;
    }
    /**
     * Only the group id is read from the given draft; the query runs on the worker and the result
     * comes back through onPublishDataLoaded.
     */
    public void loadPublishDraft(PublishDraft currentPublishDraft) {
        String groupId = currentPublishDraft.getDraftGroupId();
        newWorker().supply(() -> queryPublishDraft(groupId))
            .onSuccess(draftPair -> {
                onPublishDataLoaded(draftPair);
            }).onError(new ErrorCallback() {
                @Override
                public boolean onError(Throwable throwable) {
                    new StringBuilder().append("=====throwable:").append(throwable.getLocalizedMessage());
                    return false;
                }
            }).apply();
    }

    /**
     * The pair's first and second lists are later passed on as draftList and gcDraftList, in that
     * order.
     */
    private static Pair<List<PublishDraft>, List<PublishDraft>> queryPublishDraft(String groupId) {
        return DomainFacade.getInstance().getRepository().publishLocal()
            .queryDraftPair(groupId);
    }

    /**
     * Nothing is shown when the pair is null or its first list is empty, even if the second list
     * has entries. The second list is passed on unchecked.
     */
    private void onPublishDataLoaded(Pair<List<PublishDraft>, List<PublishDraft>> draftPair) {
        if (draftPair == null) {
            return;
        }
        if (ListUtils.isNotEmpty(draftPair.first)) {
            view.showDraftLists(draftPair.first, draftPair.second);
        }
    }
}
