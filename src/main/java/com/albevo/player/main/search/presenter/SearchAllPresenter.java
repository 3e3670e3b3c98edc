/*
 * Runs the combined "all results" search. Songs, ringtones and users are fetched one after another
 * in one background task, and recommendations are added when the stored search A/B value is
 * "rule_a". Each request asks for the first page of 20. A failed request leaves an empty page in
 * its slot instead of failing the whole task. The four pages go into one HomeData, which is passed
 * to the ActionListener with the keyword and source.
 */
package com.albevo.player.main.search.presenter;

import util.StringUtils;

import com.albevo.fm.R;
import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import model2.HomeData;
import model2.MusicPage;
import model2.UserPage;
import ui.contract.ActionListener;

/**
 * 搜索全部结果
 *
 */

public class SearchAllPresenter extends MvpPresenter {

	/**
	 * Always 1, so this presenter only ever loads the first page of each list.
	 */
	private final int startPage = 1;
	private static final int PAGE_SIZE = 20;

	private final ActionListener resultView;

	public SearchAllPresenter(ActionListener resultView) {
		this.resultView = resultView;
	}

	/**
	 * The fetch runs in the workflow task and the result goes to the listener. No error handler is
	 * set, because fetchAll catches each failure itself.
	 */
	public void search(String keyword, String source) {
		workflow().task(() -> fetchAll(keyword))
			.onResult(homeDataSearch -> onSearchAllResult(keyword, source, homeDataSearch))
			.apply();
	}

	private HomeData fetchAll(String keyword) {
		HomeData homeData = new HomeData();
		// Login state is read once, so a login change during the fetch does not switch the user
		// query.
		boolean logon = AccountManager.getInstance2()
				.getLoginType() == LoginType.TYPE_NORMAL;
		MusicPage musicPage = new MusicPage();
		// If the request throws, the empty page made above is kept.
		try {
			musicPage = requestSearchSong(keyword);
		} catch (Exception ignore) {

		}

		MusicPage recommendPage = new MusicPage();

		String searchOptimizeAb = PersistentManager.getInstance()
				.get(AppConfigPersistent.class)
				.getSearchOptimizeAb("");
		// Any other stored value, including the empty default, skips the recommendation request
		// and keeps an empty page.
		if (StringUtils.isEqual("rule_a", searchOptimizeAb)) {
			try {
				recommendPage = requestSearchRecommend(keyword);
			} catch (Exception ignore) {

			}
		}



		MusicPage ringPage = new MusicPage();
		try {
			ringPage = requestSearchRing(keyword);
		} catch (Exception ignore) {

		}
		UserPage userPage = new UserPage();
		try {
			userPage = requestSearchUser(logon, keyword);
		} catch (Exception ignore) {

		}
		// Each slot is always filled, either with a result or with an empty page.
		homeData.setMusic(musicPage);
		homeData.setRecommend(recommendPage);
		homeData.setRing(ringPage);
		homeData.setUsersModel(userPage);
		return homeData;
	}

	/**
	 * Song search is searchMusic with page type 0. The ringtone search below uses type 1 with a
	 * different channel string.
	 */
	private MusicPage requestSearchSong(String keyword) {
		int page = startPage;
		int pageSize = PAGE_SIZE;
		String channel = AppContext2
				.getApplication()
				.getString(R.string.search_music);
		return DomainFacade.getInstance()
				.getDomain().getSearchService()
				.searchMusic(channel, keyword, 0, page, pageSize, true);
	}

	/**
	 * Uses searchSongs with the recommendation title string as the channel.
	 */
	private MusicPage requestSearchRecommend(String keyword) {
		int page = startPage;
		int pageSize = PAGE_SIZE;
		String channel = AppContext2
				.getApplication()
				.getString(R.string.new_detail_recommend_title);
		return DomainFacade.getInstance()
				.getDomain().getSearchService()
				.searchSongs(channel, page, pageSize, keyword);
	}

	private MusicPage requestSearchRing(String keyword) {
		int page = startPage;
		int pageSize = PAGE_SIZE;
		String channel = AppContext2
				.getApplication()
				.getString(R.string.search_ring);
		return DomainFacade.getInstance()
				.getDomain().getSearchService()
				.searchMusic(channel, keyword, 1, page, pageSize, true);
	}

	/**
	 * A normal login sends the user id with the query; any other login type uses the anonymous
	 * user search.
	 */
	private UserPage requestSearchUser(boolean logon, String keyword) {
		int page = startPage;
		int pageSize = PAGE_SIZE;
		if (logon) {
			String userId = AccountManager.getInstance2().getUserId();
			return DomainFacade
					.getInstance().getDomain()
					.getSearchService().searchUsersByUid(keyword, userId, page, pageSize);
		} else {
			return DomainFacade
					.getInstance().getDomain()
					.getSearchService().searchUsers(keyword, page, pageSize);
		}
	}

	private void onSearchAllResult(String keyword, String source, HomeData response) {
		resultView.onItemAction(response, keyword, source);
	}

}
