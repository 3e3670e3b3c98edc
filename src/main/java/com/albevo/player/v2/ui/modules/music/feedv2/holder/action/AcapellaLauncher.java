/*
 * Starts the acapella recording screen for one feed track, and sends users whose login type is not
 * 1 to the login route instead. The track's MusicItem is copied field by field into a single
 * BgmModel, which goes to AcapellaProActivity inside a list.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder.action;

import android.content.Context;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.main.sing.business.model.BgmModel;
import com.albevo.player.main.sing.ui.activity.AcapellaProActivity;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.lanrenex.base.compass.RouteBuilder;

import app.navigation.UrlRouter;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class AcapellaLauncher {

	public void startAcapella(Context context, MusicItem data) {
		// any login type other than 1 has to log in first
		if (AccountManager.getInstance2().getLoginType() != 1) {
			// With no context there is nothing to route from, so the call ends here without
			// opening login.
			if (context == null) return;
			UrlRouter.route(new RouteBuilder(context, "/login"));
			return;
		}
		// The activity takes a list; here it holds only the one model built below.
		ArrayList<BgmModel> bgmList = new ArrayList<>();
		BgmModel model = new BgmModel();
		model.setAvatar(data.getUserAvatar());
		model.setNickname(data.getUserName());
		model.setSignature(data.getUserSignature());
		model.setCode(data.getCode());
		model.setDuration(data.getDuration());
		// Gender is stored as the localized text for male or female rather than as a flag, so it
		// follows the app's current language.
		model.setGender(data.isMale() ? AppContext2.getContext().getString(R.string.gender_male) : AppContext2.getContext().getString(R.string.gender_female));
		model.setDescription(data.getDescription());
		model.setHeatCount(data.getLikeCount());
		model.setUserCode(data.getUserID());
		model.setLyricsUrl(data.getLrcUrl());
		// The singer becomes the only author; a blank singer leaves an empty list, not a null one.
		List<String> authors = new ArrayList<>();
		if (StringUtils.isNotEmpty(data.getSinger())) {
			authors.add(data.getSinger());
		}
		model.setAuthors(authors);
		model.setCover(data.getFeedCover());
		model.setTitle(data.getTitle());
		model.setUrl(data.getUrl());
		bgmList.add(model);
		context.startActivity(AcapellaProActivity.newIntent(context, 0, bgmList, false));
	}
}
