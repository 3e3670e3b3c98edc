/*
 * Lets a viewer throw like or dislike emojis onto a playing short video and posts each burst as a
 * comment. bindEmojiViews wires the like, dislike and musical-note buttons. show puts a
 * DropEmojiView into the container and hide removes it, and taps drop an emoji only while that
 * view exists. The first tap of a burst records the playback position. When the view reports the
 * burst finished, the emojis are tracked and sent from a worker thread as one comment at that
 * offset. The comment is then added to the shared barrage pool, and the on-screen comment count
 * rises by one.
 */
package com.albevo.player.v2.ui.modules.shortvideo.help;

import util.StringUtils;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.util4.ScreenUtils;
import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.NoteDialogLauncher;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.widget.bullet.BulletFactory;
import com.albevo.player.v2.widget.bullet.BulletItem;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.v2.widget.dropemoji.DropEmojiView;
import com.albevo.player.v2.widget.dropemoji.EmojiUtils;
import com.albevo.player.v2.widget.textview.ActionTextView;
import com.albevo.player.v2.widget.viewgroup.PressZoomFrameLayout;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.domain.DomainFacade;
import app.model.sing.ItemId;
import danmu.DanmuMessage;
import app.player.exceptions.ApiException;

import java.util.ArrayList;
import java.util.List;

public class DropEmojiHelper {

    private final FrameLayout emojiContainer;
    private final View itemView;
    private final View fragmentView;
    private final Context context;
    private final TrackInfo trackBundle;
    /**
     * -1 means no burst is in progress. Otherwise this holds the player position at the burst's
     * first tap.
     */
    private long startTime = -1L;
    private DropEmojiView emojiView;
    private FeedItemWrapper feedModel;
    /**
     * 0 means nothing has been picked yet. The first tap of a burst picks a resource, and later
     * taps reuse it until the burst ends.
     */
    private int likeEmojiRes;
    private int dislikeEmojiRes;

    public DropEmojiHelper(View itemView, TrackInfo trackBundle) {
        // Without a fragment view, the buttons and the emoji landing anchor are looked up in the
        // item view.
        this(null, itemView, trackBundle);
    }

    public DropEmojiHelper(View fragmentView, View itemView, TrackInfo trackBundle) {
        this.trackBundle = trackBundle;
        this.context = itemView.getContext();
        this.fragmentView = fragmentView;
        this.itemView = itemView;
        this.emojiContainer = itemView.findViewById(R.id.emojiContainer);
    }

    private void trackEmojiDrop(int[] emojiIds) {
        int dislikeEmojiCount = 0;
        int likeEmojiCount = 0;
        for (int emojiId : emojiIds) {
            if (EmojiUtils.isLikeEmoji(emojiId)) {
                likeEmojiCount++;
            } else {
                dislikeEmojiCount++;
            }
        }
        // The first id picks the event. A burst that starts with a like emoji reports the like
        // count; otherwise the dislike count is reported. For like, like, dislike, the like event
        // is sent with the value "2".
        if (EmojiUtils.isLikeEmoji(emojiIds[0])) {
            TrackHelper.trackFeedBundleElementClick(context.getString(R.string.track_element_post_like_emoji), String.valueOf(likeEmojiCount), trackBundle, feedModel);
        } else {
            TrackHelper.trackFeedBundleElementClick(context.getString(R.string.track_element_post_dislike_emoji), String.valueOf(dislikeEmojiCount), trackBundle, feedModel);

        }
    }

    public void clearEmojiContainer() {
        if (emojiContainer != null) {
            emojiContainer.removeAllViews();
        }
    }

    public void onLikeEmojiClick(View view) {
        // Local files and draft-box items cannot receive reactions: a toast explains and nothing
        // drops. With no feed bound, these checks are skipped.
        if (feedModel != null && feedModel.getFeedModel().isLocal()) {
            // 本地文件：不能点赞
            ToastUtils.showShort(view.getContext(), R.string.local_music_operation);
            return;
        }

        if (feedModel != null && feedModel.getFeedModel().isDraftBox()) {
            //个人主页草稿箱音乐：不能点赞
            ToastUtils.showShort(view.getContext(), R.string.local_publish_music_operation);
            return;
        }

        if (likeEmojiRes == 0) {
            likeEmojiRes = EmojiUtils.pickEmojiRes(true);
        }
        // Only the first tap of a burst stores the position, so the comment is anchored where the
        // burst began.
        if (startTime == -1) {
            startTime = PlayerFacade.getInstance().getPosition();
        }
        // A tap before show or after hide plays no animation, but it still fixes the emoji and
        // start time for the next burst.
        if (emojiView != null && emojiView.isAvailable()) {
            emojiView.drop(likeEmojiRes);
        }
    }

