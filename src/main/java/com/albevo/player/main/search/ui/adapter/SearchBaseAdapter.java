/*
 * Feed adapter that holds the current search keyword and where it came from, so subclasses can
 * attach both to click tracking; both stay null until setKeywords is called.
 */
package com.albevo.player.main.search.ui.adapter;

import android.content.Context;

import com.albevo.player.manager.musicV2.RefreshIdHolder;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

public class SearchBaseAdapter extends FeedAdapterV2 {

    public void setKeywords(String keyword, String source) {
        this.keyword = keyword;
        this.keywordSource = source;
    }

    protected String keyword;

    protected String keywordSource;

    public SearchBaseAdapter(Context context, ViewHolderFactory multiFactory, RefreshIdHolder uiDataFlag, TrackInfo trackBundle) {
        super(context, multiFactory, uiDataFlag, trackBundle);
    }
}
