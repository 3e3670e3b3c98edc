/*
 * Handles taps in a multi-type recommendation list. A tap on a RecommendFootModel item only posts
 * a load-more event on LiveMirror. A tap on a FeedItemWrapper hands the whole item list and the
 * tapped position to PlayListController, posts an item-click event and records a tracking event.
 * setTrackBundle must run before any feed item is tapped, because onItemClick reads trackBundle
 * and the two channel fields derived from it.
 */
package com.albevo.player.v2.ui.modules.newdetail.recommend.adapter;

import android.content.Context;
import android.view.View;

import com.albevo.fm.R;
import com.albevo.player.manager.musicV2.PlayCounter;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

import app.model.MultiValue;

import java.util.HashMap;

import util.StringUtils;

public class RecommendAdapter extends MultiTypeAdapter {
    private String channel;
    private String fallbackChannel;
    private TrackInfo trackBundle;

    @Override
    protected void onItemClick(View view, MultiValue item, int position) {
        super.onItemClick(view, item, position);

        // A negative position can't index getItems(), so handling stops before either branch reads
        // the list.
        if (position < 0) {
            return;
        }

        // 展开推荐更多
        if (item instanceof RecommendFootModel) {
            LiveMirror.getInstance().post("clickRecommendLoadMore", getItems().get(position));
            return;
        }

        if (!(item instanceof FeedItemWrapper)) {
            return;
        }

        // A fresh id from PlayCounter tags this play list. The list is passed unfiltered, so it
        // may include footer models, and the tapped position marks where to start.
        String referBlockId = String.valueOf(PlayCounter.getInstance().nextId());
        PlayListController.getInstance().setPlayList(channel, fallbackChannel, referBlockId, getItems(), position, "", "", false);
        LiveMirror.getInstance().post("clickRecommendItem", position);

        // 埋点
        HashMap<String, Object> trackMap = new HashMap<>();
        // trackBundle must already be set here; the remarks string below is formatted with the
        // tapped position.
        trackMap.put("page_title", trackBundle.getPageTitle());
        trackMap.put("channel", trackBundle.getFullChannel());
        trackMap.put("remarks", getContext().getString(R.string.track_remarks_new_detail_recommend_click_cell, position));
        TrackHelper.trackElementWithParams(getContext().getString(R.string.track_element_new_detail_recommend_click_cell), trackMap);
    }

    public void setTrackBundle(TrackInfo trackInfo) {
        this.trackBundle = trackInfo;

        channel = trackInfo.getPageTitle();
        // When the full channel is empty, both channels fall back to the page title. For example,
        // page title "Detail" and full channel "" make channel and fallbackChannel both "Detail".
        fallbackChannel = StringUtils.isEmpty(trackBundle.getFullChannel()) ? channel : trackBundle.getFullChannel();
    }

    public RecommendAdapter(Context context, ViewHolderFactory multiFactory) {
        super(context, multiFactory);
    }
}
