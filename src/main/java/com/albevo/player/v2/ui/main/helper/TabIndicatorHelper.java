/*
 * Drives the bottom tab bar of the main screen. The constructor subscribes to LiveMirror events
 * for the feed red dot, tab selection, exclusive-top mode and the refresh indicator, each tied to
 * the activity. It also installs handleTabClick as the indicator's click handler, which decides
 * whether a clicked tab becomes selected and informs the ModuleSelectListener. setupTabs rebuilds
 * the tabs from TabManager and returns the selected module, while updateTaskRedDot and the other
 * red-dot methods choose the badge style on single tabs.
 */
package com.albevo.player.v2.ui.main.helper;

import util.ListUtils;
import util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.albevo.fm.R;
import com.albevo.player.base.manager.TabManager;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.home.views.TabViewIndicator;
import com.albevo.player.mine.setting.helper.TeenagerModeHelper;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.ui.modules.music.feedv2.audition.AuditionManager;
import com.albevo.player.v2.utils.DateTimeUtils;
import com.lanrenex.base.compass.CompassRequest;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.compass.RouteCallback;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils;
import app.navigation.UrlRouter;
import ui.tab.TabItem;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TabIndicatorHelper {

    private static final String TAG = "TabIndicatorHelper";

    /**
     * The indicator view found in the constructor; almost every method works through it.
     */
    private TabViewIndicator tabIndicator;
    Observer<Integer> feedRedDotObserver;

    public TabIndicatorHelper(AppCompatActivity activity, View view, @NonNull ModuleSelectListener moduleSelectListener) {


        feedRedDotObserver = this::onRedDotUpdated;
        LiveMirror.getInstance().observe(activity, "feedRedDotUpdated", Integer.class, feedRedDotObserver);
        LiveMirror.getInstance().observe(activity, "update_home_tab", String.class, this::selectTab);
        LiveMirror.getInstance().observe(activity, "home_tab_exclusive_top_fun", Boolean.class, this::applyExclusiveTop);
        LiveMirror.getInstance().observe(activity, "home_tab_red_refresh_state", Boolean.class, this::applyRedRefreshState);

        tabIndicator = view.findViewById(R.id.tabIndicator);
        // The indicator receives handleTabClick's boolean as the outcome of each click.
        tabIndicator.setTabChangeListener((lastModule, clickModule) -> this.handleTabClick(activity, moduleSelectListener, lastModule, clickModule));


    }

    /**
     * Only ever sets the show-live-animation flag to true, never clears it. It acts only when the
     * "tab_live_anim" switch is on and the flag is not already set. It then sets the flag for a
     * zero stored time, a clock earlier than the stored time, a stored time that
     * DateTimeUtils.isSameDay rejects, or a noon crossing within the same day.
     */
    private void updateTabLiveAnimState() {
        boolean switchShow = AbSwitchManager.getInstance().isSwitchOn("tab_live_anim");
        if (!switchShow) {
            return;
        }
        boolean cacheShow = PersistentManager.getInstance().get(AppConfigPersistent.class).isShowTabLiveAnim();
        if (cacheShow) {
            return;
        }
        long lastTime = PersistentManager.getInstance().get(AppConfigPersistent.class).getShowTabLiveAnimLastTime();
        // With no stored time the flag is set without recording a time.
        if (lastTime == 0) {
            PersistentManager.getInstance().get(AppConfigPersistent.class).setShowTabLiveAnim(true);
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (currentTime < lastTime) {
            PersistentManager.getInstance().get(AppConfigPersistent.class).setShowTabLiveAnim(true);
            PersistentManager.getInstance().get(AppConfigPersistent.class).setShowTabLiveAnimLastTime(currentTime);
            return;
        }

        Date lastExposeTime = new Date();
        lastExposeTime.setTime(lastTime);
        if (!DateTimeUtils.isSameDay(lastExposeTime)) {
            PersistentManager.getInstance().get(AppConfigPersistent.class).setShowTabLiveAnim(true);
            PersistentManager.getInstance().get(AppConfigPersistent.class).setShowTabLiveAnimLastTime(currentTime);
            return;
        }

        Calendar currentCar = Calendar.getInstance();
        currentCar.setTimeInMillis(currentTime);
        int currentHour = currentCar.get(Calendar.HOUR_OF_DAY);

        Calendar lastCar = Calendar.getInstance();
        lastCar.setTimeInMillis(lastTime);
        int lastHour = lastCar.get(Calendar.HOUR_OF_DAY);

        // Noon crossing: stored 09:30 and now 14:00 sets the flag and the time; stored 13:00 and
        // now 15:00 changes nothing.
        if (currentHour >= 12 && 12 > lastHour) {
            PersistentManager.getInstance().get(AppConfigPersistent.class).setShowTabLiveAnim(true);
            PersistentManager.getInstance().get(AppConfigPersistent.class).setShowTabLiveAnimLastTime(currentTime);
        }
    }

    /**
     * 底部跳转的处理
     *
     * @param activity           activity
     * @param moduleSelectAction 跳转板块回调
     * @param lastModule         原本选择的
     * @param clickModule        点击的
     * @return 是否跳转模块
     */
    private boolean handleTabClick(@NonNull AppCompatActivity activity,
                                   @NonNull ModuleSelectListener moduleSelectAction,
                                   String lastModule,
                                   String clickModule) {

        // The checks run in a fixed order: teenager mode for any tab but music, reselecting the
        // current tab, anonymity mode, the publish tab, then login gating for the mine tab. Each
        // one returns early.
        Logger.info(TAG, "=====lastModule:" + lastModule + " clickedModule:" + clickModule);

        // 青少年模式管控tab点击
        if (!StringUtils.equals(clickModule, "music")
                && TeenagerModeHelper.INSTANCE.enterIfEnabled(activity)) {
            TrackHelper.trackPageElement(activity.getString(R.string.track_teenager_mode_dialog), activity.getString(R.string.track_teenager_mode_home), "");
            return false;
        }

        // Reselecting is handled before the anonymity check, so it still works in that mode, and
        // it never changes the selection. On music it either resets to the top or refreshes the
        // feed, depending on whether the back-to-top state is shown.
        if (StringUtils.equals(lastModule, clickModule)) {
            if (StringUtils.equals("music", clickModule)) {
                if (tabIndicator.isMusicBackTopShown()) {
                    // 回到顶部
                    LiveMirror.getInstance().setValue("home_tab_reset_top", Boolean.FALSE);
                    LiveMirror.getInstance().dispatch("home_tab_reset_top");
                } else {
                    LiveMirror.getInstance().setValue("feedTabClickRefresh", Boolean.FALSE);
                    LiveMirror.getInstance().dispatch("feedTabClickRefresh");
                }
            } else if (StringUtils.equals("dynamic", clickModule)) {
                // 动态回到默认Tab
                LiveMirror.getInstance().post("reSwitchToDynamicTab", "");
            }
            return false;
        }

        // In anonymity mode no other tab can be entered; the click is only announced through
        // "click_when_anonymity".
        boolean buIntercept = AnonymityIdManager.getInstance().isEnabled();
        if (buIntercept) {
            LiveMirror.getInstance().post("click_when_anonymity", Boolean.TRUE);
            return false;
        }

        // Publish opens the tools dialog route instead of a tab, and the currently selected tab is
        // refreshed so it stays marked.
        if (StringUtils.equals("publish", clickModule)) {
            PublishTrackUtils.setPublishSourceId(PublishTrackUtils.LOAD_TYPE_UPLOAD);
            RouteBuilder routeBuilder = new RouteBuilder(activity, "/dialog/tools");
            UrlRouter.route(routeBuilder);
            // 刷新当前选中的 item
            tabIndicator.refreshCurrentItem();
            TrackHelper.trackElementOnly(activity.getString(R.string.track_element_tools));
            PublishTrackUtils.setLastPublishEntry(activity.getString(R.string.track_element_tools));
            return false;
        }

        //点击其他主tab后重置欣赏逻辑
        try {
            // Any failure of the audition reset is swallowed so the tab switch still goes ahead.
            AuditionManager.reset();
        } catch (Exception ignored) {
        }

        // When the mine tab is clicked while not logged in (login type other than 1) and the
        // new-user-center switch is off, the click routes to login with request code 100 instead
        // of switching.
        boolean isGoLogin = StringUtils.equals("mine", clickModule)
                && AccountManager.getInstance2().getLoginType() != 1
                && !AbSwitchManager.getInstance().isSwitchOn("new_user_center_ab");
        if (isGoLogin) {
            new RouteBuilder(activity, "/login")
                    .withRequestCode(100)
                    .withCallback(new RouteCallback() {
                        @Override
                        public void onArrived(@NonNull CompassRequest request) {
                            // Re-marks the tab that was selected before the click.
                            tabIndicator.refreshCurrentItem();
                        }

                        @Override
                        public void onLost(@NonNull CompassRequest request, int code) {
                        }
                    })
                    .withResultCallback((requestCode, resultCode, data) -> onLoginResult(moduleSelectAction, clickModule, requestCode, resultCode, data))
                    .navigate();
            return false;
        }
        // Live tabs notify the listener but return false; all other tabs reaching this point
        // return true.
        boolean result;
        if (clickModule.contains("live")) {
            moduleSelectAction.onModuleSelected(clickModule);
            result = false;
        } else {
            moduleSelectAction.onModuleSelected(clickModule);
            result = true;
        }
        return result;
    }

    /**
     * A negative value hides the music dot, 0 shows a plain dot, and a positive count shows the
     * number; for example 5 shows "5" in number style.
     */
    private void onRedDotUpdated(Integer v) {
        if (v < 0) {
            tabIndicator.setRedDotTagHidde("music");
        } else {
            if (v == 0) {
                tabIndicator.setRedDot("music", String.valueOf(v), "normal");
            } else {
                tabIndicator.setRedDot("music", String.valueOf(v), "number");
            }
        }
    }


    public interface ModuleSelectListener {
        void onModuleSelected(String module);
    }

    /**
     * Switches that tab's badge between the "normal" and "hidde" styles, both with text "0".
     */
    public void setMomoLiveTagVisible(boolean isShow) {
        if (isShow) {
            tabIndicator.setRedDot("momo_live", "0", "normal");
        } else {
            tabIndicator.setRedDot("momo_live", "0", "hidde");
        }
    }

    /**
     * Rebuilds all tabs from TabManager in order, after refreshing the live-animation flag.
     * Returns null for an empty list or when no tab is selected. The loop does not stop at the
     * first match, so the last selected item wins if several are.
     */
    public String setupTabs() {
        List<TabItem> tabModels = TabManager.getInstance().getTabModels();
        if (ListUtils.isEmpty(tabModels)) {
            return null;
        }
        String lastModel = null;
        updateTabLiveAnimState();
        tabIndicator.clearTabs();
        for (TabItem item : tabModels) {
            tabIndicator.addTab(item);
            if (item.isSelected()) {
                lastModel = item.getModule();
            }
        }
        return lastModel;
    }

    /**
     * Priority: a countdown of 0 or more wins, then both counts zero, then the number count, then
     * the normal count. Example: countdown -1, number 3 and normal 5 show "3" in number style.
     */
    public void updateTaskRedDot(Context context, String nodeName, Long countDownTime, int numberReddot, int normalRedDot) {
        new StringBuilder().append("nodeName=").append(nodeName).append("countTime=").append(countDownTime)
                .append("numberRedDotCount=").append(numberReddot).append("redDotCount=").append(normalRedDot);
        if (tabIndicator == null) return;
        // A countdown of 0 shows the open-treasure text with the countdown flag false; a positive
        // value shows its digits with the flag true.
        if (countDownTime >= 0) {
            if (countDownTime == 0) {
                tabIndicator.updateRedDot("task", context.getString(R.string.task_treasure_open), false, "text");
            } else {
                tabIndicator.updateRedDot("task", countDownTime.toString(), true, "text");
            }
        } else if (numberReddot == 0 && normalRedDot == 0) {
            // With no counts, the tag text shows unless isWithinDayFromHour(stored red-dot time,
            // 7) is true, in which case the tag is hidden.
            long taskTimeStamp = PersistentManager.getInstance().get(AppConfigPersistent.class).getRedDotTime();
            boolean isInSevenDay = DateTimeUtils.isWithinDayFromHour(taskTimeStamp, 7);
            if (!isInSevenDay) {
                tabIndicator.setRedDot("task", context.getString(R.string.tab_task_red_dot_tag), "text");
            } else {
                tabIndicator.setRedDotTagHidde("task");
            }
        } else if (numberReddot != 0) {
            tabIndicator.setRedDot("task", String.valueOf(numberReddot), "number");
        } else {
            tabIndicator.setRedDot("task", String.valueOf(normalRedDot), "normal");
        }
    }

    /**
     * The observers are registered before tabIndicator is assigned in the constructor, and this
     * guard skips any call made while it is still null.
     */
    private void selectTab(String tab) {
        if (tabIndicator != null) {
            tabIndicator.setCurrentItem(tab);
        }
    }

    private void applyExclusiveTop(Boolean open) {
        if (tabIndicator != null) {
            tabIndicator.setExclusiveTop(open);
        }
    }

    private void applyRedRefreshState(Boolean showRedRefresh) {
        if (tabIndicator != null) {
            tabIndicator.updateMusicIndicator(showRedRefresh);
        }
    }

    /**
     * Switches to the destination only after a successful login result for request code 100; any
     * other result leaves the selection unchanged.
     */
    private static void onLoginResult(@NonNull ModuleSelectListener moduleSelectAction, @NonNull String destModule, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode != 100) return;
        moduleSelectAction.onModuleSelected(destModule);
    }

    public String getCurrentModule() {
        return tabIndicator.getCurrentModule();
    }

    public View getTabView() {
        return tabIndicator;
    }

    public void selectModule(String module) {
        tabIndicator.setCurrentItem(module);
    }
}
