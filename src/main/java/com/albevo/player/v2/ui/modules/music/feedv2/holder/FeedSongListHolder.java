/*
 * Binds a LiveTileConfig's tiles into a FeedMenuRecyclerView that is itself the item view. Each
 * bind installs a click listener that opens a tile link, or the fixed song-list link for "more",
 * through ColorRingUtils and then reports a tracking event; scroll-direction changes report left
 * or right click events through trackSongClick. Every event takes its page source from
 * trackBundle, so setTrackBundle has to be called before events fire for a channel to be reported.
 * Resume, pause and destroy are forwarded to HolderLifecycleHelper.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.LiveTileConfig;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.widget.feed.FeedMenuRecyclerView;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import java.util.List;

public class FeedSongListHolder extends MultiTypeViewHolder<LiveTileConfig> implements HolderLifecycle {

    private FeedMenuRecyclerView listView;

    /**
     * Set from outside through setTrackBundle; while null, each tracking call reports an empty
     * page source.
     */
    private TrackInfo trackBundle;

    public FeedSongListHolder(@NonNull View itemView) {
        super(itemView);
        // The cast requires the item view itself to be a FeedMenuRecyclerView, as the factory's
        // type 16 builds it; any other view throws ClassCastException here.
        listView = (FeedMenuRecyclerView) itemView;
    }

    /**
     * Called by the scroll-direction listener: true reports the left-song element title and false
     * the right one, both under the home page title.
     */
    private void trackSongClick(boolean isLeft) {
        String pageTitle = AppContext2.getContext().getString(R.string.track_home_page_title);
        String elementTitleLeft = AppContext2.getContext().getString(R.string.track_live_tile_element_click_song_left);
        String elementTitleRight = AppContext2.getContext().getString(R.string.track_live_tile_element_click_song_right);
        String pageSource = trackBundle != null ? trackBundle.getFullChannel() : "";
        if (isLeft) {
            TrackHelper.trackElementClickFull(elementTitleLeft, pageTitle, pageSource, "");
        } else {
            TrackHelper.trackElementClickFull(elementTitleRight, pageTitle, pageSource, "");
        }
    }

    @Override
    public void bindData(@NonNull LiveTileConfig multiModel) {
        List<LiveTileConfig.LiveTile> liveTiles = multiModel.getLiveTiles();
        // A new listener is set on every bind and captures that bind's liveTiles, so clicks after
        // a rebind index the newest list.
        listView.setMenuData(liveTiles, new FeedMenuRecyclerView.OnMenuItemClickListener() {
            @Override
            public void onMoreClick() {
                ColorRingUtils.openColorRing(itemView.getContext(), "/melvanix/songlist");
                String pageTitle = AppContext2.getContext().getString(R.string.track_home_page_title);
                String elementTitle = AppContext2.getContext().getString(R.string.track_live_tile_element_click_song_more);
                String pageSource = trackBundle != null ? trackBundle.getFullChannel() : "";
                TrackHelper.trackElementClickFull(elementTitle, pageTitle, pageSource, "");
            }

            @Override
            public void onItemClick(int position) {
                // position indexes the captured liveTiles list, so it must come from the list
                // bound here.
                boolean isChipArea = liveTiles.get(position).isChipArea();
                String link = liveTiles.get(position).getUrl();
                ColorRingUtils.openColorRing(listView.getContext(), link);
                String elementTitle = isChipArea ? AppContext2.getContext().getString(R.string.track_live_tile_element_click_song)
                        : AppContext2.getContext().getString(R.string.track_live_tile_element_click);
                String pageTitle = AppContext2.getContext().getString(R.string.track_home_page_title);
                String pageSource = trackBundle != null ? trackBundle.getFullChannel() : "";
                // Chip-area tiles are tracked by title and other tiles by their link, e.g. a chip
                // tile titled "Pop" reports module "Pop".
                String module = isChipArea ? liveTiles.get(position).getTitle() : link;
                TrackHelper.trackElementClickFull(elementTitle, pageTitle, pageSource, module);
            }
        });
        // Each bind replaces the scroll-direction listener with this holder's trackSongClick.
        listView.setOnScrollDirectionListener(this::trackSongClick);
    }

    public void dispatchScroll(int dx, int dy) {
        if (listView != null) {
            // The arguments are passed as (dy, dx), the reverse of this method's own (dx, dy)
            // order.
            listView.scrollIfChipArea(dy, dx);
        }
    }

    public void setTrackBundle(TrackInfo trackBundle) {
        this.trackBundle = trackBundle;
    }

    @Override
    public void onResume() {
        // Lifecycle events go to the shared helper with this holder as the target.
        HolderLifecycleHelper.dispatchResume(this);
    }

    @Override
    public void onPause() {
        HolderLifecycleHelper.dispatchPause(this);
    }

    @Override
    public void onDestroy() {
        HolderLifecycleHelper.dispatchDestroy(this);
    }
}
