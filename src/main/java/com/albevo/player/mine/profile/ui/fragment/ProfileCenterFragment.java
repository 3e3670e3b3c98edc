/*
 * Shows a user's profile page: a collapsing header with avatar, nickname, signature, invite code,
 * stats, icon grids and medals, above tabs whose pages come from the profile's menu list.
 * onDataLoaded fills the header on each load but builds the tabs and pages only once, and later
 * loads just relabel them. Message counts become the badge on the message icon. Listeners
 * registered in onViewCreated and removed in onDestroyView apply profile edits, like changes and
 * song sheet changes in place, adjusting tab counts without a reload. Becoming visible or unhidden
 * reloads the profile and the message counts.
 */
package com.albevo.player.mine.profile.ui.fragment;

import util.ListUtils;
import util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.constants.SongSheetRouteKt;
import app.message.model.MessageCounts;
import app.navigation.UrlRouter;
import app.util4.ScreenUtils;
import badge.view.BadgeCountBinder;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.main.message.presenter.MessageNoticePresenter;
import com.albevo.player.main.songsheet.business.model.SongSheetModel;
import com.albevo.player.mine.login.business.model.ProfileModel;
import com.albevo.player.mine.login.presenter.ProfileCentrePresenter;
import com.albevo.player.mine.profile.business.model.MenuModel;
import com.albevo.player.mine.profile.business.model.ProfileDetail;
import com.albevo.player.mine.profile.helper.ProfileUpdateManager;
import com.albevo.player.mine.profile.ui.activity.ProfileFansFollowActivity;
import com.albevo.player.mine.profile.ui.activity.UpdateProfileInfoActivity;
import com.albevo.player.mine.profile.ui.adapter.ProfileTabPagerAdapter;
import com.albevo.player.mine.profile.ui.widget.NewMedalDialog;
import com.albevo.player.mine.profile.ui.widget.UserTagView;
import com.albevo.player.mine.setting.ui.activity.SettingsActivity;
import com.albevo.player.mine.song.songsheet.helper.SongSheetHelper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.observer.LikeObserver;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.feedback.FeedbackActivity;
import com.albevo.player.v2.ui.modules.music.feedv2.AbstractFeedFragment;
import com.albevo.player.v2.uicore.BaseFragment;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.albevo.player.v2.utils.ActivityUtils;
import com.albevo.player.v2.utils.ClipboardUtils;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.widget.gridpager.GridPagerItemViewListener;
import com.albevo.player.v2.widget.gridpager.GridPagerView;
import com.lanrenex.base.compass.CompassRouter;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.shape.Shapes;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import profile.ProfileDataView;
import ui.contract2.ProfileView;

/**
 * 个人中心
 */
public class ProfileCenterFragment extends BaseFragment implements ProfileDataView, ProfileView, ProfileUpdateManager.ProfileUpdateListener, View.OnClickListener, GridPagerItemViewListener, SongSheetHelper.SongSheetHelperListener, LikeObserver {

    /**
     * Returned by getFragmentName as this fragment's name; its spelling differs from the class
     * name and is used as it stands.
     */
    private static final String TAG = "ProfileCentreFragment";

    // tab
    protected View rootView;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private TextView titleView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Set once the tabs and pages are built in onDataLoaded. Because rootView is reused, it stays
     * true across view recreation, and later loads only rewrite the tab labels.
     */
    private boolean tabsInitialized;

    // UI

    private ImageView avatarView;
    private ImageView settingView;
    private TextView editView;
    private TextView userNameView;
    private UserTagView userTagView;
    private TextView signatureView;
    private TextView inviteTitleView;
    private TextView copyInviteCodeView;
    private TextView followNumView;
    private TextView fansNumView;

    private View medalView;
    private LinearLayout medalIconLayout;
    private LinearLayout followLayout;
    private LinearLayout fansLayout;
    private LinearLayout earnLayout;
    private TextView likesNumView;
    private TextView playNumView;
    private TextView earnTitleView;
    private GridPagerView floatGridPageView;
    private GridPagerView fixedGridPageView;
    private BGABadgeImageView msgBadgeView;
    private View newMedalView;

