/*
 * Renders one user row in a fans or following list and lets the viewer follow or unfollow that
 * user. bindData stores the row's UserItem in followModel, fills the profile views, then calls
 * refreshFollowState to style the follow button. onClick reads the same followModel: unfollow
 * waits for confirmation in an AskDialog, while follow applies at once. Both paths update
 * MediaObserverHub, the model and FollowUserManager, restyle the button and record a tracking
 * event. The role and type constructor arguments fix the button's visibility and wording, and
 * setFromMsg switches the page title used for tracking and for the screens opened from badges.
 */
package com.albevo.player.mine.profile.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.dialog.AskDialog;
import com.albevo.player.mine.login.business.model.PagedModel;
import com.albevo.player.mine.profile.helper.FollowUserManager;
import com.albevo.player.mine.profile.ui.activity.MedalCenterActivity;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.note.musician.MusicianGradeActivity;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.toolkits.android.shape.Shape;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import org.jetbrains.annotations.NotNull;
import app.color.ResourceUtilsKt;
import util.StringUtils;

import java.util.HashMap;

public class FansFollowHolder extends SingleViewHolder<PagedModel.UserItem> implements View.OnClickListener {
    private final ImageView avatarView;

    private final TextView nameView;

    private final LinearLayout sexLayout;

    private final ImageView sexView;

    private final TextView ageView;

    private final TextView locationView;

    private final TextView signatureView;

    private final RelativeLayout followLayout;

    private final ImageView followIconView;

    private final TextView followTextView;

    private final TextView medalView;

    private final ImageView levelView;
    private final ImageView avatarPendantView;

    /**
     * Set by bindData, and onClick, follow and unfollow all dereference it, so a row must be bound
     * before its follow button can be clicked.
     */
    private PagedModel.UserItem followModel;

    /**
     * When true, tracking and the medal and level screens get the message-page title instead of
     * the fans/follow title. It stays false until setFromMsg is called.
     */
    private boolean fromMsg;
    private Context context;

    /**
     * Only the value 1 is checked, and it hides the follow button for the life of this holder.
     */
    private int role;
    /**
     * Type 0 selects the fans variants: a one-way follow shows the mutual label and icon, and
     * tracking uses the fans element name. Any other value uses the following variants.
     */
    private int type;

