/*
 * Home-page top bar: it inflates a layout holding tabs, a search bar, a message icon with an
 * unread badge, a profile avatar, an offline-cache entry and a new-user guide button, and wires
 * each click to a route plus a tracking event. Clicks first check teenager mode and/or an
 * anonymous session; anonymous users trigger a "click_when_anonymity" post instead of navigation.
 * After construction the owner drives state: refreshMessageEntry swaps the message icon for the
 * guide, setUnReadCount and refreshAvatar update the badge and avatar, and initTimeReward attaches
 * an optional reward view that later receives data and visibility changes.
 */
package com.albevo.player.v2.widget.search;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AbTestManager;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.main.search.ui.widget.SearchKeywordManager;
import com.albevo.player.mine.setting.helper.TeenagerModeHelper;
import com.albevo.player.services.base.UserSession;
import com.albevo.player.v2.business.config.model.HomeTimeRewardModel;
import com.albevo.player.v2.common.listener.SafeClickListener;
import com.albevo.player.v2.common.manager.nr.WebEntryConfig;
import com.albevo.player.v2.common.manager.nr.WebEntryManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.main.helper.HomeConfigHelper;
import com.albevo.player.v2.ui.modules.music.helper.MusicRewardHelper;
import com.albevo.player.v2.ui.modules.music.TimeRewardView;
import com.albevo.player.v2.utils.glide.ImageLoader;
import com.albevo.player.widget.TabLayout;
import com.lanrenex.base.compass.CompassNavigator;
import com.lanrenex.base.compass.RouteRequest;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.shape.ShapeFactory;

import navigation.ActionRouter;
import dimension.DimensionUtil;
import display.DimenUtils;
import util.StringUtils;

public class NavigationSimpleBar extends ConstraintLayout {
    private TabLayout tabLayout;

    private TextView cacheView;
    private ImageView messageView;
    private TextView messageIndicator;
    private ImageView userProfileView;
    private View searchBar;
    private View newUserGuide;
    /**
     * Stays null until initTimeReward attaches one; each method that uses it checks for null
     * first.
     */
    private TimeRewardView timeRewardView;

    /**
     * 构造函数
     *
     * @param context
     */
    public NavigationSimpleBar(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public NavigationSimpleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public NavigationSimpleBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other two constructors delegate here, so every instance inflates and wires the
        // layout.
        initViews(context);
    }

