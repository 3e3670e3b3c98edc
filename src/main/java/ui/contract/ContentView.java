/*
 * View contract that shows recommended tags, an empty state, music list info or a search
 * suggestion's detail.
 */
package ui.contract;

import java.util.List;

import model2.MusicList;
import model2.RecommendTag;
import model2.SearchSuggest;

public interface ContentView {

    void showList(List<RecommendTag> tags);

    void showEmpty();

    void showInfo(MusicList info);

    void showDetail(SearchSuggest suggest);
}
