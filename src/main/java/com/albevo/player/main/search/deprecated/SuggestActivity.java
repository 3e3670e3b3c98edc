/*
 * Search input screen that shows suggested, hot and history keyword chips. The view starts with
 * every section hidden. On each resume it focuses the input, opens the keyboard and asks its one
 * SuggestPresenter for suggestions and history. The presenter calls back through showSuggestions,
 * showHistory and showHistoryCleared, which rebuild the FlexboxLayout chips. Chip taps, the search
 * button and the keyboard search action all go through doSearch.
 */
package com.albevo.player.main.search.deprecated;

import util.ListUtils;
import util.StringUtils;

import app.util4.ScreenUtils;
import app.model.SourceSlot;
import model2.RecommendTag;
import model2.SearchSuggest;
import search.suggest.SuggestPresenter;
import search.suggest.SuggestView;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.albevo.fm.R;
import com.albevo.player.main.sing.ui.activity.SearchBgmListActivity;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.KeyboardUtils;
import com.albevo.search.SearchView;
import com.albevo.search.TagMarkView;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

public class SuggestActivity extends BaseActivity implements SuggestView {

	/**
	 * Boolean intent extra read in onCreate. When true, a search opens SearchBgmListActivity.
	 */
	public static final String EXTRA_FROM_ACAPELLA = "fromAcapella";

	public String TAG = "SuggestActivity";

	private SearchView searchView;
	private FlexboxLayout recommendFlexbox;
	private FlexboxLayout historyFlexbox;
	private FlexboxLayout hotFlexbox;
	private View hotContainer;
	private View historyContainer;
	private boolean fromAcapella;

	/**
	 * Blank input only shows a toast. Otherwise the keyword is saved to history, unless the helper
	 * reports history as disabled. A new screen opens only when the acapella extra was set.
	 */
	private void doSearch(String content) {
		boolean empty = StringUtils.isEmpty(content);
		if (empty) {
			ToastUtils.showResource(this, R.string.search_empty_tip);
			return;
		}
		if (!VideoStreamHelper.INSTANCE.isHistoryDisabled(this)) {
			findPresenter(SuggestPresenter.class).saveHistory(content);
		}
		if (fromAcapella) {
			startActivity(SearchBgmListActivity.getStartIntent(this, content));
		}

	}

	@Override
	public void showSuggestions(SearchSuggest model) {
		// A null model leaves both sections as they were.
		if (model == null) {
			return;
		}
		showRecommendTags(model.getSuggestions());
		showHotTags(model.getHot());
	}

