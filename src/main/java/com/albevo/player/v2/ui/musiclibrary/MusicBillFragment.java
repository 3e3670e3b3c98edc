/*
 * Shows song sheets as a paged 3-column grid. bindRecyclerView sets up the grid, spacing, padding
 * and a BillAdapter. SongListPresenter, returned from getPresenter, loads pages. onDataLoaded
 * replaces the items on refresh and appends them for later pages.
 */
package com.albevo.player.v2.ui.musiclibrary;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.model2.SingPageData;
import app.songlist.SongListPresenter;
import app.songlist.SongListView;
import app.util4.ScreenUtils;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.albevo.player.v2.ui.common.CommonRecyclerFragment;
import com.albevo.player.v2.utils.publish.PaddingItemDecoration;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class MusicBillFragment extends CommonRecyclerFragment<SingPageData> implements SongListView {

    private BillAdapter adapter;

    @Override
    public void bindRecyclerView(View rootView) {
        super.bindRecyclerView(rootView);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        PaddingItemDecoration decoration = new PaddingItemDecoration(ScreenUtils.dpToPx(10.0F));
        // Spacing is 10dp between items, with start and edge padding turned off here. The list's
        // 15dp padding supplies the outer margin.
        decoration.setPaddingEdgeSide(false);
        decoration.setPaddingStart(false);
        getRecyclerView().addItemDecoration(decoration);
        // The layout manager must be set before setAdapter. BillAdapter reads it on attach to
        // install its span lookup and skips the lookup if it is still null.
        getRecyclerView().setLayoutManager(layoutManager);
        adapter = new BillAdapter(getActivity());
        getRecyclerView().setAdapter(adapter);
        getRecyclerView().setPadding(ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(15.0F));
    }

    /**
     * Refresh replaces the whole list, while a later page appends its rows after the existing
     * ones.
     */
    @Override
    protected void onDataLoaded(SingPageData model, boolean isRefresh) {
        if (isRefresh) {
            adapter.setItems(model.getRows());
        } else {
            adapter.addItems(model.getRows());
        }
    }

    @Override
    protected CommonListPresenter getPresenter() {
        return findPresenter(SongListPresenter.class);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new SongListPresenter(this)
        };
    }
}