    // data
    private ProfileDetail userInfoModel;
    /**
     * Profile part of the last loaded detail. The avatar, fans, follow and medal handlers return
     * early while it is null, which is the case before the first load.
     */
    private ProfileModel profileModel;
    /**
     * Child pages in the same order as the menu list, so one tab position indexes both lists; null
     * until the first load.
     */
    private List<Fragment> fragments;
    /**
     * Tracking page title attached to events; it is set in onViewCreated before the widgets are
     * bound, so every click handler sees it.
     */
    private String pageTitle;

    @Override
    public void onSheetAdded(SongSheetModel songSheetModel) {
        // A new song sheet raises the count on the tab whose menu code is musicList by one.
        updateMenuBadge(true, "musicList");
    }

    @Override
    public void onSheetUpdated(SongSheetModel songSheetModel) {
        // An updated sheet passes false, which lowers the musicList tab count by one but never
        // below zero.
        updateMenuBadge(false, "musicList");
    }

    @Override
    public void onSheetDeleted(SongSheetModel songSheetModel) {

    }

    @Override
    public void onLikeChanged(boolean liked, MusicItem changedFeedModel) {
        // Skips until a profile with at least one menu entry has loaded, since the tab counts live
        // in the menu entries.
        if (userInfoModel == null || ListUtils.isEmpty(userInfoModel.getMenu())) {
            return;
        }
        // A true liked value raises the like tab count by one; false lowers it, with zero as the
        // floor.
        updateMenuBadge(liked, "like");
    }

    /**
     * Looks up the header widgets inside the given header view and wires their taps. The message
     * icon has its own handler, the other tappable views go through onClick, and both grids report
     * taps through onItemClick.
     */
    private void bindHeaderViews(View contentView) {
        settingView = contentView.findViewById(R.id.setting);
        settingView.setOnClickListener(this);
        avatarView = contentView.findViewById(R.id.avatar);
        avatarView.setOnClickListener(this);
        editView = contentView.findViewById(R.id.edit);
        userNameView = contentView.findViewById(R.id.userName);
        userTagView = contentView.findViewById(R.id.userTag);
        signatureView = contentView.findViewById(R.id.signature);
        copyInviteCodeView = contentView.findViewById(R.id.copyInviteCode);
        copyInviteCodeView.setOnClickListener(this);
        inviteTitleView = contentView.findViewById(R.id.inviteTitle);
        earnLayout = contentView.findViewById(R.id.earnLayout);
        earnTitleView = contentView.findViewById(R.id.earnTitle);
        earnLayout.setOnClickListener(this);
        followNumView = contentView.findViewById(R.id.followNum);
        fansNumView = contentView.findViewById(R.id.fansNum);
        likesNumView = contentView.findViewById(R.id.likesNum);
        playNumView = contentView.findViewById(R.id.playNum);
        followLayout = contentView.findViewById(R.id.followLayout);
        fansLayout = contentView.findViewById(R.id.fansLayout);
        followLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        floatGridPageView = contentView.findViewById(R.id.floatGridPageView);
        floatGridPageView.setGridPagerItemViewListener(this);
        fixedGridPageView = contentView.findViewById(R.id.fixedGridPageView);
        fixedGridPageView.setGridPagerItemViewListener(this);

        msgBadgeView = contentView.findViewById(R.id.msgProfile);
        msgBadgeView.setOnClickListener(this::onMsgCenterClick);
        medalView = contentView.findViewById(R.id.rlMedal);
        medalView.setOnClickListener(this);
        medalIconLayout = contentView.findViewById(R.id.llMedalIcon);
        newMedalView = contentView.findViewById(R.id.vNewMedal);
        // A 6dp by 6dp shape in solid red serves as the new-medal dot; its visibility is set each
        // time the page becomes visible or is unhidden.
        newMedalView.setBackground(new Shapes.ShapeBuilder(1).size(ScreenUtils.dpToPx(6), ScreenUtils.dpToPx(6)).solidColor(Color.parseColor("#F53D30")).build());
    }

