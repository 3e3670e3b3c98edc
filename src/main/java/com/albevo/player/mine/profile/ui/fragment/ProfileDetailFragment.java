/*
 * Shows a user profile page: a header with avatar, counts, location, signature, invite code and
 * banners, above a tab strip whose pages come from the menu list in the loaded page data. A
 * ProfileDetailPresenter loads the page for the current uid each time the fragment becomes
 * visible, and the result arrives through onInfoLoaded, which binds the header and builds the tabs
 * once. Role (self or other) decides which header controls show, what the edit button does and
 * which tab fragments are created. Follow, like and profile-edit events arrive through observers
 * that are registered in onViewCreated and removed in onDestroyView; they adjust the cached
 * ProfileModel and tab counts in place. onFeedLoaded can switch the page to another user from a
 * MusicItem, showing a partial header until the next load.
 */
package com.albevo.player.mine.profile.ui.fragment;

import util.StringUtils;
import util.ListUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.albevo.player.accountmodel.LoginType;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.login.business.model.ProfileModel;
import com.albevo.player.mine.login.presenter.ProfileDetailPresenter;
import com.albevo.player.mine.profile.business.model.MenuModel;
import com.albevo.player.mine.profile.business.model.ProfilePageData;
import com.albevo.player.mine.profile.business.model.ProfilePageData.BannerEntry;
import com.albevo.player.mine.profile.helper.ProfileUpdateManager;
import com.albevo.player.mine.profile.ui.activity.ProfileFansFollowActivity;
import com.albevo.player.mine.profile.ui.activity.UpdateProfileInfoActivity;
import com.albevo.player.mine.profile.ui.adapter.ProfileSimplePagerAdapter;
import com.albevo.player.mine.profile.ui.widget.UserTagView;
import com.albevo.player.mine.setting.ui.activity.SettingsActivity;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.business.media.pool.observer.LikeObserver;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.business.media.pool.observer.UserObserver;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.uicore.BaseFragment;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.albevo.player.v2.utils.ActivityUtils;
import com.albevo.player.v2.utils.ClipboardUtils;
import com.albevo.player.v2.utils.ViewPagers;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.widget.banner.Banner;
import com.albevo.player.v2.widget.banner.BannerItem;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.constants.SongSheetRouteKt;
import app.navigation.UrlRouter;
import account.login.LoginRouter;
import profile.ProfileInfoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProfileDetailFragment extends BaseFragment implements ProfileInfoView, View.OnClickListener, LikeObserver, UserObserver, ProfileUpdateManager.ProfileUpdateListener, Banner.OnBannerClickListener<BannerItem> {

    /**
     * Argument keys read by parseArguments; a caller puts them in the Bundle passed to
     * newInstance.
     */
    public static final String KEY_UID = "uid";
    public static final String KEY_ROLE = "role";
    public static final String KEY_NEED_RETURN = "need_return";
    public static final String KEY_IS_NEED_FOLDED = "is_need_folded";
    public static final String KEY_IS_AUTO_PLAY = "is_auto_play";
    /**
     * Values of role; KEY_ROLE is consulted only when no uid argument is given, and a missing
     * KEY_ROLE then means ROLE_SELF.
     */
    public static final int ROLE_SELF = 0;
    public static final int ROLE_OTHER = 1;
    protected View rootView;
    private ImageView settingView;
    private ImageView closeView;
    private TextView titleView;
    private TextView followNumView;
    private TextView fansNumView;
    private TextView likesNumView;
    private TextView playNumView;
    private TextView userNameView;
    private RelativeLayout loadingLayout;
    private TextView locationView;
    private TextView signatureView;
    private TextView inviteCodeView;
    private ImageView avatarView;
    private RelativeLayout inviteLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView editView;

    private UserTagView userTagView;

    /** 标签页是否已初始化. */
    private boolean dataLoaded = false;

    private int role;
    private ImageView sexView;
    private TextView ageView;
    private LinearLayout sexLayout;
    /**
     * Built together with menuModels in bindOtherInfo, one fragment per menu entry in the same
     * order, so a pager position indexes both lists.
     */
    private List<Fragment> fragments;
    private List<MenuModel> menuModels;

    /**
     * Chosen by role and sent as the "page_title" parameter with every tracked click on this page.
     */
    private String pageTitle;

    private boolean needReturn = false;

    private boolean isNeedFolded = false;
    private boolean isAutoPlay = false;

    private String uid;

    private Banner bannerView;
    private View bannerBottomView;

    private ImageView medalView;

    private AppBarLayout appBarLayout;

    private ViewPager.OnPageChangeListener pageChangeListener;
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and handed back when the view is created again, so the views
        // found in initViews belong to that same hierarchy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_profile_detail, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the three observers added in onViewCreated, so callbacks stop touching views
        // once they are destroyed.
        ProfileUpdateManager.getInstance().removeListener(this);
        MediaObserverHub.getInstance().removeLikeObserver(this);
        MediaObserverHub.getInstance().removeUserObserver(this);
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (appBarLayout != null && offsetChangedListener != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Coming back into view expands the header for the own profile only; the reload runs
            // for either role.
            if (role == ROLE_SELF) {
                appBarLayout.setExpanded(true);
            }
            requestProfile();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActivityUtils.initStatusBar(getActivity());

        // Observers are added before parseArguments sets uid and role, so onFollowChanged and
        // onLikeChanged return early until a profile is bound.
        ProfileUpdateManager.getInstance().addListener(this);
        MediaObserverHub.getInstance().addLikeObserver(this);
        MediaObserverHub.getInstance().addUserObserver(this);
        parseArguments();
        loadingLayout = view.findViewById(R.id.rl_loading);
        initViews(view);
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            uid = bundle.getString(KEY_UID);
            needReturn = bundle.getBoolean(KEY_NEED_RETURN, false);
            isNeedFolded = bundle.getBoolean(KEY_IS_NEED_FOLDED, false);
            isAutoPlay = bundle.getBoolean(KEY_IS_AUTO_PLAY, false);
        }
        // With no uid, the role comes from the arguments; with a uid, the role is ROLE_SELF only
        // when a normally logged-in user has that id, and a guest is compared as "".
        if (StringUtils.isEmpty(uid) && bundle != null) {
            role = bundle.getInt(KEY_ROLE, 0);
        } else {
            boolean isLogin = AccountManager.getInstance().getLoginType() == LoginType.TYPE_NORMAL;
            String currentUserId = isLogin ? AccountManager.getInstance().getUserId() : "";
            role = StringUtils.equals(currentUserId, uid) ? ROLE_SELF : ROLE_OTHER;
        }
        if (role == ROLE_SELF) {
            pageTitle = getString(R.string.track_profile_page_title);
        } else {
            pageTitle = getString(R.string.track_other_profile_page_title);
        }
    }

    private void initViews(View view) {
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab);
        // Tab ripple is set to a transparent color, so pressing a tab shows no ripple.
        tabLayout.setTabRippleColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), com.dorvanor.sdk.R.color.transparent)));
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change reports the tab to tracking and wakes the page's fragment, see
                // onTabSelected.
                onTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        settingView = view.findViewById(R.id.iv_setting);
        settingView.setOnClickListener(this);

        closeView = view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        titleView = view.findViewById(R.id.tv_title);

        // The listener is kept in a field so onDestroyView can remove that same instance.
        offsetChangedListener = (appBarLayout, i) -> updateTitleAlpha(appBarLayout, i);
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);

        // Collapses the app bar with no animation when KEY_IS_NEED_FOLDED was set.
        if (isNeedFolded) {
            appBarLayout.setExpanded(false, false);
        }
        View headerView = view.findViewById(R.id.header);
        initHeaderViews(headerView);

        // Needs inviteLayout and editView, which initHeaderViews has just looked up.
        updateHeaderVisibility();
    }

    /**
     * Settings is hidden for both roles and the edit button starts hidden; for another user
     * bindProfile later shows it as the follow button through updateFollowButton.
     */
    private void updateHeaderVisibility() {
        closeView.setVisibility(needReturn ? View.VISIBLE : View.GONE);
        if (role == ROLE_SELF) {
            settingView.setVisibility(View.INVISIBLE);
            inviteLayout.setVisibility(View.VISIBLE);
            editView.setVisibility(View.GONE);
        } else {
            settingView.setVisibility(View.INVISIBLE);
            inviteLayout.setVisibility(View.INVISIBLE);
            editView.setVisibility(View.GONE);
        }
    }

    /**
     * Fades the toolbar title in as the header collapses: offset 0 gives alpha 0, and offset -150
     * with a scroll range of 300 gives 150 / 300 = 0.5.
     */
    private void updateTitleAlpha(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            titleView.setAlpha(0);
        } else {
            if (Math.abs(verticalOffset) <= appBarLayout.getTotalScrollRange()) {
                float alpha = Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange();
                titleView.setAlpha(alpha);
            } else {
                titleView.setAlpha(0);
            }
        }
    }

    /**
     * Looks up header views and wires click targets; the medal click is wired later in
     * bindProfile, only when a medal icon exists.
     */
    private void initHeaderViews(View headerView) {
        userTagView = headerView.findViewById(R.id.user_tag);
        medalView = headerView.findViewById(R.id.ivMedal);
        userNameView = headerView.findViewById(R.id.tv_user_name);
        avatarView = headerView.findViewById(R.id.iv_avatar);

        editView = headerView.findViewById(R.id.tv_edit);
        sexLayout = headerView.findViewById(R.id.ll_sex_layout);
        sexView = headerView.findViewById(R.id.iv_sex);
        ageView = headerView.findViewById(R.id.tv_age);
        locationView = headerView.findViewById(R.id.tv_location);
        signatureView = headerView.findViewById(R.id.tv_signature);
        inviteLayout = headerView.findViewById(R.id.rl_invite_layout);
        inviteCodeView = headerView.findViewById(R.id.tv_invite_code);
        TextView copyInviteCodeButton = headerView.findViewById(R.id.tv_copy_invite_code);
        copyInviteCodeButton.setOnClickListener(this);
        LinearLayout followLayout = headerView.findViewById(R.id.ll_follow);
        LinearLayout fansLayout = headerView.findViewById(R.id.ll_fans);
        followLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        followNumView = headerView.findViewById(R.id.tv_follow_num);
        fansNumView = headerView.findViewById(R.id.tv_fans_num);
        likesNumView = headerView.findViewById(R.id.tv_likes_num);
        playNumView = headerView.findViewById(R.id.tv_play_num);
        bannerView = headerView.findViewById(R.id.banner_ad_wrapper);
        bannerView.setOnBannerClickListener(this);
        bannerBottomView = headerView.findViewById(R.id.v_banner_bottom);
        editView.setOnClickListener(this);
    }

    /**
     * Wraps the Bundle as the fragment arguments, which parseArguments reads in onViewCreated.
     */
    public static ProfileDetailFragment newInstance(Bundle bundle) {
        ProfileDetailFragment fragment = new ProfileDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser, isFirstVisibleToUser);
        if (isVisibleToUser) {
            loadForRole();
        }
    }

    /**
     * Both branches call the presenter's loadDetail with uid; the split only follows the role.
     */
    private void loadForRole() {
        if (role == ROLE_SELF) {
            requestProfile();
        } else if (role == ROLE_OTHER) {
            requestOtherProfile();
        }
    }

    /**
     * Reports the tab as "<menu title>tab" and then tells the page's BaseStateFragment it is
     * visible, but only once that page reports itself ready.
     */
    private void onTabSelected(int position) {
        if (menuModels == null) {
            return;
        }
        MenuModel menuModel = menuModels.get(position);
        if (menuModel != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("page_title", pageTitle);
            TrackHelper.trackElementWithParams(menuModel.getTitle() + "tab", map);
        }
        // Returns when fragments is null or empty, since the tracking above can run before any tab
        // fragment exists.
        if (!ListUtils.isNotEmpty(fragments)) {
            return;
        }
        Fragment fragment = fragments.get(position);
        if (fragment instanceof BaseStateFragment) {
            BaseStateFragment baseStateFragment = (BaseStateFragment) fragment;
            if (baseStateFragment.isPageReady()) {
                baseStateFragment.onVisibilityChanged(true);
            }
        }
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Binds the header first, so profileModel is set before the tab fragments below read its
     * nickname.
     */
    private void bindOtherInfo(ProfilePageData otherInfoModel) {
        hideLoading();
        bindProfile(otherInfoModel.getProfile());
        bindBanner(otherInfoModel.getBanners());
        menuModels = otherInfoModel.getMenu();
        if (ListUtils.isEmpty(menuModels)) {
            return;
        }
        // Tabs already exist, so each tab's text is rebuilt as title, a space and count, for
        // example "Likes 12".
        if (dataLoaded) {
            for (MenuModel model : menuModels) {
                int index = menuModels.indexOf(model);
                TabLayout.Tab tab = tabLayout.getTabAt(index);
                if (tab != null) {
                    tab.setText(model.getTitle() + " " + model.getCount());
                }
            }
            return;
        }
        fragments = new ArrayList<>();
        // A "musicList" entry becomes a song sheet fragment for uid in both roles; other entries
        // become a feed fragment for another user, or a sub fragment for the own profile.
        for (MenuModel menuModel : menuModels) {
            Fragment fragment;
            if (role == ROLE_OTHER) {
                if (StringUtils.equals(menuModel.getMenuId(), "musicList")) {
                    fragment = SongSheetRouteKt.createFragment(uid, 1);
                } else {
                    fragment = ProfileFeedFragment.newInstance(profileModel != null ? profileModel.getNickname() : "", uid, menuModel.getMenuId(), isAutoPlay);
                }
            } else {
                if (StringUtils.equals(menuModel.getMenuId(), "musicList")) {
                    fragment = SongSheetRouteKt.createFragment(uid, 1);
                } else {
                    fragment = ProfileDetailSubFragment.newInstanceWithDel(menuModel, false);
                }
            }
            fragments.add(fragment);
        }
        // Existing child pages are cleared before the new adapter is set, so pages from a previous
        // user are not shown again.
        ViewPagers.clear(viewPager, getChildFragmentManager());
        ProfileSimplePagerAdapter pagerAdapter = new ProfileSimplePagerAdapter(getChildFragmentManager(), menuModels, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.VISIBLE);
        dataLoaded = true;
    }

    /**
     * Adjusts the count of the own profile's tab whose menu id matches, without a reload: a like
     * turns "12" into "13", and an unlike turns "0" into "0" because the count never goes below
     * zero.
     */
    private void updateLikeCount(boolean like, String menuId) {
        if (role != ROLE_SELF) {
            return;
        }
        if (ListUtils.isEmpty(menuModels)) {
            return;
        }
        for (MenuModel model : menuModels) {
            if (StringUtils.equals(menuId, model.getMenuId())) {
                int index = menuModels.indexOf(model);
                TabLayout.Tab tab = tabLayout.getTabAt(index);
                if (tab != null) {
                    int likeCount = StringUtils.parseInt(model.getCount(), like ? -1 : 0);
                    if (like && likeCount > -1) {
                        likeCount++;
                    } else if (!like && likeCount > 0) {
                        likeCount--;
                    }
                    model.setCount(likeCount + "");
                    tab.setText(model.getTitle() + " " + model.getCount());
                }
            }
        }
    }

    /**
     * Copies into a List<BannerItem> because Java generics do not accept a List<BannerEntry> where
     * a List<BannerItem> is expected, even though each entry is a BannerItem.
     */
    private List<BannerItem> toBannerItems(List<BannerEntry> bannerItems) {
        List<BannerItem> bannerListItems = new ArrayList<>(bannerItems.size());
        for (BannerEntry bannerItem : bannerItems) {
            bannerListItems.add(bannerItem);
        }
        return bannerListItems;
    }

    /**
     * 用歌曲中的用户数据绑定头部
     */
    private void bindFeed(MusicItem feedModel) {
        loadingLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.INVISIBLE);
        viewPager.removeAllViews();
        settingView.setVisibility(View.INVISIBLE);
        inviteLayout.setVisibility(View.INVISIBLE);
        editView.setVisibility(View.GONE);
        userNameView.setText(feedModel.getUserName());
        userTagView.setUserTag("");

        String userCity = feedModel.getUserCity();
        if (StringUtils.isEmpty(userCity)) {
            locationView.setVisibility(View.GONE);
            locationView.setText(userCity);
        } else {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(userCity);
        }

        String signature = "";
        if (StringUtils.isEmpty(signature)) {
            signatureView.setText(getString(R.string.profile_signature_null_title));
        } else {
            signatureView.setText("");
        }

        followNumView.setText(getString(R.string.profile_num_value, 0));
        fansNumView.setText(getString(R.string.profile_num_value, 0));
        likesNumView.setText(getString(R.string.profile_num_value, 0));
        playNumView.setText(getString(R.string.profile_num_value, 0));
        GlideImageHelper.loadAvatarWithColor(avatarView, feedModel.getUserAvatar());

        if (feedModel.isMale()) {
            sexView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.male));
            sexView.setVisibility(View.VISIBLE);
        } else if (!feedModel.isMale()) {
            sexView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.login_ic_female));
            sexView.setVisibility(View.VISIBLE);
        } else {
            sexView.setVisibility(View.GONE);
        }

        // A negative age hides the age label.
        if (feedModel.getUserAge() < 0) {
            ageView.setVisibility(View.GONE);
        } else {
            ageView.setVisibility(View.VISIBLE);
            ageView.setText(getString(R.string.profile_profile_age, feedModel.getUserAge()));
        }


        // The sex/age row is shown when either of its two children is visible.
        if (ageView.getVisibility() == View.VISIBLE
            || sexView.getVisibility() == View.VISIBLE) {
            sexLayout.setVisibility(View.VISIBLE);
        } else {
            sexLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The last bound profile, or null before the first load and after onFeedLoaded; click handlers
     * and follow updates work on this instance.
     */
    ProfileModel profileModel;

    private void bindProfile(ProfileModel profileModel) {
        this.profileModel = profileModel;
        Context context = getContext();
        // The field is assigned before the check, so a null profile clears it and leaves the
        // header as it was.
        if (profileModel == null || context == null) {
            return;
        }

        // 关注相关
        if (role == ROLE_SELF) {
            editView.setVisibility(View.INVISIBLE);
            editView.setText(getString(R.string.edit_title));
            editView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_edit_btn));
            editView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            updateFollowButton(profileModel.isFollowed());
        }

        titleView.setText(profileModel.getNickname());
        userNameView.setText(profileModel.getNickname());
        userTagView.setUserTag(profileModel.getRecommendTag());
        // The medal click is wired only here, so it fires only while profileModel is set;
        // onFeedLoaded hides the medal when it clears the model.
        if (StringUtils.isNotEmpty(profileModel.getMedalIcon())) {
            GlideImageHelper.loadAvatar(medalView, profileModel.getMedalIcon());
            medalView.setVisibility(View.VISIBLE);
            medalView.setOnClickListener(this);
        } else {
            medalView.setVisibility(View.GONE);
        }

        String cityText = profileModel.getCity();
        if (StringUtils.isEmpty(cityText)) {
            locationView.setVisibility(View.GONE);
            locationView.setText(cityText);
        } else {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(cityText);
        }
        inviteCodeView.setText(profileModel.getInviteCode());
        String signature = profileModel.getSignature();
        signatureView.setText(StringUtils.isEmpty(signature) ? getString(R.string.profile_signature_null_title) : signature);
        followNumView.setText(getString(R.string.profile_str_value, profileModel.getFollows()));
        fansNumView.setText(getString(R.string.profile_str_value, profileModel.getFans()));
        likesNumView.setText(getString(R.string.profile_str_value, profileModel.getLikes()));
        playNumView.setText(getString(R.string.profile_str_value, profileModel.getPlayed()));
        GlideImageHelper.loadAvatarWithColor(avatarView, profileModel.getAvatarSmall());

        // Gender "1" shows the male icon and "2" the female icon; anything else, including text
        // that does not parse, hides it.
        if (StringUtils.parseInt(profileModel.getGender(), 0) == 1) {
            sexView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.male));
            sexView.setVisibility(View.VISIBLE);
        } else if (StringUtils.parseInt(profileModel.getGender(), 0) == 2) {
            sexView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.login_ic_female));
            sexView.setVisibility(View.VISIBLE);
        } else {
            sexView.setVisibility(View.GONE);
        }

        // A missing or unparsable age parses to -1 and hides the label; "25" shows 25.
        if (StringUtils.parseInt(profileModel.getAge(), -1) < 0) {
            ageView.setVisibility(View.GONE);
        } else {
            ageView.setVisibility(View.VISIBLE);
            ageView.setText(getString(R.string.profile_profile_age, StringUtils.parseInt(profileModel.getAge(), -1)));
        }


        if (ageView.getVisibility() == View.VISIBLE
            || sexView.getVisibility() == View.VISIBLE) {
            sexLayout.setVisibility(View.VISIBLE);
        } else {
            sexLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty banner lists hide the banner and its spacer; otherwise banners rotate every
     * 3000 ms.
     */
    private void bindBanner(List<BannerEntry> bannerItems) {
        if (ListUtils.isEmpty(bannerItems)) {
            bannerView.setVisibility(View.GONE);
            bannerBottomView.setVisibility(View.GONE);
        } else {
            bannerView.setFlipInterval(3000L);
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setAdjustViewBounds(true);
            bannerBottomView.setVisibility(View.VISIBLE);
            bannerView.setBannerItems(toBannerItems(bannerItems));
            // Collapses again without animation once banners are shown, when the page was asked to
            // start folded.
            if (isNeedFolded) {
                appBarLayout.setExpanded(false, false);
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Keeps the cached fan count in step with a follow change: "5" followed becomes "6"; "0"
     * unfollowed gives -1, which is clamped to 0.
     */
    private void updateFollowState(boolean followed) {
        profileModel.setFollowed(followed);
        int fansCount = StringUtils.parseInt(profileModel.getFans(), 0);
        if (profileModel.isFollowed()) {
            fansCount++;
        } else {
            fansCount--;
        }
        fansCount = fansCount < 0 ? 0 : fansCount;
        profileModel.setFans(fansCount + "");
        updateFollowButton(followed);
    }

    private void updateFollowButton(boolean followed) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        int loginType = AccountManager.getInstance().getLoginType();
        // The "followed" look needs both a followed flag and a normal login, so a guest always
        // sees the plain follow style.
        boolean enableFollowed = followed && loginType == LoginType.TYPE_NORMAL;
        editView.setVisibility(View.VISIBLE);
        editView.setText(getString(enableFollowed ? R.string.btn_followed : R.string.btn_follow));
        editView.setBackground(enableFollowed ? ContextCompat.getDrawable(context, R.drawable.user_bg_followed_btn) : ContextCompat.getDrawable(context, R.drawable.bg_edit_btn));
        editView.setTextColor(enableFollowed ? ContextCompat.getColor(context, R.color.main_pink) : ContextCompat.getColor(context, R.color.white));

        // Writes the raw fan string from profileModel, so profileModel must be non-null whenever
        // this runs.
        fansNumView.setText(profileModel.getFans());
    }

    @Override
    public void onProfileUpdated(ProfileModel profileModel) {
        this.profileModel = profileModel;
        bindProfile(profileModel);
    }

    /**
     * Applies only to the user shown on this page and only after a profile is bound.
     */
    @Override
    public void onFollowChanged(boolean followed, MediaUser user) {
        if (profileModel == null) {
            return;
        }
        if (user != null) {
            if (StringUtils.equals(user.getUid(), uid)) {
                updateFollowState(followed);
            }
        }
    }

    @Override
    public void onItemClick(BannerItem bannerItem, View view, int position) {
        // Opens the banner's link URL, then tracks the click as "banner_" followed by that URL.
        ColorRingUtils.openColorRing(getActivity(), bannerItem.getLinkUrl());
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", pageTitle);

        TrackHelper.trackElementWithParams("banner_" + bannerItem.getLinkUrl(), map);
    }

    @Override
    public void onLikeChanged(boolean like, MusicItem changedFeedModel) {
        if (role != ROLE_SELF) {
            return;
        }
        if (isHidden()) {
            return;
        }
        updateLikeCount(like, "like");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                closeSelf();
                break;
            case R.id.iv_setting:
                startActivity(new Intent(getContext(), SettingsActivity.class));
                HashMap<String, Object> map = new HashMap<>();
                map.put("page_title", pageTitle);
                TrackHelper.trackElementWithParams(getString(R.string.track_profile_detail_setting_title), map);
                break;

            case R.id.ll_follow: {
                // The second argument is 1 for the follow list and 0 for the fans list; both pass
                // the cached profile, which may still be null.
                ProfileFansFollowActivity.startSimple(getContext(), 1, profileModel);
                HashMap<String, Object> map1 = new HashMap<>();
                map1.put("page_title", pageTitle);
                TrackHelper.trackElementWithParams(getString(R.string.track_profile_click_fans_follow_title), map1);
                break;
            }

            case R.id.ll_fans: {
                ProfileFansFollowActivity.startSimple(getContext(), 0, profileModel);
                HashMap<String, Object> map2 = new HashMap<>();
                map2.put("page_title", pageTitle);
                TrackHelper.trackElementWithParams(getString(R.string.track_profile_click_fans_follow_title), map2);
                break;
            }

            // The shared button edits the profile for the own role and toggles follow for another
            // user's.
            case R.id.tv_edit:
                if (role == ROLE_SELF) {
                    openProfileUpdate();
                } else if (role == ROLE_OTHER) {
                    onFollowClick();
                }
                break;

            case R.id.tv_copy_invite_code: {
                Context context = getContext();
                if (context == null) {
                    break;
                }
                if (profileModel == null) {
                    break;
                }
                ClipboardUtils.copyText(context, profileModel.getInviteCode());
                ToastUtils.show(context, getString(R.string.copy_invite_code_success));
                HashMap<String, Object> map3 = new HashMap<>();
                map3.put("page_title", pageTitle);
                TrackHelper.trackElementWithParams(getString(R.string.track_profile_detail_copy_invite_title), map3);
                break;
            }

            case R.id.ivMedal:
                RouteBuilder routeBuilder = new RouteBuilder(getContext(), "/medal/center");
                // Reads profileModel unchecked; this relies on the medal click being wired only in
                // bindProfile.
                routeBuilder.addParam(KEY_UID, profileModel.getUid());
                UrlRouter.route(routeBuilder);
                TrackHelper.trackElementClickBasic(getString(R.string.track_element_medal_enter), pageTitle);
                break;
        }
    }

    /**
     * Switches the page to the song's user: resets uid, role, title and the tab flag, binds the
     * partial header, then reapplies header visibility for the new role.
     */
    public void onFeedLoaded(MusicItem feedModel) {
        if (!isViewReady()) {
            return;
        }
        uid = feedModel.getUserID();
        profileModel = null;
        medalView.setVisibility(View.GONE);
        // Stays null for a guest, so a guest is ROLE_SELF only if the song's user id is also null.
        String currentUserId = null;
        boolean isLogin = AccountManager.getInstance().getLoginType() == LoginType.TYPE_NORMAL;
        if (isLogin) {
            currentUserId = AccountManager.getInstance().getUserId();
        }
        boolean isSelf = StringUtils.equals(currentUserId, uid);
        role = isSelf ? ROLE_SELF : ROLE_OTHER;
        if (role == ROLE_SELF) {
            pageTitle = getString(R.string.track_profile_page_title);
        } else {
            pageTitle = getString(R.string.track_other_profile_page_title);
        }
        // Forces the next onInfoLoaded to rebuild the tab pages for the new uid instead of only
        // relabeling them.
        dataLoaded = false;
        bindFeed(feedModel);
        appBarLayout.setExpanded(true);
        updateHeaderVisibility();
    }

    protected void closeSelf() {
        getActivity().finish();
    }

    private void onFollowClick() {
        if (profileModel == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", pageTitle);
        // The remark is picked from MediaPool's follow state before the toggle, so it describes
        // the action about to happen.
        map.put("remarks", getString(!MediaPool.getInstance().isUserFollowed(profileModel.getUid()) ? R.string.track_remark_follow : R.string.track_remark_cancel_follow));
        TrackHelper.trackElementWithParams(getString(R.string.track_element_follow_title), map);
        FragmentActivity activity = getActivity();
        // A guest is sent to login first, and the follow toggles only when login returns
        // RESULT_OK.
        if (activity != null && AccountManager.getInstance().getLoginType() != LoginType.TYPE_NORMAL) {
            LoginRouter.openLogin(activity, 10015, (resultCode, data) -> onLoginResult(resultCode, data));
        } else {
            toggleFollow(profileModel);
        }
    }

    private void onLoginResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            toggleFollow(profileModel);
        }
    }

    /**
     * Flips the model's flag and publishes the new state to MediaObserverHub; this method does not
     * touch the button or fan count, which change only in onFollowChanged.
     */
    private void toggleFollow(@NonNull ProfileModel profileModel) {

        boolean followed = profileModel.isFollowed();
        profileModel.setFollowed(!followed);

        MediaObserverHub.getInstance().updateFollow(!followed, profileModel.getUid());
    }

    private void openProfileUpdate() {
        if (profileModel == null) {
            return;
        }
        UpdateProfileInfoActivity.start(getActivity(), profileModel);
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", pageTitle);
        TrackHelper.trackElementWithParams(getString(R.string.track_profile_detail_update_title), map);
    }

    @Override
    public void onInfoLoaded(ProfilePageData otherInfoModel) {
        // The ProfileInfoView callback that receives the loaded page data.
        bindOtherInfo(otherInfoModel);
    }

    /**
     * Both request methods send the same uid to the presenter created in createPresenters.
     */
    private void requestProfile() {
        getPresenter(ProfileDetailPresenter.class).loadDetail(uid);
    }

    private void requestOtherProfile() {
        getPresenter(ProfileDetailPresenter.class).loadDetail(uid);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new ProfileDetailPresenter(this)};
    }

    @Override
    protected String getFragmentName() {
        return "ProfileDetailFragment";
    }

}
