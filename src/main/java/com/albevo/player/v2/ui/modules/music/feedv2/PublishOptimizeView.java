/*
 * Receives a group's two draft lists from PublishOptimizePresenter, which calls it only when the
 * first list is non-empty.
 */
package com.albevo.player.v2.ui.modules.music.feedv2;

import java.util.List;

import app.publish.db.PublishDraft;

public interface PublishOptimizeView  {

    void showDraftLists(List<PublishDraft> draftList, List<PublishDraft> gcDraftList);
}
