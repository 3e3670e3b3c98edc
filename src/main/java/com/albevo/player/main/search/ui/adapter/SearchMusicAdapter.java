/*
 * Feed adapter for music search results that reports a search-click event on each tap of a feed
 * item. The event carries the keyword and its source, the item's music code and user id, and page
 * info from the inherited trackBundle. When a CountProvider is given, it also installs a footer
 * whose action opens the feedback screen, and that provider supplies the count value sent with
 * each click.
 */
package com.albevo.player.main.search.ui.adapter;

import android.content.Context;
import android.view.View;

import app.model.MultiValue;
import app.search.CountProvider;

import com.albevo.fm.R;
import com.albevo.player.main.search.ui.widget.LoadMoreFooterView;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.manager.musicV2.RefreshIdHolder;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

public class SearchMusicAdapter extends SearchBaseAdapter {

    /**
     * May be null; then no feedback footer is installed and item clicks report 1 as the count.
     */
    private final CountProvider searchListener;

    public SearchMusicAdapter(Context context, ViewHolderFactory multiFactory, RefreshIdHolder uiDataFlag, TrackInfo trackBundle, CountProvider searchListener) {
        super(context, multiFactory, uiDataFlag, trackBundle);
        this.searchListener = searchListener;
        if (searchListener != null) {
            // The lambda captures the constructor's context and uses it only when the footer
            // action fires.
            setLoadMoreView(new LoadMoreFooterView(() -> openFeedback(context)));
        }
    }

    private static void openFeedback(Context context) {
        new RouteBuilder(context,
                "/setting/feedback")
                .withParam("fromPage", context.getString(R.string.track_search_page_title))
                .navigate();
    }

    /**
     * The superclass handles the click first; tracking runs only for FeedItemWrapper items, and a
     * wrapper without an extra sends an empty pv id.
     */
    @Override
    protected void onItemClick(View v, MultiValue itemData, int position) {
        super.onItemClick(v, itemData, position);
        if (itemData instanceof FeedItemWrapper) {
            FeedItemWrapper feedItemWrapper = (FeedItemWrapper) itemData;
            MusicItem musicItem = feedItemWrapper.getMusicItem();
            TrackHelper.trackSearchClick(keyword,
                    keywordSource,
                    searchListener == null ? 1 : searchListener.getCount(),
                    getContext().getString(R.string.track_search_type_content),
                    trackBundle.getChannel(),
                    position,
                    musicItem.getMusicCode(),
                    musicItem.getUserId(),
                    trackBundle.getPageTitle(),
                    VideoStreamHelper.Companion.getRemarks(getContext()),
                    trackBundle.getPageTitle(),
                    feedItemWrapper.getExtra() == null ? "" : feedItemWrapper.getExtra().getPvId());
        }
    }
}
