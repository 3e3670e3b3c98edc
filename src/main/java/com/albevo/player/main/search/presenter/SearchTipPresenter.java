package com.albevo.player.main.search.presenter;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import model2.WordList;
import ui.contract.DetailView;

public class SearchTipPresenter extends MvpPresenter {
	private final DetailView view;

	public SearchTipPresenter(DetailView category) {
		this.view = category;
	}

	/**
	 * Records the searched keyword in the search history (the input page lists it). No result or
	 * error handler is set, so the view is not updated.
	 */
	public void removeHistory(String keyword) {
		workflow().task(() -> deleteHistory(keyword))
			.apply();
	}

	private static Void deleteHistory(String keyword) {
		DomainFacade
				.getInstance().getDomain().getSearchService().addHistory(keyword);
		return null;
	}

	/**
	 * Errors are ignored and the view keeps its previous tips. The keyword is handed back with the
	 * words so the view knows which query the list belongs to.
	 */
	public void loadTips(String keyword) {
		workflow().task(() -> fetchTip(keyword))
			.onResult(wordList -> onTipsLoaded(keyword, wordList))
			.onError(SearchTipPresenter::ignoreError)
			.apply();
	}

	private static WordList fetchTip(String keyword) {
		return DomainFacade
				.getInstance().getDomain().getSearchService().getSearchTips(keyword);
	}

	private void onTipsLoaded(String keyword, WordList response) {
		view.showDetailList(response.getWords(), keyword);
	}

	private static boolean ignoreError(Throwable ignore) {
		return false;
	}
}
