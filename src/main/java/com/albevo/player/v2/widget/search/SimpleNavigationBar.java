/*
 * Builds the simplified home navigation bar from a layout and wires its message, avatar, search
 * bar, offline-cache and new-user-guide clicks. Each click handler first checks anonymity mode.
 * The message and search handlers check teenager mode before that. When anonymity mode is on, the
 * handler records a click_when_anonymity flag in LiveMirror and stops before any routing or
 * tracking. Public methods switch visibility among the message icon, cache entry and guide. They
 * also forward page visibility and reward data to a reward view that exists only once
 * hideTeenagerMode has added it.
 */
package com.albevo.player.v2.widget.search;

import util.StringUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.base.manager.TabManager;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.main.search.ui.widget.SearchEveryOneManager;
import com.albevo.player.mine.setting.helper.TeenagerModeHelper;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.v2.business.config.model.RewardConfigModel;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.common.manager.nr.NrConfigManager;
import com.albevo.player.v2.common.manager.nr.NrModel;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.main.helper.NewUserGuideHelper;
import com.albevo.player.v2.ui.modules.music.HomeTimeRewardView;
import com.albevo.player.v2.ui.modules.music.helper.SearchBarViewHelper;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.widget.TabLayout;
import com.lanrenex.base.compass.CompassRouter;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import app.navigation.UrlRouter;
import ui.tab.TabItem;

import java.util.List;

/**
 * 简版的首页导航栏
 */
public class SimpleNavigationBar extends ConstraintLayout {

    private ImageView messageView;
    private TextView messageIndicator;
    private ImageView userProfile;
    private View searchBar;
    private TabLayout tabLayout;
    private HomeTimeRewardView homeTimeRewardView;
    private TextView cacheView;
    private View newUserGuide;

    public SimpleNavigationBar(Context context) {
        this(context, null);
    }

