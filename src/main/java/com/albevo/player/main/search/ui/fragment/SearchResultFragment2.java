/*
 * Hosts the search result tabs for one keyword in a ViewPager. Tab titles and child fragments are
 * kept in two parallel lists, so the same index refers to the same tab: Synthesize and Music
 * always, plus Ring and User unless opened from a video stream. On first visibility and on each
 * call to search, a SearchAllPresenter runs the query, and onItemAction forwards the result to
 * every child. Children must implement CountProvider, RefreshListener and SearchCallback, because
 * they are cast to each of these. Swipes are tracked after a two-second pause on a page, and taps
 * are tracked through SearchTabClickListener.
 */
package com.albevo.player.main.search.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.albevo.fm.R;
import com.albevo.player.main.search.presenter.SearchAllPresenter;
import com.albevo.player.main.search.ui.activity.RecommendActivity;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.publishv2.adapter.FragmentListAdapter;
import com.albevo.player.v2.uicore.BaseFragment;
import com.albevo.player.v2.utils.KeyboardUtils;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.widget.RecyclerTabLayout;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

import app.config4.ExperimentConfig;
import ui.contract.ActionListener;
import model2.HomeData;
import app.search.CountProvider;
import app.search.RefreshListener;
import app.search.SearchCallback;
import util.ListUtils;
import util.StringUtils;

/**
 * The keyword fields are replaced by search, so later tracking events report the newest query.
 */
public class SearchResultFragment2 extends BaseFragment implements ActionListener {

    /**
     * 搜索关键字
     */
    private static final String KEY_WORD = "key_word";
    /**
     * 搜索词来源
     */
    private static final String KEY_WORD_SOURCE = "key_word_source";
    /**
     * Argument key for the video-stream flag, which cuts the tab set down to two.
     */
    private static final String KEY_VIDEO_STREAM = "key_video_stream";

    private ViewPager pager;
    private List<String> titles;
    private List<Fragment> fragments;
    private String keyWord = "";
    private String keyWordSource = "";
    private View publishView;
    /**
     * Updated on each page selection and read later by TrackScrollRunnable when it fires.
     */
    private int currentPosition;
    private Boolean fromVideoStream = false;
    /**
     * Created in onCreate before any view exists, so the pager listener always has a non-null
     * runnable to post and cancel.
     */
    private TrackScrollRunnable trackRunnable;

