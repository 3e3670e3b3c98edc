/*
 * Loads a channel's paged feed for the music home screen and, on first-page loads, puts a tag-nav
 * slot ahead of the feed items. loadFeed runs a login gate and then asks requestFeed for a page
 * from the domain feed repository. It stores the page's last id as the channel's selected sub id,
 * which requestFeed reads on the next call to decide whether another page exists, and keeps the
 * returned mode as the next feed type. reset clears that sub id and the mode. Subclasses override
 * requestFeed, loadNavModel, isNavEnabled and reset to change the request, the nav slot and the
 * gate. getOffset and getInsertCount report how many slots sit ahead of the feed items.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.policy;

import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.business.config.model.ChannelModel;
import com.albevo.player.v2.business.config.model.ChannelTagsModel;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.FeedRequest;
import com.albevo.player.v2.ui.modules.music.channel.ChannelManager;
import com.albevo.player.v2.ui.modules.music.helper.BackgroundPlayHelper;
import com.lanrenex.domain.DomainFacade;
import app.model.MultiValue;
import app.model.SourceSlot;
import feed.FeedPage;
import feed.PagedList;
import util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseFeedPolicy implements FeedPolicy {

    /**
     * Page size sent with each request; FilterRecoFeedPolicy lowers it to 10 in its reset.
     */
    int pageSize = 20;

    protected String feedType;
    private String channel;
    /**
     * Paging anchor for the fav channel: the like time of the last fav item loaded, or the time of
     * the last reset before any fav page has arrived.
     */
    protected long lastRefreshTime;
    private String cursor;

    public BaseFeedPolicy(boolean isInRadio) {
        // reset can be overridden, so a subclass's version runs here, before that subclass's own
        // field initializers.
        reset();
    }

    public BaseFeedPolicy() {
        reset();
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
        // Clearing the selected sub id makes the next non-top requestFeed call return an empty
        // page until a first-page load stores a new last id.
        ChannelModel channelModel = ChannelManager.getInstance().findChannel(channel);
        if (channelModel != null) {
            channelModel.setSelectedSubId("");
        }
        feedType = "normal";
        // This time is also the starting fav anchor, so the first fav request after a reset passes
        // the current time.
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public PagedList<SourceSlot> loadFeed(String channel, boolean isFromTop, boolean clickRedDot) {
        // Kept so that reset can clear this channel's sub id.
        this.channel = channel;
        if (isFromTop) {
            // A top load starts over; in subclasses that override reset, their version runs
            // instead.
            reset();
        }
        PagedList<SourceSlot> result = new PagedList<>();
        // While isNavEnabled is true, users whose login type is not 1 get an empty list for every
        // channel except fav.
        if (isNavEnabled() && AccountManager.getInstance2().getLoginType() != 1 && !StringUtils.equals("fav", channel)) {
            return result;
        }
        FeedPage data = requestFeed(channel, isFromTop, clickRedDot);
        cursor = data.getLastId();

        ChannelModel channelModel = ChannelManager.getInstance().findChannel(channel);
        if (channelModel != null) {
            // The last id doubles as the paging cursor that requestFeed checks on the next non-top
            // call; an empty last id ends paging.
            channelModel.setSelectedSubId(data.getLastId());
        }
        // The mode the repository returns is sent back as the feed type with the next request.
        feedType = data.getMode();
        // the fav feed pages by the refresh time of its last item
        if (StringUtils.equals("fav", channel)) {
            int size = ListUtils.size(data.getFeeds());
            if (size > 0) {
                SourceSlot lastMM = data.getFeeds().get(size - 1);
                MultiValue lastValue = lastMM.getSource();
                if (lastValue instanceof FeedItemWrapper) {
                    lastRefreshTime = ((FeedItemWrapper) lastValue).getFeedModel().getLikeTime();
                }
            }
        }
        result.setHasMore(data.isHasMore());

        // Copied into a new list so the tag slot, and any slots a subclass adds, can be inserted
        // without changing the page's own list.
        result.setItems(new ArrayList<>(data.getFeeds()));
        // Non-null only on top loads of channels other than fav, hot and reco.
        ChannelTagsModel tagsModel = loadNavModel(channel, isFromTop);
        // Recomputed on every load, so after a next-page load getOffset drops back to 0.
        hasNavItem = false;
        if (tagsModel != null && ListUtils.isNotEmpty(tagsModel.getTags())) {
            SourceSlot tagsSlot = new SourceSlot();
            tagsSlot.setPosition(30);
            tagsSlot.setSource(tagsModel);
            // The tag slot goes ahead of all feed items; subclasses that insert at index 0
            // afterwards push it down.
            result.getItems().add(0, tagsSlot);
            hasNavItem = true;
        }
        return result;
    }

    /** The offset of the next page after the last loadFeed call; empty when no page follows. */
    public String getCursor() {
        return cursor;
    }

    protected ChannelTagsModel loadNavModel(String channel, boolean isFromTop) {
        return !StringUtils.equals(channel, "fav")
                && !StringUtils.equals(channel, "hot")
                && !StringUtils.equals(channel, "reco")
                && isFromTop
                ? DomainFacade.getInstance().getBusiness().configDomain().getConfigByKey(channel) : null;
    }

    protected FeedPage requestFeed(String channel, boolean isFromTop, boolean clickRedDot) {
        ChannelModel channelModel = ChannelManager.getInstance().findChannel(channel);
        // A missing channel model reads as an empty id, which ends paging below.
        String lastId = channelModel != null ? channelModel.getSelectedSubId() : "";
        // Example: after a first page whose last id was empty, a scroll-load returns here with
        // hasMore false and makes no repository call.
        if (!isFromTop && StringUtils.isEmpty(lastId)) {
            FeedPage emptyFeed = new FeedPage();
            emptyFeed.setFeeds(new ArrayList<>());
            emptyFeed.setHasMore(false);
            return emptyFeed;
        }
        FeedRequest.Builder builder = new FeedRequest.Builder()
                .setChannel(channel)
                .setSubChannel(ChannelManager.getInstance().getSelectedSubChannel(channel))
                .setFeedType(feedType)
                .setRefresh(isFromTop)
                .setFirstPage(isFromTop)
                .setPageSize(pageSize)
                .setClickRedDot(clickRedDot)
                .prepare();
        // Only the reco channel sends the background player's current id and request type.
        if (StringUtils.equals(channel, "reco")) {
            builder.setCurrentId(BackgroundPlayHelper.Companion.getInstance().getCurrentId());
            builder.setRequestType(BackgroundPlayHelper.Companion.getInstance().getRequestType());
        }
        FeedRequest request = builder.build();
        // Fav pages by like time rather than by id.
        if (StringUtils.equals(channel, "fav")) {
            return DomainFacade.getInstance()
                    .getRepository()
                    .getFeedRepository()
                    .loadFavFeeds(request, lastRefreshTime);
        }
        return DomainFacade.getInstance()
                .getRepository()
                .getFeedRepository()
                .loadFeeds(request);
    }

    /**
     * Read only by the login gate in loadFeed; subclasses return false to skip that gate.
     */
    protected boolean isNavEnabled() {
        return true;
    }

    private boolean hasNavItem;

    /**
     * 1 when the last loadFeed put a tag slot in front, else 0; subclasses add their own leading
     * slots to this.
     */
    @Override
    public int getOffset() {
        int base = 0;
        if (hasNavItem) {
            base= 1;
        }
        return base;
    }

    /**
     * The value getInsertCount reports; only RecoFeedPolicy sets it, to the number of draft slots.
     */
    protected int position = 0;

    @Override
    public int getInsertCount() {
        return position;
    }
}
