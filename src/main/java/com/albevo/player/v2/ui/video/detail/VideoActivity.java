/*
 * Hosts the video detail screen: a horizontal pager whose pages are built in onCreate from the
 * current play queue, always ending with a profile page. onCreate checks the queue, picks the
 * current item, runs any intent action, registers fragment callbacks that keep a list of open
 * overlay fragments, and wires page-slide handling that toggles the global play view, list
 * settings and swipe-back. The queue is flagged for detail play while the screen is up. When the
 * activity finishes, onPause clears that flag and turns player looping off, unless the finish
 * comes from onNewIntent.
 */
package com.albevo.player.v2.ui.video.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;

import app.feedmodel.PlayerStateListener;
import app.model.SourceSlot;
import com.albevo.fm.R;
import com.albevo.player.dialog.AlarmFragment;
import com.albevo.player.dialog.SongWordBottomSheet;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.main.feed.detail.FeedDetailConfig;
import com.albevo.player.main.feed.detail.FeedDetailHelper;
import com.albevo.player.main.feed.detail.fragment.pager.FeedDetailPagerFragment;
import com.albevo.player.main.feed.detail.fragment.relate.FeedRelateFragment;
import com.albevo.player.main.feed.list.basic.FeedListHelper;
import com.albevo.player.main.sing.ui.fragment.FollowSingGenerateFragment;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.mine.profile.ui.fragment.OtherProfileFragment;
import com.albevo.player.mine.setting.ui.dialog.TimingStopDialog;
import com.albevo.player.mine.song.songsheet.ui.fragment.AddMusicSongSheetDialogFragment;
import com.albevo.player.share.ShareDialogFragment;
import com.albevo.player.v2.bindphone.BindPhoneDialog;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.compass.TeenagerModeInterceptor;
import com.albevo.player.v2.third.track.PageName;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.comment2.CommentContainerFragment;
import com.albevo.player.v2.ui.danmu.DanmuControlFragment;
import com.albevo.player.v2.ui.feedback.dialog.FeedbackDialogFragment;
import com.albevo.player.v2.ui.modules.detailstyle2.VideoDetailFragment;
import com.albevo.player.v2.ui.modules.detailstyle2.view.FeedbackDialog;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.NoteDialogLauncher;
import com.albevo.player.v2.ui.note.MusicalNoteRewardDialog;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.SynchronizedArrayList;
import com.albevo.player.v2.utils.ViewPagers;
import com.albevo.player.v2.widget.bullet.BulletFactory;
import com.albevo.player.v2.widget.bullet.BulletItem;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.v2.widget.playview.GlobalPlayViewHelper;
import com.albevo.player.v2.widget.video.VideoPager;
import com.albevo.player.widget.history.PlayControlListFragment;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import danmu.DanmuMessage;
import atlas.AtlasCacheManager;
import router.Route;
import util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

@Route(locations = "/meidaDetail", interceptors = {TeenagerModeInterceptor.class})
@PageName(name = "视频详情页")
public class VideoActivity extends BaseActivity {

    // Also used as the fragment tag when the danmu control dialog is shown.
    public static final String TAG = "VideoActivity";

    // Intent extra naming an action to run on open: comment, sing, mn_reward or lrc. Any other
    // value does nothing.
    public static final String ACTION_KEY = "action";
    private VideoPager pager;
    // Feed item at the queue's play index, set in onCreate. It stays null if that index is out of
    // range.
    private FeedItemWrapper currentVideo;
    // The profile page, which is always the last pager page.
    private Fragment currentFragment;
    // Overlay fragments that are currently attached, kept without duplicates by trackFragment and
    // untrackFragment. Its size is what getTrackedCount returns.
    private final List<Object> attachedFragments = new ArrayList<>();
    // A single shared Runnable, so onDestroy can remove the exact callback that the lrc action
    // posted.
    private final Runnable promptRunnable = this::showPrompt;
    // relaunching marks a finish started by onNewIntent, so onPause skips cleanup. stopped is true
    // from onStop until the next onStart.
    private boolean relaunching = false, stopped = false;

    /**
     * 释放本页面申请的播放器资源
     */
    private void releasePlayers() {
        // Turns looping off and undoes the queue flag and detail title that onCreate set. The
        // queue step is skipped when no play list is current.
        PlayerFacade.getInstance().setLooping(false);
        //还原被改变的播放列表属性
        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        if (musicQueue != null) {
            musicQueue.setDetailPlay(false);
        }
        PlayListController.getInstance().setDetailPageTitle("");
    }

