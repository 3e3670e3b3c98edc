/*
 * Shows the play queues held by PlayListController in a bottom-sheet dialog, with one pager page
 * and one tab per queue in the map's insertion order. Page 0 is titled as the current queue, and
 * the other pages are titled as history with their index and playable count. onViewCreated sets
 * things up in a fixed order: read the detail flag, bind views, build pageTitles, create one
 * HistoryListFragment per title, then subscribe to LiveMirror events and to the controller.
 * pageTitles is shared by the tabs, the tracking event and the retitling code, so it is refilled
 * in place. LiveMirror events add pages for new queues, retitle the current queue after a song is
 * removed, or dismiss the dialog; controller callbacks retitle radio and "reco" queues.
 */
package com.albevo.player.widget.history;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.albevo.fm.R;
import app.model.SourceSlot;
import app.util4.ScreenUtils;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.ui.core.BaseDialogFragment;
import util.ListUtils;
import util.StringUtils;
import com.albevo.player.v2.third.track.EventBuilder;
import com.albevo.player.v2.ui.modules.radio.RadioFragment;
import com.albevo.player.v2.ui.publishv2.adapter.FragmentListAdapter;
import com.albevo.player.v2.utils.MainHandler;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PlayControlListFragment extends BaseDialogFragment implements PlayListController.PlaylistObserver {
    /**
     * Argument key for the detail flag that newInstance stores and onViewCreated reads with a
     * default of false; the flag is passed to each page created.
     */
    private static final String DETAIL_KEY = "is_detail";

    private HistoryTab tabView;
    private ViewPager viewPager;
    private HistoryIndicator indicator;

    private List<Fragment> pageFragments;
    /**
     * One title per queue, aligned by position with the pager pages and tabs; it is cleared and
     * refilled rather than reassigned, and this same list object is what the tab view is bound to
     * and later given by setTitles.
     */
    private List<String> pageTitles = new ArrayList<>();

    /**
     * Kept as a field so each new page selection can cancel the previous pending post, and
     * onDestroy can cancel the last one.
     */
    private Runnable pageSwitchRunnable;
    private boolean isDetail;


    /**
     * The current queue at index 0 gets a title with only its playable count; any other position
     * also passes its index, so the queue at position 2 with 12 playable songs is formatted with 2
     * and 12.
     */
    private String buildTitle(int index, MusicQueue musicQueue) {
        return index == 0 ? getString(R.string.new_play_control_list_current_title, musicQueue.getPlayableCount()) :
                getString(R.string.new_play_control_list_history_title, index, musicQueue.getPlayableCount());
    }

    private void refreshTitles() {
        LinkedHashMap<String, MusicQueue> playListMap = PlayListController.getInstance().getPlayListMap();
        // The map's values are copied into a list so queues can be read by position; the
        // LinkedHashMap's insertion order is what ties a queue to its page index.
        List<MusicQueue> playList = new ArrayList<>(playListMap.values());
        pageTitles.clear();
        for (int i = 0; i < ListUtils.size(playListMap); i++) {
            MusicQueue musicQueue = playList.get(i);
            pageTitles.add(buildTitle(i, musicQueue));
        }
    }

    private void bindViews(View view) {
        tabView = view.findViewById(R.id.tab);
        viewPager = view.findViewById(R.id.viewpager);
        indicator = view.findViewById(R.id.indicator);
    }

    private void setupPager() {
        // Assigned before the page listener is added, since onPageSelected and onDestroy both hand
        // this instance to the handler.
        pageSwitchRunnable = this::trackCurrentPage;

        pageFragments = new ArrayList<>();
        // The page count starts here from the titles. Title refreshes rename tabs, and added play
        // lists get their pages in the "click_play_control_other_list" observer.
        for (int i = 0; i < pageTitles.size(); i++) {
            pageFragments.add(HistoryListFragment.newInstance(isDetail, i));
        }
        // The adapter is given pageFragments itself, so the add-list observer can append to that
        // list and then just call notifyDataSetChanged.
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(pageFragments, this.getChildFragmentManager());
        viewPager.setAdapter(fragmentListAdapter);
        viewPager.setCurrentItem(0);
        indicator.setCount(pageTitles.size());

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                indicator.setSelectedIndex(position);
                // Cancelling the previous post before posting again means a quick swipe across
                // several pages logs one event, for whatever page is shown 500 ms after the last
                // selection.
                MainHandler.HANDLER.removeCallbacks(pageSwitchRunnable);
                MainHandler.HANDLER.postDelayed(pageSwitchRunnable, 500L);
            }
        });
        tabView.bindViewPager(pageTitles, viewPager);
    }

    public PlayControlListFragment() {
    }


    public static PlayControlListFragment newInstance(boolean isDetail) {
        PlayControlListFragment newFragment = new PlayControlListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(DETAIL_KEY, isDetail);
        newFragment.setArguments(arguments);
        return newFragment;
    }

    @Override
    protected int getContentHeight() {
        // Multiplying before dividing keeps integer precision: a real height of 1624 px gives 1624
        // * 446 / 812 = 892 px.
        return ScreenUtils.getRealHeight(getContext()) * 446 / 812;
    }

    @Override
    protected boolean isBottomSheet() {
        return true;
    }

    /**
     * The pager's current item is read when the runnable runs, not when it was posted, so the
     * remark is the title of the page the user settled on.
     */
    private void trackCurrentPage() {
        EventBuilder.create()
                .setPageTitle(R.string.track_title_history_list)
                .setRemarks(pageTitles.get(viewPager.getCurrentItem()))
                .trackElementClick(R.string.track_element_history_page);
    }

    @Override
    public void onPlayListChanged(String channel, String stream, int type, List<SourceSlot> songList) {
        // Only a change to the radio refresh id's stream or to the "reco" channel leads to
        // retitling.
        if (StringUtils.equals(stream, RadioFragment.getRefreshId()) || StringUtils.equals(channel, "reco")) {
            LinkedHashMap<String, MusicQueue> playListMap = PlayListController.getInstance().getPlayListMap();
            List<MusicQueue> playList = new ArrayList<>(playListMap.values());
            int index = 0;
            // Every queue matching either test is retitled, not only the one that changed; index
            // counts every queue so it stays equal to the page position.
            for (MusicQueue musicQueue : playList) {
                if (StringUtils.equals(musicQueue.getRefreshId(), RadioFragment.getRefreshId()) || StringUtils.equals(musicQueue.getChannel(), "reco")) {
                    // Queues that have no title slot yet are skipped; they get one when the
                    // add-list event refreshes the titles.
                    if (ListUtils.isValidIndex(pageTitles, index)) {
                        pageTitles.set(index, buildTitle(index, musicQueue));
                        tabView.updateTitle(pageTitles.get(index), index);
                    }
                }
                index++;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The base dialog's view is used if it made one; otherwise this fragment's layout is
        // inflated without attaching it to the container.
        return contentView == null ? inflater.inflate(R.layout.fragment_player_control_list, container, false) : contentView;
    }

    @Override
    public void onDestroy() {
        if (pageSwitchRunnable != null) {
            MainHandler.HANDLER.removeCallbacks(pageSwitchRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addObserver at the end of onViewCreated, so controller callbacks reach this
        // fragment only while its tab and title views exist.
        PlayListController.getInstance().removeObserver(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is expected to be non-null, which holds when the fragment is made through
        // newInstance.
        isDetail = getArguments().getBoolean(DETAIL_KEY, false);

        bindViews(view);

        // Titles must be built before setupPager, since the number of pages and indicator dots is
        // taken from them.
        refreshTitles();

        setupPager();

        // 添加其他的音乐列表
        LiveMirror.get().observe(this, "click_play_control_other_list", Pair.class, new Observer<Pair>() {
            @Override
            public void onChanged(Pair stringStringPair) {
                refreshTitles();
                // Pages are only appended, from the current page count up to the new title count;
                // pages already created and their fragments are kept.
                for (int i = pageFragments.size(); i < pageTitles.size(); i++) {
                    pageFragments.add(HistoryListFragment.newInstance(isDetail, i));
                }
                viewPager.getAdapter().notifyDataSetChanged();
                indicator.setCount(pageTitles.size());
                tabView.setTitles(pageTitles);
                // Once the new pages exist, the pager jumps back to the current queue without
                // animation.
                viewPager.setCurrentItem(0, false);
            }
        });

        // 删除当前列表中的某一首歌
        LiveMirror.get().observe(this, "click_play_control_del_one", Integer.class, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Removing a song changes only the current queue's count, so the first title is
                // rebuilt from the first queue in the map and pushed to tab 0; this expects the
                // map to hold at least one queue.
                refreshTitles();
                LinkedHashMap<String, MusicQueue> playListMap = PlayListController.getInstance().getPlayListMap();
                List<MusicQueue> playList = new ArrayList<>(playListMap.values());
                pageTitles.set(0, buildTitle(0, playList.get(0)));
                tabView.updateTitle(pageTitles.get(0), 0);
            }
        });

        // 删除所有，关闭窗口
        LiveMirror.get().observe(this, "click_play_control_del_all", Boolean.class, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Dismissing with state loss allowed lets the event close the dialog even if it
                // arrives after the host has saved its state.
                dismissAllowingStateLoss();
            }
        });

        // 需要关闭时，关闭窗口
        LiveMirror.get().observe(this, "click_play_control_need_close", Boolean.class, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                dismissAllowingStateLoss();
            }
        });

        // Registered last, once pageTitles and tabView are ready, because onPlayListChanged writes
        // into both.
        PlayListController.getInstance().addObserver(this);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

}
