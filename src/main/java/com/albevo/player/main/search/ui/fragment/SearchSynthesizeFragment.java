/*
 * Combined search page that hosts up to four sections: music, recommend, ring and user. Each
 * section is a child fragment in its own container, with a header whose see-all tap asks the
 * SynthesizeListener to switch to the matching tab. onViewCreated reuses or attaches the children,
 * adding ring and user only when video stream mode is off. onRefresh hides every section and shows
 * the shimmer. deliverResult hides the shimmer, shows each section that has rows, forwards the
 * result to that section's child, and then shows either the empty view or a feedback link.
 * getCount reports the resulting state as 2 while loading, 0 when empty and 1 when there are
 * results.
 */
package com.albevo.player.main.search.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.albevo.fm.R;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.v2.framework.widget.shimmer.CommonSimmerLayout;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.uicore.BaseFragment;
import com.albevo.player.v2.widget.empty.CommonEmptyView;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.search.CountProvider;
import app.search.RefreshListener;
import app.search.SearchCallback;
import callback.SynthesizeListener;

import java.util.Objects;

import model2.HomeData;
import model2.MusicPage;
import model2.UserPage;

import util.ListUtils;

public class SearchSynthesizeFragment extends BaseFragment implements SearchCallback, RefreshListener, CountProvider {

    private View recommendContainer;
    private View musicContainer;
    private View ringContainer;
    private View userContainer;

    private TextView feedbackView;
    private CommonSimmerLayout shimmerLayout;
    private CommonEmptyView emptyView;

    private NestedScrollView scrollView;

    private SearchListFragment musicFragment;
    private SearchResultFragment3 recommendFragment;
    /**
     * ringFragment and userFragment stay null in video stream mode. Every use of them sits behind
     * the same isVideoStreamEnabled check.
     */
    private SearchCompactFragment ringFragment;
    private SearchTopFragment userFragment;

    private View musicTitleView;
    private View recommendTitleView;
    private View ringTitleView;
    private View userTitleView;

    private SynthesizeListener listener;
    private String keyWord;
    private String keyWordSource;
    /**
     * Starts true, so a feedback tap before any result is tracked with 0. Only deliverResult
     * changes it.
     */
    private boolean noResult = true;

    /**
     * Does nothing, not even tracking, when no listener is set. The tab is chosen by its title
     * string.
     */
    private void onUserClick(View v) {
        if (listener != null) {
            TrackHelper.trackPageElement(getString(R.string.track_search_user_element), getString(R.string.track_search_page_synthesize), "");
            listener.selectTab(getString(R.string.search_user));
        }
    }

    /**
     * Returns silently if the view is not ready or there is no context. Otherwise it opens the
     * feedback route and then logs the click.
     */
    private void openFeedback() {
        if (!isViewReady()) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        new RouteBuilder(context, "/setting/feedback").withParam("fromPage", getResources().getString(R.string.track_search_page_title)).navigate();
        // The result flag is 0 when the last delivered result had no sections and 1 otherwise.
        TrackHelper.trackSearchClick(keyWord, keyWordSource, noResult ? 0 : 1,
                getString(R.string.track_search_type_button), getString(R.string.track_search_page_synthesize), 0,
                "", "", getString(R.string.track_element_search_feedback),
                VideoStreamHelper.instance.getStreamName(getContext()),
                getString(R.string.track_search_page_synthesize),
                ""
        );
    }

