/*
 * Base screen for a user profile: it inflates a subclass layout, binds a ProfileModel into the
 * header and builds a tab pager from menu models. As the app bar collapses past 50dp, or expands
 * back below it, a 200 ms animation moves the toolbar, title and tint colours between their
 * expanded and collapsed looks. Profile updates, like changes and account events arrive through
 * singleton listeners, which are registered in onViewCreated and removed in onDestroyView.
 * onCreateView must run before showProfile, setupMenuFragments or any listener callback, because
 * they all use the view fields it fills.
 */
package com.albevo.player.mine.profile.ui.fragment;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.base.manager.account.AccountListener;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.login.business.model.ProfileModel;
import com.albevo.player.mine.profile.business.model.MenuModel;
import com.albevo.player.mine.profile.business.model.ProfileDetail;
import com.albevo.player.mine.profile.helper.ProfileUpdateManager;
import com.albevo.player.mine.profile.ui.activity.ProfileFansFollowActivity;
import com.albevo.player.mine.profile.ui.adapter.ProfileTabPagerAdapter;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.observer.LikeObserver;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.video.detail.VideoActivity;
import com.albevo.player.v2.uicore.BaseFragment;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.albevo.player.v2.utils.ViewPagers;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.widget.profile.ProfileAppBarBehavior;
import com.albevo.player.v2.widget.profile.ProfileStatsAdapter;
import com.albevo.player.widget.GradientTextView;
import com.albevo.player.widget.RecyclerTabLayout;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

import app.navigation.UrlRouter;
import app.util4.ScreenUtils;
import util.ListUtils;
import util.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Subclasses supply the layout, the menu setup, the tinted views and a header scroll hook, and may
 * override the colour and live-space hooks.
 */
public abstract class BaseProfileFragment extends BaseFragment implements View.OnClickListener, ProfileStatsAdapter.OnStatClickListener, ProfileUpdateManager.ProfileUpdateListener, LikeObserver, AccountListener {

    private static final String TAG = "BaseProfileFragment";
    private RecyclerView statsList;
    private RecyclerTabLayout tabLayout;
    /**
     * Handed to the pager adapter and indexed by the pager's current item in
     * refreshCurrentFragment, so its order must match the tabs; onSessionEnd clears it.
     */
    protected List<Fragment> fragments;
    /**
     * The last menu models given to setupMenuFragments; updateMenuCount changes their counts in
     * place and trackTabSelected indexes them by pager position.
     */
    protected List<MenuModel> menus;
    /**
     * Null until showProfile first binds; several handlers return early while it is null.
     */
    protected ProfileModel profile;
    protected AppBarLayout appBarLayout;
    private TextView titleNicknameView;
    private TextView ageView;
    private TextView locationView;
    protected View liveLayout;
    private TextView signatureView;
    private TextView rankTagView;
    protected ImageView userTagView;
    private ImageView medalImage;
    protected ImageView avatarImage;
    protected ImageView avatarCircleImage;
    private ImageView headerImage;
    protected TextView liveProfileText;
    protected ImageView liveProfileImage;
    protected TextView liveRoomText;
    protected ImageView liveRoomImage;
    private ImageView genderImage;
    private ImageView vipImage;
    private GradientTextView nicknameView;
    /**
     * Sent as "page_title" with every tracking event here; this class never assigns it.
     */
    protected String pageTitle;
    /**
     * Kept across offset events so that a new fade can start from the value of the one still
     * running.
     */
    private ValueAnimator colorAnimator;
    private Toolbar toolbar;
    protected ViewPager viewPager;

    protected abstract int getLayoutId();

    protected abstract void setupMenus(List<MenuModel> menuModels);

    /**
     * Called through the ProfileAppBarBehavior scroll callback set in onCreateView.
     */
    protected abstract void onHeaderScroll();

    protected abstract boolean usesStatsList();

