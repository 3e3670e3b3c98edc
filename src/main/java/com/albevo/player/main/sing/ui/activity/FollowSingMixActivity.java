/*
 * Lists backing tracks for singing along in tabs, each tab a FollowNorveLiaFragment given its
 * index as type, below an optional header of banners and navigation entries. One AudioPlayerImpl
 * previews tracks for every tab. While previewing, the screen pauses the app-wide PlayerFacade and
 * records this in pausedByPlayer, so it can restart that player on completion, pause or back.
 * Fragments are told to stop, pause or resume as the shared preview changes, and picking an item
 * opens FollowSingRecordActivity.
 */
package com.albevo.player.main.sing.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.albevo.fm.R;
import com.albevo.player.main.sing.business.model.BgmHomeModel;
import com.albevo.player.main.sing.business.model.BgmPlayingModel;
import com.albevo.player.main.sing.presenter.BgmFetchPresent;
import com.albevo.player.main.sing.ui.adapter.FollowSingAdapter;
import com.albevo.player.main.sing.ui.adapter.NavigationAdapter;
import com.albevo.player.main.sing.ui.fragment.FollowNorveLiaFragment;
import com.albevo.player.v2.compass.PassThroughInterceptor;
import com.albevo.player.v2.ui.publishv2.adapter.FragmentListAdapter;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.FastClickGuard;
import com.albevo.player.v2.utils.helper.HeadsetHelper;
import com.albevo.player.v2.utils.publish.AudioPlayerImpl;
import com.albevo.player.v2.utils.publish.PlaybackInfoListener;
import com.albevo.player.v2.widget.banner.Banner;
import com.albevo.player.widget.RecyclerTabLayout;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.ColorRingUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.view.BgmSelectListener;
import app.util4.ScreenUtils;
import util.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import router.Route;

