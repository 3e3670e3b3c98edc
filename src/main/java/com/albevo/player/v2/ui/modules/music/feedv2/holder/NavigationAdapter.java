/*
 * Adapter for the horizontal row of navigation entries, sending each item click either to a plain
 * link jump or to a time-reward flow. onItemClick first drops every click while anonymity mode is
 * on, then splits by item type: plain items go to handleNavJump, while time_reward items pass a
 * teenager-mode gate and a login check. They then run either handleTimeRewardClick or
 * handleTimeRewardMayGet, plus red-packet handling when a double reward is attached. Most outcomes
 * are reported by posting a NavigationEvent carrying the channel under the "recoTimeReward"
 * LiveMirror key. Before a claim is posted, the item's prepared flag is cleared, so a repeat click
 * on that item takes the refresh path until the flag is set again.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import app.model.MultiValue;
import app.navigation.UrlRouter;

import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.setting.helper.TeenagerModeHelper;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.config.TimeRewardConfig;
import com.albevo.player.v2.business.config.model.DoubleRewardModel;
import com.albevo.player.v2.business.config.model.HomeChannelNavModel;
import com.albevo.player.v2.business.config.model.TimeRewardModel;
import com.albevo.player.v2.business.h5.model.AdConfigModel;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.task.helper.VideoMixHelper;
import com.albevo.player.v2.ui.modules.task.v3.TimeRewardRedPacketPopWindow;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

import callback.Action;
import kotlin.Unit;
import util.StringUtils;

/**
 * 推荐页金刚位
 *
 */
public class NavigationAdapter extends MultiTypeAdapter {

    public final static String TAG = "NavigationAdapter";
    /**
     * Request code attached to the login route; onLoginResult ignores results that carry any other
     * code.
     */
    public static final int REQUEST_CODE_LOGIN = 1000;

    /**
     * Copied into every NavigationEvent this adapter posts.
     */
    private String channel;

    public NavigationAdapter(Context context, ViewHolderFactory multiFactory, String channel) {
        super(context, multiFactory);
        this.channel = channel;
    }

    /**
     * 判断当前时间奖励的状态是否是可以领取
     * @param context 上下文
     * @param status 当前的状态
     * @param multiModel 当前的item信息
     */
    private boolean checkTimeRewardStatus(Context context, int status, HomeChannelNavModel.NavigationItemModel multiModel, String timeRewardHour) {
        // Status 0 means the countdown has not finished, so the click is tracked as not yet
        // claimable and only a tip is shown; any other status goes on to the prepared check.
        if (status == 0) {
            // 表示没有到领取时间，再次通知倒计时
            TrackHelper.trackPageElement(context.getString(R.string.track_ad_click_nav_time_reward_not_get), context.getString(R.string.track_ad_click_nav_time_reward), timeRewardHour);
            ToastUtils.show(context, context.getString(R.string.nav_time_reward_count_downing_tips));
            return false;
        }

        // 判断是否要刷新数据状态
        if (!multiModel.isPrepared()) {
            // An unprepared item asks the listener for a "refresh" event and reports failure, so
            // the caller stops.
            ToastUtils.show(context, context.getString(R.string.nav_time_reward_no_prepare));
            HomeChannelNavModel.NavigationEvent event = new HomeChannelNavModel.NavigationEvent(multiModel, "refresh", channel);
            LiveMirror.getInstance().post("recoTimeReward", event);
            return false;
        }

        // Reached only with a non-zero status and a prepared item, so the caller may claim.
        return true;
    }

    /**
     * 发放之前先判断是否登录了
     */
    private boolean checkLoginForReward(Context context, HomeChannelNavModel.NavigationItemModel multiModel) {
        // 未登录时先跳转登录
        if (context instanceof FragmentActivity
                && (AccountManager.getInstance2().getLoginType() == 0 || AccountManager.getInstance2().getLoginType() == 2) ) {
            // When the context is a FragmentActivity, login types 0 and 2 count as not logged in.
            // The item is marked unprepared and login opens for a result; the claim then resumes
            // in onLoginResult. With any other context type the check passes whatever the login
            // type is.
            multiModel.setPrepared(false);
            RouteBuilder builder = new RouteBuilder(context, "/login");
            builder.setRequestCode(REQUEST_CODE_LOGIN);
            builder.setResultCallback((requestCode, resultCode, data) -> onLoginResult(multiModel, requestCode, resultCode, data));
            UrlRouter.route(builder);
            return false;
        }
        return true;
    }

