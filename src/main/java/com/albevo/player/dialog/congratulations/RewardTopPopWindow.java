/*
 * Shows a non-focusable popup pinned to the top of the activity that announces a coin reward and
 * offers one action button, which either plays a rewarded video or opens a link. newInstance must
 * supply the model and extra before show, which returns without showing while the model is null.
 * When the content view is ready, a sheet behavior wraps the content: settling or ending a drag
 * posts closeRunnable after the model's showSecond delay, and starting a drag cancels it. A
 * finished video cancels the pending close, dismisses and routes to a reward page. The activity's
 * theme mode is saved on show, forced dark, and reapplied on dismiss.
 */
package com.albevo.player.dialog.congratulations;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContextHolder;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.business.h5.model.AdConfigModel;
import com.albevo.player.v2.business.h5.model.CongratulationsModel;
import com.albevo.player.v2.business.h5.model.DoubleButtonModel;
import com.albevo.player.v2.ui.modules.task.helper.TaskHelper;
import com.albevo.player.v2.ui.modules.task.helper.VideoMixHelper;
import com.albevo.player.v2.ui.note.musician.upgrade.SheetStateListener;
import com.albevo.player.v2.utils.ActivityUtils;
import com.albevo.player.v2.utils.BasePopup;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.NumberFormatter;
import com.albevo.player.v2.utils.NumberUtils;
import com.albevo.player.v2.utils.behavior.SheetBehavior;
import com.albevo.player.v2.utils.behavior.SheetBehaviorCallbackHolder;
import app.navigation.UrlRouter;
import app.util4.ScreenUtils;
import util.ListUtils;
import util.StringUtils;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

public class RewardTopPopWindow extends BasePopup {
    /**
     * Null until newInstance sets it; most methods dereference it without a check, so show()
     * refuses to run while it is null.
     */
    private CongratulationsModel rewardModel = null;
    private TaskHelper taskHelper;
    private VideoMixHelper videoAdHelper;
    /**
     * Captured in onShown before dark mode is forced; onDismissed switches on it to put the
     * activity back.
     */
    private ActivityUtils.ThemeMode theme;
    private CongratulationsDialogs.RewardExtra extra;
    /**
     * Assigned in onContentViewReady; onOpen and dismissSheet check it for null because they can
     * run without it.
     */
    private SheetBehaviorCallbackHolder sheetBehaviorHelper;

    public static final String TAG = "MusciRewardTopPopWindow";

