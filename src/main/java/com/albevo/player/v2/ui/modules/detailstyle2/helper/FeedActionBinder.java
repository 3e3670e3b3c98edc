/*
 * Binds one MusicItem to a detail feed's action bar. The constructor looks up the share, comment,
 * like, recommend, cache, ring and dislike views once and wires them to one click listener. Each
 * bindFeed then decides which buttons are visible and how they are anchored in the
 * ConstraintLayout. Visibility comes from the item's local flag, its foot-button list, its
 * restricted-source flag and its two ring URLs. The expand/like combination picks one of four
 * layouts. The bound item stays in currentFeed, and refreshCounts and updateMusicalNote return
 * early until bindFeed has set it.
 */
package com.albevo.player.v2.ui.modules.detailstyle2.helper;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.widget.click.ClickExpandView;
import com.albevo.player.v2.widget.textview.ImageTextView;

import app.songsheet.rule.AppFlavor;

import util.StringUtils;

public class FeedActionBinder {

    private ImageTextView shareView;
    private ImageTextView commentView;
    private ImageTextView likeView;
    private ImageTextView dislikeView;
    private ImageTextView ringView;
    private ImageTextView cacheView;
    private LottieAnimationView commentAnimView;
    private ImageTextView recommendView;
    private ClickExpandView expandView1;
    private ClickExpandView expandView2;
    private ClickExpandView expandView6;
    /**
     * Set by bindFeed and null before that. refreshCounts reads it later, and updateMusicalNote
     * changes it in place.
     */
    private MusicItem currentFeed;

    /**
     * Each action id gets the same listener, so the listener must tell buttons apart by view id.
     * actionSingComment is wired but kept in no field. Every view except lvComment and the
     * cevAction views is dereferenced here, so the layout must contain those ids.
     */
    public FeedActionBinder(View view, View.OnClickListener clickListener) {
        shareView = view.findViewById(R.id.actionShare);
        shareView.setOnClickListener(clickListener);

        commentAnimView = view.findViewById(R.id.lvComment);
        commentView = view.findViewById(R.id.actionComment);
        commentView.setOnClickListener(clickListener);

        likeView = view.findViewById(R.id.actionLike);
        likeView.setOnClickListener(clickListener);

        recommendView = view.findViewById(R.id.actionUserRecommend);
        recommendView.setOnClickListener(clickListener);

        cacheView = view.findViewById(R.id.actionCache);
        cacheView.setOnClickListener(clickListener);

        ringView = view.findViewById(R.id.actionRing);
        ringView.setOnClickListener(clickListener);

        dislikeView = view.findViewById(R.id.actionDislike);
        dislikeView.setOnClickListener(clickListener);

        view.findViewById(R.id.actionSingComment).setOnClickListener(clickListener);

        expandView1 = view.findViewById(R.id.cevAction1);
        expandView2 = view.findViewById(R.id.cevAction2);
        expandView6 = view.findViewById(R.id.cevAction6);
    }

    /**
     * Centres the view over shortVideoBarrage, the slot that each layout case fills with its
     * leading button.
     */
    private void alignToBarrage(View target) {
        alignToTarget(target, R.id.shortVideoBarrage);
    }

