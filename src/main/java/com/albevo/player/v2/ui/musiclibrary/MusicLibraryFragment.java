/*
 * Builds the music library screen: a ViewPager of tab fragments under a RecyclerTabLayout. A flag
 * from MusicCategoryAbUtils picks one of two paths in initViews: when isNotCategoryA holds, four
 * fixed tabs are built locally; otherwise MusicLibraryPresenter loads a tab list, and setTabModels
 * turns each known sign into a fragment. The ROUTER_PATH argument is read before either path runs
 * and chooses the tab that setupViewPager selects when it installs the adapter. The same flag
 * decides whether tab clicks or page selections are reported to tracking, so each path reports
 * through only one of them.
 */
package com.albevo.player.v2.ui.musiclibrary;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.albevo.fm.R;
import com.albevo.player.main.songsheet.ui.fragment.SongSheetSquareFragment;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.musiclibrary.musician.MusicianTabFragment;
import com.albevo.player.v2.ui.musiclibrary.v2.CategoryPageFragment;
import com.albevo.player.v2.ui.musiclibrary.v2.model.CategoryTabModel;
import com.albevo.player.v2.ui.musiclibrary.v2.model.MusicLibraryPresenter;
import com.albevo.player.v2.ui.musiclibrary.v2.model.MusicLibraryViewAdapter;
import com.albevo.player.v2.ui.publishv2.adapter.FragmentListAdapter;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.albevo.player.widget.RecyclerTabLayout;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.BaseMvpFragment;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import music.history.MusicCategoryAbUtils;

import app.color.ResourceUtilsKt;

import util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 曲库
 */
public class MusicLibraryFragment extends BaseStateFragment {

    /**
     * Values for selectedTab; setupViewPager maps them to pager indices 0 to 3, the order in which
     * showDefaultTabs adds its tabs.
     */
    public static final String TAB_CATEGORY = "0";
    public static final String TAB_RANK = "1";
    public static final String TAB_PLAYLIST = "2";
    public static final String TAB_MUSICIAN = "3";
    /**
     * Signs of server-sent tabs that setTabModels knows; any other sign is skipped.
     */
    private static final String CATEGORY_TYPE = "category";
    private static final String RANK_TYPE = "rank";
    private static final String PLAYLIST_TYPE = "playlist";
    private static final String MUSICIAN_TYPE = "musician";

    /**
     * Parallel lists: the title at an index belongs to the fragment at the same index, so the two
     * are only ever added together.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    String selectedTab = TAB_CATEGORY;
    private View indicatorLine;
    private RecyclerTabLayout tabLayout;
    private ViewPager viewPager;
    private String routerPath;
    /**
     * Pager index of the server tab that matches routerPath; -1 means no tab matched.
     */
    private int routedPosition = -1;

