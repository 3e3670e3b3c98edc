/*
 * Base fragment for ranking lists. newInstance picks a subclass by title type and stores the rank
 * type, default rank type, title type and title as arguments. onCreate reads these back and builds
 * the adapter, and building its track info also sets subChannelId, which every later load passes
 * on. Pages load through RankPresenter.loadPage, which answers with showFeeds or onLoadError. A
 * refresh replaces the items and switches the page state, while a later page appends items and
 * moves the adapter's load-more state. The first load starts when the fragment becomes visible
 * with an empty list, and the adapter is attached to the RecyclerView at that same moment.
 */
package com.albevo.player.v2.ui.rank.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import app.model.SourceSlot;
import app.util4.ScreenUtils;
import com.albevo.player.manager.musicV2.PlayCounter;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.AbstractFeedFragment;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedHolderFactory;
import com.albevo.player.v2.ui.rank.adapter.RankFeedAdapter;
import com.albevo.player.v2.ui.rank.fragment.vp.RankPresenter;
import com.albevo.player.v2.ui.rank.fragment.vp.RankView;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;
import util.ListUtils;

import java.util.List;

public abstract class RankFragment extends AbstractFeedFragment implements LoadMoreListener, RankView<SourceSlot>, RetryListener {

    /**
     * 排行榜类型 - 每日
     */
    public static final String DAILY = "daily";
    /**
     * 排行榜类型 - 周
     */
    public static final String WEEK = "week";
    /**
     * 排行榜类型 - 总榜
     */
    public static final String TOTAL = "total";
    /**
     * 参数键 - 排行榜类型
     */
    public static final String KEY_RANK_TYPE = "rankType";
    /**
     * 排行榜默认类型，不传入为daily每日榜
     */
    public static final String KEY_DEFAULT_RANK_TYPE = "defaultRankType";
    /**
     * Title types: 0 builds RankActivityFragment, 1 builds RankSimpleFragment, and 2 or any other
     * value builds RankNoTitleFragment. RankPresenter picks its request by the same value.
     */
    public static final int TITLE_TYPE_ACTIVITY = 0;
    public static final int TITLE_TYPE_SIMPLE = 1;
    public static final int TITLE_TYPE_NO_TITLE = 2;
    public static final String KEY_TITLE_TYPE = "title_type";
    public static final String KEY_TITLE = "title";
    public static final String SEPARATOR = "-";

    /**
     * Read from the arguments, falling back to TITLE_TYPE_ACTIVITY; with no arguments it keeps the
     * int default, which is also 0.
     */
    private int titleType;
    private String title;
    /**
     * Both stay "daily" until onCreate reads the arguments; Bundle.getString with a default never
     * leaves them null.
     */
    protected String rankType = DAILY;
    protected String defaultRankType = DAILY;

    /**
     * Sets subChannelId as a side effect, and the presenter later sends it with each load, so this
     * must run before the first load. For example, title "Top" with "week" gives "Top-" plus the
     * second entry of rank_banner_titles. Any unknown type takes the third entry, so the array
     * needs at least three entries.
     */
    private TrackInfo createTrackParams() {
        TrackInfo eventModel = new TrackInfo();
        eventModel.setPageTitle(title);
        String[] bannerTitles = getResources().getStringArray(R.array.rank_banner_titles);
        switch (rankType) {
            case DAILY:
                subChannelId = title + SEPARATOR + bannerTitles[0];
                break;
            case WEEK:
                subChannelId = title + SEPARATOR + bannerTitles[1];
                break;
            case TOTAL:
            default:
                subChannelId = title + SEPARATOR + bannerTitles[2];
                break;
        }
        eventModel.setChannel(subChannelId);
        return eventModel;
    }

    /**
     * Chooses the subclass from titleType, then stores all four values so that onCreate can read
     * them back after the fragment is recreated.
     */
    public static RankFragment newInstance(String rankType, String defaultRankType, int titleType, String title) {
        Bundle mArgs = new Bundle();
        RankFragment fragment;
        switch (titleType) {
            case TITLE_TYPE_ACTIVITY:
                fragment = new RankActivityFragment();
                break;
            case TITLE_TYPE_SIMPLE:
                fragment = new RankSimpleFragment();
                break;
            case TITLE_TYPE_NO_TITLE:
            default:
                fragment = new RankNoTitleFragment();
                break;
        }
        mArgs.putString(KEY_RANK_TYPE, rankType);
        mArgs.putString(KEY_DEFAULT_RANK_TYPE, defaultRankType);
        mArgs.putInt(KEY_TITLE_TYPE, titleType);
        mArgs.putString(KEY_TITLE, title);
        fragment.setArguments(mArgs);
        return fragment;
    }