    // Called by the slide observer with whether the user dragged, the previous index and the new
    // index. Each page that is a PlayerStateListener is told whether it is now selected, by
    // comparing its list position with toIndex.
    private void onPageSlide(List<Fragment> fragmentList, boolean userSlide, int from, int toIndex) {
        if (pager.getAdapter() instanceof VideoPagerAdapter) {
            for (int index = 0; index < fragmentList.size(); index++) {
                Fragment fragment = fragmentList.get(index);
                if (fragment instanceof PlayerStateListener) {
                    ((PlayerStateListener) fragment).onSelectChanged(toIndex == index);
                }
            }
        }
        // The global play view shows only on the last (profile) page. With three pages, for
        // example, it is visible at index 2 and hidden at 0 and 1.
        if (toIndex == getLastPageIndex()) {
            GlobalPlayViewHelper.setVisible(this, true);
        } else {
            GlobalPlayViewHelper.setVisible(this, false);
        }
        // List settings and swipe-back are enabled only before the last page, so swipe-back is off
        // on the profile page.
        FeedListHelper.FeedListSettings.setEnabled(toIndex < getLastPageIndex());
        setSwipeEnabled(toIndex < getLastPageIndex());
        // Tracking fires only on user drags. In the experiment layout, moving to a lower index
        // logs slide left and moving to a higher one logs slide right. Otherwise only reaching the
        // last page is logged.
        if (userSlide) {
            FeedItemWrapper wrapper = PlayerFacade.getInstance().getCurrentFeed();
            TrackInfo trackInfo = new TrackInfo();
            trackInfo.setPageTitle(getString(R.string.track_video_detail_page_title));
            if (FeedDetailConfig.Experiment.isEnabled()) {
                TrackHelper.trackFeedBundleElementClick(getString(from > toIndex
                                ? R.string.track_element_detail_slide_left
                                : R.string.track_element_detail_slide_right),
                        null, trackInfo, wrapper);
            } else if (toIndex == getLastPageIndex()) {
                TrackHelper.trackFeedBundleElementClick(
                        getString(R.string.track_scroll_left_element_title),
                        null, trackInfo, wrapper);
            }
        }
    }

    // Driven by the detail_pager_slide_right_enable event. The experiment layout limits only
    // scrolling to the right, while the other layout turns all scrolling on or off.
    private void setScrollEnabled(Boolean enable) {
        if (FeedDetailConfig.Experiment.isEnabled()) {
            pager.setEnableScrollToRight(enable);
        } else {
            pager.setEnableScroll(enable);
        }
    }

    // Runs the intent action once from onCreate. comment and sing open the comment sheet,
    // mn_reward opens the note dialog, and lrc posts the lyrics prompt only when the video has
    // lyrics.
    private void handleAction(String action, FeedItemWrapper videoModel) {
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setPageTitle(getString(R.string.track_video_detail_page_title));
        if (StringUtils.isEqual("comment", action)
                || StringUtils.isEqual("sing", action)) {
            CommentContainerFragment fragment = CommentContainerFragment.newInstance(videoModel);
            fragment.setCommentListener(new CommentContainerFragment.CommentListener() {

                // A submitted voice comment opens the danmu control dialog, passing the cut and
                // edit values through unchanged.
                @Override
                public void onCommentSubmit(String content, float cutStart, int from, boolean isHandModify, float fixStart, float totalDuration, String path) {
                    DanmuControlFragment danmuFragment = DanmuControlFragment.newInstance(videoModel);
                    danmuFragment.setHandlerFile(isHandModify, path, totalDuration, fixStart);
                    danmuFragment.setVoiceSource(content, cutStart, from);
                    danmuFragment.show(getSupportFragmentManager(), TAG);
                }

                // Wraps the posted message in a one-item list for the list-based factory, then
                // adds the first bullet built to the shared pool under the message's code.
                @Override
                public void onCommentPosted(DanmuMessage model) {
                    List<DanmuMessage> modelList = new ArrayList<>();
                    modelList.add(model);
                    List<BulletItem> list = BulletFactory.createBullets(modelList);
                    DanmuModelPool.INSTANCE.addBullet(model.getCode(), model, list.get(0));
                }

                @Override
                public void onDismiss() {
                }
            });
            fragment.show(this);
        } else if (StringUtils.isEqual(action, "mn_reward")) {
            new NoteDialogLauncher().openNoteDialog(this, videoModel, trackInfo);
        } else if (StringUtils.isEqual("lrc", action)) {
            // The null check covers the case where onCreate found no item at the play index.
            if (videoModel != null && videoModel.getFeedModel().isHasLrc()) {
                // Posting puts the sheet on a later main-thread turn, and showPrompt checks the
                // activity state again when it runs.
                MainHandler.mainHandler.post(promptRunnable);
            }
        }

    }

