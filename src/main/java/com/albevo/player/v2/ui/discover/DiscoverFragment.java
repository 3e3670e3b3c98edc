/*
 * Discovery tab that loads a ChannelConfig through DataPresenter and shows it in a grid. The
 * adapter is created on the first visibility change, before the first load, because showData
 * writes into it; createContentView must already have set recyclerView. showData resizes the grid
 * to the config, fills the adapter and, when there is no current play list, asks for the default
 * channel. Both showData and onError post notifyMainActivityDrawCompleted.
 */
package com.albevo.player.v2.ui.discover;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.presenter.DataPresenter;
import app.presenter.DataView;
import home.model.ChannelConfig;

public class DiscoverFragment extends BaseStateFragment implements DataView {

    public static DiscoverFragment newInstance() {
        DiscoverFragment fragment = new DiscoverFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    private DiscoverAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    public void onVisibilityChanged(boolean isFromTop) {
        // When offline it shows a toast and switches to the content state without reloading, so
        // rows already loaded stay visible.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.show(getContext(), R.string.http_load_failed);
            switchState(STATE_CONTENT);
            return;
        }

        DataPresenter dataPresenter = getPresenter(DataPresenter.class);
        dataPresenter.load();
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view_only, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The 6 columns hold only until showData replaces them with the config's icon-text count.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        setLoadingBackground(R.drawable.ic_discover_shimmer);
        return view;
    }

    @Override
    public void onError(Throwable error) {
        // Posted on failure too, so the draw-completed signal goes out whether or not data
        // arrives.
        LiveMirror.get().post("notifyMainActivityDrawCompleted", true);
        switchState(STATE_ERROR);
    }

    @Override
    public void showData(ChannelConfig data) {
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(data.getIconTextCount());
        adapter.setItems(data.getModels());
        // 如果播放列表是空的，则需要多加载一个请求
        if (PlayListController.getInstance().getCurrentPlayList() == null) {
            // Sends the default channel together with the discovery tracking title as a Pair on
            // "discoverPlayViewRequest".
            String channel = data.getDefaultChannel();
            Pair<String, String> pair = new Pair<>(channel, getString(R.string.track_discovery_page_title));
            LiveMirror.get().send("discoverPlayViewRequest", pair);
        }
        switchState(STATE_CONTENT);
        LiveMirror.get().post("notifyMainActivityDrawCompleted", true);
    }

    @Override
    protected void onVisibilityChanged(boolean visibleToUser, boolean isInit) {
        super.onVisibilityChanged(visibleToUser, isInit);

        // isInit marks the first call, so the adapter and the first load happen once.
        if (isInit) {
            adapter = new DiscoverAdapter(getContext(), new DiscoverMultiFactory());
            recyclerView.setAdapter(adapter);

            DataPresenter dataPresenter = getPresenter(DataPresenter.class);
            dataPresenter.load();
        }
    }

    @Override
    public void onRetry() {
        DataPresenter dataPresenter = getPresenter(DataPresenter.class);
        dataPresenter.load();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // The only presenter; the loads above look it up by class.
        return new MvpPresenter[]{
                new DataPresenter(this)
        };
    }
}
