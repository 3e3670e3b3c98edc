/*
 * Shows the search start page: a two-column grid of hot words, a flow of history tags, a nav row
 * of category/Intelligent Tao Ge and rank buttons, and a play-all button. A SuggestPresenter
 * receives this fragment as its view, and it is found again through findPresenter. The hot list is
 * requested each time the view is created, and the suggestion request is made on first visibility.
 * Results arrive through the ContentView callbacks showDetail, showList, showEmpty and showInfo,
 * which fill the matching sections. Tapping a hot word or a history tag sends its keyword and a
 * source label to the host activity's QueryListener, which is captured in onAttach.
 */
package com.albevo.player.main.search.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.main.search.presenter.SuggestPresenter;
import com.albevo.player.main.search.ui.adapter.SearchFactoryAdapter;
import com.albevo.player.main.search.ui.holder.HotSearchHolderFactory;
import com.albevo.player.main.search.ui.widget.DrawableTextView;
import com.albevo.player.main.svideo.helper.TrackEventRegistry;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.main.svideo.ui.activity.VideoStreamDetailActivity;
import com.albevo.player.manager.musicV2.PlayCounter;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.task.v3.helper.ToastHelper;
import com.albevo.player.v2.ui.taoge.IntelligentTaoGeLauncher;
import com.albevo.player.v2.ui.taoge.TaoGeModeUtils;
import com.albevo.player.v2.uicore.BaseFragment;
import com.albevo.search.TagMarkView;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

import app.model.MultiValue;
import app.model.SourceSlot;
import ui.contract.ContentView;
import app.util4.ScreenUtils;
import model2.MusicList;
import model2.RecommendTag;
import model2.SearchSuggest;
import app.search.QueryListener;
import util.ListUtils;

/**
 * The host activity must implement QueryListener, because onAttach casts the context to it and
 * fails fast otherwise.
 */
public class SearchInputFragment extends BaseFragment implements ContentView {
    private View rootView;
    private FlexboxLayout recommendLayout;
    private FlexboxLayout historyLayout;
    private SearchFactoryAdapter hotAdapter;
    private View historyContainer;
    private View hotContainer;
    private RecyclerView hotList;
    /**
     * Set in onAttach and used by the hot-word and history click handlers, so those clicks assume
     * the fragment is attached.
     */
    private QueryListener searchListener;
    private View navLayout;
    private View playButton;
    /**
     * Both listeners are built once per fragment so bindCategoryButton can swap between them
     * without allocating new lambdas.
     */
    private final View.OnClickListener categoryClickListener = v -> onCategoryClick(v);
    private final View.OnClickListener taogeClickListener = v -> onTaogeClick(v);

    private void onTaogeClick(View view) {
        // Launches Intelligent Tao Ge with its default settings, then records a page-element event
        // for the search page.
        IntelligentTaoGeLauncher.openDefault(view.getContext());
        TrackHelper.trackPageElement(getString(R.string.track_element_search_intelligent_tao_ge), getString(R.string.track_page_search), "");
    }

    private void onRankClick(View view) {
        // Opens the rank route through the colour-ring helper; onCategoryClick does the same with
        // the category route.
        ColorRingUtils.openColorRing(getContext(), "/melvanix/rank");
        TrackHelper.trackPageElement(getString(R.string.track_element_search_rank), getString(R.string.track_page_search), "");
    }

    private void renderHotTags(List<SourceSlot> list) {
        // A null hot list hides the whole hot section; a non-null empty list still shows the
        // container with no items.
        if (list == null) {
            hotContainer.setVisibility(View.GONE);
            return;
        }

        // Clearing before adding makes each call replace the grid contents, so repeated deliveries
        // never stack duplicates.
        hotAdapter.clearItems();
        hotAdapter.addItems(list);
        hotContainer.setVisibility(View.VISIBLE);
        // The same list that was just rendered is passed to the presenter's saveHistory.
        findPresenter(SuggestPresenter.class).saveHistory(list);
    }

