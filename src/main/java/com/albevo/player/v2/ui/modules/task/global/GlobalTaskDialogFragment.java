/*
 * Runs a reward-task dialog that shows a coin and cash header, an accelerate card, piggy-bank
 * bubbles with level progress, and a RecyclerView task list, all filled by GlobalTaskPresenter
 * through the GlobalTaskView callbacks. Taps from the adapter, bubbles and the piggy become
 * presenter requests, ad videos through VideoMixHelper, routes through UrlRouter, or timed tasks
 * on TimeRewardManager, whose completion callbacks are registered in onStart and lead back to the
 * presenter. Other components are reached through LiveMirror: the dialog observes piggy-coin and
 * listen-receive events, and posts accelerate listener add and delete, piggy take and a refresh
 * event when it closes. rewardReceived and delayedUpdate link the coin animation to a delayed
 * header update. The static sVisible flag lasts from onCreateView to onDestroyView and stops the
 * countdown when cleared. Views are looked up in onViewCreated, so the presenter callbacks that
 * touch them must arrive after that.
 */
package com.albevo.player.v2.ui.modules.task.global;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.dialog.taskv2.PiggyLevelDialog;
import com.albevo.player.dialog.taskv2.PiggyUpgradeDialog;
import com.albevo.player.dialog.taskv2.PiggyUpgradeTipDialog;
import com.albevo.player.dialog.taskv2.SignInSelectDialog;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.business.h5.model.AdConfigModel;
import com.albevo.player.v2.business.h5.model.BannerModel;
import com.albevo.player.v2.business.h5.model.CountdownModel;
import com.albevo.player.v2.business.h5.model.GlobalTaskModel;
import com.albevo.player.v2.business.h5.model.ListenRewardModel;
import com.albevo.player.v2.business.h5.model.RedPacketInfoModel;
import com.albevo.player.v2.business.h5.model.ModelPairHolder;
import com.albevo.player.v2.business.h5.model.TaskListModel;
import com.albevo.player.v2.business.h5.model.TaskModel2;
import com.albevo.player.v2.business.h5.model.TimeAccelerateModel;
import com.albevo.player.v2.business.h5.modelv3.PiggyBankModel;
import com.albevo.player.v2.business.h5.modelv3.RedPacketDataModel;
import com.albevo.player.v2.business.h5.modelv3.RedPacketModel;
import com.albevo.player.v2.business.h5.modelv3.RewardModel;
import com.albevo.player.v2.persistent.sp.AppStateSpPersistent;
import com.albevo.player.v2.ui.common.refresh.RefreshEmpty;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.modules.music.SimpleMusicFragment;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoFragment;
import com.albevo.player.v2.ui.modules.task.helper.TaskHelper;
import com.albevo.player.v2.ui.modules.task.helper.TimeRewardManager;
import com.albevo.player.v2.ui.modules.task.helper.VideoMixHelper;
import com.albevo.player.v2.ui.modules.task.v3.helper.ToastHelper;
import com.albevo.player.v2.utils.BasePopWindow;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.widget.percent.PercentValueView;
import com.albevo.player.v2.widget.redpacket.RedPacketCombineView;
import com.albevo.player.v2.widget.redpacket.utils.AccelerateListener;
import com.albevo.player.v2.widget.textview.ImageTextView;
import com.albevo.player.web.WebActionHelper;
import com.albevo.player.web.WebActivity;
import com.albevo.player.kyplayer.PlayerFacade;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

import ad.event.AdEventListener;
import ad.event.AdReporter;
import ad.event.AdSlotListener;
import ad.feed4.AbstractFeedAd;
import ad.loader.AdManager;
import elralin.AdEntry;
import app.error3.ApiException;
import app.model.SourceSlot;
import app.navigation.UrlRouter;
import app.reward.GlobalTaskState;
import app.reward.PiggyBank;
import app.resources.ThemeColorKt;
import app.util4.ScreenUtils;
import util.ListUtils;
import util.StringUtils;

public class GlobalTaskDialogFragment extends BaseDialogFragment implements GlobalTaskView, GlobalTaskAdapter.TaskActionListener {
    private static final String TAG = "GlobalTaskDialogFragment";
    /**
     * Header balance views. bindCoinViews rebinds them to whichever coin layout showHeaderData
     * picks, so they point into the visible layout only after the first header load.
     */
    private TextView coinCountView;
    private TextView cashCountView;
    private TextView coinUnitView;
    private TextView cashUnitView;
    private TextView withdrawalView;
    private RefreshEmpty emptyView;
    private RecyclerView taskList;
    private View gradientView;
    private View spaceView;
    private RelativeLayout errorLayout;
    private View loadingView;
    /**
     * Set to true by showDialogData after a piggy reward, so the next showHeaderData waits 1800 ms
     * and then animates the count instead of setting it. A piggy click clears it before taking
     * coins.
     */
    private boolean delayedUpdate = false;
    private View visitorLayout;
    private View visitorLoginView;
    /**
     * Captured in onCreateView. onResume compares it with the current user id and reloads
     * everything when they differ, for example after logging in from the visitor bar.
     */
    private String lastUserId;
    /**
     * One of the link suffixes that makes openLink dismiss the dialog after routing.
     */
    private static final String BIND_PHONE_PATH = "/bind-phone";
    private View labelView;
    /**
     * Page name for tracking, read from resources in onCreateView. It is null before that.
     */
    private String pageTrackName;
    /**
     * Becomes true in showDialogData. While false, bindBubbles starts the float animators and
     * bindPiggyBank claims coins on its own. Once true, later rebinds skip both.
     */
    private boolean rewardReceived = false;
    /**
     * Replaced by a new instance on each non-empty showTaskList. It stays null until then, which
     * is why showTopBanner and the scroll tracker check it.
     */
    private GlobalTaskAdapter adapter;
    /**
     * Chosen when RedPacketInfoModel.isNewUI() is true. It also holds the piggy and the target
     * views of the coin animation.
     */
    private ConstraintLayout coinLayoutV2;
    private View coinLayoutV1;
    private ConstraintLayout accelerateLayout;

    /**
     * Where the dialog was opened from: the PortalActivity tab key, the WebActivity simple name,
     * or "live". onResume dismisses the dialog when the portal tab no longer matches.
     */
    String pageSource = "";

    /**
     * Last progress from AccelerateListener.onStateChanged. updateAccelerateProgress maps it to a
     * frame of accelerateDrawable.
     */
    private float accelerateProgress = 0.0f;

    /**
     * Remaining red-packet time from onProgress, computed as ceil(duration * (1 - progress)); a
     * duration of 60 at progress 0.5 gives 30. It is sent with every accelerate request.
     */
    private int leftTime = 0;
    /**
     * Created once in bindAccelerate. Its composition is attached later and asynchronously by
     * onAccelerateAnimLoaded.
     */
    private LottieDrawable accelerateDrawable;
    /**
     * Built only inside the asset-load callback in the OTHER branch, so it stays null until that
     * asset has loaded.
     */
    private LottieDrawable waitingDrawable;

    /**
     * Null until the first onStateChanged. bindAccelerate treats null like NORMAL and shows the
     * two bubbles.
     */
    private AccelerateListener.AccelerateState accelerateState = null;

    /**
     * Created on the first video-accelerate click and reused after that. onDestroyView resets it.
     */
    private VideoMixHelper accelerateDialog;
    /**
     * Created once and posted to LiveMirror on every bindAccelerate. The same instance is posted
     * for removal in onDestroyView.
     */
    private AccelerateListener accelerateListener;

