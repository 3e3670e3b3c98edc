/*
 * Builds a follow-sing entrance screen: a collapsible header with a banner and a horizontal
 * navigation list, above a tabbed ViewPager with one FollowNorveLiaFragment per mix type. A
 * BgmFetchPresent loads the header data, which comes back through onBgmPicked and decides whether
 * the header is shown. BGM previews play through one AudioPlayerImpl owned here. Whenever a
 * preview, a resume or a record launch starts while the app-wide PlayerFacade is playing, the main
 * player is toggled off and resumePlayback is set. Later callbacks use that flag to toggle it
 * back: preview completion, pause and view destruction. selectedType remembers which page last
 * asked to play, so that page can be told to resume its own state when another page takes over.
 */
package com.albevo.player.v2.ui.publishv2.entrance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.main.sing.business.model.BgmHomeModel;
import com.albevo.player.main.sing.business.model.BgmPlayingModel;
import com.albevo.player.main.sing.presenter.BgmFetchPresent;
import com.albevo.player.main.sing.ui.activity.FollowSingRecordActivity;
import com.albevo.player.main.sing.ui.adapter.FollowSingAdapter;
import com.albevo.player.main.sing.ui.adapter.NavigationAdapter;
import com.albevo.player.main.sing.ui.fragment.FollowNorveLiaFragment;
import com.albevo.player.v2.ui.publishv2.adapter.FragmentListAdapter;
import com.albevo.player.v2.uicore.BaseFragment;
import com.albevo.player.v2.utils.FastClickGuard;
import com.albevo.player.v2.utils.helper.HeadsetHelper;
import com.albevo.player.v2.utils.publish.AudioPlayerImpl;
import com.albevo.player.v2.utils.publish.PlaybackInfoListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.widget.banner.Banner;
import com.albevo.player.widget.RecyclerTabLayout;
import com.albevo.player.ColorRingUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.util4.ScreenUtils;
import app.view.BgmSelectListener;

