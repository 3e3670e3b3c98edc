/*
 * Shows a two-page pager of a user's follows and fans and keeps the toolbar title in step with the
 * selected page and the profile's counts. The profile arrives either as an intent extra or, when
 * absent, is loaded for the logged-in user by FansFollowPresenter, and the tabs stay hidden until
 * onLoginProfile builds the pager. Follow changes and profile updates from the two singleton
 * managers adjust the shared profileModel and refresh the title. These listeners are registered in
 * onCreate and must be removed in onDestroy. Page selections after the first one are sent to
 * TrackHelper.
 */
package com.albevo.player.mine.profile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.albevo.fm.R;
import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.login.business.model.PagedModel;
import com.albevo.player.mine.login.business.model.ProfileModel;
import com.albevo.player.mine.login.presenter.FansFollowPresenter;
import com.albevo.player.mine.profile.helper.FollowUserManager;
import com.albevo.player.mine.profile.helper.ProfileUpdateManager;
import com.albevo.player.mine.profile.ui.adapter.ProfilePagerAdapter;
import com.albevo.player.mine.profile.ui.fragment.FansFollowFragment;
import com.albevo.player.v2.third.track.PageName;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.albevo.player.widget.RecyclerTabLayout;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import profile.LoginProfileView;
import router.Route;
import util.StringUtils;

@PageName(name = "\u7c89\u4e1d\u5173\u6ce8\u9875")
@Route(locations = {"/profile/fans", "/profile/follows"})
public class ProfileFansFollowActivity extends BaseActivity implements LoginProfileView, FollowUserManager.FollowUserListener, ProfileUpdateManager.ProfileUpdateListener {
    public static final int PAGE_FOLLOWS = 0;
    public static final int PAGE_FANS = 1;
    // TYPE_FANS and PAGE_FOLLOWS_TYPE are the values of the "type" extra, and they are distinct
    // from the page indexes above. TYPE_FANS opens the fans page, and any other value opens the
    // follows page.
    public static final int TYPE_FANS = 0;
    public static final int PAGE_FOLLOWS_TYPE = 1;

    private ViewPager viewPager;
    private ProfileModel profileModel;
    private RecyclerTabLayout tabLayout;
    private int tabType;
    private List<String> tabTitles;
    private List<Fragment> fragments;
    // The first page selection is not tracked
    private boolean skipTrack = true;
    // Passed only to the fans fragment, not to the follows fragment.
    private boolean fromMsg;
    // 0 for the logged-in user's own profile, 1 for another user's
    private int profileMode;

    // Counts are shown only when they differ from the string "0". For example, getFollows()
    // returning "12" gives the follow_title_str_num format with "12", while "0" or a null profile
    // gives the plain follow_title. An index other than the two pages leaves the title unchanged.
    private void updateTitle(int currentItem) {
        if (currentItem == PAGE_FOLLOWS) {
            if (profileModel != null && !StringUtils.isEqual("0", profileModel.getFollows())) {
                setTitle(getString(R.string.follow_title_str_num, profileModel.getFollows()));
            } else {
                setTitle(getString(R.string.follow_title));
            }
        } else if (currentItem == PAGE_FANS) {
            if (profileModel != null && !StringUtils.isEqual("0", profileModel.getFans())) {
                setTitle(getString(R.string.fans_title_str_num, profileModel.getFans()));
            } else {
                setTitle(getString(R.string.fans_title));
            }
        }
    }

    // Requires a non-null profileModel, since its uid is read directly. Each call builds fresh
    // fragments and a new adapter, so a second onLoginProfile replaces the pages rather than
    // reusing them.
    private void setupViewPager() {
        // The profile counts as the user's own only for a normal login whose user id equals the
        // profile's uid. Every other case, including other login types, is treated as another
        // user's profile.
        if (AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL
                && StringUtils.isEqual(AccountManager.getInstance2().getUserId(), profileModel.getUid())) {
            profileMode = 0;
        } else {
            profileMode = 1;
        }
        fragments = new ArrayList<>();
        fragments.add(FansFollowFragment.newInstance(profileModel, PAGE_FOLLOWS_TYPE));
        fragments.add(FansFollowFragment.newInstanceWithMsg(profileModel, TYPE_FANS, fromMsg));
        ProfilePagerAdapter pagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager(),
                fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setUpWithViewPager(viewPager);
        if (tabType == TYPE_FANS) {
            viewPager.setCurrentItem(PAGE_FANS);
        } else {
            viewPager.setCurrentItem(PAGE_FOLLOWS);
        }
        // The title is set directly here because the page-change listener may not fire for the
        // initial item.
        updateTitle(viewPager.getCurrentItem());
    }

