/*
 * Loads the follow feed for logged-in users, paging by an offset string that the repository
 * returns with each page. The offset and feed mode are kept in fields, reset to "0" and "normal"
 * on top loads, and the offset is also copied into the channel's selected sub id. Users whose
 * login type is not 1 get null top items and an empty feed page. No slots are inserted, so both
 * counts are 0.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.policy;

import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.business.config.model.ChannelModel;
import com.albevo.player.v2.ui.modules.music.channel.ChannelManager;
import com.lanrenex.domain.DomainFacade;
import app.model.SourceSlot;
import feed.FeedPage;
import feed.PagedList;

import java.util.ArrayList;
import java.util.List;

public class FollowFeedPolicy implements FeedPolicy {

    protected String feedOffset;
    protected String feedType;

    public FollowFeedPolicy() {
        reset();
    }

    @Override
    public List<SourceSlot> loadTopItems(String channel) {
        // Same login gate as loadFeed, but this returns null instead of an empty list.
        if (isLoginRequired() && AccountManager.getInstance2().getLoginType() != 1) {
            return null;
        }
        return DomainFacade.getInstance()
                .getRepository()
                .getFeedRepository()
                .loadTopFeeds(channel, 14);
    }

    @Override
    public void reset() {
        // Resets to "0", where BaseFeedPolicy uses the empty string, and always targets the follow
        // channel whatever channel loadFeed receives.
        feedOffset = "0";

        ChannelModel channelModel = ChannelManager.getInstance().findChannel("follow");
        if (channelModel != null) {
            channelModel.setSelectedSubId(feedOffset);
        }
        feedType = "normal";
    }

    @Override
    public PagedList<SourceSlot> loadFeed(String channel, boolean isFromTop, boolean clickRedDot) {
        if (isFromTop) {
            reset();
        }
        PagedList<SourceSlot> result = new PagedList<>();
        if (isLoginRequired() && AccountManager.getInstance2().getLoginType() != 1) {
            return result;
        }
        // Unlike BaseFeedPolicy, every load calls the repository, even when the previous offset
        // was empty.
        FeedPage data = DomainFacade.getInstance()
                .getRepository()
                .getFeedRepository()
                .loadFollowFeeds(channel, feedType, feedOffset, 20, 14, isFromTop);
        // The returned last id becomes the offset for the next page.
        feedOffset = data.getLastId();

        ChannelModel channelModel = ChannelManager.getInstance().findChannel(channel);
        if (channelModel != null) {
            channelModel.setSelectedSubId(feedOffset);
        }
        feedType = data.getMode();
        result.setHasMore(data.isHasMore());

        result.setItems(new ArrayList<>(data.getFeeds()));
        return result;
    }

    private boolean isLoginRequired() {
        return true;
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public int getInsertCount() {
        return 0;
    }
}
