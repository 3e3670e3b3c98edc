/*
 * Binds one ranked musician to a list row: avatar, pendant, nickname, signature, rank badge,
 * recommend tag, up to three medals and a follow button. bindData refills every view on each bind
 * and wires the follow and row clicks. A follow tap checks the network, routes users failing the
 * login-type check through LoginRouter and onLoginResult, and otherwise calls toggleFollow. The
 * button's followed look comes from MediaPool, not from the model's own flag.
 */
package app.musician.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.profile.ui.activity.ProfileDetailActivity;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import account.login.LoginRouter;

import app.model2.MusicianList;

import util.ListUtils;
import util.StringUtils;

import java.util.List;

public class MusicianListViewHolder extends MultiTypeViewHolder<MusicianList.Musician> {

    /**
     * Badges for ranks 1 to 3, where rank n uses RANK_ICONS[n - 1].
     */
    private static int[] RANK_ICONS = {R.drawable.ic_musician_rank1, R.drawable.ic_musician_rank2, R.drawable.ic_musician_rank3};
    private ImageView avatarView;
    private ImageView avatarCircleView;
    private TextView nicknameView;
    private TextView signatureView;
    private ImageView rankIconView;
    private TextView rankTextView;

    private ImageView medal1View;
    private ImageView medal2View;
    private ImageView medal3View;
    private View recommendTagGroup;
    private ImageView recommendTagView;
    private TextView followButton;

    public MusicianListViewHolder(@NonNull View itemView) {
        super(itemView);

        avatarView = itemView.findViewById(R.id.ivAvatar);
        avatarCircleView = itemView.findViewById(R.id.ivAvatarCircle);
        nicknameView = itemView.findViewById(R.id.tvNickname);
        signatureView = itemView.findViewById(R.id.tvSignature);
        rankIconView = itemView.findViewById(R.id.ivRank);
        rankTextView = itemView.findViewById(R.id.tvRank);

        medal1View = itemView.findViewById(R.id.ivMedal1);
        medal2View = itemView.findViewById(R.id.ivMedal2);
        medal3View = itemView.findViewById(R.id.ivMedal3);
        recommendTagGroup = itemView.findViewById(R.id.vRecommendTag);
        recommendTagView = itemView.findViewById(R.id.tvRecommendTag);
        followButton = itemView.findViewById(R.id.tvFollow);
    }

    /**
     * Flips the model flag and broadcasts the new state with the user id. The toast and tracking
     * event fire only on a change to followed. The button is not redrawn here, so the row changes
     * only on a later bindData or updateFollowButton call.
     */
    private void toggleFollow(MusicianList.Musician musician) {
        boolean isFollowed = musician.isFollowed();
        musician.setFollowed(!isFollowed);
        MediaObserverHub.getInstance().updateFollow(!isFollowed, musician.getUserId());
        if (!isFollowed) {
            ToastUtils.show(AppContext2.getAppContext(), R.string.follow_success);
            String eventCode = AppContext2.getAppContext().getString(R.string.track_musician_element_follow);

            com.albevo.player.v2.third.track.TrackInfo trackInfo = new com.albevo.player.v2.third.track.TrackInfo();

            trackInfo.setPageTitle(AppContext2.getAppContext().getString(R.string.track_musician_page_title));
            trackInfo.setChannel(AppContext2.getAppContext().getString(R.string.track_musician_channel));

            TrackHelper.trackBundleElementClick(eventCode,
                    musician.getUserId(),
                    trackInfo);
        }
    }


    private void onFollowClick(MusicianList.Musician musician, View v) {

        // The network check runs first, so an offline tap only shows a toast.
        if (!NetworkUtils.isNetworkAvailable(itemView.getContext())) {
            ToastUtils.show(itemView.getContext(), R.string.http_operate_failed);
            return;
        }
        // Any login type other than 1 goes through login first. If the context is not a
        // FragmentActivity, the tap does nothing.
        if (AccountManager.getInstance2().getLoginType() != 1) {

            if (itemView.getContext() instanceof FragmentActivity) {

                // The lambda keeps the musician bound at tap time, so the follow applies to that
                // item even if the holder is rebound before login returns.
                LoginRouter.openLogin((FragmentActivity) itemView.getContext(), 10015, (resultCode, data) -> onLoginResult(musician, resultCode, data));
            }
        } else {
            toggleFollow(musician);
        }
    }