    /**
     * Blends each ARGB channel on its own and truncates. For example TRANSPARENT to WHITE at 0.5
     * gives 127 in every channel. Progress is not clamped; callers here pass 0 or animator values
     * between 0 and 1.
     */
    protected int interpolateColor(int startColor, int endColor, float progress) {
        // The unsigned shift keeps alpha in 0 to 255; a signed shift would turn any alpha of 128
        // or more negative, because the masked value has its sign bit set.
        int startAlpha = (startColor & 0xFF000000) >>> 24;
        int startRed   = (startColor & 0xFF0000) >> 16;
        int startGreen = (startColor & 0xFF00) >> 8;
        int startBlue  = (startColor & 0xFF);

        int endAlpha = (endColor & 0xFF000000) >>> 24;
        int endRed   = (endColor & 0xFF0000) >> 16;
        int endGreen = (endColor & 0xFF00) >> 8;
        int endBlue  = (endColor & 0xFF);

        int alpha = (int) (startAlpha + (endAlpha - startAlpha) * progress);
        int red   = (int) (startRed   + (endRed   - startRed)   * progress);
        int green = (int) (startGreen + (endGreen - startGreen) * progress);
        int blue  = (int) (startBlue  + (endBlue  - startBlue)  * progress);

        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Both arrays are read at start-up and again on every animation frame, so they should be cheap
     * to return.
     */
    abstract ImageView[] getTintImageViews();
    abstract TextView[] getTintTextViews();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        toolbar = view.findViewById(R.id.toolbar);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        headerImage = view.findViewById(R.id.ivHeader);
        // The layout must give the app bar a ProfileAppBarBehavior, or this cast fails.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        ProfileAppBarBehavior behavior = (ProfileAppBarBehavior) params.getBehavior();
        behavior.setOnScrollCallback(this::onHeaderScroll);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>() {

            // Scrolled distance from the previous event, in pixels. It starts at 0, so the first
            // scroll past the threshold fades the toolbar in.
            float lastOffsetState = 0;

            // Runs each animation frame. The fraction is 0 for the expanded look and 1 for the
            // collapsed one, and every colour is blended from it before the subclass hooks are
            // called.
            private void updateColors(ValueAnimator animator) {
                // 获取当前插值因子(0.0~1.0)
                float fraction = (float) animator.getAnimatedValue();

                // 计算ToolBar的颜色过渡
                int currentToolbarColor = interpolateColor(
                    Color.TRANSPARENT,
                    Color.WHITE,
                    fraction
                );
                toolbar.setBackgroundColor(currentToolbarColor);


                // Background tint behind the tinted views; the same value goes to
                // onBackgroundColorChanged so that subclasses can match it.
                int preTint = interpolateColor(
                    Color.parseColor("#4D878787"),
                    Color.parseColor("#FFF9F9F9"),
                    fraction
                );

                // ImageView / TextView过渡
                int iTint = interpolateColor(
                    Color.WHITE,
                    Color.BLACK,
                    fraction
                );
                for (ImageView imageView : getTintImageViews()) {
                    imageView.setBackgroundTintList(ColorStateList.valueOf(preTint));
                    imageView.setImageTintList(ColorStateList.valueOf(iTint));
                }
                int tTint = interpolateColor(
                    Color.WHITE,
                    Color.BLACK,
                    fraction
                );
                for (TextView imageView : getTintTextViews()) {
                    imageView.setBackgroundTintList(ColorStateList.valueOf(preTint));
                    imageView.setTextColor(tTint);
                }

                // 文字过渡：TITLE
                int currentTitleColor = interpolateColor(
                    Color.TRANSPARENT,
                    Color.BLACK,
                    fraction
                );
                // The title nickname fades from transparent to black, so it shows only as the
                // header collapses.
                titleNicknameView.setTextColor(currentTitleColor);

                onColorAnimationUpdate(animator);
                onBackgroundColorChanged(preTint);
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows negative while collapsing, so
                // negating it gives the scrolled distance.
                int currentOffset = -verticalOffset;
                // When an Integer tag is set on the app bar, the offset is shifted by the tag
                // minus the measured height. A tag of 800 with a height of 600 adds 200.
                if (appBarLayout.getTag() instanceof Integer) {
                    currentOffset += ((int) appBarLayout.getTag()) - appBarLayout.getMeasuredHeight();
                }
                int toolbarHeight = ScreenUtils.dpToPx(50.0F);

                float currentState = 0;
                float targetState = 0;

                // With a 150 px threshold, going from 160 to 140 fades out (1 to 0) and going from
                // 100 to 200 fades in (0 to 1). Going from 140 to 145 crosses nothing, so both
                // states stay 0. An offset exactly equal to the threshold never starts a fade.
                if (lastOffsetState >= toolbarHeight && currentOffset < toolbarHeight) {
                    targetState = 0f; // 完全透明
                    currentState = 1f; // 当前状态
                } else if (lastOffsetState <= toolbarHeight && currentOffset > toolbarHeight) {
                    targetState = 1f; // 完全不透明
                    currentState = 0f;
                }

                lastOffsetState = currentOffset;

                // Both states are 0 only when no crossing happened; a fade-out has current 1 and a
                // fade-in has target 1.
                if (currentState + targetState == 0) {
                    return;
                }

                // 状态变化时才处理
                if (colorAnimator != null && colorAnimator.isStarted()) {
                    currentState = (float) colorAnimator.getAnimatedValue();
                    colorAnimator.cancel();
                }

                // 创建颜色渐变动画
                colorAnimator = ValueAnimator.ofFloat(currentState, targetState);
                colorAnimator.setDuration(200);
                colorAnimator.addUpdateListener(this::updateColors);
                colorAnimator.start();
            }
        });
        nicknameView = view.findViewById(R.id.tvNickname);
        titleNicknameView = view.findViewById(R.id.tvTitleNickname);
        ageView = view.findViewById(R.id.tvAge);
        locationView = view.findViewById(R.id.tvLocation);
        userTagView = view.findViewById(R.id.tvUserTag);
        rankTagView = view.findViewById(R.id.tvUserRankTag);
        signatureView = view.findViewById(R.id.tvSignature);
        liveLayout = view.findViewById(R.id.clLive);
        liveProfileText = view.findViewById(R.id.tvLiveProfile);
        liveRoomText = view.findViewById(R.id.tvLiveRoom);
        liveProfileImage = view.findViewById(R.id.ivLiveProfile);
        liveRoomImage = view.findViewById(R.id.ivLiveRoom);
        // The live-profile text goes straight to onClick, while the live-room text goes through a
        // debounced listener that forwards to the same onClick.
        liveProfileText.setOnClickListener(this);
        liveRoomText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onIntervalClick() {
                BaseProfileFragment.this.onClick(liveRoomText);
            }
        });
        medalImage = view.findViewById(R.id.ivMedal);
        vipImage = view.findViewById(R.id.ivVip);
        genderImage = view.findViewById(R.id.ivGender);
        avatarImage = view.findViewById(R.id.ivAvatar);
        avatarCircleImage = view.findViewById(R.id.ivAvatarCircle);
        statsList = view.findViewById(R.id.rvProfileStats);
        viewPager = view.findViewById(R.id.viewPager);
        // Only page selection is used, to send a tracking event for the chosen tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                trackTabSelected(position);
            }
        });
        tabLayout = view.findViewById(R.id.magicIndicator);
        avatarImage.setOnClickListener(this);

        // Height is 86dp plus the system status bar height.
        headerImage.getLayoutParams().height = ScreenUtils.dpToPx(86.0F) + ScreenUtils.getSystemStatusBarHeight();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the three registrations in onViewCreated, so that the singletons stop calling
        // into views that no longer exist.
        ProfileUpdateManager.getInstance().removeListener(this);
        MediaObserverHub.getInstance().removeLikeObserver(this);
        AccountManager.getInstance().removeAccountListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ProfileUpdateManager.getInstance().addListener(this);
        MediaObserverHub.getInstance().addLikeObserver(this);
        AccountManager.getInstance().addAccountListener(this);

        // 初始化
        int initialBackgroundTint = interpolateColor(
            Color.parseColor("#4D878787"),
            Color.parseColor("#FFF9F9F9"),
            0
        );
        int tTint = interpolateColor(
            Color.WHITE,
            Color.BLACK,
            0
        );
        for (ImageView imageView : getTintImageViews()) {
            imageView.setBackgroundTintList(ColorStateList.valueOf(initialBackgroundTint));
        }
        for (TextView imageView : getTintTextViews()) {
            imageView.setBackgroundTintList(ColorStateList.valueOf(initialBackgroundTint));
            imageView.setTextColor(tTint);
        }
        onBackgroundColorChanged(initialBackgroundTint);

        GlideImageHelper.enable();
        GlideImageHelper.loadResourceCircle(headerImage, R.drawable.ic_profile_header);
    }

    /**
     * Drops the tab fragments from the list and, while the fragment is alive, clears the pager's
     * fragments from the child manager.
     */
    @Override
    public void onSessionEnd(boolean isDestroy) {
        if (fragments != null) {
            fragments.clear();
        }
        if (viewPager != null && isFragmentAlive()) {
            ViewPagers.clear(viewPager, getChildFragmentManager());
        }
    }

    /**
     * Hook called with the background tint at start-up and on every animation frame; does nothing
     * by default.
     */
    protected void onBackgroundColorChanged(int colorBg) {

    }

    /**
     * Hook called on every animation frame after the built-in colours are applied; does nothing by
     * default.
     */
    protected void onColorAnimationUpdate(ValueAnimator valueAnimator) {

    }

    /**
     * Needs fragments to be filled and the current item to be a valid index. It tells the visible
     * tab that it is visible again if that tab is a live BaseStateFragment.
     */
    private void refreshCurrentFragment() {
        int currentItem = viewPager.getCurrentItem();
        Fragment fragment = fragments.get(currentItem);

        if (fragment instanceof BaseStateFragment) {
            BaseStateFragment baseStateFragment = (BaseStateFragment) fragment;
            if (baseStateFragment.isFragmentAlive()) {
                baseStateFragment.onVisibilityChanged(true);
            }
        }
    }

    /**
     * Returns true only when a new adapter is attached, and false when the fragment is not added.
     * Inside VideoActivity the pager is cleared and rebuilt each time, unless both the old and new
     * menus are empty. Anywhere else, tabs are built once; later calls only refresh the current
     * tab.
     */
    protected boolean setupMenuFragments(List<MenuModel> menuModels) {
        if (!isAdded()) {
            return false;
        }
        FragmentManager fragmentManager = getChildFragmentManager();

        if (getActivity() instanceof VideoActivity) {
            if (ListUtils.isEmpty(menus) && ListUtils.isEmpty(menuModels)) {
                return false;
            }
            ViewPagers.clear(viewPager, fragmentManager);
        } else {
            if (ListUtils.isNotEmpty(fragments)) {
                // 页面已被加载
                refreshCurrentFragment();

                return false;
            }
        }

        // The subclass hook runs with the new models before they are stored. The same fragments
        // list is then handed to the adapter, so its contents at that point become the pages.
        setupMenus(menuModels);
        menus = menuModels;
        ProfileTabPagerAdapter pagerAdapter = new ProfileTabPagerAdapter(fragmentManager, menuModels, fragments);
        viewPager.setAdapter(pagerAdapter);
        // A "menuId" extra in the hosting intent preselects the first tab with that id, without
        // animation; with no match the pager keeps its default item.
        if (getActivity() != null && getActivity().getIntent() != null && StringUtils.isNotEmpty(getActivity().getIntent().getStringExtra("menuId"))) {
            for (int i = 0; i < menuModels.size(); i++) {
                MenuModel menuModel = menuModels.get(i);
                if (getActivity().getIntent().getStringExtra("menuId")
                        .equals(menuModel.getMenuId())) {
                    viewPager.setCurrentItem(i, false);
                    break;
                }
            }
        }
        // Attached after the adapter and initial item are set, so the tabs reflect both.
        tabLayout.setUpWithViewPager(viewPager);
        tabLayout.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Stat index 0 or 1 opens the fans or follow list with that index and the current profile;
     * other indexes do nothing. Both send the same tracking event.
     */
    @Override
    public void onStatClick(int tab) {
        if (tab == 0) {
            ProfileFansFollowActivity.startSimple(getContext(), 0, profile);

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("page_title", this.pageTitle);
            TrackHelper.trackElementWithParams(getString(R.string.track_profile_click_fans_follow_title), hashMap);
        } else if (tab == 1) {
            ProfileFansFollowActivity.startSimple(getContext(), 1, profile);

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("page_title", this.pageTitle);
            TrackHelper.trackElementWithParams(getString(R.string.track_profile_click_fans_follow_title), hashMap);
        }
    }

    /**
     * Applied only when a profile is already shown and the update has the same uid. It rebinds the
     * header, but the stats adapter is not rebuilt.
     */
    @Override
    public void onProfileUpdated(ProfileModel profile) {
        if (profile == null || this.profile == null) {
            return;
        }
        if (StringUtils.isEqual(this.profile.getUid(), profile.getUid())) {
            this.profile = profile;
            bindProfile(profile);
        }
    }

    /**
     * Counts only for the signed-in user's own profile, after menus are loaded, and only for items
     * that are not local. It moves the "like" menu count up or down by one.
     */
    @Override
    public void onLikeChanged(boolean isLiked, MusicItem feedModel) {
        if (!(profile != null && StringUtils.isEqual(profile.getUid(), AccountManager.getInstance().getUserId()))) {
            return;
        }
        if (ListUtils.isEmpty(menus)) {
            return;
        }
        if (feedModel.isLocal()) {
            return;
        }
        updateMenuCount(isLiked, "like");
    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onLogout() {

    }

    /**
     * Default hides the live section whatever list is given; subclasses can override it to show
     * live spaces.
     */
    protected void bindLiveSpaces(List<ProfileDetail.LiveSpace> liveSpaces) {
        liveLayout.setVisibility(View.GONE);
    }

    /**
     * Only the medal image is handled here. Clicks from the avatar and the live texts, which are
     * also registered, reach this method and do nothing unless it is overridden.
     */
    @Override
    public void onClick(View view) {
        if (view == medalImage) {
            openMedalCenter();
        }
    }

    /**
     * Needs a bound profile. It routes to the medal centre with the profile uid and tracks the
     * entry with pageTitle.
     */
    protected void openMedalCenter() {
        if (profile == null) {
            return;
        }
        RouteBuilder routeBuilder = new RouteBuilder(getContext(), "/medal/center");
        routeBuilder.withString("uid", profile.getUid());
        UrlRouter.route(routeBuilder);

        TrackHelper.trackElement(getString(R.string.track_element_medal_enter), pageTitle);
    }

    /**
     * Fills every header field from one model; called from showProfile and onProfileUpdated.
     */
    private void bindProfile(ProfileModel profileModel) {
        nicknameView.setText(profileModel.getNickname());
        titleNicknameView.setText(profileModel.getNickname());
        // VIP users get a two-colour gradient on the nickname; others have it cleared, so a rebind
        // after losing VIP removes it.
        if (profileModel.isVip()) {
            nicknameView.setGradientDrawable(new ShapeBuilder.Builder(0)
                .gradientType(0)
                .stroke(0, 0)
                .colors(new int[]{Color.parseColor("#FFFFF5D1"), Color.parseColor("#FFFFE299")})
                .cornerRadius(0.0F)
                .angle(270.0F)
                .build());
        } else {
            nicknameView.setGradientDrawable(null);
        }
        vipImage.setVisibility(profileModel.isVip() ? View.VISIBLE : View.GONE);
        // Reassigned on every bind so that it uses the latest model's jump URL; an empty URL makes
        // the click do nothing.
        vipImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(profileModel.getVipJumpUrl())) {
                    ColorRingUtils.openColorRing(getContext(), profileModel.getVipJumpUrl());
                }
            }
        });
        // Shown only when the gender parses to a positive number. "1" picks the male icon and any
        // other shown value the female one: "2" is visible and female, while "0" or non-numeric
        // text is hidden.
        genderImage.setVisibility(StringUtils.parseInt(profileModel.getGender(), -1) > 0 ? View.VISIBLE : View.GONE);
        genderImage.setImageResource(StringUtils.isEqual(profileModel.getGender(), "1") ? R.drawable.ic_profile_male : R.drawable.ic_profile_female);
        // An unparsable age becomes -1 and hides the view, though the text is still formatted with
        // -1.
        ageView.setVisibility(StringUtils.parseInt(profileModel.getAge(), -1) > 0 ? View.VISIBLE : View.GONE);
        ageView.setText(getString(R.string.profile_profile_age, StringUtils.parseInt(profileModel.getAge(), -1)));
        locationView.setVisibility(StringUtils.isEmpty(profileModel.getCity()) ? View.GONE : View.VISIBLE);
        locationView.setText(profileModel.getCity());
        userTagView.setVisibility(StringUtils.isEmpty(profileModel.getMusicianTagIcon()) ? View.GONE : View.VISIBLE);
        GlideImageHelper.loadAvatar(userTagView, profileModel.getMusicianTagIcon());
        rankTagView.setVisibility(StringUtils.isEmpty(profileModel.getMusicalRankTag()) ? View.GONE : View.VISIBLE);
        rankTagView.setText(profileModel.getMusicalRankTag());
        if (StringUtils.isEmpty(profileModel.getSignature())) {
            signatureView.setText(R.string.profile_signature_null_title);
        } else {
            signatureView.setText(profileModel.getSignature());
        }
        GlideImageHelper.loadAvatarWithColor(avatarImage, profileModel.getAvatarSmall());
        GlideImageHelper.loadSkipMemoryCache(avatarCircleImage, profileModel.getAvatarPendant());
        // The medal click listener is attached only when an icon is present, so a hidden medal
        // never routes.
        if (StringUtils.isNotEmpty(profileModel.getMedalIcon())) {
            GlideImageHelper.loadAvatar(medalImage, profileModel.getMedalIcon());
            medalImage.setVisibility(View.VISIBLE);
            medalImage.setOnClickListener(this);
        } else {
            medalImage.setVisibility(View.GONE);
        }
    }

    /**
     * The first call always binds, and the signed-in user's own profile always rebinds. A repeat
     * call with the same uid for another user is ignored. Each accepted call also builds a new
     * stats adapter.
     */
    protected void showProfile(ProfileModel profile) {
        // Stops early when isFragmentAlive() is false.
        if (!isFragmentAlive()) {
            return;
        }
        if (this.profile != null
            && !StringUtils.isEqual(AccountManager.getInstance().getUserId(), profile.getUid())
            && StringUtils.isEqual(this.profile.getUid(), profile.getUid())) {
            return;
        }
        this.profile = profile;
        bindProfile(profile);

        ProfileStatsAdapter adapter = new ProfileStatsAdapter(getContext(), profile);
        adapter.setOnStatClickListener(this);
        statsList.setAdapter(adapter);
    }

    /**
     * Counts are parsed with 0 as the fallback and never drop below 0: "5" increased becomes "6",
     * and "0" decreased stays "0". All menus with a matching id change, then the tab strip is
     * refreshed.
     */
    protected void updateMenuCount(boolean increase, String menuId) {
        if (menus == null) {
            return;
        }
        for (MenuModel menu : menus) {
            if (StringUtils.isEqual(menu.getMenuId(), menuId)) {
                int count = StringUtils.parseInt(menu.getCount(), 0);
                menu.setCount(String.valueOf(Math.max(0, count + (increase ? 1 : -1))));
            }
        }
        if (tabLayout.getAdapter() != null) {
            tabLayout.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Needs a profile and loaded menus, and the position must index into menus. The event name is
     * the menu title followed by "tab".
     */
    protected void trackTabSelected(int position) {
        if (profile == null || ListUtils.isEmpty(menus)) {
            return;
        }
        MenuModel menuModel = menus.get(position);
        if (menuModel != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("page_title", pageTitle);
            TrackHelper.trackElementWithParams(menuModel.getTitle() + "tab", map);
        }
    }
}