import util.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FollowSingEntranceFragment extends BaseFragment implements BgmSelectListener, PlaybackInfoListener, FollowSingAdapter.FollowSingListener {

    /**
     * Bundle key carrying each page's index, from 0 to types.length - 1, which is also the type
     * later passed back to onPlay.
     */
    public static final String TYPE_KEY = "type";
    public static final String ACTION_KEY = "action";

    private RelativeLayout headerLayout;
    private Banner banner;
    private AppBarLayout appBarLayout;
    private RecyclerTabLayout tabLayout;
    private ViewPager contentPager;
    private RecyclerView contentRecycler;
    private NavigationAdapter recordAdapter;
    private List<Fragment> fragments;
    private String[] types;
    /**
     * -1 means no page has asked for playback yet; otherwise it is an index into fragments.
     */
    private int selectedType = -1;
    // set when the main player was paused here and should be toggled back later
    private boolean resumePlayback;
    private int initialPosition;
    private AudioPlayerImpl playerHelper;


    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_follow_sing_entrance, container, false);
    }

    @Override
    public void onViewCreated(
            @NonNull View view, @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new BgmFetchPresent(this)
        };
    }

    /**
     * Page i is created with type i and added at fragments index i, so fragments.get(type) finds
     * the page that sent a given type; onPlay, onPause and onStateChanged rely on this order. For
     * example, a three-entry array gives pages with types 0, 1 and 2.
     */
    private void setupViewPager() {
        types = getResources().getStringArray(R.array.follow_sing_mix_type);
        fragments = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt(TYPE_KEY, i);
            fragments.add(FollowNorveLiaFragment.newInstance(bundle, this));
        }
        contentPager.setAdapter(new FragmentListAdapter(fragments, new ArrayList<>(Arrays.asList(types)), getFragmentManager()));
        contentPager.setCurrentItem(initialPosition);
        tabLayout.setUpWithViewPager(contentPager);
    }

    private void initViews(View view) {
        // Registers this class name with HeadsetHelper for as long as the fragment lives;
        // onDestroy removes the same name.
        HeadsetHelper.getInstance().addExcludedPage(getClass().getName());

        headerLayout = view.findViewById(R.id.rl_header);
        tabLayout = view.findViewById(R.id.magicIndicator);
        contentPager = view.findViewById(R.id.vp_content);

        banner = view.findViewById(R.id.banner);
        banner.setRoundCorner(ScreenUtils.dpToPx(10.0F));
        banner.setFlipInterval(3000L);
        appBarLayout = view.findViewById(R.id.appbarLayout);
        // A null outline provider gives the app bar no outline, so no elevation shadow is drawn
        // under it.
        appBarLayout.setOutlineProvider(null);

        // The preview player reports back to this fragment's PlaybackInfoListener methods and is
        // released in onDestroy.
        playerHelper = new AudioPlayerImpl();
        playerHelper.setPlaybackListener(this);

        recordAdapter = new NavigationAdapter(requireContext());

        contentRecycler = view.findViewById(R.id.rv_content);
        contentRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        contentRecycler.setAdapter(recordAdapter);

        // Must run after tabLayout and contentPager are looked up, because it wires the pager to
        // the tabs.
        setupViewPager();

        // Requested last because the result fills banner, recordAdapter and headerLayout, which
        // must all exist by then.
        findPresenter(BgmFetchPresent.class).loadDefaultBgm();
    }

    /**
     * Expanding and collapsing happen without animation, so the header does not flash while the
     * data arrives.
     */
    private void setHeaderVisible(boolean visible) {
        if (!visible) {
            headerLayout.setVisibility(View.GONE);
            appBarLayout.setExpanded(false, false);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            appBarLayout.setExpanded(true, false);
        }
    }

    @Override
    public void onBgmPicked(BgmHomeModel bgmHomeModel) {
        // The header stays visible when either part has items. With no banners and two navigation
        // items, hasRecord alone keeps it shown; a null model hides it.
        boolean hasBanner = false;
        if (bgmHomeModel != null && ListUtils.isNotEmpty(bgmHomeModel.getBanners())) {
            banner.setOnBannerClickListener(this::onBannerClick);
            banner.setBannerItems(bgmHomeModel.getBanners());
            hasBanner = true;
        }
        boolean hasRecord = false;
        if (bgmHomeModel != null && ListUtils.isNotEmpty(bgmHomeModel.getNavigation())) {
            recordAdapter.setItems(bgmHomeModel.getNavigation());
            hasRecord = true;
        }
        setHeaderVisible(hasBanner || hasRecord);
    }

    private void onBannerClick(Object bean, View view, int position) {
        // The cast holds because the banner items are the model's banner list, set in onBgmPicked.
        BgmHomeModel.BgmBannerItem bannerItem = (BgmHomeModel.BgmBannerItem) bean;
        ColorRingUtils.openColorRing(requireContext(), bannerItem.getLinkUrl());
    }

    @Override
    public void onItemSelected(BgmPlayingModel playingModel, int actionType) {
        // The main player is paused before the fast-click check, so a rejected rapid click still
        // pauses it and sets resumePlayback.
        if (PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
            resumePlayback = true;
        }
        if (FastClickGuard.isFastClick()) {
            return;
        }
        // An actionType of 0 is tracked as a first follow-sing; any other value is tracked as a
        // repeat.
        TrackHelper.trackMusicUserClick(getString(R.string.track_title_follow_sing_mix),
                actionType == 0 ? getString(R.string.track_element_follow_sing) : getString(R.string.track_element_follow_sing_again), playingModel.getCode(), playingModel.getUserName());
        FollowSingRecordActivity.launch(requireContext(), playingModel);
    }

    @Override
    public void onPlay(String bgmUrl, int type) {
        if (PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
            resumePlayback = true;
        }

        // Switching from page 0 to page 1 calls resumePlayback on page 0 before the new URL loads.
        // The first request, with -1, or a repeat from the same page skips this step.
        if (selectedType != type && selectedType != -1) {
            FollowNorveLiaFragment lastFragment = (FollowNorveLiaFragment) fragments.get(selectedType);
            lastFragment.resumePlayback();
        }

        if (playerHelper != null) {
            playerHelper.loadUrl(bgmUrl);
        }
        // Updated only after loading, so the check above compares against the previous requester.
        selectedType = type;
    }

    @Override
    public void onDestroy() {
        if (playerHelper != null) {
            playerHelper.release();
        }
        HeadsetHelper.getInstance().removeExcludedPage(getClass().getName());
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Toggles the main player back if this fragment paused it; the flag is not cleared here.
        if (resumePlayback && !PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
        }
    }

    @Override
    public void pause() {
        if (resumePlayback && !PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
            resumePlayback = false;
        }
        if (playerHelper != null) {
            playerHelper.pause();
        }
    }

    @Override
    public void resume() {
        // Pauses the main player again, if it is playing, before the preview restarts.
        if (PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
            resumePlayback = true;
        }
        if (playerHelper != null) {
            playerHelper.play();
        }
    }

    @Override
    public void onPause() {
        if (playerHelper != null) {
            playerHelper.pause();
        }
        // Every entry is a FollowNorveLiaFragment because setupViewPager fills the list only with
        // those.
        for (Fragment f : fragments) {
            FollowNorveLiaFragment fragment = (FollowNorveLiaFragment) f;
            fragment.pausePlayback();
        }
        super.onPause();
    }

    @Override
    public void onDurationChanged(int duration) {
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onPlaybackStopped() {
        // After a preview stops, the default BGM data is requested again and arrives through
        // onBgmPicked.
        findPresenter(BgmFetchPresent.class).loadDefaultBgm();
    }

    @Override
    public void onPlaybackCompleted() {
    }

    @Override
    public void onStateChanged(int status) {
        // Once a URL is prepared, the preview starts and every page is told to stopPlayback.
        if (status == AudioPlayerImpl.STATE_PREPARED) {
            if (playerHelper != null) {
                playerHelper.play();
            }
            for (Fragment f : fragments) {
                FollowNorveLiaFragment fragment = (FollowNorveLiaFragment) f;
                fragment.stopPlayback();
            }
        } else if (status == AudioPlayerImpl.STATE_COMPLETED) {
            // preview finished: give playback back to the main player
            if (resumePlayback && !PlayerFacade.getInstance().isPlaying()) {
                PlayerFacade.getInstance().toggle();
                resumePlayback = false;
                for (Fragment f : fragments) {
                    FollowNorveLiaFragment fragment = (FollowNorveLiaFragment) f;
                    fragment.resumePlayback();
                }
            }
        }
    }
}