    /**
     * Fills the accelerate card from the header's accelerate model; a null model hides the card.
     * In the OTHER state the red-packet view replaces the video and share bubbles. The shared
     * listener keeps the hint text, visibility and progress frame in step with the red-packet
     * state.
     */
    private void bindAccelerate(@Nullable TaskListModel taskListModel) {
        if (taskListModel == null) {
            accelerateLayout.setVisibility(View.GONE);
            return;
        }
        accelerateLayout.setVisibility(View.VISIBLE);
        TextView tvCoin = accelerateLayout.findViewById(R.id.tvAccelerateCoin);
        TextView tvAcccelerateHint = accelerateLayout.findViewById(R.id.tvAcccelerateHint);
        ImageView ivAcccelerateBg = accelerateLayout.findViewById(R.id.ivAcccelerate);
        // Only the first bind creates the drawable and starts the asset load, so repeated header
        // loads do not reload the animation.
        if (accelerateDrawable == null) {
            accelerateDrawable = new LottieDrawable();
            LottieCompositionFactory.fromAsset(accelerateLayout.getContext(), "accelerate/lt_redpacket_accelerate_loading.json").addListener(composition -> onAccelerateAnimLoaded(ivAcccelerateBg, composition));
        }
        ConstraintLayout clRedpacket = accelerateLayout.findViewById(R.id.clRedpacket);
        tvCoin.setText(taskListModel.getTitle());

        ViewGroup sclVideo = accelerateLayout.findViewById(R.id.sclVideo);
        ViewGroup sclShare = accelerateLayout.findViewById(R.id.sclShare);
        // Restores the layout of the last known state when the card is rebound, because
        // onStateChanged redraws only when the state changes.
        if (accelerateState == AccelerateListener.AccelerateState.OTHER) {
            sclVideo.setVisibility(View.INVISIBLE);
            sclShare.setVisibility(View.INVISIBLE);
            clRedpacket.setVisibility(View.VISIBLE);
        } else {
            clRedpacket.setVisibility(View.GONE);
            bindBubble(sclVideo, taskListModel.getItems(), 0);
            bindBubble(sclShare, taskListModel.getItems(), 1);
        }
        // A one-element array lets the anonymous listener write the duration it needs in
        // onProgress. Only the array from the call that created the listener is ever captured;
        // later calls allocate one the listener does not see.
        final int[] durationForProgress = new int[]{0};
        // The listener is created once, so the views and array it captures come from the first
        // bind.
        accelerateListener = accelerateListener == null ? new AccelerateListener() {
            @Override
            public void onRedPacketUpdate(RedPacketCombineView.RedPacketState state, GlobalTaskState globalTaskModel, int videoDuration) {
                durationForProgress[0] = globalTaskModel.getDuration();
            }

            @Override
            public void onProgress(float progress) {
                // 红包剩余时间
                leftTime = (int) Math.ceil(durationForProgress[0] * (1 - progress));
                new StringBuilder().append("redPacketLeftTime:").append(leftTime);
            }

            @Override
            public void onStateChanged(float progress, AccelerateState accelerateState) {
                new StringBuilder().append("onAccelerateProgress").append(progress).append("\t accelerateState: ").append(accelerateState);
                accelerateProgress = progress;
                updateAccelerateProgress(ivAcccelerateBg);
                // Any state other than NORMAL counts as OTHER here, so new AccelerateState values
                // show the accelerated layout.
                AccelerateState newState =
                        accelerateState == AccelerateState.NORMAL ?
                                AccelerateState.NORMAL :
                                AccelerateState.OTHER;
                if (GlobalTaskDialogFragment.this.accelerateState != newState) {
                    GlobalTaskDialogFragment.this.accelerateState = newState;
                    switch (newState) {
                        case NORMAL:
                            tvAcccelerateHint.setText(R.string.global_task_dialog_redpacket_acceleerate_not_fast_txt);
                            tvAcccelerateHint.setTextColor(Color.parseColor("#CBCBCB"));
                            tvAcccelerateHint.setShadowLayer(0f, 0f, 0f, 0);
                            clRedpacket.setVisibility(View.GONE);
                            sclVideo.setVisibility(View.VISIBLE);
                            sclShare.setVisibility(View.VISIBLE);
                            break;
                        case OTHER:
                            tvAcccelerateHint.setText(R.string.global_task_dialog_redpacket_acceleerate_fasting_txt);
                            tvAcccelerateHint.setTextColor(Color.parseColor("#FFE95100"));
                            tvAcccelerateHint.setShadowLayer(ScreenUtils.dpToPx(2), 0, ScreenUtils.dpToPx(1), Color.parseColor("#80FF5C00"));
                            sclVideo.setVisibility(View.INVISIBLE);
                            sclShare.setVisibility(View.INVISIBLE);
                            clRedpacket.setVisibility(View.VISIBLE);
                            ImageView ivRedPacketFG = accelerateLayout.findViewById(R.id.ivRedPacketFG);
                            ImageView ivRedPacketBG = accelerateLayout.findViewById(R.id.ivRedPacketBG);
                            // The waiting animation is loaded at most until waitingDrawable is set
                            // in the callback. It is shown at frame 0 on the red-packet
                            // background.
                            if (waitingDrawable == null) {
                                LottieCompositionFactory.fromAsset(accelerateLayout.getContext(), "redpacket/waiting_move.json")
                                        .addListener(composition -> {
                                            waitingDrawable = new LottieDrawable();
                                            waitingDrawable.setComposition(composition);
                                            waitingDrawable.setFrame(0);
                                            ivRedPacketBG.setImageDrawable(waitingDrawable);
                                        });
                            }
                            // The foreground GIF is loaded again on every switch into OTHER.
                            GlideImageHelper.loadAsset(ivRedPacketFG, "accelerate/redpacket_accelerate_fire.gif");
                            break;
                    }
                }
            }

        } : accelerateListener;
        // Registers the listener through LiveMirror so that red-packet state changes reach this
        // card. The matching delete is posted in onDestroyView.
        LiveMirror.getInstance().post("event_redpacket_state_callback_add", accelerateListener);
    }

    /**
     * Animates coins from the v2 coin layout toward the piggy, so it relies on coinLayoutV2 having
     * been found in onViewCreated.
     */
    private void showCoinAnimation() {
        CoinAnimationHelper.instance.playCoinAnimation(
                getActivity(),
                coinLayoutV2,
                coinLayoutV2.findViewById(R.id.coinLayout),
                coinLayoutV2.findViewById(R.id.iv_piggy)
        );
    }

    /**
     * Static, so isDialogVisible reports whether any instance has a live view. It is set in
     * onCreateView and cleared in onDestroyView.
     */
    private static boolean sVisible;

    /**
     * FIFO of preloaded feed ads. preloadFeedAd adds to it, and showFeedAd takes the oldest one
     * before falling back to a fresh load.
     */
    private Queue<AbstractFeedAd<?>> feedAdQueue = new LinkedList<>();

