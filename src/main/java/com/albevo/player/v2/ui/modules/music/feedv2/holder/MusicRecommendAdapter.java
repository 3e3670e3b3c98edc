/*
 * Adapter for recommended live rooms. It keeps a LiveFeedPage that is given at construction and
 * can be replaced through setFeedModel. Items are created by the LiveRoomItemFactory, and clicks
 * go straight to the base adapter's handling.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import android.content.Context;
import android.view.View;

import app.model.MultiValue;

import com.albevo.player.v2.business.media.model.LiveFeedPage;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;

public class MusicRecommendAdapter extends MultiTypeAdapter {

    private LiveFeedPage feedModel;

    public MusicRecommendAdapter(Context context, LiveFeedPage musicRecommendFeedModel, RecommendLiveHolder.LiveRoomItemFactory factory) {
        super(context, factory);
        this.feedModel = musicRecommendFeedModel;
    }


    @Override
    protected void onItemClick(View view, MultiValue multiModel, int pos) {
        super.onItemClick(view, multiModel, pos);
    }

    public void setFeedModel(LiveFeedPage musicRecommendFeedModel) {
        feedModel = musicRecommendFeedModel;
    }
}
