/*
 * Base fragment for a profile page: a header showing nickname, VIP state, medal, avatar with
 * frame, an age/gender/city line and a stats row, above a tab strip and a ViewPager of child
 * fragments. Subclasses supply the layout and the tab fragments, then push data in through
 * bindUserProfile and updateMenus. While the view exists, the fragment listens for profile
 * updates, like changes and account events. Profile updates rebind the header, likes adjust the
 * "like" tab count, and session end or logout tear down the child fragments. Menu counts are
 * shared between menuModels and the tab adapter, which is notified after each count change.
 */
package com.albevo.player.mine.profile.ui.fragment;

import util.ListUtils;
import util.StringUtils;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.navigation.UrlRouter;
import app.util4.ScreenUtils;

import com.albevo.player.accountmodel.LoginType;
import com.google.android.material.appbar.AppBarLayout;
import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountListener;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.login.business.model.ProfileModel;
import com.albevo.player.mine.profile.business.model.MenuModel;
import com.albevo.player.mine.profile.helper.ProfileUpdateManager;
import com.albevo.player.mine.profile.ui.activity.ProfileFansFollowActivity;
import com.albevo.player.mine.profile.ui.adapter.ProfileCountTabAdapter;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.observer.LikeObserver;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.video.detail.VideoActivity;
import com.albevo.player.v2.uicore.BaseFragment;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.albevo.player.v2.utils.ViewPagers;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.widget.profile.ProfileStatsAdapter;
import com.albevo.player.widget.GradientTextView;
import com.albevo.player.widget.RecyclerTabLayout;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.shape.Shapes.ShapeBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the layout id, the tab-enabled flag, child page setup and the tab fragment
 * list, and call bindUserProfile and updateMenus once data arrives.
 */
public abstract class BaseProfileFragment2 extends BaseFragment implements View.OnClickListener, ProfileStatsAdapter.OnStatClickListener, ProfileUpdateManager.ProfileUpdateListener, LikeObserver, AccountListener {

    private static final String TAG = "BaseProfileFragmentV2";
    /**
     * Tab menus, index-aligned with fragments: menuModels.get(i) labels fragments.get(i) in the
     * pager adapter.
     */
    protected List<MenuModel> menuModels;
    /**
     * Child pages shown in the ViewPager; filled by the subclass in updateTabFragments and emptied
     * by clearFragments.
     */
    protected List<Fragment> fragments;
    protected AppBarLayout appBarLayout;
    protected ConstraintLayout personalInfoLayout;
    private TextView titleNicknameView;
    private TextView userRankTagView;
    private TextView ageGenderLocationView;
    private ImageView medalImage;
    private ImageView vipImage;
    protected ImageView userTagImage;
    private GradientTextView nicknameView;
    protected ImageView avatarCircleImage;
    protected ImageView avatarImage;
    private RecyclerView statsRecyclerView;
    private ViewPager viewPager;
    private RecyclerTabLayout tabLayout;

    /**
     * Profile currently on screen; null until bindUserProfile runs and again after onDestroyView,
     * which makes the update and like callbacks return early.
     */
    protected ProfileModel profileModel;
    protected String pageTitle;
    /**
     * Last avatar pendant URL loaded, kept so bindProfile reloads the frame image only when the
     * URL changes.
     */
    protected String avatarFrameUrl;


    /**
     * Copies counts only where the name at the same index matches, so a reordered or renamed list
     * leaves those tabs unchanged; extra entries in either list are ignored.
     */
    private void refreshMenus(List<MenuModel> newMenuModels) {
        for (int i = 0; i < menuModels.size(); i++) {
            if (newMenuModels.size() > i) {
                if (StringUtils.equals(newMenuModels.get(i).getName(), menuModels.get(i).getName())) {
                    menuModels.get(i).setCount(newMenuModels.get(i).getCount());
                }
            }
        }
        if (tabLayout.getAdapter() != null) {
            tabLayout.getAdapter().notifyDataSetChanged();
        }
        // Re-reports the current page as visible so a live BaseStateFragment can react to the
        // refreshed counts; this assumes fragments has an entry at the pager's current index.
        Fragment fragment = fragments.get(viewPager.getCurrentItem());
        if (fragment instanceof BaseStateFragment) {
            BaseStateFragment stateFragment = (BaseStateFragment) fragment;
            if (stateFragment.isFragmentAlive()) {
                stateFragment.onVisibilityChanged(true);
            }
        }
    }

