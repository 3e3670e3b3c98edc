/*
 * Shows the home-screen time reward button: a coin, video, chest or red-packet icon with a
 * progress ring, a shine effect and a small label that shows either a caption or a countdown.
 * setData stores a RewardConfigModel and binds either its time reward or, failing that, its double
 * reward, and that stored model also drives click handling. Choreographer frame callbacks tick the
 * countdown and hide the label after ten seconds, and a main-thread Handler loop swings the chest
 * icon. Clicks pass anonymity, teenager-mode and login checks before routing, playing a video ad
 * or posting "homeTimeReward" events through LiveMirror for other components to handle.
 */
package com.albevo.player.v2.ui.modules.music;

import util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.color.ResourceUtilsKt;
import app.navigation.UrlRouter;
import callback.Action;
import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.setting.helper.TeenagerModeHelper;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.config.TimeRewardConfig;
import com.albevo.player.v2.business.config.model.DoubleRewardModel;
import com.albevo.player.v2.business.config.model.RewardConfigModel;
import com.albevo.player.v2.business.config.model.TimeRewardModel;
import com.albevo.player.v2.business.h5.model.AdConfigModel;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.task.global.RedPacketAnimator;
import com.albevo.player.v2.ui.modules.task.helper.VideoMixHelper;
import com.albevo.player.v2.ui.modules.task.v3.TimeRewardRedPacketPopWindow;
import com.albevo.player.v2.utils.ChoreographerHelper;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.albevo.player.v2.widget.pregress.SimpleRingProgress;
import com.albevo.player.widget.ShineConstraintLayout;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

import kotlin.Unit;

import java.util.concurrent.TimeUnit;

public class HomeTimeRewardView extends ConstraintLayout {

