/*
 * Opens the add-to-song-sheet dialog for a feed item when its collect button is clicked, going
 * through login first if the account's login type is not 1. collect is the entry point. After
 * login, onSongSheetResult resumes the same flow only on RESULT_OK. openSongSheet shows the dialog
 * and then records a collect click event.
 */
package com.albevo.player.v2.ui.modules.newdetail.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.song.songsheet.ui.fragment.AddMusicSongSheetDialogFragment;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.EventBuilder;
import com.albevo.player.v2.third.track.TrackInfo;

import account.login.LoginRouter;

public class CollectAction {
    
    /**
     * The login callback captures this view, item and tracking info, so the dialog opens for the
     * same item once login returns. The early return keeps the dialog from showing before login.
     */
    public void collect(View view, FeedItemWrapper feedModel, TrackInfo trackBundle) {
        if (AccountManager.getInstance2().getLoginType() != 1) {
            LoginRouter.openLogin((FragmentActivity) view.getContext(), 10015,
                    (i, intent) -> onSongSheetResult(view, feedModel, trackBundle, i, intent));
            return;
        }
        openSongSheet(view, feedModel, trackBundle);
    }
    /**
     * Reads page title and channel from trackBundle directly, so it needs a non-null bundle. The
     * tracking event is sent once the dialog is asked to show, whatever the user then picks.
     */
    private void openSongSheet(View view, FeedItemWrapper feedModel, TrackInfo trackBundle) {
        AddMusicSongSheetDialogFragment addFragment =
                AddMusicSongSheetDialogFragment.newInstance(AccountManager.getInstance2().getUserId(),
                        feedModel, trackBundle.getPageTitle(), trackBundle.getChannel());
        addFragment.showDialog(view.getContext());
        trackCollect(feedModel.getMusicItem(), trackBundle);
    }
    
    /**
     * Skips the event when either argument is null. It is protected, so a subclass may override
     * the collect tracking.
     */
    protected void trackCollect(MusicItem item, TrackInfo trackBundle) {
        if (item == null || trackBundle == null) {
            return;
        }
        EventBuilder.create()
                .setChannel(trackBundle.getChannel())
                .setPageTitle(trackBundle.getPageTitle())
                .setMusicUserId(item.getUserID())
                .setMusicId(item.getMusicId())
                .setMusicCode(item.getMusicCode())
                .trackElementClick(R.string.track_element_route_collect);
    }
    
    /**
     * Any other result, such as a cancelled login, ends the flow with no dialog and no event.
     */
    private void onSongSheetResult(View view, FeedItemWrapper feedModel, TrackInfo trackBundle, int resultCode,
                                   Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            openSongSheet(view, feedModel, trackBundle);
        }
    }
}