    public SimpleNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Everything after inflate depends on the inflated children, including initNewUserGuide, which
     * looks up R.id.newUserGuide.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_navigation_simple_bar, this);
        ScreenUtils.dpToPx(15.0F);

        initNewUserGuide();

        messageView = findViewById(R.id.navMessage);
        messageView.setOnClickListener(v -> onMessageClick(context, v));
        messageIndicator = findViewById(R.id.navMessageIndicator);
        userProfile = findViewById(R.id.navUserProfile);
        userProfile.setOnClickListener(v -> onUserProfileClick(context, v));
        searchBar = findViewById(R.id.searchBar);
        searchBar.setOnClickListener(v -> onSearchBarClick(context, v));

        tabLayout = findViewById(R.id.nav_tab_layout);

        cacheView = findViewById(R.id.navCache);
        cacheView.setBackground(
                new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
                        .solidColor(ContextCompat.getColor(cacheView.getContext(), R.color.color_F7F8FA))
                        .corner(ScreenUtils.dpToPx(20.0F))
                        .build());

        // The click is throttled. When not anonymous, it opens the offline page at index 0 and
        // then tracks the element against the home page title.
        cacheView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View view) {
                if (AnonymityIdManager.getInstance().isEnabled()) {
                    LiveMirror.getInstance().put("click_when_anonymity", true);
                    return;
                }
                new RouteBuilder(context, "/offline")
                        .withParam("index", "0")
                        .navigate();
                TrackHelper.trackPageElement(
                        context.getString(R.string.track_page_title_offline),
                        context.getString(R.string.track_home_page_title),
                        ""
                );
            }
        });

    }

    /**
     * Checks run in order. If teenager mode handles the click (enterIfEnabled returns true), only
     * the teenager dialog event is tracked. Anonymity mode sets the flag and returns. Only
     * otherwise is the message-center click tracked and the page launched.
     */
    private void onMessageClick(Context context, View view) {
        if ((TeenagerModeHelper.INSTANCE.enterIfEnabled(context))) {
            TrackHelper.trackPageElement(getContext().getString(R.string.track_teenager_mode_dialog),
                    getContext().getString(R.string.track_teenager_mode_home),
                    "");
            return;
        }
        if (AnonymityIdManager.getInstance().isEnabled()) {
            LiveMirror.getInstance().put("click_when_anonymity", true);
            return;
        }
        TrackHelper.trackElementClickBasic(
                context.getString(R.string.track_msg_center),
                context.getString(R.string.track_home_page_title)
        );
        CompassRouter.launch(context, "/msg/centre");
    }

    /**
     * Both A/B branches use the same test: the login-style page opens only when no tab has module
     * "mine", and otherwise the mine tab URL opens. The switch only chooses between the two
     * personal routes. Tracking follows every path except anonymity mode.
     */
    private static void onUserProfileClick(Context context, View v) {
        if (AnonymityIdManager.getInstance().isEnabled()) {
            LiveMirror.getInstance().put("click_when_anonymity", true);
            return;
        }
        if (AbSwitchManager.getInstance().isSwitchOn("new_user_center_ab")) {
            boolean showLoginPage = true;
            List<TabItem> tabModels = TabManager.getInstance().getTabModels();
            for (TabItem tabItem : tabModels) {
                if ("mine".equals(tabItem.getModule())) {
                    showLoginPage = false;
                    break;
                }
            }
            if (showLoginPage) {
                new RouteBuilder(context, "/personalWithouLogin").navigate();
            } else {
                UrlRouter.open(context, "albevo://mine");
            }
        } else {
            boolean showLoginPage = true;
            List<TabItem> tabModels = TabManager.getInstance().getTabModels();
            for (TabItem tabItem : tabModels) {
                if ("mine".equals(tabItem.getModule())) {
                    showLoginPage = false;
                    break;
                }
            }
            if (showLoginPage) {
                new RouteBuilder(context, "/personal").navigate();
            } else {
                UrlRouter.open(context, "albevo://mine");
            }
        }

        TrackHelper.trackPageElement(
                context.getString(R.string.track_element_home_to_profile),
                context.getString(R.string.track_home_page_title),
                ""
        );
    }

    /**
     * After the teenager-mode and anonymity checks, opens the suggest page and then tracks it. The
     * remarks use the label and text that SearchEveryOneManager holds at the moment of the click.
     */
    private void onSearchBarClick(Context context, View view) {
        if ((TeenagerModeHelper.INSTANCE.enterIfEnabled(context))) {
            TrackHelper.trackPageElement(getContext().getString(R.string.track_teenager_mode_dialog),
                    getContext().getString(R.string.track_teenager_mode_home),
                    "");
            return;
        }
        if (AnonymityIdManager.getInstance().isEnabled()) {
            LiveMirror.getInstance().put("click_when_anonymity", true);
            return;
        }
        UrlRouter.open(getContext(), "/suggest");
        String remarks = context.getString(R.string.track_element_home_search_remarks,
                SearchEveryOneManager.getInstance().getCurrentLabel(),
                SearchEveryOneManager.getInstance().getCurrentText());
        TrackHelper.trackElementClickFull(
                context.getString(R.string.track_element_home_to_search),
                context.getString(R.string.track_home_page_title),
                context.getString(R.string.track_element_home_search_channel),
                remarks
        );
    }

    /**
     * The reward view is added next to the search bar at most once and reused afterward. The
     * teenager-mode entry is hidden only if that view was created. If the helper returns null,
     * both stay as they are, and the next call tries again.
     */
    public void hideTeenagerMode() {
        if (homeTimeRewardView == null) {
            homeTimeRewardView = SearchBarViewHelper.addSearchBarView(this, searchBar.getId());
        }
        if (homeTimeRewardView != null) {
            View teenager = findViewById(R.id.navTeenagerMode);
            if (teenager != null) {
                teenager.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing when the A/B flag is off or when the guide's visibility already matches.
     * Otherwise it swaps the message icon and the guide, re-anchors the search bar's end to the
     * profile or message icon, and applies the params so the bar lays out again. The unread
     * indicator is hidden in both cases until setUnReadCount shows it.
     */
    public void updateLoginState() {
        if (!NewUserGuideHelper.isAbEnabled()) return;

        boolean shouldShow = NewUserGuideHelper.shouldShowWebPage();
        boolean isShown = newUserGuide.getVisibility() == VISIBLE;
        if (shouldShow == isShown) return;

        ConstraintLayout.LayoutParams params = (LayoutParams) searchBar.getLayoutParams();
        if (shouldShow) {
            messageView.setVisibility(GONE);
            messageIndicator.setVisibility(GONE);
            newUserGuide.setVisibility(VISIBLE);
            params.endToStart = R.id.navUserProfile;
        } else {
            messageView.setVisibility(VISIBLE);
            messageIndicator.setVisibility(GONE);
            newUserGuide.setVisibility(GONE);
            params.endToStart = R.id.navMessage;
        }
        searchBar.setLayoutParams(params);
    }

    /**
     * Called from initViews after inflation and needs R.id.newUserGuide to exist. The background
     * is a 16dp-rounded horizontal gradient (angle 0) between the two colors. A click opens the
     * web page only when the config model exists and has a non-empty URL.
     */
    public void initNewUserGuide() {
        newUserGuide = findViewById(R.id.newUserGuide);
        newUserGuide.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
                .corner(ScreenUtils.dpToPx(16.0F))
                .angle(0)
                .gradientColors(new int[]{Color.parseColor("#FFFF8563"), Color.parseColor("#FFFF1028")})
                .build());
        newUserGuide.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View view) {
                if (AnonymityIdManager.getInstance().isEnabled()) {
                    LiveMirror.getInstance().put("click_when_anonymity", true);
                    return;
                }
                NrModel model = NrConfigManager.getInstance().getNrModelRebuild();
                String url = model == null ? null : model.getUrl();
                if (StringUtils.isNotEmpty(url)) {
                    UrlRouter.route(new RouteBuilder(view.getContext(), "/web").withParam("url", url));
                }
            }
        });
    }

    /**
     * Dropped when no reward view exists yet, that is, before a successful hideTeenagerMode.
     */
    public void onPageVisibilityChanged(boolean visible, boolean firstVisible) {
        if (homeTimeRewardView != null) {
            homeTimeRewardView.onPageVisibilityChanged(visible, firstVisible);
        }
    }

    /**
     * Hiding the message icon also makes setUnReadCount return early, so unread counts are ignored
     * until updateLoginState shows the icon again.
     */
    public void showCache() {
        cacheView.setVisibility(VISIBLE);
        messageView.setVisibility(GONE);
        messageIndicator.setVisibility(GONE);
    }

    /**
     * Only login type 1 loads the account avatar. Any other type gets the default icon and hides
     * the unread indicator.
     */
    public void refreshAvatar() {
        int loginType = AccountManager.getInstance2().getLoginType();
        if (loginType == 1) {
            GlideImageHelper.loadAvatarWithColor(userProfile, AccountManager.getInstance2().getAvatar());
        } else {
            GlideImageHelper.loadAvatarResource(userProfile, R.drawable.icon_avatar_default);
            messageIndicator.setVisibility(GONE);
        }
    }

    /**
     * Ignored when the reward view has not been created.
     */
    public void setHomeTimeRewardData(RewardConfigModel rewardConfigModel) {
        if (homeTimeRewardView != null) {
            homeTimeRewardView.setData(rewardConfigModel);
        }
    }

    /**
     * Only acts while the message icon is visible. Counts of 0 or less hide the indicator, so 5
     * shows "5". Counts of 100 or more, such as 150, show the msg_num_more_than_limit string.
     */
    public void setUnReadCount(int unReadCount) {
        if (messageView.getVisibility() != VISIBLE) {
            return;
        }
        messageIndicator.setVisibility(unReadCount > 0 ? VISIBLE : GONE);
        if (unReadCount > 0) {
            String unReadCountText = unReadCount >= 100 ? getContext().getString(R.string.msg_num_more_than_limit) : String.valueOf(unReadCount);
            messageIndicator.setText(unReadCountText);
        }
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * True only after hideTeenagerMode has added the reward view.
     */
    public boolean hasHomeTimeRewardView() {
        return homeTimeRewardView != null;
    }
}
