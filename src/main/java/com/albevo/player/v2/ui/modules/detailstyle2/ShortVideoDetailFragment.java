/*
 * Runs a vertically paged detail screen in which each RecyclerView page shows one feed item (song
 * or video), and a shared control bar (previous, play/pause, next, song list, speed, similar,
 * barrage) acts on whichever page is current. In play-list mode, the default, onCreate takes the
 * items and the starting index from the play queue held by PlayListController; otherwise the
 * adapter starts empty and is wired for load-more. The layout manager reports layout completion
 * and page selections, and each one calls loadFeedAt, which sets currentFeed and rebinds the
 * action, player and record helpers and the collect button. Most click handlers then act on
 * currentFeed. Player events drive the play icon through playState, and commentOpen can lock
 * vertical paging in short-video mode. onCreate builds the adapter and layout manager and
 * onViewCreated builds the helpers, so loadFeedAt can only run once both have happened.
 */
package com.albevo.player.v2.ui.modules.detailstyle2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import barrage.BarrageView;
import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.main.sing.business.model.PublishEvent;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.mine.profile.ui.activity.ProfileDetailActivity;
import com.albevo.player.mine.song.dowload.ui.v2.helper.DownloadAdHelper;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.business.media.pool.observer.CommendObserver;
import com.albevo.player.v2.business.media.pool.observer.LikeObserver;
import com.albevo.player.v2.business.media.pool.observer.MnRewardObserver;
import com.albevo.player.v2.business.media.pool.observer.UserObserver;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.audioeffect.AudioEffectManager;
import com.albevo.player.v2.ui.modules.detailstyle2.helper.FeedActionBinder;
import com.albevo.player.v2.ui.modules.detailstyle2.helper.KeepScreenOnHelper;
import com.albevo.player.v2.ui.modules.detailstyle2.helper.PlayerHelper;
import com.albevo.player.v2.ui.modules.detailstyle2.holder.DetailHolderFactory;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.NoteDialogLauncher;
import com.albevo.player.v2.ui.modules.newdetail.action.CollectAction;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoPageListener;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoPageSelectListener;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoView;
import com.albevo.player.v2.ui.modules.shortvideo.help.VideoRecordHelper;
import com.albevo.player.v2.ui.modules.speed.PlaybackSpeed;
import com.albevo.player.v2.ui.modules.speed.SpeedDialog;
import com.albevo.player.v2.ui.musiclibrary.MusicRelateRoute;
import com.albevo.player.v2.ui.video.holder.action.CommentAction;
import com.albevo.player.v2.ui.video.holder.action.DownloadAction;
import com.albevo.player.v2.ui.video.holder.action.DownloadMenuAction;
import com.albevo.player.v2.ui.video.holder.action.FollowAction;
import com.albevo.player.v2.ui.video.holder.action.PhoneRingAction;
import com.albevo.player.v2.ui.video.holder.action.UserCommendHelperKt;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.SynchronizedArrayList;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.v2.widget.click.ClickExpandView;
import com.albevo.player.v2.widget.textview.ImageTextView;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.widget.history.PlayControlListFragment;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.navigation.UrlRouter;
import app.color.ResourceUtilsKt;
import app.util4.ScreenUtils;
import app.shortvideo.adapter.ShortVideoAdapter;
import app.model.SourceSlot;
import app.model.MultiValue;
import app.songsheet.rule.AppFlavor;
import media.player.PlayerEvent;
import app.annotation.NonNull2;
import callback.PageCallback;
import util.ListUtils;
import util.StringUtils;

/**
 * 详情共用模版
 */
public abstract class ShortVideoDetailFragment extends BaseStateFragment implements LoadMoreListener, LikeObserver, CommendObserver, UserObserver, PageCallback, MnRewardObserver, ClickCallback, View.OnClickListener, RetryListener, BarrageView {

    /**
     * 位置KEY
     */
    protected static final String KEY_POSITION = "position";
    /**
     * 频道key
     */
    protected static final String KEY_CHANNEL = "channel";
    /**
     * 是否有 TAB
     */
    protected static final String KEY_HAD_TAB = "had_tab";
    /**
     * 是否有返回按钮
     */
    protected static final String KEY_HAD_RETURN = "had_return";
    /**
     * 是否支持垂直划动
     */
    protected static final String KEY_ALLOW_VERTICAL_SCROLL = "allow_vertical_scroll";
    private static final String TAG = "CommonStyleFragment";
    protected TextView similarView;
    private TextView speedView;
    private ImageTextView userRecommendView;
    protected RecyclerView recyclerView;
    protected RelativeLayout rootLayout;
    protected ImageView barrageView;
    private ClickExpandView expandView;
    /**
     * Read from the arguments; when true, adjustBottomMargin adds the tab height below the record
     * panel.
     */
    protected boolean hadTab;
    //是否可以上下滑动
    protected boolean allowVerticalScroll;
    /**
     * Read from the arguments; when false, bindBackButton hides the back button instead of wiring
     * it to closePage.
     */
    protected boolean hadReturn;
    /**
     * In play-list mode this is replaced by the queue's channel, which must not be empty;
     * otherwise it is set to the short-video title string. onDislikeClick posts nothing while it
     * is empty.
     */
    protected String channel;
    protected DetailHolderFactory styleHolder;
    protected ShortVideoAdapter adapter;
    /**
     * Index into adapter.getItems() of the page being shown. It starts from the arguments (or the
     * queue's play index in play-list mode) and is moved by onPageSelected, playNext and
     * playPrevious.
     */
    protected int position = 0;
    protected DetailLayoutWithControlManager layoutManager;
    /**
     * Assigned only in loadFeedAt, so it stays null until the first page is bound; the click
     * handlers return early while it is null.
     */
    protected FeedItemWrapper currentFeed;
    /**
     * Set only by onCommentPanelToggle; canShowLrc and the paging locks read it.
     */
    protected boolean commentOpen;
    protected TrackInfo trackInfo;
    protected MusicQueue currentPlaylist;
    protected String title;
    protected KeepScreenOnHelper statusHelper;
    protected FeedActionBinder actionHelper;

