/*
 * Shows one feed row as an ad: either a category ad carried on the row's model (a "dp" ad view or
 * a rewarded video entry) or a native ad supplied by the shared FeedHelper. bindData and
 * bindDataWithPayloads store the row in model and call dispatchBind, which picks the category ad
 * while it is still eligible and otherwise calls showAd. showAd asks the loader for an ad, and the
 * result returns through onAdResult: a fresh fetch asks the adapter to rebind with a payload,
 * which re-enters dispatchBind with animation on, while a ready ad is bound at once by bindAdData.
 * The detail panel grows and shrinks through ExpandableConstraintLayoutV2 listeners that scale a
 * height chosen by font size. Results and clicks are checked against model by identity, so a
 * result that arrives after the holder was rebound to another row is not shown.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.setting.helper.SettingHelper;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.h5.model.AdConfigModel;
import com.albevo.player.v2.business.h5.modelv3.AdRewardModel;
import com.albevo.player.v2.business.h5.modelv3.FeedCategoryAdModel;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.music.FeedDpManager;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedItemAdapter;
import com.albevo.player.v2.ui.modules.task.core.views.ReplaceADFrameLayout;
import com.albevo.player.v2.ui.modules.task.helper.VideoMixHelper;
import com.albevo.player.v2.utils.ActivityTracker;
import com.albevo.player.v2.utils.feed.FeedHelper;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.widget.feed.ExpandableConstraintLayoutV2;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import app.util4.ScreenUtils;
import util.ListUtils;
import util.StringUtils;

import ad.model.FeedAdInfo;
import ad.nativead2.BaseNativeAdapter;

import callback.Action;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * onResume, onPause and onDestroy come from HolderLifecycle; onResume works on the model stored by
 * the last bind.
 */
public class SimpleFeedAdHolder extends WeakAdapterHolder<FeedItemWrapper> implements HolderLifecycle {

    /**
     * Payload sent to adapter.updateItem when a fetch completes; bindDataWithPayloads looks for it
     * and then runs dispatchBind again with animation.
     */
    public static final String PAYLOAD_DATA_RETURN_KEY = "PAYLOAD_DATA_RETURN";

    public static final String TAG = "SimpleFeedAdHolder";
    private Context context;
    /**
     * The row currently bound. bindAdData and onAdResult compare it by reference with the row an
     * ad was meant for, to drop late results.
     */
    private FeedItemWrapper model;

    // region 原生广告
    private final ImageView coverView;
    private final ViewGroup coverParent;
    private final ExpandableConstraintLayoutV2 detailParent;
    private final TextView titleView;
    private final TextView hotView;
    private final TextView typeView;
    private final TextView songNameView;
    private final TextView closeView;
    /**
     * Looked up only when the font size position is 0, so at other font sizes it stays null and
     * the red packet badge is never shown.
     */
    @Nullable
    private View redPacketView;
    /**
     * Same rule as redPacketView: null unless the font size position is 0, which turns
     * showPlayRight into a no-op.
     */
    @Nullable
    private View playRightView;

    // endregion

    // region dp 相关 View
    private final ViewGroup dpItemView;
    /**
     * Its child count records whether a dp ad view is already in place: showDpAd reuses it, while
     * showVideoAd clears it.
     */
    private final ViewGroup dpAdContainer;
    private final TextView dpTitleView;
    private final TextView dpDescView;
    private final ImageView dpPictureView;
    private final TextView dpCoinView;
    // endregion

    private final FeedHelper feedAdLoader;

