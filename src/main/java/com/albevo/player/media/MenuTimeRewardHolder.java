/*
 * Binds one navigation item that carries a timed reward, either a time reward or a double reward,
 * to an icon cell with labels, a shine effect, a progress ring and a countdown. bindData stores
 * the item as currentTopic and as countdownCallback's topic, then picks a binder by which reward
 * exists and by its style. Binders that show a running countdown post countdownCallback to
 * ChoreographerHelper; each tick recomputes the remaining time, and at zero the finish methods
 * switch the item to its next state and rebind through the view's queue. rewardType, hideStartTime
 * and the gray text tag are state shared by these paths, and onRecycled stops every timer and the
 * shake loop.
 */
package com.albevo.player.media;

import util.StringUtils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import app.color.ResourceUtilsKt;
import app.util4.ScreenUtils;
import com.albevo.fm.R;
import com.albevo.player.v2.business.config.TimeRewardConfig;
import com.albevo.player.v2.business.config.model.DoubleRewardModel;
import com.albevo.player.v2.business.config.model.HomeChannelNavModel;
import com.albevo.player.v2.business.config.model.TimeRewardModel;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycle;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycleHelper;
import com.albevo.player.v2.ui.modules.task.global.RedPacketAnimator;
import com.albevo.player.v2.utils.ChoreographerHelper;
import com.albevo.player.v2.widget.pregress.SimpleRingProgress;
import com.albevo.player.widget.ShineConstraintLayout;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import java.util.concurrent.TimeUnit;

public class MenuTimeRewardHolder extends MultiTypeViewHolder<HomeChannelNavModel.NavigationItemModel> implements HolderLifecycle {


    public static final String TAG = "MenuTimeRewardHolder";

    private TextView title;
    private ImageView icon;
    private TextView label;
    private ShineConstraintLayout shineLayout;
    private TextView yellowText;
    private TextView grayText;
    private View gradientBg;
    private SimpleRingProgress ringProgress;
    /**
     * Channel name carried by the event posted when a time-reward countdown ends.
     */
    private String channel;

    /**
     * Main-looper handler that drives only the repeating icon shake.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private static final int SHAKE_DELAY_MS = 3000;
    /**
     * Pivots at the icon's center; with repeatCount 3 in REVERSE mode it plays four 60 ms passes,
     * about 240 ms per shake.
     */
    private final RotateAnimation shakeAnimation = new RotateAnimation(
            -15f, 15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
    );

    /**
     * Handed to the progress ring as its gradient in the constructor.
     */
    private final int[] gradientColors = {
            Color.parseColor("#FFCB62"),
            Color.parseColor("#FF6B7C"),
            Color.parseColor("#FF6B7C"),
            Color.parseColor("#FFCB62")
    };
    /**
     * Item most recently bound; the tick and finish paths compare against it so that an item no
     * longer shown does not update these views.
     */
    private HomeChannelNavModel.NavigationItemModel currentTopic;
    /**
     * Type from the new-style config, or 0 once a legacy or double reward is bound; the shake loop
     * runs only while it is 3.
     */
    private int rewardType;

    public MenuTimeRewardHolder(@NonNull View itemView, String channel) {
        super(itemView);
        this.channel = channel;
        title = itemView.findViewById(R.id.menuTitle);
        icon = itemView.findViewById(R.id.menuIcon);
        label = itemView.findViewById(R.id.tvLabel);
        shineLayout = itemView.findViewById(R.id.sclMenuIcon);
        yellowText = itemView.findViewById(R.id.tvIconYellow);
        grayText = itemView.findViewById(R.id.tvIconGray);
        gradientBg = itemView.findViewById(R.id.icGradientBg);
        // countdownCallback is a field initialised before the constructor body runs, so it can be
        // given its 1000 ms interval here.
        countdownCallback.setInterval(1000L);

        ringProgress = itemView.findViewById(R.id.ringProgress);
        ringProgress.setRingGradientColor(gradientColors);

        // 左右摇晃 ±15 度，单次 60ms，往返重复 3 次
        shakeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        shakeAnimation.setDuration(60);
        shakeAnimation.setRepeatCount(3);
        shakeAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * Undoes applyGrayTextStyle once: only when the tag is true does it take the 17 dp back off
     * the top margin and restore size 12 (setTextSize without a unit means scaled pixels) in the
     * default bold face, then clears the tag so a second call does nothing.
     */
    private void resetGrayTextStyle() {
        if (grayText.getTag() != null && grayText.getTag() instanceof Boolean &&
                (Boolean) grayText.getTag()) {
            grayText.setTag(false);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) grayText.getLayoutParams();
            layoutParams.topMargin = layoutParams.topMargin - ScreenUtils.dpToPx(17.0F);
            grayText.setTextSize(12);
            grayText.setTypeface(null, Typeface.BOLD);
            grayText.requestLayout();
        }
    }