    /**
     * Flow for new-style rewards. The cycle reward is read before any null check, so both the time
     * reward info and its cycle reward must be non-null here.
     */
    private void handleTimeRewardClick(Context context, HomeChannelNavModel.NavigationItemModel multiModel) {
        TimeRewardModel timeRewardInfo = multiModel.getTimeRewardInfo();
        int rewardType = timeRewardInfo.getCycleReward().getRewardType();

        // 判断当前是否要刷新数据
        if (!multiModel.isPrepared()) {
            // This is the same refresh request as in checkTimeRewardStatus, but no status check
            // comes first.
            ToastUtils.show(context, context.getString(R.string.nav_time_reward_no_prepare));
            HomeChannelNavModel.NavigationEvent event = new HomeChannelNavModel.NavigationEvent(multiModel, "refresh", channel);
            LiveMirror.getInstance().post("recoTimeReward", event);
            return;
        }

        // 判断类型
        if (1 == rewardType) {  // 金币到账
            // Type 1 credits coins directly by posting click_reward.
            postNavigationEvent(multiModel, "click_reward");
        } else if (2 == rewardType) { // 激励视频奖励
            // Type 2 plays a reward video; the cast needs the context to be an Activity. The claim
            // is posted only from onRewardVideoResult once the video reports a reward.
            VideoMixHelper videoMixHelper = new VideoMixHelper((Activity) context, rewarded -> onRewardVideoResult(context, timeRewardInfo, multiModel, rewarded));
            videoMixHelper.requestVideo(AdConfigModel.fromConfig(timeRewardInfo.getVideoReward()), context.getResources().getString(R.string.track_app_position_home), context.getResources().getString(R.string.nav_period_reward));
        } else if (3 == rewardType) { // 签到按钮
            // Type 3 is the check-in button and posts time_cycle_reward.
            postNavigationEvent(multiModel, "time_cycle_reward");
        } else { // 其他类型跳转配置的链接
            // Any other type, 0 included, opens the configured jump URL. If that URL is empty, a
            // try-later tip is shown and the method returns before tracking.
            String jumpUrl = timeRewardInfo.getCycleReward().getJumpUrl();
            if (StringUtils.isEmpty(jumpUrl)) {
                ToastUtils.show(context, context.getString(R.string.toast_next_time_get));
                return;
            }
            UrlRouter.route(new RouteBuilder(context, jumpUrl));
        }
        // For type 2 this tracking runs as soon as the video is requested, before its result is
        // known.
        trackTimeRewardType(context, timeRewardInfo);
    }

    /**
     * 此时当前状态是可能领取，所以需要进入发放流程
     * @param context 上下文
     */
    private void handleTimeRewardMayGet(Context context, HomeChannelNavModel.NavigationItemModel multiModel) {
        // Older flow: status and preparedness are checked first, then the click is tracked with
        // the hour of day and claimed via click_reward.
        TimeRewardModel timeRewardInfo = multiModel.getTimeRewardInfo();

        // 校验当前的状态
        if (!checkTimeRewardStatus(context, timeRewardInfo.getStatus(), multiModel, timeRewardInfo.getHourOfDay())) {
            return;
        }

        TrackHelper.trackPageElement(context.getString(R.string.track_ad_click_nav_time_reward_may_get), context.getString(R.string.track_ad_click_nav_time_reward), timeRewardInfo.getHourOfDay());

        postNavigationEvent(multiModel, "click_reward");
    }

    // 处理当前的红包状态等
    private void dispatchRedPacketAction(Context context, HomeChannelNavModel.NavigationItemModel multiModel) {
        DoubleRewardModel doubleReward = multiModel.getDoubleReward();

        // State 1 shows the red-packet popup, whose action posts finishCountDown. State 2 opens
        // the task page on the welfare tab, and state 3 shows the tomorrow tip. Other states only
        // track.
        if (doubleReward.getRewardState() == 1) {
            TimeRewardRedPacketPopWindow.show((Activity) context, new Action<Unit>() {
                @Override
                public Unit invoke() {
                    HomeChannelNavModel.NavigationEvent event = new HomeChannelNavModel.NavigationEvent(multiModel, "finishCountDown", channel);
                    LiveMirror.getInstance().post("recoTimeReward", event);
                    return null;
                }
            });
        } else if (doubleReward.getRewardState() == 2){
            UrlRouter.route(new RouteBuilder(context, "/task").addParam("musicChannel", AppContext2.getAppContext().getString(R.string.h5_taskv2_tab_title_my_welfare)));
        } else if (doubleReward.getRewardState() == 3){
            ToastUtils.showToast(context, context.getString(R.string.red_packet_tomorrow_get));
        }

        // 添加打点
        TrackHelper.trackPageElement(getContext().getString(R.string.track_ad_click_nav_time_reward), getContext().getString(R.string.track_home_page_title), doubleReward.getRemarks());
    }

