package com.albevo.player.v2.widget.redpacket;

import util.StringUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.albevo.fm.R;
import com.albevo.player.ad.ui.splash.SplashHelper;
import com.albevo.player.ad.ui.splash.SplashLifecycleCallbacks;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.login.ui.activity.LoginSupportActivity;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.Logger;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.utils.AesUtilsKt;
import com.albevo.player.v2.business.h5.model.MusicRewardWindowModel;
import com.albevo.player.v2.business.h5.model.RedPacketInfo;
import com.albevo.player.v2.business.h5.model.TimeAccelerateModel;
import com.albevo.player.v2.business.h5.modelv3.RewardModel;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.common.manager.nr.NrConfigManager;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.persistent.sp.RedPacketSpPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.FeedDpManager;
import com.albevo.player.v2.ui.modules.task.tabpage.TaskTabPage;
import com.albevo.player.v2.ui.video.detail.VideoActivity;
import com.albevo.player.v2.utils.AsyncChain;
import com.albevo.player.v2.utils.BubbleStyler;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.ViewUtils;
import com.albevo.player.v2.utils.helper.CurrentPageHelper;
import com.albevo.player.v2.widget.redpacket.ui.CoinRedPacketUi;
import com.albevo.player.v2.widget.redpacket.ui.RedPacketUiStyle;
import com.albevo.player.v2.widget.redpacket.utils.AccelerateListener;
import com.albevo.player.v2.widget.redpacket.utils.AccelerateStateRecorder;
import com.albevo.player.v2.widget.redpacket.utils.RedPacketRewardUtils;
import com.albevo.player.v2.widget.redpacket.utils.TimeMappingCountDownHelper;
import com.albevo.player.web.WebActivity;
import com.albevo.player.widget.ShineConstraintLayout;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import app.navigation.UrlRouter;
import app.reward.GlobalTaskState;
import app.reward.PiggyBank;
import ad.event.AdEventListener;
import ad.event.AdSlotListener;
import ad.feed4.AbstractFeedAd;
import ad.loader.AdManager;
import elralin.AdEntry;
import app.error3.ApiException;
import app.util4.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包玩法，叠加+滑动
 *
 */
public class RedPacketCombineView extends DraggableLinearLayout {

    public enum RedPacketState {
        IDLE,
        LOADING,
        PAUSE,
        FALLING,
        EGG, RELEASED
    }

    private static final String TAG = "RedPacketCombineV2";
    protected ImageView redPacketImage;
    protected TextView eggDurationText;
    ShineConstraintLayout shareLayout;
    protected Context context;
    protected RedPacketState state = RedPacketState.IDLE;
    private TextView tipsText;
    private View tipsArrow;
    private View taskTipsView;
    private View accelerateTipsView;
    private ViewGroup adContainer;
    private TextView eggProgressText;
    private CountDownTimer eggCountDownTimer;
    private TimeMappingCountDownHelper accelerator = new TimeMappingCountDownHelper();
    private TextView withdrawalText;
    private TextView coinText;
    private TextView takeCoinText;
    protected GlobalTaskState redPacketManager;
    private Runnable withdrawalRunnable;
    protected LottieDrawable lottieAnimation;
    private ConstraintLayout redPacketUi;
    protected RedPacketUiStyle uiDelegate;
    private RedPacketCallback callback;
    private RedPacketMirrorView mirror;

    private final List<AccelerateListener> stateListeners = new ArrayList<>();

    private final AccelerateStateRecorder progressListener = new AccelerateStateRecorder() {

        @Override
        public void onStateChanged(float accelerateProgress, AccelerateListener.AccelerateState state) {
            super.onStateChanged(accelerateProgress, state);
            if (state == AccelerateListener.AccelerateState.FINISH) {
                AsyncChain.DEFAULT.work(this::fetchRedPacketInfo)
                        .onResult(this::onInfoLoaded)
                        .onError(this::ignoreError)
                        .apply();
            }
        }

        private RedPacketInfo fetchRedPacketInfo() {
            return DomainFacade.getInstance().getBusiness().getRedPacketBusiness().fetchAccelerateReward();
        }

        private boolean ignoreError(Throwable error) {
            return false;
        }

        private void onInfoLoaded(@NonNull RedPacketInfo result) {
            showCongratulationsPopup(result);
        }
    };

    public RedPacketCombineView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 刷新加速
     *
     * @param progress
     */
    private void setLoadingProgress(float progress) {
        if (progress >= 1) {
            progress = 1;
        }
        redPacketManager.getAnimationFrames().setLoadingProgress(progress);
        uiDelegate.updateProgress(progress);
        if (mirror != null && mirror.uiDelegate != null) {
            //同步镜像
            mirror.uiDelegate.updateProgress(progress);
        }
        for (AccelerateListener it : stateListeners) {
            it.onProgress(progress);
        }
    }

    private void bindAccelerateListener() {
        if (accelerator.getCallback() == null) {
            accelerator.setCallback(new TimeMappingCountDownHelper.CountDownCallback() {
                @Override
                public void onProgress(float progress) {
                    setLoadingProgress(progress);
                }

                @Override
                public void onFinish() {
                    setLoadingProgress(1);
                    showEggTips();
                    cancelCountDown();
                }

                @Override
                public void onRemaining(long leftAccelerateDuration) {
                    if (isDisabled()) {
                        return;
                    }
                    if (redPacketManager.getAccelerateTimeTotal() == 0 || redPacketManager.getTimeAccelerateDuration() == 0) {
                        AccelerateListener.AccelerateState normalState = AccelerateListener.AccelerateState.NORMAL;
                        accelerateProgress = 0;
                        updateAccelerate(false, normalState, accelerateProgress);
                        return;
                    }
                    //计算加速的进度
                    float accelerateProcess = (redPacketManager.getAccelerateUsedTime() * 1000 + redPacketManager.getTimeAccelerateDuration() * 1000 - leftAccelerateDuration) * 1.0f / (redPacketManager.getAccelerateTimeTotal() * 1000);
                    AccelerateListener.AccelerateState accelerateState = AccelerateListener.AccelerateState.PROCESS;
                    //开始加速，上报只上报一次
                    if (leftAccelerateDuration > 0 && !beginAccelerate) {
                        accelerateState = AccelerateListener.AccelerateState.START;
                        setBeginAccelerate(true);
                        TrackHelper.trackElement(
                                context.getString(R.string.track_page_global_elment_accelerate_start),
                                context.getString(R.string.track_page_global_task),
                                context.getString(R.string.track_page_global_task_accelerate_card)
                        );
                    }

                    if (beginAccelerate) {
                        new StringBuilder().append("accelerateProcess:").append(accelerateProcess)
                                .append("\t getAccelerateUsedTime():").append(redPacketManager.getAccelerateUsedTime() * 1000)
                                .append("\t getTimeAccelerateDuration():").append(redPacketManager.getTimeAccelerateDuration() * 1000)
                                .append("\t leftAccelerateDuration:").append(leftAccelerateDuration)
                                .append("\t getAccelerateTimeTotal():").append(redPacketManager.getAccelerateTimeTotal() * 1000);
                    }
                    //加速完成，只需要上报一次
                    if (accelerateProcess >= 1) {
                        if (beginAccelerate) {
                            //加速完成，就不需要加速了
                            setBeginAccelerate(false);
                            accelerateState = AccelerateListener.AccelerateState.FINISH;
                        } else {
                            accelerateState = AccelerateListener.AccelerateState.NORMAL;
                        }
                    }
                    updateAccelerate(false, accelerateState, accelerateProcess);
                }
            });
        }
    }

