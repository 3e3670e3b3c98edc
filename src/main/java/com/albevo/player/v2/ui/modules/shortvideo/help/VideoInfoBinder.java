/*
 * Fills the info area of a short-video detail page from a MusicItem: avatar, optional medal, user
 * name, title, description line and a follow button. The constructor looks up the views once. It
 * wraps clicks on the avatar, medal and follow views in ThrottledClickListener and hands each one
 * to the same caller listener, so the caller tells them apart by the view it receives. bind stores
 * the item and redraws every field. onFollowChanged later reuses that stored item to refresh only
 * the follow button when a follow event for the same uid arrives.
 */
package com.albevo.player.v2.ui.modules.shortvideo.help;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import util.StringUtils;

/**
 * 抖音视频详情页面的 视频信息区域操作处理
 */
public class VideoInfoBinder {

    private Context context;
    private ImageView avatarView;
    private ImageView medalView;
    private TextView userNameView;
    private TextView followButton;
    private TextView titleView;
    private TextView subTitleView;
    /**
     * Item from the last bind call; null until then, which is why onFollowChanged returns early
     * before any bind.
     */
    private MusicItem feedModel;

    /**
     * rootView must contain the avatar, medal and follow views, because click listeners are
     * attached to them right away.
     */
    public VideoInfoBinder(View rootView, View.OnClickListener clickListener) {
        this.context = rootView.getContext();
        this.avatarView = rootView.findViewById(R.id.videoAvatar);
        this.avatarView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                clickListener.onClick(v);
            }
        });
        this.medalView = rootView.findViewById(R.id.videoMedal);
        this.medalView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                clickListener.onClick(v);
            }
        });
        this.userNameView = rootView.findViewById(R.id.videoUserName);
        this.followButton = rootView.findViewById(R.id.videoFollow);
        this.followButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                clickListener.onClick(v);
            }
        });
        this.titleView = rootView.findViewById(R.id.videoTitle);
        this.subTitleView = rootView.findViewById(R.id.videoSubTitle);
    }


    /**
     * Checks run in order. An empty uid hides the button. When the login type is 1 and the uid
     * equals the account's own id, the button is also hidden. Otherwise it is shown, with the
     * follow state read from MediaPool rather than from the item.
     */
    private void updateFollowButton(MusicItem feedModel) {
        boolean followed;
        String uid = feedModel.getUserID();
        if (StringUtils.isEmpty(uid)) {
            followButton.setVisibility(View.GONE);
            return;
        }
        if (AccountManager.getInstance2().getLoginType() == 1) {
            if (StringUtils.isEqual(AccountManager.getInstance2().getUserId(), uid)) {
                followButton.setVisibility(View.GONE);
                return;
            }
        }
        followed = MediaPool.getInstance().isUserFollowed(uid);
        followButton.setVisibility(View.VISIBLE);
        // Followed shows btn_followed on the followed background in main_pink. Not followed shows
        // btn_follow on the edit background in white.
        followButton.setText(context.getString(followed ? R.string.btn_followed : R.string.btn_follow));
        followButton.setBackground(followed ? ContextCompat.getDrawable(context, R.drawable.bg_video_detail_followed_btn) : ContextCompat.getDrawable(context, R.drawable.bg_edit_btn));
        followButton.setTextColor(followed ? ContextCompat.getColor(context, R.color.main_pink) : ContextCompat.getColor(context, R.color.white));
    }

    public void bind(MusicItem feedModel) {
        this.feedModel = feedModel;
        GlideImageHelper.loadAvatarWithColor(avatarView, feedModel.getUserAvatar());
        String title = feedModel.getTitle();
        // Each text field sets its visibility in both branches, so a repeated bind on the same
        // views leaves nothing from the previous item.
        if (StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            // Newlines become spaces, so "a\nb" is shown as "a b".
            titleView.setText(title.replace("\n", " "));
        }
        String tags = feedModel.getDescription();
        if (StringUtils.isEmpty(tags)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(tags.replace("\n", " "));
        }
        userNameView.setText(feedModel.getUserName());
        String medalIcon = feedModel.getMedalIcon();
        // The medal is loaded with the avatar loader and shown only when an icon string is
        // present; otherwise it is hidden.
        if (StringUtils.isNotEmpty(medalIcon)) {
            GlideImageHelper.loadAvatar(medalView, medalIcon);
            medalView.setVisibility(View.VISIBLE);
        } else {
            medalView.setVisibility(View.GONE);
        }
        updateFollowButton(feedModel);
    }

    /**
     * Ignores events that arrive before any bind. Also ignores events whose uid differs from the
     * bound item's user id. On a match it updates the item's followed flag and redraws the follow
     * button.
     */
    public void onFollowChanged(boolean followed, MediaUser mediaUser) {
        if (feedModel == null) {
            return;
        }
        if (StringUtils.isEqual(mediaUser.getUid(), feedModel.getUserID())) {
            feedModel.setFollowed(followed);
            updateFollowButton(feedModel);
        }
    }


}
