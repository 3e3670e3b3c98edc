/*
 * Shows a paged ranking list through MusicRankAdapter, with pages loaded by SongRankPresenter.
 * onDataLoaded replaces the rows on refresh and appends them otherwise. showRankName redraws every
 * visible row.
 */
package com.albevo.player.v2.ui.musiclibrary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.ChannelListModel;
import app.songlist.SongRankPresenter;
import app.songlist.SongRankView;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.albevo.player.v2.ui.common.CommonRecyclerFragment;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class MusicTagFragment extends CommonRecyclerFragment<ChannelListModel> implements SongRankView {

    private MusicRankAdapter adapter;

    @Override
    public void bindRecyclerView(View rootView) {
        super.bindRecyclerView(rootView);
        initList();
    }

    private void initList() {
        adapter = new MusicRankAdapter(getActivity());
        getRecyclerView().setAdapter(adapter);
    }

    /**
     * Refresh swaps the whole list; other loads add the new page's rows at the end.
     */
    @Override
    protected void onDataLoaded(ChannelListModel model, boolean isRefresh) {
        if (isRefresh) {
            adapter.setItems(model.getRows());
        } else {
            adapter.addItems(model.getRows());
        }
    }

    @Override
    protected CommonListPresenter getPresenter() {
        return findPresenter(SongRankPresenter.class);
    }

    /**
     * The adapter is null until bindRecyclerView runs, so the redraw is guarded. Every row is
     * rebound.
     */
    @Override
    public void showRankName(String name) {
        RecyclerView.Adapter rankAdapter = adapter;
        if (rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new SongRankPresenter(this)
        };
    }
}
