/*
 * Implements SearchService by calling repositories reached through getRepositories() and turning
 * their responses into the model2 types. Music, album and song searches build their rows through
 * the MediaPool singleton. Both user searches share convertUsers. History reads, writes and
 * deletes go to the search-history repository. A missing response becomes an empty result object
 * instead of null. getSearchHomeData merges server keywords with recent local history into one
 * list.
 */
package app.search;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.lanrenex.domain.BaseDomain;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.model.SourceSlot;
import app.search.model.EveryoneSearchResult;
import app.search.model.HotWords;
import app.search.model.MusicSearchResult;
import app.search.model.RecommendMusicList;
import app.search.model.SearchHotSuggest;
import model2.MusicList;
import model2.MusicPage;
import model2.RecommendTag;
import model2.SearchHistory;
import model2.SearchSuggest;
import model2.UserPage;
import model2.WordList;
import util.ListUtils;

/**
 * getRepositories() comes from BaseDomain. The class has no fields, so each call reads the
 * repositories afresh.
 */
public class SearchServiceImpl extends BaseDomain implements SearchService {

    /**
     * Maps the user search response to a {@link UserPage}.
     */
    private UserPage convertUsers(app.search.model.UserPage searchUsersEntity) {
        // Both early returns leave the page with hasMore false and set no user list or page
        // number, so callers stop paging on a null or empty response.
        UserPage userPage = new UserPage();
        if (searchUsersEntity == null) {
            userPage.setHasMore(false);
            return userPage;
        }
        if (ListUtils.isEmpty(searchUsersEntity.getList())) {
            userPage.setHasMore(false);
            return userPage;
        }
        userPage.setPageNumber(searchUsersEntity.getPageNumber());
        List<app.search.model.UserPage.UserProfile> userList = searchUsersEntity.getList();
        List<UserPage.UserInfo> userInfoList = new ArrayList<>();
        // Only a non-empty response reaches this loop. Each profile is copied field by field, with
        // the small avatar used as the avatar.
        for (app.search.model.UserPage.UserProfile userProfile : userList) {
            UserPage.UserInfo userInfo = new UserPage.UserInfo();
            userInfo.setAge(userProfile.getAge());
            userInfo.setAvatar(userProfile.getAvatarSmall());
            userInfo.setUid(userProfile.getUid());
            userInfo.setCity(userProfile.getCity());
            userInfo.setGender(userProfile.getGender());
            userInfo.setNikeName(userProfile.getNickname());
            userInfo.setSignature(userProfile.getSignature());
            userInfo.setUserRelation(userProfile.getUserRelation());
            userInfo.setFansNumber(userProfile.getFansNumber());
            userInfo.setMusicNumber(userProfile.getMusicNumber());
            userInfo.setMusician(userProfile.getMusician());
            userInfo.setInviteCode(userProfile.getInviteCode());
            // Highlight fields are optional; when they are absent, the UserInfo gets no highlight
            // object.
            if (userProfile.getHighlightFields() != null) {
                UserPage.UserInfo.UserHighlight userHighlight = new UserPage.UserInfo.UserHighlight();
                userHighlight.setNickname(userProfile.getHighlightFields().getNickname());
                userHighlight.setInviteCode(userProfile.getHighlightFields().getInviteCode());
                userInfo.setHighlightFields(userHighlight);
            }
            userInfoList.add(userInfo);
        }
        // More pages exist while the current page number is below the page count. Page 2 of 3
        // gives true; page 3 of 3 gives false.
        userPage.setHasMore(searchUsersEntity.getPageNumber() < searchUsersEntity.getPageCount());
        userPage.setUserList(userInfoList);
        return userPage;
    }

    @Override
    public MusicList searchPlaylists(String keyword) {
        // Returned without a music list when the hot-search repository has nothing for the
        // keyword.
        MusicList musicList = new MusicList();
        RecommendMusicList recommendMusicList = getRepositories().getSearchRepository().hotSearchPlay(keyword);
        if (recommendMusicList == null) {
            return musicList;
        }
        // Feed items are built with an empty string and a fresh empty list as the first and third
        // arguments. Only the music list comes from the response.
        musicList.setMusicList(MediaPool.getInstance().buildDefaultFeedItems("", recommendMusicList.getMusicList(), new ArrayList<>()));
        return musicList;
    }

