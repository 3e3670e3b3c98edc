/*
 * Shows one user in the search results and lets the viewer follow or unfollow that user from the
 * row. bindData stores the UserInfo in searchUser and fills the avatar, the highlighted or plain
 * name, the gender icon, the counts, the invite code and the musician badge; onClick reads and
 * changes that same object. The follow state is an integer relation code that updateFollowButton
 * turns into the button's look. follow and unfollow notify MediaObserverHub, write the new code
 * back and redraw the button. A viewer who is not logged in is routed to login instead.
 */
package com.albevo.player.main.search.ui.holder;

import util.StringUtils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.dialog.AskDialog;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import app.navigation.UrlRouter;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import java.util.HashMap;

import model2.UserPage;

/**
 * 搜索用户holder
 *
 */
public class SearchUserViewHolder extends SingleViewHolder<UserPage.UserInfo> implements View.OnClickListener {
    /**
     * This is set by bindData and read by onClick. Relation changes are written into this object,
     * so a later bind of the same object shows them.
     */
    private UserPage.UserInfo searchUser;

    private final ImageView avatarView;
    private final ImageView genderIcon;
    private final TextView nameView;
    private final TextView ageView;
    private final TextView cityView;
    private final TextView signatureView;
    private final ImageView relationIcon;
    private final TextView relationValueView;
    private final View genderParent;
    private final View relationParent;

    private final TextView worksView;
    private final TextView fansView;
    private final TextView invitationView;
    private final View musicianParent;