    private static final int SWIPE_DELAY_MS = 3000; // 每轮播放之间的间隔
    /**
     * Gradient for the progress ring, passed to the ring in initView; it runs yellow, pink, pink,
     * yellow.
     */
    private final int[] ringColors = new int[]{
            Color.parseColor("#FFCB62"),
            Color.parseColor("#FF6B7C"),
            Color.parseColor("#FF6B7C"),
            Color.parseColor("#FFCB62"),
    };
    /**
     * Bound to the main looper, so swipeRunnable always runs on the UI thread, where it may touch
     * iconView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Swings the chest icon between -15 and +15 degrees around its own centre; swipeRunnable
     * replays it.
     */
    private final RotateAnimation rotateAnimation = new RotateAnimation(
            -15f, 15f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
    );
    private ImageView iconView;
    private SimpleRingProgress ringProgress;
    private View gradientBgView;
    private TextView iconTextView;
    private ShineConstraintLayout shineLayout;
    /**
     * Cycle type of the bound time reward (1 coin, 2 video, 3 chest, anything else countdown); it
     * is forced to 0 for double and idle rewards, which stops the chest swing loop.
     */
    private int rewardType;
    /**
     * Pill-shaped label backgrounds share a 50dp corner radius and a 1dp white stroke; this light
     * pink one goes behind the time-reward countdown.
     */
    private Drawable lightPinkBackground = new ShapeBuilder.Builder(GradientDrawable.RECTANGLE).setCornerRadius(ResourceUtilsKt.dpToPxInt(50.0F)).setStroke(ResourceUtilsKt.dpToPxInt(1.0F), 0xFFFFFFFF, 0, 0).setSolidColor(Color.parseColor("#FFFDADA7")).build();
    private Drawable redBackground = new ShapeBuilder.Builder(GradientDrawable.RECTANGLE).setCornerRadius(ResourceUtilsKt.dpToPxInt(50.0F)).setStroke(ResourceUtilsKt.dpToPxInt(1.0F), 0xFFFFFFFF, 0, 0).setSolidColor(AppContext2.get().getResources().getColor(R.color.color_FFFA3123)).build();
    /**
     * Red background used by showTextLabel whenever the label carries caption text rather than a
     * countdown.
     */
    private Drawable redTextBackground = new ShapeBuilder.Builder(GradientDrawable.RECTANGLE).setCornerRadius(ResourceUtilsKt.dpToPxInt(50.0F)).setStroke(ResourceUtilsKt.dpToPxInt(1.0F), 0xFFFFFFFF, 0, 0).setSolidColor(AppContext2.get().getResources().getColor(R.color.color_FFFA3123)).build();
    private TextView labelView;
    /**
     * Model last passed to setData; callbacks compare it by identity to ignore results for a model
     * that has since been replaced.
     */
    private RewardConfigModel rewardModel;
    // 10秒后移除自身并隐藏标签
    private final RewardTopicCallback hideCallback = new RewardTopicCallback() {
        // Wall-clock time of the first frame after registration; it is reset to 0 once the
        // callback fires, so the next registration starts a new ten-second count.
        private long lastFrameTime;

        @Override
        public void onFrame(long frameTimeNanos) {
            long now = System.currentTimeMillis();
            if (lastFrameTime <= 0) {
                lastFrameTime = now;
            }
            long result = now - lastFrameTime;
            // Example: first frame at 5000 ms and the current frame at 15000 ms gives 10000, which
            // reaches the limit; the callback then unregisters itself before deciding whether to
            // hide the label.
            if (result >= 1000 * 10) {
                ChoreographerHelper.removeFrameCallback(hideCallback);
                // With no model the label is always hidden; with a model it is hidden only when
                // the time reward's state, or else the double reward's state, is non-zero.
                if(rewardModel ==null){
                    labelView.post(this::hideView);
                } else {
                    int awardCoin = 0;
                    if(rewardModel.getTimeReward() !=null){
                        awardCoin =rewardModel.getTimeReward().getState();
                    }else if(rewardModel.getDoubleReward() !=null){
                        awardCoin = rewardModel.getDoubleReward().getState();
                    }
                    if(awardCoin !=0){
                        labelView.post(this::hideViewDelayed);
                    }
                }
                lastFrameTime = 0;
            }
        }

        private void hideView(){
           labelView.setVisibility(View.GONE);
        }

        private void hideViewDelayed(){
            labelView.setVisibility(View.GONE);
        }
    };
    private final Runnable swipeRunnable = new Runnable() {
        @Override
        public void run() {

            // The loop ends itself once the bound reward stops being a chest (type 3), so
            // rebinding to another type needs no extra cleanup.
            if (rewardType != 3) {
                return;
            }
            iconView.clearAnimation();
            iconView.startAnimation(rotateAnimation);

            // Removing pending posts first keeps exactly one swing scheduled, even if the runnable
            // was also posted from bindTimeReward.
            handler.removeCallbacks(swipeRunnable);
            handler.postDelayed(swipeRunnable, SWIPE_DELAY_MS); // 每轮播放一次
        }
    };
    /**
     * Re-reads the model set through setRewardTopic on every frame so the countdown label tracks
     * the clock; bind methods register it only while time remains.
     */
    private final RewardTopicCallback rotateCallback = new RewardTopicCallback() {

        @Override
        public void onFrame(long frameTimeNanos) {
            super.onFrame(frameTimeNanos);
            updateCountdown(topicModel);
        }

    };

    /**
     * Request code given to the login route; onLoginResult acts only on results carrying this
     * code.
     */
    public static final int REQUEST_LOGIN_CODE = 1000;

    public HomeTimeRewardView(@NonNull Context context) {
        super(context);
        initView(context);
    }


    private void showLightLabel() {
        labelView.setBackground(lightPinkBackground);
        labelView.setVisibility(View.VISIBLE);
    }

    private void showRedBackground() {
        labelView.setBackground(redBackground);
        labelView.setVisibility(View.VISIBLE);
    }

    private void showTextLabel(String text) {
        labelView.setBackground(redTextBackground);
        labelView.setVisibility(View.VISIBLE);
        labelView.setText(text);
    }

