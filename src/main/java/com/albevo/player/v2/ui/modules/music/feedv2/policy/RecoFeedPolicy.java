/*
 * Recommendation-style feed that adds a nav-bar slot and local publish drafts at the top.
 * loadTopItems and loadFeed each put a nav slot in front, taken from config or, for loadFeed on
 * reco, from RecommendNavHolder. For the reco channel only, they also insert one slot per stored
 * draft right after the nav slot. hasNavBar records whether a nav slot sits at index 0 and feeds
 * getOffset, while the draft count goes into position, which getInsertCount reports. insertNavItem
 * and removeNavItem keep the flag in step with the list, and reset is empty, so top loads keep the
 * previous feed type.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.policy;

import com.albevo.player.v2.business.config.model.HomeChannelNavModel;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.modules.music.channel.ChannelManager;
import com.albevo.player.v2.ui.modules.music.feedv2.RecommendNavHolder;
import com.lanrenex.domain.DomainFacade;
import app.model.SourceSlot;
import app.publish.db.PublishDraft;
import feed.PagedList;
import util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RecoFeedPolicy extends BaseFeedPolicy {

    public RecoFeedPolicy() {
        super();
        feedType = "normal";
    }

    @Override
    public List<SourceSlot> loadTopItems(String channel) {
        List<SourceSlot> items = super.loadTopItems(channel);
        try {
            HomeChannelNavModel homeChannelNavModel = DomainFacade.getInstance()
                    .getBusiness()
                    .configDomain()
                    .findCityById(channel);
            // A null model throws here and is caught below, leaving hasNavBar false.
            if (ListUtils.isEmpty(homeChannelNavModel.getNavs())) {
                hasNavBar = false;
            } else {
                hasNavBar = true;
                SourceSlot navSlot = new SourceSlot();
                navSlot.setPosition(15);
                navSlot.setSource(homeChannelNavModel);
                items.add(0, navSlot);
            }
        } catch (Exception e) {
            hasNavBar = false;
        }
        if (StringUtils.equals(channel, "reco")) {
            try {
                List<PublishDraft> draftList = DomainFacade.getInstance()
                        .getRepository()
                        .publishLocal()
                        .getAllGroups();
                // With no drafts the insert count is 0.
                if (ListUtils.isEmpty(draftList)) {
                    position = 0;
                    return items;
                }
                position = ListUtils.size(draftList);
                List<SourceSlot> draftMMList = new ArrayList<>();
                for (PublishDraft draft : draftList) {
                    SourceSlot draftMM = new SourceSlot();
                    draftMM.setPosition(45);
                    draftMM.setSource(draft);
                    draftMMList.add(draftMM);
                }
                // Drafts go right after the nav slot, or at the front when there is none.
                items.addAll(hasNavBar ? 1 : 0, draftMMList);
            } catch (Exception ignored) {

            }
        }
        return items;
    }

    @Override
    public PagedList<SourceSlot> loadFeed(String channel, boolean isFromTop, boolean clickRedDot) {
        PagedList<SourceSlot> result = super.loadFeed(channel, isFromTop, clickRedDot);
        // Next-page loads get no nav or drafts and leave hasNavBar and position as the top load
        // set them.
        if (!isFromTop) {
            return result;
        }
        // a channel with a selected sub channel keeps the nav state of its first item
        if (StringUtils.equals(channel, "reco") || StringUtils.isEmpty(ChannelManager.getInstance().getSelectedSubChannel(channel))) {
            try {
                // Cleared first so the guard in insertNavModel lets a new nav slot in on each top
                // load.
                hasNavBar = false;
                HomeChannelNavModel navItem;
                if (StringUtils.equals(channel, "reco")) {
                    // reco takes its nav list from RecommendNavHolder; other channels look it up
                    // in config by channel id.
                    navItem = RecommendNavHolder.INSTANCE.getNavListModel();
                } else {
                    navItem = DomainFacade.getInstance().getBusiness().configDomain().findCityById(channel);
                }
                if (navItem != null && ListUtils.isNotEmpty(navItem.getNavs())) {
                    // Inserted at index 0, ahead of any tag slot from BaseFeedPolicy; an empty
                    // page gets none.
                    insertNavModel(result.getItems(), navItem);
                }
            } catch (RuntimeException ignored) {
                hasNavBar = false;
            }
        } else if (result != null && ListUtils.isNotEmpty(result.getItems())) {
            // A first item of neither type leaves hasNavBar unchanged.
            SourceSlot first = result.getItems().get(0);
            if (first != null && first.getSource() instanceof FeedItemWrapper) {
                hasNavBar = false;
            } else if (first != null && first.getSource() instanceof HomeChannelNavModel) {
                hasNavBar = true;
            }
        }
        if (StringUtils.equals(channel, "reco")) {
            try {
                List<PublishDraft> draftList = DomainFacade.getInstance().getRepository().publishLocal().getAllGroups();
                if (ListUtils.isEmpty(draftList)) {
                    position = 0;
                    return result;
                }
                position = ListUtils.size(draftList);
                List<SourceSlot> draftMMList = new ArrayList<>();
                for (PublishDraft draft : draftList) {
                    SourceSlot draftMM = new SourceSlot();
                    draftMM.setPosition(45);
                    draftMM.setSource(draft);
                    draftMMList.add(draftMM);
                }
                // Example: a nav slot and two drafts give [nav, draft, draft, feeds...], with
                // getOffset 1 and getInsertCount 2.
                result.getItems().addAll(hasNavBar ? 1 : 0, draftMMList);
            } catch (Exception ignored) {
                // If the draft lookup fails, the insert count is 0.
                position = 0;
            }
        }
        return result;
    }

    boolean hasNavBar = false;

    @Override
    public int getOffset() {
        int base = 0;
        // Drafts are not counted here; getInsertCount reports them.
        return base + (hasNavBar ? 1 : 0) + super.getOffset();
    }

    @Override
    public void reset() {
    }

    @Override
    protected boolean isNavEnabled() {
        return false;
    }

    /**
     * Sets the flag directly; it gates insertNavItem and removeNavItem and feeds getOffset, so it
     * must match whether the list really starts with a nav slot.
     */
    public void setHasNavBar(boolean hasNavBar) {
        this.hasNavBar = hasNavBar;
    }

    public void insertNavModel(List<SourceSlot> list, HomeChannelNavModel navModel) {
        if (hasNavBar) {
            return;
        }
        SourceSlot navSlot = new SourceSlot();
        navSlot.setPosition(15);
        navSlot.setSource(navModel);
        insertNavItem(list, navSlot);
    }

    public int insertNavItem(List<SourceSlot> list, SourceSlot navSlot) {
        // Returns -1 when a nav slot is already present, the slot or its source is null, or the
        // list is empty; otherwise inserts at 0 and returns 0.
        if (hasNavBar || navSlot == null || navSlot.getSource() == null || ListUtils.isEmpty(list)) {
            return -1;
        }
        int position = 0;
        list.add(position, navSlot);
        hasNavBar = true;
        return position;
    }

    public int removeNavItem(List<SourceSlot> list, SourceSlot navSlot) {
        if (!hasNavBar || navSlot == null || navSlot.getSource() == null || ListUtils.isEmpty(list)) {
            return -1;
        }
        // Found with List.indexOf, so equals decides the match; the flag is cleared only when the
        // slot is found and removed.
        int position = list.indexOf(navSlot);
        if (position >= 0) {
            list.remove(position);
            hasNavBar = false;
            return position;
        }
        return -1;
    }
}