    /**
     * STATE_NONE holds until the first player event or the first bind of the playing song's page;
     * togglePlay ignores taps until then.
     */
    private static final int STATE_NONE = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    private PlayerHelper playerHelper;

    private VideoRecordHelper infoHelper;
    private int playState = STATE_NONE;
    private ImageView playIcon;

    /**
     * 是否有 tab
     */
    @Override
    public boolean isTabHidden() {
        return false;
    }

    @Override
    public boolean isInShortVideoMode() {
        // Lyric mode and short-video mode are exclusive: the page is in short-video mode exactly
        // when DetailModeManager is not in lyric mode.
        return !DetailModeManager.INSTANCE.isLrcMode();
    }

    @Override
    public void onLoadMore() {

    }

    public abstract void loadData();

    /**
     * 根布局已创建
     */
    protected void onTopBarReady(RelativeLayout r) {

    }

    /**
     * View已经布局好
     */
    protected void onLayoutReady() {

    }

    /**
     * 点击弹幕
     *
     * @param view view
     */
    protected void onBarrageClick(View view) {

    }

    /**
     * 点击评论
     */
    protected void onSingCommentClick(View view) {

    }

    /**
     * 评论是否展开
     */
    @Override
    public boolean isCommentOpen() {
        return commentOpen;
    }

    /** Lyrics give way while the comment panel is open. */
    @Override
    public boolean canShowLrc() {
        return !commentOpen;
    }

    /** The short-video mode is the one without the lyrics. */
    @Override
    public boolean isLrcHidden() {
        return isInShortVideoMode();
    }

    /** The detail page is the one that plays the play queue. */
    @Override
    public boolean isDetailPage() {
        return isPlayListMode();
    }

    protected abstract void onMusicChanged();

    protected void onAfterPlayNext() {

    }

    protected void onPreClickTracked() {

    }

    /**
     * 创建短视频的各种监听设置
     */
    protected abstract ShortVideoPageListener createConfig();

    @Override
    protected MvpPresenter[] createPresenters() {
        // No presenters are attached to this fragment.
        return new MvpPresenter[0];
    }

    /**
     * 是否支持垂直滑动
     */
    protected boolean isVerticalScrollAllowed() {
        return allowVerticalScroll;
    }

    protected boolean isPlayListMode() {
        // Defaults to true. A subclass that returns false makes onCreate skip the play queue and
        // read only the arguments, and gets the load-more listener instead.
        return true;
    }

