/*
 * Overrides three tag hooks of SimpleFeedHolder. The top tag follows the item's isTop flag, while
 * the new tag and the play count show only on the signed-in user's own works.
 */
package com.albevo.player.v2.ui.modules.music.holderv2;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.business.media.model.MusicItem;

import util.StringUtils;

public class FeedCardTagHolder extends SimpleFeedHolder {

    public FeedCardTagHolder(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void hideTop(MusicItem feedModel) {
        topTag.setVisibility(feedModel.isTop() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void hideNew(MusicItem feedModel) {
        // An item counts as the user's own only when the login type is 1 and its user ID equals
        // the account's; the new tag also needs isNewWork.
        boolean mine = AccountManager.getInstance2().getLoginType() == 1
                && StringUtils.equals(feedModel.getUserID(), AccountManager.getInstance2().getUserId());
        newTag.setVisibility(mine && feedModel.isNewWork() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void hidePlayed(MusicItem feedModel) {
        playedView.setText(feedModel.getHeatCountText());
        boolean mine = AccountManager.getInstance2().getLoginType() == 1
                && StringUtils.equals(feedModel.getUserID(), AccountManager.getInstance2().getUserId());
        playedView.setVisibility(mine ? View.VISIBLE : View.GONE);
    }
}
