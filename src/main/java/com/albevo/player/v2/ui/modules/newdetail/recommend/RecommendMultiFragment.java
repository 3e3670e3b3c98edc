/*
 * Shows recommendations for the feed item passed to newInstance as sections whose footers can
 * expand in place, loaded through RecommendExpandPresenter. The first load happens on first
 * visibility, when the adapter is created. The presenter answers through onRecommendLoaded,
 * onMoreLoaded and onItemStateChanged. A footer click arrives as a "clickRecommendLoadMore" event
 * from LiveMirror, and an expandable footer's slot is passed to the presenter's expandItem. A
 * pending player item with a different code reloads the page for that item.
 */
package com.albevo.player.v2.ui.modules.newdetail.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.newdetail.recommend.adapter.RecommendAdapter;
import com.albevo.player.v2.ui.modules.newdetail.recommend.adapter.RecommendFootModel;
import com.albevo.player.v2.ui.modules.newdetail.recommend.adapter.RecommendViewHolderFactory;
import com.albevo.player.v2.ui.modules.newdetail.recommend.presenter.RecommendExpandPresenter;
import com.albevo.player.v2.ui.modules.newdetail.recommend.presenter.RecommendItemView;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.model.SourceSlot;
import media.player.PlayerEvent;
import util.ListUtils;
import util.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Implements the presenter's item view; every load reads feedModel, so it must be supplied through
 * newInstance.
 */
public class RecommendMultiFragment extends BaseStateFragment implements RecommendItemView {

    private String channel;
    private TrackInfo trackBundle;
    private RecyclerView recyclerView;
    private RecommendAdapter adapter;

    private static final String FEED_MODEL_KEY = "FEED_MODEL";
    private View rootView;

    private FeedItemWrapper feedModel;

    /**
     * Stores the feed item as a serializable argument, read back in onCreate.
     */
    public static RecommendMultiFragment newInstance(FeedItemWrapper feedModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(FEED_MODEL_KEY, feedModel);
        RecommendMultiFragment fragment = new RecommendMultiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onVisibilityChanged(boolean isFromTop) {
        // Offline: shows a toast and the existing content instead of reloading.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.showToast(getContext(), R.string.http_load_failed);
            setState(STATE_CONTENT);
            return;
        }
        setState(STATE_LOADING);
        getPresenter(RecommendExpandPresenter.class).loadRecommend(true, feedModel.getFeedModel().getCode(), channel);
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.recycler_view_only, container, false);
        recyclerView = root.findViewById(R.id.recyclerView);
        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取参数
        if (getArguments() != null) {
            feedModel = (FeedItemWrapper) getArguments().getSerializable(FEED_MODEL_KEY);
        }

        channel = getString(R.string.track_channel_new_detail_recommend);
        trackBundle = new TrackInfo();
        trackBundle.setChannel(channel);
        trackBundle.setPageTitle(getString(R.string.track_page_title_new_detail));


        // Observes with this fragment as lifecycle owner, so the observer is tied to the
        // fragment's lifecycle. Each event carries a slot whose source may be a footer model.
        LiveMirror.getInstance().observe(this, "clickRecommendLoadMore", SourceSlot.class, new Observer<SourceSlot>() {
            @Override
            public void onChanged(@Nullable SourceSlot multiModel) {
                // Drops events while the page or adapter is not ready or the fragment is not
                // resumed, and ignores null payloads.
                if (isPageReady() && adapter != null && isFragmentResumed() && multiModel != null) {
                    Object source = multiModel.getSource();
                    if (source instanceof RecommendFootModel) {
                        RecommendFootModel footModel = (RecommendFootModel) source;
                        // Only status 0 starts an expansion and sends the click tracking; other
                        // footer states do nothing.
                        if (footModel.getStatus() == 0) {
                            getPresenter(RecommendExpandPresenter.class).expandItem(feedModel.getFeedModel().getCode(),
                                    channel, multiModel);

                            HashMap<String, Object> params = new HashMap<>();
                            params.put("page_title", trackBundle.getPageTitle());
                            params.put("channel", channel);
                            TrackHelper.trackElementWithParams(getString(R.string.track_element_new_detail_recommend_click_more), params);
                        }
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setRefreshEnabled(false);
        return view;
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser, boolean firstVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser, firstVisibleToUser);

        // The adapter and first load wait for first visibility; before that, every presenter
        // callback is ignored because adapter is null.
        if (firstVisibleToUser) {
            adapter = new RecommendAdapter(getContext(), new RecommendViewHolderFactory());
            trackBundle.setPageTitle(getString(R.string.track_page_title_new_detail));
            trackBundle.setChannel(channel);
            adapter.setTrackBundle(trackBundle);
            recyclerView.setAdapter(adapter);

            // 开始
            getPresenter(RecommendExpandPresenter.class).loadRecommend(true, feedModel.getFeedModel().getCode(), channel);
        }
    }

    @Override
    protected void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String musicCode, Bundle extra) {
        super.onPlayerStatusChanged(kyPlayerStatus, musicCode, extra);
        switch (kyPlayerStatus) {
            case VIDEO_PENDING:
            case PENDING: {
                // A different code from the player replaces feedModel with the current feed and
                // reloads from scratch; the same code keeps the list.
                if (!StringUtils.isEqual(musicCode, feedModel.getFeedModel().getCode())) {
                    feedModel = PlayerFacade.getInstance().getCurrentFeed();
                    setState(STATE_LOADING);
                    getPresenter(RecommendExpandPresenter.class).loadRecommend(true, feedModel.getFeedModel().getCode(), channel);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected boolean showLoadingOnFirstLoad() {
        return false;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new RecommendExpandPresenter(this)};
    }

    /**
     * Redraws the row holding the slot whose state changed; indexOf gives -1 when the slot is no
     * longer listed, and then nothing is redrawn.
     */
    @Override
    public void onItemStateChanged(SourceSlot multiModel) {
        if (isPageReady() && adapter != null) {
            int index = adapter.getItems().indexOf(multiModel);
            if(index < 0){
                return;
            }
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * Page-level retry: back to loading and reload from the start.
     */
    @Override
    public void onRetry2() {
        // 页面重试
        setState(STATE_LOADING);
        getPresenter(RecommendExpandPresenter.class).loadRecommend(true, feedModel.getFeedModel().getCode(), channel);
    }

    /**
     * Inserts the new items just before the expanded slot, which moves that slot down by their
     * count, then redraws it at its new position. Example: footer at 5 with 3 new items: rows 5 to
     * 7 are inserted, and the footer, now at 8, is redrawn.
     */
    @Override
    public void onMoreLoaded(SourceSlot item, List<SourceSlot> appendItems) {
        if (isPageReady() && adapter != null) {
            int index = adapter.getItems().indexOf(item);
            if(index < 0){
                return;
            }
            // Adds into the list returned by getItems instead of calling setItems, so the insert
            // and change notifications below are sent by hand.
            adapter.getItems().addAll(index, appendItems);
            adapter.notifyItemRangeInserted(index, ListUtils.sizeOf(appendItems));
            adapter.notifyItemChanged(index + ListUtils.sizeOf(appendItems));
        }
    }

    @Override
    public void onRecommendLoaded(List<SourceSlot> items) {
        if (isPageReady() && adapter != null) {
            // An empty result sets state 16, otherwise 64, and then the list is replaced.
            setState(ListUtils.isEmpty(items) ? 16 : 64);
            adapter.setItems(items);
        }
    }
}