    /**
     * 位置+1
     *
     * @param byClick 是否是点击触发
     */
    protected void playNext(boolean byClick) {
        // Moves to the next playable item and wraps to the first playable item once the end is
        // passed. Example with 5 items, position 4 and every item playable: findNextPlayable
        // returns 5, which is >= last, so position becomes findNextPlayable(-1, true) = 0,
        // hadSucceed is false, and the list jumps to 0 without animation.
        layoutManager.setAllowScroll(isVerticalScrollAllowed());
        // Scrolling is enabled just above only when the page allows vertical scrolling.
        position = findNextPlayable(position, true);
        int last = ListUtils.size(adapter.getItems());
        // A smooth, animated move is used only when vertical scrolling is allowed and there was no
        // wrap-around; every other case jumps directly.
        boolean hadSucceed = isVerticalScrollAllowed();
        if (position >= last) {
            position = findNextPlayable(-1, true);
            hadSucceed = false;
        }
        // findNextPlayable returns -1 only when the adapter is null or has no items, so there is
        // nothing to move to.
        if (position < 0) {
            position = findNextPlayable(-1, true);
            return;
        }
        if (!hadSucceed) {
            // The jump path binds the page itself. loadFeedAt is posted so that it runs on a later
            // main-loop pass, after the jump, and it reads the position field as it is at that
            // moment.
            recyclerView.scrollToPosition(position);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    loadFeedAt(ShortVideoDetailFragment.this.position, false);
                }
            });
        } else {
            // On the smooth path, binding is left to the layout manager's onPageSelected callback,
            // which stores the new position and calls loadFeedAt.
            layoutManager.setSnapPosition(position);
            recyclerView.smoothScrollToPosition(position);
        }
        if (byClick) {
            TrackHelper.trackFeedBundleElementClick(getString(R.string.track_element_detail_style_play_next), "", trackInfo, currentFeed);

        }
        onAfterPlayNext();
    }

    /**
     * In short-video mode with the comment panel open, onPageSelected has turned scrolling off, so
     * it is turned back on here to let the page move.
     */
    private void playPrevious() {
        if (isInShortVideoMode()) {
            if (commentOpen) {
                layoutManager.setAllowScroll(true);
            }
        }
        position = findNextPlayable(position, false);
        new StringBuilder().append("=====preClick:").append(position);
        // Stepping back from the first playable item gives -1. Example: from position 0, next is
        // -1, which is out of range, so -1 comes back. Position then resets to the first playable
        // item, onReachStart is called, and no scroll happens.
        if (position < 0) {
            position = findNextPlayable(-1, true);
            onReachStart();
            return;
        }
        int last = ListUtils.size(adapter.getItems());
        // This is reached only when position was already past the end, for example after the list
        // shrank. Position is pulled back to the last playable item without scrolling.
        if (position >= last) {
            position = findNextPlayable(last, false);
            return;
        }
        boolean scroll = isVerticalScrollAllowed();
        if (!scroll) {
            recyclerView.scrollToPosition(position);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    loadFeedAt(ShortVideoDetailFragment.this.position, false);
                }
            });
        } else {
            layoutManager.setSnapPosition(position);
            recyclerView.smoothScrollToPosition(position);
        }
        TrackHelper.trackFeedBundleElementClick(getString(R.string.track_element_detail_style_play_pre), "", trackInfo, currentFeed);
        onPreClickTracked();
    }

    protected abstract void onReachStart();

    private void openSimilarMusic(View view) {
        if (currentFeed == null) {
            return;
        }
        // The view's context is used only for the tracking label; the route itself is opened with
        // the fragment's context.
        Context ctx = view.getContext();
        if (ctx != null) {
            MusicRelateRoute.open(getContext(), currentFeed.getFeedModel());
            TrackHelper.trackFeedBundleElementClick(ctx.getString(R.string.play_more_like_this_title), "", trackInfo, currentFeed);
        }
    }

    private void showSpeedDialog(View view) {
        SpeedDialog dialog = new SpeedDialog();
        dialog.setFeed(currentFeed);
        dialog.setTrackInfo(trackInfo);
        // When the user picks a speed, the dialog calls refreshSpeedText so the label shows the
        // new value.
        dialog.setOnSpeedChangedListener(this::refreshSpeedText);
        dialog.show(view.getContext());
        TrackHelper.trackFeedBundleElementClick(view.getContext().getString(R.string.track_element_change_speed_times), "", trackInfo, currentFeed);
    }

    private void bindBackButton(View backBtn) {
        if (!hadReturn) {
            backBtn.setVisibility(View.GONE);
        } else {
            backBtn.setOnClickListener(this);
        }
    }

    /**
     * 打开歌单
     */
    public void openSongList() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        openHistory(context);
        TrackHelper.trackFeedBundleElementClick(getString(R.string.track_element_detail_style_play_song_list), "", trackInfo, currentFeed);
    }

    private void openHistory(Context context) {
        PlayControlListFragment.newInstance(true).show(context);
    }


    /**
     * 收藏
     */
    private void bindCollectButton() {
        // Runs on every loadFeedAt, so the button follows the current item. A restricted-source
        // item always gets the plain collect button. Otherwise, if AudioEffectManager is active,
        // it takes over the actionShare view; if not, the plain collect button is used. onClick
        // applies the same split, so a click only collects when this code made the button a
        // collect button.
        ImageTextView shareBtn = rootLayout.findViewById(R.id.actionShare);
        if (currentFeed != null && currentFeed.getFeedModel().isRestrictedSource()) {
            shareBtn.setSizedDrawable(1, R.drawable.icon_action_collect, ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(4));
            shareBtn.setText(R.string.new_detail_function_collect);
            shareBtn.setOnClickListener(this);
        } else {
            AudioEffectManager audioEffect = AudioEffectManager.INSTANCE;
            if (audioEffect.isActive()) {
                audioEffect.attach(this, rootLayout, R.id.actionShare);
            } else {
                shareBtn.setSizedDrawable(1, R.drawable.icon_action_collect, ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(4));
                shareBtn.setText(R.string.new_detail_function_collect);
                shareBtn.setOnClickListener(this);
            }
        }
    }

    /**
     * 播放器状态回调
     */
    @Override
    protected void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String code, Bundle ext) {
        // The helpers get the event first; the switch then updates only the play icon.
        // Playing-type events (prepared, resumed, loop, and their video forms) show the pause icon
        // and set STATE_PLAYING. PAUSE, ERROR and VIDEO_ERROR show the play icon and set
        // STATE_PAUSED. Any other event leaves the icon as it is.
        super.onPlayerStatusChanged(kyPlayerStatus, code, ext);
        playerHelper.onPlayerStatusChanged(kyPlayerStatus, code, ext);
        statusHelper.onPlayerStatusChanged(kyPlayerStatus, code, ext);
        //播放状态
        switch (kyPlayerStatus) {
            case PREPARED:
            case RESUMED:
            case LOOP:
            case VIDEO_PREPARED:
            case VIDEO_LOOP:
            case VIDEO_RESUMED:
                showPauseIcon();
                break;
            case PAUSE:
            case ERROR:
            case VIDEO_ERROR:
                onPageChangedStart();
                break;
        }
    }

    public void togglePlay() {
        // Taps are ignored until the icon holds a state: the player's event, or the playing song's
        // state read when its page is bound (loadFeedAt).
        if (playState == STATE_NONE) {
            return;
        }

        // The branch is picked from the player's state before the toggle: a playing player gets
        // the pause hook and tracking, a stopped one gets the resume hook. The icon is not changed
        // here; it waits for the player event that the toggle triggers.
        if (PlayerFacade.getInstance().isPlaying()) {
            onPauseAction();
            TrackHelper.trackFeedBundleElementClick(getString(R.string.track_element_detail_style_play), getString(R.string.track_remarks_detail_style_pause), trackInfo, currentFeed);
        } else {
            onResumeAction();
            TrackHelper.trackFeedBundleElementClick(getString(R.string.track_element_detail_style_play), getString(R.string.track_remarks_detail_style_play), trackInfo, currentFeed);
        }

        PlayerFacade.getInstance().toggle();
    }

    public void onResumeAction() {

    }

    public void onPauseAction() {

    }

    /**
     * 切到暂停状态，显示播放按钮
     */
    protected void onPageChangedStart() {
        // Despite its name, this marks the page as paused: it stores STATE_PAUSED and shows the
        // play image, so the next tap on playClick resumes playback.
        playState = STATE_PAUSED;
        GlideImageHelper.loadResource(playIcon, R.drawable.icon_control_play);
        playIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新播放按钮
     */
    protected void showPauseIcon() {
        // Stores STATE_PLAYING and shows the pause image, so the next tap on playClick pauses
        // playback.
        playState = STATE_PLAYING;
        GlideImageHelper.loadResource(playIcon, R.drawable.icon_control_pause);
        playIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 获取当前位置
     */
    protected int getCurrentPosition() {
        // While two pages are partly on screen, the last scroll distance decides between them.
        // Example: first 3, last 4, offset 120 returns 4; an offset of 0 or -50 returns 3. When
        // only one page is visible, first equals last and that page is returned.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        int offset = layoutManager.getLastScrollDistance();
        if (first != last) {
            if (offset > 0) {
                return last;
            }
        }
        return first;
    }

    /**
     * 查找下一个可以播放（音乐）
     * 过滤掉 视频卡（直播卡），短视频卡
     *
     * @param forwardUp up
     */
    protected int findNextPlayable(int position, boolean forwardUp) {

        // Moves one step in the chosen direction and skips, by recursion, items that are
        // unplayable, live_card, video_draw, or draw/task. Example with items [A, live_card, B]:
        // from 0 going up, next is 1, which is skipped, so the search continues from 1 and returns
        // 2. An index outside the list is returned as it is: -1 when stepping back past the start,
        // or the list size when stepping past the end. Callers treat those as the boundaries.
        // Every item's source is cast to FeedItemWrapper.
        if ((adapter != null) && !ListUtils.isEmpty(adapter.getItems())) {
            int next;
            if (forwardUp) {
                next = position + 1;
            } else {
                next = position - 1;
            }
            List<SourceSlot> items = adapter.getItems();
            int last = ListUtils.size(items);
            if ((next < last) && (next >= 0)) {
                SourceSlot nextSlot = items.get(next);
                FeedItemWrapper feed = (FeedItemWrapper) nextSlot.getSource();
                MusicItem model = feed.getFeedModel();
                if (model.isUnplayable() || StringUtils.isEqual(model.getItemType(), "live_card") || StringUtils.isEqual(model.getItemType(), "video_draw") || model.isDrawOrTask()) {
                    return findNextPlayable(next, forwardUp);
                } else {
                    return next;
                }
            }
            return next;
        }
        return -1;
    }

    /**
     * 读取传递的参数
     */
    protected void readArguments() {
        // Missing keys fall back to false, null and 0. In play-list mode onCreate later replaces
        // channel and position with the queue's values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            hadTab = bundle.getBoolean(KEY_HAD_TAB);
            hadReturn = bundle.getBoolean(KEY_HAD_RETURN);
            allowVerticalScroll = bundle.getBoolean(KEY_ALLOW_VERTICAL_SCROLL);
            channel = bundle.getString(KEY_CHANNEL);
            position = bundle.getInt(KEY_POSITION);
        }
    }

    /**
     * 初始化 View
     */
    public void initViews(View view) {
        userRecommendView = view.findViewById(R.id.actionUserRecommend);
        expandView = view.findViewById(R.id.cevAction6);

        recyclerView = view.findViewById(R.id.shortVideoRecycler);

        // The speed label starts hidden. Its text is set at once and refreshed by SpeedDialog's
        // callback.
        speedView = view.findViewById(R.id.tv_speed);
        speedView.setOnClickListener(this);
        speedView.setVisibility(View.GONE);
        speedView.setBackground(new ShapeBuilder.Builder(0).solidColor(Color.parseColor("#4c878787")).corner(ScreenUtils.dpToPx(11)).build());
        refreshSpeedText();

        // layoutManager was built in onCreate by initLayoutManager, so it already exists here. The
        // adapter is set only when the RecyclerView has none.
        recyclerView.setLayoutManager(layoutManager);
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }

        View backBtn = view.findViewById(R.id.back);
        ImageView moreBtn = view.findViewById(R.id.more);
        TextView infringementView = view.findViewById(R.id.infringement);
        infringementView.setBackground(new ShapeBuilder.Builder(1).solidColor(Color.parseColor("#4c878787")).build());
        infringementView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View view) {
                if (currentFeed != null) {
                    // Video items are reported with type 5 and all other items with type 4,
                    // together with the item's code, through the /dialog/report route.
                    int reportType = StringUtils.isEqual(currentFeed.getFeedModel().getItemType(), "video") ? 5 : 4;
                    RouteBuilder builder = new RouteBuilder(view.getContext(), "/dialog/report");
                    builder.withInt("reportType", reportType);
                    builder.withString("reportCode", currentFeed.getFeedModel().getCode());
                    UrlRouter.route(builder);
                    String title = ResourceUtilsKt.getStringRes(R.string.track_element_infringement);
                    TrackHelper.trackFeedBundleElementClick(title, "", trackInfo, currentFeed);
                }
            }
        });
        ViewGroup.LayoutParams layoutParams = moreBtn.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams cLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
            // Only a ConstraintLayout parent is adjusted: the more button is moved down by the
            // status bar height plus 6 dp so it sits below the status bar.
            cLayoutParams.topMargin = ScreenUtils.getSystemStatusBarHeight() + ScreenUtils.dpToPx(6);
        }

        View recordParenView = view.findViewById(R.id.videoRecordParent);
        similarView = view.findViewById(R.id.detailSimilar);
        similarView.setBackground(new ShapeBuilder.Builder(0).solidColor(Color.parseColor("#4D878787")).corners(ScreenUtils.dpToPx(8), 0, 0, ScreenUtils.dpToPx(8)).build());
        barrageView = view.findViewById(R.id.shortVideoBarrage);
        setupActionViews(recordParenView, view);
        bindBackButton(backBtn);
        moreBtn.setOnClickListener(this);
        //相似音乐
        similarView.setOnClickListener(this);
        //弹幕
        barrageView.setOnClickListener(this);
        //上一首
        View preBtn = view.findViewById(R.id.preClick);
        // Previous and next are throttled with an interval of 1000, so quick repeated taps do not
        // start overlapping page moves. These listeners replace any click listener the buttons
        // had, so these taps go straight to playPrevious and playNext(true).
        preBtn.setOnClickListener(new ThrottledClickListener(1000) {
            @Override
            protected void onIntervalClick(View v) {
                playPrevious();
            }
        });
        //播放，暂停
        playIcon = view.findViewById(R.id.playClick);
        playIcon.setOnClickListener(this);
        //下一首
        View nextBtn = view.findViewById(R.id.nextClick);
        nextBtn.setOnClickListener(new ThrottledClickListener(1000) {
            @Override
            protected void onIntervalClick(View v) {
                playNext(true);
            }
        });
        //歌单
        View listBtn = view.findViewById(R.id.songList);
        listBtn.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                openSongList();
            }
        });
    }

    /**
     * 创建布局管理
     */
    public void initLayoutManager() {
        // Runs at the end of onCreate, before any view exists. Its callbacks call loadFeedAt,
        // which uses helpers created in onViewCreated.
        layoutManager = new DetailLayoutWithControlManager(getContext(), adapter, RecyclerView.VERTICAL);
        layoutManager.setAllowScroll(isVerticalScrollAllowed());
        layoutManager.setListener(new ShortVideoPageSelectListener() {
            @Override
            public void onLayoutCompleted() {
                // The first full layout binds the starting position, but only when there are
                // items. onLayoutReady then lets subclasses act on the laid-out pages.
                int last = ListUtils.size(adapter.getItems());
                if (last > 0) {
                    loadFeedAt(position, true);
                    onLayoutReady();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom, int remaining) {
                new StringBuilder().append("=====onPageSelected lastSelectedPosition:").append(ShortVideoDetailFragment.this.position).append(" position:").append(position).append(" ").append(isBottom).append(" ").append(remaining);
                // Opening the comment panel in short-video mode locks paging. playPrevious unlocks
                // it when it moves back, and onCommentPanelToggle restores it when the panel
                // closes.
                if (isInShortVideoMode()) {
                    if (commentOpen) {
                        layoutManager.setAllowScroll(false);
                    }
                }
                String scrollTitle;
                // The tracking label follows the direction of travel: a higher index than the
                // current one counts as scrolling up, and an equal or lower index as scrolling
                // down. Only a real change to a valid index is tracked.
                if (position > ShortVideoDetailFragment.this.position) {
                    scrollTitle = AppContext2.get().getString(R.string.track_scroll_up_element_title);
                } else {
                    scrollTitle = AppContext2.get().getString(R.string.track_scroll_down_element_title);
                }
                List<SourceSlot> items = adapter.getItems();
                if ((position != ShortVideoDetailFragment.this.position) && ListUtils.isValidIndex(items, position)) {
                    FeedItemWrapper feed = (FeedItemWrapper) items.get(position).getSource();
                    MusicItem model = feed.getFeedModel();
                    TrackHelper.trackFeedBundleElementClick(scrollTitle, "", trackInfo, feed);
                }
                // The old index is kept before it is overwritten so that onPageChanged fires only
                // on a real change. loadFeedAt still runs when the same page is selected again,
                // which re-binds it.
                int lastSelectedPosition = ShortVideoDetailFragment.this.position;
                ShortVideoDetailFragment.this.position = position;
                loadFeedAt(position, false);
                if ((position != lastSelectedPosition) && ListUtils.isValidIndex(items, position)) {
                    onPageChanged();
                }
            }
        });
    }

    /**
     * 页面切换
     */
    protected void onPageChanged() {

    }

    /**
     * 加载指定位置的数据
     */
    protected void loadFeedAt(int position, boolean needForce) {
        // Invalid indices, including -1 and the list size from findNextPlayable, are ignored and
        // leave currentFeed unchanged.
        if (!ListUtils.isValidIndex(adapter.getItems(), position)) {
            return;
        }
        SourceSlot item = adapter.getItems().get(position);
        FeedItemWrapper feed = (FeedItemWrapper) item.getSource();
        // currentFeed is assigned before the helpers and bindCollectButton run, because
        // bindCollectButton reads it.
        currentFeed = feed;
        actionHelper.bindFeed(feed.getFeedModel());
        playerHelper.bind(currentFeed);
        infoHelper.bindFeed(currentFeed);
        bindCollectButton();
        // The page of the song the player holds takes its play state at once: the player tells a
        // listener that registers later nothing until its next event.
        if (feed.getFeedModel().isSameSong(PlayerFacade.getInstance().getCurrentFeed())) {
            // For any other song, playState and the icon keep whatever they showed before.
            if (PlayerFacade.getInstance().isPlaying()) {
                showPauseIcon();
            } else {
                onPageChangedStart();
            }
        }
    }


    protected void closePage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root layout is handed to styleHolder, which onCreate has already built, so page
        // holders can reach the fragment's views. onTopBarReady gives subclasses the same root
        // before it is returned.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.short_video_with_control_fragment, container, false);
        setEmptyImage(R.drawable.empty_background);
        if (styleHolder != null) {
            styleHolder.setFragmentView(rootLayout);
        }
        onTopBarReady(rootLayout);
        return rootLayout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The state view is set to GONE and the background to black, and trackInfo is created
        // before anything that is given it.
        super.onCreate(savedInstanceState);
        setState(View.GONE);
        setBackgroundColor(Color.BLACK);
        trackInfo = new TrackInfo();
        SynchronizedArrayList<SourceSlot> historyList = null;
        // Play-list mode has hard preconditions: arguments, a current play queue and a non-empty
        // queue channel, otherwise it throws. The queue's channel and play index replace the
        // argument values, so only hadTab, hadReturn and allowVerticalScroll come from the
        // arguments.
        if (isPlayListMode()) {
            Objects.requireNonNull(getArguments(), "miss args");
            readArguments();
            currentPlaylist = PlayListController.getInstance().getCurrentPlayList();
            Objects.requireNonNull(currentPlaylist, "miss currentHistoryList");
            channel = currentPlaylist.getChannel();
            if (StringUtils.isEmpty(channel)) {
                throw new NullPointerException("miss channel");
            }
            title = getString(R.string.track_video_detail_page_title);
            position = currentPlaylist.getPlayIndex();
            historyList = currentPlaylist.getPlayList();
            // An empty queue shows a toast and finishes the host activity. onCreate still runs to
            // the end, so the adapter and layout manager are built anyway.
            if (ListUtils.isEmpty(historyList)) {
                ToastUtils.show(getContext(), R.string.empty_play_list);
                if (getContext() != null) {
                    ((Activity) getContext()).finish();
                }
            }
        } else {
            readArguments();
            title = getString(R.string.track_short_video_title);
            // Outside play-list mode the title and the channel both use the short-video title
            // string.
            channel = getString(R.string.track_short_video_title);
        }
        trackInfo.setPageTitle(title);
        trackInfo.setChannel(channel);
        styleHolder = new DetailHolderFactory(trackInfo, this);
        adapter = new ShortVideoAdapter(getContext(), styleHolder);
        adapter.setExtraListener(createConfig());
        // historyList is null outside play-list mode, so that adapter starts empty.
        if (historyList != null) {
            adapter.setItems(historyList);
        }
        // Only the non-play-list mode pages through more data: this fragment receives load-more
        // and retry calls, and onRetry forwards to onLoadMore.
        if (!isPlayListMode()) {
            adapter.setLoadMoreListener(this);
            adapter.setLoadMoreCallback(this);
        }
        initLayoutManager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the playerHelper.register() made in onViewCreated.
        playerHelper.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helpers are created before initViews and before any page can be bound by the layout
        // callbacks.
        actionHelper = new FeedActionBinder(view, this);
        playerHelper = new PlayerHelper(view, trackInfo);
        statusHelper = new KeepScreenOnHelper(getActivity());

        playerHelper.register();
        infoHelper = new VideoRecordHelper(view, trackInfo);
        // These LiveMirror observers are tied to this fragment as their lifecycle owner.
        LiveMirror.getInstance().observe(this, "onFollowSingPublish", PublishEvent.class, event -> onSingPublishEvent(event));
        LiveMirror.getInstance().observe(this, "short_video_update", String.class, code -> onShortVideoUpdated(code));
        initViews(view);
        // Posted to the main handler so the counts are refreshed after the current pass.
        // onPageReady checks isViewReady because the view may be gone by then.
        MainHandler.mainHandler.post(() -> onPageReady());
        // A sticky observer, so a recommend result posted before this point is still delivered.
        LiveMirror.getInstance().observeSticky(this, "feed_recommend_success_v2", String.class, feedCode -> onFeedRecommendSuccess(feedCode));
    }

    //一些触发事件
    private void onSingPublishEvent(PublishEvent event) {
        // Every field of the publish event is passed on to the record helper, with the final flag
        // set to true.
        this.infoHelper.onRecordFinished(event.getDuration(), event.getAudioPath(), event.isClipped(), event.getStartTime(), event.getEndTime(), event.getOriginalPath(), true);
    }

    private void onShortVideoUpdated(String updateCode) {
        // The code carried by the event is not used. The adapter takes the queue's list again,
        // with the true flag, only when the queue exists, is not empty, and its refresh id equals
        // VideoStreamHelper's list key.
        MusicQueue queue = PlayListController.getInstance().getCurrentPlayList();
        if (queue != null && ListUtils.isNotEmpty(queue.getPlayList()) && VideoStreamHelper.INSTANCE.getListKey().equals(queue.getRefreshId())) {
            adapter.setItems(queue.getPlayList(), true);
        }
    }

    private void onPageReady() {
        if (!isViewReady()) {
            return;
        }
        actionHelper.refreshCounts();
    }

    private void onFeedRecommendSuccess(String feedCode) {
        // Only a result for the item on screen is applied. The item is marked as recommended so
        // that onCommentPanelToggle keeps the button hidden later.
        if (currentFeed != null && currentFeed.getFeedModel().getCode() != null && currentFeed.getFeedModel().getCode().equals(feedCode)) {
            currentFeed.getFeedModel().setUserRecommendMusic(true);
            userRecommendView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBulletShown(String code, DanmuModelPool.BulletHolder holder) {
        // A bullet is drawn only on the current page, only when that page's item code equals the
        // bullet's code, and only when its holder is bound as a ShortVideoView. Any failed check
        // drops the bullet. The two branches use different A/B switches. The non-play-list branch
        // also skips slots whose position value is 20 and checks the source type before casting.
        if (isPlayListMode()) {
            if (AbSwitchManager.getInstance().isDetailBarrageOff()) {
                return;
            }
            int position = getCurrentPosition();
            if (!ListUtils.isValidIndex(adapter.getItems(), position)) {
                return;
            }
            SourceSlot slot = adapter.getItems().get(position);
            if (!(slot.getSource() instanceof FeedItemWrapper)) {
                return;
            }
            String originCode = ((FeedItemWrapper) slot.getSource()).getFeedModel().getCode();
            if (!StringUtils.isEqual(originCode, code)) {
                return;
            }
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(position);
            if (!(vh instanceof ShortVideoView)) {
                return;
            }
            ((ShortVideoView) vh).showBulletComment(code, holder);
        } else {
            if (AbSwitchManager.getInstance().isVideoBarrageOff()) {
                return;
            }
            int position = getCurrentPosition();
            List<SourceSlot> items = adapter.getItems();
            if (!ListUtils.isValidIndex(items, position)) {
                return;
            }
            SourceSlot slot = items.get(position);
            MultiValue source = slot.getSource();
            if (slot.getPosition() == 20 || !(source instanceof FeedItemWrapper)) {
                return;
            }
            String originCode = ((FeedItemWrapper) source).getFeedModel().getCode();
            if (!StringUtils.isEqual(originCode, code)) {
                return;
            }
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(position);
            if (!(vh instanceof ShortVideoView)) {
                return;
            }
            ((ShortVideoView) vh).showBulletComment(code, holder);
        }
    }

    /**
     * 关注 or 取消关注
     */
    @Override
    public void onFollowChanged(boolean follow, MediaUser user) {

        if (adapter == null) {
            return;
        }
        // Every recyclable holder is updated, not only the visible one, so pages already bound
        // show the new follow state when scrolled to.
        Set<BaseViewHolder> viewHolders = adapter.getRecyclableHolders();
        for (BaseViewHolder vh : viewHolders) {
            if (vh instanceof ShortVideoView) {
                ((ShortVideoView) vh).showAdItem(follow, user);
            }
        }
    }

    @Override
    public void onLikeChanged(boolean like, MusicItem item) {
        if (adapter == null) {
            return;
        }
        // Like state is applied only when the changed item's code matches the current feed,
        // because actionHelper shows only that feed's buttons.
        if (currentFeed != null && item != null && StringUtils.isEqual(currentFeed.getFeedModel().getCode(), item.getCode())) {
            actionHelper.updateLikeState(like, item);
        }
    }

    @Override
    public void onCommendChanged(boolean like, MusicItem item) {
        if (adapter == null) {
            return;
        }
        if (currentFeed != null && item != null && StringUtils.isEqual(currentFeed.getFeedModel().getCode(), item.getCode())) {
            actionHelper.updateRecommendState(like);
        }
    }

    @Override
    public void onCommentPanelToggle(boolean open) {
        commentOpen = open;
        // Scrolling is touched only when the page allows vertical scrolling. Then it is locked
        // while comments are open in short-video mode and unlocked otherwise.
        if (isVerticalScrollAllowed()) {
            layoutManager.setAllowScroll(!(isInShortVideoMode() && commentOpen));
        }
        int visiblity = (open) ? View.GONE : View.VISIBLE;
        similarView.setVisibility(visiblity);
        // When AppFlavor is enabled and a feed is bound, the flag named visible is true when the
        // recommend button must be hidden: while comments are open or once the item is already
        // recommended. The expand view simply follows the panel.
        if ((currentFeed != null) && AppFlavor.isEnabled()) {
            boolean visible = open || currentFeed.getFeedModel().isUserRecommendMusic();
            visiblity = (visible) ? View.GONE : View.VISIBLE;
            userRecommendView.setVisibility(visiblity);
            expandView.setVisibility((open) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onMnReward(String code, String musicNum) {
        if (adapter == null) {
            return;
        }
        // The reward is passed on whatever the current item; actionHelper receives the code and
        // the count.
        actionHelper.updateMusicalNote(code, musicNum);
    }

    private void adjustBottomMargin(View v) {
        // Only pages with a tab move the view. The tab height is an integer in dp converted to
        // pixels and added to the existing bottom margin; for example, 50 at density 3 adds 150
        // px. The view must have ConstraintLayout params.
        if (hadTab) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) v.getLayoutParams();
            int marginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.tab_height_int), getResources().getDisplayMetrics());
            params.bottomMargin += marginBottom;
            v.setLayoutParams(params);
        }
    }

    private void refreshSpeedText() {
        float speed = PlaybackSpeed.INSTANCE.getSpeed();
        // Exactly 1.0 shows the plain button label. Any other speed is formatted with "#.#" and
        // followed by the speed suffix: 1.5 gives "1.5" and 2.0 gives "2".
        if (speed == 1.0F) {
            speedView.setText(R.string.chang_speed_times_button);
        } else {
            DecimalFormat df = new DecimalFormat("#.#");
            String text = df.format(speed) + AppContext2.get().getString(R.string.chang_speed_times);
            speedView.setText(text);
        }
    }

    private void setupActionViews(View view, View rootView) {
        // The barrage button image follows the mode: one image in short-video mode, the closed one
        // in lyric mode.
        barrageView.setImageResource(isInShortVideoMode() ? R.drawable.icon_lrc_with_control : R.drawable.icon_lrc_with_control_closed);
        ImageTextView shareBtn = rootView.findViewById(R.id.actionShare);
        view.setVisibility(View.VISIBLE);
        adjustBottomMargin(view);
        // Initial look of the share button; bindCollectButton resets it with a sized drawable, or
        // hands it to AudioEffectManager, on every bind.
        shareBtn.setDrawable(1, R.drawable.icon_action_collect);
        shareBtn.setText(R.string.new_detail_function_collect);
    }

    /**
     * 收藏
     */
    private void onShareClick(View view) {
        if (currentFeed == null) {
            return;
        }
        // Local items and draft-box items cannot be collected; each case shows its own toast.
        if (currentFeed.getFeedModel().isLocal()) {
            ToastUtils.show(getContext(), R.string.local_music_operation);
            return;
        } else if (currentFeed.getFeedModel().isDraftBox()) {
            ToastUtils.show(getContext(), R.string.local_publish_music_operation);
            return;
        }
        new CollectAction().collect(view, currentFeed, trackInfo);
    }

    /**
     * 热评
     */
    protected void onCommentClick(View view) {
        if (currentFeed == null) {
            return;
        }
        if (currentFeed.getFeedModel().isLocal()) {
            ToastUtils.show(getContext(), R.string.local_music_operation);
            return;
        } else if (currentFeed.getFeedModel().isDraftBox()) {
            ToastUtils.show(getContext(), R.string.local_publish_music_operation);
            return;
        }
        // Comments open with argument 0 here. onForwardClick opens them with 1 and does not apply
        // the local or draft checks.
        new CommentAction().showComment(view, currentFeed, 0, trackInfo);
    }

    /**
     * 评论
     */
    protected void onForwardClick(View view) {
        if (currentFeed == null) {
            return;
        }
        new CommentAction().showComment(view, currentFeed, 1, trackInfo);
    }

    @Override
    public void onUserRecommendClick(@NonNull2 View view) {
        if (currentFeed == null) {
            return;
        }
        new FollowAction().onFollowClick(view, currentFeed.getFeedModel(), trackInfo);
    }

    private void onDislikeClick(View view) {
        if ((currentFeed != null) && !StringUtils.isEmpty(channel)) {
            TrackHelper.trackFeedBundleElementClick(view.getContext().getString(R.string.track_element_change_speed_times), "", trackInfo, currentFeed);
            // Nothing is done without a feed and a non-empty channel. The pair (channel, feed) is
            // posted on "hate_action" for any LiveMirror observer.
            LiveMirror.getInstance().post("hate_action", new Pair<>(channel, currentFeed));
        }
    }

    /**
     * 甩个铃声
     */
    protected void onRingClick(View view) {
        if (currentFeed == null) {
            return;
        }
        new PhoneRingAction().onRingClick(view, currentFeed, trackInfo);
    }

    /**
     * 缓存
     */
    protected void onCacheClick(View view) {
        if (currentFeed == null) {
            return;
        }
        // There are three paths. Video items go straight to the download dialog with its last flag
        // set to true. Audio items with a video URL get the download menu. Other items record a
        // remark, track the dialog, and open the download dialog with that flag false. The click
        // is tracked on every path.
        if (StringUtils.isEqual(currentFeed.getFeedModel().getItemType(), "video")) {
            new DownloadAction().downloadWithDialog(view.getContext(), currentFeed, trackInfo, false, true);
        } else if (currentFeed.getFeedModel().hasVideoUrl()) {
            new DownloadMenuAction().showMenu(view.getContext(), currentFeed, trackInfo);
        } else {
            DownloadAdHelper.setRemark(getString(R.string.track_download_remark_detail));
            TrackHelper.trackDownloadDialog(getString(R.string.track_download_dialog_bg), getString(R.string.track_download_dialog_title), getString(R.string.track_download_remark_detail));
            new DownloadAction().downloadWithDialog(view.getContext(), currentFeed, trackInfo, false, false);
        }
        TrackHelper.trackFeedBundleElementClick(getString(R.string.track_element_download_audio_click), "", trackInfo, currentFeed);
    }

    /**
     * 打赏（本地音乐、草稿不可用）
     */
    protected void onGiveNoteClick(View view) {
        // Local and draft-box items are refused with their own toasts; anything else goes to the
        // note dialog.
        if (currentFeed != null && currentFeed.getFeedModel().isLocal()) {
            ToastUtils.show(getContext(), R.string.local_music_operation);
            return;
        }
        if (currentFeed != null && currentFeed.getFeedModel().isDraftBox()) {
            ToastUtils.show(getContext(), R.string.local_publish_music_operation);
            return;
        }
        new NoteDialogLauncher().openNoteDialogFromView(view, currentFeed, trackInfo);
    }

    /**
     * 打赏
     */
    protected void onMusicRewardClick(View view) {
        if (currentFeed == null) {
            return;
        }
        new NoteDialogLauncher().openNoteDialogFromView(view, currentFeed, trackInfo);
    }

    /**
     * 更多
     */
    protected void onMoreClick(View view) {

    }

    @Override
    public void onAvatarClick(@NonNull2 View view) {
        Context ctx = view.getContext();
        // Both the tracking call and the profile page use the current feed's user ID.
        if ((ctx != null) && (currentFeed != null)) {
            TrackHelper.trackFeedBundleElementClick(ctx.getString(R.string.track_click_other_avatar), currentFeed.getFeedModel().getUserID(), trackInfo, currentFeed);
            ProfileDetailActivity.startActivity(ctx, currentFeed.getFeedModel().getUserID());
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Subclasses change behaviour through the protected hooks called
        // here rather than through this switch.
        switch (view.getId()) {
            case R.id.shortVideoBarrage:
                onBarrageClick(view);
                break;
            case R.id.more:
                onMoreClick(view);
                break;
            case R.id.detailSimilar:
                openSimilarMusic(view);
                break;
            case R.id.playClick:
                togglePlay();
                break;
            case R.id.preClick:
                playPrevious();
                break;
            case R.id.nextClick:
                playNext(true);
                break;
            case R.id.actionUserRecommend:
                UserCommendHelperKt.showUserCommendDialog(view, currentFeed, trackInfo);
                break;
            case R.id.actionComment:
                onCommentClick(view);
                break;
            case R.id.actionShare:
                // This mirrors bindCollectButton. A non-restricted item with an active audio
                // effect does nothing here, because AudioEffectManager owns that button. Every
                // other case runs onShareClick.
                if ((currentFeed == null) || !currentFeed.getFeedModel().isRestrictedSource()) {
                    boolean needAuth = AudioEffectManager.INSTANCE.isActive();
                    if (!needAuth) {
                        onShareClick(view);
                    }
                } else {
                    onShareClick(view);
                }
                break;
            case R.id.actionDislike:
                onDislikeClick(view);
                break;
            case R.id.actionSingComment:
                onSingCommentClick(view);
                break;
            case R.id.actionRing:
                onRingClick(view);
                break;
            case R.id.actionCache:
                onCacheClick(view);
                break;
            case R.id.actionMNReward:
                onMusicRewardClick(view);
                break;
            //返回键
            case R.id.back:
                closePage();
                break;
            case R.id.tv_speed:
                showSpeedDialog(view);
                break;
            default:
                break;
        }
    }


    @Override
    public void onRetry() {
        // A retry asks for the same page again through onLoadMore, which does nothing unless a
        // subclass overrides it.
        onLoadMore();
    }
}
