/*
 * Binds the right-hand action column of a short-video page to one MusicItem. The constructor finds
 * each action view under the parent and wires all of them, share included, to one shared click
 * listener. bind decides which icons show and fills in their counts. updateLike and
 * updateMusicalNote later patch single icons without a full rebind.
 */
package com.albevo.player.v2.ui.modules.shortvideo.help;

import util.StringUtils;

import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.widget.video.ActionIcon;

public class ActionBarHolder {

    private MusicItem feedModel;
    private ActionIcon commentIcon;
    private ActionIcon likeIcon;
    private ActionIcon downIcon;
    private ActionIcon ringIcon;
    private ActionIcon rewardIcon;
    private ActionIcon lrcIcon;
    private ActionIcon mnRewardIcon;
    private LottieAnimationView lottieView;

    /**
     * Every id must exist in the layout, because a null from findViewById makes the following
     * setOnClickListener throw.
     */
    public ActionBarHolder(View viewParent, View.OnClickListener listener) {
        View actionShareView = viewParent.findViewById(R.id.actionShare);
        actionShareView.setOnClickListener(listener);
        commentIcon = viewParent.findViewById(R.id.actionComment);
        commentIcon.setOnClickListener(listener);
        likeIcon = viewParent.findViewById(R.id.actionLike);
        likeIcon.setOnClickListener(listener);
        downIcon = viewParent.findViewById(R.id.actionDown);
        downIcon.setOnClickListener(listener);
        ringIcon = viewParent.findViewById(R.id.actionRing);
        ringIcon.setOnClickListener(listener);
        rewardIcon = viewParent.findViewById(R.id.actionReward);
        rewardIcon.setOnClickListener(listener);
        lrcIcon = viewParent.findViewById(R.id.actionLrc);
        lrcIcon.setOnClickListener(listener);
        mnRewardIcon = viewParent.findViewById(R.id.actionMNReward);
        mnRewardIcon.setOnClickListener(listener);
    }

    /**
     * The count comes from the passed item, not the bound one, so the caller must pass the item
     * after it has been updated.
     */
    public void updateLike(boolean isPraise, MusicItem updateItemModel) {
        likeIcon.setIcon(isPraise ? R.drawable.icon_video_detail_liked : R.drawable.icon_video_detail_like);
        likeIcon.setText(String.valueOf(updateItemModel.getLikeCount()));
    }

    public void bind(MusicItem musicItem) {
        this.feedModel = musicItem;

        // The lyric icon is always hidden here, as is the plain reward icon below; the
        // musical-note reward is always shown in their place.
        lrcIcon.setVisibility(View.GONE);

        // For items whose source is "kuyinyue", the ring icon replaces download. A video ring URL
        // wins over a plain one, and with neither URL the ring is hidden. For other sources the
        // ring never shows, and download shows only when the item has a video URL.
        if (StringUtils.equals(musicItem.getItemSource(), "kuyinyue")) {
            if (StringUtils.isNotEmpty(musicItem.getKuyinyueVideoUrl())) {
                ringIcon.setIcon(R.drawable.icon_mv_video_color_ring);
                ringIcon.setText(R.string.mv_video_action_color_ring);
                ringIcon.setVisibility(View.VISIBLE);
            } else if (StringUtils.isNotEmpty(musicItem.getKuyinyueUrl())) {
                ringIcon.setIcon(R.drawable.icon_mv_color_ring);
                ringIcon.setText(R.string.mv_cover_action_color_ring);
                ringIcon.setVisibility(View.VISIBLE);
            } else {
                ringIcon.setVisibility(View.GONE);
            }
            downIcon.setVisibility(View.GONE);
        } else {
            ringIcon.setVisibility(View.GONE);
            downIcon.setVisibility(musicItem.hasVideoUrl() ? View.VISIBLE : View.GONE);
        }
        rewardIcon.setVisibility(View.GONE);
        mnRewardIcon.setVisibility(View.VISIBLE);
        mnRewardIcon.setText(musicItem.getMusicalNoteNumStr());
        likeIcon.setIcon(musicItem.isLiked() ? R.drawable.icon_video_detail_liked : R.drawable.icon_video_detail_like);
        // An empty like count is shown as "0" rather than blank text.
        likeIcon.setText(StringUtils.isEmpty(musicItem.getLikeCount()) ? "0" : String.valueOf(musicItem.getLikeCount()));
        commentIcon.setText(String.valueOf(musicItem.getCommentCount()));
    }

    public void updateMusicalNote(@Nullable String mnCode, @Nullable String mnCount) {
        // Requires bind to have run first, since feedModel is read here. Updates carrying another
        // item's code are ignored. A match also writes the count back into the model, so a later
        // bind shows it.
        if (StringUtils.equals(mnCode, feedModel.getCode())) {
            feedModel.setMusicalNoteNumStr(mnCount);
            if (mnRewardIcon != null) mnRewardIcon.setText(mnCount);
        }
    }

}
