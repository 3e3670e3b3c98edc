/*
 * Opens the reward dialog for a music item, sending users who are not logged in through login
 * first. The dialog fragment is kept in a field so its listener can show it again after a failed
 * share or an unsuccessful cancel. The login step also opens from that stored dialog's activity.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder.action;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.dialog.RewardSuccessDialog;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.reward.RewardDialogFragment;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import account.login.LoginRouter;

import app.navigation.UrlRouter;

/**
 * 音乐奖励委托。
 */
public class MusicRewardAction {

    /**
     * Holds the last reward dialog created; each startRewardFlow replaces it.
     */
    private RewardDialogFragment rewardDialog;

    private void startRewardFlow(Context context, FeedItemWrapper musicExtra, TrackInfo trackBundle) {
        MusicItem musicModel = musicExtra.getFeedModel();
        rewardDialog = RewardDialogFragment.newInstance(musicExtra, trackBundle, new RewardSuccessDialog.RewardDialogListener() {
            @Override
            public void onShareResult(boolean success) {
                // A failed share reopens the same dialog instead of ending the flow.
                if (!success && context != null) {
                    rewardDialog.showDialog(((Context) context));
                }
            }

            @Override
            public void onTaskClick() {
                Context ct = context;
                if (ct == null) {
                    return;
                }
                UrlRouter.open(ct, "/task");
            }

            @Override
            public void onFollowClick(boolean following) {
                if (context == null) {
                    return;
                }
                // Marks the author as followed through the shared observers, then shows the toast.
                MediaObserverHub.getInstance().updateFollow(true, musicModel.getUserID());
                ToastUtils.showRes(context, R.string.follow_success);
            }

            @Override
            public void cancel(boolean success) {
                if (!success && context != null) {
                    rewardDialog.showDialog((context));
                }
            }
        });
        // A dialog that is already added is not shown a second time.
        if (rewardDialog.isAdded()) {
            return;
        }
        if (context != null) {
            rewardDialog.showDialog((context));
        }
    }

    public void handleRewardClick(Context context, FeedItemWrapper musicExtra, TrackInfo trackBundle) {
        // Status 1 counts as logged in; any other value goes through login.
        if (AccountManager.getInstance2().getLoginStatus() != 1) {
            if (context == null) {
                return;
            }
            Fragment dialogFragment = rewardDialog;
            if (dialogFragment != null) {
                // Login opens from the activity of the stored reward dialog with request code
                // 10015, and the reward flow starts only when login returns RESULT_OK.
                LoginRouter.openLogin(dialogFragment.getActivity(), 10015, ((resultCode, data) -> {
                    if (resultCode != Activity.RESULT_OK) {
                        return;
                    }
                    startRewardFlow(context, musicExtra, trackBundle);
                }));
            }
            return;
        }

        startRewardFlow(context, musicExtra, trackBundle);
    }
}
