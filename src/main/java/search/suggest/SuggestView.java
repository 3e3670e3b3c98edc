package search.suggest;

import java.util.List;

import model2.RecommendTag;
import model2.SearchSuggest;

/**
 * 搜索建议视图接口
 */
public interface SuggestView {

    /**
     * 展示搜索建议
     *
     * @param suggest 搜索建议，加载失败时为 null
     */
    void showSuggestions(SearchSuggest suggest);

    /**
     * 展示搜索历史
     *
     * @param history 历史关键词列表
     */
    void showHistory(List<RecommendTag> history);

    /**
     * 展示清除历史成功
     */
    void showHistoryCleared();

}
