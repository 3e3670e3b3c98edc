/*
 * Shows another user's profile page: a header, a ban notice, follow and report buttons, and one
 * tab per menu entry. The user comes from the "uid" argument or from each
 * "detailCurrentFeedChanged" event, which goes through loadUser; loadUser clears the page with
 * empty data and then asks OtherProfilePresenter for the profile. Results are bound in
 * onProfileUpdated, and the last page data is cached so onViewStateRestored can rebind it. Follow
 * state is shared through MediaObserverHub: a click broadcasts the change, and onFollowChanged
 * updates the button. The fragment is a hub observer only between onViewCreated and onDestroyView.
 */
package com.albevo.player.mine.profile.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.albevo.fm.R;
import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountManager;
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
import com.albevo.player.v2.ui.video.detail.VideoActivity;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.player.exceptions.ApiException;
import account.login.LoginRouter;
import app.navigation.UrlRouter;
import profile.ClearView;
import profile.ProfileEditView;
import app.constants.SongSheetRouteKt;
import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OtherProfileFragment extends BaseProfileFragment2 implements ProfileEditView, ClearView, UserObserver {

    /**
     * Bundle key that newInstance writes and onCreate reads back into uid.
     */
    public static final String ARG_UID = "uid";

    private View banView;
    private TextView banText;

    /**
     * User being shown; null when created by newDefaultInstance, or "" after a feed with no user
     * id. It decides the self check, the report code and whether a reload is needed.
     */
    private String uid;
    private TextView backButton;
    private TextView reportButton;
    private TextView followButton;
    /**
     * Last page data bound by onProfileUpdated, kept across view recreation.
     */
    private ProfilePageData otherInfo;

    public static OtherProfileFragment newInstance(String uid) {
        OtherProfileFragment fragment = new OtherProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_UID, uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts with no user; a later feed-change event supplies one through loadUser.
     */
    public static OtherProfileFragment newDefaultInstance() {
        return newInstance(null);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            uid = bundle.getString(ARG_UID);
        }
        pageTitle = getString(R.string.track_other_profile_page_title);

        // Each FeedItemWrapper posted under this key switches the page to that feed's user; the
        // registration is tied to this fragment.
        LiveMirror.getInstance().register(this, "detailCurrentFeedChanged", FeedItemWrapper.class, this::onFeedChanged);
    }

    private void onFeedChanged(FeedItemWrapper content) {
        // The feed's user id is the user shown. A null or empty value becomes "", which clears
        // the page and loads nothing.
        String uid = StringUtils.isEmpty(content.getFeedModel().getUserId()) ? "" : content.getFeedModel().getUserId();
        loadUser(uid);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        backButton = view.findViewById(R.id.ivProfileBack);
        // The same solid color fills both round buttons; each button gets its own built drawable.
        int ky_color_FFEBEBEB = ContextCompat.getColor(requireContext(), R.color.ky_color_FFEBEBEB);
        Drawable buttonBgDr = new ShapeBuilder.Builder(1)
                .setSolidColor(ky_color_FFEBEBEB)
                .build();
        backButton.setBackground(buttonBgDr);

        reportButton = view.findViewById(R.id.ivProfileReport);
        reportButton.setBackground(new ShapeBuilder.Builder(1)
                .setSolidColor(ky_color_FFEBEBEB)
                .build());

        banView = view.findViewById(R.id.ll_ban);
        banText = view.findViewById(R.id.tv_ban);

        followButton = view.findViewById(R.id.tvFollow);

        // All three clicks go to onClick, which dispatches by view id.
        backButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        followButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and removed in onDestroyView, so follow callbacks only arrive while a
        // view exists.
        MediaObserverHub.getInstance().addUserObserver(this);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Rebind the cached data of the same user after the view has been recreated
        if (otherInfo != null && StringUtils.equals(otherInfo.getProfile().getUid(), uid)) {
            profileModel = null;
            onProfileUpdated(otherInfo);
        }
    }

    @Override
    protected boolean isTabEnabled() {
        // Tabs are enabled only for a normally logged-in user viewing their own uid; a guest
        // always gets false.
        int loginType = AccountManager.getInstance().getLoginType();
        if (loginType == LoginType.TYPE_NORMAL) {
            return StringUtils.equals(AccountManager.getInstance().getUserId(), uid);
        }
        return false;
    }

    private void loadUser(String uid) {
        // Only a non-empty repeat is skipped: loading "42" twice does nothing the second time, but
        // "" clears the page again on every call.
        if (StringUtils.isNotEmpty(uid) && StringUtils.equals(uid, this.uid)) {
            return;
        }
        this.uid = uid;
        // Clear the page with empty data before the new user is loaded
        ProfilePageData profilePageData = new ProfilePageData();
        profilePageData.setMenu(new ArrayList<>());
        profilePageData.setProfile(new ProfileModel());
        onProfileUpdated(profilePageData);

        // Expands the header so the next user starts at the top.
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true);
        }

        // When not resumed, the load is left to onUserVisibleChanged, which fetches once the page
        // is visible and the held model's uid differs.
        if (isResumed() && StringUtils.isNotEmpty(uid)) {
            getPresenter(OtherProfilePresenter.class).loadProfile(uid);
        }
    }

    @Override
    public void onProfileUpdated(ProfilePageData otherInfo) {
        // Cached for onViewStateRestored.
        this.otherInfo = otherInfo;

        showBanState(otherInfo);
        bindUserProfile(otherInfo.getProfile());

        // Buttons are refreshed only when updateMenus returns true; profileModel is read here
        // after bindUserProfile.
        if (updateMenus(otherInfo.getMenu())) {
            int loginType = AccountManager.getInstance().getLoginType();
            boolean isLogin = loginType == LoginType.TYPE_NORMAL;
            // A guest always sees "follow", even if the model says followed.
            boolean isFollowed = profileModel.isFollowed() && isLogin;
            if (isLogin) {
                String userId = AccountManager.getInstance().getUserId();
                // Logged in as "42" and viewing "42" hides both follow and report.
                boolean isSelf = StringUtils.equals(userId, uid);
                followButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);
                reportButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);
            } else {
                followButton.setVisibility(View.VISIBLE);
                reportButton.setVisibility(View.VISIBLE);
            }
            updateFollowButton(isFollowed);
        }
    }

    private void showBanState(ProfilePageData otherInfo) {
        // When banned, the banner shows the server's notice text; otherwise it is hidden.
        boolean isBand = otherInfo.isUserBan();
        if (isBand) {
            banView.setVisibility(View.VISIBLE);
            banText.setText(otherInfo.getUserBanNoticeMsg());
        } else {
            banView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_profile_v2;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // getPresenter finds each of these by class.
        return new MvpPresenter[]{
                new OtherProfilePresenter(this),
                new ProfileReportPresenter(this)
        };
    }

    @Override
    protected void initChildPages() {
        // Child pages start with a profile load for the current uid; tabs are built later from the
        // returned menus.
        getPresenter(OtherProfilePresenter.class).loadProfile(uid);
    }

    @Override
    protected void updateTabFragments(List<MenuModel> menus) {
        // A new list with one fragment per menu, in menu order: "musicList" gets the song-sheet
        // page, and every other id gets a feed page for that menu.
        fragments = new ArrayList<>();
        for (MenuModel menu : menus) {
            Fragment fragment;

            if (StringUtils.equals(menu.getMenuId(), "musicList")) {
                fragment = SongSheetRouteKt.createFragment(uid, 1);
            } else {
                // Comments are turned off when the profile is hosted inside VideoActivity.
                boolean commentEnable = !(getActivity() instanceof VideoActivity);
                fragment = ProfileFeedFragment.newInstance(profileModel != null ? profileModel.getNickname() : "", uid, menu.getMenuId(), commentEnable);
            }
            fragments.add(fragment);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        FragmentActivity activity = getActivity();
        switch (v.getId()) {
            case R.id.ivProfileBack:
                if (activity != null) {
                    // Inside VideoActivity the profile is one page of a pager, so back moves to
                    // the previous page index instead of leaving the activity.
                    if (activity instanceof VideoActivity) {
                        ((VideoActivity) activity).setPage(((VideoActivity) activity).getCurrentPage() - 1);
                    } else {
                        activity.onBackPressed();
                    }
                    TrackHelper.trackPageElement(getString(R.string.track_element_center_back), pageTitle, "");
                }
                break;
            case R.id.ivProfileReport:
                if (StringUtils.isNotEmpty(uid)) {
                    openReportDialog();
                }
                break;
            case R.id.iv_back:
                TrackHelper.trackElementClickBasic(
                        getString(R.string.track_element_center_back),
                        getString(R.string.track_profile_page_title)
                );
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.tvFollow:
                if (profileModel == null) {
                    return;
                }
                String remark;
                // The action is read from MediaPool's follow state: not followed means this click
                // follows, and the tracking remark names that action.
                boolean follow = !MediaPool.getInstance().isUserFollowed(profileModel.getUid());
                remark = getString(follow ? R.string.track_remark_follow : R.string.track_remark_cancel_follow);
                HashMap<String, Object> map = new HashMap<>();
                map.put("page_title", pageTitle);
                map.put("remarks", remark);
                TrackHelper.trackElementWithParams(getString(R.string.track_element_follow_title), map);
                // A logged-in activity is required; a guest is sent to login with request code
                // 10015, and the toggle runs later in onLoginResult.
                if (activity != null && AccountManager.getInstance().getLoginType() != LoginType.TYPE_NORMAL) {
                    LoginRouter.openLogin(activity, 10015, this::onLoginResult);
                    return;
                }
                toggleFollow(profileModel);
                break;
            default:
                break;
        }
    }

    private void onLoginResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Toggles the model held when login returns, which may differ from the one clicked if
            // the user changed meanwhile.
            toggleFollow(profileModel);
        }
    }

    /**
     * Flips the model's own flag and broadcasts the new state for its uid; the button text is not
     * set here but in onFollowChanged.
     */
    private void toggleFollow(@NonNull ProfileModel profileModel) {
        boolean currentFollowed = profileModel.isFollowed();
        profileModel.setFollowed(!currentFollowed);
        MediaObserverHub.getInstance().updateFollow(!currentFollowed, profileModel.getUid());
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser, isFirstVisibleToUser);
        // Visible with uid "42" while the held model is null or has another uid: the profile is
        // fetched; if it already holds "42", nothing is loaded.
        if (isVisibleToUser && StringUtils.isNotEmpty(uid) && (profileModel == null || !StringUtils.equals(profileModel.getUid(), uid))) {
            getPresenter(OtherProfilePresenter.class).loadProfile(uid);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Only ApiException messages are shown as a toast; other errors are dropped.
        if (throwable instanceof ApiException) {
            ToastUtils.show(AppContext2.getContext(), throwable.getMessage());
        }
    }

    private void updateFollowButton(boolean isFollowed) {
        int resId = isFollowed ? R.string.btn_followed : R.string.btn_follow;
        followButton.setText(resId);
    }

    private void openReportDialog() {
        // Report type 1 with the shown uid as the report code; onClick skips this when uid is
        // empty.
        RouteBuilder routeBuilder = new RouteBuilder(this, "/dialog/report");
        routeBuilder.putInt("reportType", 1);
        routeBuilder.putString("reportCode", uid);
        UrlRouter.route(routeBuilder);
    }

    @Override
    public void onCleared() {
        // Shows the report-success toast.
        ToastUtils.showById(getContext(), R.string.report_success);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MediaObserverHub.getInstance().removeUserObserver(this);
    }

    /**
     * Nothing is done on logout.
     */
    @Override
    public void onLogout2() {

    }

    @Override
    public void onFollowChanged(boolean followed, MediaUser mediaUser) {
        // Ignored until a profile is bound. The match uses this.uid, so a change for any other
        // user leaves the button as it is.
        if (profileModel == null) {
            return;
        }
        if (mediaUser != null && StringUtils.equals(mediaUser.getUid(), this.uid)) {
            profileModel.setFollowed(followed);
            updateFollowButton(followed);
        }
    }
}