    /**
     * Loads a 50x50 feed ad into feedAdQueue and retries on error. retry is the total number of
     * attempts: 5 gives calls with 5, 4, 3, 2 and 1, and the last one stops because its
     * decremented count is 0.
     */
    private void preloadFeedAd(Activity activity, int mid, int retry) {
        // Checks the fragment's own activity rather than the passed one, so nothing is requested
        // once the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        JSONObject extras = new JSONObject();
        try {
            extras.put("app_position", getString(R.string.track_app_position_global_red_packet_feed_ad));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final int unionAdSize = 50;
        new StringBuilder().append("requestFeedAd=").append(mid);
        int finalRetry = retry - 1;
        AdManager.getInstance().loadBannerAd(
                activity,
                mid,
                unionAdSize,
                unionAdSize,
                extras,
                new AdSlotListener() {
                    @Override
                    public void onAdLoaded(@NonNull AbstractFeedAd<?> wrapper) {
                        new StringBuilder().append("preLoadFeedAd onLoadSuccess,mid=").append(mid);
                        // Ads are queued in arrival order. Nothing here limits the queue size;
                        // bindBubbles only avoids requesting more when two are already queued.
                        feedAdQueue.offer(wrapper);
                    }

                    @Override
                    public void onError(ApiException error) {
                        new StringBuilder().append("preLoadFeedAd onLoadFailure,mid=").append(mid);
                        if (finalRetry > 0) {
                            preloadFeedAd(activity, mid, finalRetry);
                        }
                    }
                });
    }

    /**
     * Binds one accelerate bubble from the task item at index i (0 for the video slot, 1 for the
     * share slot). A missing index hides the group. Only items with status 0 get a click handler
     * and the enabled background.
     */
    private void bindBubble(
            ViewGroup group,
            List<TaskListModel.TaskItem> items,
            int i) {
        if (ListUtils.isValidIndex(items, i)) {
            final TaskListModel.TaskItem item = items.get(i);
            group.setVisibility(View.VISIBLE);
            ImageTextView itv = group.findViewById(R.id.itv);
            itv.setText(item.getRewardText());
            final TaskListModel.TaskBelong belong = item.getTaskBelong();
            itv.setIcon(0, belong.getIcon());
            if (item.getStatus() == 0) {
                group.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    protected void onIntervalClick(View v) {
                        // Each belong value leads to a different path: LOOK_VIDEO plays a rewarded
                        // video first, CLICK_FAST requests right away, and SHARE starts a timed
                        // task whose completion callback, registered in onStart, makes the
                        // request.
                        switch (belong) {
                            case LOOK_VIDEO:
                                TrackHelper.trackPageElement(
                                        getString(R.string.track_page_global_task_click_accelerate_video),
                                        getString(R.string.track_page_global_task),
                                        getString(R.string.track_page_global_task_accelerate_card)
                                );

                                if (getActivity() == null) {
                                    break;
                                }
                                // The helper and its completion callback are built on the first
                                // video click, so the belong and item captured then are the ones
                                // passed to onAccelerateVideoFinished on later clicks.
                                if (accelerateDialog == null) {
                                    accelerateDialog = new VideoMixHelper(getActivity(), state -> onAccelerateVideoFinished(belong, item, state));
                                    accelerateDialog.setSkipTips(R.string.skip_mix_ad_tips_accelerate_rewards);
                                }
                                accelerateDialog.showAccelerateVideo(item.getRewardModel(), AppContext2.getContext().getString(R.string.track_app_position_accelerate_redpacket));
                                break;
                            case CLICK_FAST:
                                TrackHelper.trackPageElement(
                                        getString(R.string.track_page_global_task_click_accelerate_right_now),
                                        getString(R.string.track_page_global_task),
                                        getString(R.string.track_page_global_task_accelerate_card)
                                );
                                requestAccelerate(belong, item.getSort());
                                break;
                            case SHARE:
                                TrackHelper.trackPageElement(
                                        getString(R.string.track_page_global_task_click_accelerate_share),
                                        getString(R.string.track_page_global_task),
                                        getString(R.string.track_page_global_task_accelerate_card)
                                );
                                // The timer runs for item.getNum() and carries the item as its
                                // tag. The onStart callback reads tag.getSort() for the request.
                                TimeRewardManager.getInstance().startTask("global_redpack_accelerate_task", item.getNum(), item);
                                WebActionHelper.shareH5ModelAsync(getActivity(), getWorkPoolAgent());
                                break;
                        }
                    }

                    // Requests acceleration only when the video reports success. A skipped or
                    // failed video does nothing.
                    private void onAccelerateVideoFinished(TaskListModel.TaskBelong belong, TaskListModel.TaskItem item, boolean state) {
                        if (!state) {
                            return;
                        }
                        requestAccelerate(belong, item.getSort());
                    }
                });
                group.setBackgroundResource(R.drawable.icon_redpacket_accelerate_button_bg);
            } else {
                group.setBackgroundResource(R.drawable.icon_redpacket_accelerate_button_not_enable_bg);
                // Clears the listener so a disabled bubble keeps no handler from an earlier bind.
                group.setOnClickListener(null);
            }
        } else {
            group.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the bubble's Lottie animation; a repeat count of 1 means it runs twice. When it ends
     * it is rewound to frame 0 so the bubble returns to its resting frame. Each call adds another
     * listener.
     */
    private void playBubbleAnimation(View itemView) {
        LottieAnimationView lottieAnimationView = itemView.findViewById(R.id.iv_bubble);
        lottieAnimationView.playAnimation();
        lottieAnimationView.setRepeatCount(1);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieAnimationView.setFrame(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Binds a piggy-bank bubble and its click behavior, which depends on the task type:
     * "rd_feed_ad", "jump", "free", "today_coin", "reward_video", or any other value, which shows
     * the come-back-tomorrow toast. Each branch sets the remark sent with the click-tracking
     * event.
     */
    private void bindBubble(ViewGroup itemView, PiggyBankModel.PiggyBankTask task) {
        TextView tvCoin = itemView.findViewById(R.id.tv_coin);
        tvCoin.setText(task.getCoinText());
        TextView tvText = itemView.findViewById(R.id.tv_text);
        tvText.setBackground(
                new ShapeBuilder.Builder(0)
                        .corner(ScreenUtils.dpToPx(12))
                        .colors(new int[]{ThemeColorKt.resolveThemeColor(getActivity(), R.attr.ky_color_FFF87932), ThemeColorKt.resolveThemeColor(getActivity(), R.attr.ky_color_FFFF2B3D)})
                        .build()
        );
        tvText.setText(task.getText());
        ViewGroup ivFeedAd = itemView.findViewById(R.id.ivFeedAd);
        // Clears any ad left from a previous bind before a feed-ad task loads its own.
        ivFeedAd.removeAllViews();
        if (task.getType().equals("rd_feed_ad")) {
            // Shows a queued ad if one exists; otherwise it loads one with up to 5 attempts.
            showFeedAd(getActivity(), task.getTaskKey(), task.getAdId(), ivFeedAd, 5);
        }
        itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity == null) return;
                String name;
                if (task.getType().equals("rd_feed_ad")) {
                    name = "";
                    // Forwards the tap to the ad container once an ad view has been added; until
                    // then it shows the not-loaded toast.
                    if (ivFeedAd.getChildCount() > 0) {
                        ivFeedAd.performClick();
                    } else {
                        ToastUtils.show(activity, R.string.red_packet_ad_not_load);
                    }
                } else if (task.getType().equals("jump")) {
                    // A 3000 ms timed task keyed by the task key. When it completes, the onStart
                    // callback calls receiveBubble(tag, false). The dialog then closes because the
                    // link leaves it.
                    TimeRewardManager.getInstance().startTask("global_redpack_bubble_task", 3000L, task.getTaskKey());
                    ToastUtils.show(getActivity(), R.string.red_packet_bubble_experience_three);
                    UrlRouter.open(getActivity(), task.getLink());
                    name = getString(R.string.track_remark_red_packet_bubble_experience);
                    dismissAllowingStateLoss();
                } else if (task.getType().equals("free")) {
                    // Free bubbles claim at once. receiveBubble is called with false here and with
                    // true for "today_coin", and that flag is the only difference between the two
                    // paths.
                    getPresenter(GlobalTaskPresenter.class).receiveBubble(task.getTaskKey(), false);
                    playBubbleAnimation(itemView);
                    name = getString(R.string.track_remark_red_packet_bubble_free);
                } else if (task.getType().equals("today_coin")) {
                    playBubbleAnimation(itemView);
                    getPresenter(GlobalTaskPresenter.class).receiveBubble(task.getTaskKey(), true);
                    name = getString(R.string.track_remark_red_packet_bubble_today);
                } else if (task.getType().equals("reward_video")) {
                    // Without an ad config the click only sends tracking with an empty remark.
                    // With one, a successful video claims the bubble unless the presenter is gone.
                    if (task.getAdConfig() != null) {
                        name = getString(R.string.track_app_position_video);
                        VideoMixHelper videoMixHelper = new VideoMixHelper(activity, result -> {
                            if (result) {
                                if (getPresenter(GlobalTaskPresenter.class) == null) {
                                    return;
                                }
                                getPresenter(GlobalTaskPresenter.class).receiveBubble(task.getTaskKey(), false);
                            }
                        });
                        videoMixHelper.setErrorTips(R.string.network_error);
                        videoMixHelper.showVideoWithSub(
                                task.getAdConfig(),
                                getString(R.string.track_app_position_red_packet),
                                getString(R.string.track_app_position_piggy_bank_main),
                                getString(R.string.track_app_position_sub_bubble)
                        );
                    } else {
                        name = "";
                    }
                } else {
                    ToastUtils.show(activity, R.string.red_packet_tomorrow_can_get);
                    name = getString(R.string.track_remark_red_packet_bubble_torrow);
                }
                TrackHelper.trackPageElement(getString(R.string.track_elment_click_bubble_task),
                        pageTrackName,
                        name);
            }
        });
    }

    /**
     * Places the piggy tasks in the three bubble slots. With two or more tasks, the first two go
     * to the top and bottom slots, and every further "rd_feed_ad" task starts a preload while
     * fewer than two ads are queued. One task fills only the top slot. Today's task then goes to
     * the middle slot, or to the top slot when the task list is empty.
     */
    private void bindBubbles(PiggyBankModel piggyBank) {
        ViewGroup bubble1 = getView().findViewById(R.id.bubble_1);
        ViewGroup bubbleToday = getView().findViewById(R.id.bubble_tomorrow);
        ViewGroup bubble3 = getView().findViewById(R.id.bubble_3);
        // The float animators start only until a reward has been received, so later rebinds do not
        // stack more animators on the same views.
        if (!rewardReceived) {
            CoinAnimationHelper.instance.createFloatAnimator(bubble1, 2500L).start();
            CoinAnimationHelper.instance.createFloatAnimator(bubbleToday, 2300L).start();
            CoinAnimationHelper.instance.createFloatAnimator(bubble3, 3000L).start();
        }
        if (piggyBank.getTasks() != null) {
            int size = piggyBank.getTasks().size();
            if (size >= 2) { // 上下两个气泡
                bubble1.setVisibility(View.VISIBLE);
                bubble3.setVisibility(View.VISIBLE);
                PiggyBankModel.PiggyBankTask task1 = piggyBank.getTasks().get(0);
                PiggyBankModel.PiggyBankTask task3 = piggyBank.getTasks().get(1);
                bindBubble(bubble1, task1);
                bindBubble(bubble3, task3);

                if (size > 2) {
                    // Only queued ads count against the limit of two; loads that are still running
                    // do not, so this loop can start more than two requests.
                    for (PiggyBankModel.PiggyBankTask task : piggyBank.getTasks().subList(2, piggyBank.getTasks().size())) {
                        if (task.getType().equals("rd_feed_ad")) {
                            if (feedAdQueue.size() < 2) { // 缓存2个
                                preloadFeedAd(getActivity(), task.getAdId(), 5);
                            }
                        }
                    }
                }
            } else if (size == 1) { // 上方气泡
                PiggyBankModel.PiggyBankTask task1 = piggyBank.getTasks().get(0);
                bubble1.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the bottom slot's space in the layout.
                bubble3.setVisibility(View.INVISIBLE);
                bindBubble(bubble1, task1);
            } else { // 都没有
                bubble1.setVisibility(View.GONE);
                bubble3.setVisibility(View.INVISIBLE);
            }
        }
        // Runs after the size checks. With no tasks, this can undo the GONE on bubble1 set just
        // above and show today's task there instead.
        if (ListUtils.isEmpty(piggyBank.getTasks())) {
            bubbleToday.setVisibility(View.GONE);
            if (piggyBank.getTodayTask() == null) {
                bubble1.setVisibility(View.GONE);
            } else {
                bubble1.setVisibility(View.VISIBLE);
                bindBubble(bubble1, PiggyBankModel.PiggyBankTask.from(piggyBank.getTodayTask()));
            }
        } else {
            if (piggyBank.getTodayTask() == null) {
                bubbleToday.setVisibility(View.GONE);
            } else {
                bubbleToday.setVisibility(View.VISIBLE);
                bindBubble(bubbleToday, PiggyBankModel.PiggyBankTask.from(piggyBank.getTodayTask()));
            }
        }
    }

    /**
     * Binds the piggy coin total, its click-to-take handler and either the level panel or a
     * coins/maxCoins progress bar. On first bind with coins present, it takes them automatically;
     * when a level-up is pending, the level dialog does so on dismiss.
     */
    private void bindPiggyBank(PiggyBankModel piggyBank) {
        if (getActivity() == null) {
            return;
        }
        TextView tvPiggyCoin = getView().findViewById(R.id.tv_piggy_coin);
        tvPiggyCoin.setText(String.valueOf(piggyBank.getCoins()));
        ImageView ivPiggy = getView().findViewById(R.id.iv_piggy);
        ivPiggy.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                // Clears the delayed-header flag so the header refresh after this take is not
                // delayed unless showDialogData sets the flag again.
                delayedUpdate = false;
                getPresenter(GlobalTaskPresenter.class).takePiggyBank();
                TrackHelper.trackPageElement(getString(R.string.track_elment_red_packet_receive_coin),
                        pageTrackName,
                        "");
            }
        });
        if (!rewardReceived) {
            if (piggyBank.getCoins() > 0) {
                // Skips the auto-take when a level-up dialog will show, so coins are taken only
                // once, from that dialog's dismiss listener.
                if (piggyBank.getLevelInfo() == null || !piggyBank.getLevelInfo().isLevelUp()) {
                    ivPiggy.callOnClick();
                }
            }
        }
        AppStateSpPersistent spPersistent = PersistentManager.getInstance().get(AppStateSpPersistent.class);
        // The guide popup appears only once per install, because the flag is persisted through
        // AppStateSpPersistent right after showing.
        if (!spPersistent.hasShowPiggy()) {
            PiggyBankGuidePopup pigPop = new PiggyBankGuidePopup(ivPiggy);
            pigPop.show();
            spPersistent.setHasShowPiggy(true);
        }
        // Tells other components the current piggy coin count on every bind.
        LiveMirror.getInstance().post("event_redpacket_piggy_bank_take", piggyBank.getCoins());
        // With level info the plain progress bar is hidden, and the level panel shows one of three
        // states: max level, upgrade available, or progress toward the next threshold.
        if (piggyBank.getLevelInfo() != null) {
            getView().findViewById(R.id.pv_piggy_percent).setVisibility(View.GONE);
            final PiggyBankModel.LevelInfo levelInfo = piggyBank.getLevelInfo();
            if (levelInfo.isLevelUp()) {
                BasePopWindow levelDialog = new PiggyLevelDialog(getActivity(), levelInfo);
                levelDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (piggyBank.getCoins() > 0) {
                            ivPiggy.callOnClick();
                        }
                    }
                });
                levelDialog.show();
            }
            getView().findViewById(R.id.cl_pig_level).setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onIntervalClick(View v) {
                    TrackHelper.trackPageElement(
                            getString(R.string.track_element_upgrade_button),
                            getString(R.string.track_page_global_task),
                            ""
                    );
                    // The same check order as the panel below: canUpgrade goes to the presenter,
                    // max level shows a toast, and otherwise a tip dialog explains the
                    // requirement.
                    if (levelInfo.canUpgrade()) {
                        getPresenter(GlobalTaskPresenter.class).upgradePiggy();
                    } else if (levelInfo.isMaxLevel()) {
                        ToastUtils.showShort(getActivity(), R.string.piggy_max_level_red_packet);
                    } else {
                        PiggyUpgradeTipDialog dialog = new PiggyUpgradeTipDialog(getActivity(), levelInfo);
                        dialog.show();
                    }
                }
            });
            TextView level = getView().findViewById(R.id.tv_current_level);
            TextView upgradeButton = getView().findViewById(R.id.tv_upgrade);
            TextView level_info = getView().findViewById(R.id.tv_current_level_info);
            PercentValueView pvSchedule = getView().findViewById(R.id.pv_level_info);
            level_info.setText(piggyBank.getLevelInfo().getLevelInfoText());
            if (levelInfo.isMaxLevel()) {
                upgradeButton.setVisibility(View.VISIBLE);
                pvSchedule.setVisibility(View.GONE);
                level.setVisibility(View.GONE);
                upgradeButton.setBackground(
                        new ShapeBuilder.Builder(0)
                                .corner(ScreenUtils.dpToPx(15))
                                .stroke(ScreenUtils.dpToPx(1), Color.parseColor("#FFEBBB"), 0, 0)
                                .colors(new int[]{Color.parseColor("#FFC766"), Color.parseColor("#FF9900")})
                                .build()
                );
                upgradeButton.setText(R.string.piggy_max_level);
            } else if (levelInfo.canUpgrade()) {
                upgradeButton.setVisibility(View.VISIBLE);
                pvSchedule.setVisibility(View.GONE);
                level.setVisibility(View.GONE);
                upgradeButton.setBackground(
                        new ShapeBuilder.Builder(0)
                                .corner(ScreenUtils.dpToPx(15))
                                .stroke(ScreenUtils.dpToPx(1), Color.parseColor("#FFEBBB"), 0, 0)
                                .colors(new int[]{Color.parseColor("#FFC766"), Color.parseColor("#FF9900")})
                                .build()
                );
            } else {
                level.setVisibility(View.VISIBLE);
                pvSchedule.setVisibility(View.VISIBLE);
                upgradeButton.setVisibility(View.GONE);
                level.setText(piggyBank.getLevelInfo().getLevelName());
                level.setBackground(
                        new ShapeBuilder.Builder(0)
                                .corner(ScreenUtils.dpToPx(15))
                                .stroke(ScreenUtils.dpToPx(1), Color.parseColor("#FFFCE771"), 0, 0)
                                .colors(new int[]{Color.parseColor("#FF7A66"), Color.parseColor("#FFFF3900")})
                                .build()
                );
                // Progress toward the next level, for example current 300 against a threshold of
                // 500. It assumes getNextLevelData() is present whenever the level is neither max
                // nor upgradable.
                pvSchedule.setValues(levelInfo.getCurrentValue(), levelInfo.getNextLevelData().getThreshold());
            }
        } else {
            // Without level info, the fill shows coins against maxCoins, for example 40 of 100.
            getView().findViewById(R.id.cl_pig_level).setVisibility(View.GONE);
            PercentValueView pvProgress = getView().findViewById(R.id.pv_piggy_percent);
            pvProgress.setVisibility(View.VISIBLE);
            pvProgress.setValues(piggyBank.getCoins(), piggyBank.getMaxCoins());
        }
    }

    /**
     * LiveMirror observer target. It updates only the piggy count and progress, not the bubbles.
     */
    private void onPiggyCoinEvent(PiggyBank piggyBank) {
        updatePiggyCoin(piggyBank.getCoins());
    }

    /**
     * The count text is null-checked, but the percent view is not, so both ids must exist in the
     * inflated layout.
     */
    private void updatePiggyCoin(int coins) {
        TextView tvPiggyCoin = getView().findViewById(R.id.tv_piggy_coin);
        if (tvPiggyCoin != null) {
            tvPiggyCoin.setText(String.valueOf(coins));
        }
        PercentValueView pvProgress = getView().findViewById(R.id.pv_piggy_percent);
        pvProgress.setCurrent(coins);
    }

    /**
     * Renders a preloaded ad from feedAdQueue into the container, or loads one with retryCount
     * attempts when the queue is empty. A tap on the ad starts the same 3000 ms bubble timer as a
     * "jump" bubble.
     */
    private void showFeedAd(Activity activity, String taskKey, int adPosId, ViewGroup ivFeedAd, int retryCount) {
        AbstractFeedAd<?> feedAd = feedAdQueue.poll();
        if (feedAd != null) {
            JSONObject extras = new JSONObject();
            try {
                extras.put("app_position", getString(R.string.track_app_position_global_red_packet_feed_ad));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            feedAd.render(activity, extras, new AdEventListener() {
                @Override
                public void onRender(@NonNull AdEntry<?> ad) {
                    new StringBuilder().append("onAdRenderSucceed,mid=").append(adPosId);
                    // Replaces whatever the container holds so only the newly rendered ad view
                    // remains.
                    ivFeedAd.removeAllViews();
                    ivFeedAd.addView(feedAd.getAdView());
                }

                @Override
                public void onShow(AdEntry<?> ad) {

                }

                @Override
                public void onSkip(AdEntry<?> ad) {
                    AdReporter.reportVideoError(this, ad);
                }

                @Override
                public void onClick(AdEntry<?> ad) {
                    TimeRewardManager.getInstance().startTask("global_redpack_bubble_task", 3000L, taskKey);
                    ToastUtils.show(getActivity(), R.string.red_packet_bubble_experience_three);
                }

                @Override
                public void onShowError(AdEntry<?> ad, String error) {

                }

                @Override
                public void onClose(AdEntry<?> ad) {

                }

                @Override
                public void onVideoError(AdEntry<?> ad, String errorMsg) {
                    AdReporter.reportShowError(this, ad, errorMsg);
                }

                @Override
                public void onVideoComplete(AdEntry<?> ad) {
                    AdReporter.reportSkip(this, ad);
                }

                @Override
                public void onVideoStart(AdEntry<?> ad) {
                    AdReporter.reportClose(this, ad);
                }

                @Override
                public void onDownload(AdEntry<?> ad) {
                    AdReporter.reportClick(this, ad);
                }

                @Override
                public void onReward(AdEntry<?> ad) {
                    AdReporter.reportShow(this, ad);
                }
            });
        } else {
            loadFeedAd(activity, taskKey, adPosId, ivFeedAd, retryCount);
        }
    }

    /**
     * Loads and renders a feed ad into ivFeedAd, retrying on load errors with the same countdown
     * as preloadFeedAd: a count of 5 means up to 5 requests in total. Both the passed activity and
     * the fragment's current activity must be non-null.
     */
    private void loadFeedAd(Activity activity, String taskKey, int adPosId, ViewGroup ivFeedAd, int retryCount) {
        if (activity == null) {
            return;
        }
        Activity currentActivity = getActivity();
        if (currentActivity == null) {
            return;
        }
        JSONObject extras = new JSONObject();
        try {
            extras.put("app_position", getString(R.string.track_app_position_global_red_packet_feed_ad));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Computed before the request so the error callback, running later, retries with one fewer
        // attempt.
        int finalRetryCount = retryCount - 1;
        new StringBuilder().append("requestFeedAd=").append(adPosId);
        AdManager.getInstance().loadBannerAd(activity, adPosId, 50, 50, extras, new AdSlotListener() {
            @Override
            public void onAdLoaded(@NonNull AbstractFeedAd<?> abstractFeedAd) {
                new StringBuilder().append("onLoadSuccess,mid=").append(adPosId);
                abstractFeedAd.render(
                        activity,
                        extras,
                        new AdEventListener() {
                            @Override
                            public void onRender(@NonNull AdEntry<?> ad) {
                                new StringBuilder().append("onAdRenderSucceed,mid=").append(adPosId).append("view=").append(abstractFeedAd.getAdView().toString()).append("width=").append(abstractFeedAd.getAdView().getWidth());
                                ivFeedAd.removeAllViews();
                                ivFeedAd.addView(abstractFeedAd.getAdView());
                            }

                            @Override
                            public void onShow(AdEntry<?> ad) {

                            }

                            @Override
                            public void onSkip(AdEntry<?> ad) {
                                AdReporter.reportVideoError(this, ad);
                            }

                            @Override
                            public void onClick(AdEntry<?> ad) {
                                // The click starts the 3000 ms bubble timer for this task key. Its
                                // completion is handled by the "global_redpack_bubble_task"
                                // callback set in onStart.
                                TimeRewardManager.getInstance().startTask("global_redpack_bubble_task", 3000L, taskKey);
                                ToastUtils.show(getActivity(), R.string.red_packet_bubble_experience_three);
                            }

                            @Override
                            public void onShowError(AdEntry<?> ad, String error) {

                            }

                            @Override
                            public void onClose(AdEntry<?> ad) {

                            }

                            @Override
                            public void onVideoError(AdEntry<?> ad, String errorMsg) {
                                AdReporter.reportShowError(this, ad, errorMsg);
                            }

                            @Override
                            public void onVideoComplete(AdEntry<?> ad) {
                                AdReporter.reportSkip(this, ad);
                            }

                            @Override
                            public void onVideoStart(AdEntry<?> ad) {
                                AdReporter.reportClose(this, ad);
                            }

                            @Override
                            public void onDownload(AdEntry<?> ad) {
                                AdReporter.reportClick(this, ad);
                            }

                            @Override
                            public void onReward(AdEntry<?> ad) {
                                AdReporter.reportShow(this, ad);
                            }
                        }
                );
            }

            @Override
            public void onError(ApiException error) {
                new StringBuilder().append("onLoadFailure,mid=").append(adPosId);
                if (finalRetryCount > 0) {
                    loadFeedAd(activity, taskKey, adPosId, ivFeedAd, finalRetryCount);
                }
            }
        });

    }

    /**
     * Read by CountdownRunnable to stop ticking once the view has been destroyed.
     */
    public static boolean isDialogVisible() {
        return sVisible;
    }

    /**
     * Moves the accelerate animation to the frame for the stored progress, truncated: progress 0.5
     * with a max frame of 60 shows frame 30. It is called from both the state listener and the
     * asset-load callback, whichever comes last.
     */
    private void updateAccelerateProgress(ImageView ivAcccelerateBg) {
        accelerateDrawable.setFrame((int) (accelerateProgress * accelerateDrawable.getMaxFrame()));
        ivAcccelerateBg.setImageDrawable(accelerateDrawable);
    }

    /**
     * Sends the item's sort value and the current leftTime to the presenter. It does nothing when
     * the presenter is unavailable.
     */
    private void requestAccelerate(TaskListModel.TaskBelong belong, int sort) {
        GlobalTaskPresenter presenter = getPresenter(GlobalTaskPresenter.class);
        if (presenter != null) {
            presenter.accelerate(sort, leftTime);
        }
    }

    /**
     * Kept as fields so LiveMirror observes the same Observer instances for this fragment's
     * lifetime.
     */
    private Observer<PiggyBank> piggyCoinObserver = this::onPiggyCoinEvent;

    private Observer<Boolean> listenReceiveObserver = this::onListenReceive;

    /**
     * Ignores the payload; any listen-receive event reloads the listen reward.
     */
    private void onListenReceive(Boolean signObject) {
        getPresenter(GlobalTaskPresenter.class).refreshListenReward();
    }

    /**
     * Binds the header views of the chosen coin layout. A tap on the coin count opens the coin
     * page only outside WebActivity, but it always tracks and dismisses.
     */
    private void bindCoinViews(View coinLayout) {
        coinCountView = coinLayout.findViewById(R.id.coinCount);
        coinUnitView = coinLayout.findViewById(R.id.coinUnit);
        cashCountView = coinLayout.findViewById(R.id.cashCount);
        cashUnitView = coinLayout.findViewById(R.id.cashUnit);
        exchangeView = coinLayout.findViewById(R.id.exchange);

        coinCountView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                TrackHelper.trackPageElement(getString(R.string.track_element_global_task_coin), pageTrackName, "");
                if (isNativeContext()) {
                    WebActionHelper.routeWebUrl(getContext(), WebActionHelper.buildUrl(TaskHelper.getCoinUrl()));
                }
                dismissAllowingStateLoss();
            }
        });

        // Replaces the exchange listener set in onViewCreated with one that has the same toast and
        // tracking but no click throttling.
        exchangeView.setOnClickListener(this::onExchangeClick);
    }

    /**
     * The visitor bar shows only when getLoginType() returns 2. Its bottom margin is the
     * navigation bar height when a navigation bar exists, otherwise 0. The click checks the login
     * type again before opening "/login".
     */
    private void updateVisitorLogin() {
        int loginType = AccountManager.getInstance2().getLoginType();
        if (loginType == 2) {
            if (getActivity() != null && ScreenUtils.hasNavigationBar(getActivity())) {
                ViewGroup.MarginLayoutParams pa = (ViewGroup.MarginLayoutParams) visitorLayout.getLayoutParams();
                pa.bottomMargin = ScreenUtils.getNavBarHeight(visitorLayout.getContext());
            } else {
                ViewGroup.MarginLayoutParams pa = (ViewGroup.MarginLayoutParams) visitorLayout.getLayoutParams();
                pa.bottomMargin = 0;
            }
            visitorLayout.setVisibility(View.VISIBLE);
            visitorLoginView.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onIntervalClick(View v) {
                    TrackHelper.trackPageElement(
                            AppContext2.getContext().getString(R.string.track_tourist_one_key_login),
                            AppContext2.getContext().getString(R.string.track_page_global_task),
                            AppContext2.getContext().getString(R.string.track_tourist_mode));
                    if (getActivity() != null && AccountManager.getInstance2().getLoginType() == 2) {
                        UrlRouter.open(getActivity(), "/login");
                    }
                }
            });
        } else {
            visitorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Plays a rewarded video for an "ad_video" red-packet item, using its ad group id and
     * paramExt. refreshAfterVideo reloads the data on success, and the wrapper reports show and
     * error events.
     */
    private void showVideoAd(GlobalTaskModel item) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        VideoMixHelper mixHelper = new VideoMixHelper(activity, this::refreshAfterVideo);
        mixHelper.setRewardCallbackWrapper(new VideoMixHelper.WatchVideoCallbackAdapter() {
            @Override
            public void onShow() {
                super.onShow();
                TrackHelper.trackPageElement(
                        AppContext2.getAppContext().getString(R.string.track_page_global_task_look_video_call_back),
                        AppContext2.getAppContext().getString(R.string.track_page_global_task_look_video_page_title),
                        AppContext2.getAppContext().getString(R.string.track_page_global_task_look_video_call_back_exposure)
                );
            }

            @Override
            public void onError(@Nullable String errorMsg) {
                super.onError(errorMsg);
                // Tracking gets an empty string instead of a null error message.
                if (errorMsg == null) {
                    errorMsg = "";
                }
                TrackHelper.trackPageElement(
                        AppContext2.getContext().getString(R.string.track_page_global_task_look_video_call_back),
                        AppContext2.getContext().getString(R.string.track_page_global_task_look_video_page_title),
                        errorMsg
                );
            }
        });
        mixHelper.setErrorTips(R.string.network_error);
        AdConfigModel adConfigModel = new AdConfigModel();
        adConfigModel.setAdGroupId(item.getAdGroupId());
        adConfigModel.setParamExt(item.getParamExt().toString());
        TrackHelper.trackEvent(
                AppContext2.getContext().getString(R.string.track_page_global_task_look_video_use_sdk),
                AppContext2.getContext().getString(R.string.track_page_global_task_look_video_page_title)
        );
        mixHelper.showVideo(
                adConfigModel,
                getString(R.string.track_app_position_global_task_red_packet),
                getString(R.string.track_app_position_business_main_money)
        );
    }

    /**
     * Plays the video described by the task's special ad config. showCongratsAfterAd then reloads
     * the data and opens the congratulations popup when the video succeeds.
     */
    private void showAdVideoBig(TaskModel2 item) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        VideoMixHelper mixHelper = new VideoMixHelper(activity, result -> {
            showCongratsAfterAd(item, result);
        });
        mixHelper.setErrorTips(R.string.network_error);
        AdConfigModel adConfigModel = new AdConfigModel();
        adConfigModel.setAdGroupId(item.getSpecial().getAdConfig().getGroupId());
        adConfigModel.setParamExt(item.getSpecial().getAdConfig().getParamExt());
        mixHelper.showVideo(
                adConfigModel,
                AppContext2.getContext().getString(R.string.track_app_position_global_task_red_packet),
                AppContext2.getContext().getString(R.string.track_app_position_business_main_money)
        );
    }

    /**
     * Routes to the link with task_type and a from value of the remark, a semicolon, then the
     * title. An empty link does nothing. The dialog is dismissed only when the link ends with one
     * of the listed paths, such as "/music" or BIND_PHONE_PATH; for other links it stays open
     * behind the new screen.
     */
    private void openLink(Context mContext, String link, String title, String taskType) {
        if (StringUtils.isEmpty(link)) {
            return;
        }
        RouteBuilder builder = new RouteBuilder(mContext, link);
        builder.addParam("task_type", taskType);
        builder.addParam("from", AppContext2.getContext().getString(R.string.track_task_click_remarks_global_redpacket) + ";" + title);
        UrlRouter.route(builder);
        if (link.endsWith("/task")
                || link.endsWith("/video")
                || link.endsWith("/home")
                || link.endsWith("/mine")
                || link.endsWith("/music")
                || link.endsWith("/live")
                || link.endsWith("/ky_voice_live")
                || link.endsWith("/thirdnews")
                || link.endsWith("/live_broadcast")
                || link.endsWith("/dynamic")
                || link.endsWith("/binding/wechat")
                || link.endsWith(BIND_PHONE_PATH)
                || link.endsWith("/liveMomoLogin")
        ) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Exchange shows only a tip toast and tracking; it does not navigate.
     */
    private void onExchangeClick(View view) {
        ToastUtils.showShort(getContext(), R.string.exchange_tips);
        TrackHelper.trackPageElement(getString(R.string.track_element_global_task_exchange), pageTrackName, "");
    }

    /**
     * Reloads only when the fragment is still available and the video succeeded.
     */
    private void refreshAfterVideo(boolean state) {
        if (!isFragmentAvailable()) {
            return;
        }
        if (!state) {
            return;
        }
        getPresenter(GlobalTaskPresenter.class).loadData();
    }

    /**
     * Reloads and opens the congratulations popup. Business names fall back to "redPackage", and
     * to "redPackageDouble" for the over-video name, when empty.
     */
    private void showCongratsAfterAd(TaskModel2 item, boolean result) {
        if (!isFragmentAvailable()) {
            return;
        }
        if (!result) {
            return;
        }
        getPresenter(GlobalTaskPresenter.class).loadData();


        Uri.Builder builder = Uri.parse("/congratulationsPopWindow")
                .buildUpon()
                .appendQueryParameter("businessName", StringUtils.isEmpty(item.getSpecial().getBusinessName()) ? "redPackage" : item.getSpecial().getBusinessName())
                .appendQueryParameter("position", getString(R.string.track_app_position_global_task_red_packet))
                .appendQueryParameter("businessMain", getString(R.string.track_app_position_red_packet_common))
                .appendQueryParameter("rewardType", getString(R.string.h5_taskv2_congratulations_coin))
                .appendQueryParameter("rewardAmount", String.valueOf(item.getSpecial().getReward()))
                .appendQueryParameter("type", "customize")
                .appendQueryParameter("videoOverType", "customize")
                .appendQueryParameter("videoOverbusinessName", StringUtils.isEmpty(item.getSpecial().getOverBusinessName()) ? "redPackageDouble" : item.getOverBusinessName());
        RouteBuilder routeBuilder = new RouteBuilder(getContext(), builder.build());
        routeBuilder.navigate();
    }

    /**
     * Opens the piggy-bank congratulations popup with the reward's coin count. showDialogData
     * calls it 1800 ms after the coin animation starts, and it does nothing once the activity is
     * gone.
     */
    private void showCongrats(RewardModel reward) {
        if (getActivity() == null) {
            return;
        }
        Uri.Builder builder = Uri.parse("/congratulationsPopWindow")
                .buildUpon()
                .appendQueryParameter("position", getString(R.string.track_app_position_red_packet))
                .appendQueryParameter("businessMain", getString(R.string.track_app_position_piggy_bank_main))
                .appendQueryParameter("businessSub", reward.getBusinessName())
                .appendQueryParameter("businessName", reward.getBusinessName())
                .appendQueryParameter("rewardType", AppContext2.getContext().getString(R.string.h5_taskv2_congratulations_coin))
                .appendQueryParameter("rewardAmount", String.valueOf(reward.getCoin()))
                .appendQueryParameter("type", "customize")
                .appendQueryParameter("videoOverType", "customize")
                .appendQueryParameter("videoOverbusinessName", reward.getOverBusinessName());
        RouteBuilder routeBuilder = new RouteBuilder(getActivity(), builder.build());
        routeBuilder.navigate();
    }

    /**
     * Attaches the loaded composition and redraws at the stored progress, so progress reported
     * before the asset finished loading still shows.
     */
    private void onAccelerateAnimLoaded(ImageView ivAcccelerateBg, LottieComposition composition) {
        accelerateDrawable.setComposition(composition);
        new StringBuilder().append("accelerateProgressDrawable fromAsset progressFrame:").append(accelerateProgress);
        updateAccelerateProgress(ivAcccelerateBg);
    }

    private TextView exchangeView;

    /**
     * Opens the withdraw page only outside WebActivity, but always tracks and dismisses.
     */
    private void onWithdrawClick(View view) {
        if (isNativeContext()) {
            WebActionHelper.routeWebUrl(getContext(), WebActionHelper.buildUrl(TaskHelper.getWithdrawUrl()));
        }
        TrackHelper.trackPageElement(getString(R.string.track_element_global_task_withdraw), pageTrackName, "");
        dismissAllowingStateLoss();
    }

    /**
     * Shows the loading view before reloading; showTaskList or showError hides it again.
     */
    private void onRetryClick(View view) {
        loadingView.setVisibility(View.VISIBLE);
        getPresenter(GlobalTaskPresenter.class).loadData();
    }

    /**
     * One-second countdown for the first list slot with position 301, whose source must be a
     * CountdownModel. Each tick subtracts 1 from its remaining value. Above 0 it refreshes that
     * row and schedules the next tick; at 0 or below it removes every leading slot before the
     * first position-101 slot. Example: remaining 2 ticks to 1 and reschedules, then to 0 and
     * removes those slots.
     */
    class CountdownRunnable implements Runnable {
        @Override
        public void run() {
            // Stops ticking once the dialog's view is destroyed, so no further ticks are posted.
            if (!isDialogVisible()) {
                return;
            }
            for (SourceSlot slot : adapter.getItems()) {
                if (slot.getPosition() == 301) {
                    CountdownModel model = (CountdownModel) slot.getSource();
                    model.setRemaining(model.getRemaining() - 1);
                    if (model.getRemaining() <= 0) {
                        // Uses a separate iterator for removal, and the outer loop breaks right
                        // after, so the for-each loop never continues over a list that has
                        // changed. Without a position-101 slot, every item is removed.
                        Iterator<SourceSlot> iterator = adapter.getItems().iterator();
                        while (iterator.hasNext()) {
                            SourceSlot item = iterator.next();
                            if (item.getPosition() == 101) {
                                break;
                            }
                            iterator.remove();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemChanged(adapter.getItems().indexOf(slot));
                        taskList.postDelayed(this, 1000);
                    }
                    break;
                }
            }
        }
    }

    private CountdownRunnable countdownTask;

    /**
     * Cancels any pending tick, then starts a new countdown only when the first slot has position
     * 301. The list must be non-empty, which showTaskList ensures by returning early on an empty
     * list.
     */
    private void scheduleCountdown(List<SourceSlot> slots) {
        taskList.removeCallbacks(countdownTask);
        countdownTask = new CountdownRunnable();
        if (slots.get(0).getPosition() == 301) {
            taskList.postDelayed(countdownTask, 1000);
        }
    }

    @Override
    public void onRefresh() {
        getPresenter(GlobalTaskPresenter.class).loadData();
    }

    @Override
    public boolean available() {
        return isFragmentAvailable();
    }

    /**
     * The single presenter is the one getPresenter(GlobalTaskPresenter.class) returns throughout
     * this class.
     */
    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new GlobalTaskPresenter(this),
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the loading and error views, updates the visitor bar and toggles the empty view. It
     * then builds a fresh adapter for a non-empty list. The layout manager's scroll state is saved
     * before the adapter swap and restored after the items are set, so reloads keep the scroll
     * position.
     */
    @Override
    public void showTaskList(List<SourceSlot> taskListModels) {
        errorLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        updateVisitorLogin();
        emptyView.setVisibility(ListUtils.isEmpty(taskListModels) ? View.VISIBLE : View.GONE);
        if (!ListUtils.isNotEmpty(taskListModels)) {
            return;
        }
        Parcelable scrollState = null;
        if (taskList.getLayoutManager() != null) {
            scrollState = taskList.getLayoutManager().onSaveInstanceState();
        }
        adapter = new GlobalTaskAdapter(getContext(), new GlobalTaskHolderFactory(), this);
        taskList.setAdapter(adapter);

        adapter.setItems(taskListModels);
        if (scrollState != null) {
            taskList.getLayoutManager().onRestoreInstanceState(scrollState);
        }
        scheduleCountdown(taskListModels);
    }

    /**
     * "ad_video_big" tasks play a video before reward; every other belong value opens the task's
     * button link.
     */
    @Override
    public void onTaskStart(TaskModel2 taskListModel) {
        if (!isFragmentAvailable()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        switch (taskListModel.getTaskBelong()) {
            case "ad_video_big":
                showAdVideoBig(taskListModel);
                break;

            default:
                openLink(getContext(), taskListModel.getButtonLink(), taskListModel.getTitle(), taskListModel.getTaskType());
                break;
        }
    }

    /**
     * Dispatches a red-packet item by its belong value. "share" and "jump_reward_time" start a
     * timed task unless getRewardTaken() is 3, and the completion callback from onStart calls
     * completeTimeTask with the task type. Unknown values fall through to openLink.
     */
    @Override
    public void onRedPacketStart(GlobalTaskModel item) {
        if (!isFragmentAvailable()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        switch (item.getTaskBelong()) {
            case "ad_video":
                showVideoAd(item);
                break;
            case "global_redpackage_sign_in":
                getPresenter(GlobalTaskPresenter.class).signIn();
                break;
            case "share":
                if (item.getRewardTaken() != 3) {
                    TimeRewardManager.getInstance().startTask("global_redpack_task", item.getStayRewardTime(), item.getTaskType());
                }
                WebActionHelper.shareH5ModelAsync(getActivity(), getWorkPoolAgent());
                break;
            // Login tasks only show a toast; there is nothing to open.
            case "log_in":
                ToastUtils.show(getContext(), R.string.login_continuous);
                break;
            case "listen_to_songs":
            case "jump":
                openLink(getContext(), item.getLink(), item.getTitle(), item.getTaskType());
                break;
            case "jump_reward_time":
                if (item.getRewardTaken() != 3) {
                    TimeRewardManager.getInstance().startTask("global_redpack_task", item.getStayRewardTime(), item.getTaskType());
                }
                openLink(getContext(), item.getLink(), item.getTitle(), item.getTaskType());
                break;
            default:
                openLink(getContext(), item.getLink(), item.getTitle(), item.getTaskType());
                break;
        }
    }

    @Override
    public void onProgressClaim(ListenRewardModel model, int position) {
        getPresenter(GlobalTaskPresenter.class).receiveListenReward(model, position);
    }

    @Override
    public void onRedPacketClaim(GlobalTaskModel item) {
        // Sign-in items go through signIn, the same as onRedPacketStart, instead of a red-packet
        // claim.
        if ("global_redpackage_sign_in".equals(item.getTaskBelong())) {
            getPresenter(GlobalTaskPresenter.class).signIn();
        } else {
            getPresenter(GlobalTaskPresenter.class).claimRedPacket(item);
        }
    }

    @Override
    public void onTaskClaim(TaskModel2 item) {
        getPresenter(GlobalTaskPresenter.class).claimTask(item);
    }

    /**
     * Only works inside PortalActivity: it opens "/music" unless the current fragment is already
     * short video or music, then dismisses.
     */
    @Override
    public void onTaskRefresh() {
        if (getActivity() instanceof PortalActivity) {
            Fragment fragment = ((PortalActivity) getActivity()).getCurrentFragment();
            if (!(fragment instanceof ShortVideoFragment) && !(fragment instanceof SimpleMusicFragment)) {
                UrlRouter.open(getContext(), "/music");
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Shows the loading view and reloads the data from scratch.
     */
    @Override
    protected void onPageReset() {
        super.onPageReset();
        loadingView.setVisibility(View.VISIBLE);
        getPresenter(GlobalTaskPresenter.class).loadData();
    }

    @Override
    protected boolean isEmptyBackground() {
        return true;
    }

    /**
     * Marks the dialog visible and records where it was opened from and the current user, so
     * onResume can spot a tab change or a login change.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        sVisible = true;
        delayLoad(1000);
        pageTrackName = getString(R.string.track_page_global_task);

        if (getContext() instanceof PortalActivity) {
            PortalActivity portalActivity = (PortalActivity) getContext();
            pageSource = portalActivity.getTabKey();
        } else if (getContext() instanceof WebActivity) {
            pageSource = WebActivity.class.getSimpleName();
        } else {
            pageSource = "live";
        }
        lastUserId = AccountManager.getInstance2().getUserId();
        return inflater.inflate(R.layout.global_task_dialog_fragment, container, false);
    }

    /**
     * Shows the piggy upgrade dialog with the presenter's red-packet data.
     */
    @Override
    public void showTaskInfo(RedPacketDataModel redPacketDataModel) {
        new PiggyUpgradeDialog(getActivity(), redPacketDataModel).show();
    }

    /**
     * Undoes what the view set up: clears the visible flag, cancels the countdown, posts the
     * refresh event, resumes playback if onViewCreated paused it, resets the accelerate video
     * helper and posts the listener removal.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sVisible = false;
        if (taskList != null) {
            taskList.removeCallbacks(countdownTask);
        }
        LiveMirror.getInstance().post("refershStateGreatRedPacket", "");
        if (playerWasPlaying) {
            PlayerFacade.getInstance().toggle();
        }
        if (accelerateDialog != null) {
            accelerateDialog.reset();
        }
        if (accelerateListener != null) {
            LiveMirror.getInstance().post("event_redpacket_state_callback_delete", accelerateListener);
        }
    }

    /**
     * Reloads when the signed-in user changed while the dialog was hidden. Inside PortalActivity
     * it also closes the dialog when the active tab differs from the one recorded at creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        String userId = AccountManager.getInstance2().getUserId();
        if (!StringUtils.isEqual(lastUserId, userId)) {
            lastUserId = userId;
            loadingView.setVisibility(View.VISIBLE);
            getPresenter(GlobalTaskPresenter.class).loadData();
        }
        if (!(getContext() instanceof PortalActivity)) {
            return;
        }
        PortalActivity portalActivity = (PortalActivity) getContext();
        if (!StringUtils.isEqual(portalActivity.getTabKey(), pageSource)) {
            // Posted so the dismiss runs after onResume returns instead of during it.
            MainHandler.INSTANCE.post(this::dismissAllowingStateLoss);
        }
    }

    /**
     * Registers the completion callbacks for the three timed-task tags on every start, so timers
     * started from the bubbles, the task list or the share accelerate lead back to this fragment's
     * presenter.
     */
    @Override
    public void onStart() {
        super.onStart();
        TimeRewardManager.getInstance().setCallback("global_redpack_task", (String tag) -> {
            getPresenter(GlobalTaskPresenter.class).completeTimeTask(tag);
        });
        TimeRewardManager.getInstance().setCallback("global_redpack_bubble_task", (String tag) -> {
            getPresenter(GlobalTaskPresenter.class).receiveBubble(tag, false);
        });
        TimeRewardManager.getInstance().setCallback("global_redpack_accelerate_task", (TaskListModel.TaskItem tag) -> {
            requestAccelerate(TaskListModel.TaskBelong.SHARE, tag.getSort());
        });
    }

    /**
     * True only when onViewCreated paused playing video-type feed audio. onDestroyView toggles
     * playback again in that case.
     */
    private boolean playerWasPlaying;

    /**
     * Pauses playing video-type feed audio, looks up and sets up the views, sizes the content by
     * screen aspect ratio, installs scroll tracking and starts observing piggy-coin and
     * listen-receive events.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls getCurrentFeed() only while something is playing, and the chain assumes the feed
        // and its model are present then.
        boolean hasFeedAudio = PlayerFacade.getInstance().isPlaying()
                && StringUtils.isEqual(PlayerFacade.getInstance().getCurrentFeed().getFeedModel().getType(), "video");
        playerWasPlaying = hasFeedAudio;
        if (hasFeedAudio) {
            PlayerFacade.getInstance().toggle();
        }
        accelerateLayout = view.findViewById(R.id.redPacketAccelerate);
        coinLayoutV1 = view.findViewById(R.id.rlCoin_v1);
        coinLayoutV2 = view.findViewById(R.id.rlCoin_v2);
        coinLayoutV2.findViewById(R.id.exchange).setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                ToastUtils.showShort(getContext(), R.string.exchange_tips);
                TrackHelper.trackPageElement(getString(R.string.track_element_global_task_exchange), pageTrackName, "");
            }
        });
        labelView = view.findViewById(R.id.tvLabel);
        visitorLoginView = view.findViewById(R.id.visitorLogin);
        visitorLayout = view.findViewById(R.id.clVisitor);
        coinCountView = view.findViewById(R.id.coinCount);
        withdrawalView = view.findViewById(R.id.withdrawal);
        withdrawalView.setOnClickListener(this::onWithdrawClick);

        taskList = view.findViewById(R.id.taskList);
        ViewGroup.MarginLayoutParams taskListLayoutParams = (ViewGroup.MarginLayoutParams) taskList.getLayoutParams();
        // Keeps the last rows above the navigation bar when it is shown.
        taskListLayoutParams.bottomMargin = ScreenUtils.getNavBarHeightIfShown(getActivity());
        emptyView = view.findViewById(R.id.empty);

        FragmentActivity fragmentActivity = (FragmentActivity) getActivity();
        int deviceHeight = ScreenUtils.getScreenHeight(fragmentActivity);
        int deviceWidth = ScreenUtils.getScreenWidth(fragmentActivity);
        // Tall screens get a 509 dp container, others 452 dp. 2400x1080 gives about 2.22, which
        // exceeds 16/9, so 509 dp. 1920x1080 gives the same float as 16/9f, which is not greater,
        // so 452 dp.
        float deviceScale = deviceHeight * 1.f / deviceWidth;
        if (deviceScale > (16 / 9f)) {
            int height = ScreenUtils.dpToPx(509);
            ViewGroup.LayoutParams lp = view.findViewById(R.id.clContain).getLayoutParams();
            lp.height = height;
        } else {
            int height = ScreenUtils.dpToPx(452);
            ViewGroup.LayoutParams lp = view.findViewById(R.id.clContain).getLayoutParams();
            lp.height = height;
        }

        // Adds up vertical scroll. When scrolling settles, it tracks a slide-up if the total grew
        // since the last idle, and a slide-to-bottom if the last adapter item is fully visible.
        taskList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollY;
            private int lastScrollY;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastScrollY < scrollY) {

                        TrackHelper.trackPageElement(
                                GlobalTaskDialogFragment.this.getString(R.string.track_element_global_task_slide_up),
                                GlobalTaskDialogFragment.this.pageTrackName,
                                ""
                        );
                    }
                    lastScrollY = scrollY;

                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();


                        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();


                        if (adapter != null
                                && lastCompletelyVisibleItemPosition == adapter.getItemCount() - 1) {
                            TrackHelper.trackPageElement(
                                    GlobalTaskDialogFragment.this.getString(R.string.track_element_global_task_slide_to_bottom),
                                    GlobalTaskDialogFragment.this.pageTrackName,
                                    ""
                            );
                        }
                    }
                }
            }
        });

        loadingView = view.findViewById(R.id.loadingRl);
        errorLayout = view.findViewById(R.id.errorRl);
        errorLayout.findViewById(R.id.refreshRetry).setOnClickListener(this::onRetryClick);

        gradientView = view.findViewById(R.id.view);
        // A vertical gradient between two fixed colors. showHeaderData hides the view in the v2
        // layout.
        Drawable gd = new ShapeBuilder.Builder(0)
                .angle(90) // 渐变梯度方向
                .colors(new int[]{
                        Color.parseColor("#FFFFFFFF"),
                        Color.parseColor("#00FFFFFF")
                }).build();
        gradientView.setBackground(gd);
        spaceView = view.findViewById(R.id.marge_space);

        // Observers are tied to this fragment's lifecycle through LiveMirror and use the field
        // instances above.
        LiveMirror.getInstance().observe(this, "event_redpacket_piggy_bank_coin", PiggyBank.class, piggyCoinObserver);
        LiveMirror.getInstance().observe(this, "event_redpacket_LISTEN_RECEIVE", Boolean.class, listenReceiveObserver);
    }

    /**
     * Chooses the v1 or v2 coin layout, binds its views, and formats the coin count. Counts of
     * 100,000,000 or more show in hundred-millions, counts above 10,000 in ten-thousands, and
     * smaller counts as they are. Values are floored to two decimals: 123,456,789 shows 1.23 and
     * 15,678 shows 1.56. When delayedUpdate is set, the count animates in after 1800 ms.
     */
    @Override
    public void showHeaderData(RedPacketInfoModel model) {
        if (model.isNewUI()) {
            bindCoinViews(coinLayoutV2);
            coinLayoutV2.setVisibility(View.VISIBLE);
            coinLayoutV1.setVisibility(View.GONE);
            gradientView.setVisibility(View.GONE);
        } else {
            bindCoinViews(coinLayoutV1);
            coinLayoutV1.setVisibility(View.VISIBLE);
            coinLayoutV2.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        }


        // Math.pow gives exact doubles for these powers of ten, so the int casts are exactly
        // 10,000 and 100,000,000.
        int TEN_THOUSAND = (int) Math.pow(10, 4);
        int HUNDRED_MILLION = (int) Math.pow(10, 8);
        // "#.##" drops trailing zeros, so 1.50 shows as "1.5" and 2.00 as "2".
        DecimalFormat df = new DecimalFormat("#.##");
        if (model.getCoinCount() >= HUNDRED_MILLION) {
            double coinMillions = Math.floor(model.getCoinCount() * 1.0 / HUNDRED_MILLION * 100) / 100d;
            if (delayedUpdate) {
                MainHandler.INSTANCE.postDelayed(() -> updateCoinMillions(coinMillions), 1800);
            } else {
                coinCountView.setText(df.format(coinMillions));
            }
            coinUnitView.setText(R.string.hundred_million);
        } else if (model.getCoinCount() > TEN_THOUSAND) {
            double coinThousands = Math.floor(model.getCoinCount() * 1.0 / TEN_THOUSAND * 100) / 100d;
            if (delayedUpdate) {
                MainHandler.INSTANCE.postDelayed(() -> updateCoinTenThousands(coinThousands), 1800);
            } else {
                coinCountView.setText(df.format(coinThousands));
            }
            coinUnitView.setText(R.string.ten_thousand);
        } else {
            if (delayedUpdate) {
                MainHandler.INSTANCE.postDelayed(() -> updateCoinBalance(model), 1800);
            } else {
                coinCountView.setText(String.valueOf(model.getCoinCount()));
            }
            coinUnitView.setText("");
        }
        // These views come from the chosen layout and can be null when it lacks the id.
        if (cashCountView != null) {
            cashCountView.setText(String.valueOf(model.getCashCount()));
        }
        if (cashUnitView != null) {
            cashUnitView.setText(R.string.great_red_packet_unit_yuan);
        }
        if (labelView != null) {
            labelView.setVisibility(model.isHasWithdrawal() ? View.VISIBLE : View.INVISIBLE);
        }
        // A null accelerate model hides the card.
        bindAccelerate(model.getRedPacketAccelerateModel());
    }

    private void updateCoinMillions(double coinMillions) {
        NumberAnimHelper.animateTo(coinCountView, coinMillions);
    }

    private void updateCoinTenThousands(double coinThousands) {
        NumberAnimHelper.animateTo(coinCountView, coinThousands);
    }

    private void updateCoinBalance(RedPacketInfoModel model) {
        NumberAnimHelper.animateTo(coinCountView, model.getCoinCount() * 1.f);
    }

    /**
     * Puts the banner slot at the top of the current list, with position 4 when tips should show
     * and 3 otherwise. An existing banner at index 0 is removed first, so reloading replaces it
     * rather than stacking. An empty tips list only removes it. Nothing happens before the first
     * showTaskList creates the adapter.
     */
    @Override
    public void showTopBanner(BannerModel adModel) {
        List<RedPacketModel> tipsList = adModel.getTips();
        if (adapter == null) {
            return;
        }
        SourceSlot slot;
        if (adapter.getItems() == null) {
            adapter.setItems(new ArrayList<>());
        } else if (adapter.getItems().size() >= 1) {
            if (adapter.getItems().get(0).getPosition() == 3 || adapter.getItems().get(0).getPosition() == 4) {
                adapter.getItems().remove(0);
            }
        }
        if (ListUtils.isEmpty(tipsList)) {
            return;
        }
        slot = new SourceSlot();
        slot.setSource(adModel);
        if (adModel.isShowTips()) { // 有提示
            slot.setPosition(4);
        } else { // 无提示
            slot.setPosition(3);
        }
        adapter.getItems().add(0, slot);
        adapter.notifyItemChanged(0);
    }

    /**
     * On success, passes the acceleration result to other components through LiveMirror and closes
     * the dialog; on failure it does nothing.
     */
    @Override
    public void showRewardVideoResult(boolean suc, @Nullable TimeAccelerateModel model) {
        if (!suc) {
            return;
        }
        LiveMirror.getInstance().post("redpacket_accelerate", model);
        dismissAllowingStateLoss();
    }

    /**
     * True when a context exists and the host is not WebActivity. It keeps web-page routes from
     * opening on top of the web screen.
     */
    private boolean isNativeContext() {
        return getContext() != null && !(getContext() instanceof WebActivity);
    }

    /**
     * Marks the reward received even for 0 coins, which stops the auto-take and float animations
     * on later binds. For a non-zero reward it plays the coin animation and sets delayedUpdate so
     * the header count and the congratulations popup both follow 1800 ms later.
     */
    @Override
    public void showDialogData(RewardModel data) {
        if (getActivity() == null) {
            return;
        }
        rewardReceived = true;
        if (data.getCoin() == 0) return;
        showCoinAnimation();
        delayedUpdate = true;
        MainHandler.INSTANCE.postDelayed(() -> showCongrats(data), 1800);

    }

    /**
     * Zero-coin rewards show nothing. Today's rewards open the congratulations popup, with
     * businessSub prefixed by the business name and a semicolon when the name is set. Other
     * rewards show a "+N" toast, such as "+20".
     */
    @Override
    public void showTaskStatus(RewardModel rewardModel, boolean today) {
        if (rewardModel.getCoin() == 0 || getActivity() == null) {
            return;
        }
        if (today) {
            String businessPrefix = StringUtils.isNotEmpty(rewardModel.getBusinessName()) ? rewardModel.getBusinessName() + ";" : "";
            Uri.Builder builder = Uri.parse("/congratulationsPopWindow")
                    .buildUpon()
                    .appendQueryParameter("position", getString(R.string.track_app_position_red_packet))
                    .appendQueryParameter("businessMain", getString(R.string.track_app_position_piggy_bank_main))
                    .appendQueryParameter("businessSub", businessPrefix + getString(R.string.track_app_position_sub_bubble))
                    .appendQueryParameter("businessName", rewardModel.getBusinessName())
                    .appendQueryParameter("rewardType", AppContext2.getContext().getString(R.string.h5_taskv2_congratulations_coin))
                    .appendQueryParameter("rewardAmount", String.valueOf(rewardModel.getCoin()))
                    .appendQueryParameter("type", "customize")
                    .appendQueryParameter("videoOverType", "customize")
                    .appendQueryParameter("videoOverbusinessName", rewardModel.getOverBusinessName());
            RouteBuilder routeBuilder = new RouteBuilder(getActivity(), builder.build());
            routeBuilder.navigate();
        } else {
            ToastHelper.showReward(getActivity(), getString(R.string.red_packet_global_coin_reward), "+" + rewardModel.getCoin());
        }
    }

    /**
     * Opens the congratulations popup for a claimed red packet with the given reward. Empty
     * business names fall back to "redPackage", and the over-video name to "redPackageDouble".
     */
    @Override
    public void showRedPacketResult(GlobalTaskModel model, int reward) {
        Uri.Builder builder = Uri.parse("/congratulationsPopWindow")
                .buildUpon()
                .appendQueryParameter("businessName", StringUtils.isEmpty(model.getBusinessName()) ? "redPackage" : model.getBusinessName())
                .appendQueryParameter("position", getString(R.string.track_app_position_global_task_red_packet))
                .appendQueryParameter("businessMain", getString(R.string.track_app_position_red_packet_common))
                .appendQueryParameter("businessSub", StringUtils.isEmpty(model.getBusinessName()) ? "redPackage" : model.getBusinessName())
                .appendQueryParameter("rewardType", model.getRewardType())
                .appendQueryParameter("rewardAmount", String.valueOf(reward))
                .appendQueryParameter("type", "customize")
                .appendQueryParameter("videoOverType", "customize")
                .appendQueryParameter("videoOverbusinessName", StringUtils.isEmpty(model.getOverBusinessName()) ? "redPackageDouble" : model.getOverBusinessName());

        RouteBuilder routeBuilder = new RouteBuilder(getContext(), builder.build());
        routeBuilder.navigate();
    }

    /**
     * Same popup for a listen-progress reward. The reward type is always the coin string, not
     * taken from the model.
     */
    @Override
    public void showProgressResult(ListenRewardModel model, int reward) {
        Uri.Builder builder = Uri.parse("/congratulationsPopWindow")
                .buildUpon()
                .appendQueryParameter("position", getString(R.string.track_app_position_red_packet))
                .appendQueryParameter("businessMain", getString(R.string.track_app_position_red_packet_common))
                .appendQueryParameter("businessSub", StringUtils.isEmpty(model.getBusinessName()) ? "redPackage" : model.getBusinessName())
                .appendQueryParameter("businessName", StringUtils.isEmpty(model.getBusinessName()) ? "redPackage" : model.getBusinessName())
                .appendQueryParameter("rewardType", getString(R.string.h5_taskv2_congratulations_coin))
                .appendQueryParameter("rewardAmount", String.valueOf(reward))
                .appendQueryParameter("type", "customize")
                .appendQueryParameter("videoOverType", "customize")
                .appendQueryParameter("videoOverbusinessName", StringUtils.isEmpty(model.getOverBusinessName()) ? "redPackageDouble" : model.getOverBusinessName());

        RouteBuilder routeBuilder = new RouteBuilder(getContext(), builder.build());
        routeBuilder.navigate();
    }


    /**
     * Same popup for a claimed list task. The reward type comes from the task item.
     */
    @Override
    public void showTaskClaimed(TaskModel2 item, int reward) {
        Uri.Builder builder = Uri.parse("/congratulationsPopWindow")
                .buildUpon()
                .appendQueryParameter("businessName", StringUtils.isEmpty(item.getBusinessName()) ? "redPackage" : item.getBusinessName())
                .appendQueryParameter("position", getString(R.string.track_app_position_global_task_red_packet))
                .appendQueryParameter("businessMain", getString(R.string.track_app_position_red_packet_common))
                .appendQueryParameter("businessSub", StringUtils.isEmpty(item.getBusinessName()) ? "redPackage" : item.getBusinessName())
                .appendQueryParameter("rewardType", item.getRewardType())
                .appendQueryParameter("rewardAmount", String.valueOf(reward))
                .appendQueryParameter("type", "customize")
                .appendQueryParameter("videoOverType", "customize")
                .appendQueryParameter("videoOverbusinessName", StringUtils.isEmpty(item.getOverBusinessName()) ? "redPackageDouble" : item.getOverBusinessName());

        RouteBuilder routeBuilder = new RouteBuilder(getContext(), builder.build());
        routeBuilder.navigate();
    }

    /**
     * Binds the bubbles before the piggy, and does nothing without an activity or a view, because
     * both binders look up views through getView().
     */
    @Override
    public void showTaskBonus(PiggyBankModel model) {
        if (getActivity() == null || getView() == null) {
            return;
        }
        bindBubbles(model);
        bindPiggyBank(model);
    }

    /**
     * With rows already shown, a failed reload only shows a toast; with an empty list, the error
     * layout with retry appears. Messages from app.player.exceptions.ApiException are also shown
     * as text.
     */
    @Override
    public void showError(Throwable e) {
        if (taskList.getChildCount() > 0) {
            ToastUtils.show(getContext(), R.string.network_error);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        if (e instanceof app.player.exceptions.ApiException) {
            ToastUtils.showText(getContext(), e.getMessage());
        }
    }

    /**
     * Shows the sign-in choice dialog only when the config holds a new model.
     */
    @Override
    public void showTaskConfig(ModelPairHolder config) {
        if (getActivity() == null || config.getNewModel() == null) {
            return;
        }
        SignInSelectDialog.Companion.show(getActivity(), config.getNewModel());
    }

}
