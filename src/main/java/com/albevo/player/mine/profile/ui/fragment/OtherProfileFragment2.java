/*
 * Shows another user's profile page on top of the shared profile base fragment, and switches to a
 * new user when the uid argument is set or a "detailCurrentFeedChanged" event arrives. loadUser
 * first blanks the page with an empty ProfilePageData, then asks OtherProfilePresenter for the
 * real data. onProfileUpdated applies page data to the ban notice, header, tabs, remind chip and
 * follow button. Follow taps flip the model's flag and broadcast the change through
 * MediaObserverHub. The fragment is a UserObserver from onViewCreated until onDestroyView, and
 * onFollowChanged repaints the button for the shown uid. Users not logged in normally go through
 * login first, and the toggle runs only on RESULT_OK.
 */
package com.albevo.player.mine.profile.ui.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.navigation.UrlRouter;
import account.login.LoginRouter;

import com.albevo.fm.R;
import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.main.gallery.ui.fragment.ProfileWorksFragment;
import com.albevo.player.mine.login.business.model.ProfileModel;
import com.albevo.player.mine.login.presenter.OtherProfilePresenter;
import com.albevo.player.mine.profile.business.model.MenuModel;
import com.albevo.player.mine.profile.business.model.ProfilePageData;
import com.albevo.player.mine.profile.presenter.ProfileReportPresenter;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.business.media.pool.observer.UserObserver;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.followlisten.player.FollowListenPlayer;
import com.albevo.player.v2.ui.video.detail.VideoActivity;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.player.exceptions.ApiException;
import config.AdvertisingSwitch;
import app.util4.ScreenUtils;
import profile.ClearView;
import profile.ProfileEditView;
import app.constants.SongSheetRouteKt;

import util.StringUtils;

public class OtherProfileFragment2 extends BaseProfileFragment implements ProfileEditView, ClearView, UserObserver {

    /**
     * Starts with a null uid, so nothing loads until a feed change supplies one.
     */
    public static OtherProfileFragment2 newEmptyInstance() {
        return newInstance(null);
    }

    public static OtherProfileFragment2 newInstance(String uid) {
        OtherProfileFragment2 fragment = new OtherProfileFragment2();
        Bundle args = new Bundle();
        args.putString(UID_KEY, uid);
        fragment.setArguments(args);
        return fragment;
    }

    public static final String UID_KEY = "uid";
    private String uid;
    private ImageView ivBack;
    private ImageView ivReport;
    private TextView tvFollow;
    private ImageView ivRemindUpdate;
    private TextView tvRemindUpdate;
    private View llRemindUpdate;
    private View llBan;
    private TextView banTextView;

    private ProfilePageData otherInfo;

