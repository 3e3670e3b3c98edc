/*
 * Opens the musical-note reward dialog for a feed item when the user's login type is 1, and routes
 * to login otherwise. Each public entry first stores the given trackBundle in a field, which
 * showNoteDialog then passes to the dialog and to click tracking. The entries differ only in the
 * remark they pass and in where the context comes from.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder.action;

import android.content.Context;
import android.view.View;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.note.MusicalNoteRewardDialog;
import com.lanrenex.base.compass.RouteBuilder;

import app.navigation.UrlRouter;

public class NoteDialogLauncher {

	/**
	 * Overwritten by every public call, so it holds the bundle of the latest call.
	 */
	private TrackInfo trackBundle;
	private void showNoteDialog(Context context, FeedItemWrapper feedModel, String remark) {
		MusicalNoteRewardDialog dialogDetail = MusicalNoteRewardDialog.newInstanceWithFeed(feedModel, this.trackBundle);
		if (dialogDetail.isAdded()) return;
		// A null context skips both showing the dialog and tracking.
		if (context != null) {
			dialogDetail.show(context);
			TrackHelper.trackClick(context.getString(R.string.track_event_mn_float_layer), remark, this.trackBundle, feedModel);
		}
	}

	public void openNoteDialog(Context context, FeedItemWrapper feedModel, TrackInfo trackBundle) {
		this.trackBundle = trackBundle;
		if (AccountManager.getInstance2().getLoginType() == 1) {
			showNoteDialog(context, feedModel, "");
		} else {
			UrlRouter.route(new RouteBuilder(context, "/login"));
		}
	}

	public void openNoteDialogWithRemark(Context context, FeedItemWrapper feedModel, TrackInfo trackBundle, String remark) {
		this.trackBundle = trackBundle;
		if (AccountManager.getInstance2().getLoginType() == 1) {
			showNoteDialog(context, feedModel, remark);
		} else {
			UrlRouter.route(new RouteBuilder(context, "/login"));
		}
	}

	/**
	 * Takes the context from the tapped view and passes an empty remark.
	 */
	public void openNoteDialogFromView(View target, FeedItemWrapper feedModel, TrackInfo trackBundle) {
		this.trackBundle = trackBundle;
		Context context = target.getContext();
		if (AccountManager.getInstance2().getLoginType() == 1) {
			showNoteDialog(context, feedModel, "");
		} else {
			UrlRouter.route(new RouteBuilder(context, "/login"));
		}
	}
}