    private void bindCategoryButton(DrawableTextView tvCategory) {
        // In Tao Ge mode A or B the left nav button becomes the Intelligent Tao Ge entry;
        // otherwise it stays the category entry.
        if (TaoGeModeUtils.isModeAOrB()) {
            tvCategory.setText(getString(R.string.search_intelligent_tao_ge));
            tvCategory.setOnClickListener(taogeClickListener);
        } else {
            tvCategory.setText(getString(R.string.search_district_left));
            tvCategory.setOnClickListener(categoryClickListener);
        }
    }

    /**
     * 初始化UI
     *
     * @param v 父视图
     */
    private void initViews(View v) {
        // Every section starts hidden and only becomes visible once a presenter callback delivers
        // data for it.
        recommendLayout = v.findViewById(R.id.searchRecommend);
        historyContainer = v.findViewById(R.id.searchHistoryContainer);
        // The delete icon does not clear views itself; it only asks the presenter to loadHistory.
        v.findViewById(R.id.searchHistoryDelete).setOnClickListener(this::onHistoryDeleteClick);
        historyLayout = v.findViewById(R.id.searchHistory);
        hotList = v.findViewById(R.id.searchHot);
        hotContainer = v.findViewById(R.id.searchHotContainer);

        recommendLayout.setVisibility(View.GONE);
        hotContainer.setVisibility(View.GONE);
        historyContainer.setVisibility(View.GONE);

        hotAdapter = new SearchFactoryAdapter(getContext(), new HotSearchHolderFactory()) {
            @Override
            protected void onItemClick(View itemView, MultiValue value, int position) {
                // Items in this grid are assumed to be SearchSuggest.HotWord, and the search is
                // issued with the hot-search source label.
                searchListener.onQueryChanged(((SearchSuggest.HotWord) value).getKeyword(), getString(R.string.search_hot));
            }
        };
        // Two columns, so hot words fill row by row: items 0 and 1 on the first row, 2 and 3 on
        // the next.
        hotList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        hotList.setAdapter(hotAdapter);
    }

    private void onPlayAllClick(MusicList musicList, View v) {
        // The index-0 check is an emptiness test, so an empty list skips playback but still
        // records the tracking event at the end.
        if (ListUtils.isValidIndex(musicList.getMusicList(), 0)) {
            // Each play-all gets a fresh counter id, and playback starts from the first track at
            // position 0.
            String counterId = String.valueOf(PlayCounter.getInstance().nextId());
            PlayListController.getInstance().openPlayList(getString(R.string.track_search_page_title), getString(R.string.search_music), counterId, musicList.getMusicList(), 0, musicList.getMusicList().get(0), "", "");
            // The toast is only shown while a context is available, so a detached fragment skips
            // it quietly.
            if (getContext() != null) {
                ToastHelper.showToastWithHook(getContext(), getString(R.string.search_play_all_hint));
            }
            // In video-stream mode, all tracked events are stopped before opening the video detail
            // screen over this page.
            if (VideoStreamHelper.SVideoHelperCompanion.isVideoStream(getContext())) {
                TrackEventRegistry.INSTANCE.stopAll();
                getContext().startActivity(new Intent(getContext(), VideoStreamDetailActivity.class));
            }
        }
        TrackHelper.trackPageElement(getString(R.string.track_element_search_play), getString(R.string.track_page_search), "");
    }

    private void onCategoryClick(View view) {
        ColorRingUtils.openColorRing(getContext(), "/melvanix/category");
        TrackHelper.trackPageElement(getString(R.string.track_element_search_category), getString(R.string.track_page_search), "");
    }

