/*
 * Contract for search: playlist, music, album, song and user searches, keyword tips, suggestions
 * with hot words, and local search history that can be read, added to, cleared or pruned by
 * keyword. Paged searches take a page number and page size. saveHistory and getHistory are default
 * aliases that forward to addHistory and getSearchHistory, so an implementation only has to supply
 * the abstract methods.
 */
package app.search;

import java.util.List;

import model2.MusicList;
import model2.MusicPage;
import model2.RecommendTag;
import model2.SearchHistory;
import model2.SearchSuggest;
import model2.UserPage;
import model2.WordList;

public interface SearchService {

    MusicList searchPlaylists(String keyword);

    MusicPage searchMusic(
            String channelCode,
            String keyword,
            int type,
            int page,
            int pageSize,
            boolean isMore);

    MusicPage searchAlbums(
            String channelCode,
            int page,
            int pageSize,
            String keyword);

    UserPage searchUsers(
            String keyword,
            int page,
            int pageSize);

    /**
     * 相关提示
     */
    WordList getSearchTips(String keyword);

    /**
     * 搜索联想&热搜词
     */
    SearchSuggest suggest();

    UserPage searchUsersByUid(String keyword,
                              String uid,
                              int page,
                              int pageSize);

    /**
     * 获取历史搜索记录
     *
     * @return 历史搜索记录
     */
    List<RecommendTag> getSearchHistory();

    MusicPage searchSongs(String channelCode,
                          int page,
                          int pageSize,
                          String keyword);

    void addHistory(String keyword);

    /**
     * 首页搜索返回的历史与热点数据
     *
     * @return 历史搜索记录和热点数据数据
     */
    SearchHistory  getSearchHomeData();

    /**
     * 清除用户历史记录
     */
    void clearHistory();

    /**
     * Removes one keyword from the local search history.
     */
    void deleteHistory(String keyword);

    /**
     * Forwards unchanged, so it behaves exactly like the implementation's addHistory.
     */
    default void saveHistory(String keyword) {
        addHistory(keyword);
    }

    /**
     * Forwards unchanged to getSearchHistory, returning the same list.
     */
    default List<RecommendTag> getHistory() {
        return getSearchHistory();
    }
}
