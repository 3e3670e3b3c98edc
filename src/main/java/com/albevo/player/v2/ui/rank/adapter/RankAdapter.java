/*
 * Adapter for a contribution ranking list. Tapping a row opens that contributor's profile detail
 * screen and child clicks do nothing. A has-more flag is turned into the load-more footer state.
 */
package com.albevo.player.v2.ui.rank.adapter;

import android.content.Context;
import android.view.View;

import app.model.MultiValue;

import com.albevo.player.mine.profile.ui.activity.ProfileDetailActivity;
import com.albevo.player.v2.business.note.model.ContributionListModel;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

public class RankAdapter extends MultiTypeAdapter {

    @Override
    protected void onChildClick(View itemView, MultiValue multiValue, int childId) {

    }

    @Override
    protected void onItemClick(View itemView, MultiValue multiValue, int position) {
        // The cast has no type check, so every item this adapter shows must be a ContributionItem.
        ContributionListModel.ContributionItem item = (ContributionListModel.ContributionItem) multiValue;
        ProfileDetailActivity.startActivity(getContext(), item.getUid());
    }

    /**
     * True leaves loading idle so the next page can be requested; false marks the list as ended.
     */
    public void setHasMore(boolean hasMore) {
        if (hasMore) {
            setLoadMoreState(LoadMoreState.IDLE);
        } else {
            setLoadMoreState(LoadMoreState.End);
        }
    }

    public RankAdapter(Context context, ViewHolderFactory multiFactory) {
        super(context, multiFactory);
    }
}
