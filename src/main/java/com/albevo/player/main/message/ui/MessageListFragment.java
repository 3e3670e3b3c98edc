package com.albevo.player.main.message.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.main.message.presenter.MessageListPresenter;
import com.albevo.player.main.message.ui.adapter.RemindUpdateAdapter;
import com.albevo.player.mine.login.business.model.PagedModel;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

import java.util.List;

import ui.contract2.LoginListView;

/**
 * Paged user list of the remind-update pages: type 1 lists the users who asked for an update,
 * type 2 the users who were told about one. MessageListPresenter hands the first page to
 * onMoreLoaded and later pages to onListLoaded.
 */
public class MessageListFragment extends BaseStateFragment implements LoginListView, LoadMoreListener, RetryListener {

    private static final String KEY_TYPE = "type";

    private RemindUpdateAdapter adapter;

    public static MessageListFragment newInstance(int type) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    private int getType() {
        return getArguments() == null ? MessageListPresenter.TYPE_FIRST : getArguments().getInt(KEY_TYPE);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new MessageListPresenter(this, getType())};
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view_only, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The remind-update page's tab of this list names it.
        setEmptyTips(getType() == MessageListPresenter.TYPE_FIRST ? R.string.remind_page_request_update : R.string.remind_page_updated, R.string.message_list_empty);
        adapter = new RemindUpdateAdapter(getContext(), getType());
        adapter.setLoadMoreListener(this);
        adapter.setLoadMoreCallback(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    protected void onVisibilityChanged(boolean visibleToUser, boolean firstVisibleToUser) {
        if (visibleToUser && firstVisibleToUser) {
            findPresenter(MessageListPresenter.class).refresh();
        }
    }

    @Override
    public void onRefresh() {
        findPresenter(MessageListPresenter.class).refresh();
    }

    @Override
    public void onMoreLoaded(List<PagedModel.UserItem> models, boolean hasMore) {
        adapter.setItems(models);
        showState(adapter.getItems().isEmpty() ? 16 : 64);
        adapter.setLoadMoreState(hasMore ? LoadMoreState.IDLE : LoadMoreState.End);
    }

    @Override
    public void onListLoaded(List<PagedModel.UserItem> models, boolean hasMore) {
        adapter.addItems(models);
        adapter.setLoadMoreState(hasMore ? LoadMoreState.IDLE : LoadMoreState.End);
    }

    @Override
    public void setRefreshing(boolean isFromTop) {
        if (isFromTop) {
            showState(adapter.getItems().isEmpty() ? 32 : 64);
        } else {
            adapter.setLoadMoreState(LoadMoreState.ERROR);
        }
    }

    @Override
    public void onLoadMore() {
        findPresenter(MessageListPresenter.class).loadMore();
    }

    @Override
    public void onRetry() {
        onLoadMore();
    }
}