    /**
     * Sends a tracking event named for the cycle type (1, 2, 0 or 3), with the reward's hour of
     * day as the value; other types and a missing cycle send nothing.
     */
    private void trackTimeRewardClick(Context context, TimeRewardModel timeRewardInfo) {
        if (timeRewardInfo == null || timeRewardInfo.getCycleReward() == null) {
            return;
        }
        TimeRewardConfig infoReward = timeRewardInfo.getCycleReward();

        if (1 == infoReward.getType()) {
            trackNavClick(context, R.string.track_ad_click_nav_time_reward_specific_time, timeRewardInfo.getHourOfDay());
        } else if (2 == infoReward.getType()) {
            trackNavClick(context, R.string.track_ad_click_nav_time_reward_again, timeRewardInfo.getHourOfDay());
        } else if (infoReward.getType() == 0) {
            trackNavClick(context, R.string.track_ad_click_nav_time_count_down, timeRewardInfo.getHourOfDay());
        } else if (3 == infoReward.getType()) {
            trackNavClick(context, R.string.track_ad_click_nav_time_sign, timeRewardInfo.getHourOfDay());
        }
    }

    /**
     * Remaining time is the reward's end time (start plus duration) minus now, for the time reward
     * or else the double reward. Example: start 1000, duration 60000 and now 31000 give 30000 ms
     * left.
     */
    private void updateCountdown(RewardConfigModel rewardModel) {
        if (rewardModel == null)
            return;
        long remaining = 0;
        if (rewardModel.getTimeReward() != null) {
            TimeRewardModel countDownModel = rewardModel.getTimeReward();
            long now = System.currentTimeMillis();
            long endTimeMs = countDownModel.getStartTime() + countDownModel.getDuration();
            remaining = endTimeMs - now;
        } else if (rewardModel.getDoubleReward() != null) {
            long now = System.currentTimeMillis();
            long endTimeMs = rewardModel.getDoubleReward().startTime + rewardModel.getDoubleReward().getDuration();
            remaining = endTimeMs - now;
        }
        // A zero or negative remainder, including a model with neither reward, counts as finished;
        // a model with neither reward therefore goes straight to onCountdownFinished.
        if (remaining <= 0) {
            onCountdownFinished(rewardModel);
            return;
        }

        // The label update is posted only while this is still the bound model, so a frame for a
        // replaced model cannot overwrite the newer label.
        if (this.rewardModel == rewardModel) {
            long finalRemaining = remaining;
            post(() -> updateCountTime(finalRemaining));
        }
    }

