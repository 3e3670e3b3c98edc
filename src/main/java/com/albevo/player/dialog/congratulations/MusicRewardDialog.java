/*
 * Shows a reward summary dialog built from a CongratulationsModel and a RewardExtra, which
 * newInstance serializes into the arguments. onCreate restores both and posts a dismissal if the
 * model is missing. onCreateContentView fills in the title, reward value, coin conversion lines
 * and close button, then initRewardButtons sets up the single bottom button from the first
 * configured button. Video buttons play an ad through VideoMixHelper and, once it finishes,
 * navigate to /congratulationsPopWindow with the video reward before dismissing; other button
 * types open the configured link. Show, video-click and close events go through trackElement,
 * which needs rewardExtra.
 */
package com.albevo.player.dialog.congratulations;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.Logger;
import com.albevo.player.ui.core.BaseDialogFragment2;
import com.albevo.player.v2.business.h5.model.AdConfigModel;
import com.albevo.player.v2.business.h5.model.CongratulationsModel;
import com.albevo.player.v2.business.h5.model.DoubleButtonModel;
import com.albevo.player.v2.ui.modules.task.helper.TaskHelper;
import com.albevo.player.v2.ui.modules.task.helper.VideoMixHelper;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.NumberFormatter;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import app.navigation.UrlRouter;
import app.util4.ScreenUtils;
import util.ListUtils;
import util.StringUtils;

import java.io.Serializable;

public class MusicRewardDialog extends BaseDialogFragment2 {
    public static final String TAG = "MusicRewardDialogFragment";

    /**
     * Argument keys written by newInstance and read in onCreate.
     */
    public static final String KEY_MODEL = "model";
    public static final String KEY_EXTRA = "extra";
    /**
     * Stays null when the arguments or the model are missing; in that case onCreateContentView
     * returns the bare layout, and a dismissal has already been posted.
     */
    private CongratulationsModel rewardModel = null;
    private View rootView;
    /**
     * Replaced by a new helper on every video button click.
     */
    private VideoMixHelper adHelper;
    /**
     * Created only when the first button is a link button.
     */
    private TaskHelper taskHelper;
    /**
     * Null only when onCreate stopped early; otherwise it holds the passed extra or a
     * default-constructed one.
     */
    private CongratulationsDialogs.RewardExtra rewardExtra;

    /**
     * A false result leaves the dialog open; only a finished video reports the reward and
     * dismisses.
     */
    private void onDoubleRewardFinished(Context context, boolean isFinished) {
        if (isFinished) {
            postDataMissing2(context);
            dismissAllowingStateLoss();
        }
    }

    /**
     * The click is tracked even when nothing plays, which happens when the context is not an
     * Activity or the model has no video model.
     */
    private void onDoubleVideoClick(View v) {
        trackElement(AppContext2.a().getString(R.string.h5_taskv2_congratulation_look_video));
        Context context = getContext();
        if (context instanceof Activity && rewardModel.getVideoModel() != null) {
            adHelper = new VideoMixHelper((Activity) context, isFinished -> onDoubleRewardFinished(context, isFinished));
            adHelper.setSkipRes(R.string.skip_mix_ad_tips_listen_rewards);
            adHelper.requestVideo(AdConfigModel.fromAdReward(rewardModel.getVideoModel()), "", AppContext2.a().getString(R.string.track_app_position_listenr_reward));
        }
    }

    private void onVideoRewardFinished(Context context, boolean isFinished) {
        if (isFinished) {
            postDataMissing2(context);
            dismissAllowingStateLoss();
        }
    }

    /**
     * Plays the video-again ad, but onVideoRewardFinished reports the amount from getVideoModel.
     * initRewardButtons only wires this click when getVideoModel is non-null.
     */
    private void onVideoAgainClick(View v) {
        trackElement(AppContext2.a().getString(R.string.h5_taskv2_congratulation_look_video));
        Context context = getContext();
        if (context instanceof Activity && rewardModel.getVideoAgainModel() != null) {
            adHelper = new VideoMixHelper((Activity) context,
                    isFinished -> onVideoRewardFinished(context, isFinished));
            adHelper.setSkipRes(R.string.skip_mix_ad_tips_listen_rewards);
            adHelper.requestVideo(AdConfigModel.fromAdReward(rewardModel.getVideoAgainModel()), "", AppContext2.a().getString(R.string.track_app_position_listenr_reward));
        }
    }