    @Override
    public void onReload() {
        // Shows the loading state and then asks for page one again; the presenter drops the call
        // if a load is already running.
        switchState(STATE_LOADING);
        findPresenter(RankPresenter.class).loadPage(rankType, subChannelId, true);
    }


    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        recyclerView = view.findViewById(R.id.rv);
        // This layout manager always reports no focused child, whatever view actually holds focus.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()) {
            @Override
            public View getFocusedChild() {
                return null;
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the item at adapter position 0 gets a 12dp top gap; every other item keeps
                // the default offsets.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = ScreenUtils.dpToPx(12.0F);
                }
            }
        });
        return view;
    }

    @Override
    protected void onReuseContentView(@NonNull LayoutInflater inflater, @Nullable View view,
                                  @Nullable Bundle savedInstanceState) {
        // A reused view keeps its adapter, so all of its rows are simply redrawn.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            rankType = bundle.getString(KEY_RANK_TYPE, DAILY);
            defaultRankType = bundle.getString(KEY_DEFAULT_RANK_TYPE, DAILY);
            titleType = bundle.getInt(KEY_TITLE_TYPE, TITLE_TYPE_ACTIVITY);
            title = bundle.getString(KEY_TITLE);
        }
        // The adapter is built once per fragment, before any view exists. Its holders start
        // resumed or paused to match whether the fragment is currently visible and not hidden.
        feedAdapter = new RankFeedAdapter(getContext(),
            new FeedHolderFactory(),
            getPlayer(),
            createTrackParams(),
            rankType,
            isTitleVisible()
        );
        if (isUserVisible() && !isHidden()) {
            feedAdapter.onResumeHolders();
        } else {
            feedAdapter.onPauseHolders();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter outlives the view, so the listeners set in onViewCreated are cleared here
        // and set again when a new view is created.
        feedAdapter.setLoadMoreListener(null);
        feedAdapter.setLoadMoreCallback(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        feedAdapter.setLoadMoreListener(this);
        feedAdapter.setLoadMoreCallback(this);
    }

    @Override
    public void onLoadMore() {
        // With an empty list there is no page to continue, so the footer goes back to idle instead
        // of loading.
        if (feedAdapter.getItems().size() > 0) {
            findPresenter(RankPresenter.class).loadPage(rankType, subChannelId, false);
        } else {
            feedAdapter.setLoadMoreState(LoadMoreState.IDLE);
        }
    }

    @Override
    public void showFeeds(List<SourceSlot> feedListModels, boolean isRefresh) {
        // On a refresh, an empty result shows the empty state and ends load-more. Any other result
        // first gets a fresh refresh id from PlayCounter on the player and then replaces the
        // items.
        if (isRefresh) {
            if (feedListModels.size() == 0) {
                switchState(STATE_EMPTY);
                feedAdapter.setLoadMoreState(LoadMoreState.End);
            } else {
                getPlayer().setRefreshId(String.valueOf(PlayCounter.getInstance().nextId()));
                feedAdapter.setItems(feedListModels, true);
                switchState(STATE_CONTENT);
            }
        } else {
            feedAdapter.addItems(feedListModels);
            // An empty later page marks the end of the list. A non-empty page is also appended to
            // the play list under the current refresh id, so the queue grows with the feed.
            feedAdapter.setLoadMoreState(ListUtils.isEmpty(feedListModels) ? LoadMoreState.End : LoadMoreState.IDLE);
            if (ListUtils.isNotEmpty(feedListModels)) {
                PlayListController.getInstance().appendModels(getPlayer().getRefreshId(), feedListModels);
            }
        }
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisible, boolean isFirst) {
        super.onUserVisibleChanged(isVisible, isFirst);
        if (isFirst) {
            // The adapter is attached only on the first visibility. After that, any visibility
            // change with an empty list asks for a refresh unless getState returns 64.
            recyclerView.setAdapter(feedAdapter);
        }
        if (feedAdapter.getItems().size() == 0 && getState() != 64) {
            findPresenter(RankPresenter.class).loadPage(rankType, subChannelId, true);
        }
    }

    @Override
    public void onVisibilityChanged(boolean top) {
        super.onVisibilityChanged(top);
    }

    @Override
    protected boolean showLoadingOnFirstLoad() {
        return false;
    }

    public int getTitleType() {
        return titleType;
    }

    /**
     * RankNoTitleFragment overrides this to false; the value is passed to the adapter in onCreate.
     */
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    public void onLoadError(boolean isRefresh) {
        // A failed refresh switches the whole page to the error state, while a failed later page
        // only sets the footer to ERROR.
        if (isRefresh) {
            switchState(STATE_ERROR);
        } else {
            feedAdapter.setLoadMoreState(LoadMoreState.ERROR);
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // The fragment serves as both the view and the fragment argument; the presenter reads the
        // title type from it.
        return new MvpPresenter[]{new RankPresenter<>(this, this)};
    }

    @Override
    protected boolean isSupportTopBar() {
        return false;
    }

    @Override
    public void onRetry() {
        onLoadMore();
    }
}
