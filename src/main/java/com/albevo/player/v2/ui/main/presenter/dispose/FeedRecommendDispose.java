/*
 * Builds the cached recommend feed for the music tab and stores it in MusicFeedState with the
 * offset and draft count, then runs the next step. The list can grow in two ways. A channel nav
 * slot may go first, and local publish drafts follow it. An error in either part is swallowed, so
 * the step still goes on.
 */
package com.albevo.player.v2.ui.main.presenter.dispose;

import app.model.SourceSlot;
import app.publish.db.PublishDraft;
import com.albevo.player.v2.business.config.model.HomeChannelNavModel;
import com.albevo.player.v2.ui.modules.music.MusicFeedState;
import com.lanrenex.domain.DomainFacade;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

/**
 * 推荐流数据（含频道导航和草稿）
 *
 */

public class FeedRecommendDispose extends BaseDispose {
    private static final String TAG = "FeedRecommendDispose";

    public FeedRecommendDispose(Dispose next) {
        super(next);
    }

    @Override
    public boolean dispose() {
        // Reads at most ten cached items for the "reco" feed; the nav and draft slots are added to
        // this same list.
        List items = DomainFacade.getInstance().getDomain().getMusicBusiness().getFeedCache("reco", 10);
        int offset = 0;
        try {
            // If no model is found or reading it fails, the catch below skips the nav slot and
            // offset stays 0.
            HomeChannelNavModel channelNavModel = DomainFacade.getInstance().getDomain().getConfigBusiness().findCityByName("reco");
            if (ListUtils.isNotEmpty(channelNavModel.getNavs())) {
                SourceSlot navSlot = new SourceSlot();
                navSlot.setPosition(15);
                navSlot.setSource(channelNavModel);
                items.add(0, navSlot);
                // The offset counts leading nav slots, so drafts are placed after the nav and
                // MusicFeedState can tell where feed content starts.
                offset = 1;
            }
        } catch (Exception ignored) {
        }

        int draftCount = 0;
        try {
            // 加入草稿
            List<PublishDraft> drafts = DomainFacade.getInstance().getDomain().getPublishBusiness().getDrafts();
            draftCount = ListUtils.size(drafts);
            List<SourceSlot> tmp = new ArrayList<>();
            for (PublishDraft draft : drafts) {
                SourceSlot slot = new SourceSlot();
                slot.setPosition(45);
                slot.setSource(draft);
                tmp.add(slot);
            }
            // Drafts go in at the offset. For example, with 10 cached items, a nav slot and 2
            // drafts, the list becomes nav at 0, drafts at 1 and 2, then the 10 items: 13 in
            // total.
            items.addAll(offset, tmp);
        } catch (Exception ignored) {
        }



        // Items, offset and draft count are stored even when both parts above failed, so the state
        // always matches this run.
        MusicFeedState.getInstance().setItems(items);
        MusicFeedState.getInstance().setOffset(offset);
        MusicFeedState.getInstance().setDraftCount(draftCount);
        // As the last step it returns true whatever the two parts above did.
        if (getNext() != null) {
            return getNext().dispose();
        } else {
            return true;
        }
    }
}
