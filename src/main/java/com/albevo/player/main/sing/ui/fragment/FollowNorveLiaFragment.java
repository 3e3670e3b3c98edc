/*
 * Shows a paged list of songs in a RecyclerView through FollowSingAdapter, with pages fetched by
 * MusicListPresent, which reports back through onSongSelected on success and onPlayStateChanged
 * otherwise. A first page (loadPage(true)) is requested when the fragment first becomes visible,
 * when onVisibilityChanged reports isFromTop while online, and from onReload, which also runs
 * after a successful login. Later pages (loadPage(false)) come from the adapter's load-more and
 * retry hooks. The adapter is built in onViewCreated, so the presenter callbacks that use it
 * expect the view to exist already.
 */
package com.albevo.player.main.sing.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.main.sing.business.model.BgmPageModel;
import com.albevo.player.main.sing.presenter.MusicListPresent;
import com.albevo.player.main.sing.ui.adapter.FollowSingAdapter;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

import util.ListUtils;
import app.view.SingPlayerListener;

public class FollowNorveLiaFragment extends BaseStateFragment implements SingPlayerListener, LoadMoreListener, RetryListener {
    private FollowSingAdapter adapter;
    /**
     * Set only by newInstance and not kept in the arguments bundle, so a fragment rebuilt from its
     * arguments alone has a null callback; onReload checks for that.
     */
    private FollowSingAdapter.FollowSingListener callback;
    private RecyclerView recyclerView;

    public static FollowNorveLiaFragment newInstance(Bundle bundle, FollowSingAdapter.FollowSingListener callback) {
        FollowNorveLiaFragment fragment = new FollowNorveLiaFragment();
        fragment.setArguments(bundle);
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onVisibilityChanged(boolean isFromTop) {
        // Only the isFromTop case reacts; when offline it shows a toast and switches to state 64
        // instead of requesting a page.
        if (isFromTop) {
            if (!NetworkUtils.isConnected(getContext())) {
                ToastUtils.show(getContext(), R.string.http_load_failed);
                switchState(64);
            } else {
                findPresenter(MusicListPresent.class).loadPage(true);
            }
        }
    }

    @Override
    public void onPlayStateChanged(boolean refresh, boolean needShowLogin) {
        // A failed load-more (refresh false) marks the footer as ERROR, which lets the adapter
        // call onRetry and fetch the same next page again.
        if (!refresh) {
            adapter.setLoadMoreState(LoadMoreState.ERROR);
        }
        // Items already shown stay on screen as state 64; only an empty list falls back to state
        // 32.
        if (adapter.getContentItemCount() > 0) {
            switchState(64);
        } else {
            switchState(32);
            // With needShowLogin, the error view's retry button and tip are rewritten into a login
            // prompt whose click opens the login route instead of retrying.
            if (needShowLogin && getErrorView() != null) {
                TextView refreshRetry = (TextView) getErrorView().findViewById(R.id.refreshRetry);
                TextView errorTip = (TextView) getErrorView().findViewById(R.id.errorTip);
                refreshRetry.setText(getString(R.string.btn_click_login));
                errorTip.setText(getString(R.string.btn_click_login_tip));
                refreshRetry.setOnClickListener(v -> startLogin(v));
            }
        }
    }

    @Override
    public void onSongSelected(BgmPageModel data, boolean refresh, int limit) {
        if (refresh) {
            // A refresh replaces the items; an empty first page picks state 16, otherwise 64. The
            // load-more listeners are attached only here, so paging starts once the first page has
            // arrived.
            switchState(ListUtils.isEmpty(data.getSongs()) ? 16 : 64);
            adapter.setItems(data.getSongs());
            adapter.setLoadMoreListener(this);
            adapter.setLoadMoreCallback(this);
        } else {
            adapter.addItems(data.getSongs());
        }
        // A full page means more may follow: with limit 20, 20 songs leave the footer IDLE, while
        // 7 songs or none set End.
        LoadMoreState state = ListUtils.isNotEmpty(data.getSongs()) && data.getSongs().size() == limit ? LoadMoreState.IDLE : LoadMoreState.End;
        adapter.setLoadMoreState(state);
    }

    @Override
    public void onRetry() {
        onLoadMore();
    }

    @Override
    protected boolean showLoadingOnFirstLoad() {
        return false;
    }

    @Override
    public void onLoadMore() {
        findPresenter(MusicListPresent.class).loadPage(false);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new MusicListPresent(this)};
    }

    @Override
    public int getType() {
        return getArguments().getInt("type");
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout root is itself the RecyclerView, which the cast relies on.
        View contentView = inflater.inflate(R.layout.fragment_follow_sing_list, container, false);
        recyclerView = (RecyclerView) contentView;
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler(view);
    }

    private void setupRecycler(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list type comes from the same "type" argument that getType returns.
        adapter = new FollowSingAdapter(getContext(), getArguments().getInt("type"), callback);
        recyclerView.setAdapter(adapter);
    }

    private void startLogin(View v) {
        // Request code 10015 is matched again in onLoginResult; only a RESULT_OK there reloads the
        // list.
        new RouteBuilder(getContext(), "/login").withRequestCode(10015).withResultCallback(this::onLoginResult).navigate();
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser, isFirstVisibleToUser);
        // Only the first time the fragment becomes visible loads page one; later visibility
        // changes keep the current list.
        if (isFirstVisibleToUser) {
            findPresenter(MusicListPresent.class).loadPage(true);
        }
    }

    private void onLoginResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10015 && resultCode == Activity.RESULT_OK) {
            onReload();
        }
    }

    @Override
    public void onReload() {
        // The host is told playback stopped before the list is reloaded from the first page.
        if (callback != null) callback.onPlaybackStopped();
        findPresenter(MusicListPresent.class).loadPage(true);
    }

    public void pausePlayback() {
        // adapter is null until onViewCreated, so calls made before the view exists do nothing.
        if (adapter != null) {
            adapter.pausePlaying();
        }
    }

    public void resumePlayback() {
        if (adapter != null) {
            adapter.stopPlaying();
        }
    }

    public void stopPlayback() {
        if (adapter != null) {
            adapter.resumePlaying();
        }
    }
}