    /**
     * Pinning start and end to the same id centres the view over that target. The start-to-end and
     * end-to-start links that chainBetween sets are cleared so the two kinds of constraint never
     * coexist on one view.
     */
    private void alignToTarget(View target, int endTarget) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) target.getLayoutParams();
        lp.startToStart = endTarget;
        lp.endToEnd = endTarget;
        lp.startToEnd = ConstraintLayout.LayoutParams.UNSET;
        lp.endToStart = ConstraintLayout.LayoutParams.UNSET;
    }

    /**
     * Reverse of alignToTarget: it clears the same-side anchors and places the view between the
     * end of startOfEnd and the start of endOfStart. For example, commentView goes between barrier
     * and actionShare.
     */
    private void chainBetween(View target, int startOfEnd, int endOfStart) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) target.getLayoutParams();
        lp.startToStart = ConstraintLayout.LayoutParams.UNSET;
        lp.endToEnd = ConstraintLayout.LayoutParams.UNSET;
        lp.startToEnd = startOfEnd;
        lp.endToStart = endOfStart;
    }

    private void updateCommentAnim(MusicItem feedModel) {

        // commentAnimView is the only looked-up view that the constructor does not dereference, so
        // a layout without lvComment leaves it null.
        if (commentAnimView == null) {
            return;
        }
        if (feedModel.isHotComment()) {
            commentAnimView.setVisibility(View.VISIBLE);
            commentAnimView.playAnimation();
        } else {
            // INVISIBLE rather than GONE keeps the animation's space, so the neighbouring buttons
            // do not move.
            commentAnimView.setVisibility(View.INVISIBLE);
            commentAnimView.cancelAnimation();
        }
    }

    /**
     * Changes only likeView's icon and count text from the arguments; currentFeed is left as it
     * is.
     */
    public void updateLikeState(boolean isLike, MusicItem feedModel) {

        int image;
        if (isLike) {
            image = R.drawable.icon_action_liked_control;
        } else {
            image = R.drawable.icon_action_like_control;
        }
        likeView.setDrawable(1, image);
        likeView.setText(String.valueOf(feedModel.getLikeCount()));

    }

    public void bindFeed(MusicItem feedModel) {
        currentFeed = feedModel;
        // Local items always allow download. Otherwise a "download" foot button allows it, or
        // failing that a non-restricted source. Example: non-local, no "download" entry, not
        // restricted gives true.
        boolean showDownload = feedModel.isLocal();
        if (!feedModel.isLocal()) {
            showDownload = feedModel.getFootButtons().contains("download");
            if (!showDownload) {
                if (!feedModel.isRestrictedSource()) {
                    showDownload = true;
                }
            }
        }

        // Local items always show like; others only when the foot-button list contains "like".
        boolean showLike = feedModel.isLocal();
        if (!feedModel.isLocal()) {
            showLike = feedModel.getFootButtons().contains("like");
        }

        // The line below forces ring off whenever download is shown, so the expand control offers
        // at most one of the two.
        boolean showRing = feedModel.isLocal() || StringUtils.isNotEmpty(feedModel.getKuyinyueVideoUrl()) || StringUtils.isNotEmpty(feedModel.getKuyinyueUrl()) || !feedModel.isRestrictedSource();

        // 铃声
        showRing = !showDownload && showRing;
        // 展开按钮是否展示
        boolean showExpand = showDownload || showRing;
        // 推荐
        recommendView.setVisibility((AppFlavor.isEnabled() && !feedModel.isUserRecommendMusic()) ? View.VISIBLE : View.GONE);
        // Uses the same AppFlavor gate as the recommend button above.
        expandView6.setVisibility(AppFlavor.isEnabled() ? View.VISIBLE : View.GONE);
        // 展开
        this.expandView1.setVisibility((showExpand || feedModel.isRestrictedSource()) ? View.VISIBLE : View.GONE);
        // Follows showLike exactly as likeView does.
        expandView2.setVisibility(showLike ? View.VISIBLE : View.GONE);
        // 喜欢
        likeView.setVisibility(showLike ? View.VISIBLE : View.GONE);

        // A restricted source swaps ring and cache for dislike. Otherwise a video ring URL wins
        // over a plain ring URL. With neither, cache follows showDownload and is labelled by
        // whether the item has a video URL.
        if (feedModel.isRestrictedSource()) {
            ringView.setVisibility(View.GONE);
            cacheView.setVisibility(View.GONE);
            dislikeView.setVisibility(View.VISIBLE);
        } else {
            if (StringUtils.isNotEmpty(feedModel.getKuyinyueVideoUrl())) {
                ringView.setDrawable(1, R.drawable.icon_mv_video_color_ring);
                ringView.setText(R.string.mv_video_action_color_ring);
                ringView.setVisibility(View.VISIBLE);
                cacheView.setVisibility(View.GONE);
                dislikeView.setVisibility(View.GONE);
            } else if (StringUtils.isNotEmpty(feedModel.getKuyinyueUrl())) {
                ringView.setDrawable(1, R.drawable.icon_mv_color_ring);
                ringView.setText(R.string.mv_cover_action_color_ring);
                ringView.setVisibility(View.VISIBLE);
                cacheView.setVisibility(View.GONE);
                dislikeView.setVisibility(View.GONE);
            } else {
                dislikeView.setVisibility(View.GONE);
                ringView.setVisibility(View.GONE);
                cacheView.setVisibility(showDownload ? View.VISIBLE : View.GONE);
                if (feedModel.hasVideoUrl()) {
                    cacheView.setText(R.string.save_video);
                } else {
                    cacheView.setText(R.string.feed_item_cache_music);
                }
            }
        }

        // 设置内容
        int likeImageRes;
        if (feedModel.isLiked()) {
            likeImageRes = R.drawable.icon_action_liked_control;
        } else {
            likeImageRes = R.drawable.icon_action_like_control;
        }
        likeView.setDrawable(1, likeImageRes);
        // An empty like or comment count is shown as "0".
        likeView.setText(StringUtils.isEmpty(feedModel.getLikeCount()) ? "0" : String.valueOf(feedModel.getLikeCount()));
        commentView.setText(!StringUtils.isEmpty(feedModel.getCommentCount()) ? String.valueOf(feedModel.getCommentCount()) : "0");
        // This also calls refreshCounts, which reads currentFeed again. That is why currentFeed
        // must be assigned before this point.
        updateRecommendState(feedModel.isUserRecommendMusic());
        updateCommentAnim(feedModel);

        // 1、全有展示  2、没有展开按钮，有喜欢展示  3、有展开按钮，无喜欢展示 4、无展开按钮，无喜欢展示
        if (showExpand && showLike) {
            // Both expand and like shown: cache and ring share the barrage slot, and like, comment
            // and share are centred over the prev, play and next click areas.
            alignToBarrage(cacheView);
            alignToBarrage(ringView);
            alignToTarget(likeView, R.id.preClick);
            alignToTarget(commentView, R.id.playClick);
            alignToTarget(shareView, R.id.nextClick);
        } else if (!showExpand && showLike) {
            // Like shown without expand: a restricted item puts dislike in the barrage slot.
            // Otherwise like takes it, and comment and share chain between barrier and
            // actionSingComment.
            if (feedModel.isRestrictedSource()) {
                alignToBarrage(dislikeView);
                alignToTarget(likeView, R.id.preClick);
                alignToTarget(commentView, R.id.playClick);
                alignToTarget(shareView, R.id.nextClick);
            } else {
                alignToBarrage(likeView);
                chainBetween(commentView, R.id.barrier, R.id.actionShare);
                chainBetween(shareView, R.id.actionComment, R.id.actionSingComment);
            }
        } else if (showExpand && !showLike) {
            // Expand shown without like: cache and ring take the barrage slot, and comment and
            // share chain.
            alignToBarrage(cacheView);
            alignToBarrage(ringView);
            chainBetween(commentView, R.id.barrier, R.id.actionShare);
            chainBetween(shareView, R.id.actionComment, R.id.actionSingComment);
        } else {
            // Neither shown: restricted items lead with dislike, otherwise comment moves into the
            // barrage slot and share centres over the play area.
            if (feedModel.isRestrictedSource()) {
                alignToBarrage(dislikeView);
                chainBetween(commentView, R.id.barrier, R.id.actionShare);
                chainBetween(shareView, R.id.actionComment, R.id.actionSingComment);
            } else {
                alignToBarrage(commentView);
                alignToTarget(shareView, R.id.playClick);
            }
        }
    }

    /**
     * Re-derives the cache label and both counts from currentFeed, so it reflects any change made
     * to that model since binding.
     */
    public void refreshCounts() {
        if (currentFeed == null) {
            return;
        }

        if (currentFeed.hasVideoUrl()) {
            cacheView.setText(R.string.save_video);
        } else {
            cacheView.setText(R.string.feed_item_cache_music);
        }

        likeView.setText(StringUtils.isEmpty(currentFeed.getLikeCount()) ? "0" : String.valueOf(currentFeed.getLikeCount()));
        commentView.setText(!StringUtils.isEmpty(currentFeed.getCommentCount()) ? String.valueOf(currentFeed.getCommentCount()) : "0");
    }

    /**
     * Only stores the note string on currentFeed when the codes match; no view is updated here.
     */
    public void updateMusicalNote(@Nullable String musicCode, @Nullable String musicalNoteNumStr) {
        if (currentFeed == null) {
            return;
        }
        if (StringUtils.isEqual(musicCode, currentFeed.getCode())) {
            currentFeed.setMusicalNoteNumStr(musicalNoteNumStr);
        }
    }

    /**
     * Sets the recommend label, then refreshCounts. Before any bindFeed the label still changes,
     * but the counts are skipped.
     */
    public void updateRecommendState(boolean isUserRecommendMusic) {
        int recommendRes = R.string.track_element_user_un_commend;
        if (isUserRecommendMusic) {
            recommendRes = R.string.track_element_user_commended;
        }
        recommendView.setText(recommendRes);
        refreshCounts();
    }
}
