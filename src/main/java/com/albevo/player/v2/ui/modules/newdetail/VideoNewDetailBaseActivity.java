/*
 * Base screen for the media detail page: a collapsing header holding the player content view sits
 * above a tabbed ViewPager, with play controls, a function bar and a seek bar helper. Subclasses
 * supply initAdapters and initData, which onCreate calls around initViews. The rest of the class
 * reads the feedList, currentIndex, trackInfo and tabTitles they fill in. Clicks from the three
 * detail widgets arrive through their listener interfaces and hand the current feed to small
 * action classes, some only after refusing local and draft items. Track changes update
 * currentIndex and currentFeed from PlayListController, then call bindFeed, which refreshes every
 * widget and schedules a delayed media prefetch.
 */
package com.albevo.player.v2.ui.modules.newdetail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.albevo.fm.R;
import com.albevo.player.dialog.AlarmFragment;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.media.cache.MediaCache;
import com.albevo.player.mine.setting.ui.dialog.TimingStopDialog;
import com.albevo.player.mine.song.songsheet.ui.fragment.AddMusicSongSheetDialogFragment;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.share.DownloadTypeDialog;
import com.albevo.player.share.ShareDialogFragment;
import com.albevo.player.v2.bindphone.BindPhoneDialog;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.pool.observer.DownloadObserver;
import com.albevo.player.v2.business.media.pool.observer.LikeObserver;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.business.media.pool.observer.MnRewardObserver;
import com.albevo.player.v2.business.media.pool.observer.UserObserver;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.comment2.CommentContainerFragment;
import com.albevo.player.v2.ui.danmu.DanmuControlFragment;
import com.albevo.player.v2.ui.feedback.dialog.FeedbackDialogFragment;
import com.albevo.player.v2.ui.modules.newdetail.action.CollectAction;
import com.albevo.player.v2.ui.modules.newdetail.action.LikeAction;
import com.albevo.player.v2.ui.modules.newdetail.action.LyricAction;
import com.albevo.player.v2.ui.modules.newdetail.action.ShareAction2;
import com.albevo.player.v2.ui.modules.newdetail.action.VideoMoreAction;
import com.albevo.player.v2.ui.modules.newdetail.helper.NewDetailSeekBarHelper;
import com.albevo.player.v2.ui.modules.newdetail.widget.DetailContentView;
import com.albevo.player.v2.ui.modules.newdetail.widget.DetailFunctionView;
import com.albevo.player.v2.ui.modules.newdetail.widget.DetailPlayControlView;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.NoteDialogLauncher;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoPageListener;
import com.albevo.player.v2.ui.note.MusicalNoteRewardDialog;
import com.albevo.player.v2.ui.video.holder.action.DownloadAction;
import com.albevo.player.v2.ui.video.holder.action.DownloadMenuAction;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.SynchronizedArrayList;
import com.albevo.player.v2.utils.ToastUtils;
import com.albevo.player.v2.utils.glide.GlideUtils;
import com.albevo.player.v2.utils.helper.HeadsetHelper;
import com.albevo.player.widget.RecyclerTabLayout;
import com.albevo.player.widget.history.PlayControlListFragment;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import barrage.BarrageView;
import barrage.BarragePresenter;
import app.util4.ScreenUtils;
import media.player.PlayerEvent;
import app.navigation.UrlRouter;
import app.model.SourceSlot;
import util.ListUtils;
import util.StringUtils;
import app.feed.presenter.VideoPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class VideoNewDetailBaseActivity extends BaseActivity implements
        BarrageView,
        LikeObserver,
        UserObserver, MnRewardObserver,
        DownloadObserver, DetailPlayControlView.PlayControlListener, DetailFunctionView.FunctionViewListener, DetailContentView.ContentViewListener {

    public static final String TAG = "VideoNewDetailBaseActivity";

    protected static final String CHANNEL_KEY = "channel";
    protected static final String POSITION_KEY = "position";
    protected static final String PAGE_TITLE_KEY = "pageTitle";

    protected static final String IS_FROM_PLAY_VIEW_KEY = "isFromPlayView";

    public static final String ACTION_KEY = "action";


    /**
     * Items shown by this page; every reader casts an item's getSource() to FeedItemWrapper, and
     * currentIndex is an index into this list.
     */
    protected SynchronizedArrayList<SourceSlot> feedList;
    /**
     * Index of the bound item, used by bindFeed to centre the prefetch, so callers must update it
     * before binding.
     */
    protected int currentIndex;

    protected DetailFunctionView functionView;
    protected DetailContentView contentView;


    protected FeedItemWrapper currentFeed;


    protected boolean loaded = false;

    /**
     * Handed to the more-menu action so that menu can drive VideoPlayListener.onPageSelected2.
     */
    protected VideoPlayListener playListener;

    protected TrackInfo trackInfo;
    protected String trackPageTitle;
    protected String feedSource;

    protected AppConfigPersistent spConfig;

    protected DetailPlayControlView playControlView;

    protected RecyclerTabLayout tabLayout;
    protected List<String> tabTitles;
    protected ViewPager viewPager;

    /**
     * True while the header is not fully collapsed; written by the app bar offset listener on
     * every offset, and read by headset and loop handling to decide whether auto-advance is
     * allowed.
     */
    private boolean expanded;
    protected AppBarLayout appBarLayout;
    protected CollapsingToolbarLayout collapsingToolbar;

    /**
     * Smallest content height, a 16:9 box across the screen width; for a 1080 px wide screen this
     * is 1080 * 9 / 16 = 607 with integer division.
     */
    protected int minHeaderHeight = ScreenUtils.getScreenWidth(AppContext2.getContext()) * 9 / 16;

    /**
     * Largest content height, 4:3 tall relative to width; 1080 * 4 / 3 = 1440 px on a 1080 px
     * screen.
     */
    protected int maxHeaderHeight = ScreenUtils.getScreenWidth(AppContext2.getContext()) * 4 / 3;

    /**
     * Extra scroll the collapsing toolbar allows below minHeaderHeight, and the band that counts
     * as collapsed for tracking.
     */
    protected int snapDistance = ScreenUtils.dpToPx(103.0f);

    /**
     * Created in initViews and fed each bound feed and every player event.
     */
    private NewDetailSeekBarHelper detailHelper;

    /**
     * Maps a tab index to its tracking label; only 0, 1 and 2 have labels, so any other index,
     * including the initial lastTabPosition of -1, yields an empty string.
     */
    private String getTabTitle(int index) {
        if (index == 0) {
            return getString(R.string.track_element_new_detail_tab_recommend);
        } else if (index == 1) {
            return getString(R.string.track_element_new_detail_tab_comment);
        } else if (index == 2) {
            return getString(R.string.track_element_new_detail_tab_sings);
        }
        return "";

    }

    /**
     * Finds and wires the widgets, sizes the header and installs the scroll and tab listeners.
     * trackInfo must already be non-null here, because it is passed to the content view and seek
     * bar helper and read by the listeners.
     */
    private void initViews() {
        playControlView = findViewById(R.id.playControl);
        playControlView.setDetailPlayControlViewListener(this);
        functionView = findViewById(R.id.functionView);
        functionView.setDetailFunctionViewListener(this);
        viewPager = findViewById(R.id.viewPager);
        appBarLayout = findViewById(R.id.headerView);
        // Drives both the scroll tracking and the content view height. verticalOffset runs from 0
        // when fully expanded down to minus the total scroll range when fully collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private static final int STATE_EXPANDED = 0;
            private static final int STATE_COLLAPSED = 1;
            private static final int STATE_MIDDLE = 2;
            private int lastOffset = -1;
            private int scrollState = STATE_MIDDLE;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Computed before the repeat-offset check, so expanded stays current even when the
                // offset has not changed.
                expanded = Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange();
                // Skips identical consecutive offsets so layout and tracking work runs only on
                // real movement.
                if (lastOffset == verticalOffset) {
                    return;
                }
                lastOffset = verticalOffset;
                // Each tracking event fires only on entering a state, because scrollState is
                // compared before being overwritten.
                if (verticalOffset == 0) {
                    if (scrollState != STATE_EXPANDED) {
                        new StringBuilder().append("======onOffsetChanged:进入了主屏状态").append(viewPager.getCurrentItem());
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("page_title", trackInfo.getPageTitle());
                        hashMap.put("remarks", getTabTitle(lastTabPosition));
                        TrackHelper.trackElementWithParams(getString(R.string.track_element_new_detail_scroll_max), hashMap);
                    }
                    scrollState = STATE_EXPANDED;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - snapDistance) {
                    if (scrollState != STATE_COLLAPSED) {
                        new StringBuilder().append("======onOffsetChanged:进入了小屏状态").append(viewPager.getCurrentItem());
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("page_title", trackInfo.getPageTitle());
                        hashMap.put("remarks", getTabTitle(lastTabPosition));
                        TrackHelper.trackElementWithParams(getString(R.string.track_element_new_detail_scroll_min), hashMap);
                    }
                    scrollState = STATE_COLLAPSED;
                } else {
                    scrollState = STATE_MIDDLE;
                }
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
                // Content height follows the scroll and is clamped at the minimum. For example,
                // offset -300 gives 1440 - 300 = 1140, while offset -1000 gives 440, which is
                // raised to 607.
                if (verticalOffset < 0) {
                    int value = maxHeaderHeight + verticalOffset;
                    value = Math.max(value, minHeaderHeight);
                    if (value != layoutParams.height) {
                        layoutParams.height = value;
                        contentView.setLayoutParams(layoutParams);
                    }
                }
                // Restores the full height at offset 0, since the branch above only runs for
                // negative offsets.
                if (verticalOffset == 0) {
                    if (layoutParams.height != maxHeaderHeight) {
                        layoutParams.height = maxHeaderHeight;
                        contentView.setLayoutParams(layoutParams);
                    }
                }
                // The last argument is the expansion fraction, 1 at full height and 0 at minimum;
                // the 1140 px example gives (1140 - 607) / (1440 - 607) ≈ 0.64.
                contentView.updateLayout(contentView.getMeasuredWidth(), layoutParams.height,
                        (layoutParams.height - minHeaderHeight) * 1.0f / (maxHeaderHeight - minHeaderHeight));
            }
        });
        collapsingToolbar = findViewById(R.id.collapsingToolbarLayout);
        // The toolbar is full height, but its minimum sits snapDistance below minHeaderHeight,
        // which gives the app bar its extra scroll range past the smallest content size.
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        layoutParams.height = maxHeaderHeight;
        collapsingToolbar.setMinimumHeight(minHeaderHeight - snapDistance);
        collapsingToolbar.setLayoutParams(layoutParams);
        contentView = findViewById(R.id.contentView);
        contentView.setDetailContentViewListener(this);
        contentView.setTrackBundle(trackInfo);
        // Starts the content view at full height to match the expanded header before any offset
        // event arrives.
        ConstraintLayout.LayoutParams contentViewLayoutParams = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
        contentViewLayoutParams.height = maxHeaderHeight;
        contentView.setLayoutParams(contentViewLayoutParams);
        appBarLayout.requestLayout();

        detailHelper = new NewDetailSeekBarHelper(findViewById(R.id.rootView), trackInfo);

        tabLayout = findViewById(R.id.tab);
        tabLayout.setIndicatorMarginBottom(ScreenUtils.dpToPx(6.0f));

        // On each tab change this reports an element named after the new tab, with the previous
        // tab's label as the channel, then remembers the new position.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("page_title", trackInfo.getPageTitle());
                hashMap.put("channel", getTabTitle(lastTabPosition));
                TrackHelper.trackElementWithParams(getTabTitle(position), hashMap);
                lastTabPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Last selected tab, starting at -1, which gives empty labels until the first page selection;
     * read by scroll tracking and the tab change listener.
     */
    protected int lastTabPosition = -1;

    /**
     * Opens the router path before finishing, unlike onClose, which only finishes.
     */
    @Override
    public void onBack(View v) {
        UrlRouter.open(this, "/meidaDetail");
        finish();
    }


    /**
     * Ignores taps while the play view is fully transparent. When the stored barrage setting is 1
     * or 2, danmaku for the current code are loaded before the content view handles the tap.
     */
    @Override
    public void onPlayClick(View playView) {
        if (playView.getAlpha() == 0) {
            return;
        }
        // Local and draft items get a toast and stop here; the same two checks guard the note,
        // comment and share actions.
        if (currentFeed != null && currentFeed.getFeedModel().isLocal()) {
            com.lanrenex.toolkits.android.toast.ToastUtils.show(this, R.string.local_music_operation);
            return;
        }
        if (currentFeed != null && currentFeed.getFeedModel().isDraftBox()) {
            com.lanrenex.toolkits.android.toast.ToastUtils.show(this, R.string.local_publish_music_operation);
            return;
        }
        int barrageType = spConfig.getDetailPageBarrageType();
        boolean hasBarrage = barrageType == 1 || barrageType == 2;
        if (hasBarrage) {
            findPresenter(BarragePresenter.class).loadBarrage(currentFeed.getFeedModel().getCode(), currentFeed.getFeedModel());
        }
        contentView.onPlayViewClick();
    }

    @Override
    public void onLrcClick(View v) {
        if (currentFeed.getFeedModel().isHasLrc()) {
            new LyricAction().showLyricDialog(v, currentFeed.getFeedModel(), trackInfo, getString(R.string.track_element_new_detail_control_lrc));
        } else {
            ToastUtils.showMessageToast(this, getString(R.string.new_detail_have_no_lrc));
        }
    }

    @Override
    public void onActionClick(View v) {
        if (currentFeed == null) {
            return;
        }
        if (currentFeed != null && currentFeed.getFeedModel().isLocal()) {
            com.lanrenex.toolkits.android.toast.ToastUtils.show(this, R.string.local_music_operation);
            return;
        }
        if (currentFeed != null && currentFeed.getFeedModel().isDraftBox()) {
            com.lanrenex.toolkits.android.toast.ToastUtils.show(this, R.string.local_publish_music_operation);
            return;
        }
        new NoteDialogLauncher().openNoteDialogFromView(v, currentFeed, trackInfo);
    }

    @Override
    public void onListClick() {
        showSongList();
        TrackHelper.trackFeedBundleElementClick(getString(R.string.track_element_detail_style_play_song_list), "", trackInfo, currentFeed);
    }

    @Override
    public void onPlayClick() {
        if (PlayerFacade.getInstance().isPlaying()) {
            TrackHelper.trackFeedBundleElementClick(getString(R.string.track_element_detail_style_play), getString(R.string.track_remarks_detail_style_pause), trackInfo, currentFeed);
        } else {
            TrackHelper.trackFeedBundleElementClick(getString(R.string.track_element_detail_style_play), getString(R.string.track_remarks_detail_style_play), trackInfo, currentFeed);
        }
        stopPlayer();
    }

    @Override
    public void onMoreClick(View v) {
        if (ListUtils.isValidIndex(feedList, currentIndex)) {
            FeedItemWrapper feed = (FeedItemWrapper) feedList.get(currentIndex).getSource();
            new VideoMoreAction(playListener).showMoreMenu(this, feed, currentIndex, trackInfo, getString(R.string.track_element_new_detail_more));
        }
    }

    @Override
    public void onCommentClick(View v) {
        if (currentFeed != null && currentFeed.getFeedModel().isLocal()) {
            com.lanrenex.toolkits.android.toast.ToastUtils.show(this, R.string.local_music_operation);
            return;
        }
        if (currentFeed != null && currentFeed.getFeedModel().isDraftBox()) {
            com.lanrenex.toolkits.android.toast.ToastUtils.show(this, R.string.local_publish_music_operation);
            return;
        }
        if (ListUtils.isValidIndex(feedList, currentIndex)) {
            FeedItemWrapper feed = (FeedItemWrapper) feedList.get(currentIndex).getSource();
            new CollectAction().collect(v, feed, trackInfo);
        }
    }

    @Override
    public void onShareClick(View v) {
        if (currentFeed != null && currentFeed.getFeedModel().isLocal()) {
            com.lanrenex.toolkits.android.toast.ToastUtils.show(this, R.string.local_music_operation);
            return;
        }
        if (currentFeed != null && currentFeed.getFeedModel().isDraftBox()) {
            com.lanrenex.toolkits.android.toast.ToastUtils.show(this, R.string.local_publish_music_operation);
            return;
        }
        if (ListUtils.isValidIndex(feedList, currentIndex)) {
            FeedItemWrapper feed = (FeedItemWrapper) feedList.get(currentIndex).getSource();
            new ShareAction2().onShareClick(v, feed, trackInfo);
        }
    }

    @Override
    public void onPraiseClick(View v) {
        if (currentFeed == null) {
            return;
        }
        new LikeAction().onLikeClick(v, currentFeed, trackInfo);
    }

    @Override
    public void onDoubleTap(View v) {
        if (currentFeed == null) {
            return;
        }
        if (currentFeed.getFeedModel().isLiked()) {
            return;
        }
        TrackHelper.trackFeedBundleElementClick(getString(R.string.track_element_double_like_worked), "", trackInfo, currentFeed);
        new LikeAction().onLikeClick(v, currentFeed, trackInfo);
    }

    @Override
    public void onVideoClick(View v) {
        if (currentFeed == null) {
            return;
        }
        if (StringUtils.equals(currentFeed.getFeedModel().getType(), "video")) {
            new DownloadAction().downloadWithDialog(v.getContext(), currentFeed, trackInfo, false, true);
        } else {
            if (currentFeed.getFeedModel().hasVideoUrl()) {
                new DownloadMenuAction().showMenu(v.getContext(), currentFeed, trackInfo);
            } else {
                new DownloadAction().downloadWithDialog(v.getContext(), currentFeed, trackInfo, false, false);
            }
        }
    }

    @Override
    public void onPreClick() {
        playPrevious();
        TrackHelper.trackFeedBundleElementClick(getString(R.string.track_element_detail_style_play_pre), "", trackInfo, currentFeed);
    }

    @Override
    public void onNextClick() {
        playNext();
        TrackHelper.trackFeedBundleElementClick(getString(R.string.track_element_detail_style_play_next), "", trackInfo, currentFeed);
    }

    /**
     * Queue captured in onCreate; onResume compares its refresh id with the controller's current
     * queue to detect a replaced playlist.
     */
    private MusicQueue musicPlayer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_new_detail);
        trackPageTitle = getString(R.string.track_page_title_new_detail);
        PlayListController.getInstance().setDetailPageTitle(trackPageTitle);
        spConfig = PersistentManager.getInstance().get(AppConfigPersistent.class);
        initAdapters();
        initViews();
        initData();
        // These observer registrations are undone in onPause once the activity is finishing, not
        // in onDestroy.
        MediaObserverHub.getInstance().addUserObserver(this);
        MediaObserverHub.getInstance().addLikeObserver(this);
        MediaObserverHub.getInstance().addMnRewardObserver(this);
        MediaObserverHub.getInstance().addDownloadObserver(this);

        // Registered recursively (true), so nested fragments count too. Each listed dialog or
        // panel type is added on attach and removed on detach, and while any is attached,
        // getFragmentCount is non-zero and auto-advance is suppressed.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                super.onFragmentAttached(fm, f, context);
                new StringBuilder().append("registerFragmentLifecycleCallbacks onFragmentAttached=》getSimpleName:").append(f.getClass().getSimpleName());
                if (f instanceof CommentContainerFragment
                        || f instanceof ShareDialogFragment
                        || f instanceof MusicalNoteRewardDialog
                        || f instanceof DanmuControlFragment
                        || f instanceof DownloadTypeDialog
                        || f instanceof AddMusicSongSheetDialogFragment
                        || f instanceof FeedbackDialogFragment
                        || f instanceof AlarmFragment
                        || f instanceof TimingStopDialog
                        || f instanceof PlayControlListFragment
                        || f instanceof BindPhoneDialog
                ) {
                    addAttachedFragment(f);
                }
            }

            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentDetached(fm, f);
                new StringBuilder().append("registerFragmentLifecycleCallbacks onFragmentDetached=》getSimpleName:").append(f.getClass().getSimpleName());
                if (f instanceof CommentContainerFragment
                        || f instanceof ShareDialogFragment
                        || f instanceof MusicalNoteRewardDialog
                        || f instanceof DanmuControlFragment
                        || f instanceof DownloadTypeDialog
                        || f instanceof AddMusicSongSheetDialogFragment
                        || f instanceof FeedbackDialogFragment
                        || f instanceof AlarmFragment
                        || f instanceof TimingStopDialog
                        || f instanceof PlayControlListFragment
                        || f instanceof BindPhoneDialog
                ) {
                    removeAttachedFragment(f);
                }
            }
        }, true);

        // Marks the current queue as detail playback; onPause clears the flag when the page
        // finishes.
        musicPlayer = PlayListController.getInstance().getCurrentPlayList();
        if (musicPlayer != null) {
            musicPlayer.setDetailPlay(true);
        }
        // 处理线控
        HeadsetHelper.getInstance().registerCallback(trackInfo.getPageTitle(), new HeadsetHelper.EventConsumer() {
            @Override
            public boolean consumeNextEvent() {
                // Next-track presses are always reported as consumed, but only advance when the
                // header is expanded, the first tab is shown and no tracked fragment is open.
                int fragmentCount = getFragmentCount();
                boolean viewVisible = expanded && viewPager.getCurrentItem() == 0 && fragmentCount == 0;
                if (!viewVisible) {
                    return true;
                }
                playNext();
                return true;
            }

            @Override
            public boolean consumePlayEvent() {
                // Play presses toggle playback through stopPlayer and are always consumed.
                stopPlayer();
                return true;
            }
        });
    }


    /**
     * Set once the activity starts finishing; from then on onPlayerStatusChanged ignores all
     * events.
     */
    private boolean finishing = false;

    @Override
    public void onDestroy() {
        HeadsetHelper.getInstance().unregisterCallback(trackInfo.getPageTitle());
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            finishing = true;
            if (contentView != null) {
                contentView.release();
            }
            PlayerFacade.getInstance().setLooping(false);
            MediaObserverHub.getInstance().removeUserObserver(this);
            MediaObserverHub.getInstance().removeLikeObserver(this);
            MediaObserverHub.getInstance().removeMnRewardObserver(this);
            MediaObserverHub.getInstance().removeDownloadObserver(this);
            MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
            if (musicQueue != null) {
                musicQueue.setDetailPlay(false);
            }
            PlayListController.getInstance().setDetailPageTitle("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        // musicPlayer is never updated, so after a queue replacement every later resume rebinds
        // from the controller's queue.
        if (musicQueue != null && (musicPlayer == null || !StringUtils.equals(musicPlayer.getRefreshId(), musicQueue.getRefreshId()))) {
            currentFeed = (FeedItemWrapper) musicQueue.getCurrentModel().getSource();
            currentIndex = musicQueue.getPlayIndex();
            bindFeed(currentFeed, false);
        } else {
            FeedItemWrapper feedModel = PlayerFacade.getInstance().getCurrentFeed();
            if (feedModel != null && !StringUtils.equals(currentFeed.getFeedModel().getCode(), feedModel.getFeedModel().getCode())) {
                currentFeed = feedModel;
                currentIndex = PlayListController.getInstance().getCurrentPlayList().getPlayIndex();
                bindFeed(currentFeed, false);
            }
        }
    }

    @Override
    protected boolean isPlayerListenerEnabled() {
        return true;
    }

    /**
     * Same as bindFeed with play set to true; used by every navigation path.
     */
    protected void bindAndPlay(FeedItemWrapper feed) {
        bindFeed(feed, true);
    }

    @Override
    protected void onPlayerStatusChanged(PlayerEvent event, String musicCode, Bundle bundle) {
        super.onPlayerStatusChanged(event, musicCode, bundle);
        if (finishing) {
            return;
        }
        if (event == PlayerEvent.VIDEO_PREPARED
                || event == PlayerEvent.PREPARED) {
            boolean tryBindBarrage = findPresenter(BarragePresenter.class) != null;
            if (tryBindBarrage) {
                int barrageType = spConfig.getDetailPageBarrageType();
                boolean hasBarrage = barrageType == 1 || barrageType == 2;
                if (hasBarrage) {
                    findPresenter(BarragePresenter.class).loadBarrage(currentFeed.getFeedModel().getCode(), currentFeed.getFeedModel());
                }
            }
        }
        // On a loop, auto-advance needs the same visibility conditions as the headset, plus a play
        // mode other than 1. When any condition fails the method returns early, so that loop event
        // is not forwarded to the widgets.
        if (event == PlayerEvent.LOOP
                || event == PlayerEvent.VIDEO_LOOP) {
            int fragmentCount = getFragmentCount();
            boolean viewVisible = expanded && viewPager.getCurrentItem() == 0 && fragmentCount == 0;
            if (!viewVisible) {
                return;
            }
            if (PlayListController.getInstance().getPlayMode() == 1) {
                return;
            }
            playNext();
        }
        if (detailHelper != null) {
            detailHelper.onPlayerStatusChanged(event, musicCode, bundle);
        }
        if (contentView != null) {
            contentView.onPlayerStatusChanged(event, musicCode, bundle);
        }
        if (playControlView != null) {
            playControlView.onPlayerStatusChanged(event, musicCode, bundle);
        }
    }

    /**
     * Last scheduled prefetch, kept so a newer bind can cancel it.
     */
    private PrefetchRunnable pendingPrefetch;

    /**
     * Debounces prefetching: each call cancels the pending task and posts a new one 1500 ms later.
     * Rapid track changes therefore prefetch only around the last index.
     */
    private void schedulePrefetch(int center) {
        if (pendingPrefetch != null) {
            MainHandler.HANDLER.removeCallbacks(pendingPrefetch);
        }
        pendingPrefetch = new PrefetchRunnable(center);
        MainHandler.HANDLER.postDelayed(pendingPrefetch, 1500);
    }

    /**
     * Warms the cache for items after position: it preloads the first one's cover image and caches
     * the video of up to the configured number of items.
     */
    private class PrefetchRunnable implements Runnable {
        int position;

        PrefetchRunnable(int position) {
            this.position = position;
        }


        @Override
        public void run() {
            // Starts one past position, capped at the last index. For 10 items, position 3 and a
            // preload count of 2, it caches items 4 and 5.
            int prefetchStart = Math.min(ListUtils.size(feedList) - 1, position + 1);
            int prefetchEnd = MiscConfigManager.getInstance().getPreloadMediaNum();
            for (int index = 0; index < prefetchEnd; index++) {
                int cursor = prefetchStart + index;
                // Stops at the list end. When position is the last index the start equals
                // position, so nothing is fetched; the 10-item list with position 9 returns at
                // once.
                if (cursor == position || cursor >= ListUtils.size(feedList)) {
                    return;
                }
                SourceSlot sourceSlot = feedList.get(cursor);
                FeedItemWrapper feedItemWrapper = (FeedItemWrapper) sourceSlot.getSource();
                String videoUrl = feedItemWrapper.getFeedModel().getVideoUrl();
                if (StringUtils.isNotEmpty(videoUrl)) {
                    // Only the first candidate also gets its cover bitmap preloaded, and items
                    // without a video URL are skipped without ending the loop.
                    if (index == 0) {
                        GlideUtils.withContext(AppContext2.getContext())
                                .asBitmap().load(feedItemWrapper.getFeedModel().getVideoCover())
                                .preload();
                    }
                    MediaCache.getInstance().cacheVideo(videoUrl, trackPageTitle, feedSource);
                }
            }
        }
    }

    /**
     * Calls PlayerFacade.toggle, so from a paused state this resumes playback.
     */
    public void stopPlayer() {
        PlayerFacade.getInstance().toggle();
    }

    /**
     * Given to the more-menu action. onPageSelected2 receives an index into feedList whose item is
     * removed from the playlist.
     */
    public class VideoPlayListener implements ShortVideoPageListener {

        @Override
        public void onPageSelected2(int position) {
            // The item at position is read before anything changes and is also the one removed
            // below. Recommendation feeds additionally post it on the "recommendNoInterest" event.
            SourceSlot lastModel = feedList.get(position);
            if (StringUtils.equals("reco", feedSource)) {
                LiveMirror.getInstance().post("recommendNoInterest", lastModel);
            }
            // The model that was current before removal, used later to tell whether removing the
            // item changed what is playing.
            MusicQueue before = PlayListController.getInstance().getCurrentPlayList();
            SourceSlot oldModel = null;
            if (before != null) {
                oldModel = before.getCurrentModel();
            }
            MusicQueue current = PlayListController.getInstance().getCurrentPlayList();
            if (current == null || !ListUtils.isNotEmpty(current.getPlayList())) {
                return;
            }
            // The report uses the playlist entry at the same position, read before removal.
            SourceSlot sourceSlot = current.getPlayList().get(position);
            FeedItemWrapper feedItemWrapper = (FeedItemWrapper) sourceSlot.getSource();
            VideoPresenter videoPresenter = findPresenter(VideoPresenter.class);
            videoPresenter.sendReport(feedItemWrapper.getFeedModel().getCode(), trackInfo.getFullChannel());
            int size = PlayListController.getInstance().removeModelAndGetSize(lastModel);
            // An empty playlist after removal posts the delete-all event, turns off notification
            // control and closes the page. Otherwise the page only rebinds and plays when the
            // current model changed.
            if (size <= 0) {
                LiveMirror.getInstance().post("click_play_control_del_all", true);
                PlayerFacade.getInstance().setNotifyControl(false);
                finish();
            } else {
                SourceSlot newModel = PlayListController.getInstance().getCurrentPlayList().getCurrentModel();
                if (oldModel != newModel) {
                    currentFeed = (FeedItemWrapper) newModel.getSource();
                    currentIndex = PlayListController.getInstance().getCurrentPlayList().getPlayIndex();
                    bindAndPlay(currentFeed);
                }
            }
        }
    }

    /**
     * Null feeds or models are ignored. Otherwise every widget gets the feed, the comment tab
     * count is refreshed and a prefetch is scheduled around currentIndex, so callers set
     * currentIndex before calling.
     */
    protected void bindFeed(FeedItemWrapper feed, boolean play) {
        if (feed == null || feed.getFeedModel() == null) {
            return;
        }
        functionView.setFeedModel(feed.getFeedModel());
        detailHelper.setFeedModel(feed);
        contentView.bindFeed(feed, play);
        refreshCommentTitle();
        schedulePrefetch(currentIndex);
    }

    private void playPrevious() {
        // The previous index is checked first. When a previous item exists, currentIndex takes
        // the controller's findPreviousPlayItem result.
        int previousIndex = currentIndex - 1;
        // Index 0 has no previous item, so a toast is shown instead.
        if (previousIndex < 0) {
            ToastUtils.showMessageToast(this, getString(R.string.previous_click_no_data_tip));
            return;
        }
        // When the only earlier item is the first one and the controller reports it skippable,
        // moving back is refused with the same toast.
        if (previousIndex == 0) {
            boolean mustClick = PlayListController.getInstance().isSkippable(feedList.get(previousIndex), 0, null);
            if (mustClick) {
                ToastUtils.showMessageToast(this, getString(R.string.previous_click_no_data_tip));
                return;
            }
        }
        Pair<Integer, SourceSlot> nextFeedId = PlayListController.getInstance().findPreviousPlayItem();
        // A null result leaves the current item and index unchanged.
        if (nextFeedId != null) {
            currentIndex = nextFeedId.first;
            currentFeed = (FeedItemWrapper) nextFeedId.second.getSource();
            PlayListController.getInstance().setPlayIndex(nextFeedId.first);
            bindAndPlay(currentFeed);
            new StringBuilder().append("========currentFeedModel:").append(currentFeed.getFeedModel().getTitle());
        }
    }

    /**
     * Rewrites tab 1 with the comment count, shown as "0" for a missing, local or draft feed.
     * tabTitles needs at least two entries, and only that tab item is redrawn.
     */
    protected void refreshCommentTitle() {
        tabTitles.set(1, getString(R.string.new_detail_comment_title,
                currentFeed == null || currentFeed.getFeedModel().isLocal() || currentFeed.getFeedModel().isDraftBox() ? "0" : currentFeed.getFeedModel().getCommentCount()));
        RecyclerView.Adapter adapter = tabLayout.getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(1);
        }
    }

    /**
     * Takes the controller's next item, syncs its play index and binds with playback; a null
     * result means no move.
     */
    protected void playNext() {
        Pair<Integer, SourceSlot> nextFeedId = PlayListController.getInstance().getNextPlayItemForNetwork();
        if (nextFeedId != null) {
            currentIndex = nextFeedId.first;
            currentFeed = (FeedItemWrapper) nextFeedId.second.getSource();
            PlayListController.getInstance().setPlayIndex(nextFeedId.first);
            bindAndPlay(currentFeed);
            new StringBuilder().append("========currentFeedModel:").append(currentFeed.getFeedModel().getTitle());
        }
    }

    /**
     * Called by onCreate after initViews, so the widgets and listeners already exist.
     */
    protected abstract void initData();

    /**
     * Called by onCreate before initViews, the point where trackInfo and tabTitles must be ready.
     */
    protected abstract void initAdapters();

    /**
     * store the fragment which is attached to activity
     */
    private final List<Object> attachedFragments = new ArrayList<>();

    /**
     * Ignores null and duplicates, so a fragment attached twice is still counted once.
     */
    public void addAttachedFragment(Object obj) {
        if (obj != null && !attachedFragments.contains(obj)) {
            attachedFragments.add(obj);
        }
    }

    /**
     * Removes one matching entry; null and unknown objects change nothing.
     */
    public void removeAttachedFragment(Object obj) {
        if (obj != null) {
            attachedFragments.remove(obj);
        }
    }

    /**
     * Number of tracked overlay fragments currently attached; zero is one of the conditions for
     * auto-advance.
     */
    public int getFragmentCount() {
        return ListUtils.size(attachedFragments);
    }

    /**
     * 弹起音乐列表页
     */
    private void showSongList() {
        PlayControlListFragment
                .newInstance(true)
                .showDialog(this);
    }


    /**
     * Static accessors give same-package code access to the private expanded flag and tab labels.
     */
    static boolean isExpanded(VideoNewDetailBaseActivity activity) {
        return activity.expanded;
    }

    static void setExpanded(VideoNewDetailBaseActivity activity, boolean value) {
        activity.expanded = value;
    }

    static String getTabTitleAt(VideoNewDetailBaseActivity activity, int index) {
        return activity.getTabTitle(index);
    }

    /**
     * Closes the page without opening any route, unlike onBack.
     */
    @Override
    public void onClose(View v) {
        finish();
    }
}