    /**
     * A null model makes onCreate post a dismissal; a null extra is replaced with a default
     * RewardExtra.
     */
    public static MusicRewardDialog newInstance(CongratulationsModel model, CongratulationsDialogs.RewardExtra rewardExtra) {
        Bundle bundle = new Bundle();
        MusicRewardDialog dialog = new MusicRewardDialog();
        bundle.putSerializable(KEY_EXTRA, rewardExtra);
        bundle.putSerializable(KEY_MODEL, model);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Uses only the first configured button, and only when the model has a video model, customize
     * parameters and a non-empty button list; otherwise the bottom divider and the button are
     * hidden. Types doubleVideo and videoAgain play an ad; any other type opens buttonLink.
     */
    private void initRewardButtons() {
        View llMusicPowerDown = rootView.findViewById(R.id.ll_n_power);
        View ivNPower = rootView.findViewById(R.id.iv_n_power);
        TextView tv_n_powerDown = rootView.findViewById(R.id.tv_n_power);
        //下方按钮
        //广告利益按钮
        if (rewardModel.getVideoModel() != null && rewardModel.getCustomizeParamModel() != null && ListUtils.isNotEmpty(rewardModel.getCustomizeParamModel().getButtons())) {
            DoubleButtonModel.ButtonModel model = rewardModel.getCustomizeParamModel().getButtons().get(0);
            // The button text falls back to getVideoRewardText when the configured text is null or
            // empty.
            if (StringUtils.isEqual(model.getCongratulateGuideType(), "doubleVideo")) {
                String btnTxt = "";
                if (StringUtils.isNotEmpty(model.getTxt())) {
                    btnTxt = model.getTxt();
                } else {
                    btnTxt = rewardModel.getVideoRewardText();
                }
                tv_n_powerDown.setText(btnTxt);
                llMusicPowerDown.setOnClickListener(this::onDoubleVideoClick);
            } else if (StringUtils.isEqual(model.getCongratulateGuideType(), "videoAgain")) {
                // Shows the configured text as is, with no fallback.
                tv_n_powerDown.setText(model.getTxt());
                llMusicPowerDown.setOnClickListener(this::onVideoAgainClick);
            } else {
                //跳转
                taskHelper = new TaskHelper(workflow());
                //假的图片看不见
                ivNPower.setVisibility(View.GONE);
                tv_n_powerDown.setText(model.getTxt());
                llMusicPowerDown.setOnClickListener(view ->
                        onButtonLinkClick(model, view)
                );
            }
        } else {
            rootView.findViewById(R.id.view_ll_n_power_bottom).setVisibility(View.GONE);
            llMusicPowerDown.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is kept and reused if the content view is requested again on the
        // same instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.music_reward_congratulation, container, false);
        }
        if (rewardModel == null) {
            return rootView;
        }
        TextView tvRewardTitle = rootView.findViewById(R.id.tvRewardTitle);
        // rewardExtra is non-null here, because reaching this line means the model check in
        // onCreate passed and the extra was then filled in.
        tvRewardTitle.setText(AppContext2.a().getString(R.string.congratulations_music_reward_down_title, rewardExtra.getTitle()));

        // 10dp in pixels, applied to the first two corner values of both backgrounds; the last two
        // stay 0.
        final int radius = ScreenUtils.dpToPx(10);

        rootView.findViewById(R.id.whiteBgView)
                .setBackground(new ShapeBuilder.Builder(0)
                        .corners(radius, radius, 0, 0)
                        .solidColor(Color.WHITE)
                        .build());

        rootView.findViewById(R.id.bgView)
                .setBackground(new ShapeBuilder.Builder(0)
                        .corners(radius, radius, 0, 0)
                        .gradientColors(new int[]{Color.parseColor("#FFFFFAEB"), Color.parseColor("#FFFFF1CC")})
                        .gradientAngle(270)
                        .build()
                );

        rootView.findViewById(R.id.iv_close_top).setOnClickListener(this::onCloseClick);

        //奖励按钮
        initRewardButtons();

        TextView tvValue = rootView.findViewById(R.id.tv_value);

        // getReward is turned into a string before NumberFormatter.formatCount formats it.
        tvValue.setText(NumberFormatter.formatCount(String.valueOf(rewardModel.getReward())));

        TextView tvconvertTitle = rootView.findViewById(R.id.tv_coin_convert_title);
        TextView tvconvertMoneys = rootView.findViewById(R.id.tv_coin_convert_moneys);

        // The coin and money values are inserted into their format string resources.
        tvconvertTitle.setText(AppContext2.a().getString(R.string.congratulations_convert_my_coin, rewardModel.getConvertCoin()));

        tvconvertMoneys.setText(AppContext2.a().getString(R.string.h5_taskv2_congratulations_coin_unit, rewardModel.getConvertMoney()));

        return rootView;
    }

    /**
     * Runs from the main handler after onCreate has returned; it logs the loss and dismisses.
     */
    private void onDataMissing() {
        Logger.error(TAG, "数据丢失");
        dismissAllowingStateLoss();
    }

    /**
     * Does nothing while rewardExtra is null, so when the model is missing neither the show event
     * nor the close event is sent.
     */
    public void trackElement(String elementName) {
        if (rewardExtra == null) {
            return;
        }
        CongratulationsDialogs.trackEvent(rewardModel, elementName, rewardExtra.getTrackPage(), rewardExtra.getBusinessMain(),
                rewardExtra.getTrackExtra(), false, null);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // Returns an array holding a single null presenter.
        return new MvpPresenter[]{null};
    }

    /**
     * The missing-data dismissal is posted rather than done inline, so it runs after this
     * lifecycle callback finishes.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            postDataMissing();
            return;
        }
        Serializable serializable = bundle.getSerializable(KEY_MODEL);
        if (serializable == null) {
            postDataMissing();
            return;
        } else {
            rewardModel = (CongratulationsModel) serializable;
        }
        serializable = bundle.getSerializable(KEY_EXTRA);
        // The instanceof check also covers a null extra, which gets a default RewardExtra.
        if (serializable instanceof CongratulationsDialogs.RewardExtra) {
            rewardExtra = (CongratulationsDialogs.RewardExtra) serializable;
        } else {
            rewardExtra = new CongratulationsDialogs.RewardExtra();
        }
        // The show event fires once per onCreate, including when the fragment is recreated.
        trackElement(AppContext2.a().getString(R.string.track_element_h5_taskv2_show));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Relies on the base view having placed rootView inside a parent view, whose background is
        // then made transparent.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ((View) rootView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void postDataMissing() {
        MainHandler.mainHandler.post(this::onDataMissing);
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * Opens the link only from an Activity context and leaves the dialog open.
     */
    private void onButtonLinkClick(DoubleButtonModel.ButtonModel buttonModel, View view) {
        if (getContext() instanceof Activity) {
            UrlRouter.open((Activity) getContext(), buttonModel.buttonLink);
        }
    }

    /**
     * Navigates to the route that CongratulationsPopRouteHandler handles, passing the coin string
     * as rewardType so that handler's non-empty reward type check passes. For example, a video
     * reward of 200 gives rewardAmount=200, alongside the extra's businessName, businessMain and
     * type. Requires rewardModel and its video model to be non-null.
     */
    public void postDataMissing2(Context context) {
        int rewardAmount = rewardModel.getVideoModel().getVideoReward();

        Uri sendMsgToParent = Uri.parse("/congratulationsPopWindow")
                .buildUpon()
                .appendQueryParameter("businessName", rewardExtra.getBusinessName())
                .appendQueryParameter("businessMain", rewardExtra.getBusinessMain())
                .appendQueryParameter("rewardType", AppContext2.a().getString(R.string.h5_taskv2_congratulations_coin))
                .appendQueryParameter("rewardAmount", String.valueOf(rewardAmount))
                .appendQueryParameter("type", rewardExtra.getType())
                .build();

        new RouteBuilder(context, sendMsgToParent).navigate();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The close event is sent on every dismissal while rewardExtra is set, including after a
        // finished video.
        super.onDismiss(dialog);
        trackElement(AppContext2.a().getString(R.string.track_element_h5_taskv2_congratulations_close));
    }
}