    @Override
    public MusicPage searchMusic(String channelCode, String keyword, int type, int page, int pageSize, boolean isMore) {
        // type, page and pageSize go to the repository; channelCode is only used when building
        // feed items.
        MusicSearchResult searchResult = getRepositories().getSearchRepository().searchResults(keyword, type, page, pageSize);

        MusicPage musicPage = new MusicPage();

        // A null response and a null music list both yield an empty MusicPage with no rows.
        if (searchResult == null) {
            return musicPage;
        }

        if (searchResult.getMusicList() == null) {
            return musicPage;
        }

        // Paging values come from the music list's getAbTest, getAccompanyUrl, getAdGroup and
        // getAtlasInfo getters, in the order of the setters below.
        musicPage.setCount(searchResult.getMusicList().getAbTest());
        musicPage.setPage(searchResult.getMusicList().getAccompanyUrl());
        // hasMore only reflects whether this page returned items, not a page count. A page with
        // one item still reports more, and an empty page stops paging.
        musicPage.setHasMore(ListUtils.isNotEmpty(searchResult.getMusicList().getAdInfo()));
        musicPage.setPageSize(searchResult.getMusicList().getAdGroup());
        musicPage.setTotalPage(searchResult.getMusicList().getAtlasInfo());
        List<SourceSlot> feedItems = MediaPool.getInstance().buildFeedItems(channelCode, searchResult.getMusicList().getAdInfo());
        musicPage.setRows(feedItems);

        List feedModels = new ArrayList<>();
        for (SourceSlot item : feedItems) {
            if (item.getSource() instanceof FeedItemWrapper) {
                feedModels.add(((FeedItemWrapper)item.getSource()).getFeedModel());
            }
        }
        return musicPage;
    }

    @Override
    public MusicPage searchAlbums(String channelCode, int page, int pageSize, String keyword) {
        // Unlike searchMusic, the repository returns the inner music page directly, so there is
        // one less level to unwrap.
        app.search.model.MusicSearchResult.MusicPage albumSearchResult = getRepositories().getSearchRepository().searchDowngrade(page, pageSize, keyword);
        MusicPage musicPage = new MusicPage();

        if (albumSearchResult == null) {
            return musicPage;
        }

        // Only a null item list returns early. An empty list continues and gives hasMore false.
        if (albumSearchResult.getAdInfo() == null) {
            return musicPage;
        }

        // Same field mapping as in searchMusic.
        musicPage.setCount(albumSearchResult.getAbTest());
        musicPage.setPage(albumSearchResult.getAccompanyUrl());
        musicPage.setHasMore(ListUtils.isNotEmpty(albumSearchResult.getAdInfo()));
        musicPage.setPageSize(albumSearchResult.getAdGroup());
        musicPage.setTotalPage(albumSearchResult.getAtlasInfo());
        List<SourceSlot> feedItems = MediaPool.getInstance().buildFeedItems(channelCode, albumSearchResult.getAdInfo());
        musicPage.setRows(feedItems);
        return musicPage;
    }

    @Override
    public UserPage searchUsers(String keyword, int page, int pageSize) {
        // A null or empty response is handled by convertUsers, which then returns a page with
        // hasMore false.
        return convertUsers(getRepositories().getUserSearchRepository().searchUser(keyword, page, pageSize));
    }

    @Override
    public WordList getSearchTips(String keyword) {
        // The words list is always set to a non-null list, empty when the repository returns
        // nothing.
        WordList wordList = new WordList();
        List<WordList.Word> words = new ArrayList<>();
        HotWords hotWords = getRepositories().getUserSearchRepository().searchSuggest(keyword);
        if (hotWords != null
                && ListUtils.isNotEmpty(hotWords.getWords())) {
            // Only the word text of each item is carried over.
            for (HotWords.WordItem item : hotWords.getWords()) {
                WordList.Word word = new WordList.Word();
                word.setWord(item.getWord());
                words.add(word);
            }
        }
        wordList.setWords(words);
        return wordList;
    }

    @Override
    public SearchSuggest suggest() {
        // Comes from the search repository, while getSearchTips uses the user-search repository
        // for keyword tips.
        SearchHotSuggest searchSuggest = getRepositories().getSearchRepository().getSuggest();
        SearchSuggest suggest = new SearchSuggest();
        // A null response yields a SearchSuggest with neither suggestions nor hot words set.
        if (searchSuggest == null) {
            return suggest;
        }

        // Each part is set only when non-empty, so an empty server list leaves that field unset
        // rather than empty.
        if (ListUtils.isNotEmpty(searchSuggest.getSuggest())) {
            suggest.setSuggestions(searchSuggest.getSuggest());
        }

        if (ListUtils.isNotEmpty(searchSuggest.getHot())) {
            List<SourceSlot> hot = new ArrayList<>();
            // Each hot keyword becomes a HotWord with its kw as keyword and its label as mark. It
            // is wrapped in a SourceSlot, so the hot list has the same element type as search
            // result rows.
            for (SearchHotSuggest.HotKeyword hotKeyword : searchSuggest.getHot()) {
                SearchSuggest.HotWord hotWord = new SearchSuggest.HotWord();
                hotWord.setKeyword(hotKeyword.getKw());
                hotWord.setMark(hotKeyword.getLabel());
                SourceSlot sourceBySource = new SourceSlot();
                sourceBySource.setSource(hotWord);
                hot.add(sourceBySource);
            }
            suggest.setHot(hot);
        }
        return suggest;
    }

    @Override
    public UserPage searchUsersByUid(String keyword, String uid, int page, int pageSize) {
        // Same conversion as searchUsers, with the uid passed through to the repository.
        return convertUsers(getRepositories().getUserSearchRepository().searchUserWithUid(keyword, uid, page, pageSize));
    }