@Route(locations = "/extract/followSing", interceptors = PassThroughInterceptor.class)
public class FollowSingMixActivity extends BaseActivity implements
        BgmSelectListener,
        View.OnClickListener,
        PlaybackInfoListener,
        FollowSingAdapter.FollowSingListener {
    public static final String EXTRA_TYPE = "type";
    /**
     * Read in onCreate as the tab index the pager opens on; defaults to 0.
     */
    public static final String EXTRA_ACTION = "action";

    private RelativeLayout headerLayout;
    private RecyclerTabLayout tabLayout;
    private ViewPager viewPager;
    private Banner banner;
    private RecyclerView recyclerView;
    private AppBarLayout appBar;
    private NavigationAdapter listAdapter;
    private List<Fragment> fragments;
    private String[] titles;
    private AudioPlayerImpl audioPlayer;
    /**
     * Tab index whose fragment last started a preview; -1 until the first onPlay.
     */
    private int playingType = -1;
    private int initialPosition;
    /**
     * Set when this screen paused PlayerFacade, so only playback it stopped gets restarted;
     * cleared when restored on completion or through pause.
     */
    private boolean pausedByPlayer;

    /**
     * One fragment per entry of follow_sing_mix_type, in order, so a fragment's list position
     * equals its type and the playingType index used in onPlay.
     */
    private void initFragments() {
        titles = getResources().getStringArray(R.array.follow_sing_mix_type);
        fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            Fragment fragment = FollowNorveLiaFragment.newInstance(bundle, this);
            fragments.add(fragment);
        }
        viewPager.setAdapter(new FragmentListAdapter(fragments, new ArrayList<>(Arrays.asList(titles)), getSupportFragmentManager()));
        viewPager.setCurrentItem(initialPosition);
        this.tabLayout.setUpWithViewPager(viewPager);
    }

    /**
     * Shows or hides the header and expands or collapses the app bar to match, without animation.
     */
    private void setHeaderExpanded(boolean show) {
        if (!show) {
            headerLayout.setVisibility(View.GONE);
            appBar.setExpanded(false, false);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            appBar.setExpanded(true, false);
        }
    }

    /**
     * The header shows if either banners or navigation entries arrived; a null model or two empty
     * lists hide it.
     */
    @Override
    public void onBgmPicked(BgmHomeModel model) {
        boolean bannerVisible = false;
        boolean navigationVisible = false;
        if (model != null && ListUtils.isNotEmpty(model.getBanners())) {
            banner.setOnBannerClickListener(this::onBannerClick);
            banner.setBannerItems(model.getBanners());
            bannerVisible = true;
        }
        if (model != null && ListUtils.isNotEmpty(model.getNavigation())) {
            listAdapter.setItems(model.getNavigation());
            navigationVisible = true;
        }
        setHeaderExpanded(bannerVisible || navigationVisible);
    }

    /**
     * The global player is paused before the fast-click guard, so even a throttled tap pauses it.
     * Type 0 logs the first-time element, and any other type logs the again element.
     */
    @Override
    public void onItemSelected(BgmPlayingModel model, int type) {
        if (PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
            pausedByPlayer = true;
        }
        if (FastClickGuard.isFastClick()) {
            return;
        }
        TrackHelper.trackMusicUserClick(
                getString(R.string.track_title_follow_sing_mix),
                getString(type == 0 ? R.string.track_element_follow_sing : R.string.track_element_follow_sing_again),
                model.getUserID(), model.getCode());
        FollowSingRecordActivity.launch(FollowSingMixActivity.this, model);
    }


    /**
     * Switching to a preview from another tab first calls resumePlayback on that tab's fragment;
     * the new URL then loads, and playback starts in onStateChanged once prepared.
     */
    @Override
    public void onPlay(String url, int type) {
        if (PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
            pausedByPlayer = true;
        }
        if (playingType != type && playingType != -1) {
            FollowNorveLiaFragment fragment = (FollowNorveLiaFragment) fragments.get(playingType);
            fragment.resumePlayback();
        }
        audioPlayer.loadUrl(url);
        playingType = type;
    }

    /**
     * Restarts the global player on leaving only if this screen paused it and it is still stopped.
     */
    @Override
    public void onBackPressed() {
        if (pausedByPlayer && !PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_sing_list);
        // Must be read before initFragments, which pages to it.
        initialPosition = getIntent().getIntExtra(EXTRA_ACTION, 0);
        HeadsetHelper.getInstance().addExcludedPage(getClass().getName());
        TextView title = findViewById(R.id.tvTitle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.WHITE);
        headerLayout = findViewById(R.id.rl_header);
        tabLayout = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.vp_content);
        banner = findViewById(R.id.banner);
        banner.setRoundCorner(ScreenUtils.dpToPx(10.0f));
        banner.setFlipInterval(3000L);
        title.setText(R.string.follow_sing_title);
        ImageView backIcon = findViewById(R.id.ivBackIcon);
        backIcon.setOnClickListener(this);

        findViewById(R.id.bar).setBackgroundColor(Color.WHITE);
        appBar = findViewById(R.id.appbarLayout);
        appBar.setOutlineProvider(null);
        // The preview player reports its state back to this activity.
        this.audioPlayer = new AudioPlayerImpl();
        this.audioPlayer.setPlaybackListener(this);
        this.listAdapter = new NavigationAdapter(this);
        this.recyclerView = findViewById(R.id.rv_content);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.recyclerView.setAdapter(listAdapter);
        initFragments();
        // Header data is requested only after the banner and navigation views it fills are set up.
        findPresenter(BgmFetchPresent.class).loadDefaultBgm();
    }

    /**
     * Releases the preview player and removes the headset exclusion added in onCreate.
     */
    @Override
    public void onDestroy() {
        audioPlayer.release();
        HeadsetHelper.getInstance().removeExcludedPage(getClass().getName());
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        audioPlayer.pause();
        // Every fragment is a FollowNorveLiaFragment, as created in initFragments, so the cast
        // holds.
        for (Fragment e : this.fragments) {
            FollowNorveLiaFragment fragment = (FollowNorveLiaFragment) e;
            fragment.pausePlayback();
        }
        super.onPause();
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    /**
     * Prepared: start the preview and stop every fragment's playback. Completed: only if this
     * screen paused the global player and it is still stopped, restart it, clear the flag and
     * resume every fragment.
     */
    @Override
    public void onStateChanged(int state) {
        if (state == AudioPlayerImpl.STATE_PREPARED) {
            this.audioPlayer.play();
            for (Fragment e : this.fragments) {
                FollowNorveLiaFragment fragment = (FollowNorveLiaFragment) e;
                fragment.stopPlayback();
            }
        } else if (state == AudioPlayerImpl.STATE_COMPLETED && pausedByPlayer && !PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
            pausedByPlayer = false;
            for (Fragment e : this.fragments) {
                FollowNorveLiaFragment fragment = (FollowNorveLiaFragment) e;
                fragment.resumePlayback();
            }
        }
    }

    /**
     * Hands playback back to the global player when this screen had paused it, then stops the
     * preview.
     */
    @Override
    public void pause() {
        if (pausedByPlayer && !PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
            pausedByPlayer = false;
        }
        audioPlayer.pause();
    }

    /**
     * Mirror of pause: silences the global player, remembering that, before replaying the preview.
     */
    @Override
    public void resume() {
        if (PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
            pausedByPlayer = true;
        }
        audioPlayer.play();
    }

    @Override
    public void onDurationChanged(int duration) {

    }

    @Override
    public void onPlaybackCompleted() {

    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new BgmFetchPresent(this)
        };
    }

    /**
     * A stopped preview triggers a fresh request for the default header data.
     */
    @Override
    public void onPlaybackStopped() {
        findPresenter(BgmFetchPresent.class).loadDefaultBgm();
    }

    /**
     * Banner items are cast to BgmBannerItem, and their link opens through ColorRingUtils.
     */
    private void onBannerClick(Object model, View view, int position) {
        BgmHomeModel.BgmBannerItem bean = (BgmHomeModel.BgmBannerItem) model;
        ColorRingUtils.openColorRing(this, bean.getLinkUrl());
    }

    @Override
    public boolean shouldShowPlayView() {
        return false;
    }
}