    /**
     * Each call adds 17 dp to the top margin without checking the tag, so callers run
     * resetGrayTextStyle first; bindData and bindTopicModel do, which keeps the margin from
     * growing across rebinds.
     */
    private void applyGrayTextStyle() {
        // adjust margin
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) grayText.getLayoutParams();
        layoutParams.topMargin = layoutParams.topMargin + ScreenUtils.dpToPx(17.0F);
        grayText.requestLayout();

        // set text size and font
        grayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        grayText.setTypeface(ResourceUtilsKt.loadFont(R.font.specific, null));

        // set tag, flag set
        grayText.setTag(true);
    }

    /**
     * Protected, so subclasses may override; only bindLegacyReward uses these two icons.
     */
    @DrawableRes
    protected int getGrayRewardIcon() {
        return R.drawable.header_time_reward_gray;
    }

    @DrawableRes
    protected int getYellowRewardIcon() {
        return R.drawable.header_time_reward_yellow;
    }

    /**
     * Clamps negatives to zero and shows minutes and seconds each taken modulo 60, so whole hours
     * drop out: 125000 ms shows 2 and 5, and 3900000 ms (65 minutes) shows 5 and 0.
     */
    private void showCountdown(long millisInFuture) {
        if (millisInFuture < 0) {
            millisInFuture = 0;
        }
        String remainingMinutes = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisInFuture) % 60);
        String remainingSeconds = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisInFuture) % 60);

        grayText.setText(itemView.getContext().getString(R.string.reco_nav_countdown,
                remainingMinutes, remainingSeconds));
    }

    /**
     * Frame callback that carries the item it should check; bindData sets it through setTopic.
     */
    private static class TopicFrameCallback extends ChoreographerHelper.FrameCallback {

        HomeChannelNavModel.NavigationItemModel topic;

        public HomeChannelNavModel.NavigationItemModel getTopic() {
            return topic;
        }

        public void setTopic(HomeChannelNavModel.NavigationItemModel topic) {
            this.topic = topic;
        }
    }

    /**
     * Per-tick check on the callback's own topic rather than currentTopic; a time reward takes
     * precedence over a double reward, the same order bindData uses.
     */
    private final TopicFrameCallback countdownCallback = new TopicFrameCallback() {

        @Override
        public void onFrame(long nanos) {
            super.onFrame(nanos);
            if (topic.getTimeReward() != null) {
                checkCountdown(topic);
            } else if (topic.getDoubleReward() != null) {
                checkNewCountdown(topic, topic.getDoubleReward());
            }
        }
    };

    private long hideStartTime;

    /**
     * Hides the label 10 s after its first tick. A hideStartTime of 0 means not yet started, and
     * resetting it to 0 lets the next post start over.
     */
    private final TopicFrameCallback hideTimer = new TopicFrameCallback() {

        @Override
        public void onFrame(long nanos) {
            long currentTime = System.currentTimeMillis();
            if (hideStartTime <= 0) {
                hideStartTime = currentTime;
            }
            if (currentTime - hideStartTime >= 10000) { // 10 seconds
                ChoreographerHelper.removeFrameCallback(hideTimer);
                // The callback removes itself before posting hideLabel to the label's queue, so no
                // further frames reach it.
                label.post(this::hideLabel);
                hideStartTime = 0;
            }
        }

        private void hideLabel() {
            label.setVisibility(View.INVISIBLE);
        }
    };

    private final Runnable shakeRunnable = new Runnable() {
        @Override
        public void run() {
            // A bind that moves rewardType away from 3 ends the loop at its next run, since it
            // then returns without reposting.
            if (rewardType != 3) return;
            icon.clearAnimation();
            icon.startAnimation(shakeAnimation);
            // 重复调用：3秒后再次摇晃
            handler.removeCallbacks(this);
            handler.postDelayed(this, SHAKE_DELAY_MS);
        }
    };


    /**
     * Remaining time is startTime plus duration minus now; at or below zero the countdown
     * finishes, otherwise the text updates only if this item is still bound. Example: start 1000,
     * duration 60000, now 31000 gives 30000 ms, shown as 0 and 30.
     */
    private void checkCountdown(HomeChannelNavModel.NavigationItemModel topic) {
        if (topic == null || topic.getTimeReward() == null) {
            return;
        }
        TimeRewardModel timeRewardModel = topic.getTimeReward();
        long timeRemaining = System.currentTimeMillis();
        long endTime = timeRewardModel.getStartTime() + timeRewardModel.getDuration();
        long finishTime = endTime - timeRemaining;
        if (finishTime <= 0) {
            finishCountdown(topic, timeRewardModel);
        } else if (topic == currentTopic) {
            title.post(() -> updateCountdownTick(finishTime));
        }
    }


    /**
     * Same check for a double reward, but it ends through finishNewCountdown, which sends no event
     * and rebinds instead.
     */
    private void checkNewCountdown(HomeChannelNavModel.NavigationItemModel topic, DoubleRewardModel countDownModel) {
        long currentTime = System.currentTimeMillis();
        long finishTime = countDownModel.startTime + countDownModel.getDuration() - currentTime;
        if (finishTime <= 0) {
            finishNewCountdown(topic, countDownModel);
        } else if (topic == currentTopic) {
            title.post(() -> refreshCountdownText(finishTime));
        }
    }

    private void updateCountdownTick(long timeMillis) {
        showCountdown(timeMillis);
    }

    private void refreshCountdownText(long timeMillis) {
        showCountdown(timeMillis);
    }

    /**
     * Stops ticking and marks the item as no longer counting down; the view refresh is posted only
     * if the item is still bound, while the finishCountDown event with the channel goes out on the
     * recoTimeReward key in every case.
     */
    private void finishCountdown(@NonNull HomeChannelNavModel.NavigationItemModel topic,
                                 @NonNull TimeRewardModel item) {
        ChoreographerHelper.removeFrameCallback(countdownCallback);
        topic.setCountingDown(false);
        if (topic == currentTopic) {
            title.post(() -> refreshCountdown(topic, item));
        }

        HomeChannelNavModel.NavigationEvent model = new HomeChannelNavModel.NavigationEvent(topic, "finishCountDown", channel);
        LiveMirror.get().post("recoTimeReward", model);
    }

    /**
     * Unlike finishCountdown, posts no event; the bound item is rebound through bindTopicModel,
     * which moves it to state 1.
     */
    private void finishNewCountdown(@NonNull HomeChannelNavModel.NavigationItemModel topic,
                                    @NonNull DoubleRewardModel item) {
        ChoreographerHelper.removeFrameCallback(countdownCallback);
        topic.setCountingDown(false);
        if (topic == currentTopic) {
            title.post(() -> bindTopicModel(topic));
        }
    }


    /**
     * Types 0 and 2 hide the label at once; any other type shows it and restarts the 10 s hide
     * timer. Removing the callback and zeroing hideStartTime before posting keeps one copy running
     * and counts from its first frame.
     */
    private void setupHideTimer(TimeRewardConfig infoModel) {
        if (infoModel.getType() == 0 || infoModel.getType() == 2) {
            label.setVisibility(View.INVISIBLE);
        } else {
            label.setVisibility(View.VISIBLE);
            hideTimer.setInterval(1000L);
            ChoreographerHelper.removeFrameCallback(hideTimer);
            hideStartTime = 0;
            ChoreographerHelper.postFrameCallback(hideTimer);
        }
    }

    /**
     * Runs after a double-reward countdown ends; the gray text style is reset first because the
     * state-1 branch of bindNewRewardState applies it again.
     */
    private void bindTopicModel(HomeChannelNavModel.NavigationItemModel topicModel) {
        if (topicModel.getDoubleReward() == null) {
            return;
        }

        resetGrayTextStyle();

        // 倒计时结束，切换为可领取状态
        topicModel.getDoubleReward().setState(1);
        if (topicModel.getDoubleReward().isGoldReward()) {
            bindRewardModel(topicModel.getDoubleReward());
        } else {
            bindNewRewardState(topicModel.getDoubleReward());
        }
    }

    /**
     * On a time-reward finish, the new style only redraws the countdown from info, which is at or
     * below zero by then and shows 0 and 0; the legacy style sets status 1 so bindLegacyReward
     * shows the amount with the shine.
     */
    private void refreshCountdown(HomeChannelNavModel.NavigationItemModel topic, TimeRewardModel info) {
        if (topic == null || topic.getTimeReward() == null) {
            return;
        }
        TimeRewardModel timeRewardModel = topic.getTimeReward();
        if (timeRewardModel.isNewStyle()) {
            long timeRemaining = System.currentTimeMillis();
            long endTime = info.getStartTime() + info.getDuration();
            showCountdown(endTime - timeRemaining);
        } else {
            info.setStatus(1);
            bindLegacyReward(topic.getTimeReward());
        }
    }

    @Override
    public void bindData(@NonNull HomeChannelNavModel.NavigationItemModel topic) {
        currentTopic = topic;
        String titleStr = topic.getTitle();
        title.setText(titleStr);
        // The tick callback follows this holder's current item, so a rebound holder checks the new
        // item from its next frame on.
        countdownCallback.setTopic(topic);

        TimeRewardModel info = topic.getTimeReward();
        DoubleRewardModel countDownModel = topic.getDoubleReward();

        // Reset before any binder runs so a style applied for the previous item does not stack.
        resetGrayTextStyle();

        // A time reward wins when both are present; with neither, the views keep whatever the
        // previous bind left.
        if (info != null) {
            if (info.isNewStyle()) {
                bindRewardInfo(info);
            } else {
                // Clears the ring, gradient and icon background that a new-style bind may have
                // left on this reused view.
                ringProgress.setVisibility(View.GONE);
                gradientBg.setVisibility(View.GONE);
                icon.setBackgroundResource(0);
                bindLegacyReward(info);
            }
        } else if (countDownModel != null) {
            // Zero stops a pending shake loop at its next run; the hide timer is removed because
            // this path does not use it.
            rewardType = 0;
            ChoreographerHelper.removeFrameCallback(hideTimer);
            ringProgress.setVisibility(View.GONE);
            gradientBg.setVisibility(View.GONE);
            icon.setBackgroundResource(0);
            if (countDownModel.isGoldReward()) {
                bindRewardModel(countDownModel);
            } else {
                bindNewRewardState(countDownModel);
            }
        }
    }

    /**
     * Red-packet binder by state: 1 shows the amount in the gray text, 2 shows a running
     * countdown, any other state shows the idle packet with no texts.
     */
    private void bindNewRewardState(DoubleRewardModel countDownModel) {
        ChoreographerHelper.removeFrameCallback(countdownCallback);
        icon.clearAnimation();

        if (countDownModel.getState() == 1) {
            // 可点击
            RedPacketAnimator.INSTANCE.shake(icon);
            applyGrayTextStyle();

            yellowText.setVisibility(View.GONE);
            label.setVisibility(View.VISIBLE);
            grayText.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.ic_time_reward_redpacket_clickable);
            grayText.setText(String.valueOf(countDownModel.getRewardAmount()));

            shineLayout.startShine(R.drawable.header_time_reward_swipe_hight,
                    false, true);
            shineLayout.stopShine();
        } else if (countDownModel.getState() == 2) {
            shineLayout.stopShine();
            icon.setImageResource(R.drawable.ic_time_reward_redpacket_clickable); // 可点击
            yellowText.setVisibility(View.GONE);
            label.setVisibility(View.INVISIBLE);
            grayText.setVisibility(View.VISIBLE);
            applyGrayTextStyle();

            // The first text uses getDuration as the remaining time; from the next tick
            // checkNewCountdown shows startTime plus duration minus now.
            long finishTime = countDownModel.getDuration();
            showCountdown(finishTime);

            // A duration of zero or less shows 0 and 0 and starts no ticking.
            if (finishTime > 0) {
                ChoreographerHelper.postFrameCallback(countdownCallback);
            }

        } else {
            shineLayout.stopShine();
            icon.setImageResource(R.drawable.ic_time_reward_redpacket);
            yellowText.setVisibility(View.GONE);
            label.setVisibility(View.INVISIBLE);
            grayText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Gold-coin binder by state: 1 shows the amount in yellow with the shine, 2 counts down from
     * getDuration, any other state shows the gray coin with no texts.
     */
    private void bindRewardModel(DoubleRewardModel countDownModel) {
        ChoreographerHelper.removeFrameCallback(countdownCallback);
        switch (countDownModel.getState()) {
            case 1:
                label.setVisibility(View.VISIBLE);
                yellowText.setVisibility(View.VISIBLE);
                yellowText.setText(String.valueOf(countDownModel.getRewardAmount())); // 可点击
                icon.setImageResource(R.drawable.ic_gold_bg);
                grayText.setVisibility(View.INVISIBLE);
                shineLayout.startShine(R.drawable.header_time_reward_swipe_hight,
                        false, true);
                break;
            case 2:
                label.setVisibility(View.INVISIBLE);
                shineLayout.stopShine();
                icon.setImageResource(R.drawable.ic_gold_gray_bg);
                yellowText.setVisibility(View.GONE);
                grayText.setVisibility(View.VISIBLE);

                long finishTime = countDownModel.getDuration();
                showCountdown(finishTime);
                if (finishTime > 0) {
                    ChoreographerHelper.postFrameCallback(countdownCallback);
                }
                break;
            default:
                shineLayout.stopShine();
                yellowText.setVisibility(View.GONE);
                label.setVisibility(View.INVISIBLE);
                grayText.setVisibility(View.INVISIBLE);
                icon.setImageResource(R.drawable.ic_gold_gray_bg);
                break;
        }
    }

    /**
     * Old-style time reward: status 1 shows the amount, any other status counts down to startTime
     * plus duration. Setting rewardType to 0 and removing both callbacks first clears what a
     * new-style bind had started.
     */
    private void bindLegacyReward(TimeRewardModel info) {
        rewardType = 0;
        ChoreographerHelper.removeFrameCallback(countdownCallback);
        ChoreographerHelper.removeFrameCallback(hideTimer);
        if (info.getStatus() == 1) {
            yellowText.setVisibility(View.VISIBLE);
            label.setVisibility(View.VISIBLE);
            yellowText.setText(String.valueOf(info.getRewardAmount()));
            icon.setImageResource(getYellowRewardIcon());
            grayText.setVisibility(View.INVISIBLE);
            shineLayout.startShine(R.drawable.header_time_reward_swipe_hight,
                    false, true);
        } else {
            shineLayout.stopShine();
            icon.setImageResource(getGrayRewardIcon());
            yellowText.setVisibility(View.GONE);
            label.setVisibility(View.INVISIBLE);
            grayText.setVisibility(View.VISIBLE);
            long timeRemaining = System.currentTimeMillis();
            long endTime = info.getStartTime() + info.getDuration();
            long finishTime = endTime - timeRemaining;
            showCountdown(finishTime);
            if (finishTime > 0) {
                ChoreographerHelper.postFrameCallback(countdownCallback);
            }
        }
    }

    /**
     * New-style time reward driven by its config; returns before touching any view when the config
     * is missing.
     */
    private void bindRewardInfo(TimeRewardModel info) {
        if (info == null || info.getConfig() == null) {
            return;
        }

        ChoreographerHelper.removeFrameCallback(countdownCallback);

        TimeRewardConfig infoModel = info.getConfig();
        rewardType = infoModel.getType();

        setupHideTimer(infoModel);

        // Unparseable values fall back to 0; a total of 0 hides the ring, which also keeps the
        // division below from running.
        int progress = StringUtils.parseInt(infoModel.getProgress(), 0);
        int total = StringUtils.parseInt(infoModel.getTotal(), 0);

        if (total > 0) {
            ringProgress.setVisibility(View.VISIBLE);
            float currentProgress = ringProgress.getProgress();

            float targetProgress = progress * 1.0f / total;
            // Animation length scales with the distance moved: going from 0.25 to 3 of 4 (0.75)
            // takes 4000 × 0.5 = 2000 ms, and a full sweep takes 4000 ms.
            ringProgress.setAnimationTime((long) (4000.0f * Math.abs(targetProgress - currentProgress)));
            ringProgress.animateProgress(currentProgress, targetProgress); // 更新进度
        } else {
            ringProgress.setVisibility(View.GONE);
        }

        // Stops the shake and clears the gradient first so each case below only adds what it
        // needs.
        handler.removeCallbacks(shakeRunnable);
        gradientBg.setVisibility(View.GONE);
        icon.setBackgroundResource(0);

        // Type 1 shows the amount, 2 and 3 show the gradient with different icons and 3 also
        // shakes every 3 s; any other type counts down the way the legacy path does.
        switch (rewardType) {
            case 1:
                yellowText.setVisibility(View.VISIBLE);
                yellowText.setText(String.valueOf(info.getRewardAmount()));
                icon.setImageResource(R.drawable.ic_gold_bg);
                grayText.setVisibility(View.INVISIBLE);
                shineLayout.startShine(R.drawable.header_time_reward_swipe_hight,
                        false, true);
                break;
            case 2:
                gradientBg.setVisibility(View.VISIBLE);
                yellowText.setVisibility(View.GONE);
                grayText.setVisibility(View.INVISIBLE);
                icon.setBackgroundResource(R.drawable.ic_gradient_bg);
                icon.setImageResource(R.drawable.ic_tv);
                shineLayout.startShine(R.drawable.header_time_reward_swipe_hight,
                        false, true);
                break;
            case 3:
                gradientBg.setVisibility(View.VISIBLE);
                yellowText.setVisibility(View.GONE);
                grayText.setVisibility(View.INVISIBLE);
                icon.setBackgroundResource(R.drawable.ic_gradient_bg);
                icon.setImageResource(R.drawable.ic_treasure_chest);
                shineLayout.startShine(R.drawable.header_time_reward_swipe_hight,
                        false, true);
                // First shake after 3 s; shakeRunnable then reposts itself.
                handler.postDelayed(shakeRunnable, SHAKE_DELAY_MS);
                break;
            default:
                shineLayout.stopShine();
                icon.setImageResource(R.drawable.ic_gold_gray_bg);
                yellowText.setVisibility(View.GONE);
                grayText.setVisibility(View.VISIBLE);
                long timeRemaining = System.currentTimeMillis();
                long endTime = info.getStartTime() + info.getDuration();
                long finishTime = endTime - timeRemaining;
                showCountdown(finishTime);
                if (finishTime > 0) {
                    ChoreographerHelper.postFrameCallback(countdownCallback);
                }
                break;
        }
    }

    /**
     * Stops both frame callbacks, the shine and the shake loop so a recycled holder does not keep
     * updating views for an item it no longer shows.
     */
    @Override
    public void onRecycled() {
        ChoreographerHelper.removeFrameCallback(countdownCallback);
        ChoreographerHelper.removeFrameCallback(hideTimer);
        shineLayout.stopShine();

        handler.removeCallbacks(shakeRunnable);
        super.onRecycled();
    }

    @Override
    public void onDestroy() {
        HolderLifecycleHelper.dispatchDestroy(this);
    }

    /**
     * Only the shine pauses; the frame callbacks and the shake loop keep running until onRecycled.
     */
    @Override
    public void onPause() {
        shineLayout.pauseShine();
    }

    @Override
    public void onResume() {
        shineLayout.resumeShine();
    }
}