    @Override
    public void showList(List<RecommendTag> model) {
        // A missing history layout or an empty model hides the history section instead of showing
        // an empty flow.
        if (historyLayout == null || ListUtils.isEmpty(model)) {
            historyContainer.setVisibility(View.GONE);
            return;
        }
        // In video-stream mode the history section is left in its current state and no tags are
        // built.
        if (VideoStreamHelper.SVideoHelperCompanion.isVideoStream(getContext())) {
            return;
        }
        historyContainer.setVisibility(View.VISIBLE);
        // 移除所有
        historyLayout.removeAllViews();
        // 生成子项
        int margin = ScreenUtils.dpToPx(10);
        for (RecommendTag item : model) {
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(30));
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            // Half margins vertically keep the gap between wrapped rows equal to one margin, for
            // example 15 + 15 = 30px.
            layoutParams.topMargin = layoutParams.bottomMargin = margin / 2;
            TagMarkView tagMarkView = new TagMarkView(getContext());
            // Each tag gets a rounded light background with corner value 17, and its horizontal
            // padding equals the outer margin.
            tagMarkView.setRoundBackground(17, R.color.color_F7F8FA);
            tagMarkView.setPadding(margin, tagMarkView.getPaddingTop(), margin, tagMarkView.getPaddingBottom());
            tagMarkView.setTagText(item.getKeyword());
            historyLayout.addView(tagMarkView, layoutParams);
            // The lambda captures this tag's RecommendTag, so each view searches its own keyword
            // with the history source label.
            tagMarkView.setOnClickListener(v -> onHistoryItemClick(item, v));
        }
    }

    @Override
    public void showEmpty() {
        // Hides the history section and drops its tag views, so a later showList rebuilds them
        // from scratch.
        historyContainer.setVisibility(View.GONE);
        // 移除所有
        historyLayout.removeAllViews();
    }

    @Override
    public void showInfo(MusicList model) {
        // The play button is only revealed and bound for a non-empty list; otherwise its
        // visibility and listener are left unchanged.
        if (model != null && !ListUtils.isEmpty(model.getMusicList())) {
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(v -> onPlayAllClick(model, v));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is rethrown with a message that names the context, so a wrong host fails when
        // it attaches rather than on the first click.
        try {
            searchListener = (QueryListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SearchListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so initViews runs once per fragment instance and later view
        // creations reuse the same widgets and adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.input_fragment, container, false);
            initViews(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hot tags are requested on every onViewCreated, unlike loadSuggest, which runs only on
        // first visibility.
        findPresenter(SuggestPresenter.class).loadHotTags();

        DrawableTextView tvCategory = view.findViewById(R.id.tvCategory);
        View tvRank = view.findViewById(R.id.tvRank);
        navLayout = view.findViewById(R.id.ll_nav);
        // The nav row is hidden when opened from a video stream; with no arguments its visibility
        // stays as the layout defines.
        if (getArguments() != null) {
            boolean isVideo = getArguments().getBoolean("fromVideoStream", false);
            navLayout.setVisibility(isVideo ? View.GONE      : View.VISIBLE);
        }
        playButton = view.findViewById(R.id.tvPlay);
        // The nav buttons use a 17dp corner radius and the play button uses 13dp, with a
        // translucent black fill.
        int radio = ScreenUtils.dpToPx(17);
        int playRadio = ScreenUtils.dpToPx(13);
        tvCategory.setBackground(new ShapeBuilder.Builder(0).solid(Color.parseColor("#F7F8FA")).corners(radio).build());
        tvRank.setBackground(new ShapeBuilder.Builder(0).solid(Color.parseColor("#F7F8FA")).corners(radio).build());
        playButton.setBackground(new ShapeBuilder.Builder(0).solid(Color.parseColor("#1A000000")).corners(
                playRadio).build());

        bindCategoryButton(tvCategory);
        tvRank.setOnClickListener(v -> onRankClick(v));
    }

    @Override
    protected void onVisibilityChanged(boolean visible, boolean firstVisible) {
        super.onVisibilityChanged(visible, firstVisible);
        // Only the first time the fragment becomes visible triggers loadSuggest; later visibility
        // changes do nothing extra.
        if (firstVisible) {
            findPresenter(SuggestPresenter.class).loadSuggest();
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new SuggestPresenter(this)
        };
    }

    @Override
    public void showDetail(SearchSuggest model) {
        // A null model is ignored, which leaves the hot section as it was.
        if (model != null) {
            renderHotTags(model.getHot());
        }
    }

    private void onHistoryItemClick(RecommendTag t, View v) {
        searchListener.onQueryChanged(t.getKeyword(), getString(R.string.search_history));
    }

    private void onHistoryDeleteClick(View v) {
        // This handler only calls the presenter's loadHistory.
        findPresenter(SuggestPresenter.class).loadHistory();
    }
}
