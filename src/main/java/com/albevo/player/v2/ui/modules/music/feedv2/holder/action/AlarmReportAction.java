/*
 * Opens the alarm dialog route for a feed track, passing the track URL as "music" and the whole
 * wrapper as "originData".
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder.action;

import android.content.Context;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import app.navigation.UrlRouter;

import java.io.File;

public class AlarmReportAction {

	public void reportMusic(Context context, FeedItemWrapper feedModelExtra) {
		MusicItem music = feedModelExtra.getFeedModel();
		// Only local items are checked: a cached track whose file is gone from its URL path gets a
		// toast and no dialog, while online tracks go straight through.
		if (music.isLocal() && !new File(music.getUrl()).exists()) {
			ToastUtils.show(context, context.getString(R.string.cached_music_file_not_exist));
			return;
		}
		RouteBuilder builder = new RouteBuilder(context, "/dialog/alarm");
		builder.putString("music", music.getUrl());
		builder.putSerializable("originData", feedModelExtra);
		UrlRouter.route(builder);
	}
}
