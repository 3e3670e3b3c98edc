/*
 * Pages through song results (page type 0), 20 at a time.
 */
package com.albevo.player.main.search.presenter;

import com.lanrenex.domain.DomainFacade;

import model2.MusicPage;
import ui.contract.ItemView2;

public class SearchMusicPresenter extends SearchListPresenter {

	public SearchMusicPresenter(ItemView2 itemView) {
		super(itemView);
	}

	@Override
	public MusicPage loadData(boolean refresh) {
		int pageType = 0;
		// Continues from the last page. If data is on page 2, this requests page 3.
		int page = data == null ? 1 : data.getPage() + 1;
		int pageSize = 20;
		return DomainFacade
				.getInstance().getDomain().getSearchService()
				.searchMusic(channel, keyword, pageType, page, pageSize, refresh);
	}

}