    // The extra keys written here must match the ones read back in onCreate.
    public static void start(Context context, int type, ProfileModel profileModel, boolean fromMsg) {
        Intent intent = new Intent(context, ProfileFansFollowActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("profileModel", profileModel);
        intent.putExtra("fromMsg", fromMsg);
        context.startActivity(intent);
    }

    public static void startSimple(Context context, int type, ProfileModel profileModel) {
        start(context, type, profileModel, false);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new FansFollowPresenter(this)};
    }

    @Override
    public int getLayoutId() {
        return R.layout.profile_activity_fans_follow;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setElevation(0F);
        FollowUserManager.getInstance().addListener(this);
        ProfileUpdateManager.getInstance().addListener(this);
        // Without a "type" extra, the screen opens on the fans page.
        tabType = getIntent().getIntExtra("type", TYPE_FANS);
        fromMsg = getIntent().getBooleanExtra("fromMsg", false);
        profileModel = getIntent().getParcelableExtra("profileModel");
        String routeTag = getIntent().getStringExtra("ROUTER_PATH");
        // A route path, when present, overrides the "type" extra. For example, "/profile/follows"
        // sets PAGE_FOLLOWS_TYPE, which setupViewPager maps to the follows page.
        if (StringUtils.isNotEmpty(routeTag)) {
            switch (routeTag) {
                case "/profile/fans":
                    tabType = TYPE_FANS;
                    break;
                case "/profile/follows":
                    tabType = PAGE_FOLLOWS_TYPE;
                    break;
                default:
                    break;
            }
        }
        viewPager = findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
                // Only the first selection, normally the one caused by setupViewPager's
                // setCurrentItem, clears the flag without tracking. Later swipes or tab taps are
                // tracked.
                if (skipTrack) {
                    skipTrack = false;
                } else {
                    trackTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The titles and tabLayout must be ready before onLoginProfile below, because
        // setupViewPager hands tabTitles to the adapter and wires tabLayout to the pager.
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.follow_title));
        tabTitles.add(getString(R.string.fans_title));
        tabLayout = findViewById(R.id.magic_indicator);
        if (profileModel != null) {
            onLoginProfile(profileModel);
        } else {
            // The tabs stay invisible until onLoginProfile makes them visible. Without a normal
            // login there is no user id to load, so the screen closes after the toast.
            tabLayout.setVisibility(View.INVISIBLE);
            if (AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL) {
                findPresenter(FansFollowPresenter.class)
                        .loadFollowState(AccountManager.getInstance2().getUserId());
            } else {
                ToastUtils.show(this, getString(R.string.user_id_is_empty));
                finish();
            }
        }
    }

    private void trackTab(int position) {
        HashMap<String, Object> params = new HashMap<>();
        String elementTitle;
        // The element name combines the tab title with "tab". For example, with profileMode 0 and
        // position 1, it is the fans title followed by "tab". For another user's profile, a prefix
        // string is added in front of that name.
        if (profileMode == 1) {
            params.put("page_title", getString(R.string.track_other_profile_page_title));
            elementTitle = getString(R.string.track_other_profile_prefix)
                    + tabTitles.get(position) + "tab";
        } else {
            params.put("page_title", getString(R.string.track_fans_follow_title));
            elementTitle = tabTitles.get(position) + "tab";
        }
        if (profileModel != null) {
            params.put("remarks", profileModel.getUid());
        }
        TrackHelper.trackElementWithParams(elementTitle, params);
    }

    @Override
    public void reload() {

    }

    @Override
    public void onProfileUpdated(ProfileModel model) {
        // Only the title is refreshed here. The already-built fragments keep the model they were
        // created with.
        profileModel = model;
        updateTitle(viewPager.getCurrentItem());
    }

    @Override
    public void onLoginProfile(ProfileModel model) {
        this.profileModel = model;
        setupViewPager();
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFollowChanged(boolean isFollow, PagedModel.UserItem user) {
        // parseInt falls back to -1, so a missing or non-numeric follow count is never rewritten.
        // For example, "5" becomes "6" on follow or "4" on unfollow.
        int c = StringUtils.parseInt(profileModel.getFollows(), -1);
        // Unparseable counts (-1) are left as they are and "0" is never decremented, so the count
        // never goes negative.
        if (c >= 0) {
            if (isFollow) {
                profileModel.setFollows("" + (c + 1));
            } else if (c > 0) {
                profileModel.setFollows("" + (c - 1));
            }
        }
        updateTitle(viewPager.getCurrentItem());
    }

    @Override
    public void onLoginFailed() {
        ToastUtils.show(ProfileFansFollowActivity.this, "\u53c2\u6570\u83b7\u53d6\u5931\u8d25");
        finish();
    }

    @Override
    public void onDestroy() {
        // Both managers are singletons, so removing the listeners here stops them from holding
        // this activity after it is destroyed.
        super.onDestroy();
        FollowUserManager.getInstance().removeListener(this);
        ProfileUpdateManager.getInstance().removeListener(this);
    }
}
