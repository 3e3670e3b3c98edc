package com.albevo.player.dialog.congratulations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.business.h5.model.CongratulationsModel;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.BasePopWindow;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;

import java.io.Serializable;

import util.StringUtils;

/**
 * Shows the reward window after a task or ad reward: the reward is submitted to the H5 business,
 * and the returned CongratulationsModel is shown in the layout its style names (a top banner, a
 * bottom sheet, or the coin settlement popup).
 */
public class CongratulationsDialogs {

    private static final String TAG = "CongratulationsDialogs";

    /** Called with a popup before it shows, so callers can add their life callbacks. */
    public interface ShowCallback {
        void onShow(BasePopWindow popWindow);
    }

    /**
     * What a reward window carries: its title, the type and business name its follow-up window
     * (after a reward video) is asked for with, and its tracking page and remarks.
     */
    public static class RewardExtra implements Serializable {
        private static final long serialVersionUID = 1L;

        private String title = "";
        private String type = "";
        private String businessName = "";
        private String businessMain = "";
        private String trackPage = "";
        private String trackExtra = "";

        public RewardExtra() {
        }

        public RewardExtra(String title, String type, String businessName, String businessMain, String trackPage, String trackExtra) {
            this.title = title;
            this.type = type;
            this.businessName = businessName;
            this.businessMain = businessMain;
            this.trackPage = trackPage;
            this.trackExtra = trackExtra;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getBusinessMain() {
            return businessMain;
        }

        public String getTrackPage() {
            return trackPage;
        }

        public String getTrackExtra() {
            return trackExtra;
        }
    }

    /**
     * Submits the reward (type, rewardType, businessName, rewardAmount) and shows the window for
     * the answer. A failed submit shows nothing.
     */
    public static void show(@NonNull FragmentActivity activity,
                            @Nullable WorkPoolAgent workPoolAgent,
                            String businessMain,
                            String position,
                            String businessSub,
                            String type,
                            double rewardAmount,
                            String rewardType,
                            @Nullable ShowCallback callback,
                            @Nullable String rewardTextExtra,
                            @Nullable String videoOverType,
                            @Nullable String businessName,
                            @Nullable String videoOverBusinessName) {
        WorkPoolAgent worker = workPoolAgent != null ? workPoolAgent : WorkPoolAgent.create();
        worker.task(() -> DomainFacade.getInstance().business().h5Business()
                        .getCongratulations(type, rewardType, businessName, rewardAmount))
                .result(model -> {
                    if (model == null || activity.isFinishing()) {
                        return;
                    }
                    String title = StringUtils.isNotEmpty(rewardTextExtra) ? rewardTextExtra : model.getRewardText();
                    // The follow-up window after a reward video is asked for with the video-over type
                    // and business name.
                    String nextType = StringUtils.isNotEmpty(videoOverType) ? videoOverType : type;
                    String nextBusiness = StringUtils.isNotEmpty(videoOverBusinessName) ? videoOverBusinessName : businessName;
                    RewardExtra extra = new RewardExtra(title == null ? "" : title, nextType,
                            nextBusiness == null ? "" : nextBusiness, businessMain, position, businessSub);
                    showModel(activity, model, extra, callback);
                })
                .error(throwable -> {
                    Logger.error(TAG, "reward submit failed: " + throwable);
                    return false;
                })
                .apply();
    }

    private static void showModel(FragmentActivity activity, CongratulationsModel model, RewardExtra extra,
                                  @Nullable ShowCallback callback) {
        String style = model.getLayoutStyle();
        if (StringUtils.isEqual(style, "top")) {
            RewardTopPopWindow window = RewardTopPopWindow.newInstance(activity, model, extra);
            if (callback != null) {
                callback.onShow(window);
            }
            window.show();
        } else if (StringUtils.isNotEmpty(style)) {
            MusicRewardDialog.newInstance(model, extra).show(activity);
        } else {
            RewardOverPopWindow window = new RewardOverPopWindow(activity);
            window.bindData(model);
            if (callback != null) {
                callback.onShow(window);
            }
            window.show();
        }
    }

    /** Tracks an element of a reward window: page, business and the window's reward type. */
    public static void trackEvent(@Nullable CongratulationsModel model, String elementName, String page,
                                  String businessMain, String extra, boolean isAd, @Nullable String adId) {
        String remark = (model == null ? "" : model.getBusinessType()) + "_" + businessMain
                + (StringUtils.isNotEmpty(extra) ? "_" + extra : "")
                + (isAd && StringUtils.isNotEmpty(adId) ? "_" + adId : "");
        TrackHelper.trackPageElement(elementName, page, remark);
    }
}