    @Override
    public List<RecommendTag> getSearchHistory() {
        // Expects a non-null list from the repository. Records keep the repository's order, and
        // each is reduced to its key and last-used time.
        List<app.search.model.SearchHistory> searchHistoryDatabaseEntities = getRepositories().getSearchHistoryRepository().getSearchHistory();
        List<RecommendTag> result = new ArrayList<>();
        for (app.search.model.SearchHistory history : searchHistoryDatabaseEntities) {
            RecommendTag tag = new RecommendTag();
            tag.setKey(history.getKey());
            tag.setLastTime(history.getLastTime());
            result.add(tag);
        }
        return result;
    }

    @Override
    public MusicPage searchSongs(String channelCode, int page, int pageSize, String keyword) {
        // Uses the repository's searchRelated call. The mapping below matches searchMusic,
        // including hasMore depending on whether the page has items.
        MusicSearchResult result = getRepositories().getSearchRepository().searchRelated(page, pageSize, keyword);
        MusicPage musicPage = new MusicPage();
        if (result == null) {
            return musicPage;
        }

        if (result.getMusicList() == null) {
            return musicPage;
        }

        musicPage.setCount(result.getMusicList().getAbTest());
        musicPage.setPage(result.getMusicList().getAccompanyUrl());
        musicPage.setHasMore(ListUtils.isNotEmpty(result.getMusicList().getAdInfo()));
        musicPage.setPageSize(result.getMusicList().getAdGroup());
        musicPage.setTotalPage(result.getMusicList().getAtlasInfo());
        musicPage.setRows(MediaPool.getInstance().buildFeedItems(channelCode, result.getMusicList().getAdInfo()));

        return musicPage;
    }

    @Override
    public void addHistory(String keyword) {
        // Each call creates a new record stamped with the current wall-clock time in milliseconds.
        // Whether an existing keyword is replaced or duplicated is up to the repository.
        app.search.model.SearchHistory history = new app.search.model.SearchHistory();
        history.setKey(keyword);
        history.setLastTime(System.currentTimeMillis());
        getRepositories().getSearchHistoryRepository().addSearchHistory(history);
    }

    @Override
    public SearchHistory getSearchHomeData() {
        // The item list is created first, so the result is non-null and can be appended to even
        // when both sources are empty.
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setItems(new ArrayList<>());
        // Both sources are fetched before either is processed. Server keywords are appended first,
        // so they always come before local history in the list.
        EveryoneSearchResult homeHappenMusicResult = getRepositories().getSearchRepository().everyoneSearch();
        List<app.search.model.SearchHistory> history = getRepositories().getSearchHistoryRepository().getSearchHistory();

        if (homeHappenMusicResult != null && ListUtils.isNotEmpty(homeHappenMusicResult.getEveryOneSearch())) {
            for (EveryoneSearchResult.SearchKeyword keyword : homeHappenMusicResult.getEveryOneSearch()) {
                SearchHistory.HistoryItem item = new SearchHistory.HistoryItem();
                item.setKeyword(keyword.getKw());
                item.setType(keyword.getType());
                // Server keywords are marked non-local and carry a type but no lastTime.
                item.setLocal(false);
                searchHistory.getItems().add(item);
            }
        }

        // local entries from the last 14 days, at most 3
        if (ListUtils.isNotEmpty(history)) {
            // Entries are scanned in repository order and the first three recent ones are kept, so
            // which three appear depends on how the repository sorts them.
            int total = 0;
            for (app.search.model.SearchHistory historyEntity : history) {
                long delta = System.currentTimeMillis() - historyEntity.getLastTime();
                // convert truncates toward zero. An age of 13 days 23 hours counts as 13 and is
                // kept, while exactly 14 days counts as 14 and is dropped. A lastTime in the
                // future gives a negative age and is kept.
                long days = TimeUnit.DAYS.convert(delta, TimeUnit.MILLISECONDS);
                if (days < 14) {
                    SearchHistory.HistoryItem item = new SearchHistory.HistoryItem();
                    item.setKeyword(historyEntity.getKey());
                    item.setLastTime(historyEntity.getLastTime());
                    // Local items carry their lastTime but no type.
                    item.setLocal(true);
                    searchHistory.getItems().add(item);
                    total++;
                    // Stops after the third kept entry. Entries skipped by the 14-day test do not
                    // count toward the limit.
                    if (total >= 3) {
                        break;
                    }
                }
            }
        }
        return searchHistory;
    }

    @Override
    public void clearHistory() {
        // Clearing and single-keyword deletion both go straight to the history repository, and
        // nothing is cached here that would need refreshing.
        getRepositories().getSearchHistoryRepository().clearSearchHistory();
    }

    @Override
    public void deleteHistory(String keyword) {
        getRepositories().getSearchHistoryRepository().deleteSearchHistory(keyword);
    }
}
