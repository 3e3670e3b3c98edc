/*
 * Recommendation list shown under an empty search result: onViewCreated builds its own
 * SearchMusicAdapter and RefreshIdHolder from the arguments set by newInstance, and pages come
 * from SearchResultPresenter. Pages arrive through onFollowChanged(MusicPage, boolean), which
 * forwards them to an optional recommendView, replaces or appends rows and sets the load-more
 * state from hasMore. With a recommendView set, a fresh page is also stored in
 * SearchRecommendCache, and a later view creation reuses that list instead of loading. Observers
 * are registered in onViewCreated and removed in onDestroyView.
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
import com.albevo.player.main.search.presenter.SearchResultPresenter;
import com.albevo.player.main.search.ui.adapter.SearchBaseAdapter;
import com.albevo.player.main.search.ui.adapter.SearchMusicAdapter;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.manager.musicV2.RefreshIdHolder;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.business.media.pool.observer.DownloadObserver;
import com.albevo.player.v2.business.media.pool.observer.LikeObserver;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.business.media.pool.observer.UserObserver;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.third.track.TrackScrollListener;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedHolderFactory;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.MusicFeedListener;
import com.albevo.player.v2.uicore.BaseFragment;
import com.lanrenex.ui.widgets.recycler.BaseRecyclerAdapter;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.Set;

import ui.contract.FollowListener;
import model2.HomeData;
import model2.MusicPage;
import media.player.PlayerEvent;
import util.ListUtils;

public class SearchResultFragment3 extends BaseFragment implements
        LoadMoreListener,
        FollowListener,
        RetryListener,
        LikeObserver,
        UserObserver,
        DownloadObserver {

    protected static final String KEY_TITLE = "title";
    protected static final String KEY_CHANNEL = "channel";
    protected static final String KEY_WORD = "keyWord";
    protected static final String KEY_WORD_SOURCE = "keyWordSource";
    protected static final String KEY_FROM = "from";
    public static final String RECOMMEND_ACTIVITY = "recommendActivity";
    protected SearchBaseAdapter adapter;
    private RecyclerView recyclerView;
    private String channel;
    private String keyWord;
    private String keyWordSource;
    private boolean hidden;
    /**
     * Read from KEY_FROM and passed to every presenter request with the channel and keyword.
     */
    private String from;
    /**
     * Optional listener that receives every page before this list does; when set, fresh pages are
     * cached and onViewCreated may reuse the cache.
     */
    private FollowListener recommendView;

    /**
     * Separate from any parent's holder, so this list has its own refresh id.
     */
    private final RefreshIdHolder playManager = new RefreshIdHolder();
    private final TrackScrollListener scrollListener = new TrackScrollListener(this);

    public static SearchResultFragment3 newInstance(String pageTitle, String channel, String keyWord, String keyWordSource, String from) {

        SearchResultFragment3 fragment = new SearchResultFragment3();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, pageTitle);
        bundle.putString(KEY_CHANNEL, channel);
        bundle.putString(KEY_WORD, keyWord);
        bundle.putString(KEY_WORD_SOURCE, keyWordSource);
        bundle.putString(KEY_FROM, from);
        fragment.setArguments(bundle);
        StringBuilder sb = new StringBuilder();
        sb.append("fragment.hashCode()").append(fragment.hashCode());
        return fragment;
    }

    @Override
    public void onDownloadChanged(boolean download, MusicItem item) {
        BaseRecyclerAdapter rAdapter = this.adapter;
        if (rAdapter == null) {
            return;
        }
        Set<BaseViewHolder> set = rAdapter.getRecyclableHolders();
        for (BaseViewHolder holder : set) {
            if (holder instanceof MusicFeedListener) {
                ((MusicFeedListener) holder).onDownloadChanged(download, item);
            }
        }
    }

    @Override
    public void onFollowChanged(boolean follow, MediaUser user) {
        BaseRecyclerAdapter rAdapter = this.adapter;
        if (rAdapter == null) {
            return;
        }
        Set<BaseViewHolder> set = rAdapter.getRecyclableHolders();
        for (BaseViewHolder holder : set) {
            if (holder instanceof MusicFeedListener) {
                ((MusicFeedListener) holder).onFollowChanged(follow, user);
            }
        }
    }

    /**
     * Takes the recommend page from the combined search data, stores it as the presenter's model
     * and shows it as a fresh page.
     */
    public void onSearchChanged(HomeData combine, String keyWord, String keySource) {
        this.keyWord = keyWord;
        this.keyWordSource = keySource;
        if (adapter != null) {
            adapter.setKeywords(keyWord, keySource);
        }
        MusicPage music = combine.getRecommend();
        findPresenter(SearchResultPresenter.class).setSearchModel(music);
        onFollowChanged(music, true);
    }

    @Override
    public void onLikeChanged(boolean like, MusicItem item) {
        BaseRecyclerAdapter rAdapter = this.adapter;
        if (rAdapter == null) {
            return;
        }
        Set<BaseViewHolder> set = rAdapter.getRecyclableHolders();
        for (BaseViewHolder holder : set) {
            if (holder instanceof MusicFeedListener) {
                ((MusicFeedListener) holder).onLikeChanged(like, item);
            }
        }
    }

    @Override
    public void onFollowChanged(MusicPage data, boolean isFresh) {
        FollowListener view = recommendView;
        if (view != null) {
            view.onFollowChanged(data, isFresh);
        }
        // A null page puts load-more in the ERROR state and leaves the existing rows in place.
        if (data == null) {
            adapter.setLoadMoreState(LoadMoreState.ERROR);
            return;
        }
        if (isFresh) {
            // A fresh page clears rows first; only with a recommendView attached is the list
            // cached for reuse.
            adapter.clearItems();
            if (recommendView != null) {
                SearchRecommendCache.Companion.setRecommendList(data.getRows());
            }
        }
        adapter.addItems(data.getRows());
        // IDLE keeps paging open and End stops it, based on the page's hasMore.
        adapter.setLoadMoreState(data.isHasMore() ? LoadMoreState.IDLE : LoadMoreState.End);
    }

    @Override
    public void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String flag, Bundle bundle) {
        super.onPlayerStatusChanged(kyPlayerStatus, flag, bundle);
        // Both are null until onViewCreated runs, so earlier player events are ignored here after
        // the superclass handles them.
        if (adapter == null || recyclerView == null) {
            return;
        }
        Set<BaseViewHolder> set = adapter.getRecyclableHolders();
        for (BaseViewHolder holder : set) {
            if (holder instanceof MusicFeedListener) {
                ((MusicFeedListener) holder).onPlayerStatusChanged(kyPlayerStatus, flag, bundle);
            }
        }
    }

    public void reloadData() {
        // Used when nothing is cached: the model is reset, then a load is requested with the
        // stored channel, keyword and from.
        findPresenter(SearchResultPresenter.class).setSearchModel(null);
        findPresenter(SearchResultPresenter.class).loadSearch(channel, keyWord, from);
    }

    @Override
    public void onDestroyView() {
        // 删除观察者
        MediaObserverHub.getInstance().removeLikeObserver(this);
        MediaObserverHub.getInstance().removeUserObserver(this);
        MediaObserverHub.getInstance().removeDownloadObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (adapter == null) {
            return;
        }
        // Holders resume only when the fragment is both shown and user-visible.
        if (hidden || !isUserVisible()) {
            adapter.onPauseHolders();
        } else {
            adapter.onResumeHolders();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        String pageTitle = bundle.getString(KEY_TITLE);
        channel = bundle.getString(KEY_CHANNEL);
        keyWord = bundle.getString(KEY_WORD);
        keyWordSource = bundle.getString(KEY_WORD_SOURCE);
        from = bundle.getString(KEY_FROM);
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setPageTitle(pageTitle);
        trackInfo.setChannel(channel);
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new SearchMusicAdapter(
                getContext(),
                new FeedHolderFactory(),
                playManager,
                trackInfo,
                null
        );
        adapter.setKeywords(keyWord, keyWordSource);
        // A local that shadows the field, read again from the same argument key.
        String channel = bundle.getString(KEY_CHANNEL);
        String word = bundle.getString(KEY_WORD);
        String url = VideoStreamHelper.INSTANCE.isVideoStreamEnabled(getContext()) ? "/video_stream_search" : "/suggest";
        VideoStreamHelper.INSTANCE.openSearchPage(adapter, channel, url, "", "", word);
        // isRecommendEnabled is the hook deciding whether load-more is attached; it defaults to
        // true.
        if (isRecommendEnabled()) {
            adapter.setLoadMoreListener(this);
            adapter.setLoadMoreCallback(this);
        }
        // Sets the starting paused or resumed state, since the visibility callbacks return early
        // while adapter is null.
        if (isUserVisible() && !isHidden()) {
            adapter.onResumeHolders();
        } else {
            adapter.onPauseHolders();
        }
        recyclerView.setAdapter(adapter);

        scrollListener.setPageInfo(getString(R.string.track_search_page_title), channel);
        recyclerView.addOnScrollListener(scrollListener);

        // Registered only after the adapter exists, because each callback forwards to its holders.
        MediaObserverHub.getInstance().addLikeObserver(this);
        MediaObserverHub.getInstance().addUserObserver(this);
        MediaObserverHub.getInstance().addDownloadObserver(this);

        if (recommendView != null) {
            // reuse the cached recommendation list when there is one, otherwise load it
            SearchRecommendCache.Companion cache = SearchRecommendCache.Companion;
            if (ListUtils.isEmpty(cache.getRecommendList())) {
                reloadData();
            } else {
                // The cached rows are wrapped as page 1 with hasMore true, so load-more stays open
                // after reuse.
                MusicPage music = new MusicPage();
                music.setHasMore(true);
                music.setPage(1);
                music.setRows(cache.getRecommendList());
                findPresenter(SearchResultPresenter.class).setSearchModel(music);
                onFollowChanged(music, true);
            }
        }
    }

    public void updateChannel(String channel, String keyWord) {
        // Does nothing until the view is ready, so a call before onViewCreated keeps the old
        // channel and keyword.
        if (!isViewReady()) {
            return;
        }
        this.channel = channel;
        this.keyWord = keyWord;
        // The new channel and keyword are stored first so later onLoadMore calls use them.
        findPresenter(SearchResultPresenter.class).search(channel, keyWord, from);
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser, isFirstVisibleToUser);
        FeedAdapterV2 rAdapter = adapter;
        if (rAdapter == null) {
            return;
        }
        if (!isVisibleToUser || hidden) {
            rAdapter.onPauseHolders();
        } else {
            rAdapter.onResumeHolders();
        }
    }

    @Override
    public void onLoadMore() {
        findPresenter(SearchResultPresenter.class).loadSearch(channel, keyWord, from);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new SearchResultPresenter(this)};
    }

    @Override
    protected boolean isPlayerListenerEnabled() {
        return true;
    }

    @Override
    public void onRetry() {
        // A retry repeats the same loadSearch request as load-more.
        onLoadMore();
    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable @app.annotation.Nullable2 Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_view_only, container, false);
    }

    public void setRecommendView(FollowListener recommendView) {
        this.recommendView = recommendView;
    }


    protected boolean isRecommendEnabled() {
        return true;
    }

    public RefreshIdHolder getPlayManager() {
        return playManager;
    }
}