    /**
     * Returns early only when the uid is non-empty and equals the current one, so an empty uid
     * always resets the page. The presenter is called only while the fragment is visible.
     * Otherwise the load is left to onUserVisibleChanged, which reloads when the shown profile's
     * uid differs.
     */
    private void loadUser(String uid) {
        if (StringUtils.isNotEmpty(uid)) {
            if (StringUtils.isEqual(uid, this.uid)) {
                return;
            }
        }
        this.uid = uid;

        // Blanking first stops the previous user's header, tabs and ban notice from showing while
        // the new load is in flight.
        ProfilePageData profilePageData = new ProfilePageData();
        profilePageData.setMenu(new ArrayList<>());
        profilePageData.setProfile(new ProfileModel());
        onProfileUpdated(profilePageData);

        // appBarLayout belongs to the base class and is null before the view exists, which happens
        // when a feed event arrives early.
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true);
        }

        if (isUserVisible() && StringUtils.isNotEmpty(this.uid)) {
            findPresenter(OtherProfilePresenter.class).loadProfile(this.uid);
        }
    }

    private void showBan(ProfilePageData profilePageData) {
        if (profilePageData.isUserBan()) {
            llBan.setVisibility(View.VISIBLE);
            banTextView.setText(profilePageData.getUserBanNoticeMsg());
        } else {
            llBan.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the flag that onClick checks, and makes the chip clickable only until a reminder is
     * sent. Whether the chip shows at all depends on canRemindUpdate, not on this flag. Wider
     * padding (15dp instead of 7dp) fills the space left when the icon is hidden.
     */
    private void updateRemindView(boolean updated) {
        remindUpdated = updated;

        llRemindUpdate.setVisibility(canRemindUpdate() ? View.VISIBLE : View.GONE);
        llRemindUpdate.setOnClickListener(updated ? null : this);

        int padding = ScreenUtils.dpToPx(updated ? 15.0F : 7.0F);
        ViewCompat.setPaddingRelative(llRemindUpdate, padding, 0, padding, 0);
        tvRemindUpdate.setText(updated ? R.string.other_profile_remind_updated : R.string.other_profile_remind_update);
        ivRemindUpdate.setVisibility(updated ? View.GONE : View.VISIBLE);
    }

    /**
     * A followed state gets the followed background, translucent white text and no icon. An
     * unfollowed state gets the add-follow icon at the left.
     */
    private void updateFollowButton(boolean followed) {

        @DrawableRes
        int drawableResId = followed ? R.drawable.bg_profile_followed : R.drawable.bg_profile_follow;
        @StringRes
        int stringResId = followed ? R.string.btn_followed : R.string.btn_follow;
        @ColorInt
        int textColor = followed ? Color.parseColor("#B3FFFFFF") : Color.WHITE;

        Drawable drawable;
        if (!followed) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_profile_add_follow);
            // setCompoundDrawables draws nothing without bounds, so the intrinsic size is applied
            // here.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } else {
            drawable = null;
        }

        tvFollow.setText(stringResId);
        tvFollow.setTextColor(textColor);
        tvFollow.setBackgroundResource(drawableResId);
        tvFollow.setCompoundDrawables(drawable, null, null, null);

    }

    /**
     * Only a normal login viewing someone else's profile can send a reminder.
     */
    private boolean canRemindUpdate() {
        if (AccountManager.getInstance2().getLoginType() != LoginType.TYPE_NORMAL) {
            return false;
        }
        return !StringUtils.isEqual(AccountManager.getInstance2().getUserId(), uid);
    }

    /**
     * Flips the local model and broadcasts the new state. This method does not repaint the button;
     * that happens in onFollowChanged when it receives the broadcast for this uid.
     */
    private void toggleFollowState(@NonNull ProfileModel profileModel) {
        boolean followed = profileModel.isFollowed();
        profileModel.setFollowed(!followed);
        MediaObserverHub.getInstance().updateFollow(!followed, profileModel.getUid());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        FragmentActivity activity = getActivity();
        switch (v.getId()) {
            // 关闭
            case R.id.ivProfileBack:
                if (activity == null) {
                    return;
                }
                // Inside VideoActivity the profile is one of its pages, so going back means moving
                // to the previous page instead of leaving the activity.
                if (activity instanceof VideoActivity) {
                    ((VideoActivity) activity).setPage(((VideoActivity) activity).getCurrentPage() - 1);
                } else {
                    activity.onBackPressed();
                }
                break;
            case R.id.ivProfileReport:
                if (StringUtils.isNotEmpty(uid)) {
                    reportUser();
                }
                break;
            case R.id.llRemindUpdate:
                // onColorAnimationUpdate fades the chip, so taps are ignored once it is mostly
                // faded. For example, an animated value of 0.6 gives alpha 0.4, and the tap is
                // dropped.
                if (llRemindUpdate.getAlpha() > 0.5F && !remindUpdated) {
                    TrackHelper.trackMusicUserRemarkClick(pageTitle,
                            getString(R.string.track_element_name_user_page_remind_update),
                            uid, "", "");
                    findPresenter(OtherProfilePresenter.class).followUser(uid);
                }
                break;
            case R.id.tvFollow:
                if (profile == null) {
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("page_title", pageTitle);
                // The tracking remark reads the follow state before the toggle, so a tap on a
                // followed user is logged as cancel-follow.
                boolean following = MediaPool.getInstance().isUserFollowed(profile.getUid());
                map.put("remarks", getString(following ? R.string.track_remark_cancel_follow : R.string.track_remark_follow));
                TrackHelper.trackElementWithParams(getString(R.string.track_element_follow_title), map);

                // Without a normal login, the toggle is deferred to onFollowLoginResult after
                // login with request code 10015.
                if (activity != null && AccountManager.getInstance2().getLoginType() != LoginType.TYPE_NORMAL) {
                    LoginRouter.openLogin(activity, 10015, this::onFollowLoginResult);
                    break;
                }
                toggleFollowState(profile);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            uid = arguments.getString(UID_KEY);
        }

        pageTitle = getString(R.string.track_other_profile_page_title);

        // Bound to this fragment's lifecycle. Each current-feed change in the detail screen
        // reloads the profile of that feed's author.
        LiveMirror.getInstance()
                .observe(this,
                        "detailCurrentFeedChanged",
                        FeedItemWrapper.class,
                        this::onFeedChanged);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The base class inflates getLayoutId() and sets up the shared header. Only this page's
        // extra views are looked up here.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        ivBack = contentView.findViewById(R.id.ivProfileBack);
        ivReport = contentView.findViewById(R.id.ivProfileReport);
        llBan = contentView.findViewById(R.id.ll_ban);
        banTextView = contentView.findViewById(R.id.tv_ban);

        tvFollow = contentView.findViewById(R.id.tvFollow);
        ivRemindUpdate = contentView.findViewById(R.id.ivRemindUpdate);
        tvRemindUpdate = contentView.findViewById(R.id.tvRemindUpdate);


        llRemindUpdate = contentView.findViewById(R.id.llRemindUpdate);

        // llRemindUpdate gets its listener in updateRemindView, because that listener depends on
        // the reminded state.
        ivBack.setOnClickListener(this);
        ivReport.setOnClickListener(this);
        tvFollow.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addUserObserver call in onViewCreated, so follow broadcasts never reach a
        // destroyed view.
        MediaObserverHub.getInstance().removeUserObserver(this);
    }

    @Override
    public void onError(Throwable throwable) {
        // Only ApiException messages are toasted; any other error is silently dropped.
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            ToastUtils.showText(AppContext2.getContext(), apiException.getMessage());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MediaObserverHub.getInstance().addUserObserver(this);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // When the view is rebuilt, for example on return from the back stack, the cached page is
        // re-applied without a new request. This only happens if the cache still belongs to the
        // current uid.
        if (otherInfo == null) {
            return;
        }
        ProfileModel profileModel = otherInfo.getProfile();
        if (!StringUtils.isEqual(profileModel.getUid(), uid)) {
            return;
        }
        // profile is cleared so that onProfileUpdated rebuilds it from the cached page.
        profile = null;
        onProfileUpdated(otherInfo);
    }

    @Override
    protected void setupMenus(List<MenuModel> menus) {

        // Builds one tab fragment per menu entry. "musicList" gets the song-sheet fragment.
        // "works" gets ProfileWorksFragment when the switch is on. Every other id, including
        // "works" when the switch is off, gets a ProfileFeedFragment for that menu id.
        fragments = new ArrayList<>();

        for (MenuModel menuModel : menus) {
            Fragment fragment;

            if (StringUtils.isEqual(menuModel.getMenuId(), "musicList")) {
                fragment = SongSheetRouteKt.createFragment(uid, 1);
            } else {
                if (StringUtils.isEqual(menuModel.getMenuId(), "works") && AdvertisingSwitch.INSTANCE.getProfileWorksV3()) {
                    // Autoplay is allowed only outside VideoActivity and while the follow-listen
                    // player is inactive. This keeps the tab from starting playback over another
                    // player.
                    boolean isAutoPlay = (!(getActivity() instanceof VideoActivity) && !FollowListenPlayer.Companion.getInstance().isActive());
                    fragment = ProfileWorksFragment.Companion.newOtherInstance(menuModel, profile != null ? profile.getNickname() : "", uid, isAutoPlay);
                } else {
                    boolean isAutoPlay = (!(getActivity() instanceof VideoActivity) && !FollowListenPlayer.Companion.getInstance().isActive());
                    fragment = ProfileFeedFragment.newInstance(profile != null ? profile.getNickname() : "", uid, menuModel.getMenuId(), isAutoPlay);
                }
            }

            fragments.add(fragment);
        }
    }

    @Override
    protected void onColorAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();
        // Fades the chip opposite to the animator: a value of 0 gives a fully visible chip, and 1
        // hides it.
        llRemindUpdate.setAlpha(1 - value);
    }

    @Override
    public void onProfileUpdated(ProfilePageData otherInfoModel) {
        // Cached for onViewStateRestored.
        otherInfo = otherInfoModel;

        showBan(otherInfoModel);

        showProfile(otherInfoModel.getProfile());
        // When setupMenuFragments returns false, the remind chip, follow button and report icon
        // keep their previous state.
        boolean show = setupMenuFragments(otherInfoModel.getMenu());

        if (show) {
            // 显示提醒更新 区域
            updateRemindView(otherInfoModel.isRemindUpdate());

            boolean isLogin = AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL;
            // A logged-out user always sees "follow", even when the model says followed. Owners
            // see neither the follow button nor the report icon.
            boolean followed = profile.isFollowed() && isLogin;

            if (isLogin) {
                boolean isOwner = StringUtils.isEqual(AccountManager.getInstance2().getUserId(), uid);
                tvFollow.setVisibility(isOwner ? View.GONE : View.VISIBLE);
                ivReport.setVisibility(isOwner ? View.GONE : View.VISIBLE);
            } else {
                tvFollow.setVisibility(View.VISIBLE);
                ivReport.setVisibility(View.VISIBLE);
            }

            updateFollowButton(followed);
        }

        // Live spaces are bound whether or not the menu setup reported a change.
        bindLiveSpaces(otherInfoModel.getLiveSpaces());
    }

    @Override
    protected void onUserVisibleChanged(boolean visibleToUser, boolean firstVisibleToUser) {
        super.onUserVisibleChanged(visibleToUser, firstVisibleToUser);
        if (!visibleToUser) {
            return;
        }
        // Reloads on becoming visible only for a non-empty uid, and only when no profile is shown
        // or it belongs to another uid.
        if (StringUtils.isNotEmpty(uid) && (profile == null || !StringUtils.isEqual(profile.getUid(), uid))) {
            findPresenter(OtherProfilePresenter.class).loadProfile(uid);
        }
    }

    @Override
    protected boolean usesStatsList() {
        // True only when a normal login is viewing its own profile.
        if (AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL) {
            return StringUtils.isEqual(AccountManager.getInstance2().getUserId(), uid);
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_profile;
    }

    private void reportUser() {
        // Opens the report dialog as report type 1, with the viewed uid as the report code.
        RouteBuilder routeBuilder = new RouteBuilder(this, "/dialog/report");
        routeBuilder.withInt("reportType", 1);
        routeBuilder.withString("reportCode", uid);
        UrlRouter.route(routeBuilder);
    }

    /**
     * Set only by updateRemindView; once true, onClick ignores further taps on the chip.
     */
    private boolean remindUpdated;

    @Override
    public void onFollowChanged(boolean followed, MediaUser mediaUser) {
        // Ignores broadcasts before a profile is shown or for other users. Only the button is
        // repainted, because toggleFollowState has already updated the model for local taps.
        if (profile == null) {
            return;
        }
        if (mediaUser == null) {
            return;
        }
        if (!StringUtils.isEqual(mediaUser.getUid(), uid)) {
            return;
        }

        updateFollowButton(followed);
    }

    @Override
    public void onLogout2() {
        // Confirms the reminder with a toast and switches the chip to its reminded, non-clickable
        // state.
        ToastUtils.showToast(getContext(), R.string.other_profile_remind_updated_toast);
        updateRemindView(true);
    }

    @Override
    public void onCleared() {
        // Shown after the report presenter reports success.
        ToastUtils.showToast(getContext(), R.string.report_success);
    }

    @Override
    protected void onHeaderScroll() {
        // 刷新数据
        findPresenter(OtherProfilePresenter.class).loadProfile(uid);
    }

    @Override
    protected void onBackgroundColorChanged(@ColorInt int colorBg) {
        // Keeps the chip's background matched to the header color chosen by the base class.
        llRemindUpdate.setBackgroundTintList(ColorStateList.valueOf(colorBg));
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new OtherProfilePresenter(this),
                new ProfileReportPresenter(this),
        };
    }

    @Override
    TextView[] getTintTextViews() {
        return new TextView[]{tvRemindUpdate};
    }

    @Override
    ImageView[] getTintImageViews() {
        // The base class recolors these icons along with the header.
        return new ImageView[]{ivBack, ivReport, ivRemindUpdate};
    }

    private void onFollowLoginResult(int resultCode, Intent data) {
        // A cancelled login leaves the follow state untouched.
        if (resultCode == Activity.RESULT_OK) {
            toggleFollowState(profile);
        }
    }

    private void onFeedChanged(FeedItemWrapper feedItemWrapper) {
        String cacheUid;
        // A feed without an author id maps to "", which blanks the page without requesting
        // anything.
        if (StringUtils.isEmpty(feedItemWrapper.getFeedModel().getUserId())) {
            cacheUid = "";
        } else {
            cacheUid = feedItemWrapper.getFeedModel().getUserId();
        }
        loadUser(cacheUid);
    }
}