    /**
     * Called from onViewCreated with the reused root view. It refreshes the widget fields, adds
     * the offset and page listeners only when the app bar found is not the one already held, and
     * then binds the header.
     */
    private void initToolbarAndTabs(View contentView) {
        // The root view is reused, so its listeners are added only on the first bind.
        boolean listenersAdded = appBarLayout != null && appBarLayout == contentView.findViewById(R.id.app_bar_layout);
        appBarLayout = contentView.findViewById(R.id.app_bar_layout);
        toolbar = contentView.findViewById(R.id.toolbar);
        titleView = contentView.findViewById(R.id.tv_title);

        if (!listenersAdded) {
            // Drives the toolbar fade as the header collapses.
            appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::updateToolbarAlpha);
        }
        viewPager = contentView.findViewById(R.id.view_pager);
        if (!listenersAdded) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Both page swipes and tab taps end here, so tracking and child visibility run
                    // for either.
                    onTabSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        tabLayout = contentView.findViewById(R.id.tab);
        // A transparent ripple colour removes the press highlight on the tabs.
        tabLayout.setTabRippleColor(ColorStateList.valueOf(ContextCompat.getColor(contentView.getContext(), com.dorvanor.sdk.R.color.transparent)));

        View headerView = contentView.findViewById(R.id.header);
        // The header widgets live under the header view, so the lookups are scoped to it.
        bindHeaderViews(headerView);
    }

    /**
     * Receives profile edits from ProfileUpdateManager and patches the nickname in header and
     * toolbar, the tag, the signature and the avatar without a reload. It leaves the profileModel
     * field as it was, so click handlers keep the last loaded profile, and an empty signature is
     * shown blank rather than as the placeholder.
     */
    @Override
    public void onProfileUpdated(ProfileModel profileModel) {
        userNameView.setText(profileModel.getNickname());
        titleView.setText(profileModel.getNickname());
        userTagView.setUserTag(profileModel.getRecommendTag());
        userTagView.hideTag();
        signatureView.setText(profileModel.getSignature());
        GlideImageHelper.loadAvatarWithColor(avatarView, profileModel.getAvatarSmall());
    }

    /**
     * Handles taps from both icon grids. A link that the router treats as the feedback URL opens
     * the feedback screen directly with this page's tracking name; any other link goes to openUrl.
     * Either way, an event named after the menu title is tracked.
     */
    @Override
    public void onItemClick(MenuModel menuModel) {
        if (UrlRouter.isSameUrl(menuModel.getLink(), "/setting/feedback")) {
            startActivity(FeedbackActivity.newIntent(getActivity(), getString(R.string.track_page_profile_center)));
        } else {
            openUrl(menuModel.getLink());
        }
        HashMap<String, Object> trackMap = new HashMap<>();
        trackMap.put("page_title", pageTitle);
        TrackHelper.trackEvent(menuModel.getTitle(), trackMap);
    }

    /**
     * Tracks the tap, then routes to the message centre by path.
     */
    private void onMsgCenterClick(View view) {
        TrackHelper.trackElement(this.getString(R.string.track_msg_center), this.getString(R.string.track_profile_page_title));
        CompassRouter.launchFromFragment(this, "/msg/centre");
    }

    /**
     * Maps collapse progress to toolbar opacity. Progress is the absolute offset divided by the
     * total scroll range; alpha stays 0 up to progress 0.2 and then rises linearly to 1. With a
     * range of 400 and an offset of -300, progress is 0.75 and alpha is (0.75-0.2)/0.8, about
     * 0.69.
     */
    private void updateToolbarAlpha(AppBarLayout appBarLayout, int verticalOffset) {
        float alpha = 0;
        // An offset of 0 is the fully expanded header, where the toolbar is fully transparent.
        if (verticalOffset == 0) {
            // 完全展开（顶部）
            toolbar.setAlpha(alpha);
        } else if (Math.abs(verticalOffset) <= appBarLayout.getTotalScrollRange()) {
            // AppBarLayout处于中间状态
            float progress = (float) Math.abs(verticalOffset) * 1f / (float) (appBarLayout.getTotalScrollRange());
            // Below 0.2 alpha stays 0; from 0.2 on, the remaining 0.8 of the range is stretched
            // onto 0 to 1, so an offset equal to the full range gives alpha 1.
            if (progress >= 0.2f) {
                alpha = (progress - 0.2f) / 0.8f;
            }
            toolbar.setAlpha(alpha);
        } else {
            // 完全收起（底部）
            toolbar.setAlpha(alpha);
        }
        // The toolbar is removed from layout unless alpha exceeds 0.2, which in the middle branch
        // means progress above 0.36.
        toolbar.setVisibility(toolbar.getAlpha() > 0.2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Adjusts the count on every tab whose menu code equals the given code. The tab is found
     * through the menu entry's index, which lines up because the tabs are created from the same
     * menu list in order.
     */
    private void updateMenuBadge(boolean increase, String likeCode) {
        if (userInfoModel == null) {
            return;
        }
        for (MenuModel menuModel : userInfoModel.getMenu()) {
            if (StringUtils.equals(likeCode, menuModel.getCode())) {
                // indexOf returns the first equal entry, so this index matches the loop position
                // as long as the entries are distinct.
                TabLayout.Tab tab = this.tabLayout.getTabAt(userInfoModel.getMenu().indexOf(menuModel));
                // The tab is null before the tabs are built, and then the count stored in the
                // model is left untouched too.
                if (tab != null) {
                    // An unreadable count becomes -1 when raising and 0 when lowering. "5" raised
                    // gives 6, and "0" lowered stays 0.
                    int likeCount = StringUtils.parseInt(menuModel.getCount(), increase ? -1 : 0);
                    if (increase && likeCount > -1) {
                        likeCount = likeCount + 1;
                    } else if (!increase && likeCount > 0) {
                        likeCount = likeCount - 1;
                    }
                    // The new count is written back into the menu model, so later adjustments
                    // start from it until the next load replaces the model.
                    menuModel.setCount(likeCount + "");
                    tab.setText(menuModel.getTitle() + " " + menuModel.getCount());
                }
            }
        }
    }

    /**
     * Creates the fragment and attaches the given bundle as its arguments.
     */
    public static ProfileCenterFragment newInstance(Bundle bundle) {
        ProfileCenterFragment fragment = new ProfileCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Tracks the selected tab and tells its page it became visible; the position indexes the menu
     * list and the fragments list alike.
     */
    private void onTabSelected(int position) {
        if (userInfoModel == null || ListUtils.isEmpty(userInfoModel.getMenu())) {
            return;
        }
        // A null entry only skips the tracking; the page is still notified below.
        MenuModel menu = userInfoModel.getMenu().get(position);
        if (menu != null) {
            HashMap<String, Object> trackMap = new HashMap<>();
            trackMap.put("page_title", pageTitle);
            TrackHelper.trackEvent(menu.getTitle() + "tab", trackMap);
        }
        if (ListUtils.isNotEmpty(fragments)) {
            Fragment fragment = fragments.get(position);
            if (fragment instanceof BaseStateFragment) {
                BaseStateFragment feedFragment = (BaseStateFragment) fragment;
                // Pages that are not ready yet are not notified.
                if (feedFragment.isPageReady()) {
                    feedFragment.onVisibilityChanged(true);
                }
            }
        }
    }

    /**
     * The two presenters are found later by class through findPresenter; the array holds one of
     * each class.
     */
    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new ProfileCentrePresenter(this),
                new MessageNoticePresenter(this)
        };
    }

    /**
     * Fills the header, stats, grids and medals on every load, but builds the tabs and pages only
     * on the first one.
     */
    @Override
    public void onDataLoaded(ProfileDetail userInfoModel) {
        this.userInfoModel = userInfoModel;
        profileModel = userInfoModel.getProfile();
        userNameView.setText(userInfoModel.getProfile().getNickname());
        titleView.setText(userInfoModel.getProfile().getNickname());
        userTagView.setUserTag(userInfoModel.getProfile().getRecommendTag());
        userTagView.hideTag();
        String signature = profileModel.getSignature();
        // An empty signature shows a placeholder string instead of a blank line.
        signatureView.setText(StringUtils.isEmpty(signature) ? getString(R.string.profile_signature_null_title) : signature);
        GlideImageHelper.loadAvatarWithBorderColor(avatarView, userInfoModel.getProfile().getAvatarSmall(), Color.parseColor("#D9FFFFFF"));
        inviteTitleView.setText(getString(R.string.invite_code_format, userInfoModel.getProfile().getInviteCode()));
        List<ProfileDetail.ExtLink> extLinks = userInfoModel.getExtLinks();
        // Only the first external link is used. Its name labels the earn entry, and its link is
        // what a tap on that entry opens.
        if (ListUtils.isNotEmpty(extLinks)) {
            earnTitleView.setText(extLinks.get(0).getName());
        }
        followNumView.setText(userInfoModel.getStats().getFollows());
        fansNumView.setText(userInfoModel.getStats().getFans());
        likesNumView.setText(userInfoModel.getStats().getLikes());
        playNumView.setText(userInfoModel.getStats().getPlayed());

        // Each grid is hidden when its list is empty and otherwise shows that list.
        if (ListUtils.isEmpty(userInfoModel.getIcons())) {
            floatGridPageView.setVisibility(View.GONE);
        } else {
            floatGridPageView.setVisibility(View.VISIBLE);
            floatGridPageView.setDatas(userInfoModel.getIcons());
        }
        if (ListUtils.isEmpty(userInfoModel.getJumps())) {
            fixedGridPageView.setVisibility(View.GONE);
        } else {
            fixedGridPageView.setVisibility(View.VISIBLE);
            fixedGridPageView.setDatas(userInfoModel.getJumps());
        }
        // The medal row appears only when medal data exists. All icon slots are hidden first, so
        // icons left from an earlier load disappear.
        if (userInfoModel.getUserMedal() == null) {
            medalView.setVisibility(View.GONE);
        } else {
            medalView.setVisibility(View.VISIBLE);
            int medalIconCount = medalIconLayout.getChildCount();
            for (int i = 0; i < medalIconCount; i++) {
                ImageView medalIcon = (ImageView) medalIconLayout.getChildAt(i);
                medalIcon.setVisibility(View.GONE);
            }
            // The number of icons shown is capped by the slots in the layout. With three slots and
            // five medals, the first three show; with two medals, slots one and two show and the
            // third stays hidden. Each child is cast to ImageView, so the layout must hold only
            // image views.
            if (ListUtils.isNotEmpty(userInfoModel.getUserMedal().getMedals())) {
                for (int i = 0; i < medalIconCount; i++) {
                    ImageView medalIcon = (ImageView) medalIconLayout.getChildAt(i);
                    if (i < userInfoModel.getUserMedal().getMedals().size()) {
                        medalIcon.setVisibility(View.VISIBLE);
                        GlideImageHelper.loadAvatar(medalIcon, ((ProfileDetail.Medal) userInfoModel.getUserMedal().getMedals().get(i)).getMedalUrl());
                    } else {
                        medalIcon.setVisibility(View.GONE);
                    }
                }
            }
        }

        // bind tab and view pager
        if (tabsInitialized) {
            // Later loads keep the built pages and only rewrite each label as the title, a space
            // and the count.
            for (MenuModel menuModel : userInfoModel.getMenu()) {
                TabLayout.Tab tab = this.tabLayout.getTabAt(userInfoModel.getMenu().indexOf(menuModel));
                if (tab != null) {
                    tab.setText(menuModel.getTitle() + " " + menuModel.getCount());
                }
            }
        } else {
            // More than four menu entries switch to a scrollable tab bar with no side margins.
            // Four or fewer use fixed tabs inset by 30dp on each side; with 5 entries the bar
            // scrolls.
            List<MenuModel> menuTags = userInfoModel.getMenu();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
            if (menuTags.size() > 4) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                layoutParams.leftMargin = ScreenUtils.dpToPx(0);
                layoutParams.rightMargin = ScreenUtils.dpToPx(0);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                layoutParams.leftMargin = ScreenUtils.dpToPx(30);
                layoutParams.rightMargin = ScreenUtils.dpToPx(30);
            }
            tabLayout.setTabIndicatorFullWidth(false);

            fragments = new ArrayList<>();
            for (MenuModel menuModel : menuTags) {
                Fragment fragment;
                // The musicList entry gets the song sheet page for this user's uid; every other
                // entry gets a detail sub-page built from its menu model.
                if (StringUtils.equals(menuModel.getCode(), "musicList")) {
                    fragment = SongSheetRouteKt.createFragment(userInfoModel.getProfile().getUid(), 0);
                } else {
                    fragment = ProfileDetailSubFragment.newInstance(menuModel);
                }
                fragments.add(fragment);
            }
            // The child fragment manager ties the pages' lifecycle to this fragment, and
            // setupWithViewPager creates one tab per adapter page.
            viewPager.setAdapter(new ProfileTabPagerAdapter(getChildFragmentManager(), menuTags, fragments));
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setVisibility(View.VISIBLE);
            // Marks the one-time setup as done, so later loads take the relabel branch.
            tabsInitialized = true;
        }
    }

    /**
     * Sums seven unread counters into the message badge, and an unreadable value counts as 0. A
     * like of "3", a comment of "2" and the rest unreadable give a badge of 5.
     */
    @Override
    public void showProfile(MessageCounts model) {
        int count = StringUtils.parseInt(model.getLike(), 0)
                + StringUtils.parseInt(model.getComment(), 0)
                + StringUtils.parseInt(model.getFans(), 0)
                + StringUtils.parseInt(model.getThumb(), 0)
                + StringUtils.parseInt(model.getMusicalNote(), 0)
                + StringUtils.parseInt(model.getDialog(), 0)
                + StringUtils.parseInt(model.getUgcComment(), 0);
        BadgeCountBinder.setBadgeCount(msgBadgeView, count);
    }

    /**
     * Routes header taps by view id. Cases that need loaded data return before tracking when it is
     * missing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                startActivity(new Intent(getContext(), SettingsActivity.class));
                // trackMap is declared in this case and reused by the later ones, because the
                // whole switch shares one scope.
                HashMap<String, Object> trackMap = new HashMap<>();
                trackMap.put("page_title", pageTitle);
                TrackHelper.trackEvent(getString(R.string.track_profile_detail_setting_title), trackMap);
                break;
            case R.id.avatar:
                if (profileModel == null) {
                    return;
                }
                UpdateProfileInfoActivity.start(getActivity(), profileModel);
                trackMap = new HashMap<>();
                trackMap.put("page_title", pageTitle);
                TrackHelper.trackEvent(getString(R.string.track_profile_detail_update_title), trackMap);
                break;
            case R.id.copyInviteCode:
                Context context = getContext();
                if (context == null || userInfoModel == null) {
                    return;
                }
                ClipboardUtils.copyText(context, userInfoModel.getProfile().getInviteCode());
                ToastUtils.show(context, getString(R.string.copy_invite_code_success));
                trackMap = new HashMap<>();
                trackMap.put("page_title", pageTitle);
                TrackHelper.trackEvent(getString(R.string.track_profile_detail_copy_invite_title), trackMap);
                break;
            case R.id.earnLayout:
                if (userInfoModel == null) {
                    return;
                }
                List<ProfileDetail.ExtLink> extLinks = userInfoModel.getExtLinks();
                if (ListUtils.isNotEmpty(extLinks)) {
                    ProfileDetail.ExtLink earnLink = extLinks.get(0);
                    openUrl(earnLink.getLink());
                    trackMap = new HashMap<>();
                    trackMap.put("page_title", pageTitle);
                    TrackHelper.trackEvent(earnLink.getName(), trackMap);
                }
                break;
            case R.id.fansLayout:
                if (profileModel == null) {
                    return;
                }
                // fansLayout passes 0 and followLayout below passes 1; both track the same event
                // name.
                ProfileFansFollowActivity.startSimple(getContext(), 0, profileModel);
                trackMap = new HashMap<>();
                trackMap.put("page_title", pageTitle);
                TrackHelper.trackEvent(getString(R.string.track_profile_click_fans_follow_title), trackMap);
                break;
            case R.id.followLayout:
                if (profileModel == null) {
                    return;
                }
                ProfileFansFollowActivity.startSimple(getContext(), 1, profileModel);
                trackMap = new HashMap<>();
                trackMap.put("page_title", pageTitle);
                TrackHelper.trackEvent(getString(R.string.track_profile_click_fans_follow_title), trackMap);
                break;
            case R.id.rlMedal:
                if (profileModel == null) {
                    return;
                }
                // The medal centre is opened by route, with the user's uid as a string extra.
                RouteBuilder routeBuilder = new RouteBuilder(getContext(), "/medal/center");
                routeBuilder.putString("uid", profileModel.getUid());
                UrlRouter.route(routeBuilder);
                TrackHelper.trackElement(getString(R.string.track_element_medal_enter), pageTitle);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Adds nothing beyond the base class.
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the view is recreated, so the widgets
        // and the built tabs survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_profile_centre, container, false);
        }
        return rootView;
    }

    /**
     * Removes the three listeners added in onViewCreated, so their callbacks stop while there is
     * no view; rootView itself is kept for reuse.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ProfileUpdateManager.getInstance().removeListener(this);
        MediaObserverHub.getInstance().removeLikeObserver(this);
        SongSheetHelper.getInstance().removeListener(this);
    }

    @Override
    protected String getFragmentName() {
        return TAG;
    }

    /**
     * On becoming visible, reloads the profile and the message counts and shows the new-medal dot
     * when NewMedalDialog.shouldShow returns true.
     */
    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser, isFirstVisibleToUser);
        if (isVisibleToUser) {
            refreshProfile();
            findPresenter(MessageNoticePresenter.class).load();

            // Guards against the header not having been bound yet.
            if (newMedalView != null) {
                newMedalView.setVisibility(NewMedalDialog.shouldShow() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * When unhidden, runs the same refresh as on becoming visible. The hidden state, hidden or
     * shown, is also forwarded to child pages that are AbstractFeedFragment instances.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshProfile();
            findPresenter(MessageNoticePresenter.class).load();

            if (newMedalView != null) {
                newMedalView.setVisibility(NewMedalDialog.shouldShow() ? View.VISIBLE : View.GONE);
            }
        }
        if (ListUtils.isNotEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof AbstractFeedFragment) {
                    fragment.onHiddenChanged(hidden);
                }
            }
        }
    }

    /**
     * Registers the three listeners that onDestroyView removes, and sets pageTitle before binding
     * the widgets, so every tracked event carries it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActivityUtils.setupWindow(getActivity());
        ProfileUpdateManager.getInstance().addListener(this);
        MediaObserverHub.getInstance().addLikeObserver(this);
        SongSheetHelper.getInstance().addListener(this);

        pageTitle = getString(R.string.track_profile_page_title);
        initToolbarAndTabs(view);
    }

    /**
     * Triggers a profile reload through the presenter found by class.
     */
    private void refreshProfile() {
        findPresenter(ProfileCentrePresenter.class).loadProfile();
    }

    /**
     * Link opening from the grids and the earn entry all goes through ColorRingUtils with the host
     * activity.
     */
    private void openUrl(String url) {
        ColorRingUtils.openColorRing(getActivity(), url);
    }
}
