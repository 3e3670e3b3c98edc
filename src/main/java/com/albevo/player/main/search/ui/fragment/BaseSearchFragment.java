/*
 * Base for search result lists: it reads title, channel, keyword and keyword source from the
 * fragment arguments when the recycler view is bound, builds the adapter and an empty view, and
 * feeds pages from onDataLoaded into that adapter. A refresh replaces the list and tags the player
 * with a new PlayCounter refresh id, while a later page is appended both to the adapter and to the
 * PlayListController queue under that id. When a refresh comes back empty and useRecommendView is
 * true, one SearchResultFragment3 child is added and later reused through updateChannel. Like,
 * follow, download and player events go to each recyclable holder implementing MusicFeedListener.
 */
package com.albevo.player.main.search.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.main.search.presenter.SearchListPresenter;
import com.albevo.player.main.search.ui.adapter.SearchBaseAdapter;
import com.albevo.player.main.search.ui.adapter.SearchMusicAdapter;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.MusicServiceProvider;
import com.albevo.player.manager.musicV2.PlayCounter;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.manager.musicV2.RefreshIdHolder;
import com.albevo.player.track.SensorsTracker;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackScrollListener;
import com.albevo.player.v2.ui.common.FeedFragment;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedHolderFactory;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.MusicFeedListener;
import com.albevo.player.v2.widget.empty.CommonEmptyView;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.ui.widgets.recycler.BaseRecyclerAdapter;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import ui.contract.ItemView2;
import model2.MusicPage;
import media.player.PlayerEvent;
import app.search.CountProvider;
import app.search.RefreshListener;
import app.search.SearchCallback;
import util.ListUtils;
import util.StringUtils;

public abstract class BaseSearchFragment extends FeedFragment<MusicPage> implements MusicServiceProvider, SearchCallback, ItemView2, RefreshListener, CountProvider, LoadMoreListener {
    public static final String KEY_TITLE = "title";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_WORD = "keyWord";
    public static final String KEY_WORD_SOURCE = "keyWordSource";
    /**
     * Per-fragment refresh id holder passed to the adapter as its player; onPlayerStatusChanged
     * compares its id with the current queue's id before scrolling to the playing row.
     */
    private final RefreshIdHolder playManager = new RefreshIdHolder();
    protected SearchBaseAdapter adapter;
    private final TrackScrollListener scrollListener = new TrackScrollListener(this);
    /**
     * Created lazily by showState on the first empty result when useRecommendView is true; while
     * it exists the first-load spinner is off and onRefreshStart only shows state 4 when the list
     * is empty.
     */
    private SearchResultFragment3 recommendFragment;
    /**
     * Last value given to onHiddenChanged, kept so onVisibilityChanged can keep holders paused
     * when the page becomes visible while still hidden.
     */
    private boolean hidden;
    /**
     * Set by loadData and cleared by onDataLoaded or onLoadMoreFailed; getCount reports 2 while it
     * is set.
     */
    private boolean loading;
    protected String pageTitle;
    protected String channel;
    protected String keyWord;
    protected String keyWordSource;