    /**
     * Both keys are required by onCreate, which throws if the arguments bundle is missing.
     */
    public static SearchSynthesizeFragment newInstance(String keyWord, String keyWordSource) {
        SearchSynthesizeFragment fragment = new SearchSynthesizeFragment();
        Bundle args = new Bundle();
        args.putString("keyWord", keyWord);
        args.putString("keyWordSource", keyWordSource);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The section view must contain partSeeAll and partTitle. The listener parameter shadows the
     * field of the same name.
     */
    private void bindSectionHeader(View sectionView, @StringRes int titleResId, View.OnClickListener listener) {
        sectionView.findViewById(R.id.partSeeAll).setOnClickListener(listener);
        ((TextView) sectionView.findViewById(R.id.partTitle)).setText(titleResId);
    }

    private void onMusicClick(View v) {
        if (listener != null) {
            TrackHelper.trackPageElement(getString(R.string.track_search_music_element), getString(R.string.track_search_page_synthesize), "");
            listener.selectTab(getString(R.string.search_music));
        }
    }

    private void onRecommendClick(View v) {
        if (listener != null) {
            TrackHelper.trackPageElement(getString(R.string.track_search_recommend_element), getString(R.string.track_search_page_synthesize), "");
            listener.selectTab(getString(R.string.new_detail_recommend_title));
        }
    }

    private void onRingClick(View v) {
        if (listener != null) {
            TrackHelper.trackPageElement(getString(R.string.track_search_ring_element), getString(R.string.track_search_page_synthesize), "");
            listener.selectTab(getString(R.string.search_ring));
        }
    }

    /**
     * Must run after onViewCreated, because views and children are used without null checks.
     * Sections are only made visible here; hiding them is left to onRefresh. For example, with
     * music holding 3 rows, recommend empty, stream mode off, ring null and user holding 2 users,
     * the music and user sections appear, noResult ends false, and the feedback text is shown.
     */
    @Override
    public void deliverResult(HomeData searchCombine, String keyWord, String keyWordSource) {
        this.keyWord = keyWord;
        this.keyWordSource = keyWordSource;
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        // This local shadows the field, which is assigned once at the end so the field always
        // matches the result just delivered.
        boolean noResult;
        noResult = true;
        MusicPage music = searchCombine.getMusic();
        if (music != null && ListUtils.isNotEmpty(music.getRows())) {
            musicTitleView.setVisibility(View.VISIBLE);
            musicContainer.setVisibility(View.VISIBLE);
            musicFragment.deliverResult(searchCombine, keyWord, keyWordSource);
            noResult = false;
        }

        MusicPage recommend = searchCombine.getRecommend();
        if (recommend != null && ListUtils.isNotEmpty(recommend.getRows())) {
            recommendTitleView.setVisibility(View.VISIBLE);
            recommendContainer.setVisibility(View.VISIBLE);
            // The recommend child is updated through onSearchChanged, unlike the other three,
            // which use deliverResult.
            recommendFragment.onSearchChanged(searchCombine, keyWord, keyWordSource);
            noResult = false;
        }

        // In stream mode the ring and user fragments were never created, so their pages are
        // ignored even when they have rows.
        if (!VideoStreamHelper.instance.isVideoStreamEnabled(getContext())) {
            MusicPage ring = searchCombine.getRing();
            if (ring != null && ListUtils.isNotEmpty(ring.getRows())) {
                ringTitleView.setVisibility(View.VISIBLE);
                ringContainer.setVisibility(View.VISIBLE);
                ringFragment.deliverResult(searchCombine, keyWord, keyWordSource);
                noResult = false;
            }

            UserPage user = searchCombine.getUsersModel();
            if (user != null && ListUtils.isNotEmpty(user.getUserList())) {
                userTitleView.setVisibility(View.VISIBLE);
                userContainer.setVisibility(View.VISIBLE);
                userFragment.deliverResult(searchCombine, keyWord, keyWordSource);
                noResult = false;
            }
        }
        this.noResult = noResult;

        // The feedback string is parsed as HTML and used by both branches below.
        Spanned feedback = Html.fromHtml(getString(R.string.search_feedback));
        if (noResult) {
            // Filling the viewport stretches the content to the scroll view's height, so the empty
            // view covers the page. The feedback text is shown only when there are results.
            scrollView.setFillViewport(true);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setEmptyTip(feedback, this::onEmptyFeedbackClick, null);
        } else {
            scrollView.setFillViewport(false);
            feedbackView.setVisibility(View.VISIBLE);
            feedbackView.setText(feedback);
            feedbackView.setOnClickListener(this::onFeedbackTextClick);
        }
    }

    @Override
    public void onRefresh() {
        // Returns early until the view exists. Otherwise it resets to the loading layout, so
        // getCount returns 2 until the next deliverResult.
        if (!isViewReady()) {
            return;
        }
        musicTitleView.setVisibility(View.GONE);
        musicContainer.setVisibility(View.GONE);
        recommendTitleView.setVisibility(View.GONE);
        recommendContainer.setVisibility(View.GONE);
        // The ring and user views are left alone in stream mode, because onViewCreated never
        // looked them up there.
        if (!VideoStreamHelper.instance.isVideoStreamEnabled(getContext())) {
            ringTitleView.setVisibility(View.GONE);
            ringContainer.setVisibility(View.GONE);
            userTitleView.setVisibility(View.GONE);
            userContainer.setVisibility(View.GONE);
        }
        feedbackView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
    }

    @Override
    public int getCount() {
        int count;
        // The shimmer is checked first. For example, after onRefresh the shimmer is visible and
        // the result is 2 even if the empty view were visible too.
        if (shimmerLayout.getVisibility() == View.VISIBLE) {
            count = 2;
        } else if (emptyView.getVisibility() == View.VISIBLE) {
            count = 0;
        } else {
            count = 1;
        }
        return count;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Throws NullPointerException with this message when the fragment was not built through
        // newInstance.
        Objects.requireNonNull(bundle, "synthesize fragment needs bundle");
        keyWord = bundle.getString("keyWord");
        keyWordSource = bundle.getString("keyWordSource");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_synthesize_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout root must be a NestedScrollView; otherwise this cast fails.
        scrollView = (NestedScrollView) view;

        shimmerLayout = view.findViewById(R.id.shimmerLayout);
        shimmerLayout.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.white));
        // The shimmer starts at once, so the page counts as loading (getCount 2) until the first
        // deliverResult.
        shimmerLayout.startShimmer();

