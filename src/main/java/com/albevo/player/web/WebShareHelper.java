/*
 * Opens the share dialog for a feed item from a web page and maps the dialog's actions back to the
 * caller. The item's share fields and, when given, the page's tracking fields go into a Bundle.
 * Download is forwarded to ShareCallback.onAccept, and set-ring routes to the alarm dialog. Hide
 * reports the item in the background and then calls onDismiss.
 */
package com.albevo.player.web;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.navigation.UrlRouter;
import com.albevo.player.share.ShareDialogFragment;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackInfo;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;

public class WebShareHelper {
	private Context context;

	public WebShareHelper(Context context) {
		this.context = context;
	}

	public void showShareDialog(FeedItemWrapper musicItem, TrackInfo page, @NonNull ShareCallback shareCallback) {
		MusicItem feedModel = musicItem.getFeedModel();
		// With no share URL nothing is shown and neither callback fires.
		if (feedModel.getShareUrl() != null) {
			Bundle bundle = new Bundle();
			bundle.putString("url", feedModel.getShareUrl());
			bundle.putString("title", feedModel.getShareTitle());
			bundle.putString("cover", feedModel.getShareImage());
			bundle.putString("desc", feedModel.getShareDescription());
			bundle.putString("code", feedModel.getCode());
			if (page != null) {
				bundle.putString("current_url", page.getUrl());
				bundle.putString("referrer", page.getReferrer());
				bundle.putString("page_title", page.getPageTitle());
				bundle.putString("channel", page.getFullChannel());
			}
			bundle.putSerializable("originData", musicItem);
			ShareDialogFragment dialog = ShareDialogFragment.newSimpleInstance(bundle, false);
			dialog.setShareActionCallback(new ShareDialogFragment.ShareActionCallback() {
				@Override
				public void onDownload() {
					shareCallback.onAccept();
				}

				@Override
				public void onTop() {
				}

				@Override
				public void onDelete() {
				}

				@Override
				public void onSetRing() {
					// The alarm route gets the item's playable URL and the whole wrapper, not the
					// share URL.
					RouteBuilder builder = new RouteBuilder(context, "/dialog/alarm");
					builder.withString("music", feedModel.getUrl());
					builder.withSerializable("originData", musicItem);
					UrlRouter.route(builder);
				}

				@Override
				public void onHide() {
					// The report runs on the worker pool and onDismiss is called without waiting
					// for it; a null page reports an empty channel.
					WorkPoolAgent.getInstance().newTask(() -> {
						String channelFull = page != null ? page.getFullChannel() : "";
						DomainFacade.getInstance().getBusinessFactory().getMusicBusiness().reportRadioAction(feedModel.getCode(), channelFull);
						return null;
					}).apply();
					shareCallback.onDismiss();
				}
			});
			// The cast requires the constructor's context to be a FragmentActivity;
			// commitAllowingStateLoss lets the dialog be added even after the activity has saved
			// its state.
			FragmentManager supportFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
			if (supportFragmentManager != null) {
				supportFragmentManager.beginTransaction()
						.add(dialog, dialog.getTag()).commitAllowingStateLoss();
			}
		}
	}

	public interface ShareCallback {
		void onAccept();

		void onDismiss();
	}

}