    /**
     * The keyword, its source and the video flag travel through the arguments bundle and are read
     * back in onCreate.
     */
    public static SearchResultFragment2 newInstance(String keyWord, String keyWordSource, boolean isVideoStream) {
        SearchResultFragment2 fragment = new SearchResultFragment2();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_WORD, keyWord);
        bundle.putString(KEY_WORD_SOURCE, keyWordSource);
        bundle.putBoolean(KEY_VIDEO_STREAM, isVideoStream);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViewPager(View rootView) {
        RecyclerTabLayout indicator = rootView.findViewById(R.id.indicator);
        pager = rootView.findViewById(R.id.resultViewPager);
        publishView = rootView.findViewById(R.id.search_publish_view);
        // The lists outlive the view, so this guard stops a recreated view from appending a second
        // set of titles and fragments.
        if (titles.isEmpty()) {
            titles.add(getString(R.string.search_synthesize));
            titles.add(getString(R.string.search_music));
            if (!fromVideoStream) {
                titles.add(getString(R.string.search_ring));
                titles.add(getString(R.string.search_user));
            }
            SearchSynthesizeFragment searchSynthesizeFragment = SearchSynthesizeFragment.newInstance(keyWord, keyWordSource);
            // The synthesize tab can jump to a sibling tab by title through selectTabByTitle.
            searchSynthesizeFragment.setSynthesizeListener(this::selectTabByTitle);
            fragments.add(searchSynthesizeFragment);
            fragments.add(SearchMusicFragment.newInstance(getString(R.string.track_search_page_title), getString(R.string.search_music), keyWord, keyWordSource));
            if (!fromVideoStream) {
                fragments.add(SearchResultFragment4.newInstance(getString(R.string.track_search_page_title), getString(R.string.search_ring), keyWord, keyWordSource));
                fragments.add(SearchResultFragment.newInstance(getString(R.string.track_search_page_title), getString(R.string.search_user), keyWord, keyWordSource));
            }
        }

        FragmentListAdapter adapter = new FragmentListAdapter(fragments, titles, getChildFragmentManager());
        pager.setAdapter(adapter);
        // The offscreen limit equals the tab count, so all pages stay alive: four, or two in
        // video-stream mode.
        pager.setOffscreenPageLimit(ListUtils.size(titles));

        if (getActivity() != null && getActivity().getIntent() != null) {
            // An "index" string extra on the host intent chooses the first tab; a value such as
            // "3" with only two tabs fails isValidIndex and is ignored.
            String index = getActivity().getIntent().getStringExtra("index");
            if (StringUtils.isNotEmpty(index)) {
                int i = Integer.parseInt(index);
                if (ListUtils.isValidIndex(titles, i)) {
                    pager.setCurrentItem(i, false);
                }
            }
        }

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Cancel then repost debounces tracking: only a page that stays selected for
                // 2000ms produces a scroll event.
                MainHandler.HANDLER.removeCallbacks(trackRunnable);
                MainHandler.HANDLER.postDelayed(trackRunnable, 2000L);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Starting a drag cancels the pending event, so a page that is only passed through
                // is never tracked.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    MainHandler.HANDLER.removeCallbacks(trackRunnable);
                }
            }
        });
        indicator.setOnTabClickListener(new SearchTabClickListener(this));
        indicator.setUpWithViewPager(pager);
    }

    private void selectTabByTitle(String title) {
        // 点击了推荐音乐
        if (StringUtils.isEqual(title, getString(R.string.new_detail_recommend_title))) {
            RecommendActivity.start(getContext(), keyWord, keyWordSource);
            return;
        }
        int position = titles.indexOf(title);
        // A result of -1 for an unknown title and 0 for the first tab both leave the pager
        // unchanged.
        if (position > 0) {
            pager.setCurrentItem(position);
        }
    }

    private void trackTabClick(int position, int pageIndex, String title) {
        // The child at this index supplies the result count for the button-type click event.
        CountProvider fragment = (CountProvider) fragments.get(position);
        TrackHelper.trackSearchClick(keyWord, keyWordSource, fragment.getCount(), getString(R.string.track_search_type_button), title, position, "", "", title, VideoStreamHelper.SVideoHelperCompanion.getTrackSource(getContext()), getString(R.string.track_search_page_title), "");
    }

    /**
     * Static entry point that lets SearchTabClickListener reach the private tracking method.
     */
    public static void onTabClick(SearchResultFragment2 fragment, int position, int pageIndex, String title) {
        fragment.trackTabClick(position, pageIndex, title);
    }

    //重新搜索
    public void search(String keyword, String keyWordSource) {
        // Calls made before the view is ready are dropped, and the query fields are not updated
        // either.
        if (!isViewReady()) {
            return;
        }
        //重置搜索词和搜索词来源
        this.keyWord = keyword;
        this.keyWordSource = keyWordSource;
        // Each child is reset before the new query starts, so no tab keeps showing results for the
        // previous keyword.
        for (Fragment fragment : fragments) {
            ((RefreshListener) fragment).onRefresh();
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyboardUtils.hideSoftInput(activity);
        }
        findPresenter(SearchAllPresenter.class).search(keyword, keyWordSource);
    }

    // 分发搜索结果
    @Override
    public void onItemAction(HomeData homeData, String keyWord, String keyWordSource) {
        // One HomeData result is broadcast to every tab, and each child takes the part it shows.
        for (Fragment item : fragments) {
            ((SearchCallback) item).deliverResult(homeData, keyWord, keyWordSource);
        }

        // The publish entry is shown only while the experiment is enabled, and nothing here hides
        // it again.
        if (ExperimentConfig.INSTANCE.isEnabled()) {
            this.publishView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackRunnable = new TrackScrollRunnable();
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        Bundle bundle = getArguments();
        // Without arguments the keyword and source keep their empty-string defaults and the video
        // flag stays false.
        if (bundle != null) {
            keyWord = bundle.getString(KEY_WORD);
            keyWordSource = bundle.getString(KEY_WORD_SOURCE);
            fromVideoStream = bundle.getBoolean(KEY_VIDEO_STREAM);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyboardUtils.hideSoftInput(activity);

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewPager(view);
    }

    public String getTrackPageName() {
        if (pager == null) {
            return "";
        }
        // Page 0 reports the synthesize page name, every other page the generic search page name,
        // and an empty string before the pager exists.
        if (pager.getCurrentItem() == 0) {
            return AppContext2.get().getString(R.string.track_search_page_synthesize);
        } else {
            return AppContext2.get().getString(R.string.track_search_page_title);
        }
    }

    @Override
    protected void onVisibilityChanged(boolean visible, boolean firstVisible) {
        super.onVisibilityChanged(visible, firstVisible);
        // The first search runs when the fragment first becomes visible, not in onCreate.
        if (firstVisible) {
            findPresenter(SearchAllPresenter.class).search(keyWord, keyWordSource);
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new SearchAllPresenter(this)
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.result_fragment, container, false);
    }

    /**
     * Runs two seconds after a page selection and reads currentPosition at that moment, so it
     * reports the page the user settled on.
     */
    private class TrackScrollRunnable implements Runnable {

        @Override
        public void run() {
            // The view check covers a fragment whose view was torn down while the delayed post was
            // still pending.
            if (isViewReady()) {
                CountProvider fragment = (CountProvider) fragments.get(currentPosition);
                TrackHelper.trackSearchClick(keyWord, keyWordSource, fragment.getCount(), getString(R.string.track_search_type_scroll), titles.get(currentPosition), currentPosition, "", "", titles.get(currentPosition), VideoStreamHelper.SVideoHelperCompanion.getTrackSource(getContext()), getString(R.string.track_search_page_title), "");
            }
        }
    }
}