    @Override
    public void bindData(@NonNull MusicianList.Musician item) {
        //加载头像
        GlideImageHelper.loadAvatarWithColor(avatarView, item.getAvatar());
        GlideImageHelper.loadSkipMemoryCache(avatarCircleView, item.getAvatarPendant());
        nicknameView.setText(item.getNickname());
        // An empty signature shows the placeholder string instead of a blank line.
        signatureView.setText(StringUtils.isEmpty(item.getSignature()) ? AppContext2.getAppContext().getString(R.string.profile_signature_null_title) : item.getSignature());
        // getIndex is 1-based. Index 1 to 3 shows RANK_ICONS[0] to [2], so index 2 shows the rank2
        // badge; index 4 and up shows text.
        if (item.getIndex() < RANK_ICONS.length + 1) {
            rankIconView.setVisibility(View.VISIBLE);
            rankTextView.setVisibility(View.INVISIBLE);
            rankIconView.setImageResource(RANK_ICONS[item.getIndex() - 1]);
        } else {
            rankIconView.setVisibility(View.INVISIBLE);
            rankTextView.setVisibility(View.VISIBLE);
            // Single digits get a leading zero: index 7 shows "07", while index 12 shows "12".
            String rank = String.valueOf(item.getIndex());
            if (rank.length() == 1) {
                rank = "0" + rank;
            }
            rankTextView.setText(rank);
        }
        // The tag image hides when its icon is empty, but the load still runs. The surrounding
        // group follows userTag instead.
        recommendTagView.setVisibility(StringUtils.isEmpty(item.getMusicianTagIcon()) ? View.GONE : View.VISIBLE);
        GlideImageHelper.loadAvatar(recommendTagView, item.getMusicianTagIcon());
        recommendTagGroup.setVisibility(StringUtils.isNotEmpty(item.getUserTag()) ? View.VISIBLE : View.GONE);
        // All medals reset to gone first, because a recycled holder would otherwise keep a
        // previous row's medals.
        medal1View.setVisibility(View.GONE);
        medal2View.setVisibility(View.GONE);
        medal3View.setVisibility(View.GONE);
        // Medals show only when there is no user tag, and only the first three icons are used. Two
        // icons show medal1 and medal2 and leave medal3 gone.
        if (StringUtils.isEmpty(item.getUserTag()) && ListUtils.isNotEmpty(item.getMedalIcons())) {
            List<String> medals = item.getMedalIcons();
            if (medals.size() > 2) {
                medal3View.setVisibility(View.VISIBLE);
                GlideImageHelper.loadAvatar(medal3View, medals.get(2));
            }
            if (medals.size() > 1) {
                medal2View.setVisibility(View.VISIBLE);
                GlideImageHelper.loadAvatar(medal2View, medals.get(1));
            }
            if (medals.size() > 0) {
                medal1View.setVisibility(View.VISIBLE);
                GlideImageHelper.loadAvatar(medal1View, medals.get(0));
            }
        }
        // The button hides on the viewer's own row. It shows as followed only when login type is 1
        // and MediaPool marks the user followed.
        boolean isMe = AccountManager.getInstance2().getLoginType() == 1;
        boolean itself = isMe && StringUtils.equals(AccountManager.getInstance2().getUserId(), item.getUserId());
        boolean followed = MediaPool.getInstance().isUserFollowed(item.getUserId()) && !itself && isMe;
        followButton.setVisibility(itself ? View.GONE : View.VISIBLE);
        followButton.setOnClickListener(v -> onFollowClick(item, v));
        itemView.setOnClickListener(v -> openProfile(item, v));
        // This must run after setOnClickListener, which on Android makes the view clickable again.
        // Only then does setClickable(false) keep a followed button from being tapped.
        updateFollowButton(followed);
    }

    /**
     * Followed gets the followed background and text, a lighter colour, no icon, and no clicks.
     * Otherwise the button gets the follow background, dark text and an add icon.
     */
    public void updateFollowButton(boolean follow) {
        int background = follow ? R.drawable.bg_musician_followed : R.drawable.bg_musician_follow;
        int text = follow ? R.string.btn_followed : R.string.btn_follow;
        int textColor = Color.parseColor(follow ? "#DDDDDD" : "#333333");
        Drawable drawable = null;
        if (!follow) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its
            // intrinsic size first. The null passed when followed clears the icon.
            drawable = AppContext2.getAppContext().getDrawable(R.drawable.ic_musician_add_follow);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        followButton.setClickable(!follow);
        followButton.setText(text);
        followButton.setTextColor(textColor);
        followButton.setBackgroundResource(background);
        followButton.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Only RESULT_OK follows; any other result leaves the state unchanged. The returned intent is
     * not read.
     */
    private void onLoginResult(MusicianList.Musician item, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            toggleFollow(item);
        }
    }


    private static void openProfile(MusicianList.Musician item, View view) {

        ProfileDetailActivity.startActivity(view.getContext(), item.getUserId());
    }

}