    /**
     * Binds a time reward. An old (not new) reward gets the idle look; otherwise the cycle type
     * picks the icon, shine, label and progress ring. Each call first removes the countdown
     * callback and pending swings so the previous binding stops.
     */
    private void bindTimeReward(final TimeRewardModel timeRewardInfo) {
        if (timeRewardInfo == null)
            return;
        if (!timeRewardInfo.isNew()) {
            bindIdleTimeReward(timeRewardInfo);
            return;
        }
        final TimeRewardConfig infoCycle = timeRewardInfo.getCycleReward();
        if (infoCycle == null){
            return;
        }
        ChoreographerHelper.removeFrameCallback(rotateCallback);

        rewardType = infoCycle.getType();

        startCountdownAnimation(infoCycle);

        // Progress and total arrive as strings; unparsable values become 0, and a total of 0 hides
        // the ring, which also avoids dividing by zero.
        int value = StringUtils.parseInt(infoCycle.getProgress(), 0);
        int maxValue = StringUtils.parseInt(infoCycle.getTotal(), 0);
        if (maxValue > 0) {
            ringProgress.setVisibility(View.VISIBLE);
            float current = ringProgress.getProgress();
            float targetProgress = value * 1.0f / maxValue;
            // Animation length scales with the distance moved. Example: progress "3" of total "4"
            // from a current 0.25 gives target 0.75 and 0.5 × 4000 = 2000 ms.
            long time = (long) (Math.abs(targetProgress - current) * 4000);
            ringProgress.setAnimationTime(time);
            ringProgress.animateProgress(current, targetProgress);
        } else {
            ringProgress.setVisibility(GONE);
        }
        handler.removeCallbacks(swipeRunnable);

        gradientBgView.setVisibility(GONE);
        switch (rewardType) {
            case 1:
                iconTextView.setVisibility(View.VISIBLE);
                iconTextView.setText(String.valueOf(timeRewardInfo.getRewardCoin()));
                iconView.setImageResource(R.drawable.ic_gold_bg);

                shineLayout.startShine(R.drawable.header_time_reward_swipe_hight,false,true);
                break;
            case 2:
                gradientBgView.setVisibility(View.VISIBLE);
                iconTextView.setVisibility(View.GONE);
                // For the video type, the "again" label appears only when the video reward exists
                // and offers a positive amount; otherwise the label keeps its earlier state.
                int requestCount = 0;
                if (timeRewardInfo.getVideoReward() == null){
                    requestCount = 0;
                }else {
                    requestCount= timeRewardInfo.getVideoReward().getRewardAmount();
                }
                if (requestCount > 0) {
                    showTextLabel(labelView.getResources().getString(R.string.again_receive, requestCount));
                }
                iconView.setImageResource(R.drawable.ic_tv);
                shineLayout.startShine(R.drawable.header_time_reward_swipe_hight,false,true);
                break;
            case 3:
                gradientBgView.setVisibility(View.VISIBLE);
                iconTextView.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.ic_treasure_chest);
                shineLayout.startShine(R.drawable.header_time_reward_swipe_hight,false,true);
                handler.postDelayed(swipeRunnable, SWIPE_DELAY_MS); // 每轮播放一次
                break;
            // Type 0 and any unknown type show a gray coin with the reward amount and a countdown
            // label, and the per-frame countdown runs only while the end time is still ahead.
            default:
                iconTextView.setVisibility(View.VISIBLE);
                iconTextView.setText(String.valueOf(timeRewardInfo.getRewardCoin()));
                shineLayout.stopShine();

                iconView.setImageResource(R.drawable.ic_gold_gray_bg);
                long now = System.currentTimeMillis();
                long endTimeMs = timeRewardInfo.getStartTime() + timeRewardInfo.getDuration();
                long result = endTimeMs - now;
                setCountTime(result);
                if (result > 0) {
                    showLightLabel();
                    ChoreographerHelper.postFrameCallback(rotateCallback);
                } else {
                    labelView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Binds a double reward by state: 1 means ready to claim (shake, caption, shine), 2 means
     * counting down (red label, frame callback), and anything else shows the unavailable icon with
     * no label.
     */
    private void bindNewTimeReward(DoubleRewardModel newTimeRewardModel) {
        ChoreographerHelper.removeFrameCallback(rotateCallback);
        // Resetting the type to 0 and clearing the swing keeps a chest animation from an earlier
        // time reward from carrying over.
        rewardType = 0;
        handler.removeCallbacks(swipeRunnable);
        iconView.clearAnimation();
        if (newTimeRewardModel.getState() == 1) {
            RedPacketAnimator.shake(iconView);
            iconTextView.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);
            showTextLabel(ResourceUtilsKt.getStringRes(R.string.nav_time_reward_label));
            iconView.setImageResource(R.drawable.ic_time_reward_home_receive);
            shineLayout.startShine(R.drawable.header_time_reward_swipe_hight,false,true);
        } else if (newTimeRewardModel.getState() == 2) {
            shineLayout.stopShine();
            iconView.setImageResource(R.drawable.ic_time_reward_home_receive);
            iconTextView.setVisibility(View.GONE);
            long now = System.currentTimeMillis();
            long endTimeMs = newTimeRewardModel.startTime + newTimeRewardModel.getDuration();
            long result = endTimeMs - now;
            setCountTime(result);
            if (result > 0) {
                showRedBackground();
                ChoreographerHelper.postFrameCallback(rotateCallback);
            } else {
                labelView.setVisibility(View.GONE);
            }
        } else {
            shineLayout.stopShine();
            iconView.setImageResource(R.drawable.ic_time_reward_home_receive_not);
            iconTextView.setVisibility(View.GONE);
            labelView.setVisibility(View.GONE);
        }
    }

    /**
     * Idle look for a time reward that is not new: the coin amount, a caption label and shine,
     * with no ring, gradient or countdown.
     */
    private void bindIdleTimeReward(TimeRewardModel timeRewardInfo) {
        rewardType = 0;
        ChoreographerHelper.removeFrameCallback(rotateCallback);
        ringProgress.setVisibility(GONE);
        gradientBgView.setVisibility(GONE);
        iconTextView.setVisibility(View.VISIBLE);
        showTextLabel(ResourceUtilsKt.getStringRes(R.string.nav_time_reward_label));
        iconTextView.setText(String.valueOf(timeRewardInfo.getRewardCoin()));
        shineLayout.startShine(R.drawable.header_time_reward_swipe_hight,false,true);
    }

    /**
     * Returns false and opens the login route only when the context is a FragmentActivity and the
     * login type is 0 or 2; every other case lets the click go ahead.
     */
    private boolean checkLogin(Context context) {
        if (context instanceof FragmentActivity) {
            if (AccountManager.getInstance2().getLoginType() == 0 || AccountManager.getInstance2().getLoginType() == 2) {
                RouteBuilder routeBuilder = new RouteBuilder(context, "/login");
                routeBuilder.setRequestCode(REQUEST_LOGIN_CODE);
                routeBuilder.setOnResultListener((requestCode, resultCode, data) -> onLoginResult(requestCode, resultCode, data));
                UrlRouter.route(routeBuilder);
                return false;
            }
        }
        return true;
    }

    /**
     * After a successful login, the click is replayed as a "click_reward_home_time_reward" event
     * carrying the whole current RewardConfigModel.
     */
    private void onLoginResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LOGIN_CODE && resultCode == Activity.RESULT_OK) {
            LiveMirror.getInstance().post("homeTimeReward", new Pair<>("click_reward_home_time_reward", rewardModel));
        }
    }

    /**
     * Runs when the countdown reaches zero. It hides the label and stops ticking, refreshes the
     * view only if the model is still bound, and announces the end only for time rewards.
     */
    private void onCountdownFinished(@NonNull RewardConfigModel rewardConfigModel) {
        post(this::hideLabel);
        ChoreographerHelper.removeFrameCallback(rotateCallback);

        if (rewardModel == rewardConfigModel) {
            post(() -> refreshRewardState(rewardConfigModel));
        }
        if (rewardConfigModel.getTimeReward() != null){
            LiveMirror.getInstance().post("homeTimeReward", new Pair<>("timeRewardFinishCountDown", rewardConfigModel));
        }
    }

    /**
     * For a time reward, only the label text is reset, clamped to zero. For a double reward, the
     * state is switched to 1 (claimable) on the model itself and the view is rebound.
     */
    private void refreshRewardState(RewardConfigModel rewardConfigModel) {
        if (rewardConfigModel.getTimeReward() != null) {
            TimeRewardModel timeRewardInfo = rewardConfigModel.getTimeReward();
            long now = System.currentTimeMillis();
            long endTimeMs = timeRewardInfo.getStartTime() + timeRewardInfo.getDuration();
            setCountTime(endTimeMs - now);
        } else if (rewardConfigModel.getDoubleReward() != null) {
            if (rewardConfigModel.getDoubleReward() == null){
                return;
            }
            rewardConfigModel.getDoubleReward().setState(1);
            bindNewTimeReward(rewardConfigModel.getDoubleReward());
        }
    }

    /**
     * Handles a time-reward click by cycle type. Types 1 and 3 post an event, type 2 plays a video
     * ad (the context must be an Activity), and any other type opens the reward's link. The click
     * is tracked afterwards, except when the link is empty and only a toast is shown.
     */
    private void onRewardClick(Context context, TimeRewardModel timeRewardInfo) {
        if (timeRewardInfo == null)
            return;

        TimeRewardConfig infoReward = timeRewardInfo.getCycleReward();
        if (infoReward == null) {
            return;
        }
        int type = infoReward.getType();
        if (1 == type) {
            // click_reward_home_time_reward
            trackRewardEvent("click_reward_home_time_reward", timeRewardInfo);
        } else if (2 == type) {
            // 视频奖励
            VideoMixHelper helper = new VideoMixHelper((Activity) context, isWatchOver -> onVideoRewardDone(context, timeRewardInfo, isWatchOver));
            helper.requestVideo(AdConfigModel.fromConfig(timeRewardInfo.getVideoReward())
                    , context.getResources().getString(R.string.track_app_position_home)
                    , context.getResources().getString(R.string.nav_period_reward));
        } else if (3 == type) {
            // 签到
            // 签到周期
            trackRewardEvent("time_cycle_reward_home_time_reward", timeRewardInfo);
        } else {
            String targetUrl = infoReward.getLink();
            if (StringUtils.isEmpty(targetUrl)) {
                ToastUtils.show(context, context.getString(R.string.toast_next_time_get));
                return;
            }
            RouteBuilder routeBuilder = new RouteBuilder(context, targetUrl);
            UrlRouter.route(routeBuilder);
        }
        trackTimeRewardClick(context, timeRewardInfo);
    }

    /**
     * The congratulations popup and the reward event fire only when the video was watched to the
     * end; a video closed early does nothing.
     */
    private void onVideoRewardDone(Context context, TimeRewardModel timeRewardInfo, boolean isWatchOver) {
        if (isWatchOver) {
            // 成功完成
            showCongratulationsPopup(context, timeRewardInfo.getVideoReward());
            // time_video_reward_home_time_reward
            trackRewardEvent("time_video_reward_home_time_reward", timeRewardInfo);
        }
    }

    /**
     * State 1 opens the red-packet window, whose action posts "timeRewardFinishCountDown" with the
     * DoubleRewardModel itself rather than the wrapping config. States 2 and 3 only show a toast,
     * and every state is tracked.
     */
    private void onNewRewardClick(Context context, DoubleRewardModel model) {
        if (model.getState() == 1) {

            TimeRewardRedPacketPopWindow.show((Activity) context,new Action<Unit>() {
                @Override
                public Unit invoke() {
                    LiveMirror.getInstance().post("homeTimeReward", new Pair<>("timeRewardFinishCountDown", model));
                    return null;
                }
            });

        } else if (model.getState() == 2) {
            ToastUtils.show(context, context.getString(R.string.h5_taskv2_userlayout_online_state_2_toast));
        } else if (model.getState() == 3) {
            ToastUtils.show(context, context.getString(R.string.red_packet_tomorrow_get));
        }
        TrackHelper.track(getContext().getString(R.string.track_ad_click_nav_time_reward),getContext().getString(R.string.track_home_page_title),model.getRemarks());
    }

    /**
     * Listeners on the "homeTimeReward" channel receive a Pair of the event code and the time
     * reward model.
     */
    private void trackRewardEvent(String eventCode, TimeRewardModel timeRewardInfo) {
        LiveMirror.getInstance().post("homeTimeReward", new Pair<>(eventCode, timeRewardInfo));
    }

    private void hideLabel() {
        labelView.setVisibility(View.GONE);
    }

    /**
     * Negative time is clamped to zero. The label's two values are whole minutes mod 60 and
     * seconds mod 60. Example: 125000 ms gives 2 and 5, and 3725000 ms gives 2 and 5 as well,
     * because the hour is dropped.
     */
    private void setCountTime(long result) {
        long coolTime = result;
        if (coolTime < 0) {
            coolTime = 0;
        }
        long hour = TimeUnit.MILLISECONDS.toMinutes(coolTime) % 60;
        long minute = TimeUnit.MILLISECONDS.toSeconds(coolTime) % 60;
        labelView.setText(getContext().getString(R.string.reco_nav_countdown, String.valueOf(hour), String.valueOf(minute)));
    }

    /**
     * 可见性变化时开启或暂停闪光动画
     *
     * @param isVisibleToUser      当前是否可见
     * @param isFirstVisibleToUser 是否首次可见
     */
    public void onPageVisibilityChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        if (isVisibleToUser) {
            shineLayout.resumeShine();
        } else {
            shineLayout.pauseShine();
        }
    }

    /**
     * Types other than 0 and 2 show the caption label and restart hideCallback; removing it before
     * posting prevents a double registration.
     */
    private void startCountdownAnimation(TimeRewardConfig infoCycle) {
        if (infoCycle.getType() != 0 && infoCycle.getType() != 2) {
            showTextLabel(ResourceUtilsKt.getStringRes(R.string.nav_time_reward_label));
            hideCallback.setInterval(1000L);
            ChoreographerHelper.removeFrameCallback(hideCallback);
            ChoreographerHelper.postFrameCallback(hideCallback);
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_hourly_point_reward, this, true);
        setId(R.id.home_top_time_reward);
        iconView = findViewById(R.id.menuIcon);
        ringProgress = findViewById(R.id.ringProgress);
        ringProgress.setRingGradientColor(ringColors);
        gradientBgView = findViewById(R.id.icGradientBg);
        iconTextView = findViewById(R.id.tvIconYellow);
        shineLayout = findViewById(R.id.sclMenuIcon);
        labelView = findViewById(R.id.tvLabel);
        // The throttled click checks run in order: no context or no model, anonymity mode,
        // teenager mode, then login. Only a click that passes all of them reaches the time reward
        // (preferred) or the double reward.
        setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                Context context = getContext();
                if (context == null)
                    return;
                if (rewardModel == null) {
                    return;
                }
                if (AnonymityIdManager.getInstance().isEnabled()) {
                    LiveMirror.getInstance().post("click_when_anonymity", true);
                    return;
                }
                //青少年模式
                if (TeenagerModeHelper.INSTANCE.enterIfEnabled(context)) {
                    TrackHelper.track(context.getString(R.string.track_teenager_mode_dialog), context.getString(R.string.track_teenager_mode_home),"");
                    return;
                }
                if (!checkLogin(context)) {
                    return;
                }
                if (rewardModel.getTimeReward() != null) {
                    onRewardClick(context, rewardModel.getTimeReward());
                } else if (rewardModel.getDoubleReward() != null) {
                    onNewRewardClick(context, rewardModel.getDoubleReward());
                }
            }
        });
        // The whole view stays hidden until setData receives a non-null model.
        labelView.setVisibility(GONE); // 默认隐藏
        setVisibility(View.GONE); //默认隐藏
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ChoreographerHelper.removeFrameCallback(rotateCallback);
        ChoreographerHelper.removeFrameCallback(hideCallback);
        shineLayout.stopShine();
        handler.removeCallbacks(swipeRunnable);
    }

    /**
     * The element name comes from resId, and the page name is always the nav time reward string.
     */
    private void trackNavClick(Context context, @StringRes int resId, String hourOfDay) {
        String elementName = context.getString(resId);
        String pageName = context.getString(R.string.track_ad_click_nav_time_reward);
        TrackHelper.track(elementName, pageName, hourOfDay);
    }

    /**
     * The model is stored and handed to rotateCallback before binding, because the identity checks
     * in updateCountdown and onCountdownFinished compare against it. A null model only hides the
     * view and keeps the previous model.
     */
    public void setData(RewardConfigModel rewardConfigModel) {
        if (rewardConfigModel == null){
            setVisibility(GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        this.rewardModel = rewardConfigModel;
        rotateCallback.setRewardTopic(rewardConfigModel);
        if (rewardConfigModel.getTimeReward() != null) {
            bindTimeReward(rewardConfigModel.getTimeReward());
        } else if (rewardConfigModel.getDoubleReward() != null) {
            bindNewTimeReward(rewardConfigModel.getDoubleReward());
        }
    }

    /**
     * Opens the congratulations popup through a route URI whose query carries the business names,
     * reward label and amount; it does nothing without a context or ad info.
     */
    public void showCongratulationsPopup(@Nullable Context context, TimeRewardModel.AdInfoModel adInfoModel) {
        if (context == null || adInfoModel == null){
            return;
        }
        Uri uri = Uri.parse("/congratulationsPopWindow").buildUpon()
                .appendQueryParameter("businessName", adInfoModel.getBusinessName())
                .appendQueryParameter("businessMain", context.getString(R.string.track_ad_click_nav_time_reward))
                .appendQueryParameter("rewardType", AppContext2.get().getString(R.string.h5_taskv2_congratulations_coin))
                .appendQueryParameter("rewardAmount", String.valueOf(adInfoModel.getRewardAmount()))
                .appendQueryParameter("videoOverbusinessName", adInfoModel.getVideoOverBusinessName())
                .appendQueryParameter("type", "customize")
                .appendQueryParameter("videoOverType", "customize")
                .build();
        new RouteBuilder(context, uri).start();
    }

    // 定义帧回调任务类
    private static class RewardTopicCallback extends ChoreographerHelper.FrameCallback{

        protected RewardConfigModel topicModel;

        public void setRewardTopic(RewardConfigModel rewardConfigModel) {
            topicModel = rewardConfigModel;
        }
    }

    public HomeTimeRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeTimeRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Posted from updateCountdown, so the label text is set from the view's message queue.
     */
    private void updateCountTime(long result) {


        setCountTime(result);
    }
}