    private AccelerateListener.AccelerateState accelerateState;
    private final Observer<AccelerateListener> stateAddObserver = this::addStateListener;

    private void addStateListener(AccelerateListener callback) {
        if (!stateListeners.contains(callback)) {
            progressListener.replayTo(callback);
            stateListeners.add(callback);
        }
    }

    private final Observer<AccelerateListener> stateRemoveObserver = this::removeStateListener;

    private void removeStateListener(AccelerateListener callback) {
        stateListeners.remove(callback);
    }

    private final Observer<Integer> piggyBankObserver = this::onPiggyBankTake;
    private int dotTips = 0;
    private boolean beginAccelerate = false;
    private float accelerateProgress = 0;

    private void onPiggyBankTake(Integer full) {
        if (GlobalTaskState.getInstance().getRedPacketPiggyModel() != null) {
            GlobalTaskState.getInstance().getRedPacketPiggyModel().setCoin(full);
        }
        if (coinText != null) {
            coinText.setText(full.toString());
        }
        if (full == 0) {
            if (takeCoinText != null) {
                takeCoinText.setVisibility(GONE);
            }
            if (shareLayout != null) {
                shareLayout.setVisibility(View.GONE);
                shareLayout.stopShine();
            }
        }
    }

    private final Observer<TimeAccelerateModel> accelerateObserver = this::onAccelerateEvent;

    /**
     * 加速回调
     *
     * @param model
     */
    private void onAccelerateEvent(TimeAccelerateModel model) {

        // 金蛋且倒计时为0时不加速
        if (StringUtils.equals("gold_egg", model.getType()) && model.getCountDownSeconds() == 0) {
            ToastUtils.show(getContext(), R.string.global_task_dialog_redpacket_acceleerate_egg_state_tips);
            return;
        }

        redPacketManager.setAccelerateTimeTotal(model.getAccelerateTimeTotal());
        redPacketManager.setAccelerateUsedTime(model.getAccelerateUsedTime());
        redPacketManager.setAccelerateRatio(model.getAccelerateRatio());
        redPacketManager.setTimeAccelerateDuration(model.getTimeAccelerateDuration());
        redPacketManager.setDuration(model.getCountDownSeconds());

        // 重设本地计时
        accelerator.addAccelerateTime(model.getTimeAccelerateDuration() * 1000, model.getAccelerateRatio());
    }