    private void showPrompt() {
        //判断歌词浮层
        if (currentVideo == null || isDestroyed() || isFinishing()) {
            return;
        }
        SongWordBottomSheet dialog = new SongWordBottomSheet(this, currentVideo.getFeedModel(),
                94, false);
        dialog.show();
    }

    // Adds a fragment only once and ignores null, so repeated calls for the same fragment leave
    // the count unchanged.
    public void trackFragment(Object fragment) {
        if (fragment != null) {
            if (!attachedFragments.contains(fragment)) {
                attachedFragments.add(fragment);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back on the last page returns to the page before it instead of closing. With two pages,
        // for example, back at index 1 goes to index 0. On other pages, or before an adapter is
        // set, the default back handling runs.
        if (pager.getAdapter() != null && pager.getCurrentItem() == getLastPageIndex()) {
            pager.setCurrentItem(getLastPageIndex() - 1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        win.setFormat(PixelFormat.TRANSLUCENT);
        PlayerFacade facade = PlayerFacade.getInstance();
        // Keep-screen-on is added only if playback is already running when the page opens. onPause
        // clears it when the page finishes.
        if (facade != null && facade.isPlaying()) {
            win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        setContentView(R.layout.video_layout);
        pager = findViewById(R.id.video_pager);
        // Hidden at start because the first page shown is never the last one.
        GlobalPlayViewHelper.setVisible(this, false);
        FeedListHelper.FeedListSettings.setEnabled(true);
        String action = getIntent().getStringExtra(ACTION_KEY);
        Log.e("ABC", "Action-->" + action);

        // Without a current queue or a channel there is nothing to page through, so the page shows
        // a message and closes. The return stops the rest of onCreate.
        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        if (musicQueue == null) {
            ToastUtils.show(this, R.string.miss_data);
            finish();
            return;
        }
        // A negative play index is clamped to 0, so -1 becomes 0.
        int currentPosition = musicQueue.getPlayIndex();
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        String channel = musicQueue.getChannel();
        if (StringUtils.isEmpty(channel)) {
            ToastUtils.show(this, R.string.miss_channel);
            finish();
            return;
        }
        SynchronizedArrayList<SourceSlot> playList = musicQueue.getPlayList();
        // If the index is inside the list, the slot must hold a feed item or the page closes. An
        // out-of-range index leaves currentVideo null, and the page still opens.
        if (ListUtils.isIndexValid(playList, currentPosition)) {
            SourceSlot slot = playList.get(currentPosition);
            if (!(slot.getSource() instanceof FeedItemWrapper)) {
                ToastUtils.show(this, R.string.miss_data);
                finish();
                return;
            } else {
                currentVideo = (FeedItemWrapper) slot.getSource();
            }
        }
        // The action runs before the pager and the callbacks are set up.
        if (StringUtils.isNotEmpty(action)) {
            handleAction(action, currentVideo);
        }
        // Registered with recursive set to true, so overlay fragments added through child fragment
        // managers are tracked as well as the activity's own.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                super.onFragmentAttached(fm, f, context);
                new StringBuilder().append("registerFragmentLifecycleCallbacks onFragmentAttached=》getSimpleName:")
                        .append(f.getClass().getSimpleName());
                // Only these overlay types enter attachedFragments, so getTrackedCount counts how
                // many of them are open.
                if (f instanceof CommentContainerFragment ||
                        f instanceof ShareDialogFragment ||
                        f instanceof MusicalNoteRewardDialog ||
                        f instanceof DanmuControlFragment ||
                        f instanceof AddMusicSongSheetDialogFragment ||
                        f instanceof FeedbackDialogFragment ||
                        f instanceof AlarmFragment ||
                        f instanceof TimingStopDialog ||
                        f instanceof PlayControlListFragment ||
                        f instanceof BindPhoneDialog ||
                        f instanceof FeedbackDialog ||
                        f instanceof FollowSingGenerateFragment) {
                    trackFragment(f);
                }
            }

            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentDetached(fm, f);
                new StringBuilder().append("registerFragmentLifecycleCallbacks onFragmentDetached=》getSimpleName:")
                        .append(f.getClass().getSimpleName());
                // This list must match the attach branch exactly, or entries would stay in the
                // list or never be counted.
                if (f instanceof CommentContainerFragment ||
                        f instanceof ShareDialogFragment ||
                        f instanceof MusicalNoteRewardDialog ||
                        f instanceof DanmuControlFragment ||
                        f instanceof AddMusicSongSheetDialogFragment ||
                        f instanceof FeedbackDialogFragment ||
                        f instanceof AlarmFragment ||
                        f instanceof TimingStopDialog ||
                        f instanceof PlayControlListFragment ||
                        f instanceof BindPhoneDialog ||
                        f instanceof FeedbackDialog ||
                        f instanceof FollowSingGenerateFragment) {
                    untrackFragment(f);
                }
            }
        }, true);
        // Page order matters. The experiment layout has related, detail and profile pages, and the
        // other layout has one detail page then profile. getLastPageIndex and onPageSlide both
        // rely on profile being last.
        List<Fragment> fragmentList = new ArrayList<>();
        if (FeedDetailConfig.Experiment.isEnabled()) {
            fragmentList.add(new FeedRelateFragment());
            fragmentList.add(new FeedDetailPagerFragment());
        } else {
            fragmentList.add(VideoDetailFragment.newInstance(channel, currentPosition, true));
        }
        currentFragment = OtherProfileFragment.newDefaultInstance();
        fragmentList.add(currentFragment);

        VideoPagerAdapter videoPagerAdapter = new VideoPagerAdapter(fragmentList, this);
        pager.setAdapter(videoPagerAdapter);
        pager.setCannotScrollHint(getString(R.string.local_music_operation));
        // The observer passes userSlide, the from index and the to index. It gets the same list
        // the adapter holds, so list positions match pager indexes.
        ViewPagers.observePagerSlide(pager, (p0, p1, p2) -> onPageSlide(fragmentList, p0, p1, p2));
        // Opens without animation on the page just before profile: index 1 with three pages, index
        // 0 with two.
        pager.setCurrentItem(getLastPageIndex() - 1, false);

        // Any open_lock event closes the page, whatever its value.
        LiveMirror.getInstance().observe(this, "open_lock", Boolean.class, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                finish();
            }
        });

