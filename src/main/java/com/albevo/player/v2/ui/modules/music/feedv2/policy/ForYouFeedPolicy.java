/*
 * Loads the for-you feed, which is always requested as the for_you sub channel of reco, with the
 * user's selected filter ids, tag ids and tag names attached. loadFeed fetches a page and puts a
 * filter-config slot in front of it on top loads. It then stores the page's last id and mode in
 * fields that the next request uses, and copies the id into the channel's selected sub id. An
 * empty stored id ends paging without a request.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.policy;

import androidx.annotation.NonNull;

import com.albevo.player.v2.business.config.model.ChannelModel;
import com.albevo.player.v2.business.media.model.FeedRequest;
import com.albevo.player.v2.ui.modules.music.channel.ChannelManager;
import com.lanrenex.domain.DomainFacade;
import app.model.SourceSlot;
import feed.FeedPage;
import feed.PagedList;
import util.ListUtils;
import util.StringUtils;
import com.albevo.player.v2.utils.feed.filter.FeedFilterManager;

import java.util.ArrayList;
import java.util.List;

public class ForYouFeedPolicy implements FeedPolicy {

    private String feedType;
    private String feedOffset;

    private static final int PAGE_SIZE = 20;

    @NonNull
    private String buildFilterIds() {
        // Joins ids with commas and drops the trailing one: ["a", "b"] gives "a,b"; an empty list
        // gives "".
        List<String> ids = FeedFilterManager.INSTANCE.getSelectedFilters().getFilterIds();
        String idStr = "";
        if (ListUtils.isNotEmpty(ids)) {
            StringBuilder sb = new StringBuilder();
            for (String id : ids) {
                sb.append(id).append(',');
            }
            idStr = sb.substring(0, sb.length() - 1);
        }
        return idStr;
    }

    @Override
    public List<SourceSlot> loadTopItems(String channel) {
        return DomainFacade.getInstance()
                .getRepository()
                .getFeedRepository()
                .loadTopFeeds(channel, 10);
    }

    @Override
    public void reset() {
        // Targets the for_you channel model whatever channel loadFeed later receives; loadFeed
        // never calls reset, so top loads keep the previous feed type.
        feedOffset = "";
        ChannelModel channelModel = ChannelManager.getInstance().findChannel("for_you");
        if (channelModel != null) {
            channelModel.setSelectedSubId(feedOffset);
        }
        feedType = "normal";
    }

    @Override
    public PagedList<SourceSlot> loadFeed(String channel, boolean isFromTop, boolean clickRedDot) {
        PagedList<SourceSlot> result = new PagedList<>();
        FeedPage forYouFeed = loadForYouFeed(isFromTop, clickRedDot);
        result.setItems(new ArrayList<>(forYouFeed.getFeeds()));
        result.setHasMore(forYouFeed.isHasMore());
        // The filter slot (position 44) goes ahead of every feed item on the first page only; its
        // source is whatever getFilterConfig returns, null included.
        if (isFromTop) {
            SourceSlot filterSlot = new SourceSlot();
            filterSlot.setSource(FeedFilterManager.INSTANCE.getFilterConfig());
            filterSlot.setPosition(44);
            result.getItems().add(0, filterSlot);
        }

        // An empty last id makes the next non-top load return an empty page.
        feedOffset = forYouFeed.getLastId();
        ChannelModel channelModel = ChannelManager.getInstance().findChannel(channel);
        if (channelModel != null) {
            channelModel.setSelectedSubId(feedOffset);
        }
        feedType = forYouFeed.getMode();
        return result;
    }

    protected FeedPage loadForYouFeed(boolean isFromTop, boolean clickRedDot) {
        // Example: a first page whose last id is empty leaves feedOffset empty, so the next
        // scroll-load returns hasMore false without calling the repository.
        if (!isFromTop && StringUtils.isEmpty(feedOffset)) {
            FeedPage emptyFeed = new FeedPage();
            emptyFeed.setFeeds(new ArrayList<>());
            emptyFeed.setHasMore(false);
            return emptyFeed;
        }
        String filterIds = buildFilterIds();
        FeedRequest request = new FeedRequest.Builder()
                .setChannel("reco")
                .setSubChannel("for_you")
                .setFeedType(feedType)
                .setRefresh(isFromTop)
                .setFirstPage(isFromTop)
                .setPageSize(PAGE_SIZE)
                .setClickRedDot(clickRedDot)
                .prepare()
                .setFilterIds(filterIds)
                .setTagIds(FeedFilterManager.INSTANCE.getSelectedFilters().getTagIds())
                .setTagNames(FeedFilterManager.INSTANCE.getSelectedFilters().getTagNames())
                .build();
        return DomainFacade.getInstance()
                .getRepository()
                .getFeedRepository()
                .loadFeeds(request);
    }

    @Override
    public int getInsertCount() {
        return 0;
    }

    @Override
    public int getOffset() {
        // Always 1, for the filter slot put in front on top loads, even after later pages that add
        // none.
        return 1;
    }
}