    private void initViews(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_navigation_simple_bar, this);
        DimenUtils.dp2px(15.0F);
        // Must follow the inflate call, because initNewUserGuide looks up newUserGuide in the
        // inflated layout.
        initNewUserGuide();
        messageView = findViewById(R.id.navMessage);
        messageView.setOnClickListener((v) -> onMessageClick(context, v));
        messageIndicator = findViewById(R.id.navMessageIndicator);
        userProfileView = findViewById(R.id.navUserProfile);
        userProfileView.setOnClickListener((v) -> onUserProfileClick(context, v));
        searchBar = findViewById(R.id.searchBar);
        searchBar.setOnClickListener((v) -> onSearchClick(context, v));
        tabLayout = findViewById(R.id.nav_tab_layout);
        cacheView = findViewById(R.id.navCache);
        // Rounded background with a 20dp corner radius, filled from a colour resource.
        cacheView.setBackground(new ShapeFactory.ShapeBuilder(0)
                .solidColor(ContextCompat.getColor(cacheView.getContext(), R.color.color_F7F8FA))
                .cornerRadius(DimenUtils.dp2px(20.0F))
                .build());
        cacheView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // An anonymous session only posts the event; no navigation or tracking happens.
                if (UserSession.getInstance().isAnonymous()) {
                    LiveMirror.getInstance().post("click_when_anonymity", true);
                    return;
                }
                // Opens the offline route with index 0.
                RouteRequest request = new RouteRequest(context, "/offline")
                        .withInt("index", 0);
                request.navigate();
                TrackHelper.trackElement(context.getString(R.string.track_page_title_offline), context.getString(R.string.track_home_page_title),  "");
            }
        });
    }

    private void onMessageClick(Context context, View view) {
        // The teenager-mode check comes before the anonymity check, so in teenager mode only the
        // dialog tracking event fires.
        if (TeenagerModeHelper.INSTANCE.checkTeenagerMode(context)) {
            TrackHelper.trackElement(getContext().getString(R.string.track_teenager_mode_dialog), getContext().getString(R.string.track_teenager_mode_home),  "");
            return;
        }
        if (UserSession.getInstance().isAnonymous()) {
            LiveMirror.getInstance().post("click_when_anonymity", true);
            return;
        }
        TrackHelper.trackElementClickBasic(context.getString(R.string.track_msg_center), context.getString(R.string.track_home_page_title));
        CompassNavigator.navigate(context, "/msg/centre");
    }

    /**
     * Static because it uses only the passed context, not the view's fields.
     */
    private static void onUserProfileClick(Context context, View view) {
        if (UserSession.getInstance().isAnonymous()) {
            LiveMirror.getInstance().post("click_when_anonymity", true);
            return;
        }
        // An A/B flag chooses between two profile routes; tracking below runs after either one.
        if (AbTestManager.getInstance().isEnabled("new_user_center_ab")) {
            RouteRequest request = new RouteRequest(context, "/personalWithouLogin");
            request.navigate();
        } else {
            RouteRequest request = new RouteRequest(context, "/personal");
            request.navigate();
        }
        TrackHelper.trackElement(context.getString(R.string.track_element_home_to_profile), context.getString(R.string.track_home_page_title), "");
    }

    private void onSearchClick(Context context, View view) {
        if (TeenagerModeHelper.INSTANCE.checkTeenagerMode(context)) {
            TrackHelper.trackElement(getContext().getString(R.string.track_teenager_mode_dialog), getContext().getString(R.string.track_teenager_mode_home),  "");
            return;
        }
        if (UserSession.getInstance().isAnonymous()) {
            LiveMirror.getInstance().post("click_when_anonymity", true);
            return;
        }
        ActionRouter.openPath(getContext(), "/suggest");
        // The tracking remark is formatted from the currently displayed search keyword and its id.
        String remarks = context.getString(R.string.track_element_home_search_remarks, SearchKeywordManager.getInstance().getDisplayKeyword(), SearchKeywordManager.getInstance().getKeywordId());
        TrackHelper.trackElementInChannel(context.getString(R.string.track_element_home_to_search), context.getString(R.string.track_home_page_title), context.getString(R.string.track_element_home_search_channel), remarks);
    }

    public boolean hasTimeReward() {
        return timeRewardView != null;
    }

    public void initTimeReward() {
        // Attaches only once, so repeated calls reuse the view. attachTimeReward may still return
        // null, which the next check handles.
        if (null == timeRewardView) {
            timeRewardView = MusicRewardHelper.attachTimeReward(this, searchBar.getId());
        }
        if (timeRewardView != null) {
            // While a reward view exists, the teenager-mode entry is hidden.
            View teenagerModeEntry = findViewById(R.id.navTeenagerMode);
            if (teenagerModeEntry != null) {
                teenagerModeEntry.setVisibility(GONE);
            }
        }
    }

    public void refreshMessageEntry() {
        // Does nothing at all when the new-user guide feature is off.
        if (!HomeConfigHelper.isNewUserGuideEnabled()) {
            return;
        }
        boolean isNewUserMode = HomeConfigHelper.isNewUserMode();
        // The current mode is read from the guide's visibility; if it already matches, nothing is
        // re-laid out.
        boolean currentNewUserMode = newUserGuide.getVisibility() == VISIBLE;
        if (isNewUserMode == currentNewUserMode) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) searchBar.getLayoutParams();

        if (isNewUserMode) {
            messageView.setVisibility(GONE);
            messageIndicator.setVisibility(GONE);
            newUserGuide.setVisibility(VISIBLE);

            // The search bar's end is constrained to whichever view stays visible: the profile
            // avatar here, the message icon below.
            layoutParams.endToStart = R.id.navUserProfile;
        } else {
            messageView.setVisibility(VISIBLE);
            // The badge is hidden in both branches; it only reappears on a later setUnReadCount
            // call.
            messageIndicator.setVisibility(GONE);
            newUserGuide.setVisibility(GONE);

            layoutParams.endToStart = R.id.navMessage;
        }
        // Reassigning the params makes the changed constraint take effect.
        searchBar.setLayoutParams(layoutParams);
    }

    public void initNewUserGuide() {
        newUserGuide = findViewById(R.id.newUserGuide);
        newUserGuide.setBackground(new ShapeFactory.ShapeBuilder(0)
                .cornerRadius(DimensionUtil.dp2px(16.0F))
                .gradientOrientation(Color.TRANSPARENT)
                .gradientColors(new int[]{Color.parseColor("#FFFF8563"), Color.parseColor("#FFFF1028")})
                .build());
        newUserGuide.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (UserSession.getInstance().isAnonymous()) {
                    LiveMirror.getInstance().post("click_when_anonymity", true);
                    return;
                }
                WebEntryConfig config = WebEntryManager
                        .getInstance()
                        .getConfig();
                // A missing config or an empty URL leaves the click with no effect.
                String url = config == null ? null : config.getUrl();
                if (StringUtils.isNotEmpty(url)) {
                    RouteRequest request = new RouteRequest(v.getContext(), "/web");
                    ActionRouter.openRequest(request.withString("url", url));
                }
            }
        });
    }

    public void onVisibilityChanged(boolean isVisibleToUser, boolean isNewPager) {
        if (null != timeRewardView) {
            timeRewardView.onVisibleChanged(isVisibleToUser, isNewPager);
        }
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Hiding messageView also makes later setUnReadCount calls return early.
     */
    public void showCacheEntry() {
        cacheView.setVisibility(VISIBLE);
        messageView.setVisibility(GONE);
        messageIndicator.setVisibility(GONE);
    }

    public void refreshAvatar() {
        // Login status 1 loads the account avatar; any other value shows the default drawable and
        // hides the badge.
        if (AccountManager.getInstance().getLoginStatus() == 1) {
            ImageLoader.loadAvatar(userProfileView, AccountManager.getInstance().getAvatarUrl());
        } else {
            ImageLoader.loadResource(userProfileView, R.drawable.icon_avatar_default);
            messageIndicator.setVisibility(GONE);
        }
    }

    public void setHomeTimeRewardData(HomeTimeRewardModel homeTimeReWardModel) {
        if (null != timeRewardView) {
            timeRewardView.setData(homeTimeReWardModel);
        }
    }

    public void setUnReadCount(int unreadCount) {
        // The badge is updated only while the message icon is shown.
        if (messageView.getVisibility() != VISIBLE) {
            return;
        }
        messageIndicator.setVisibility(unreadCount > 0 ? VISIBLE : GONE);
        if (unreadCount <= 0) {
            return;
        }
        String showCount = String.valueOf(unreadCount);
        // Counts up to 99 show as digits, for example 42 gives "42"; 100 or more show the limit
        // string resource instead.
        if (unreadCount >= 100) {
            showCount = getContext().getString(R.string.msg_num_more_than_limit);
        }
        messageIndicator.setText(showCount);
    }
}