    public SimpleFeedAdHolder(@NonNull View itemView, FeedHelper feedAdLoader) {
        super(itemView);
        this.context = itemView.getContext();
        this.feedAdLoader = feedAdLoader;
        coverView = itemView.findViewById(R.id.ivSimplyCover);
        coverParent = (ViewGroup) coverView.getParent();
        detailParent = itemView.findViewById(R.id.clDetailParent);
        titleView = itemView.findViewById(R.id.tvSimplyNormalTitle);
        hotView = itemView.findViewById(R.id.tvSimplyHot);
        typeView = itemView.findViewById(R.id.tvSimplyType);
        songNameView = itemView.findViewById(R.id.tvSimplySongName);
        closeView = itemView.findViewById(R.id.tvClose);
        // At font size positions other than 0 both optional views stay null, and bindAdData clears
        // any reward flag because no badge can show it.
        if (SettingHelper.fontSizePosition() == 0) {
            redPacketView = itemView.findViewById(R.id.clRedpacket);
            playRightView = itemView.findViewById(R.id.ivSimplyPlayRight);
        }
        dpItemView = itemView.findViewById(R.id.item_dp);
        dpAdContainer = itemView.findViewById(R.id.dpAdContainer);
        dpTitleView = itemView.findViewById(R.id.tvDpTitle);
        dpDescView = itemView.findViewById(R.id.tvDpDec);
        dpPictureView = itemView.findViewById(R.id.ivDpPicture);
        dpCoinView = itemView.findViewById(R.id.tvDpCoin);
        // These shapes do not depend on row data, so they are built once per holder rather than on
        // each bind.
        initBackgrounds();
    }

