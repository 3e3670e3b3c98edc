/*
 * Runs the new video detail screen over the current MusicQueue held by PlayListController.
 * initAdapters takes the queue's channel, play list and play index and picks the feed to show, and
 * initData builds the recommend, comment and sing tabs for currentFeed, then binds and plays it.
 * Keyed LiveMirror observers registered in onCreate react to taps from the tabs and the play
 * control list, either by opening a reply sheet or by reassigning currentFeed and currentIndex
 * before bindAndPlay. Comments are sent through CommentPresenter, and the CommentListFragmentApi
 * callbacks that report results update the comment count stored in currentFeed and refresh the tab
 * title.
 */
package com.albevo.player.v2.ui.modules.newdetail;

import util.ListUtils;
import util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.comment2.CommentItem;
import app.comment2.CommentList;
import app.comment2.ReplyComment;
import app.event.EventNames;
import app.feed.presenter.VideoPresenter;
import app.model.SourceSlot;
import app.model.sing.CommentAuthor;
import app.player.exceptions.ApiException;

import com.google.android.material.appbar.AppBarLayout;
import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.persistent.sp.AppStateSpPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.comment2.CommentFragment;
import com.albevo.player.v2.ui.comment2.CommentReplyFragment;
import com.albevo.player.v2.ui.comment2.presenter.CommentViewDefaults;
import com.albevo.player.v2.ui.comment2.presenter.CommentListFragmentApi;
import com.albevo.player.v2.ui.comment2.presenter.CommentPresenter;
import com.albevo.player.v2.ui.modules.detailstyle2.TipDialog;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.NoteDialogLauncher;
import com.albevo.player.v2.ui.modules.newdetail.comment.NewDetailCommentFragment;
import com.albevo.player.v2.ui.modules.newdetail.recommend.RecommendFragment;
import com.albevo.player.v2.ui.modules.newdetail.widget.DetailFunctionView;
import com.albevo.player.v2.ui.modules.newdetail.widget.DetailPlayControlView;
import com.albevo.player.v2.ui.note.MnContributionRankActivity;
import com.albevo.player.v2.utils.LoginHelper;
import com.albevo.player.v2.utils.SynchronizedArrayList;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.v2.widget.bullet.VoiceBullet;
import com.albevo.player.v2.widget.feed.FavoriteLottieDialog;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import media.player.PlayerEvent;
import barrage.BarragePresenter;
import router.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reached through the /newVideoDetail route or createIntent, it is itself the listener for comment
 * list results, reply sends, the play control view and the function view.
 */
@Route(locations = "/newVideoDetail")
public class VideoNewDetailActivity extends VideoNewDetailBaseActivity implements CommentListFragmentApi, CommentReplyFragment.OnSendListener, DetailPlayControlView.PlayControlListener, DetailFunctionView.FunctionViewListener {
    public static final String TAG = "VideoNewDetailActivity";

    /**
     * Tabs in pager order are 0 recommend, 1 comments and 2 sing, and onCommentUpdated and the
     * observers pick tabs by these indexes.
     */
    private List<Fragment> fragments;

    /**
     * Holds the last AppBarLayout offset, which is 0 when expanded and negative as the bar
     * collapses; showCollectTip uses its absolute value.
     */
    private int verticalOffset = 0;
    private String action;


