/*
 * Shows a list of search words in a RecyclerView whose adapter is only built the first time the
 * fragment becomes visible. Until then, setData parks the list in a field. Once the adapter
 * exists, setData passes the list straight to it and drops the parked copy. On first visibility
 * the adapter is created and attached, fed any parked non-empty list, and state 64 is shown.
 */
package com.albevo.player.main.search.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.main.search.ui.adapter.SearchWordAdapter;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

import model2.WordList;

import util.ListUtils;

public class SearchListFragment2 extends BaseStateFragment {

    private RecyclerView recyclerView;
    /**
     * Holds a list given to setData before the adapter exists. It is set back to null once setData
     * can reach the adapter directly.
     */
    private List<WordList.Word> data;
    private SearchWordAdapter adapter;

    public static SearchListFragment2 newInstance() {
        return new SearchListFragment2();
    }

    @Override
    public void onVisibilityChanged(boolean visibleToUser) {

    }

    @Override
    protected boolean showLoadingOnFirstLoad() {
        // No loading state is shown on the first load.
        return false;
    }

    @Override
    public void onRetry2() {
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // Supplies no presenters, since the list is filled only through setData.
        return null;
    }

    public void setData(List<WordList.Word> data) {
        // keep the data until the adapter is created on first visibility
        if (adapter == null) {
            this.data = data;
        } else {
            // The parked copy is dropped because the adapter now holds the data, so the buffer
            // cannot be pushed a second time.
            this.data = null;
            adapter.setItems(data, true);
        }
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view_only, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        return view;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser, isFirstVisibleToUser);
        if (isFirstVisibleToUser) {
            adapter = new SearchWordAdapter(getContext());
            recyclerView.setAdapter(adapter);
            // Only a parked, non-empty list is pushed. If setData was never called, the adapter
            // starts empty.
            if (ListUtils.isNotEmpty(data)) {
                adapter.setItems(data, true);
            }
            // State 64 is shown after the adapter is attached, whether or not any data was parked.
            showState(64);
        }
    }
}