    /**
     * Removes every child fragment in one immediate transaction while the fragment is attached. A
     * failure is only logged, and the list is still cleared so the next updateMenus rebuilds from
     * scratch.
     */
    private void clearFragments() {
        if (fragments != null) {
            try {
                if (isAdded()) {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    for (Fragment fragment : fragments) {
                        transaction.remove(fragment);
                    }
                    // commitNowAllowingStateLoss runs the removal synchronously and does not throw
                    // if the state has already been saved, as can happen during logout.
                    transaction.commitNowAllowingStateLoss();
                }
            } catch (Exception exception) {
                Logger.error(TAG, exception.getMessage());
            }
            fragments.clear();
        }
        if (viewPager != null && isFragmentAlive()) {
            ViewPagers.clear(viewPager, getChildFragmentManager());
        }
    }

    /**
     * Joins gender, age and city with "-", skipping empty parts. For example, gender "2", age "25"
     * and an empty city give the female string followed by "-25". Gender codes other than "1" and
     * "2" yield no gender part, an age of "-1" is dropped, and all-empty input returns "".
     */
    private String buildSubtitle(ProfileModel profileModel) {
        List<String> list = new ArrayList<>();
        String gender = "";
        if (StringUtils.equals("1", profileModel.getGender())) {
            gender = getString(R.string.gender_male);
        } else if (StringUtils.equals("2", profileModel.getGender())) {
            gender = getString(R.string.gender_female);
        }
        list.add(gender);
        if (!StringUtils.equals(profileModel.getAge(), "-1")) {
            list.add(profileModel.getAge());
        }
        list.add(profileModel.getCity());
        StringBuilder ageGenderLocation = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (StringUtils.isNotEmpty(list.get(i))) {
                ageGenderLocation.append(list.get(i)).append("-");
            }
        }
        String ageGenderLocationString = ageGenderLocation.toString();
        // Each kept part is followed by "-", so the trailing one is trimmed here.
        if (ageGenderLocationString.endsWith("-")) {
            ageGenderLocationString = ageGenderLocationString.substring(0, ageGenderLocationString.length() - 1);
        }
        return ageGenderLocationString;
    }

    /**
     * Fills every header view from the model; it is called on the first bind and again on each
     * matching profile update, so each branch sets both the shown and the hidden state.
     */
    private void bindProfile(ProfileModel profileModel) {
        nicknameView.setText(profileModel.getNickname());
        this.titleNicknameView.setText(profileModel.getNickname());
        if (profileModel.isVip()) {
            // VIP nicknames get a vertical gradient of two fixed colors; non-VIP ones have it
            // cleared so a rebind after losing VIP drops it.
            nicknameView.setGradientDrawable(new ShapeBuilder(0).setGradientType(0).setGradientCenter(
                    0, 0).setGradientColors(
                    new int[]{Color.parseColor("#FFFFF5D1"), Color.parseColor("#FFFFE299")}
            ).setGradientRadius(0.0f).setGradientAngle(270.0f).build());
        } else {
            nicknameView.setGradientDrawable(null);
        }
        // The VIP badge is always shown, with the icon chosen by VIP state.
        vipImage.setVisibility(View.VISIBLE);
        vipImage.setImageResource(profileModel.isVip() ? R.drawable.icon_profile_vip : R.drawable.icon_profile_not_vip);
        vipImage.setOnClickListener(this);
        ageGenderLocationView.setText(buildSubtitle(profileModel));
        userTagImage.setVisibility(StringUtils.isEmpty(profileModel.getMusicianTagIcon()) ? View.GONE : View.VISIBLE);
        GlideImageHelper.loadWithDefaultPlaceholder(userTagImage, profileModel.getMusicianTagIcon());
        userRankTagView.setVisibility(StringUtils.isEmpty(profileModel.getMusicalRankTag()) ? View.GONE : View.VISIBLE);
        userRankTagView.setText(profileModel.getMusicalRankTag());
        GlideImageHelper.loadAvatar(avatarImage, profileModel.getAvatarSmall());
        // The pendant is reloaded only when its URL differs from the cached one, which avoids
        // reloading the same frame on every update.
        if (!StringUtils.equals(profileModel.getAvatarPendant(), avatarFrameUrl)) {
            avatarFrameUrl = profileModel.getAvatarPendant();
            if (!StringUtils.isNotEmpty(avatarFrameUrl)) {
                avatarCircleImage.setVisibility(View.GONE);
            } else {
                avatarCircleImage.setVisibility(View.VISIBLE);
            }
            GlideImageHelper.loadWithDefaultPlaceholder(avatarCircleImage, profileModel.getAvatarPendant());
        }

        // The medal is clickable only while it has an icon.
        if (StringUtils.isNotEmpty(profileModel.getMedalIcon())) {
            GlideImageHelper.loadWithDefaultPlaceholder(medalImage, profileModel.getMedalIcon());
            medalImage.setVisibility(View.VISIBLE);
            medalImage.setOnClickListener(this);
        } else {
            medalImage.setVisibility(View.GONE);
        }
    }

    /**
     * vipImage and medalImage route their clicks here; the base implementation does nothing with
     * them.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Ignores null updates, updates before any profile is bound, and updates for a different uid,
     * so one page never shows another user's data.
     */
    @Override
    public void onProfileUpdated(ProfileModel profileModel) {
        if (profileModel == null) {
            return;
        }
        if (this.profileModel == null || !StringUtils.equals(this.profileModel.getUid(), profileModel.getUid())) {
            return;
        }
        this.profileModel = profileModel;
        bindProfile(profileModel);
    }

    /**
     * Rounds the top corners of the tab strip and the bottom corners of the pager by 6dp, so the
     * two white surfaces read as one card.
     */
    private void setTabBackgrounds(View view) {
        this.tabLayout.setBackground(new ShapeBuilder(0).setSolidColor(Color.WHITE)
                .setCornerRadii(ScreenUtils.dpToPx(6.0f), ScreenUtils.dpToPx(6.0f), 0.0f, 0.0f)
                .build());

        this.viewPager.setBackground(new ShapeBuilder(0).setSolidColor(Color.WHITE)
                .setCornerRadii(0.0f, 0.0f, ScreenUtils.dpToPx(6.0f), ScreenUtils.dpToPx(6.0f))
                .build());
    }


    /**
     * Ending the session drops the child pages, the same as logout.
     */
    @Override
    public void onSessionEnd(boolean isDestroy) {
        clearFragments();
    }

    /**
     * Opens the medal center for the shown user's uid and records the click under the current page
     * title; profileModel must already be bound.
     */
    protected void openMedalCenter(String elementTitle) {
        RouteBuilder builder = new RouteBuilder(getContext(), "/medal/center");
        builder.putParam("uid", profileModel.getUid());
        UrlRouter.route(builder);
        TrackHelper.trackElementClick(elementTitle, pageTitle);
    }

    /**
     * Position 0 opens the follow list (mode 1) and position 1 the fans list (mode 0), each
     * tracked with its own remark under one event title; other positions do nothing.
     */
    @Override
    public void onStatClick(int position) {
        switch (position) {
            case 0:
                ProfileFansFollowActivity.startSimple(getContext(), 1, profileModel);
                Map<String, Object> followMap = new HashMap<>();
                followMap.put("page_title", pageTitle);
                followMap.put("remarks", getString(R.string.track_element_center_follow));
                TrackHelper.trackEvent(getString(R.string.track_profile_click_fans_follow_title), followMap);
                break;
            case 1:
                ProfileFansFollowActivity.startSimple(getContext(), 0, profileModel);
                Map<String, Object> fansMap = new HashMap<>();
                fansMap.put("page_title", pageTitle);
                fansMap.put("remarks", getString(R.string.track_element_center_fans));
                TrackHelper.trackEvent(getString(R.string.track_profile_click_fans_follow_title), fansMap);
                break;
        }
    }

    /**
     * Like counts are adjusted only on the logged-in user's own profile, once menus are loaded,
     * and only for items that are not local.
     */
    @Override
    public void onLikeChanged(boolean like, MusicItem feedModel) {
        if (profileModel == null || !StringUtils.equals(profileModel.getUid(), AccountManager.getInstance().getUserId())) {
            return;
        }
        if (ListUtils.isEmpty(menuModels)) {
            return;
        }
        if (feedModel.isLocal()) {
            return;
        }
        updateMenuCount(like, "like");
    }

    protected abstract boolean isTabEnabled();

    /**
     * True only for the TYPE_NORMAL login type.
     */
    protected boolean isAccountEligible() {
        return AccountManager.getInstance().getLoginType() == LoginType.TYPE_NORMAL;
    }


    /**
     * The event name is the menu title with "tab" appended, so a title "Music" is sent as
     * "Musictab".
     */
    private void trackTabSelected(int position) {
        if (profileModel == null || ListUtils.isEmpty(menuModels)) {
            return;
        }
        MenuModel model = menuModels.get(position);
        if (model == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page_title", pageTitle);
        TrackHelper.trackEvent(model.getTitle() + "tab", map);
    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onLogout() {
        clearFragments();
    }

    /**
     * Inflates the subclass layout and binds the header, stats, pager and tab views; the page
     * listener only reports tab selections to tracking.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) (appBarLayout = view.findViewById(R.id.appBarLayout)).getLayoutParams();
        personalInfoLayout = view.findViewById(R.id.clPersonalInfo);

        nicknameView = view.findViewById(R.id.tvNickname);
        titleNicknameView = view.findViewById(R.id.tvTitleNickname);
        ageGenderLocationView = view.findViewById(R.id.tvAgeGenderLocation);
        userTagImage = view.findViewById(R.id.tvUserTag);
        userRankTagView = view.findViewById(R.id.tvUserRankTag);
        nicknameView = view.findViewById(R.id.tvNickname);
        medalImage = view.findViewById(R.id.ivMedal);
        vipImage = view.findViewById(R.id.ivVip);

        userRankTagView = view.findViewById(R.id.tvUserRankTag);
        avatarCircleImage = view.findViewById(R.id.ivAvatarCircle);
        avatarImage = view.findViewById(R.id.ivAvatar);
        statsRecyclerView = view.findViewById(R.id.rvProfileStats);
        viewPager = view.findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                trackTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabLayout = view.findViewById(R.id.magicIndicator);

        setTabBackgrounds(view);

        return view;
    }

    /**
     * Hook for subclasses; the base does nothing with the animation.
     */
    protected void onHeaderAnimation(ValueAnimator animation) {
    }

    /**
     * Clearing profileModel and avatarFrameUrl makes a recreated view bind from scratch and reload
     * the frame. Listeners added in onViewCreated are removed here, so callbacks only arrive while
     * a view exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        profileModel = null;
        avatarFrameUrl = null;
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
    }

    protected abstract int getLayoutId();

    protected abstract void initChildPages();

    protected abstract void updateTabFragments(List<MenuModel> musicMenuList);

    /**
     * Returns true only when the pager adapter was rebuilt. Inside VideoActivity the pages are
     * always rebuilt unless both the old and the new menu lists are empty. Elsewhere, existing
     * pages are kept and only their counts refreshed, returning false.
     */
    protected boolean updateMenus(List<MenuModel> menuModels) {
        if (!isAdded()) {
            return false;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        if (getActivity() instanceof VideoActivity) {
            if (ListUtils.isEmpty(this.menuModels) && ListUtils.isEmpty(menuModels)) {
                return false;
            }
            clearFragments();
        } else {
            if (ListUtils.isNotEmpty(fragments)) {
                refreshMenus(menuModels);
                return false;
            }
        }
        // updateTabFragments runs before this.menuModels is replaced, so the subclass still sees
        // the previous list in the field. The adapter below is built from the fragments list as it
        // stands after that call.
        updateTabFragments(menuModels);
        this.menuModels = menuModels;
        ProfileCountTabAdapter adapter = new ProfileCountTabAdapter(
                fragmentManager, menuModels, fragments
        );
        viewPager.setAdapter(adapter);
        tabLayout.setUpWithViewPager(viewPager);
        tabLayout.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Changes the count of every menu with this id by one. A count that does not parse falls back
     * to 0, and the result never goes below zero: "0" with add false stays "0".
     */
    protected void updateMenuCount(boolean add, String menuId) {
        for (MenuModel model :
                menuModels) {
            if (StringUtils.equals(model.getMenuId(), menuId)) {
                int newSize = Math.max(0, StringUtils.parseInt(model.getCount(), 0) + (add ? 1 : -1));
                model.setCount(String.valueOf(newSize));
            }
        }
        if (tabLayout.getAdapter() != null) {
            tabLayout.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Binds only while the fragment is alive. A repeat bind of another user's same uid is skipped,
     * while the logged-in user's own profile always rebinds. Each accepted bind rebuilds the stats
     * adapter with this fragment as click listener.
     */
    protected void bindUserProfile(ProfileModel profileModel) {
        if (!isFragmentAlive()) {
            return;
        }
        if (this.profileModel != null &&
                !StringUtils.equals(AccountManager.getInstance().getUserId(), profileModel.getUid())
                && StringUtils.equals(this.profileModel.getUid(), profileModel.getUid())
        ) {
            return;
        }
        this.profileModel = profileModel;
        bindProfile(profileModel);
        ProfileStatsAdapter statsAdapter = new ProfileStatsAdapter(getContext(), profileModel);
        statsAdapter.setOnStatClickListener(this);
        statsRecyclerView.setAdapter(statsAdapter);
    }

    /**
     * Interpolates each 8-bit channel linearly from color1 toward color2 and truncates. Ratio 0
     * returns color1 and ratio 1 returns color2. Blending opaque black and opaque white at 0.5
     * gives 127 per color channel, which is 0xFF7F7F7F.
     */
    protected int blendColor(int color1, int color2, float ratio) {
        int a1 = (color1 & 0xff000000) >>> 24;
        // The channel at bits 16–23 (red in Android's ARGB int) is read into b1 and b2, then
        // becomes the first color argument of Color.argb below, so channel order is preserved.
        int b1 = (color1 & 0x00ff0000) >> 16;
        int g1 = (color1 & 0x0000ff00) >> 8;
        int r1 = color1 & 0x000000ff;

        int a2 = (color2 & 0xff000000) >>> 24;
        int b2 = (color2 & 0x00ff0000) >> 16;
        int g2 = (color2 & 0x0000ff00) >> 8;
        int r2 = color2 & 0x000000ff;

        // 根据比例计算混合颜色的分量
        int a = (int) (a1 + (a2 - a1) * ratio);
        int r = (int) (b1 + (b2 - b1) * ratio);
        int g = (int) (g1 + (g2 - g1) * ratio);
        int b = (int) (r1 + (r2 - r1) * ratio);

        // 将分量合并为新的颜色
        return Color.argb(a, r, g, b);
    }
}
