/*
 * Runs four search operations through the presenter's workFlow: loading suggestions, saving a
 * keyword, clearing history and loading history. Each work step calls the search service that
 * DomainFacade provides and hands the result to the view. The work steps are static and need
 * nothing from the presenter. The callbacks are instance methods because they must reach the view.
 * Both error handlers pass null to showSuggestions, so the view has to accept a null suggestion.
 */
package search.suggest;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

import model2.SearchSuggest;

/**
 * 搜索建议 Presenter
 */
public class SuggestPresenter extends MvpPresenter {

    /**
     * The view given at construction; every callback writes to it, and it is never replaced.
     */
    private final SuggestView view;

    public SuggestPresenter(SuggestView view) {
        this.view = view;
    }

    /**
     * 加载搜索建议
     */
    public void loadSuggestions() {
        workFlow()
                .work(SuggestPresenter::fetchSuggest)
                .onSuccess(this::onSuggestLoaded)
                .onError(this::onSuggestError)
                .apply();
    }

    /**
     * 保存搜索历史
     */
    public void saveHistory(String keyword) {
        // Has no success or error callback, so the view is never told whether the keyword was
        // saved.
        workFlow()
                .work(() -> saveKeyword(keyword))
                .apply();
    }

    /**
     * 清除搜索历史
     */
    public void clearHistoryRequest() {
        workFlow()
                .work(SuggestPresenter::doClearHistory)
                .onSuccess(this::onHistoryCleared)
                .apply();
    }

    /**
     * 加载搜索历史（失败时以 null 回调搜索建议）
     */
    public void loadHistory() {
        workFlow()
                .work(SuggestPresenter::fetchHistory)
                .onSuccess(this::onHistoryLoaded)
                .onError(this::onHistoryError)
                .apply();
    }

    /**
     * Runs inside workFlow's work step; its return value becomes the argument of onSuggestLoaded.
     */
    private static SearchSuggest fetchSuggest() {
        return DomainFacade.getInstance().getDomains().getSearchService().suggest();
    }

    private void onSuggestLoaded(SearchSuggest suggest) {
        view.showSuggestions(suggest);
    }

    /**
     * Passes null, which SuggestView documents as the failure case, and returns false to workFlow.
     */
    private boolean onSuggestError(Throwable throwable) {
        view.showSuggestions(null);
        return false;
    }

    /**
     * Returns a null Void only so that saving fits work's value-returning step.
     */
    private static Void saveKeyword(String keyword) {
        DomainFacade.getInstance().getDomains().getSearchService().saveHistory(keyword);
        return null;
    }

    private static Void doClearHistory() {
        DomainFacade.getInstance().getDomains().getSearchService().clearHistory();
        return null;
    }

    /**
     * The result is always the null returned by doClearHistory, so it is ignored.
     */
    private void onHistoryCleared(Void result) {
        view.showHistoryCleared();
    }

    /**
     * Returns a raw List, which reaches showHistory's List<RecommendTag> parameter through an
     * unchecked conversion.
     */
    private static List fetchHistory() {
        return DomainFacade.getInstance().getDomains().getSearchService().getHistory();
    }

    private void onHistoryLoaded(List list) {
        view.showHistory(list);
    }

    /**
     * Behaves like onSuggestError: it clears the suggestions with null and returns false.
     */
    private boolean onHistoryError(Throwable throwable) {
        view.showSuggestions(null);
        return false;
    }

}