    public RewardTopPopWindow(Activity activity) {
        super(activity);
        setLayoutIds(R.layout.music_reward_congratulation_top, ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * On a finished video the pending auto-close is removed before dismissing, then the reward
     * page opens with the same context; an unfinished video changes nothing.
     */
    private void onVideoFinished(Context context, boolean finished) {
        if (finished) {
            MainHandler.mainHandler.removeCallbacks(closeRunnable);
            dismiss();
            openRewardPage(context);
        }
    }

    /**
     * A video starts only for an activity context with a video model; otherwise the click is
     * tracked and nothing else happens. Each click builds a new helper.
     */
    private void onLookVideoClick(View v) {
        trackElement(AppContextHolder.get().getString(R.string.h5_taskv2_congratulation_look_video));
        Context context = v.getContext();
        if (context instanceof Activity) {
            if (rewardModel.getVideoModel() != null) {
                videoAdHelper = new VideoMixHelper(
                        (Activity) context,
                        finished -> onVideoFinished(context, finished)
                );
                videoAdHelper.setSkipRes(R.string.skip_mix_ad_tips_listen_rewards);
                videoAdHelper.requestVideo(AdConfigModel.fromAdReward(rewardModel.getVideoModel()), "", AppContextHolder.get().getString(R.string.track_app_position_listenr_reward));
            }

        }
    }


    /**
     * Sets the fields directly on the new window; show and trackElement both need the model and
     * extra, so use this instead of the bare constructor.
     */
    public static RewardTopPopWindow newInstance(Activity activity, CongratulationsModel rewardModel, CongratulationsDialogs.RewardExtra extra) {
        RewardTopPopWindow window = new RewardTopPopWindow(activity);
        window.rewardModel = rewardModel;
        window.extra = extra;
        return window;
    }

    /**
     * The button stays visible only with a video model and a non-empty button list, and only the
     * first button is used: guide type "doubleVideo" plays the video, any other type shows its
     * text and opens its link.
     */
    private void setupPowerButton(TextView tv) {
        if (rewardModel.getVideoModel() != null && rewardModel.getCustomizeParamModel() != null && ListUtils.isNotEmpty(rewardModel.getCustomizeParamModel().getButtons())) {
            DoubleButtonModel.ButtonModel custom = rewardModel.getCustomizeParamModel().getButtons().get(0);
            if (StringUtils.isEqual(custom.getCongratulateGuideType(), "doubleVideo")) {
                tv.setOnClickListener(this::onLookVideoClick);
            } else {
                taskHelper = new TaskHelper(getWorker());
                String text = custom.getTxt();
                text = StringUtils.isEmpty(text) ? "" : text;
                // button text is limited to at most 4 characters
                text = text.substring(0, NumberUtils.clamp(text.length(), 0, 4));
                tv.setText(text);
                tv.setOnClickListener(v -> onButtonLinkClick(custom, v));
            }
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Reached after a finished video, so the video model is read without a check; a null context
     * returns before building the route.
     */
    public void openRewardPage(@Nullable Context context) {
        if (null == context) {
            return;
        }

        int finalAmount = rewardModel.getVideoModel().getVideoReward();

        Uri uri = Uri.parse("/congratulationsPopWindow")
                .buildUpon()
                .appendQueryParameter("businessName", extra.getBusinessName())
                .appendQueryParameter("businessMain", extra.getBusinessMain())
                .appendQueryParameter("rewardType", AppContextHolder.get().getString(R.string.h5_taskv2_congratulations_coin))
                .appendQueryParameter("rewardAmount", String.valueOf(finalAmount))
                .appendQueryParameter("type", extra.getType())
                .build();

        RouteBuilder routeBuilder = new RouteBuilder(context, uri);
        routeBuilder.navigate();
    }

    @Override
    protected void onContentViewReady(@NonNull View contentView) {
        View contentContainer = contentView.findViewById(R.id.llContentView);
        // Gives the content a semi-transparent black background with 12dp rounding on the two
        // corners passed last.
        int roundSize = ScreenUtils.dpToPx(12.0f);
        contentContainer.setBackground(new ShapeBuilder.Builder(0)
                .setSolidColor(Color.parseColor("#CC000000"))
                .setCornerRadii(0f, 0f, roundSize, roundSize)
                .build()
        );

        TextView tv = contentView.findViewById(R.id.tv_n_power);
        ShapeBuilder.Builder builder = new ShapeBuilder.Builder(0)
                .setSolidColor(AppContextHolder.get().getResources().getColor(R.color.color_FFFF2B3D))
                .setCornerRadius(ScreenUtils.dpToPx(4.0f));
        Drawable bg = builder.build();
        tv.setBackground(bg);

        setupPowerButton(tv);




        TextView tvRewardTitle = contentView.findViewById(R.id.tvRewardTitle);
        // The formatted reward and the extra's title fill the two arguments of the title string
        // resource.
        String amount = NumberFormatter.formatCount(String.valueOf(rewardModel.getReward()));
        String title = AppContextHolder.get().getString(R.string.congratulations_music_reward_top_coin, extra.getTitle(), amount);
        tvRewardTitle.setText(title);




        // The sheet callbacks below drive the auto-close timer and turn a closed sheet into a
        // forced dismissal.
        SheetBehavior behavior = SheetBehavior.from(contentView.findViewById(R.id.nsv));
        sheetBehaviorHelper = new SheetBehaviorCallbackHolder(behavior, new SheetStateListener() {
            @Override
            public void onClose() {
                dismissForced(true);
            }

            @Override
            public void onOpen() {
                if (sheetBehaviorHelper != null) {
                    // Reopening the sheet resets the helper's state.
                    sheetBehaviorHelper.resetState();
                }
            }

            @Override
            public void onDragEnd() {
                // Each call posts another delayed close; onDragStart removes every pending one
                // before the user moves the sheet.
                postAutoClose();
            }

            @Override
            public void onSettled() {
                super.onSettled();
                postAutoClose();
            }

            @Override
            public void onDragStart() {
                MainHandler.mainHandler.removeCallbacks(closeRunnable);
            }
        });
        // The initial state is set before the helper is registered as the behavior's callback.
        sheetBehaviorHelper.setInitialState(0);
        behavior.setSheetCallback(sheetBehaviorHelper);
    }

    /**
     * Hides through the sheet helper instead of dismissing directly; does nothing once the popup
     * is gone or before the content view was prepared.
     */
    private void dismissSheet() {
        if (isShowing() && sheetBehaviorHelper != null) {
            sheetBehaviorHelper.hide();
        }
    }

    // Hides the sheet once the auto-close delay has elapsed.
    private final Runnable closeRunnable = this::dismissSheet;

    @Override
    protected void onDismissed() {
        super.onDismissed();
        // Only DARK and LIGHT are reapplied; any other saved mode leaves the activity as it is.
        switch (theme) {
            case DARK:
                ActivityUtils.applyDarkMode(activity);
                break;
            case LIGHT:
                ActivityUtils.applyLightMode(activity);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onShown() {
        super.onShown();

        // Read before applyDarkMode, otherwise the saved mode would always be dark.
        theme = ActivityUtils.getThemeMode(activity);
        ActivityUtils.applyDarkMode(activity);

        trackElement(AppContextHolder.get().getString(R.string.track_element_h5_taskv2_show));
    }

    @Override
    protected void onShowFailed() {
        super.onShowFailed();
        // A failed show is only logged when the popup is already showing.
        if (isShowing()) {
            Logger.info(TAG, "notifyLifeCallbackOnShowFail 该弹窗正在展示中");
        }
    }

    @Override
    protected void onShowAt(@NonNull View parent) {
        setAnimations(R.anim.anim_no, R.anim.anim_no);
        // Placed at the top edge with zero offsets and no enter or exit animation.
        showAtLocation(parent, Gravity.TOP, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Tracked after the base dismissal, so every dismiss path, including the one after a
        // finished video, records the close event.
        trackElement(AppContextHolder.get().getString(R.string.track_element_h5_taskv2_congratulations_close));
    }

    @Override
    protected void setPopSize(int popWidth, int popHeight) {
        super.setPopSize(popWidth, popHeight);
        // Not focusable and not outside-touchable, so touches outside the popup reach the activity
        // underneath.
        setClippingEnabled(false);
        setFocusable(false);
        setOutsideTouchable(false);
    }

    private void postAutoClose() {
        // Seconds become milliseconds with a long multiply; for example, showSecond 3 posts the
        // close 3000 ms later.
        MainHandler.mainHandler.postDelayed(closeRunnable, rewardModel.getShowSecond() * 1000L);
    }

    @Override
    public void show() {
        if (rewardModel == null) {
            return;
        }
        super.show();
    }

    private void onButtonLinkClick(DoubleButtonModel.ButtonModel model, View v) {
        // Opens the button's link from the popup's activity rather than from the clicked view's
        // context.
        UrlRouter.open(activity, model.buttonLink);
    }

    public void trackElement(String element) {
        // Every event carries the model plus the extra's page, business and extra tracking fields,
        // with fixed false and null arguments.
        CongratulationsDialogs.trackEvent(rewardModel, element, extra.getTrackPage(), extra.getBusinessMain(), extra.getTrackExtra(), false, null);
    }
}
