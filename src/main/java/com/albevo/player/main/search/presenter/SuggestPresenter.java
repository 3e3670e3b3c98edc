/*
 * Fetches search suggestions, search history and playlists from the search service in background
 * tasks and passes each result to the ContentView. loadHistory calls clearHistory and then shows
 * the empty state. loadHotTags fetches the history list. saveHistory joins hot-word keywords and
 * requests playlists for them.
 */
package com.albevo.player.main.search.presenter;

import util.ListUtils;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

import model2.MusicList;
import model2.SearchSuggest;
import app.model.SourceSlot;
import ui.contract.ContentView;

/**
 * suggests
 *
 */

public class SuggestPresenter extends MvpPresenter {

	private final ContentView view;

	public SuggestPresenter(ContentView inputView) {
		this.view = inputView;
	}

	/**
	 * A failure is reported as showDetail(null), so the view always gets a call.
	 */
	public void loadSuggest() {
		workflow().task(SuggestPresenter::fetchSuggest)
			.onResult(this::onSuggestLoaded)
			.onError(this::onSuggestError)
			.apply();
	}

	private static SearchSuggest fetchSuggest() {
		return DomainFacade
				.getInstance().getDomain().getSearchService().suggest();
	}

	private void onSuggestLoaded(SearchSuggest searchSuggest) {
		view.showDetail(searchSuggest);
	}

	private boolean onSuggestError(Throwable ignore) {
		view.showDetail(null);
		return false;
	}


	/**
	 * Fetches the search history list and passes it to showList. No error handler is set.
	 */
	public void loadHotTags() {
		workflow().task(SuggestPresenter::fetchHistory)
				.onResult(this::onHistoryLoaded)
				.apply();
	}

	private static List fetchHistory() {
		return DomainFacade
				.getInstance().getDomain().getSearchService().getSearchHistory();
	}

	private void onHistoryLoaded(List list) {
		view.showList(list);
	}


	/**
	 * Calls the service's clearHistory and then shows the empty state.
	 */
	public void loadHistory() {
		workflow().task(SuggestPresenter::clearHistoryRemote)
				.onResult(this::onHistoryCleared)
				.apply();
	}

	private static Void clearHistoryRemote() {
		DomainFacade
				.getInstance().getDomain().getSearchService().clearHistory();
		return null;
	}

	private void onHistoryCleared(Void unused) {
		view.showEmpty();
	}


	/**
	 * An empty or null list returns without a request.
	 */
	public void saveHistory(List<SourceSlot> keywords) {
		if (ListUtils.isEmpty(keywords)) {
			return;
		}
		StringBuilder hotTagBuilder = new StringBuilder();
		for (SourceSlot wordSourceSlot : keywords) {
			// Slots whose source is not a HotWord are skipped.
			if (wordSourceSlot.getSource() instanceof SearchSuggest.HotWord) {
				SearchSuggest.HotWord hotWord = (SearchSuggest.HotWord) wordSourceSlot.getSource();
				String tag = hotWord.getKeyword();
				hotTagBuilder.append(tag).append(",");
			}
		}
		// Drops the trailing comma, so "a,b," becomes "a,b". When no HotWord was found, nothing is
		// removed.
		if (hotTagBuilder.length() > 0) {
			hotTagBuilder.delete(hotTagBuilder.length() - 1, hotTagBuilder.length());
		}

		// The joined keywords are passed to searchPlaylists, and the result goes to
		// onHistorySubmitted. Errors are dropped.
		workflow().task(() -> requestSaveHistory(hotTagBuilder))
				.onResult(this::onHistorySubmitted)
				.onError(SuggestPresenter::ignoreError)
				.apply();

	}

	private static MusicList requestSaveHistory(StringBuilder hotTagBuilder) {
		return DomainFacade
				.getInstance().getDomain().getSearchService().searchPlaylists(hotTagBuilder.toString());
	}

	private static boolean ignoreError(Throwable ignore) {
		return false;
	}

	private void onHistorySubmitted(MusicList list) {
		// Skips the update when no view was given.
		if (view != null) {
			view.showInfo(list);
		}
	}
}
