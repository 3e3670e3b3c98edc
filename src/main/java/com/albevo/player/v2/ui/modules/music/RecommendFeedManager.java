package com.albevo.player.v2.ui.modules.music;

import com.albevo.player.v2.business.config.model.ChannelModel;
import com.albevo.player.v2.ui.modules.music.channel.ChannelManager;
import com.albevo.player.v2.ui.modules.music.feedv2.policy.RecoFeedPolicy;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.WorkPoolAgent;

import app.model.SourceSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * Preloads the first page of the recommend ("reco") feed as soon as the user has agreed to the
 * privacy terms, so the music tab can show it without waiting. The end of the load is posted as
 * "recommend_data_result" (true on success).
 */
public class RecommendFeedManager {

    private static final RecommendFeedManager INSTANCE = new RecommendFeedManager();

    private final List<SourceSlot> recommendList = new ArrayList<>();
    private volatile boolean loading;
    private volatile boolean loaded;
    private volatile String cursor;

    public static RecommendFeedManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        if (loading || loaded) {
            return;
        }
        loading = true;
        WorkPoolAgent.create()
                .submit(() -> {
                    RecoFeedPolicy policy = new RecoFeedPolicy();
                    List<SourceSlot> items = policy.loadFeed("reco", true, false).getItems();
                    cursor = policy.getCursor();
                    return items;
                })
                .onSuccess(this::onLoaded)
                .onError(this::onLoadError)
                .apply();
    }

    private void onLoaded(List<SourceSlot> items) {
        recommendList.clear();
        if (items != null) {
            recommendList.addAll(items);
        }
        loaded = true;
        loading = false;
        LiveMirror.getInstance().post("recommend_data_result", Boolean.TRUE);
    }

    private boolean onLoadError(Throwable throwable) {
        loading = false;
        LiveMirror.getInstance().post("recommend_data_result", Boolean.FALSE);
        return false;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public List<SourceSlot> getRecommendList() {
        return recommendList;
    }

    /**
     * Gives the reco channel the preloaded page's offset, so that the feed's next page follows the
     * preloaded one: the preload may end before the channel list is there.
     */
    public void handOnCursor() {
        ChannelModel channelModel = ChannelManager.getInstance().findChannel("reco");
        if (channelModel != null && cursor != null) {
            channelModel.setSelectedSubId(cursor);
        }
    }

    /**
     * Puts the first count items of the shown list (top items and drafts) in front of the
     * preloaded list, so showing the preloaded list keeps them on top; items already there are
     * not added twice.
     */
    public void prependRecommendList(List<SourceSlot> items, int count) {
        if (items == null) {
            return;
        }
        List<SourceSlot> head = new ArrayList<>(items.subList(0, Math.min(Math.max(count, 0), items.size())));
        head.removeAll(recommendList);
        recommendList.addAll(0, head);
    }
}