    // 告知外部，当前的数据发生改变
    private void postNavigationEvent(HomeChannelNavModel.NavigationItemModel multiModel, String eventType) {
        // Prepared is cleared before posting, so clicks that arrive before the listener responds
        // take the not-prepared refresh path instead of posting another claim.
        HomeChannelNavModel.NavigationEvent event = new HomeChannelNavModel.NavigationEvent(multiModel, eventType, channel);
        multiModel.setPrepared(false);
        LiveMirror.getInstance().post("recoTimeReward", event);
    }

    // 当前的登录回调
    private void onLoginResult(HomeChannelNavModel.NavigationItemModel multiModel, int requestCode, int resultCode, Intent data) {
        // Only a successful login for this request code resumes the claim; a cancelled login
        // leaves the item unprepared.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            // 添加事件,此时相当于刚登录完成，需要执行领取流程
            HomeChannelNavModel.NavigationEvent event = new HomeChannelNavModel.NavigationEvent(multiModel, "click_reward", channel);
            multiModel.setPrepared(false);
            LiveMirror.getInstance().post("recoTimeReward", event);
        }
    }

    // 视频奖励回调
    private void onRewardVideoResult(Context context, TimeRewardModel timeRewardInfo, HomeChannelNavModel.NavigationItemModel multiModel, boolean rewarded) {
        // A video closed without a reward does nothing. On a reward, the congratulations popup
        // opens and time_video_reward is posted.
        if (rewarded) {
            openCongratulationsPopup(context, timeRewardInfo.getVideoReward());
            postNavigationEvent(multiModel, "time_video_reward");
        }
    }

    /**
     * 直接跳转
     */
    private void handleNavJump(@NonNull Context context, @NonNull HomeChannelNavModel.NavigationItemModel multiModel) {
        // An empty link shows a tip and stops before any tracking.
        if (StringUtils.isEmpty(multiModel.getLink())) {
            ToastUtils.show(context, context.getString(R.string.jump_empty));
            return;
        }
        // If teenager mode takes over the link, the dialog impression is tracked and the jump is
        // skipped.
        if (TeenagerModeHelper.INSTANCE.enterFromUrl(context, multiModel.getLink())) {
            TrackHelper.trackPageElement(context.getString(R.string.track_teenager_mode_dialog), context.getString(R.string.track_teenager_mode_home), "");
            return;
        }
        // 页面跳转
        ColorRingUtils.openColorRing(context, multiModel.getLink());

        // Items whose code is "reco" get basic click tracking by title; all others are tracked
        // with their code and a fixed position of 0.
        if (StringUtils.isEqual(multiModel.getCode(), "reco")) {
            TrackHelper.trackElementClickBasic(multiModel.getTitle(), context.getString(R.string.track_home_page_title));
        } else {
            // 打点相关
            TrackHelper.trackElementClickWithCode(multiModel.getCode(),
                    AppContext2.getContext().getString(R.string.track_home_page_title),
                    AppContext2.getContext().getString(R.string.track_element_click_feed_music_bill),
                    0, multiModel.getTitle());
        }

        // 分享入口额外上报一次
        if (StringUtils.isEqual(multiModel.getTitle(), context.getString(R.string.track_song_share_click))) {
            // An item whose title equals the song-share string gets an extra share event on top of
            // the click tracking.
            TrackHelper.trackPageElement(context.getString(R.string.track_song_share), context.getString(R.string.track_teenager_mode_home), "");
        }
    }

    // 处理时间奖励类入口的点击
    private void handleNavClick(@NonNull Context context, @NonNull HomeChannelNavModel.NavigationItemModel multiModel, @NonNull View itemView) {
        // 首先确保用户处于登录流程
        if (!checkLoginForReward(context, multiModel)) {
            // Login is pending, so the claim continues later from onLoginResult.
            return;
        }

        // 判断当前是那种类型的红包
        TimeRewardModel timeRewardInfo = multiModel.getTimeRewardInfo();

        // The time reward and the double reward are not exclusive; an item carrying both runs both
        // flows, in this order.
        if (timeRewardInfo != null) {
            // 判断当前用户是否能领取
            if (timeRewardInfo.isNew()) {
                handleTimeRewardClick(context, multiModel);
            } else {
                handleTimeRewardMayGet(context, multiModel);
            }
        }

        if (multiModel.getDoubleReward() != null) {
            dispatchRedPacketAction(context, multiModel);
        }
    }

    /**
     * Maps the cycle reward type to a tracking name: 1, 2, 0 and 3 each have their own name, and
     * any other type is not tracked. Type 0 reaches here only after a non-empty jump URL was
     * routed.
     */
    private void trackTimeRewardType(Context context, TimeRewardModel timeRewardInfo) {
        if (timeRewardInfo == null || timeRewardInfo.getCycleReward() == null) {
            return;
        }
        TimeRewardConfig config = timeRewardInfo.getCycleReward();
        if (1 == config.getRewardType()) {
            trackNavElement(context, R.string.track_ad_click_nav_time_reward_specific_time, timeRewardInfo.getHourOfDay());
        } else if (2 == config.getRewardType()) {
            trackNavElement(context, R.string.track_ad_click_nav_time_reward_again, timeRewardInfo.getHourOfDay());
        } else if (0 == config.getRewardType()) {
            trackNavElement(context, R.string.track_ad_click_nav_time_count_down, timeRewardInfo.getHourOfDay());
        } else if (3 == config.getRewardType()) {
            trackNavElement(context, R.string.track_ad_click_nav_time_sign, timeRewardInfo.getHourOfDay());
        }
    }

    @Override
    protected void onItemClick(View itemView, MultiValue value, int position) {
        // super runs first, so base click handling happens even for clicks this method later
        // drops.
        super.onItemClick(itemView, value, position);
        Context context = getContext();
        // Without a context, nothing can be routed or toasted.
        if (context == null) {
            return;
        }
        if (value instanceof HomeChannelNavModel.NavigationItemModel) {
            // 如果当前仍是匿名状态，则直接处理
            if (AnonymityIdManager.getInstance().isEnabled()) {
                // While anonymity mode is on, each navigation click becomes a click_when_anonymity
                // event and nothing else runs.
                LiveMirror.getInstance().post("click_when_anonymity", true);
                return;
            }

            HomeChannelNavModel.NavigationItemModel multiModel = (HomeChannelNavModel.NavigationItemModel) value;
            // Items whose type differs from the factory's time_reward constant are plain links;
            // the rest go through the reward flow.
            if (!StringUtils.isEqual(multiModel.getType(), NavigationViewHolder.NavigationViewFactory.TIME_REWARD_TYPE)) {
                // 不是时间奖励入口，直接跳转
                handleNavJump(context, multiModel);
            } else {
                // Teenager mode blocks reward entries outright and tracks the block the same way
                // as a blocked link.
                if (TeenagerModeHelper.INSTANCE.enterIfEnabled(context)) {
                    TrackHelper.trackPageElement(context.getString(R.string.track_teenager_mode_dialog), context.getString(R.string.track_teenager_mode_home), "");
                    return;
                }
                // 时间奖励入口，处理领取和弹窗
                handleNavClick(context, multiModel, itemView);
            }
        }
    }

    /**
     * Builds a /congratulationsPopWindow route with the ad's business names and reward amount as
     * query parameters, and fixes both type keys to customize. adInfoModel's getters are called
     * while the route is built, so it must be non-null.
     */
    public void openCongratulationsPopup(@Nullable Context context, TimeRewardModel.AdInfoModel adInfoModel) {
        if (context == null) {
            return;
        }
        Uri.Builder builder = Uri.parse("/congratulationsPopWindow").buildUpon()
                .appendQueryParameter("businessName", adInfoModel.getBusinessName())
                .appendQueryParameter("businessMain", context.getString(R.string.track_ad_click_nav_time_reward))
                .appendQueryParameter("rewardType", AppContext2.getAppContext().getString(R.string.h5_taskv2_congratulations_coin))
                .appendQueryParameter("rewardAmount", String.valueOf(adInfoModel.getRewardAmount()))
                .appendQueryParameter("videoOverbusinessName", adInfoModel.getVideoOverBusinessName())
                .appendQueryParameter("type", "customize")
                .appendQueryParameter("videoOverType", "customize");
        RouteBuilder rb = new RouteBuilder(context, builder.build());
        rb.navigate();
    }

    /**
     * Shared tracker whose category is always the nav time reward string; param carries the hour
     * of day.
     */
    private void trackNavElement(Context context, @StringRes int nameResId, String param) {
        TrackHelper.trackPageElement(context.getString(nameResId), context.getString(R.string.track_ad_click_nav_time_reward), param);
    }
}
