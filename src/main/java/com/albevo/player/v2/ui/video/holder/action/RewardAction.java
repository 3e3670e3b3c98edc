/*
 * Handles the reward button: it always tracks the tap, sends users whose login type is not 1 to
 * the login route, and otherwise shows a RewardDialogFragment whose listener handles task, follow,
 * share and cancel results.
 */
package com.albevo.player.v2.ui.video.holder.action;

import android.view.View;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.dialog.RewardSuccessDialog;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.reward.RewardDialogFragment;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import app.navigation.UrlRouter;

public class RewardAction {

    /**
     * Kept in a field so the listener callbacks can show the same dialog again after a failed
     * share or a cancel.
     */
    RewardDialogFragment rewardHelper;

    public void onRewardClick(View view, FeedItemWrapper feedModelExtra, TrackInfo trackBundle) {
        MusicItem musicItem = feedModelExtra.getFeedModel();
        // 打赏
        TrackHelper.trackElement(
                AppContext2.getContext().getString(R.string.track_element_reward), "",
                trackBundle, feedModelExtra);
        // Tracking happens before this check, so logged-out taps are counted too; only login type
        // 1 reaches the dialog.
        if (AccountManager.getInstance2().getLoginType() != 1) {
            UrlRouter.route(new RouteBuilder(view.getContext(), "/login"));
            return;
        }
        rewardHelper = RewardDialogFragment.newInstance(
                feedModelExtra,
                trackBundle,
                new RewardSuccessDialog.RewardDialogListener() {

                    @Override
                    public void onTaskClick() {
                        UrlRouter.route(new RouteBuilder(view.getContext(), "/task"));
                    }

                    @Override
                    public void onFollowClick(boolean follow) {
                        // Follow checks login on its own, so a logged-out user is routed to login
                        // and nothing on the item changes.
                        if (AccountManager.getInstance2().getLoginType() != 1) {
                            UrlRouter.route(new RouteBuilder(view.getContext(), "/login"));
                            return;
                        }
                        // The item is marked followed and the hub broadcasts follow true for its
                        // user ID so observers can update, then a success toast is shown.
                        musicItem.setFollowed(true);
                        MediaObserverHub.getInstance().updateFollow(true, musicItem.getUserID());
                        ToastUtils.show(view.getContext(), R.string.follow_success);
                    }

                    @Override
                    public void onShareResult(boolean isSuccess) {
                        // A failed share, or a cancel without success, re-opens the reward dialog
                        // from the saved field; a successful result leaves it closed.
                        if (!isSuccess) {
                            rewardHelper.showDialog(view.getContext());
                        }
                    }

                    @Override
                    public void cancel(boolean isSuccess) {
                        if (!isSuccess) {
                            rewardHelper.showDialog(view.getContext());
                        }
                    }
                });
        rewardHelper.showDialog(view.getContext());
    }
}
