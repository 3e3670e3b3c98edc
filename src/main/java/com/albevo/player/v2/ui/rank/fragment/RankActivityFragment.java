/*
 * Shows a ranking list and, when the host is a RankActivity in auto-play mode, starts playback
 * after a refresh of the default rank type. The playback begins at the first playable item found
 * from the adapter's offset onward. It also removes the list's side padding and turns on the top
 * bar.
 */
package com.albevo.player.v2.ui.rank.fragment;

import util.StringUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import app.model.SourceSlot;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.ui.rank.RankActivity;
import util.ListUtils;

import java.util.List;

public class RankActivityFragment extends RankFragment {

    /**
     * True only when the host is a RankActivity whose isAutoPlay returns true; with no activity
     * attached, the instanceof check fails and the result is false.
     */
    private boolean isHostedInRankActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof RankActivity && ((RankActivity) activity).isAutoPlay();
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.createContentView(inflater, container, savedInstanceState);
        // Keeps the layout's top and bottom padding and zeroes the left and right padding.
        recyclerView.setPadding(0, recyclerView.getPaddingTop(), 0, recyclerView.getPaddingBottom());
        return view;
    }

    @Override
    public void showFeeds(List<SourceSlot> feedListModels, boolean isRefresh) {
        super.showFeeds(feedListModels, isRefresh);
        // Playback starts only on a refresh, never on a later page, and only when the shown tab is
        // the default type. For example, rankType "week" with defaultRankType "daily" shows the
        // feeds without playing.
        if (isHostedInRankActivity() && isRefresh && StringUtils.isEqual(defaultRankType, rankType)) {
            // Items before the adapter's total offset are skipped; an empty list or an offset
            // outside it ends the method without playing.
            int firstItemPos = feedAdapter.getTotalOffset();
            List<SourceSlot> feedModelList = feedAdapter.getItems();
            if (!ListUtils.isNotEmpty(feedModelList) || !ListUtils.isValidIndex(feedModelList, firstItemPos)) {
                return;
            }
            // The playable item is searched in the list handed to the player, which is a
            // subList view starting at getEndIndex.
            List<SourceSlot> newList = feedModelList.subList(firstItemPos, feedModelList.size());
            // The result pairs an index with the item found in newList; a missing pair or either
            // half null stops playback.
            Pair<Integer, SourceSlot> playableItem = PlayListController.getInstance().getFirstPlayable(newList);
            if (playableItem == null || playableItem.first == null || playableItem.second == null) {
                return;
            }
            // Hands the player the whole tail list with the refresh id from feedState, the found
            // index and item, and empty strings for the last two arguments.
            PlayListController.getInstance().openPlayList(this.channelId, this.subChannelId, this.feedState.getRefreshId(), newList, playableItem.first, playableItem.second, "", "");
        }
    }

    @Override
    protected boolean isSupportTopBar() {
        return true;
    }
}