	private void showHotTags(List<SourceSlot> tags) {
		// A null list hides the section. An empty list leaves it visible with no chips, because
		// the loop adds none before the container is shown.
		if (tags == null) {
			hotContainer.setVisibility(View.GONE);
			return;
		}
		hotFlexbox.removeAllViews();
		// Chips are 30dp tall, with 10dp side margins and half that above and below. At a density
		// of 3, that is 30px side and 15px vertical margins, so neighbours sit 60px apart across
		// and 30px down.
		int margin = ScreenUtils.dpToPx(10);
		for (SourceSlot s : tags) {
			// Each slot's source must be a HotWord; any other type makes this cast throw.
			SearchSuggest.HotWord word = (SearchSuggest.HotWord) s.getSource();
			FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(30));
			params.leftMargin = margin;
			params.rightMargin = margin;
			params.topMargin = margin / 2;
			params.bottomMargin = margin / 2;

			TagMarkView tagView = new TagMarkView(this);
			tagView.setRoundBackgroundWithStroke(1, R.color.color_F7F8FA, R.color.color_EEEEEE, 1);
			tagView.setPadding(margin, 0, margin, 0);
			tagView.setTagText(word.getKeyword());
			tagView.setMarkText(word.getMark());
			hotFlexbox.addView(tagView, params);
			tagView.setOnClickListener(v -> onTagClick(word, v));
		}
		hotContainer.setVisibility(View.VISIBLE);
	}

	private void showRecommendTags(List<String> tags) {
		if (recommendFlexbox == null) {
			return;
		}
		// Old chips are removed before the empty check, so an empty or null list clears them but
		// leaves the visibility unchanged.
		recommendFlexbox.removeAllViews();
		if (ListUtils.isEmpty(tags)) {
			return;
		}

		int margin = ScreenUtils.dpToPx(10);
		for (String s : tags) {
			FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(30));
			params.leftMargin = margin;
			params.rightMargin = margin;
			params.topMargin = margin / 2;
			params.bottomMargin = margin / 2;

			TagMarkView tagView = new TagMarkView(this);
			tagView.setRoundBackgroundWithStroke(1, R.color.color_F7F8FA, R.color.color_EEEEEE, 1);
			tagView.setPadding(margin, 0, margin, 0);
			tagView.setTagText(s);
			recommendFlexbox.addView(tagView, params);
			tagView.setOnClickListener(v -> onRecommendClick(s, v));
		}
		recommendFlexbox.setVisibility(View.VISIBLE);
	}

	private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the search action is handled and consumed. Returning false lets other editor
		// actions run their default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager imm = (InputMethodManager) searchView.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus() must not be null here. The keyboard is hidden before the search
			// runs.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			doSearch(searchView.getText());
			return true;
		}
		return false;
	}

	@Override
	public void showHistory(List<RecommendTag> model) {
		// A missing flexbox or an empty list hides the whole history section.
		if (historyFlexbox == null || ListUtils.isEmpty(model)) {
			historyContainer.setVisibility(View.GONE);
			return;
		}
		historyContainer.setVisibility(View.VISIBLE);
		historyFlexbox.removeAllViews();
		// At most three rows of history chips are shown; extra chips go beyond them.
		historyFlexbox.setMaxLine(3);

		int margin = ScreenUtils.dpToPx(10);
		for (RecommendTag s : model) {
			FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(30));
			params.leftMargin = margin;
			params.rightMargin = margin;
			params.topMargin = margin / 2;
			params.bottomMargin = margin / 2;

			TagMarkView tagView = new TagMarkView(this);
			tagView.setRoundBackgroundWithStroke(1, R.color.color_F7F8FA, R.color.color_EEEEEE, 1);
			tagView.setPadding(margin, 0, margin, 0);
			tagView.setTagText(s.getKeyword());
			historyFlexbox.addView(tagView, params);
			tagView.setOnClickListener(v -> onHistoryClick(s, v));
		}
	}

	@Override
	public void showHistoryCleared() {
		// Hides the section and also drops its chips, so stale ones cannot appear if it is shown
		// again.
		historyContainer.setVisibility(View.GONE);
		historyFlexbox.removeAllViews();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);

		fromAcapella = getIntent().getBooleanExtra(EXTRA_FROM_ACAPELLA, false);

		searchView = findViewById(R.id.searchView);
		recommendFlexbox = findViewById(R.id.searchRecommend);
		historyContainer = findViewById(R.id.searchHistoryContainer);
		ImageView historyDeleteIv = findViewById(R.id.searchHistoryDelete);
		historyDeleteIv.setOnClickListener(this::onHistoryDeleteClick);
		historyFlexbox = findViewById(R.id.searchHistory);
		hotFlexbox = findViewById(R.id.searchHot);
		hotContainer = findViewById(R.id.searchHotContainer);
		searchView.setOnSearchListener(new SearchView.OnSearchListener() {
			@Override
			public void onBackClick(View v) {
				finish();
			}

			@Override
			public void onSearchClick(View v) {
				searchText(SuggestActivity.this, searchView.getText());
			}
		});
		searchView.setOnEditorActionListener(this::onEditorAction);
		// All three sections start hidden and only appear once presenter data fills them.
		recommendFlexbox.setVisibility(View.GONE);
		hotContainer.setVisibility(View.GONE);
		historyContainer.setVisibility(View.GONE);
		searchView.setHint("搜索铃声、歌曲");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Focus, keyboard and both loads are redone on every resume, so the history reflects
		// searches made before leaving the screen.
		searchView.getInput().requestFocus();
		KeyboardUtils.showKeyboard(this);
		findPresenter(SuggestPresenter.class).loadSuggestions();
		findPresenter(SuggestPresenter.class).loadHistory();
	}

	/**
	 * Static helper used from the anonymous listener; it only forwards to doSearch.
	 */
	private static void searchText(final SuggestActivity activity, String text) {
		activity.doSearch(text);
	}

	private void onTagClick(SearchSuggest.HotWord word, View v) {
		doSearch(word.getKeyword());
	}

	private void onRecommendClick(String word, View v) {
		doSearch(word);
	}

	private void onHistoryClick(RecommendTag word, View v) {
		doSearch(word.getKeyword());
	}

	private void onHistoryDeleteClick(View v) {
		findPresenter(SuggestPresenter.class).clearHistoryRequest();
	}

	/**
	 * findPresenter(SuggestPresenter.class) looks up the single instance created here.
	 */
	@Override
	protected MvpPresenter[] createPresenters() {
		return new MvpPresenter[]{new SuggestPresenter(this)};
	}
}