    CommentReplyFragment replyFragment;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tapping reply on a comment opens a new reply sheet in mode 1, aimed at that comment, and
        // a null slot is ignored.
        LiveMirror.getInstance()
                .observe(this, "clickCommentReply", SourceSlot.class, new Observer<SourceSlot>() {
                    @Override
                    public void onChanged(SourceSlot multiModel) {
                        if (multiModel != null) {
                            replyFragment = CommentReplyFragment.newInstance();
                            replyFragment.setTarget(1, multiModel);
                            replyFragment.setSendListener(VideoNewDetailActivity.this);
                            replyFragment.show(VideoNewDetailActivity.this);
                        }
                    }
                });
        // The comment header's reply opens a mode 2 sheet with no target comment, and the Boolean
        // value itself is not read.
        LiveMirror.getInstance()
                .observe(this, "clickNewDetailCommentHeadReply", Boolean.class, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        replyFragment = CommentReplyFragment.newInstance();
                        replyFragment.setTarget(2, null);
                        replyFragment.setSendListener(VideoNewDetailActivity.this);
                        replyFragment.show(VideoNewDetailActivity.this);
                    }
                });
        // After a successful sing comment the pager moves to the sing tab (index 2) unless it is
        // already there, and the comment tab title is refreshed.
        LiveMirror.getInstance().observe(this, "singNewDetailCommentSuccess", VoiceBullet.class, new Observer<VoiceBullet>() {
            @Override
            public void onChanged(VoiceBullet voiceBullet) {
                if (viewPager.getCurrentItem() != 2) {
                    viewPager.setCurrentItem(2);
                }
                refreshCommentTitle();
            }
        });
        LiveMirror.getInstance().observe(this, "commentEvents", EventNames.CodeRemark.class, this::onCommentEvent);
        // The Integer is how many comments were removed, and onCommentDeleted subtracts it from
        // the shown count.
        LiveMirror.getInstance().observe(this, "commentDelete", Integer.class, this::onCommentDeleted);
        LiveMirror.getInstance()
                // 点击推荐进入详情
                .observe(this, "clickRecommendItem", Integer.class, this::onRecommendItemClicked);
        // A valid tapped index is looked up in the current queue's play list. Tapping the item at
        // currentIndex only resumes it when paused and rebinds with bindFeed(…, false) instead of
        // replaying it. Any other index becomes the queue's play index and is bound and played. A
        // null queue or an invalid index does nothing.
        LiveMirror.getInstance().observe(this, "click_play_control_list_item", Integer.class, new Observer<Integer>() {
            @Override
            public void onChanged(Integer clickIndex) {
                MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
                if (musicQueue == null) {
                    return;
                }
                SynchronizedArrayList<SourceSlot> playList = musicQueue.getPlayList();
                if (ListUtils.isIndexValid(playList, clickIndex)) {
                    //当前要播放的歌曲
                    currentFeed = (FeedItemWrapper) playList.get(clickIndex).getSource();
                    if (currentIndex == clickIndex) {
                        if (currentFeed.getFeedModel().getStatus() == PlayerEvent.PAUSE) {
                            //要播放的歌曲和当前播放的歌曲相同,之前是暂停状态
                            PlayerFacade.getInstance().toggle();
                            bindFeed(currentFeed, false);
                        }
                        return;
                    }
                    currentIndex = clickIndex;
                    musicQueue.setPlayIndex(clickIndex);
                    bindAndPlay(currentFeed);
                }
            }
        });
        // The Pair carries (queue index, song index) for a song in another play list, and
        // switchPlayingItem moves playback there.
        LiveMirror.getInstance().observe(this, "click_play_control_other_list", Pair.class, this::switchPlayingItem);
        // Clearing the whole list turns off the player's notification control and closes the
        // screen.
        LiveMirror.getInstance().observe(this, "click_play_control_del_all", Boolean.class, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                PlayerFacade.getInstance().setNotifyControl(false);
                finish();
            }
        });
        // After one item is deleted, the queue's current model is compared by reference with
        // currentFeed, and the screen rebinds and plays only if the playing item changed; the
        // deleted index itself is not read.
        LiveMirror.getInstance().observe(this, "click_play_control_del_one", Integer.class, new Observer<Integer>() {
            @Override
            public void onChanged(Integer index) {
                MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
                if (musicQueue == null) {
                    return;
                }
                SourceSlot currentModel = musicQueue.getCurrentModel();
                if (currentModel.getSource() != currentFeed) {
                    currentFeed = (FeedItemWrapper) currentModel.getSource();
                    currentIndex = musicQueue.getPlayIndex();
                    bindAndPlay(currentFeed);
                }
            }
        });
    }

    @Override
    protected void initAdapters() {
        // Made first, so that a page closing here for want of data still has it in onCreate and
        // onDestroy.
        trackInfo = new TrackInfo();
        // Null when the extra is absent, and initData calls handleAction only for a non-empty
        // value.
        action = getIntent().getStringExtra("action");
        Logger.debug("ABC", "Action" + "-->" + action);

        // With no current queue there is nothing to show, so the screen toasts and finishes; the
        // same happens below when the queue has no channel.
        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        if (musicQueue == null) {
            ToastUtils.showToast(this, R.string.miss_data);
            finish();
            return;
        }
        // A negative play index, such as the -1 that switchPlayingItem sets on the queue it
        // leaves, falls back to the first item.
        int index = musicQueue.getPlayIndex();
        if (index < 0) {
            index = 0;
        }

        feedSource = musicQueue.getChannel();
        if (StringUtils.isEmpty(feedSource)) {
            ToastUtils.showToast(this, R.string.miss_channel);
            finish();
            return;
        }
        feedList = musicQueue.getPlayList();

        // currentFeed stays null when the index is out of range, for example with an empty play
        // list; only a slot holding something other than a FeedItemWrapper closes the screen.
        currentFeed = null;
        if (ListUtils.isIndexValid(feedList, index)) {
            SourceSlot slot = feedList.get(index);
            if (slot.getSource() instanceof FeedItemWrapper) {
                currentFeed = (FeedItemWrapper) slot.getSource();
                currentIndex = index;
            } else {
                ToastUtils.showToast(this, R.string.miss_data);
                finish();
                return;
            }
        }

        trackInfo.setChannel(feedSource);
        trackInfo.setPageTitle(trackPageTitle);

        playListener = new VideoPlayListener();
    }


    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        RecommendFragment recommendFragment = RecommendFragment.newInstance(currentFeed);
        fragments.add(recommendFragment);
        NewDetailCommentFragment commentFragment = NewDetailCommentFragment.newInstance(1, currentFeed);
        fragments.add(commentFragment);
        // The same fragment type serves tabs 1 and 2, and the first argument tells them apart.
        NewDetailCommentFragment singFragment = NewDetailCommentFragment.newInstance(2, currentFeed);
        fragments.add(singFragment);

        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.new_detail_recommend_title));
        // The comment tab shows the feed's comment count, or "0" when there is no feed or the feed
        // is local or in the draft box.
        tabTitles.add(getString(R.string.new_detail_comment_title, currentFeed != null && !currentFeed.getFeedModel().isLocal() && !currentFeed.getFeedModel().isDraftBox() ? currentFeed.getFeedModel().getCommentCount() : "0"));
        tabTitles.add(getString(R.string.new_detail_sing_title));


        // Titles and fragments are added in the same order, so the adapter pairs them by position.
        DetailPagerAdapter adapter = new DetailPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);

        tabLayout.setUpWithViewPager(viewPager);

        bindAndPlay(currentFeed);

        // 处理action参数
        if (StringUtils.isNotEmpty(action)) {
            handleAction(action);
        }

        // Records the starting tab after handleAction, which may already have moved it to 0, 1 or
        // 2.
        lastTabPosition = viewPager.getCurrentItem();
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);

        // 显示收藏tip
        functionView.postDelayed(this::showCollectTip, 10 * 1000);
    }

    /**
     * Runs 10 seconds after initData. It returns early when loaded is set, when getFragmentCount()
     * is above zero, when the stored tip flag is off, or when there is no collect view.
     */
    private void showCollectTip() {
        if (loaded || getFragmentCount() > 0) {
            return;
        }
        AppStateSpPersistent appStateSpPersistent = PersistentManager.getInstance().get(AppStateSpPersistent.class);
        if (!appStateSpPersistent.isVideoDetailTips()) {
            return;
        }
        View collectView = functionView.findViewById(R.id.vCollect);
        if (collectView == null) {
            return;
        }
        int top = collectView.getTop();
        int height = functionView.getHeight();
        int scrollRange = appBarLayout.getTotalScrollRange();
        // The tip shows only if the part of the app bar's scroll range still left is taller than
        // the distance from the collect view's top to the bottom of functionView. Example: a range
        // of 600 with offset -200 leaves 400, and a height of 500 with top 200 gives 300, so 400 >
        // 300 and the tip shows.
        int factScrollRange = scrollRange - Math.abs(verticalOffset);
        int tempHeight = height - top;
        if (factScrollRange > tempHeight) {
            // The flag is cleared before showing, so later calls stop at the flag check. The
            // dialog, anchored at the collect view's screen position, dismisses itself after 8
            // seconds, with state loss allowed.
            appStateSpPersistent.setVideoDetailTips(false);
            int[] anchor = new int[2];
            collectView.getLocationOnScreen(anchor);
            TipDialog dialog = TipDialog.create(true, anchor);
            dialog.show(this);
            collectView.postDelayed(dialog::dismissAllowingStateLoss, 8 * 1000);
        }
    }


    // 评论删除
    private void onCommentDeleted(Integer commentCount) {
        // Lowers the stored count by the number deleted, floored at zero; a non-numeric stored
        // count such as "1w" is kept as it is.
        FeedItemWrapper currentFeedModel = currentFeed;
        currentFeedModel.getFeedModel().setCommentCount(calculateCount(false, commentCount, currentFeedModel.getFeedModel().getCommentCount()));
        refreshCommentTitle();
    }

    /**
     * Looks up a recommended item by position in the current queue's play list and switches the
     * tracked channel to the recommend channel before binding and playing it.
     */
    private void onRecommendItemClicked(Integer position) {
        feedSource = getString(R.string.track_channel_new_detail_recommend);
        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        feedList = musicQueue.getPlayList();
        currentFeed = null;
        if (ListUtils.isIndexValid(feedList, position)) {
            SourceSlot slot = feedList.get(position);
            if (slot.getSource() instanceof FeedItemWrapper) {
                currentFeed = (FeedItemWrapper) slot.getSource();
                currentIndex = position;
            } else {
                ToastUtils.showToast(this, R.string.miss_data);
                finish();
                return;
            }
        }
        trackInfo.setChannel(feedSource);
        trackInfo.setPageTitle(trackPageTitle);
        bindAndPlay(currentFeed);
    }

    /**
     * This and the other comment list callbacks below hand their work to CommentViewDefaults, with
     * this activity as the first argument.
     */
    @Override
    public void onFolderLoaded(SourceSlot targetComment, CommentList commentResult) {
        CommentViewDefaults.onFolderLoaded(VideoNewDetailActivity.this, targetComment, commentResult);
    }

    private void onCommentEvent(EventNames.CodeRemark codeRemark) {
        trackComment(codeRemark.code, codeRemark.remark);
    }

    // 处理页面action
    private void handleAction(String action) {
        // comment and lrc both collapse the app bar and open the comment tab, while sing opens tab
        // 2 and related opens tab 0, also collapsed. The two reward actions open a dialog or the
        // rank screen without changing tabs, and any other action does nothing.
        if (StringUtils.isEqual("comment", action) || StringUtils.isEqual("lrc", action)) {
            appBarLayout.setExpanded(false, true);
            viewPager.setCurrentItem(1);
        } else if (StringUtils.isEqual(action, "mn_reward")) {
            // 打赏
            NoteDialogLauncher noteDialogLauncher = new NoteDialogLauncher();
            noteDialogLauncher.openNoteDialog(this, currentFeed, trackInfo);
        } else if (StringUtils.isEqual(action, "sing")) {
            appBarLayout.setExpanded(false, true);
            viewPager.setCurrentItem(2);
        } else if (StringUtils.isEqual(action, "mn_reward_rank")) {
            // 音符贡献榜
            MnContributionRankActivity.launch(this, currentFeed, trackInfo);
        } else if (StringUtils.isEqual(action, "related")) {
            appBarLayout.setExpanded(false, true);
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Tracks the element named by the string resource code, with the page title, the feed's user
     * id and code, its pv id (empty when there is no extra) and the remark. The official-comment
     * show event is sent once per activity, because the first one sets officialCommentShown and
     * later ones return early.
     */
    void trackComment(int code, String remark) {
        if (officialCommentShown && code == R.string.track_element_comment_show_official) {
            return;
        }
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("page_title", trackInfo.getPageTitle());
        maps.put("music_user_id", currentFeed.getFeedModel().getUserID());
        maps.put("music_code", currentFeed.getFeedModel().getCode());
        maps.put("pv_id", currentFeed.getExtra() == null ? "" : currentFeed.getExtra().getPvId());
        maps.put("remarks", remark);
        TrackHelper.trackElementWithParams(getString(code), maps);

        if (code == R.string.track_element_comment_show_official) {
            officialCommentShown = true;
        }
    }

    private boolean officialCommentShown;

    /**
     * Runs after a comment post succeeds. It tracks the post, raises the feed's comment count by
     * one and passes the new comment to a comment tab. A level 1 reply goes to tab 1, which is
     * switched to first; other levels go to whichever tab is showing.
     */
    @Override
    public void onCommentUpdated(SourceSlot targetModel, SourceSlot sendModel) {
        // A fresh TrackInfo with only the page title is used here, not the trackInfo field that
        // also carries the channel.
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setPageTitle(trackPageTitle);
        TrackHelper.trackFeedBundleElementClick(getString(R.string.track_post_comment_success), getString(R.string.track_element_click_barrage_txt), trackInfo, currentFeed);

        FeedItemWrapper currentFeedModel = currentFeed;
        currentFeedModel.getFeedModel().setCommentCount(calculateCountPlusOne(true, currentFeedModel.getFeedModel().getCommentCount()));

        if (((ReplyComment) sendModel.getSource()).getLevel() == 1) {
            if (viewPager.getCurrentItem() != 1) {
                viewPager.setCurrentItem(1);
            }
            CommentFragment commentFragment = (CommentFragment) fragments.get(1);
            commentFragment.onCommentUpdated(targetModel, sendModel);
        } else {
            CommentFragment commentFragment = (CommentFragment) fragments.get(viewPager.getCurrentItem());
            commentFragment.onCommentUpdated(targetModel, sendModel);
        }
        refreshCommentTitle();
    }

    @Override
    public void onSend(int mode, SourceSlot targetModel, String content) {
        trackComment(R.string.track_element_comment_publish, "");
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToast(this, R.string.comment_not_null);
            return;
        }
        int playPos = (int) PlayerFacade.getInstance().getPosition();
        String pageTitle = StringUtils.isEqual(currentFeed.getFeedModel().getType(), "video") ? "video" : "music";
        // With no target the post is a top-level comment, with empty child and parent ids and
        // level 1; a reply instead copies the child id, level and parent id from the target
        // CommentItem.
        if (targetModel == null) {
            if (StringUtils.isEqual(pageTitle, "music")) {
                getPresenter(CommentPresenter.class).sendMusicComment(
                        null,
                        currentFeed.getFeedModel().getCode(),
                        content,
                        "",
                        playPos,
                        1,
                        "",
                        1
                );
            } else {
                getPresenter(CommentPresenter.class).sendVideoComment(
                        null,
                        currentFeed.getFeedModel().getCode(),
                        content,
                        "",
                        playPos,
                        1,
                        "",
                        1
                );
            }
        } else {
            CommentItem targetModelComment = (CommentItem) targetModel.getSource();
            if (StringUtils.isEqual(pageTitle, "music")) {
                getPresenter(CommentPresenter.class).sendMusicComment(
                        targetModel,
                        currentFeed.getFeedModel().getCode(),
                        content,
                        targetModelComment.getChildId(),
                        playPos,
                        targetModelComment.getLevel(),
                        targetModelComment.getParentId(),
                        1);
            } else {
                getPresenter(CommentPresenter.class).sendVideoComment(
                        targetModel,
                        currentFeed.getFeedModel().getCode(),
                        content,
                        targetModelComment.getChildId(),
                        playPos,
                        targetModelComment.getLevel(),
                        targetModelComment.getParentId(),
                        1);
            }
        }
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
        verticalOffset = offset;
    }

    @Override
    public void onBulletShown(String code, DanmuModelPool.BulletHolder bulletHolder) {
        // Bullet updates are dropped when the barrage is set off (mode 0). They are also dropped
        // when they belong to a song other than the one bound now.
        if (spConfig.getDetailPageBarrageType() == 0) {
            return;
        }
        if (!StringUtils.isEqual(currentFeed.getFeedModel().getCode(), code)) {
            return;
        }
        contentView.onBulletHolderChanged(code, bulletHolder);
    }

    @Override
    protected void bindAndPlay(FeedItemWrapper feedModel) {
        super.bindAndPlay(feedModel);
    }

    /**
     * Returns the new count as text. A non-empty currentCount that fails to parse is returned
     * unchanged, an empty one counts as 0, and the result is floored at 0, with exactly 10000
     * written as "1w". Examples: ("12", subtract 3) gives "9", ("2", subtract 5) gives "0", and
     * ("9999", add 1) gives "1w".
     */
    private String calculateCount(boolean doAdd, int count, String currentCount) {
        int originCount = StringUtils.parseIntOrDefault(currentCount, -1);
        if (StringUtils.isNotEmpty(currentCount)) {
            // -1 also marks a failed parse, so a stored "-1" is returned unchanged.
            if (originCount == -1) {
                return currentCount;
            }
        }
        if (StringUtils.isEmpty(currentCount)) {
            originCount = 0;
        }
        int commentCount = Math.max(0, doAdd ? originCount + count : originCount - count);
        return commentCount == 10000 ? "1w" : String.valueOf(commentCount);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
        startActivity(intent);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, VideoNewDetailActivity.class);
    }

    @Override
    public void onCommentError(Throwable throwable) {
        showError(throwable);
    }

    /**
     * An ApiException shows its own message, and any other error shows the no-connection toast.
     */
    private void showError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ToastUtils.showToast(this, throwable.getMessage());
        } else {
            ToastUtils.showToast(this, R.string.net_no_connect);
        }
    }

    @Override
    public void onMnReward(String musicCode, String mnNumText) {
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new CommentPresenter(this), new BarragePresenter(this), new VideoPresenter(this)};
    }

    @Override
    public void onCommentDeleted(SourceSlot commentItem) {
        CommentViewDefaults.onCommentDeleted(this, commentItem);
    }

    @Override
    public void onFolderLoading(SourceSlot commentItem) {
        CommentViewDefaults.onFolderLoading(this, commentItem);
    }

    @Override
    public void onPraiseUpdated(SourceSlot targetComment) {
        CommentViewDefaults.onPraiseUpdated(this, targetComment);
    }

    @Override
    public void onCommentsLoaded(CommentList result, boolean rising) {
        CommentViewDefaults.onCommentsLoaded(this, result, rising);
    }

    @Override
    public void onBannersLoaded(CommentAuthor code) {
        CommentViewDefaults.onBannersLoaded(this, code);
    }

    @Override
    public void onListError(boolean visible) {
        CommentViewDefaults.onListError(this, visible);
    }

    /**
     * doAdd true adds 1 and false subtracts 1, using the same parsing and flooring as
     * calculateCount.
     */
    private String calculateCountPlusOne(boolean doAdd, String currentCount) {
        return calculateCount(doAdd, 1, currentCount);
    }

    /**
     * Moves playback to a song in another play list. It sets the current queue's play index to -1
     * and the target queue's to songIndex, releases the list tied to the target's refresh id,
     * marks the target for detail play, and then binds and plays the song. Any exception in these
     * steps, including a wrong Pair type, a null queue, an out-of-range index or a failure in
     * bindAndPlay, is rethrown as IllegalStateException.
     */
    private void switchPlayingItem(Pair pair) {
        try {
            //要切换到的播放列表的索引
            Integer newQueueIndex = (Integer) pair.first;
            //歌曲在新的播放列表中的索引
            Integer songIndex = (Integer) pair.second;

            MusicQueue portPlayList = PlayListController.getInstance().getCurrentPlayList();
            MusicQueue newPlayList = PlayListController.getInstance().getPlayListAt(newQueueIndex);
            //将端口列表的playIndex置为-1
            portPlayList.setPlayIndex(-1);
            //将新的播放列表的播放索引更新为传入的索引
            newPlayList.setPlayIndex(songIndex);
            //释放补充列表
            PlayListController.getInstance().releaseList(newPlayList.getRefreshId());

            newPlayList.setDetailPlay(true);
            feedList = newPlayList.getPlayList();

            currentFeed = (FeedItemWrapper) newPlayList.getPlayList().get(songIndex).getSource();
            currentIndex = songIndex;
            bindAndPlay(currentFeed);
        } catch (Exception e) {
            throw new IllegalStateException("pair的类型是<Integer,Integer>");
        }
    }

    @Override
    public void onFollowChanged(boolean followed, MediaUser mediaUser) {
        contentView.onFollowChanged(followed, mediaUser);
    }

    @Override
    public void onLikeChanged(boolean like, MusicItem model) {
        functionView.onLikeChanged(like, model);
        if (like && !LoginHelper.isLogin(this)) {
            new FavoriteLottieDialog(this).show();
        }
    }

    @Override
    public void onDownloadChanged(boolean download, MusicItem model) {
        functionView.onDownloadChanged(download, model);
    }
}