        LiveMirror.getInstance().observe(this, "detail_pager_slide_right_enable", Boolean.class, this::setScrollEnabled);

        // releasePlayers reverts these two settings when the page finishes.
        musicQueue.setDetailPlay(true);
        PlayListController.getInstance().setDetailPageTitle(getString(R.string.track_page_music_detail));
        getPresenter(VideoDetailPresenter.class).syncUserInfo();

        FeedDetailHelper.Companion.attach(this);
    }

    // Returns 0 when no adapter is set, otherwise the page count minus one.
    private int getLastPageIndex() {
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount() - 1;
    }

    @Override
    public void onDestroy() {
        FeedListHelper.FeedListSettings.setEnabled(false);
        // Removing the posted prompt keeps showPrompt from running after destruction.
        MainHandler.mainHandler.removeCallbacks(promptRunnable);
        attachedFragments.clear();
        FeedDetailHelper.Companion.release(this, true);
        super.onDestroy();
    }

    public int getTrackedCount() {
        // Number of overlay fragments from the tracked set that are attached right now.
        return ListUtils.size(attachedFragments);
    }

    /**
     * 当前选中的页面下标
     *
     * @return index
     */
    public int getCurrentPage() {
        return pager.getCurrentItem();
    }

    public void untrackFragment(Object fragment) {
        if (fragment != null) {
            attachedFragments.remove(fragment);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent finishes this instance and starts a fresh one. relaunching is set first so
        // that the finishing instance's onPause skips its cleanup.
        super.onNewIntent(intent);
        // 结束当前页面并以新的 Intent 重新启动
        relaunching = true;
        finish();
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FeedDetailHelper.Companion.setResumed(false);
        // Cleanup happens only when the page is finishing, not on an ordinary pause.
        if (isFinishing()) {
            if (relaunching) {
                return;
            }
            if (getWindow() != null) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            attachedFragments.clear();
            releasePlayers();
            AtlasCacheManager.instance.getCache().clear();
        }
    }

    @Override
    protected void onResume() {
        // The resumed flag is set before super.onResume runs.
        FeedDetailHelper.Companion.setResumed(true);
        super.onResume();
    }

    public void setPage(int index) {
        pager.setCurrentItem(index);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new VideoDetailPresenter()};
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    public boolean isStopped() {
        return stopped;
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    // Serves the fixed page list built in onCreate. getItem hands out the prebuilt instance at
    // each position, and a null list counts as zero pages.
    private static class VideoPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments;

        VideoPagerAdapter(List<Fragment> fragments, FragmentActivity activity) {
            super(activity.getSupportFragmentManager());
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