    @Override
    public void onDownloadChanged(boolean download, MusicItem item) {
        // The field is read once into a local so the null check and the loop use the same adapter;
        // holders that do not implement MusicFeedListener are skipped.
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

    @Override
    public void onRefresh() {
        // Nothing happens until the page is ready; otherwise the same state 4 that onRefreshStart
        // uses is shown.
        if (!isPageReady()) {
            return;
        }
        showState(4);
    }

    @Override
    public void onLoadMoreFailed(Throwable throwable) {
        super.onLoadMoreFailed(throwable);
        // Clears the flag so getCount stops reporting 2 after a failed page.
        loading = false;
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
    public void bindRecyclerView(View feedView) {
        super.bindRecyclerView(feedView);
        Bundle bundle = getArguments();
        if (bundle == null) {
            // Every field read in initFromBundle comes from the arguments, so a fragment created
            // without them fails here instead of later.
            throw new RuntimeException("search music fragment need bundle");
        }
        initFromBundle(bundle);
    }

    private void initFromBundle(Bundle bundle) {
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        setBackgroundColor(-1);
        pageTitle = bundle.getString(KEY_TITLE);
        channel = bundle.getString(KEY_CHANNEL);
        ((SearchListPresenter) getPresenter()).setChannel(channel);
        keyWord = bundle.getString(KEY_WORD);
        keyWordSource = bundle.getString(KEY_WORD_SOURCE);
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setPageTitle(pageTitle);
        trackInfo.setChannel(channel);
        // createAdapter is the subclass hook; the default builds a SearchMusicAdapter that reports
        // back to this fragment.
        adapter = createAdapter(trackInfo);
        adapter.setKeywords(keyWord, keyWordSource);
        // Sets the holders' starting paused or resumed state, because onHiddenChanged and
        // onVisibilityChanged return early while adapter is still null and so miss earlier
        // changes.
        if (isPageVisible() && !isHidden()) {
            adapter.onResumeHolders();
        } else {
            adapter.onPauseHolders();
        }
        getRecyclerView().setAdapter(adapter);
        scrollListener.setPageInfo(getString(R.string.track_search_page_title), channel);
        getRecyclerView().addOnScrollListener(scrollListener);
        // Subclasses using the recommend view get the search_music_empty layout with a clickable
        // hint; the others get a CommonEmptyView whose button opens feedback.
        if (useRecommendView()) {
            showEmptyLayout();
        } else {
            CommonEmptyView emptyView = new CommonEmptyView(getContext());

            //反馈
            emptyView.getTextView().setTextSize(12);
            emptyView.getTextView().setTextColor(Color.parseColor("#999999"));
            emptyView.setButton(Html.fromHtml(getString(R.string.search_feedback)),
                    this::onFeedbackClick, null);

            setEmptyView(emptyView);
        }
    }

    private void onFeedbackClick(View view) {
        openFeedback();
    }

    private void showEmptyLayout() {
        View emptyLayoutCompat = View.inflate(getContext(), R.layout.search_music_empty, null);
        setEmptyView(emptyLayoutCompat);

        TextView tvHint = emptyLayoutCompat.findViewById(R.id.tvHint);
        tvHint.setText(Html.fromHtml(getString(R.string.search_feedback)));

        tvHint.setOnClickListener(this::onHintClick);
    }

    private void onHintClick(View view) {
        openFeedback();
    }


    protected void openFeedback() {
        // Requires a ready page and a non-null context, since both the route and the tracking call
        // need a context.
        if (isPageReady() && getContext() != null) {
            // Navigates first, then records the click; the third tracking argument is 0 when the
            // adapter is empty and 1 otherwise, e.g. getItemCount() of 5 gives 1.
            new RouteBuilder(getContext(), "/setting/feedback").withString("fromPage", getResources().getString(R.string.track_search_page_title)).navigate();
            TrackHelper.trackSearchClick(keyWord,
                    keyWordSource,
                    adapter.getItemCount() < 1 ? 0 : 1,
                    getString(R.string.track_search_type_button),
                    channel,
                    0,
                    "",
                    "",
                    getString(R.string.track_element_search_feedback),
                    VideoStreamHelper.INSTANCE.getRemarks(getContext()),
                    pageTitle,
                    "");
        }
    }

    protected SearchBaseAdapter createAdapter(TrackInfo trackBundle) {
        return new SearchMusicAdapter(
                getContext(),
                new FeedHolderFactory(),
                getPlayer(),
                trackBundle,
                this
        );
    }

    protected boolean useRecommendView() {
        return false;
    }

    @Override
    public int getCount() {
        // Three results: 2 while a load is pending, 1 when the attached adapter has content items,
        // 0 otherwise; e.g. not loading with 3 content items gives 1.
        if (loading) {
            return 2;
        }
        // Uses getContentItemCount rather than getItemCount, and an adapter that is not a
        // BaseRecyclerAdapter always counts as empty.
        if (getRecyclerView().getAdapter() instanceof BaseRecyclerAdapter && ((BaseRecyclerAdapter) getRecyclerView().getAdapter()).getContentItemCount() != 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Subclasses call super first so the flag is set before their request starts.
     */
    public void loadData(boolean isRefresh) {
        loading = true;
    }

    @Override
    protected boolean showLoadingOnFirstLoad() {
        // Once a recommend fragment exists, the base loading layout is not shown on the first
        // load.
        return recommendFragment == null;
    }

    @Override
    protected boolean isFirstLoadEnabled() {
        return false;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void onDataLoaded(MusicPage data, boolean isRefresh) {
        loading = false;
        if (isRefresh) {
            // An empty refresh shows state 16, which is what makes showState host the recommend
            // list, then clears any rows left from an earlier keyword.
            if (data == null || ListUtils.isEmpty(data.getRows())) {
                showState(16);

                trackSearchResult(keyWord, keyWordSource, channel, false);

                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
            } else {
                showState(64);
                // A non-empty refresh starts a new play session: the player gets the next
                // PlayCounter id, which later pages reuse when appending to PlayListController.
                getPlayer().setRefreshId(String.valueOf(PlayCounter.getInstance().nextId()));
                adapter.setItems(data.getRows());

                trackSearchResult(keyWord, keyWordSource, channel, true);
                // Load-more is attached only after a non-empty refresh, so an empty result never
                // asks for a second page.
                if (isLoadMoreEnabled()) {
                    adapter.setLoadMoreListener(this);
                    adapter.setLoadMoreCallback(this);
                }
            }
        } else {
            if (data != null && ListUtils.isNotEmpty(data.getRows())) {
                adapter.addItems(data.getRows());
                // Appended under the current refresh id so the play queue built from earlier pages
                // grows together with the list.
                PlayListController.getInstance().appendModels(getPlayer().getRefreshId(), data.getRows());
            }
        }
        // Runs for refresh and append alike; a null page turns hasMore off.
        adapter.setHasMore(data != null && data.isHasMore());
    }

    @Override
    public RefreshIdHolder getPlayer() {
        return playManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh is turned off; refreshes start from loadData or deliverResult instead.
        setRefreshEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registrations in onViewCreated so a destroyed view no longer receives
        // like or user changes.
        MediaObserverHub.getInstance().removeLikeObserver(this);
        MediaObserverHub.getInstance().removeUserObserver(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (adapter == null) {
            return;
        }
        // Holders resume only when the fragment is both shown and page-visible; either condition
        // alone pauses them.
        if (hidden || !isPageVisible()) {
            adapter.onPauseHolders();
        } else {
            adapter.onResumeHolders();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MediaObserverHub.getInstance().addLikeObserver(this);
        MediaObserverHub.getInstance().addUserObserver(this);
    }

    @Override
    protected void showState(int state) {
        super.showState(state);
        // Only state 16 with useRecommendView true and a live view hosts the recommend list: the
        // first time SearchResultFragment3 is added to fragmentContainer, later times it is
        // re-queried through updateChannel, and the loading layout is turned off; every other
        // state turns it back on.
        if (state == 16 && ((useRecommendView()) && (getView() != null))) {
            SearchResultFragment3 recommendFragment = this.recommendFragment;
            if (recommendFragment == null) {
                this.recommendFragment = SearchResultFragment3.newInstance(pageTitle, channel, keyWord, keyWordSource, "");
                SearchResultFragment3 fragment = this.recommendFragment;
                // commitAllowingStateLoss keeps the add from throwing if the fragment state has
                // already been saved.
                getChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragmentContainer, fragment)
                        .commitAllowingStateLoss();
                setUseLoadingLayout(false);
            } else {
                recommendFragment.updateChannel(channel, keyWord);
                setUseLoadingLayout(false);
            }
        } else {
            setUseLoadingLayout(true);
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser, isFirstVisibleToUser);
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
    public void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String flag, Bundle bundle) {
        super.onPlayerStatusChanged(kyPlayerStatus, flag, bundle);
        if (adapter == null || getRecyclerView() == null) {
            return;
        }
        for (BaseViewHolder holder : adapter.getRecyclableHolders()) {
            if (holder instanceof MusicFeedListener) {
                ((MusicFeedListener) holder).onPlayerStatusChanged(kyPlayerStatus, flag, bundle);
            }
        }
        // On a pending event, if the current queue came from this list, the view scrolls to the
        // playing row; getTotalOffset shifts the queue index past leading adapter rows, e.g.
        // offset 1 and play index 3 scroll to position 4.
        if (kyPlayerStatus == PlayerEvent.PENDING || kyPlayerStatus == PlayerEvent.VIDEO_PENDING) {
            MusicQueue playList = PlayListController.getInstance().getCurrentPlayList();
            if (playList == null) {
                return;
            }
            String refreshId = playList.getRefreshId();
            if (StringUtils.equals(playManager.getRefreshId(), refreshId)) {
                int playIndex = playList.getPlayIndex();
                getRecyclerView().scrollToPosition(adapter.getTotalOffset() + playIndex);
            }
        }
    }

    @Override
    public void onRefreshStart() {
        // With a recommend fragment present, state 4 is shown only when the list is empty, so
        // existing rows stay visible during a refresh.
        if (recommendFragment != null) {
            if ((getRecyclerView().getAdapter() == null) || (getRecyclerView().getAdapter().getItemCount() == 0)) {
                showState(4);
            }
        } else {
            showState(4);
        }
    }

    /**
     * Records one search-result event with the keyword, its source, channel, whether rows came
     * back, and the page title and remarks.
     */
    private void trackSearchResult(String word, String sourceWord, String channel, boolean success) {
        JSONObject object = new JSONObject();
        try {
            object.put("key_word", word);
            object.put("word_source", sourceWord);
            object.put("is_success", success);
            object.put("channel", channel);
            object.put("page_title", getString(R.string.track_search_page_title));
            object.put("remarks", VideoStreamHelper.INSTANCE.getRemarks(getContext()));
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        SensorsTracker.trackEvent(this.getResources().getString(R.string.track_element_search), object);
    }
}
