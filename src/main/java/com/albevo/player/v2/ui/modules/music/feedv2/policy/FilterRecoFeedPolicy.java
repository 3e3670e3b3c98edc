/*
 * Recommendation feed that can also place a profile-guide slot and a filter slot near the top of
 * the list, after any nav slot. loadFeed takes RecoFeedPolicy's page and, on top loads, adds the
 * profile slot when the cached like guide passes its checks. The filter slot is added separately
 * through the public insertFilterIfNeeded, which loadFeed does not call. Two flags record which of
 * these slots are present and feed getOffset, which stacks them on top of the nav and tag counts
 * from the parent classes. reset only sets the page size, and isNavEnabled returns false, so
 * loadFeed's login gate never applies.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.policy;

import android.util.Pair;

import app.model.SourceSlot;
import com.albevo.player.mine.profile.business.model.LikeGuideModel;
import com.albevo.player.mine.profile.business.model.UserMedalKt;
import com.albevo.player.v2.business.config.model.HomeChannelNavModel;
import com.albevo.player.v2.business.media.model.FeedFilterConfigModel;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.utils.feed.filter.FeedFilterManager;
import com.albevo.player.v2.utils.feed.filter.FilterModel;
import feed.PagedList;
import util.ListUtils;

import java.util.List;

public class FilterRecoFeedPolicy extends RecoFeedPolicy {

    /**
     * Set by insertFilterItem and cleared at the start of insertFilterIfNeeded; counts toward
     * getOffset.
     */
    private boolean hasFilterItem = false;
    /**
     * Set by insertProfileItem and cleared at the start of addProfileItemIfNeeded, so each top
     * load decides afresh.
     */
    private boolean hasProfileItem = false;

    public FilterRecoFeedPolicy() {
        super();
        // Runs this class's reset a second time; the call from the base constructor has already
        // set pageSize to 10.
        reset();
    }

    private void addProfileItemIfNeeded(PagedList<SourceSlot> feedData) {
        hasProfileItem = false;
        // Needs the rule switched on and a non-empty page; an empty page gets no profile slot.
        if (!LikeGuideModel.isRuleEnabled() || feedData == null || ListUtils.isEmpty(feedData.getItems())) {
            return;
        }
        LikeGuideModel model = LikeGuideModel.loadCachedGuide();
        if (UserMedalKt.isConditionBlank(model) && UserMedalKt.hasMedalDetails(model)) {
            insertProfileItem(feedData.getItems(), model);
        }
    }

    private Pair<Integer, Integer> getNavAndSongIndex(PagedList<SourceSlot> feedData) {
        if(feedData == null || ListUtils.isEmpty(feedData.getItems())) {
            return null;
        }
        List<SourceSlot> items = feedData.getItems();
        int nav = 0;
        if (items.get(0).getSource() instanceof HomeChannelNavModel) {
            nav = 1;
        }
        int song = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSource() instanceof FeedItemWrapper) {
                song = i;
                break;
            }
        }
        if (song < nav) {
            return null;
        }
        return new Pair<>(nav, song);
    }

    /**
     * Returns null when filtering is off; otherwise it returns a slot with position 43 whose
     * source is null when the config has no filter list, and insertFilterIfNeeded then skips it.
     * configModel must be non-null.
     */
    public static SourceSlot buildFilterItem(FeedFilterConfigModel configModel) {
        if (!FeedFilterManager.INSTANCE.isEnabled()) {
            return null;
        }
        SourceSlot filterSlot = new SourceSlot();
        FilterModel model = null;
        if (!ListUtils.isEmpty(configModel.getFilterList())) {
            model = new FilterModel(configModel.getFilterList());
        }
        filterSlot.setSource(model);
        filterSlot.setPosition(43);
        return filterSlot;
    }

    @Override
    public PagedList<SourceSlot> loadFeed(String channel, boolean isFromTop, boolean clickRedDot) {
        PagedList<SourceSlot> result = super.loadFeed(channel, isFromTop, clickRedDot);
        if (isFromTop) {
            // Only the first page gets the profile slot; later pages leave hasProfileItem as the
            // last top load set it.
            addProfileItemIfNeeded(result);
        }
        return result;
    }

    @Override
    public int getOffset() {
        int base = 0;
        // Example: nav bar, profile and filter slots present and no tag slot give 1 + 1 + 1 + 0 =
        // 3 leading slots.
        base += hasFilterItem ? 1 : 0;
        base += hasProfileItem ? 1 : 0;
        return base + super.getOffset();
    }

    public int insertProfileItem(List<SourceSlot> feedList, LikeGuideModel model) {
        // Blocks a second profile slot in the same list and returns -1 instead.
        if (hasProfileItem) {
            return -1;
        }
        SourceSlot profileSlot = new SourceSlot();
        profileSlot.setPosition(48);
        profileSlot.setSource(model);
        int position = 0;
        // feedList must be non-empty here; a leading nav slot keeps index 0, so the profile goes
        // right after it and ahead of any draft slots.
        if (feedList.get(0).getSource() instanceof HomeChannelNavModel) {
            position = 1;
        }
        feedList.add(position, profileSlot);
        hasProfileItem = true;
        return position;
    }

    public int insertFilterItem(List<SourceSlot> feedList, SourceSlot filterMM) {
        // Returns -1 without inserting when a filter is already placed, the list is empty, or the
        // slot or its source is null.
        if (hasFilterItem || ListUtils.isEmpty(feedList) || filterMM == null || filterMM.getSource() == null) {
            return -1;
        }
        int position = 0;
        if (feedList.get(0).getSource() instanceof HomeChannelNavModel) {
            position = 1;
        }

        // The filter goes after the profile slot, which sits after any nav slot: with both present
        // the filter lands at index 2.
        if (hasProfileItem) {
            position += 1;
        }

        if (filterMM.getSource() instanceof FilterModel) {
            FilterModel filter = (FilterModel) filterMM.getSource();
            // The chosen index is written into both the filter model and the shared filter config.
            filter.setPosition(position);
        }
        feedList.add(position, filterMM);

        FeedFilterConfigModel filterConfig = FeedFilterManager.INSTANCE.getFilterConfig();
        if (filterConfig != null) {
            filterConfig.setPosition(position);
        }
        hasFilterItem = true;
        return position;
    }

    public void insertFilterIfNeeded(PagedList<SourceSlot> feedData) {
        // Cleared first so a new page can take the slot again; feedData must be non-null.
        hasFilterItem = false;
        FeedFilterConfigModel filterConfig = FeedFilterManager.INSTANCE.getFilterConfig();
        if (filterConfig == null) {
            return;
        }
        // 注入过滤器
        SourceSlot filterMM = buildFilterItem(filterConfig);
        if (filterMM != null && filterMM.getSource() != null) {
            insertFilterItem(feedData.getItems(), filterMM);
        }
    }

    @Override
    public void reset() {
        // Only the page size changes; feedType, lastRefreshTime and the channel's sub id stay as
        // they are, top loads included.
        pageSize = 10;
    }

    @Override
    protected boolean isNavEnabled() {
        // Returning false skips the login gate in BaseFeedPolicy.loadFeed.
        return false;
    }

    public boolean isProfileItemInserted() {
        return hasProfileItem;
    }
}