        emptyView = view.findViewById(R.id.searchEmptyView);
        feedbackView = view.findViewById(R.id.searchFeedBack);

        // Child fragments get the keywords read in onCreate. A child already restored in a
        // container is reused; otherwise a transaction attaches a new one to its container id.
        if (getChildFragmentManager().findFragmentById(R.id.musicContainer) instanceof SearchListFragment) {
            musicFragment = (SearchListFragment) getChildFragmentManager().findFragmentById(R.id.musicContainer);
        } else {
            musicFragment = SearchListFragment.newInstance4(
                    getString(R.string.search_music),
                    getString(R.string.track_search_page_synthesize),
                    keyWord,
                    keyWordSource
            );
            getChildFragmentManager().beginTransaction()
                    .add(R.id.musicContainer, musicFragment)
                    .commit();
        }
        musicContainer = view.findViewById(R.id.musicContainer);
        musicTitleView = view.findViewById(R.id.musicTitle);
        bindSectionHeader(musicTitleView, R.string.search_music, this::onMusicClick);

        if (getChildFragmentManager().findFragmentById(R.id.recommendContainer) instanceof SearchResultFragment3) {
            recommendFragment = (SearchResultFragment3) getChildFragmentManager().findFragmentById(R.id.recommendContainer);
        } else {
            recommendFragment = SearchResultFragment3.newInstance(
                    getString(R.string.new_detail_recommend_title),
                    getString(R.string.track_search_page_synthesize),
                    keyWord,
                    keyWordSource,
                    "recommendActivity"
            );

            getChildFragmentManager().beginTransaction()
                    .add(R.id.recommendContainer, recommendFragment)
                    .commit();
        }

        recommendContainer = view.findViewById(R.id.recommendContainer);
        recommendTitleView = view.findViewById(R.id.recommendTitle);
        bindSectionHeader(recommendTitleView, R.string.new_detail_recommend_title, this::onRecommendClick);

        // ring and user sections are not shown in video stream mode
        if (VideoStreamHelper.instance.isVideoStreamEnabled(getContext())) {
            // Returning here leaves the ring and user fields null, which is why the later uses of
            // them check stream mode again.
            return;
        }
        if (getChildFragmentManager().findFragmentById(R.id.ringContainer) instanceof SearchCompactFragment) {
            ringFragment = (SearchCompactFragment) getChildFragmentManager().findFragmentById(R.id.ringContainer);
        } else {
            ringFragment = SearchCompactFragment.newInstance5(
                    getString(R.string.search_ring),
                    getString(R.string.track_search_page_synthesize),
                    keyWord,
                    keyWordSource
            );
            getChildFragmentManager().beginTransaction()
                    .add(R.id.ringContainer, ringFragment)
                    .commit();
        }
        ringContainer = view.findViewById(R.id.ringContainer);
        ringTitleView = view.findViewById(R.id.ringTitle);
        bindSectionHeader(ringTitleView, R.string.search_ring, this::onRingClick);

        if (getChildFragmentManager().findFragmentById(R.id.userContainer) instanceof SearchTopFragment) {
            userFragment = (SearchTopFragment) getChildFragmentManager().findFragmentById(R.id.userContainer);
        } else {
            userFragment = SearchTopFragment.newInstance6(
                    getString(R.string.search_user),
                    getString(R.string.track_search_page_synthesize),
                    keyWord,
                    keyWordSource
            );
            getChildFragmentManager().beginTransaction()
                    .add(R.id.userContainer, userFragment)
                    .commit();
        }
        userContainer = view.findViewById(R.id.userContainer);
        userTitleView = view.findViewById(R.id.userTitle);
        bindSectionHeader(userTitleView, R.string.search_user, this::onUserClick);
    }

    /**
     * Tapping the empty view and tapping the feedback text both lead to openFeedback.
     */
    private void onEmptyFeedbackClick(View v) {
        openFeedback();
    }

    private void onFeedbackTextClick(View v) {
        openFeedback();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // An empty array, since the children receive their data from deliverResult.
        return new MvpPresenter[0];
    }

    /**
     * May be null. The header taps then do nothing.
     */
    public void setSynthesizeListener(SynthesizeListener listener) {
        this.listener = listener;
    }
}