    private void onEmojiDrop(int[] ids) {
        //埋点实现
        trackEmojiDrop(ids);
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(EmojiUtils.toEmojiText(id));
        }
        // The offset is copied before the fields are reset below, because the posted task runs
        // later.
        int burstOffset = (int) startTime;
        // The send is posted to the main handler. The state reset right after makes the next tap
        // begin a new burst.
        MainHandler.HANDLER.post(() -> sendComment(text.toString(), burstOffset));
        likeEmojiRes = 0;
        dislikeEmojiRes = 0;
        startTime = -1L;
    }

    private void addEmojiView() {
        emojiContainer.removeAllViews();
        emojiView = new DropEmojiView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        emojiContainer.addView(emojiView, params);
        emojiView.requestLayout();
        // The anchor starts at 200 dp. After 100 ms it moves to the top of the user info or share
        // view, once layout has given that view a position.
        emojiView.postDelayed(commentBottomUpdate, 100L);
        emojiView.setCommentBottom(ScreenUtils.dpToPxContext(context, 200.0F));
        emojiView.setCallback(this::onEmojiDrop);
    }

    private void bindEmojiClicks(View fragmentView, View itemView) {
        // A given fragment view is searched instead of the item view. The like button must exist
        // there or setOnZoomListener throws, while dislike and note reward are optional.
        View parentView = fragmentView != null ? fragmentView : itemView;
        PressZoomFrameLayout likeEmojiView = parentView.findViewById(R.id.likeEmoji);
        likeEmojiView.setOnZoomListener(() -> onLikeEmojiZoom(likeEmojiView));

        bindDislikeEmoji(parentView);

        bindMnReward(parentView);
    }

    private void bindDislikeEmoji(View likeEmojiParent) {
        PressZoomFrameLayout likeEmoji = likeEmojiParent.findViewById(R.id.dislikeEmoji);
        if (likeEmoji == null) return;
        likeEmoji.setOnZoomListener(this::onDislikeEmojiZoom);
    }

    private void bindMnReward(View likeEmojiParent) {
        PressZoomFrameLayout mnReward = likeEmojiParent.findViewById(R.id.mnreward);
        if (mnReward == null) return;
        mnReward.setOnZoomListener(() -> onMnRewardClick(mnReward));
    }

    private void onDislikeEmojiZoom() {
        if (feedModel != null && feedModel.getFeedModel().isLocal()) {
            ToastUtils.showShort(context, R.string.local_music_operation);
            return;
        }
        if (feedModel != null && feedModel.getFeedModel().isDraftBox()) {
            ToastUtils.showShort(context, R.string.local_publish_music_operation);
            return;
        }
        if (dislikeEmojiRes == 0) {
            dislikeEmojiRes = EmojiUtils.pickEmojiRes(false);
        }
        if (startTime == -1) {
            startTime = PlayerFacade.getInstance().getPosition();
        }
        if (emojiView != null && emojiView.isAvailable()) {
            emojiView.drop(dislikeEmojiRes);
        }
    }

    private void onLikeEmojiZoom(PressZoomFrameLayout likeEmojiView) {
        onLikeEmojiClick(likeEmojiView);
    }

    private void onMnRewardClick(PressZoomFrameLayout mnReward) {
        if (feedModel != null && feedModel.getFeedModel().isLocal()) {
            // 本地文件
            ToastUtils.showShort(mnReward.getContext(), R.string.local_music_operation);
            return;
        }
        if (feedModel != null && feedModel.getFeedModel().isDraftBox()) {
            // 草稿箱音乐
            ToastUtils.showShort(mnReward.getContext(), R.string.local_publish_music_operation);
            return;
        }
        NoteDialogLauncher manager = new NoteDialogLauncher();
        // feedModel may still be null here, since the guards above only check a bound feed.
        manager.openNoteDialogFromView(mnReward, feedModel, trackBundle);
    }

    private final Runnable commentBottomUpdate = this::updateCommentBottom;

    private void updateCommentBottom() {
        int aboveY;
        View emojiStartView;
        if (fragmentView == null) {
            emojiStartView = itemView;
            // Without a fragment, emojis land above the user info; with one, they land above the
            // share action.
            aboveY = emojiStartView.findViewById(R.id.videoUserInfo).getTop();
        } else {
            emojiStartView = fragmentView;
            aboveY = emojiStartView.findViewById(R.id.actionShare).getTop();
        }
        emojiView.setCommentBottom(aboveY);
    }

    /**
     * offset is the playback position at the burst's first tap.
     */
    private void sendComment(String comment, int offset) {
        // The comment count view is looked up now, on the main thread, before the request runs on
        // the worker pool.
        ActionTextView actionTextView = emojiContainer.getRootView().findViewById(R.id.actionComment);
        WorkPoolAgent.getInstance().submitTask(() -> requestComment(comment, offset))
                .onSuccess(feedItemWrapper -> onCommentResult(actionTextView, feedItemWrapper))
                .onError(DropEmojiHelper::onCommentError)
                .apply();
    }

    private FeedItemWrapper requestComment(String comment, int offset) {
        // Only login type 1 may comment. Any other type returns null, which onCommentResult turns
        // into a login toast.
        if (AccountManager.getInstance2().getLoginType() != 1) return null;
        ItemId itemId = DomainFacade.getInstance().getBusiness()
                .getUgcRepository()
                .createComment(feedModel.getFeedModel().getType(), feedModel.getFeedModel().getCode(), comment, offset);

        // Builds a local copy of the new comment, keyed by the server id and the burst offset, so
        // it joins the barrage pool for this item's code at once.
        DanmuMessage danmuMessage = new DanmuMessage(0);
        danmuMessage.setCode(feedModel.getFeedModel().getCode());
        danmuMessage.setDanmuId(String.valueOf(itemId.getId()));
        danmuMessage.setUserId(AccountManager.getInstance2().getUserId());
        danmuMessage.setAvatar(AccountManager.getInstance2().getAvatar());
        danmuMessage.setNickname(AccountManager.getInstance2().getNickname());
        danmuMessage.setContent(comment);
        danmuMessage.setLocal(true); // 本地评论添加后直接添加到列表中
        danmuMessage.setStartOffsetAudio(offset);
        List<DanmuMessage> list = new ArrayList<>();
        list.add(danmuMessage);
        List<BulletItem> bullets = BulletFactory.createBullets(list);
        // createBullets receives one message, and its first bullet is stored with it.
        DanmuModelPool.INSTANCE.addBullet(feedModel.getFeedModel().getCode(), danmuMessage, bullets.get(0));

        return feedModel;
    }

    private static void onCommentResult(ActionTextView actionTextView, FeedItemWrapper feedItemWrapper) {
        if (feedItemWrapper == null) {
            ToastUtils.showShort(AppContext2.getContext(), R.string.miss_login);
            return;
        }
        // The count is kept as a string: "7" becomes "8", and a value that falls back to the
        // default 0 becomes "1".
        feedItemWrapper.getFeedModel().setCommentCount(String.valueOf(StringUtils.parseIntOrDefault(feedItemWrapper.getFeedModel().getCommentCount(), 0) + 1));
        if (actionTextView != null) {
            actionTextView.setText(String.valueOf(feedItemWrapper.getFeedModel().getCommentCount()));
        }
    }

    private static boolean onCommentError(Throwable throwable) {
        // Only API errors that carry a message are shown to the user; other failures produce no
        // toast.
        if (throwable instanceof ApiException) {
            if (StringUtils.isNotEmpty(throwable.getMessage())) {
                ToastUtils.showShort(AppContext2.getContext(), throwable.getMessage());
            }
        }
        return false;
    }

    public void show() {
        addEmojiView();
    }

    /**
     * Undoes show: the emoji view leaves the container, so drops are skipped until the next show.
     */
    public void hide() {
        // The delayed anchor update of show() is dropped with the emoji view it would move.
        if (emojiView != null) {
            emojiView.removeCallbacks(commentBottomUpdate);
        }
        clearEmojiContainer();
        emojiView = null;
    }

    /**
     * Must be set before a burst is sent, since requestComment reads it to build the comment.
     */
    public void setFeedModel(FeedItemWrapper feedModel) {
        this.feedModel = feedModel;
    }

    public void bindEmojiViews() {
        bindEmojiClicks(fragmentView, itemView);
    }
}