    /**
     * 保存模式，处理逻辑
     *
     * @param newState
     */
    private void setStateDealSaveMode(@NonNull RedPacketState newState) {
        PiggyBank piggyBank = redPacketManager.getRedPacketPiggyModel();
        if (piggyBank == null || newState == RedPacketState.EGG) {
            if (!isDisabled()) {
                coinText.setVisibility(View.GONE);
                takeCoinText.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);
                shareLayout.stopShine();
                findViewById(R.id.clRedPacketUiBefore).setVisibility(GONE);
            }
        }
        if (!isDisabled() && newState != RedPacketState.EGG) {
            if (piggyBank != null) {
                if (piggyBank.isBubbleShowing()) {
                    final View layout = findViewById(R.id.clRedPacketUiBefore);
                    layout.setVisibility(VISIBLE);
                    TextView bubbleText = layout.findViewById(R.id.tvBubble);
                    int alpha = Color.parseColor("#99000000");
                    BubbleStyler.INSTANCE.applyStyle(bubbleText, alpha, isByLeftSide());
                    bubbleText.setText(piggyBank.getBubbleText());
                    layoutBubble(layout);
                    MainHandler.mainHandler.postDelayed(() -> hideBubble(piggyBank, layout), piggyBank.getBubbleSeconds() * 1000L);
                }
                coinText.setText(String.valueOf(piggyBank.getCoin()));

                if (newState == RedPacketState.FALLING) {
                    coinText.setVisibility(View.GONE);
                } else {
                    coinText.setVisibility(View.VISIBLE);
                }
                if (piggyBank.getCoin() > 0) {
                    LiveMirror.getInstance().post("event_redpacket_piggy_bank_coin", piggyBank);
                    takeCoinText.setVisibility(View.VISIBLE);
                    shareLayout.setVisibility(View.VISIBLE);
                    shareLayout.startShine(R.drawable.header_time_reward_swipe_hight, false, true);
                } else {
                    takeCoinText.setVisibility(View.GONE);
                    shareLayout.setVisibility(View.GONE);
                    shareLayout.stopShine();
                }
            }
        }
    }

    private static void hideBubble(PiggyBank piggyBank, View layout) {
        piggyBank.setBubbleShowing(false);
        layout.setVisibility(GONE);
    }

    private void setWithdrawal(int secondsToWait) {
        if (withdrawalText == null) {
            return;
        }
        withdrawalText.removeCallbacks(withdrawalRunnable);
        if (secondsToWait <= 0) {
            withdrawalText.setVisibility(GONE);
            return;
        }
        if (canShowWithdrawal()) {
            withdrawalText.setVisibility(VISIBLE);
            withdrawalRunnable = () -> tickWithdrawal(secondsToWait);
            withdrawalText.post(withdrawalRunnable);
            // 首次展示时记录时间
            if (PersistentManager.getInstance().get(AppConfigPersistent.class).getWithdrawalShowTime().longValue() == 0
            ) {
                PersistentManager.getInstance().get(AppConfigPersistent.class).setWithdrawalShowTime(System.currentTimeMillis());
            }
        }
    }

    private void tickWithdrawal(int secondsToWait) {
        setWithdrawalRunnable(secondsToWait);
    }

    private void setWithdrawalRunnable(int secondsToWait) {
        if (secondsToWait > 0 && canShowWithdrawal()) {
            withdrawalText.postDelayed(() -> tickWithdrawalDelayed(secondsToWait), 1000);
        } else {
            withdrawalText.setVisibility(GONE);
        }
    }

    private boolean canShowWithdrawal() {
        return state != RedPacketState.EGG && !beginAccelerate;
    }

    private void tickWithdrawalDelayed(int secondsToWait) {
        setWithdrawalRunnable(secondsToWait - 1);
    }

    private void layoutBubble(View layout) {
        View bubbleLayout = layout.findViewById(R.id.clBubble);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) bubbleLayout.getLayoutParams();
        if (!isByLeftSide()) {
            lp.endToStart = 0;
            lp.startToEnd = -1;
        } else {
            lp.startToEnd = 0;
            lp.endToStart = -1;
        }
        bubbleLayout.setLayoutParams(lp);
    }

    protected void showEggTips() {
        boolean isLogin;
        // 游客模式开启时也展示金蛋提示
        boolean tourist = AccountManager.getInstance().getLoginType() == 2
                && MiscConfigManager.getInstance().getTouristModel() != null
                && MiscConfigManager.getInstance().getTouristModel().isAllowed();
        isLogin = AccountManager.getInstance().getLoginType() == 1 || tourist;
        if (isLogin) {
            if (callback != null) {
                callback.onEggReady();
            }
            if (redPacketManager.getGoldEggState().isShowed()) {
                return;
            }
            if (redPacketManager.getGoldEggState().isGoldEggOpened()) {
                return;
            }
            boolean result = onFirstEggTip();
            redPacketManager.getGoldEggState().setShowed(result);
            logMode("show egg tips success: " + redPacketManager.getGoldEggState().isShowed());
        } else {
            setLoadingProgress(0);
            showTips(getContext().getString(R.string.red_packet_need_login), 3);
            redPacketManager.getGoldEggState().setNeedLoginShowed(true);
        }
    }

    protected void trackRedPacketElement() {
        HashMap<String, Object> map = new HashMap<>();
        String pageTitle = CurrentPageHelper.INSTANCE.getPageTitle();
        map.put("page_title", StringUtils.isEmpty(pageTitle) ? context.getString(R.string.track_home_page_title) : pageTitle);
        ///任务页面，二级埋点页面
        if (StringUtils.equals(pageTitle, context.getString(R.string.track_page_task))
                && TaskTabPage.current != null) {
            String tabTitle = TaskTabPage.current.getTabTitle();
            map.put("page_title", map.get("page_title") + ";" + tabTitle);
        }
        TrackHelper.trackEvent(context.getString(R.string.track_element_red_packet), map);
    }

    protected void initView(Context context) {
        setClipChildren(false);
        setClipToPadding(false);
        uiDelegate = createUiDelegate();
        redPacketManager = getRedPacketManager();
        if (!isDisabled()) {
            stateListeners.add(progressListener);
        }
        this.context = context;
        ViewGroup root = (ViewGroup) LinearLayout.inflate(context, getLayoutId(), this);
        setOrientation(VERTICAL);
        root.setClipChildren(false);
        root.setClipToPadding(false);
        tipsText = root.findViewById(R.id.tvTips);
        tipsArrow = root.findViewById(R.id.ivTipsArrow);
        taskTipsView = root.findViewById(R.id.ivTaskTips);
        accelerateTipsView = root.findViewById(R.id.ivAccelerateTips);
        eggProgressText = root.findViewById(R.id.tvEggProgress);
        eggDurationText = root.findViewById(R.id.tvEggDuration);
        redPacketImage = root.findViewById(R.id.redPacket);
        withdrawalText = root.findViewById(R.id.withdrawal);
        coinText = root.findViewById(R.id.tv_coin);
        takeCoinText = root.findViewById(R.id.tv_take_coin);
        shareLayout = root.findViewById(R.id.sclShare);
        DebouncedClickListener click = new DebouncedClickListener() {

            @Override
            protected void onIntervalClick() {
                if (AnonymityIdManager.getInstance().isEnabled()) {
                    LiveMirror.getInstance().post("click_when_anonymity", true);
                    return;
                }
                boolean tourist = AccountManager.getInstance().getLoginType() == 2
                        && MiscConfigManager.getInstance().getTouristModel() != null
                        && !MiscConfigManager.getInstance().getTouristModel().isAllowed();
                boolean login = AccountManager.getInstance().getLoginType() != 0 && !tourist;
                if (!login) {
                    String privacy = NrConfigManager.getInstance().getLoginUrl();
                    if (StringUtils.isNotEmpty(privacy)) {
                        new RouteBuilder(context, "/web")
                                .withString("url", privacy)
                                .withBoolean("login_change_refresh", false)
                                .navigate();
                    } else {
                        RouteBuilder builder = new RouteBuilder(getContext(), "/login");
                        builder.withString(LoginSupportActivity.selfHandleExtra, "1");
                        UrlRouter.route(builder);
                    }
                    return;
                }
                //如果是金蛋状态,点击敲金蛋
                if (state == RedPacketState.EGG) {
                    knockEgg();
                    return;
                }

                if (redPacketManager == null || StringUtils.isEmpty(redPacketManager.getTargetUrl())) {
                    return;
                }
                //展示模式，跳转到任务页面
                if (isDisabled()) {
                    if (getContext() instanceof WebActivity) {
                        UrlRouter.open(getContext(), redPacketManager.getTargetUrl());
                    } else {
                        RouteBuilder builder = new RouteBuilder(getContext(), "/task");
                        if (getContext() instanceof VideoActivity) {
                            builder.withString("from",
                                    AppContext2.get().getString(R.string.track_task_click_remarks_video_activity) + ";"
                                            + AppContext2.get().getString(R.string.track_task_click_remarks_main_redpacket));
                        }
                        UrlRouter.route(builder);
                    }
                } else {
                    UrlRouter.open(getContext(), redPacketManager.getTargetUrl());
                }
                trackRedPacketElement();
            }
        };
        redPacketImage.setVisibility(View.INVISIBLE);
        redPacketImage.setOnClickListener(click);
        adContainer = root.findViewById(R.id.flDpAd);
        // 样式加载
        redPacketUi = root.findViewById(R.id.clRedPacketUi);
        LayoutInflater.from(root.getContext()).inflate(uiDelegate.getLayoutId(), redPacketUi, true);
        uiDelegate.bind(root, redPacketUi, click);
        redPacketUi.setClipChildren(false);
        redPacketUi.setClipToPadding(false);
        //lottie 金蛋配置
        lottieAnimation = new LottieDrawable();
        lottieAnimation.setImagesAssetsFolder("images");
        lottieAnimation.setRepeatMode(ValueAnimator.REVERSE);
        lottieAnimation.setRepeatCount(ValueAnimator.INFINITE);
        //lottie 监听器配置
        lottieAnimation.addAnimatorListener(new AnimatorListenerAdapter() {

            private boolean finishState;
            private long startTimeStamp;

            @Override
            public void onAnimationStart(Animator animation) {
                finishState = false;
                startTimeStamp = System.currentTimeMillis();
                int second = redPacketManager.getGoldEggState().getGreatPacketDurationSeconds();
                int minute = second / 60;
                int realSecond = second % 60;
                String duration = String.format(Locale.US, "%02d:%02d", minute, realSecond);
                eggDurationText.setText(duration);
                if (mirror != null) {
                    mirror.eggDurationText.setText(duration);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                long usedTimeStamp = (System.currentTimeMillis() - startTimeStamp);
                if (usedTimeStamp > redPacketManager.getGoldEggState().getGreatPacketDurationSeconds() * 1000) {
                    if (!finishState) {
                        onGoldEggOpened();
                        finishState = true;
                    }
                } else {
                    int usedSecond = (int) (usedTimeStamp / 1000);
                    int leftSecond = redPacketManager.getGoldEggState().getGreatPacketDurationSeconds() - usedSecond;
                    int minute = leftSecond / 60;
                    int realSecond = leftSecond % 60;
                    String duration = String.format(Locale.US, "%02d:%02d", minute, realSecond);
                    eggDurationText.setText(duration);
                    if (mirror != null) {
                        mirror.eggDurationText.setText(duration);
                    }
                }
            }
        });
        lottieAnimation.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                redPacketManager.getAnimationFrames().setGoldEggFrame(lottieAnimation.getFrame());
                LiveMirror.getInstance().post("redPacketLottieUpdated", "");
            }
        });
        LottieCompositionFactory
                .fromRawRes(context, R.raw.great_red_packet_shake)
                .addListener(this::onLottieLoaded);

        // 配置数据
        redPacketManager.getGoldEggState().setGoldEggOpened(PersistentManager.getInstance().get(AppConfigPersistent.class).isGoldEggOpened());
    }

    public void showCongratulationsPopup(RedPacketInfo rewardCashModel) {
        Uri uri = Uri.parse("/congratulationsPopWindow");
        String businessName = rewardCashModel.getDesc();
        String videoOverType = rewardCashModel.getLink();
        Uri.Builder builder = uri.buildUpon()
                .appendQueryParameter("businessName", businessName)
                .appendQueryParameter("position", AppContext2.get().getString(R.string.track_app_position_global_task_red_packet))
                .appendQueryParameter("businessMain", AppContext2.get().getString(R.string.track_app_position_red_packet_common))
                .appendQueryParameter("businessSub", businessName)
                .appendQueryParameter("rewardType", AppContext2.get().getString(R.string.h5_taskv2_congratulations_coin))
                .appendQueryParameter("rewardTextExtra", AppContext2.get().getString(R.string.accelerate_congralation_pop_reward_text_extra))
                .appendQueryParameter("rewardAmount", String.valueOf(rewardCashModel.getName()))
                .appendQueryParameter("type", "customize")
                .appendQueryParameter("videoOverType", "customize")
                .appendQueryParameter("videoOverbusinessName", videoOverType);
        Uri routeUri = builder.build();
        RouteBuilder routeBuilder = new RouteBuilder(getContext(), routeUri);
        routeBuilder.navigate();
    }

    private void onLottieLoaded(LottieComposition composition) {
        lottieAnimation.setComposition(composition);
        lottieAnimation.setFrame(redPacketManager.getAnimationFrames().getGoldEggFrame());
    }

    private int measureTipsWidth(String tips) {
        return (int) (ScreenUtils.dpToPx(12) + tipsText.getPaint().measureText(tips));
    }

    protected void setTips(String tips) {
        GlobalTaskState.getInstance().getGoldEggState().setTips(tips);
        if (tips == null || tips.length() == 0) {
            ViewUtils.hide(tipsText);
            ViewUtils.hide(tipsArrow);
        } else {
            LayoutParams lp = (LayoutParams) tipsText.getLayoutParams();
            lp.width = measureTipsWidth(tips);
            lp.gravity = isByLeftSide() ? Gravity.START : Gravity.END;
            tipsText.setText(tips);
            ViewUtils.show(tipsText);
            ViewUtils.show(tipsArrow);
            tipsText.requestLayout();
        }
        if (mirror != null) {
            mirror.setTips(tips);
        }
    }

    private void clearTips() {
        setTips(null);
    }

    protected GlobalTaskState getRedPacketManager() {
        return GlobalTaskState.getInstance();
    }

    @Override
    protected void onSideChanged() {
        LayoutParams lp = (LayoutParams) tipsText.getLayoutParams();
        lp.gravity = isByLeftSide() ? Gravity.START : Gravity.END;
        tipsText.setLayoutParams(lp);
        View layout = findViewById(R.id.clRedPacketUiBefore);
        if (layout != null && layout.getVisibility() == VISIBLE) {
            layoutBubble(layout);
            TextView bubbleText = layout.findViewById(R.id.tvBubble);
            int alpha = Color.parseColor("#99000000");
            BubbleStyler.INSTANCE.applyStyle(bubbleText, alpha, isByLeftSide());
        }

    }

    /**
     * 金蛋显示/恢复到默认状态回调
     */
    public interface RedPacketCallback {
        void onEggKnocked(TrackInfo trackInfo);

        void onRestoreDefault();

        void onEggReady();
    }

    public void onFallingEnd() {
        if (isDisabled()) {
            return;
        }
        logMode("onFallingEnd: "
                + redPacketManager.getLevel()
                + ", " + redPacketManager.getType()
        );
        if (StringUtils.equals(redPacketManager.getType(), "gold_egg")) {
            redPacketManager.getGoldEggState().setCountDownSeconds(redPacketManager.getDuration());
            setState(RedPacketState.EGG);
        } else if (StringUtils.equals(redPacketManager.getType(), "red_envelope") && redPacketManager.getRedPacketDpModel() != null) {
            redPacketManager.getGoldEggState().setCountDownSeconds(redPacketManager.getDuration());
            if (redPacketManager.getRedPacketDpModel() != null) {
                loadFeedAd(
                        (Activity) context,
                        redPacketManager.getRedPacketDpModel().getTaskType(),
                        redPacketManager.getRedPacketDpModel().getMid(),
                        adContainer,
                        redPacketManager.getRedPacketDpModel().getJumpTime(),
                        3,
                        new Runnable() {
                            @Override
                            public void run() {
                                setState(RedPacketState.EGG);
                            }
                        }
                );
            } else {
                setState(RedPacketState.EGG);
            }
        } else {
            setState(RedPacketState.IDLE);
            if (callback != null) {
                callback.onRestoreDefault();
            }
        }
    }

    private void loadFeedAd(Activity activity, String dpPosition, int adIndex, ViewGroup adContainer, int playSeconds, int retryTimes, Runnable renderSucceed) {
        JSONObject adParams = new JSONObject();
        try {
            adParams.put("app_position", AppContext2.get().getString(R.string.track_app_position_all) + ";" + AppContext2.get().getString(R.string.track_red_packet_egg) + ";" + ";");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int finalRetryTimes = retryTimes - 1;
        new StringBuilder().append("requestFeedAd=").append(adIndex);

        AdManager.getInstance().loadBannerAd(activity, adIndex, 60.0f, 60.0f, adParams, new AdSlotListener() {

            @Override
            public void onError(ApiException reason) {
                new StringBuilder().append("onLoadFailure,mid=").append(adIndex);
                if (finalRetryTimes > 0) {
                    RedPacketCombineView.this.loadFeedAd(activity, dpPosition, adIndex, adContainer, playSeconds, finalRetryTimes, renderSucceed);
                } else {
                    renderSucceed.run();
                }
            }

            @Override
            public void onAdLoaded(@NonNull AbstractFeedAd<?> feedAdWrapper) {
                new StringBuilder().append("onLoadSuccess,mid=").append(adIndex);
                feedAdWrapper.render(activity, adParams, new AdEventListener() {

                    @Override
                    public void onShow(AdEntry<?> ad) {
                    }

                    @Override
                    public void onClick(AdEntry<?> ad) {
                        TextView textView = new TextView(context);
                        textView.setOnClickListener(new ThrottledClickListener() {
                            @Override
                            protected void onIntervalClick(View v) {
                                TrackHelper.trackElement(context.getString(R.string.track_red_packet_egg),
                                        getTrackPageTitle(),
                                        context.getString(R.string.track_ad_third_app_click));

                                MainHandler.mainHandler.postDelayed(() -> grantReward(feedAdWrapper), playSeconds);
                                ToastUtils.show(context, R.string.red_packet_bubble_experience_three);
                            }

                            private void grantReward(AbstractFeedAd<?> feedAd) {
                                int coin = FeedDpManager.INSTANCE.calculateFixCoin(
                                        redPacketManager.getRedPacketDpModel().getCoin(),
                                        redPacketManager.getRedPacketDpModel().getRadio(),
                                        redPacketManager.getRedPacketDpModel().getRewardMin(),
                                        redPacketManager.getRedPacketDpModel().getRewardMax(),
                                        feedAd
                                );
                                ToastUtils.show(context, R.string.red_packet_reward_give);
                                AsyncChain.DEFAULT.work(() -> queryRewardModel(coin))
                                        .onResult(this::openRewardPopup)
                                        .apply();
                            }

                            private void openRewardPopup(@NonNull RewardModel rewardModel) {
                                Uri uri = Uri.parse("/congratulationsPopWindow");
                                String businessName = redPacketManager.getRedPacketDpModel().getBusinessName();
                                String videoOverType = redPacketManager.getRedPacketDpModel().getOverBusinessName();
                                Uri.Builder builder = uri.buildUpon()
                                        .appendQueryParameter("position", AppContext2.get().getString(R.string.track_app_position_all))
                                        .appendQueryParameter("businessMain", AppContext2.get().getString(R.string.track_red_packet_egg))
                                        .appendQueryParameter("businessName", businessName)
                                        .appendQueryParameter("rewardType", AppContext2.get().getString(R.string.h5_taskv2_congratulations_coin))
                                        .appendQueryParameter("rewardAmount", String.valueOf(rewardModel.getRewardAmount()))
                                        .appendQueryParameter("type", "customize")
                                        .appendQueryParameter("videoOverType", "customize")
                                        .appendQueryParameter("videoOverbusinessName", videoOverType);
                                Uri routeUri = builder.build();
                                RouteBuilder routeBuilder = new RouteBuilder(getContext(), routeUri);
                                routeBuilder.navigate();
                                RedPacketCombineView.this.onGoldEggOpened();
                            }

                            @NonNull
                            private RewardModel queryRewardModel(int coin) {
                                return DomainFacade.getInstance().getBusiness().getTaskBusiness().requestTaskReward(
                                        AesUtilsKt.encryptAes(String.valueOf(coin)),
                                        redPacketManager.getRedPacketDpModel().getTaskType(),
                                        redPacketManager.getRedPacketDpModel().getId()
                                );
                            }
                        });
                        textView.callOnClick();
                    }

                    @Override
                    public void onShowError(AdEntry<?> ad, String reason) {
                    }

                    @Override
                    public void onRender(@NonNull AdEntry<?> ad) {
                        new StringBuilder().append("onAdRenderSucceed,mid=").append(adIndex).append("view=").append(feedAdWrapper.getAdView().toString()).append("width=").append(feedAdWrapper.getAdView().getWidth());
                        adContainer.removeAllViews();
                        adContainer.addView(feedAdWrapper.getAdView());
                        feedAdWrapper.getAdView().setAlpha(0);
                        MainHandler.mainHandler.post(() -> logWidth(adContainer));
                        renderSucceed.run();
                    }

                    private void logWidth(final ViewGroup adContainer) {
                        new StringBuilder().append("width=").append(adContainer.getChildAt(0).getWidth());
                    }

                    @Override
                    public void onClose(AdEntry<?> ad) {
                    }

                    @Override
                    public void onVideoStart(AdEntry<?> ad) {
                        AdEventListener.super.onVideoStart(ad);
                    }

                    @Override
                    public void onVideoError(AdEntry<?> ad, String reason) {
                        AdEventListener.super.onVideoError(ad, reason);
                    }

                    @Override
                    public void onSkip(AdEntry<?> ad) {
                        AdEventListener.super.onSkip(ad);
                    }

                    @Override
                    public void onVideoComplete(AdEntry<?> ad) {
                        AdEventListener.super.onVideoComplete(ad);
                    }

                    @Override
                    public void onDownload(AdEntry<?> ad) {
                        AdEventListener.super.onDownload(ad);
                    }

                    @Override
                    public void onReward(AdEntry<?> ad) {
                        AdEventListener.super.onReward(ad);
                    }
                });
            }
        });
    }

    public void onGoldEggOpened() {
        if (isDisabled()) {
            return;
        }
        logMode("onGoldEggOpened: ");
        setState(RedPacketState.IDLE);
        if (callback != null) {
            callback.onRestoreDefault();
        }
    }

    /**
     * 需要弹出红包的场景
     *
     * @param model
     */
    public void showRewardPopup(MusicRewardWindowModel model) {
        if (model == null)
            return;
        //应用不在前台时不调用
        if (!SplashLifecycleCallbacks.getInstance().isForeground())
            return;
        //匿名状态不调用
        if (AnonymityIdManager.getInstance().isEnabled()) {
            return;
        }
        String rewardExtra = getContext().getString(R.string.congratulations_listener_reward_extra_text);
        RedPacketRewardUtils.showRewardIfNeeded(context, model, rewardExtra, "");
    }

    private String getTrackPageTitle() {
        String pageTitle = CurrentPageHelper.INSTANCE.getPageTitle();
        String homeTitle = AppContext2.get().getString(R.string.track_home_page_title);
        return !StringUtils.isNotEmpty(pageTitle) ? homeTitle : pageTitle;
    }

    @Override
    protected void onTouchReleased() {
        RedPacketSpPersistent redPacketSpPersistent = PersistentManager.getInstance().get(RedPacketSpPersistent.class);
        String sp = "merge";
        if (this instanceof BasicRedPacketView) {
            sp = "live";
        }

        int beforeX = redPacketSpPersistent.getTranslationY(sp);
        boolean beforeLeft = redPacketSpPersistent.isByLeftSide(sp);
        redPacketSpPersistent.setPosition(sp, isByLeftSide(), (int) getTranslationY());
        MusicQueue mq = PlayListController.getInstance().getCurrentPlayList();
        if (mq == null) {
            return;
        }
        String panelType = mq.getChannel();

        HashMap<String, Object> trackParams = new HashMap<>();
        trackParams.put("channel", panelType);
        trackParams.put("page_title", CurrentPageHelper.INSTANCE.getPageTitle());

        int beforeXPercent = beforeLeft ? 0 : 100;
        int beforeYPercent = 50 - (beforeX * 100 / ScreenUtils.getScreenHeight(context));
        int afterXPercent = isByLeftSide() ? 0 : 100;
        int afterYPercent = 50 - (int) ((getTranslationY() * 100) / ScreenUtils.getScreenHeight(context));

        String remarks = context.getString(
                R.string.track_remark_drag_red_packet,
                beforeXPercent,
                beforeYPercent,
                afterXPercent,
                afterYPercent
        );
        trackParams.put("remarks", remarks);
        TrackHelper.trackEvent(context.getString(R.string.track_element_drag_red_packet), trackParams);
        new StringBuilder().append("onTranslationAnimatorStart: ").append(remarks);
    }

    public void knockEgg() {
        if (state == RedPacketState.EGG) {
            TrackHelper.trackElement(context.getString(R.string.track_red_packet_egg),
                    getTrackPageTitle(),
                    context.getString(R.string.track_ad_third_app_click));
            if (callback != null) {
                callback.onEggKnocked(redPacketManager.getGoldEggState().getTrackBundle());
            }
            if (lottieAnimation.isAnimating()) {
                lottieAnimation.pauseAnimation();
            }
        } else {
            logError("knockEgg: " + "状态不对：" + state);
        }
    }

    public void pause() {
        if (isDisabled()) {
            return;
        }
        if (state == RedPacketState.LOADING) {
            setState(RedPacketState.PAUSE);
        } else {
            logError("pause: " + "状态不对：" + state);
        }

    }

    public void resume() {
        boolean tourist = AccountManager.getInstance().getLoginType() == 2
                && MiscConfigManager.getInstance().getTouristModel() != null
                && MiscConfigManager.getInstance().getTouristModel().isAllowed();
        if (AccountManager.getInstance().getLoginType() == 1 || !redPacketManager.getGoldEggState().isNeedLoginShowed() || tourist) {
            onSlideCheck();
        }
    }

    private void onSlideCheck() {
        if (isDisabled()) {
            return;
        }
        if (redPacketManager.getStatus() == 0) {
            setState(RedPacketState.RELEASED);
        } else if (redPacketManager.getStatus() == 2) {
            setState(RedPacketState.IDLE);
        } else if (state == RedPacketState.IDLE
                || state == RedPacketState.PAUSE) {
            setState(RedPacketState.LOADING);
        } else {
            logError("play: " + "状态不对：" + state);
        }
    }

    protected void updateStateFromData(GlobalTaskState data) {
        int coin = data.getCoin();
        boolean isGoldEgg = StringUtils.equals(data.getType(), "gold_egg");
        if (redPacketManager.getStatus() == 0) {
            setState(RedPacketState.RELEASED);
        } else if (redPacketManager.getStatus() == 2) {
            setState(RedPacketState.IDLE);
        } else if (isGoldEgg || coin > 0) {
            setState(RedPacketState.FALLING);
        } else {
            setState(RedPacketState.IDLE);
        }
        showRewardPopup(data.getListenMusicRewardModel());
    }

    private void logMode(final String text) {
        new StringBuilder().append("mode:\t").append(text);
    }

    private void logError(final String text) {
        Logger.log(TAG, "mode:\t" + text);
    }

    public boolean isDisabled() {
        return false;
    }

    /**
     * A mirror only shows the state of the main red packet; RedPacketMirrorView returns true.
     */
    public boolean isMirror() {
        return false;
    }

    public void reset() {
        new StringBuilder().append("reset: ").append(state);
        resetProgress();
        GlobalTaskState.reset();
        setState(RedPacketState.IDLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isDisabled()) {
            return;
        }
        LiveMirror.getInstance().observe("redpacket_accelerate", TimeAccelerateModel.class, accelerateObserver);
        LiveMirror.getInstance().observe("event_redpacket_state_callback_add", AccelerateListener.class, stateAddObserver);
        LiveMirror.getInstance().observe("event_redpacket_state_callback_delete", AccelerateListener.class, stateRemoveObserver);
        LiveMirror.getInstance().observe("event_redpacket_piggy_bank_take", int.class, piggyBankObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isDisabled()) {
            return;
        }
        LiveMirror.getInstance().removeObserver("redpacket_accelerate", accelerateObserver);
        LiveMirror.getInstance().removeObserver("event_redpacket_state_callback_add", stateAddObserver);
        LiveMirror.getInstance().removeObserver("event_redpacket_state_callback_delete", stateRemoveObserver);
        LiveMirror.getInstance().removeObserver("event_redpacket_piggy_bank_take", piggyBankObserver);
    }

    public void resetProgress() {
        resetAccelerate();
    }

    public void resetCountDownTime(boolean forceReset) {
        new StringBuilder().append("resetCountDownTime:").append(forceReset);
        if (forceReset) {
            resetAccelerate();
        }
        //在没有计时的时候才开始
        if (!accelerator.isRunning()) {
            accelerator.init(redPacketManager.getDuration() * 1000, redPacketManager.getTimeAccelerateDuration() * 1000, redPacketManager.getAccelerateRatio());
        }
    }

    private void resetAccelerate() {
        accelerator.stop();
        setBeginAccelerate(false);
        setLoadingProgress(0);
        updateAccelerate(true, AccelerateListener.AccelerateState.NORMAL, 0);
    }

    private void updateAccelerate(boolean isForce, AccelerateListener.AccelerateState accelerateState, float accelerateProcess) {
        //第一次更新，还有重复非常态更新都过滤
        if ((this.accelerateProgress != accelerateProcess || this.accelerateState != accelerateState || isForce)) {
            //更新进度和状态
            this.accelerateProgress = accelerateProcess;
            this.accelerateState = accelerateState;
            //加速开始，隐藏加速提示
            switch (accelerateState) {
                case START:
                    hideAccelerateTips();
                    updateDotTips(redPacketManager.getRedPackageDot(), redPacketManager.isFastLogo(), state);
                    break;
                case NORMAL:
                    if (beginAccelerate) {
                        setBeginAccelerate(false);
                    }
                    break;
                default:
                    break;
            }

            if (accelerateState == AccelerateListener.AccelerateState.NORMAL) {
                accelerateProgress = 0;
            }
            uiDelegate.onAccelerate(accelerateProgress, this.accelerateState);
            //其他地方的UI，加速态
            for (AccelerateListener item : stateListeners) {
                item.onStateChanged(accelerateProgress, accelerateState);
            }
        }
    }

    private void hideAccelerateTips() {
        if (accelerateTipsView != null && accelerateTipsView.getVisibility() == View.VISIBLE) {
            accelerateTipsView.setVisibility(View.GONE);
        }
    }

    public void updateWithdrawal() {
        setWithdrawal(GlobalTaskState.getInstance().getWithdrawalShowSeconds());
    }

    /**
     * 设置小红点
     *
     * @param dotTips 当前的小红点
     */
    public void updateDotTips(int dotTips, boolean isFastLogo, @Nullable RedPacketState curRedPacketState) {
        if (curRedPacketState == RedPacketState.EGG) {
            taskTipsView.setVisibility(GONE);
            if (accelerateTipsView != null) {
                accelerateTipsView.setVisibility(GONE);
            }
            return;
        }
        if (!isDisabled() && !beginAccelerate && isFastLogo) {
            taskTipsView.setVisibility(GONE);
            //展示加速
            if (accelerateTipsView != null) {
                accelerateTipsView.setVisibility(View.VISIBLE);
            }
            return;
        }
        new StringBuilder().append("setDotTips:是小红点").append(dotTips);
        //隐藏加速
        if (accelerateTipsView != null) {
            accelerateTipsView.setVisibility(View.GONE);
        }
        //小红点变化时才抖动
        if (this.dotTips != dotTips) {
            this.dotTips = dotTips;
            taskTipsView.setVisibility(View.VISIBLE);
            ValueAnimator animator = getShakeAnimator();
            if (!animator.isRunning()) {
                animator.start();
            }
        } else {
            taskTipsView.setVisibility(GONE);
        }
        if (dotTips == 0) {
            taskTipsView.setVisibility(GONE);
        }
    }

    public void setDotTips(int dotTips) {
        updateDotTips(dotTips, redPacketManager != null && redPacketManager.isFastLogo(), null);
    }

    private ValueAnimator shakeAnimator;

    private ValueAnimator getShakeAnimator() {
        if (shakeAnimator == null) {
            int distance5 = ScreenUtils.dpToPx(5);
            int distance4 = ScreenUtils.dpToPx(4);
            int distance3 = ScreenUtils.dpToPx(3);
            int distance2 = ScreenUtils.dpToPx(2);
            int distance1 = ScreenUtils.dpToPx(1);
            shakeAnimator = ValueAnimator.ofFloat(-distance5, distance4, -distance4, distance3, -distance3, distance2, -distance1, 0, 0);
            shakeAnimator.addUpdateListener(this::onShakeUpdate);
            shakeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    taskTipsView.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    taskTipsView.setVisibility(INVISIBLE);
                }
            });
            shakeAnimator.setDuration(3000);
            shakeAnimator.setInterpolator(new LinearInterpolator());
        }
        return shakeAnimator;
    }

    private void onShakeUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        taskTipsView.setPivotX(0);
        taskTipsView.setPivotY(taskTipsView.getHeight());
        taskTipsView.setRotation(value);
    }

    public void setBeginAccelerate(boolean beginAccelerate) {
        this.beginAccelerate = beginAccelerate;
        new StringBuilder().append("isBeginAccelerate：").append(beginAccelerate);
    }

    public void setVisibleByTab(boolean visible) {
        if (!visible || state == RedPacketState.RELEASED) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    void setMirror(RedPacketMirrorView mirror) {
        if (this.mirror != mirror && this.mirror != null && this.mirror.uiDelegate != null) {
            this.mirror.uiDelegate.onDestroy();
        }
        this.mirror = mirror;
        if (mirror != null) {
            mirror.setState(state);
        }
    }

    protected RedPacketUiStyle createUiDelegate() {
        return new CoinRedPacketUi(this);
    }

    public void setCallback(RedPacketCallback callback) {
        this.callback = callback;
    }

    protected int getLayoutId() {
        return R.layout.red_packet_combine_v2;
    }

    protected void startCountDown(float totalTime) {
        if (isDisabled()) {
            return;
        }
        cancelCountDown();
        bindAccelerateListener();
        eggCountDownTimer = new CountDownTimer((long) totalTime, 16) {
            @Override
            public void onTick(long millisUntilFinished) {
                //获取当前进度，更新进度
                accelerator.tick();
            }

            @Override
            public void onFinish() {
            }
        };
        accelerator.start();
        eggCountDownTimer.start();
    }

    /**
     * @return 是否展示了开蛋提示
     */
    public boolean onFirstEggTip() {
        int left = redPacketManager.getNextGoldEggLevel() - redPacketManager.getLevel();
        if (left - 1 > 0) {
            showTips(AppContext2.get().getString(R.string.red_packet_open_egg_first, String.valueOf(left - 1)), 10);
            return true;
        }
        return false;
    }

    void setState(RedPacketState state) {
        if (this.state == state) {
            logMode("setState: " + "重复设置： " + state);
            return;
        }
        if (state == RedPacketState.RELEASED || this.state == RedPacketState.RELEASED) {
            logError("setState: RELEASE");
            setVisibility(GONE);
            setTips(null);
            return;
        }
        setStateDealSaveMode(state);
        updateDotTips(redPacketManager.getRedPackageDot(), redPacketManager.isFastLogo(), state);
        eggProgressText.setText(redPacketManager.getProgressText());
        setTips(redPacketManager.getGoldEggState().getTips());
        logMode("setState: " + state);
        if (this.state == RedPacketState.EGG && tipsText.getVisibility() == View.VISIBLE) {
            setTips(null);
        }
        boolean tourist = AccountManager.getInstance().getLoginType() == 2
                && MiscConfigManager.getInstance().getTouristModel() != null
                && MiscConfigManager.getInstance().getTouristModel().isAllowed();
        eggProgressText.setVisibility((state == RedPacketState.IDLE
                || state == RedPacketState.EGG
                || StringUtils.isEmpty(redPacketManager.getProgressText())
                || AccountManager.getInstance().getLoginType() == 0 || tourist) ? View.INVISIBLE : View.VISIBLE);
        eggDurationText.setVisibility(state == RedPacketState.EGG ? View.VISIBLE : View.INVISIBLE);
        if (state == RedPacketState.EGG) {
            redPacketUi.setVisibility(GONE);
            redPacketImage.setVisibility(VISIBLE);
        } else {
            redPacketUi.setVisibility(VISIBLE);
            redPacketImage.setVisibility(GONE);
        }

        if (state != RedPacketState.EGG && adContainer != null) {
            adContainer.removeAllViews();
        }
        uiDelegate.onStateChanged(state, redPacketManager, redPacketManager.getGoldEggState().getLastCoins());

        for (AccelerateListener item : stateListeners) {
            item.onRedPacketUpdate(state, redPacketManager, redPacketManager.getGoldEggState().getLastCoins());
        }

        switch (state) {
            case LOADING:
                if (!redPacketManager.getGoldEggState().isPauseLocked()) {
                    redPacketManager.getGoldEggState().setPaused(false);
                }
                resetCountDownTime(false);
                startCountDown(Long.MAX_VALUE);
                if (takeCoinText != null) {
                    takeCoinText.setText(R.string.red_packet_receive_coin);
                }
                break;
            case FALLING:
                break;
            case IDLE:
                if (lottieAnimation.isAnimating()) {
                    lottieAnimation.cancelAnimation();
                }
                break;
            case PAUSE:
                redPacketManager.getGoldEggState().setPaused(true);
                cancelCountDown();
                accelerator.tick();
                if (takeCoinText != null) {
                    takeCoinText.setText(R.string.red_packet_listen_take_coin);
                }
                break;
            case EGG:
                redPacketImage.setImageDrawable(lottieAnimation);
                if (!isDisabled()) {
                    lottieAnimation.start();
                }
                showTips(getContext().getString(R.string.red_packet_open_egg), -1);

                if (SplashHelper.INSTANCE.isEnabled()) {
                    if (redPacketManager.getRedPacketDpModel() != null) {
                        showTips(redPacketManager.getRedPacketDpModel().getTitle(), -1);
                    } else {
                        // 没有广告时展示点击金蛋的文案
                        showTips(getContext().getString(R.string.red_packet_open_egg), -1);
                    }

                    if (SplashHelper.INSTANCE.isEnabled()) {
                        // 条件判定后，再进行曝光打点
                        TrackHelper.trackElement(getContext().getString(R.string.track_red_packet_egg),
                                getTrackPageTitle(),
                                getContext().getString(R.string.track_gold_egg_element_get_egg)
                        );
                    }
                }
                break;
            default:
                break;
        }
        if (!isDisabled() && mirror != null) {
            mirror.setState(state);
        }
        this.state = state;
    }

    public void showTips(final String tips, int showSeconds) {
        if (state == RedPacketState.RELEASED) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        setTips(tips);
        if (StringUtils.isNotEmpty(tips) && showSeconds > 0) {
            MainHandler.mainHandler.postDelayed(this::clearTips, showSeconds * 1000);
        }
    }

    private void cancelCountDown() {
        if (isDisabled()) {
            return;
        }
        if (eggCountDownTimer != null) {
            eggCountDownTimer.cancel();
            eggCountDownTimer = null;
        }
    }

}