    public FansFollowHolder(@NonNull View itemView, int role, int type) {
        super(itemView);
        context = itemView.getContext();
        this.role = role;
        this.type = type;
        avatarView = itemView.findViewById(R.id.iv_avatar);
        nameView = itemView.findViewById(R.id.tv_user_name);
        sexLayout = itemView.findViewById(R.id.ll_sex_layout);
        sexView = itemView.findViewById(R.id.iv_sex);
        ageView = itemView.findViewById(R.id.tv_age);
        locationView = itemView.findViewById(R.id.tv_location);
        signatureView = itemView.findViewById(R.id.tv_signature);
        followLayout = itemView.findViewById(R.id.rl_follow);
        followIconView = itemView.findViewById(R.id.iv_follow);
        followTextView = itemView.findViewById(R.id.tv_follow);
        medalView = itemView.findViewById(R.id.userMedal);
        levelView = itemView.findViewById(R.id.userLevel);
        avatarPendantView = itemView.findViewById(R.id.ivAvatarPendant);
        followLayout.setOnClickListener(this);

        if (role == 1) {
            followLayout.setVisibility(View.GONE);
        } else {
            followLayout.setVisibility(View.VISIBLE);
        }

        // Medal badge border: a 1dp stroke in #FF713B with 7dp radius on three corners and the
        // fourth corner left square.
        int r = ResourceUtilsKt.dpToPxInt(7.0f);
        Drawable borderDrawable = new Shape.ShapeBuilder(0)
                .setStroke(ResourceUtilsKt.dpToPxInt(1.0f), Color.parseColor("#FF713B"), 0, 0)
                .setCornerRadii(r, r, r, 0)
                .build();
        medalView.setBackground(borderDrawable);
        // Opens the medal center only when the view's tag is a String; bindData sets that tag to
        // the row's uid before any click can arrive.
        medalView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                Object object = v.getTag();
                if (object instanceof String) {
                    int title = fromMsg ? R.string.track_msg_page : R.string.track_fans_follow_title;
                    MedalCenterActivity.startActivity(v.getContext(), ((String) object), ResourceUtilsKt.getStringRes(title));
                }
            }
        });
        // Unlike the medal, this opens the musician grade screen with only the page title and no
        // user id.
        levelView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View view) {
                int title = fromMsg ? R.string.track_msg_page : R.string.track_fans_follow_title;
                MusicianGradeActivity.start(view.getContext(), ResourceUtilsKt.getStringRes(title));
            }
        });
    }

    /**
     * The hub and the model are updated before FollowUserManager is notified, so listeners see the
     * model already marked unfollowed. The button is then styled directly as unfollowed rather
     * than through refreshFollowState.
     */
    private void unfollow() {
        MediaObserverHub.getInstance().updateFollow(false, followModel.getUid());
        followModel.setFollowed(false);
        FollowUserManager.getInstance().notifyFollowChanged(false, followModel);

        showUnfollowedState();
    }

    /**
     * Mirrors unfollow but restyles through refreshFollowState. With type 0, a fresh follow of a
     * non-mutual fan therefore shows the mutual label even though isMutualFollow is false.
     */
    private void follow(){
        // 已关注
        MediaObserverHub.getInstance().updateFollow(true, followModel.getUid());
        followModel.setFollowed(true);
        FollowUserManager.getInstance().notifyFollowChanged(true, followModel);

        refreshFollowState();
    }

    /**
     * Duplicates the not-followed branch of refreshFollowState, so a styling change must be made
     * in both places.
     */
    private void showUnfollowedState() {
        // 未关注
        followTextView.setText(R.string.btn_follow);
        followLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_edit_btn));
        followTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
        followIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_follow));
    }

    /**
     * There are three outcomes. Not followed gives the follow label, white text and bg_edit_btn.
     * Followed and mutual gives the mutual label in main_pink. Followed one-way gives the mutual
     * label when type is 0 and the followed label otherwise, both on the followed background.
     */
    private void refreshFollowState(){
        if (!followModel.isFollowed()) {

            //未关注
            followTextView.setText(R.string.btn_follow);
            followLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_edit_btn));
            followTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
            followIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_follow));

        } else {
            //已关注
            if (followModel.isMutualFollow()) {

                //互相关注
                followTextView.setText(R.string.btn_mutual_followed);
                followLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.user_bg_followed_btn));
                followTextView.setTextColor(ContextCompat.getColor(context, R.color.main_pink));
                followIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_follow_mutual));

            } else {

                //单向关注
                if (type == 0) {
                    //粉丝互关
                    followTextView.setText(R.string.btn_mutual_followed);
                    followIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_follow_mutual));
                } else {
                    //粉丝已关注
                    followTextView.setText(R.string.btn_followed);
                    followIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.user_icon_followed));
                }
                followLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.user_bg_followed_btn));
                followTextView.setTextColor(ContextCompat.getColor(context, R.color.main_pink));

            }

        }
    }

    @Override
    public void bindData(@NonNull @NotNull PagedModel.UserItem fansFollowModel) {
        // The listeners set in the constructor stay in place and read this field at click time.
        followModel = fansFollowModel;

        GlideImageHelper.loadAvatar(avatarView, fansFollowModel.getAvatarSmall());
        if (StringUtils.isNotEmpty(followModel.getAvatarPendant())) {
            avatarPendantView.setVisibility(View.VISIBLE);
            GlideImageHelper.loadAvatar(avatarPendantView, followModel.getAvatarPendant());
        } else {
            avatarPendantView.setVisibility(View.GONE);
        }
        nameView.setText(followModel.getNickname());
        // An age of 0 or below counts as unknown and hides the age text.
        if (followModel.getAge() <= 0) {
            ageView.setVisibility(View.GONE);
        } else {
            ageView.setVisibility(View.VISIBLE);
            ageView.setText(context.getString(R.string.profile_profile_age_string, followModel.getAge()));
        }

        String city = followModel.getCity();
        // The text is set even when the view is hidden, so a recycled row keeps no stale city.
        if (StringUtils.isEmpty(city)) {
            locationView.setVisibility(View.GONE);
            locationView.setText(city);
        } else {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(city);
        }

        CharSequence charSequence = followModel.getSignature();
        // An empty signature shows a placeholder string instead.
        signatureView.setText(StringUtils.isEmpty(charSequence) ? context.getText(R.string.profile_signature_null_title) : charSequence);

        // Gender "1" shows the male icon and "2" the female icon; any other value hides the icon.
        if (StringUtils.equals(followModel.getGender(), "1")) {
            sexView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.male));
            sexView.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals(followModel.getGender(), "2")) {
            sexView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.login_ic_female));
            sexView.setVisibility(View.VISIBLE);
        } else {
            sexView.setVisibility(View.GONE);
        }

        // The group is hidden only when both age and gender are hidden. For example, age 25 with
        // gender "0" still shows the group with just the age.
        if (ageView.getVisibility() != View.VISIBLE && sexView.getVisibility() != View.VISIBLE) {
            sexLayout.setVisibility(View.GONE);
        } else {
            sexLayout.setVisibility(View.VISIBLE);
        }

        refreshFollowState();

        String musicianLevelUrl = followModel.getMusicianLevelUrl();
        String userMedal = followModel.getUserMedal();

        // A level URL takes priority over the group choice made above: it hides the sex/age group
        // and shows the level image.
        if (StringUtils.isNotEmpty(musicianLevelUrl)) {
            sexLayout.setVisibility(View.GONE);
            levelView.setVisibility(View.VISIBLE);
            GlideImageHelper.loadWithDefaultPlaceholder(levelView, musicianLevelUrl);
        } else {
            levelView.setVisibility(View.GONE);
        }

        // The tag is set even when the medal is hidden, so the listener always sees the current
        // row's uid.
        medalView.setTag(followModel.getUid());

        // The medal shows only when it has text and there is no level URL, so at most one of level
        // and medal is visible. Showing the medal also hides the sex/age group.
        if (StringUtils.isNotEmpty(userMedal) && StringUtils.isEmpty(musicianLevelUrl)) {
            sexLayout.setVisibility(View.GONE);
            medalView.setVisibility(View.VISIBLE);
            medalView.setText(userMedal);
        } else {
            medalView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_follow) {
            if (followModel.isFollowed()) {
                AskDialog dialog = new AskDialog(context);
                dialog.show();
                dialog.setData(context.getString(R.string.dialog_are_u_sure_cancel_follow, followModel.getNickname()),
                        context.getString(R.string.dialog_cancel),
                        context.getString(R.string.dialog_ok), false);
                // The unfollow and its tracking run on OK (onConfirm). Cancel leaves the follow state
                // unchanged.
                dialog.setActionListener(new AskDialog.ActionListener() {
                    @Override
                    public void onConfirm() {

                        unfollow();
                        // Tracking runs only after confirmation, using the cancel-follow remark, a
                        // page title chosen by fromMsg, and an element name chosen by type.
                        HashMap<String, Object> trackParams = new HashMap<>();
                        String title = fromMsg ? context.getString(R.string.track_msg_page) : context.getString(R.string.track_fans_follow_title);
                        trackParams.put("page_title", title);
                        trackParams.put("remarks", context.getString(R.string.track_remark_cancel_follow));

                        TrackHelper.trackElementWithParams(type == 0 ?
                                        context.getString(R.string.track_fans_follow_element_title) :
                                        context.getString(R.string.track_follow_follow_element_title)
                                , trackParams);
                    }

                    @Override
                    public void onCancel() {
                    }
                });

            } else {
                follow();

                // Same tracking as the confirm path, but with the follow remark.
                HashMap<String, Object> trackParams = new HashMap<>();
                String title = fromMsg ? context.getString(R.string.track_msg_page) : context.getString(R.string.track_fans_follow_title);
                trackParams.put("page_title", title);
                trackParams.put("remarks", context.getString(R.string.track_remark_follow));

                TrackHelper.trackElementWithParams(type == 0 ?
                                context.getString(R.string.track_fans_follow_element_title) :
                                context.getString(R.string.track_follow_follow_element_title)
                        , trackParams);
            }

        }
    }

    /**
     * The flag is read at click time, not at bind time, so it can be set after bindData as long as
     * it is set before the first click.
     */
    public void setFromMsg(boolean fromMsg) {
        this.fromMsg = fromMsg;
    }
}