    // region bind data
    private void bindAdData(BaseNativeAdapter<?> nativeAdapter, @NonNull FeedItemWrapper multiModel, boolean playAnimate) {
        if (multiModel != model) {
            logDebug("数据与holder不匹配 放弃绑定 title:" + nativeAdapter.getMaterial().getDescription());
            return;
        }
        if (!(context instanceof Activity)) {
            return; //如果传入的Context不是Activity则不去加载
        }
        logDebug("bindData title:" + nativeAdapter.getMaterial().getDescription());

        ViewGroup itemView = (ViewGroup) this.itemView;
        ReplaceADFrameLayout adFrameLayout = itemView.findViewById(R.id.container);
        // Only item_content is passed as the visible view list for the ad binding, while the ad is
        // attached through the container frame.
        List<View> visibleViews = Collections.singletonList(itemView.findViewById(R.id.item_content));
        adFrameLayout.bindNativeAd((Activity) context, nativeAdapter, R.id.item_content, visibleViews, false);
        FeedAdInfo easyAdModel = nativeAdapter.getMaterial();
        // adType 2 loads imageUrl and adType 3 loads the first entry of imageUrls. Any other type,
        // or an empty URL, leaves the cover showing whatever it held before.
        if (easyAdModel.getAdType() == 2) {
            if (StringUtils.isNotEmpty(easyAdModel.getImageUrl())) {
                GlideImageHelper.loadRoundedWithPlaceholderId(coverView, easyAdModel.getImageUrl(), R.drawable.ic_feed_item_default_cover, ScreenUtils.dpToPx(10));
            }
        } else if (easyAdModel.getAdType() == 3 && ListUtils.isNotEmpty(easyAdModel.getImageUrls())) {
            GlideImageHelper.loadRoundedWithPlaceholderId(coverView, easyAdModel.getImageUrls().get(0), R.drawable.ic_feed_item_default_cover, ScreenUtils.dpToPx(10));
        }
        // The description is preferred and the title is the fallback, so an ad with no description
        // shows its title both here and in songNameView.
        String title = easyAdModel.getDescription();
        if (StringUtils.isEmpty(title)) {
            title = easyAdModel.getTitle();
        }
        titleView.setText(title);
        if (StringUtils.isEmpty(multiModel.getFeedModel().getHotText())) {
            hotView.setVisibility(View.GONE);
        } else {
            hotView.setVisibility(View.VISIBLE);
            hotView.setText(multiModel.getFeedModel().getHotText());
        }
        typeView.setText(AppContext2.getContext().getString(R.string.feed_simple_feed_ad));
        songNameView.setVisibility(View.VISIBLE);
        songNameView.setText(easyAdModel.getTitle());
        // The collapse height is captured once, and the listener scales it by the expand fraction;
        // at font position 0 a fraction of 0.5 gives 72dp × 0.5 = 36dp.
        int collapseHeight = computeDetailHeight();
        detailParent.setListener(f -> updateDetailHeight(collapseHeight, f));
        detailParent.expand(playAnimate);
        dpItemView.setVisibility(View.GONE);
        // Closing collapses without animation, records the click and hands this row's ad back to
        // the loader through releaseFeedAd.
        closeView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                detailParent.collapse(false);
                TrackHelper.trackElementClickBasic(context.getString(R.string.track_element_feed_ad_close), context.getString(R.string.track_page_title_music));
                feedAdLoader.releaseFeedAd(multiModel);
            }
        });
        // At font sizes other than 0 there is no badge, so a pending reward is marked unavailable
        // before the checks below.
        if (SettingHelper.fontSizePosition() != 0) {
            AdRewardModel adRewardModel = multiModel.getFeedModel().getRewardModel();
            if (adRewardModel != null && adRewardModel.isRewardAvailable()) { //清理不可用
                adRewardModel.setRewardAvailable(false);
            }
        }
        AdRewardModel adRewardModel = multiModel.getFeedModel().getRewardModel();
        // The coin badge needs every condition here: both optional views present, font position 0,
        // a reward valid for the feed, bindable to this ad and not yet claimed. Otherwise the
        // reward is marked unavailable and the play icon is shown.
        if (adRewardModel != null && redPacketView != null
                && playRightView != null && SettingHelper.fontSizePosition() == 0
                && adRewardModel.isValidForFeed() && adRewardModel.canBindTo(nativeAdapter) && !adRewardModel.isRewardClaimed()) {
            // For login types 0 and 2 only the play icon is shown, and in this branch the reward
            // flag is left as it is.
            if (AccountManager.getInstance2().getLoginType() != 0 && AccountManager.getInstance2().getLoginType() != 2) {
                redPacketView.setVisibility(View.VISIBLE);
                playRightView.setVisibility(View.GONE);
                TextView coin = redPacketView.findViewById(R.id.tvAdCoin);
                TextView hint = redPacketView.findViewById(R.id.tvAdHint);
                coin.setText(AppContext2.getContext().getString(R.string.feed_push_ad_coin_txt, adRewardModel.getRewardCoin(nativeAdapter)));
                // A duration of 1 sets the download flag and a download toast. Otherwise the hint
                // shows the reward time in seconds, for example 15000 ms becomes "15".
                if (nativeAdapter.getMaterial().getDuration() == 1) {
                    adRewardModel.setDownloadFlag(true);
                    adRewardModel.setToast(AppContext2.getContext().getString(R.string.feed_push_down_load_ad_click_toast));
                    hint.setText(AppContext2.getContext().getString(R.string.feed_push_ad_coin_title_download));
                } else {
                    hint.setText(AppContext2.getContext().getString(R.string.feed_push_ad_coin_title_pic, "" + TimeUnit.MILLISECONDS.toSeconds(adRewardModel.getRewardDurationMillis())));
                }
            } else {
                showPlayRight();
            }
        } else {
            if (adRewardModel != null && adRewardModel.isRewardAvailable()) { //清理不可用
                adRewardModel.setRewardAvailable(false);
            }
            showPlayRight();
        }
        TrackHelper.trackPageElement(AppContext2.getContext().getString(R.string.track_ad_bind_feed_push), AppContext2.getContext().getString(R.string.track_feed_ad), feedAdLoader.getTrackParams(multiModel));
        TrackHelper.trackPageElement(context.getString(R.string.ky_ad_sdk_page_title_on_show), context.getString(R.string.track_app_position_feed_content), context.getString(R.string.track_app_position_feed));
    }

    /**
     * Fills the texts and picture, then only "dp" and "video" go on to show anything; any other
     * type fills the views and stops there.
     */
    private void bindCategoryModel(FeedCategoryAdModel categoryModel) {
        dpTitleView.setText(categoryModel.getTitle());
        dpDescView.setText(categoryModel.getDescription());
        GlideImageHelper.loadCroppedRounded(dpPictureView, categoryModel.getPicture(), ScreenUtils.dpToPx(8));
        switch (categoryModel.getType()) {
            case "dp":
                showDpAd(categoryModel);
                break;
            case "video":
                showVideoAd(categoryModel);
                break;
        }
    }

    /**
     * Always expands with animation, and its listener resizes both the dp item and the detail
     * panel.
     */
    private void setupDetailListener() {
        int collapseHeight = computeDetailHeight();
        detailParent.setListener(f -> updateDpHeight(collapseHeight, f));
        detailParent.expand(true);
    }

    /**
     * Font positions 1 to 3 give 76, 78 and 82 dp; position 0 and any other value give 72 dp.
     */
    private int computeDetailHeight() {
        int detailCollapseHeight;
        switch (SettingHelper.fontSizePosition()) {
            case 0:
            default:
                detailCollapseHeight = ScreenUtils.dpToPx(72);
                break;
            case 1:
                detailCollapseHeight = ScreenUtils.dpToPx(76);
                break;
            case 2:
                detailCollapseHeight = ScreenUtils.dpToPx(78);
                break;
            case 3:
                detailCollapseHeight = ScreenUtils.dpToPx(82);
                break;
        }
        return detailCollapseHeight;
    }

    /**
     * Does nothing when the optional views are null, that is at font positions other than 0.
     */
    private void showPlayRight() {
        if (redPacketView != null && playRightView != null) {
            playRightView.setVisibility(View.VISIBLE);
            redPacketView.setVisibility(View.GONE);
        }
    }

    private void initBackgrounds() {
        hotView.setBackground(new ShapeBuilder.Builder(0)
                .solidColor(0x1FFA4123)
                .corners(SettingHelper.exampleRadius())
                .build());
        typeView.setBackground(new ShapeBuilder.Builder(0)
                .solidColor(0xFFF5F5F5)
                .corners(SettingHelper.exampleRadius())
                .build());
        dpCoinView.setBackground(new ShapeBuilder.Builder(0)
                .corners(ScreenUtils.dpToPx(10))
                .stroke(ScreenUtils.dpToPx(0.5f), Color.parseColor("#ffffff"), 0, 0)
                .build());
    }
    // endregion

    // region status
    private void updateDetailHeight(int collapseHeight, float ratio) {
        ViewGroup.LayoutParams params = detailParent.getLayoutParams();
        params.height = (int) (collapseHeight * ratio);
        logDebug("加载广告进度：" + ratio + "\t 高度：" + detailParent.getLayoutParams().height);
        detailParent.requestLayout();
    }

    /**
     * Both views get the same height so the dp item and the detail panel grow in step.
     */
    private void updateDpHeight(int collapseHeight, float ratio) {
        int height = (int) (collapseHeight * ratio);
        ViewGroup.LayoutParams dpParams = dpItemView.getLayoutParams();
        dpParams.height = height;
        dpItemView.requestLayout();
        ViewGroup.LayoutParams detailParams = detailParent.getLayoutParams();
        detailParams.height = height;
        detailParent.requestLayout();
    }

    /**
     * multiModel is the row that was asked for and returnedModel is the row the loader answers
     * for. Only a match with the current model gets bound.
     */
    private void onAdResult(FeedItemWrapper multiModel, boolean playAnimate, FeedItemWrapper returnedModel, BaseNativeAdapter<?> nativeAdapter, boolean isFetchAd) {
        if (model == returnedModel) {
            // A fetch result does not bind here. It asks the adapter to rebind with the payload,
            // so the data flows back through onBindWithPayloads. A fetch that found no ad leaves
            // the row without one: a rebind would only fetch again.
            if (nativeAdapter == null) {
                return;
            }
            if (isFetchAd) {
                //回调请求内容
                FeedItemAdapter adapter = getFeedAdapter();
                if (adapter != null) {
                    adapter.updateItem(multiModel, PAYLOAD_DATA_RETURN_KEY);
                }
            } else {
                //广告数据回调
                bindAdData(nativeAdapter, multiModel, playAnimate);
            }
        } else {
            // The holder now shows another row, so the ad goes back to the loader instead of being
            // bound to the wrong item.
            feedAdLoader.recycleFeedAd(returnedModel);
        }
    }

    /**
     * Callback from FeedDpManager. A true value reveals the dp item with animation. A false value
     * marks the category ad finished, collapses it and falls back to a native ad. It returns null
     * as the Kotlin Unit result.
     */
    private Unit onDpStateChanged(FeedCategoryAdModel adModel, Boolean play) {
        if (play) {
            setupDetailListener();
            dpItemView.setVisibility(View.VISIBLE);
            TrackHelper.trackPageElement(context.getString(R.string.ky_ad_sdk_page_title_on_show), context.getString(R.string.track_app_position_feed_content), context.getString(R.string.track_app_position_dp));
        } else {
            adModel.setFinished(true);
            detailParent.collapse(false);
            showAd(model, false);
            TrackHelper.trackPageElement(context.getString(R.string.track_ad_stage_click), context.getString(R.string.track_app_position_feed_content), context.getString(R.string.track_app_position_dp));
        }
        return null;
    }
    // endregion

    private void openRewardPopup(FeedCategoryAdModel adModel, boolean play) {
        if (play) {//弹框奖励
            Uri builder = Uri.parse("/congratulationsPopWindow").buildUpon()
                    .appendQueryParameter("rewardType", context.getString(R.string.h5_taskv2_congratulations_coin))
                    .appendQueryParameter("position", context.getString(R.string.track_app_position_home))
                    .appendQueryParameter("businessMain", context.getString(R.string.track_app_position_feed_ad2))
                    .appendQueryParameter("businessSub", context.getString(R.string.track_ad_type_reward))
                    .appendQueryParameter("businessName", adModel.getBusinessName())
                    .appendQueryParameter("videoOverbusinessName", adModel.getVideoOverBusinessName())
                    .appendQueryParameter("rewardAmount", String.valueOf(adModel.getRewardAmount()))
                    .build();
            new RouteBuilder(context, builder).navigate();
            adModel.setFinished(true);
            detailParent.collapse(false);
            showAd(model, false);
        }
    }

    // region ad disbatch
    private synchronized void showAd(@NonNull FeedItemWrapper multiModel, boolean playAnimate) {
        dpItemView.setVisibility(View.GONE);
        Context context = this.context;
        if (context instanceof Activity) {
            feedAdLoader.showFeedAd((Activity) context, multiModel,
                    (returnedModel, nativeAdapter, isFetchAd) -> onAdResult(multiModel, playAnimate, returnedModel, nativeAdapter, isFetchAd),
                    new Action<Unit>() {
                @Override
                public Unit invoke() {
                    if (redPacketView != null) {
                        AdRewardModel adRewardModel = multiModel.getFeedModel().getRewardModel();
                        if (adRewardModel != null) {
                            adRewardModel.setToastShown(true);
                        }
                        // Passes the red packet view and the current adapter position to
                        // dispatchClick, after marking the reward toast as shown.
                        dispatchClick(redPacketView, multiModel, getBindingAdapterPosition());
                    }
                    return null;
                }
            }, new Action<Unit>() {
                @Override
                public Unit invoke() {
                    TrackHelper.trackPageElement(SimpleFeedAdHolder.this.context.getString(R.string.track_ad_stage_click), SimpleFeedAdHolder.this.context.getString(R.string.track_app_position_feed_content), SimpleFeedAdHolder.this.context.getString(R.string.track_app_position_feed));
                    return null;
                }
            });
        }
    }
    // endregion

    private void dispatchBind(@NonNull FeedItemWrapper multiModel, boolean playAnimate) {
        // With the feed fix switch on, nothing is bound while the app is in the background or
        // another activity class is on top, so no ad is requested for a screen that cannot be
        // seen.
        if (FeedDpManager.INSTANCE.isFeedFixAb() && (ActivityTracker.getInstance().isInBackground() || !StringUtils.isEqual(ActivityTracker.getInstance().getTopActivityName(), context.getClass().getName()))) {
            return;
        }
        FeedCategoryAdModel adModel = multiModel.getFeedModel().getCategoryAdModel();
        // The category ad is used only if it exists, has a type, is not displayed and is under its
        // show limit; for example showCount 3 with maxShowCount 3 goes to the native ad.
        if (adModel == null || adModel.getType().isEmpty() || adModel.isDisplayed() || adModel.getShowCount() >= adModel.getMaxShowCount()) {
            showAd(multiModel, playAnimate);
        } else {
            bindCategoryModel(adModel);
        }
    }


    @Override
    public void bindData(@NonNull FeedItemWrapper multiModel) {
        this.model = multiModel;
        detailParent.collapse(false);
        dispatchBind(multiModel, false);
    }

    @Override
    public void bindDataWithPayloads(@NonNull FeedItemWrapper data, @NonNull List<Object> payloads) {
        this.model = data;
        super.bindDataWithPayloads(data, payloads);
        if (payloads.contains(PAYLOAD_DATA_RETURN_KEY)) {
            //回调请求广告内容
            dispatchBind(data, true);
        }
    }

    /**
     * If a dp view already sits in the container it is shown again with its coin label and no new
     * request is made. Otherwise FeedDpManager loads one and reports its state through
     * onDpStateChanged. The context is cast to Activity without a check.
     */
    public void showDpAd(FeedCategoryAdModel adModel) {
        if (dpAdContainer.getChildCount() > 0) {
            setupDetailListener();
            dpCoinView.setVisibility(View.VISIBLE);
            dpItemView.setVisibility(View.VISIBLE);
            return;
        }
        FeedDpManager.INSTANCE.requestFeedAd((Activity) context, adModel, dpAdContainer, dpItemView, dpCoinView, b -> onDpStateChanged(adModel, b));
    }

    /**
     * Removes any dp view, then builds a new VideoMixHelper for this bind. Each throttled tap
     * requests a video with the ad's group id and extra params, and the reward result goes to
     * openRewardPopup.
     */
    public void showVideoAd(FeedCategoryAdModel adModel) {
        if (dpAdContainer.getChildCount() > 0) {
            dpAdContainer.removeAllViews();
        }
      VideoMixHelper helper = new VideoMixHelper((Activity) context, (rewarded) -> openRewardPopup(adModel, rewarded));
        dpItemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                AdConfigModel adConfigModel = new AdConfigModel();
                adConfigModel.setAdGroupId(adModel.getAdGroupId());
                adConfigModel.setParamExt(adModel.getParamExt());
                helper.requestVideo(adConfigModel, AppContext2.getContext().getString(R.string.track_app_position_home), AppContext2.getContext().getString(R.string.track_app_position_feed_ad2), AppContext2.getContext().getString(R.string.track_ad_type_reward));
                TrackHelper.trackPageElement(context.getString(R.string.track_ad_stage_click), context.getString(R.string.track_app_position_feed_content), context.getString(R.string.track_app_position_video));
            }
        });
        setupDetailListener();
        dpItemView.setVisibility(View.VISIBLE);
        dpCoinView.setVisibility(View.GONE);
        TrackHelper.trackPageElement(context.getString(R.string.ky_ad_sdk_page_title_on_show), context.getString(R.string.track_app_position_feed_content), context.getString(R.string.track_app_position_video));
    }

    @Override
    public void onResume() {
        // With the switch on, a pending category ad (typed and not yet displayed) only triggers
        // loadFeedAd. Otherwise the native ad is reloaded and shown again without animation. With
        // the switch off it only calls loadFeedAd.
        if (AbSwitchManager.getInstance().isSwitchOn("feed_ad_refresh_new_2_v2")) {
            FeedCategoryAdModel adModel = model.getFeedModel().getCategoryAdModel();
            if (adModel != null && !adModel.getType().isEmpty() && !adModel.isDisplayed()) {
                feedAdLoader.loadFeedAd(model);
            } else {
                feedAdLoader.reloadFeedAd(model);
                showAd(model, false);
            }
        } else {
            feedAdLoader.loadFeedAd(model);
        }
    }

    private void logDebug(String log) {
        // the message is built but not output
        String message = log + "\t posi:" + getAdapterPosition() + "\t layposi" + getLayoutPosition();
    }

    @Override
    public void onPause() {
        // Pause and destroy handling is delegated to HolderLifecycleHelper with this holder.
        HolderLifecycleHelper.dispatchPause(this);
    }

    @Override
    public void onDestroy() {
        HolderLifecycleHelper.dispatchDestroy(this);
    }
}