    @Override
    protected boolean showLoadingOnFirstLoad() {
        return false;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new MusicLibraryPresenter(new MusicLibraryViewAdapter() {
                    @Override
                    public void showCategoryTab(@Nullable CategoryTabModel model) {
                        // The content state is shown even when the model has no channels; in that
                        // case the current tabs stay as they are.
                        switchState(STATE_CONTENT);
                        if (model == null || ListUtils.isEmpty(model.getChannels())) {
                            return;
                        }
                        setTabModels(model.getChannels());
                    }

                    @Override
                    public void showError(@Nullable String cause) {
                        // An error replaces the page only while no tabs exist; once tabs are shown
                        // they stay. The cause is shown as a toast either way.
                        if (ListUtils.isEmpty(titles)) {
                            switchState(STATE_ERROR);
                        } else {
                            switchState(STATE_CONTENT);
                        }
                        ToastUtils.showText(getContext(), cause);
                    }
                })
        };
    }

    private void setTabModels(List<CategoryTabModel.Tab> tabs) {
        // The indicator line is hidden for server tabs and shown for the default ones in
        // showDefaultTabs.
        indicatorLine.setVisibility(View.GONE);
        // Starts from empty lists and no routed tab, so a second tab list replaces the first
        // rather than extending it.
        titles.clear();
        fragments.clear();
        routedPosition = -1;

        for (CategoryTabModel.Tab tabItem : tabs) {
            String type = tabItem.getSign();
            String title = tabItem.getName();
            // A tab without a sign or a name is skipped and gets no index.
            if (StringUtils.isEmpty(type) || StringUtils.isEmpty(title)) {
                continue;
            }
            BaseMvpFragment fragment = null;
            switch (type) {
                case CATEGORY_TYPE:
                    if ("/melvanix/category".equals(routerPath)) {
                        selectedTab = TAB_CATEGORY;
                        // Taken before the add below, fragments.size() is the index this tab will
                        // get. Example: tabs rank, an unknown sign and musician with routerPath
                        // /melvanix/musician give rank index 0, skip the unknown tab, and set
                        // routedPosition to 1.
                        routedPosition = fragments.size();
                    }
                    fragment = new CategoryPageFragment().withTitle(title);
                    break;
                case RANK_TYPE:
                    if ("/melvanix/rank".equals(routerPath)) {
                        selectedTab = TAB_RANK;
                        routedPosition = fragments.size();
                    }
                    fragment = new MusicTagFragment();
                    break;
                case PLAYLIST_TYPE:
                    if ("/melvanix/songlist".equals(routerPath)) {
                        selectedTab = TAB_PLAYLIST;
                        routedPosition = fragments.size();
                    }
                    // Inside PortalActivity the playlist tab is a song sheet square with the home
                    // page tracking title; in any other host it is MusicBillFragment.
                    if (getActivity() instanceof PortalActivity) {
                        fragment = SongSheetSquareFragment.newInstance(
                                "reco",
                                false
                        );
                        ((SongSheetSquareFragment) fragment)
                                .setTrackPageTitle(ResourceUtilsKt.getStringRes(R.string.track_home_page_title));
                    } else {
                        fragment = new MusicBillFragment();
                    }
                    break;
                case MUSICIAN_TYPE:
                    if ("/melvanix/musician".equals(routerPath)) {
                        selectedTab = TAB_MUSICIAN;
                        routedPosition = fragments.size();
                    }
                    fragment = new MusicianTabFragment();
                    break;
                default:
                    break;
            }
            // An unknown sign leaves fragment null, so nothing is added and the two lists stay
            // aligned.
            if (fragment != null) {
                titles.add(title);
                fragments.add(fragment);
            }
        }
        setupViewPager();
    }

    private void setupViewPager() {
        // A new adapter is built over the current lists on every call.
        FragmentListAdapter adapter = new FragmentListAdapter(fragments, titles, getChildFragmentManager());
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        // The fixed indices match the order of the default tabs in showDefaultTabs.
        switch (selectedTab) {
            case TAB_RANK:
                viewPager.setCurrentItem(1);
                break;
            case TAB_PLAYLIST:
                viewPager.setCurrentItem(2);
                break;
            case TAB_MUSICIAN:
                viewPager.setCurrentItem(3);
                break;
            default:
                viewPager.setCurrentItem(0);
                break;
        }
        // A routed server tab uses the page index recorded in setTabModels instead.
        if (routedPosition >= 0) {
            viewPager.setCurrentItem(routedPosition);
        }
        // Clicks go through TabClickListener, which also asks TabScrollHelper whether a click may
        // select a tab.
        tabLayout.setOnTabClickListener(new TabClickListener(this));
        tabLayout.setUpWithViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page selections are tracked only on the server-tab path; the fixed-tab path
                // tracks clicks in onTabClicked instead.
                if (MusicCategoryAbUtils.isNotCategoryA()) {
                    return;
                }
                // Guards against a position that has no title, such as one in an empty list.
                if (!ListUtils.isValidIndex(titles, position)) {
                    return;
                }
                String title = titles.get(position);
                trackTabSelection(title, R.string.track_music_category_library);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void showDefaultTabs() {
        // Maps the router path to a fixed tab; an unknown path leaves selectedTab as it was, which
        // by default is the category tab.
        if (StringUtils.isNotEmpty(routerPath)) {
            switch (routerPath) {
                case "/melvanix/category":
                    selectedTab = TAB_CATEGORY;
                    break;
                case "/melvanix/rank":
                    selectedTab = TAB_RANK;
                    break;
                case "/melvanix/songlist":
                    selectedTab = TAB_PLAYLIST;
                    break;
                case "/melvanix/musician":
                    selectedTab = TAB_MUSICIAN;
                    break;
            }
        }
        indicatorLine.setVisibility(View.VISIBLE);
        // Titles and fragments are added in the same order, so indices 0 to 3 line up with
        // TAB_CATEGORY to TAB_MUSICIAN.
        titles.add(getString(R.string.music_category));
        titles.add(getString(R.string.music_rank));
        titles.add(getString(R.string.music_bill));
        titles.add(getString(R.string.music_rank_list));
        fragments.add(new CategoryFragment());
        fragments.add(new MusicTagFragment());
        fragments.add(new MusicBillFragment());
        fragments.add(new MusicianTabFragment());
        setupViewPager();
    }

    public static MusicLibraryFragment newInstance(String routerPath) {
        MusicLibraryFragment musicLibraryFragment = new MusicLibraryFragment();
        Bundle bundle = new Bundle();
        // Read back under the same key in initViews.
        bundle.putString("ROUTER_PATH", routerPath);
        musicLibraryFragment.setArguments(bundle);
        return musicLibraryFragment;
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ky_activity_music_library, container, false);
        initViews(contentView);
        return contentView;
    }

    private void initViews(View contentView) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read before any tabs are built, because both showDefaultTabs and setTabModels
            // consult routerPath.
            routerPath = arguments.getString("ROUTER_PATH");
        }
        indicatorLine = contentView.findViewById(R.id.indicatorLine);
        tabLayout = contentView.findViewById(R.id.indicator);
        viewPager = contentView.findViewById(R.id.homePager);
        contentView.findViewById(R.id.back).setOnClickListener(this::onBackClick);
        View barView = contentView.findViewById(R.id.barView);
        View topNav = contentView.findViewById(R.id.rl_top_nav);
        // The bar and top navigation appear only when the host is MusicLibraryActivity, the only
        // host that onBackClick finishes.
        if (getActivity() instanceof MusicLibraryActivity) {
            barView.setVisibility(View.VISIBLE);
            topNav.setVisibility(View.VISIBLE);
        } else {
            barView.setVisibility(View.GONE);
            topNav.setVisibility(View.GONE);
        }
        if (MusicCategoryAbUtils.isNotCategoryA()) {
            // The fixed path shows content at once; the server path waits for showCategoryTab or
            // showError.
            switchState(STATE_CONTENT);
            showDefaultTabs();
        } else {
            findPresenter(MusicLibraryPresenter.class).loadCategoryTabs();
        }
    }

    private void onTabClicked(int position, int lastPosition, String title) {
        // Tab clicks are tracked only on the fixed-tab path.
        if (MusicCategoryAbUtils.isNotCategoryA()) {
            trackTabSelection(title, R.string.track_music_library);
        }
    }

    private void trackTabSelection(String title, int libraryLabelResId) {
        // Inside PortalActivity the selection is reported as a full element click under the home
        // page title; elsewhere it is reported as a page element under the given label, which
        // differs between clicks and page selections.
        if (getActivity() instanceof PortalActivity) {
            TrackHelper.trackElementClickFull(getString(R.string.track_element_name_music_lib_selected),
                    getString(R.string.track_home_page_title),
                    title, "");
        } else {
            TrackHelper.trackPageElement(title,
                    getString(libraryLabelResId),
                    "");
        }
    }

    private void onBackClick(View view) {
        Activity activity = getActivity();
        // Back finishes only a MusicLibraryActivity host; in any other host it does nothing.
        if (activity instanceof MusicLibraryActivity) {
            activity.finish();
        }
    }

    /**
     * Static bridge that lets TabClickListener reach the private onTabClicked.
     */
    public static void handleTabClick(MusicLibraryFragment fragment,
                                      int position,
                                      int lastPosition,
                                      String title) {
        fragment.onTabClicked(position, lastPosition, title);
    }
}