    public SearchUserViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.searchAvatar);
        nameView = itemView.findViewById(R.id.searchName);
        genderIcon = itemView.findViewById(R.id.searchGender);
        ageView = itemView.findViewById(R.id.searchAge);
        cityView = itemView.findViewById(R.id.searchCity);
        signatureView = itemView.findViewById(R.id.searchSignature);
        relationIcon = itemView.findViewById(R.id.searchRelationIcon);
        relationValueView = itemView.findViewById(R.id.searchRelationValue);

        genderParent = itemView.findViewById(R.id.searchGenderParent);
        relationParent = itemView.findViewById(R.id.searchRelationParent);
        // Only the relation area gets a click listener, and onClick also checks for this view
        // before acting.
        relationParent.setOnClickListener(this);

        worksView = itemView.findViewById(R.id.tvWorks);
        fansView = itemView.findViewById(R.id.tvFans);
        invitationView = itemView.findViewById(R.id.tvInvitation);
        musicianParent = itemView.findViewById(R.id.clMusician);
    }

    @Override
    public void bindData(@NonNull @app.annotation.NonNull2 UserPage.UserInfo m) {
        Context context = itemView.getContext();

        searchUser = m;
        GlideImageHelper.loadAvatarWithColor(avatarView, m.getAvatar());
        // The highlighted nickname holds HTML markup, so it is parsed with Html.fromHtml. When it
        // is missing or empty, the plain nickname is shown instead.
        if (searchUser.getHighlightFields() != null && StringUtils.isNotEmpty(searchUser.getHighlightFields().getNickname())) {
            Spanned spanned = Html.fromHtml(searchUser.getHighlightFields().getNickname());
            nameView.setText(spanned);
        } else {
            nameView.setText(searchUser.getNikeName());
        }
        // Gender code 1 shows the male icon and 2 the female icon. Any other value hides the icon,
        // so a recycled row does not keep the previous user's icon.
        if (searchUser.getGender() == 1) {
            genderIcon.setVisibility(View.VISIBLE);
            genderIcon.setImageResource(R.drawable.icon_search_male);
        } else if (searchUser.getGender() == 2) {
            genderIcon.setVisibility(View.VISIBLE);
            genderIcon.setImageResource(R.drawable.icon_search_female);
        } else {
            genderIcon.setVisibility(View.GONE);
        }

        updateFollowButton(searchUser);

        // The counts arrive as strings; isEmptyCount decides which values hide the line.
        if (isEmptyCount(searchUser.getMusicNumber())) {
            worksView.setVisibility(View.GONE);
        } else {
            worksView.setVisibility(View.VISIBLE);
            worksView.setText(context.getString(R.string.search_user_works, searchUser.getMusicNumber()));
        }

        if (isEmptyCount(searchUser.getFansNumber())) {
            fansView.setVisibility(View.GONE);
        } else {
            fansView.setVisibility(View.VISIBLE);
            fansView.setText(context.getString(R.string.search_user_fans, searchUser.getFansNumber()));
        }

        // The invite code is filled only from the highlight data, formatted into an HTML string
        // resource. Otherwise the text is cleared, not hidden.
        if (searchUser.getHighlightFields() != null && StringUtils.isNotEmpty(searchUser.getHighlightFields().getInviteCode())) {
            Spanned spanned = Html.fromHtml(context.getString(R.string.search_user_invite_code, searchUser.getHighlightFields().getInviteCode()));
            invitationView.setText(spanned);
        } else {
            invitationView.setText("");
        }
        // A musician flag of 1 shows the musician block; any other value hides it.
        musicianParent.setVisibility(searchUser.getMusician() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        if (v == relationParent) {
            // Only a normal login counts. Any other login type is sent to the login route and the
            // relation stays unchanged.
            boolean isLogin = AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL;
            if (!isLogin) {
                UrlRouter.route(new RouteBuilder(context, "/login"));
                return;
            }
            int followState = searchUser.getUserRelation();
            // Codes 2 and 4 are the two followed states, so the click means unfollow and needs
            // confirmation; any other code follows at once.
            if (followState == 2 || followState == 4) {
                AskDialog askDialog = new AskDialog(context);
                askDialog.show();
                askDialog.setData(context.getString(R.string.dialog_are_u_sure_cancel_follow, searchUser.getNikeName()), context.getString(R.string.dialog_cancel), context.getString(R.string.dialog_ok), false);
                askDialog.setActionListener(new AskDialog.ActionListener() {
                    @Override
                    public void onConfirm() {
                        // The unfollow and its tracking event happen only on confirm; cancel does
                        // nothing.
                        unfollow();
                        HashMap<String, Object> trackMap = new HashMap<>();
                        trackMap.put("page_title", context.getString(R.string.track_fans_follow_title));
                        trackMap.put("remarks", context.getString(R.string.track_remark_cancel_follow));
                        TrackHelper.trackElementWithParams(context.getString(R.string.track_search_follow_element_title), trackMap);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                // Following needs no confirmation. Its tracking event differs from the unfollow
                // one only in the remarks text.
                follow();
                HashMap<String, Object> trackMap = new HashMap<>();
                trackMap.put("page_title", context.getString(R.string.track_fans_follow_title));
                trackMap.put("remarks", context.getString(R.string.track_remark_follow));
                TrackHelper.trackElementWithParams(context.getString(R.string.track_search_follow_element_title), trackMap);
            }
        }
    }

    /**
     * Notifies the hub first, then sets code 1 locally and redraws, so the row changes without
     * waiting for a rebind.
     */
    private void unfollow() {
        MediaObserverHub.getInstance().updateFollow(false, searchUser.getUid());
        searchUser.setUserRelation(1);
        updateFollowButton(searchUser);
    }

    /**
     * Sets code 2 even when the previous code was 3, so a follow-back shows as plain followed;
     * nothing here produces code 4.
     */
    private void follow() {
        MediaObserverHub.getInstance().updateFollow(true, searchUser.getUid());
        searchUser.setUserRelation(2);
        updateFollowButton(searchUser);
    }

    /**
     * Codes 1 and 3 show the follow button, 2 shows followed and 4 shows mutual. Any other code
     * hides the whole relation area. Colors and drawables are looked up from itemView's context on
     * every call.
     */
    private void updateFollowButton(UserPage.UserInfo data) {
        Context context = itemView.getContext();

        switch (data.getUserRelation()) {
            case 1:
            case 3: {
                relationValueView.setText(R.string.btn_follow);
                relationValueView.setTextColor(ContextCompat.getColor(context, R.color.white));
                relationParent.setVisibility(View.VISIBLE);
                relationParent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_edit_btn));
                relationIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_follow));
                break;
            }
            case 2: {
                relationValueView.setText(R.string.btn_followed);
                relationValueView.setTextColor(ContextCompat.getColor(context, R.color.main_pink));
                relationParent.setVisibility(View.VISIBLE);
                relationParent.setBackground(ContextCompat.getDrawable(context, R.drawable.user_bg_followed_btn));
                relationIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.user_icon_followed));
                break;
            }
            case 4: {
                relationValueView.setText(R.string.btn_mutual_followed);
                relationValueView.setTextColor(ContextCompat.getColor(context, R.color.main_pink));
                relationParent.setVisibility(View.VISIBLE);
                relationParent.setBackground(ContextCompat.getDrawable(context, R.drawable.user_bg_followed_btn));
                relationIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_follow_mutual));
                break;
            }
            default: {
                relationParent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true for null, empty or exactly "0". Other zero spellings such as "00" count as
     * non-empty and are shown; "12" is shown as well.
     */
    private boolean isEmptyCount(String count) {
        return StringUtils.isEmpty(count) || StringUtils.equals("0", count);
    }
}
