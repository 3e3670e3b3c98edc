/*
 * Binds one task row. The normal task content (icon, title, description, reward, progress, button)
 * is always bound first. If the model already carries a loaded native ad, that ad then takes over
 * the description, the reward amount and the ad container. Otherwise the holder registers close,
 * reward and dismiss callbacks on the model's ad reward data and asks the adapter's helper to load
 * an ad. The callbacks then refresh the row through the adapter or the fragment. Resume and stop
 * calls, passed on from the adapter, are forwarded to the native ad.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.h5.model.GlobalTaskModel;
import com.albevo.player.v2.business.h5.modelv3.AdRewardModel;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.task.core.adapter.BaseH5MultiAdapter;
import com.albevo.player.v2.ui.modules.task.core.adapter.BaseH5ViewHolder;
import com.albevo.player.v2.ui.modules.task.core.views.ReplaceADFrameLayout;
import com.albevo.player.v2.ui.modules.task.global.GlobalTaskProgressView;
import com.albevo.player.v2.ui.modules.task.helper.TaskButtonHelper;
import com.lanrenex.toolkits.android.shape.Shapes;

import app.lifecycle.LifecycleListener;
import app.model.MultiValue;
import ad.nativead2.BaseNativeAdapter;
import app.util4.ScreenUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class NormalTaskViewHolder extends BaseH5ViewHolder<GlobalTaskModel> implements LifecycleListener {
    public static final String TAG = "GlobalTaskV3NormalHolder";
    private TextView titleView;
    private ImageView rewardIconView;
    private TextView descriptionView;
    private GlobalTaskProgressView taskProgressView;
    private TextView rewardAmountView;
    private TextView rewardUnitView;
    private TextView actionButton;
    private View progressContainer;
    private View rootView;
    /**
     * The model from the most recent bind. bindAd compares against it so that a bind meant for a
     * different model leaves this row untouched.
     */
    private GlobalTaskModel model;
    private View adClickView;
    private ReplaceADFrameLayout adContainer;
    /**
     * Wires the action button's click handling and sets its text for the bound model.
     */
    private final TaskButtonHelper helper;

    public NormalTaskViewHolder(@NonNull View itemView) {
        super(itemView);
        helper = new TaskButtonHelper(TAG);
        titleView = itemView.findViewById(com.kwad.sdk.R.id.title);
        rootView = itemView;
        adClickView = itemView.findViewById(R.id.adClickView);
        adContainer = itemView.findViewById(R.id.adContainer);
        descriptionView = itemView.findViewById(R.id.description);
        rewardAmountView = itemView.findViewById(R.id.rewardAmount);
        rewardUnitView = itemView.findViewById(R.id.rewardUnit);
        actionButton = itemView.findViewById(R.id.btn);
        progressContainer = itemView.findViewById(R.id.llProgress);
        taskProgressView = itemView.findViewById(R.id.taskProgress);
        rewardIconView = itemView.findViewById(R.id.ivRewardIcon);
    }

    private void bindAd(GlobalTaskModel model, AdRewardModel adRewardModel, BaseNativeAdapter<?> adReference) {
        // Reference comparison: this only proceeds when the model is the one this holder currently
        // shows.
        if (model != this.model) {
            return;
        }
        // A missing ad title becomes an empty description rather than a null value.
        String titleStr = "";
        if (adReference.getAdModel().getTitle() != null) {
            titleStr = adReference.getAdModel().getTitle();
        }
        descriptionView.setText(titleStr);
        // The reward is computed from the ad and shown with a plus sign; for example, 50 displays
        // as "+50".
        int amount = adRewardModel.getRewardAmount(adReference);
        rewardAmountView.setText("+" + amount);
        // The ad is shown only when the row's context is an Activity; otherwise the container
        // stays hidden, as bindData left it.
        if (itemView.getContext() instanceof Activity) {
            adContainer.setVisibility(View.VISIBLE);
            // 绑定点击事件,
            List<View> clickViews = new ArrayList<>();
            clickViews.add(adClickView);
            // Only adClickView is registered as a click target for the ad.
            adContainer.bindNativeAd((Activity) itemView.getContext(), adReference, R.id.adClickView, clickViews, false);
        }
    }

    private void bindNormal(@NonNull GlobalTaskModel model) {
        String rewardType = model.getShowRewardType();
        // The value "vip" selects the VIP coin icon; any other value uses the default coin.
        rewardIconView.setImageResource(StringUtils.isEqual(rewardType, "vip") ? R.drawable.ic_global_task_coin_vip : R.drawable.ic_global_task_coin);
        titleView.setText(model.getTitle());
        descriptionView.setVisibility(StringUtils.isEmpty(model.getDescription()) ? View.GONE : View.VISIBLE);
        descriptionView.setText(model.getDescription());
        rewardAmountView.setText(model.getRewardText());
        // Cleared on every bind so a recycled row does not keep text from an earlier item.
        rewardUnitView.setText("");
        progressContainer.setVisibility(model.isShowProgress() ? View.VISIBLE : View.GONE);
        // 处理点击事件
        helper.bindClick(actionButton, model, model, this::getClickListener);

        // Progress is pushed only when the bar is visible; a hidden bar keeps its old values.
        if (model.isShowProgress()) {
            taskProgressView.updateProgress(model.getCompleteCount(), model.getTargetCount());
        }
        // 绑定按钮文案
        helper.bindButton(actionButton, model);
    }


    /**
     * Posts an update for this model with a null payload, which refreshes the row. A missing
     * adapter skips the update. The Kotlin callback needs a Unit result, so null is returned.
     */
    private Unit onAdClosed(GlobalTaskModel model, BaseNativeAdapter adReference) {
        BaseH5MultiAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.postUpdate(model, null);
        }
        return null;
    }

    private Unit onRewardEarned(GlobalTaskModel model, AdRewardModel adRewardModel, Long amount) {
        Context context = AppContext2.getContext();
        String welfareTrackTitle = context.getString(R.string.track_ad_page_title_get_coin);
        TrackHelper.trackPageElement(
                context.getString(R.string.toast_task_ad_reward_time_success),
                welfareTrackTitle,
                context.getString(R.string.track_page_title_my_welfare_minitask_layout));

        // Marks the task rewarded and clears the ad's loaded flag and index, then asks the
        // fragment to redraw the row with the new state.
        model.markRewarded();
        adRewardModel.setAdLoaded(false);
        adRewardModel.setAdIndex(-1);
        if (fragment != null) {
            fragment.updateItem(model, null);
        }
        return null;
    }


    /**
     * Static because it only records a tracking event tagged with the task title; no row state is
     * touched.
     */
    private static Unit trackAdDismiss(GlobalTaskModel model) {
        Context context = AppContext2.getContext();
        String currentTitle = context.getString(R.string.track_page_title_my_welfare);
        TrackHelper.trackPageElement(context.getString(R.string.track_page_title_my_welfare_minitask_layout), currentTitle, context.getString(R.string.track_jingang_ad_remarks, model.getTitle()));
        return null;
    }

    // 绑定广告曝光控制事件
    private void bindAdController(GlobalTaskModel model) {
        // 绑定关闭事件,刷新列表
        AdRewardModel adRewardModel = model.getAdReplaceModel();

        // Each lambda captures this model and its ad data, so the callbacks act on them even if
        // the holder is later rebound. Without an ad reward model, no ad work happens.
        if (adRewardModel != null) {
            adRewardModel.setOnAdClosed((adReference) -> onAdClosed(model, adReference));
            adRewardModel.setOnRewardEarned((data) -> onRewardEarned(model, adRewardModel, data));
            adRewardModel.setOnAdDismiss(() -> trackAdDismiss(model));
            adRewardModel.setTrackTag(TAG);

            // The callbacks stay registered, but no ad is requested while the holder has no
            // adapter or the adapter has no helper.
            if (getAdapter() == null || getAdapter().getHelper() == null) {
                return;
            }
            getAdapter().getHelper().requestAd(adRewardModel);
        }
    }

    @Override
    public void onStop() {
        // Destroys the native ad, but only when the bound model holds one.
        if (model != null && model.getAdReplaceModel() != null && model.getAdReplaceModel().getNativeAd() != null) {
            model.getAdReplaceModel().getNativeAd().onDestroy();
        }
    }

    @Override
    public void onResume() {
        if (model != null && model.getAdReplaceModel() != null && model.getAdReplaceModel().getNativeAd() != null) {
            model.getAdReplaceModel().getNativeAd().resume();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void bindData(@NonNull GlobalTaskModel model) {
        this.model = model;

        if (model.isLastOne()) {
            // The last row rounds only its bottom corners, by 6dp; other rows get plain white.
            // Both branches set a background because views are recycled.
            itemView.setBackground(
                    new Shapes.ShapeBuilder(0)
                            .solidColor(0xffffffff)
                            .corners(0, 0, ScreenUtils.dpToPx(6.0F), ScreenUtils.dpToPx(6.0F))
                            .build()
            );
        } else {
            itemView.setBackgroundColor(0xffffffff);
        }

        // Hidden up front; bindAd makes it visible again only for a loaded ad in an Activity.
        adContainer.setVisibility(View.GONE);
        // Normal content is bound before any ad, so a loaded ad's description and amount overwrite
        // the task's own.
        bindNormal(model);
        AdRewardModel adRewardModel = model.getAdReplaceModel();
        // 如果有广告,优先绑定广告
        if (adRewardModel != null && adRewardModel.getNativeAd() != null) {
            bindAd(model, adRewardModel, adRewardModel.getNativeAd());
        } else {
            // 绑定广告控制器
            bindAdController(model);
        }
    }

    @Override
    public void bindDataWithPayloads(@NonNull GlobalTaskModel model, @NonNull List<Object> payloads) {
        super.bindDataWithPayloads(model, payloads);
        // A payload bind only updates the stored model; refreshing the views is left to the
        // superclass.
        this.model = model;
    }

    private TaskClickListener getClickListener() {
        // Returns null when the hosting fragment does not implement the interface.
        return fragment instanceof TaskClickListener ? (TaskClickListener) fragment : null;
    }

    /**
     * Implemented by the hosting fragment to receive task button and progress actions for a row.
     */
    public interface TaskClickListener {
        void onTaskAction(GlobalTaskModel parent, MultiValue model);

        void onTaskProgressAction(GlobalTaskModel parent, MultiValue model);
    }
}
