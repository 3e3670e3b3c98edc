/*
 * Issues SearchApi requests. everyoneSearch and getSuggest take no arguments, hotSearchPlay takes
 * qs, searchResults runs a full search, and searchDowngrade and searchRelated take page, pageSize
 * and keyword. Each method calls getRetrofit and create and builds the Call inside a try that
 * turns any Throwable into DataAccessException. It then runs execute outside that try, so request
 * errors propagate unwrapped, and casts the body to the declared result type.
 */
package com.lanrenex.datasource.repository;

import retrofit2.Call;
import app.search.api.SearchApi;
import app.search.model.EveryoneSearchResult;
import app.search.model.MusicSearchResult;
import app.search.model.RecommendMusicList;
import app.search.model.SearchHotSuggest;

public class SearchRepository extends BaseRepository {

    public SearchRepository() {
        super.initRefs();
    }

    public EveryoneSearchResult everyoneSearch() {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            SearchApi api = apiCaller.create(SearchApi.class);
            call = api.everyoneSearch();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * qs is forwarded unchanged and the body is read as RecommendMusicList.
     */
    public RecommendMusicList hotSearchPlay(String qs) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            SearchApi api = apiCaller.create(SearchApi.class);
            call = api.hotSearchPlay(qs);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * Issues SearchApi.search with q, type, page and pageSize in that order. Three ints in a row
     * mean a swap still compiles; for example, searchResults("a", 1, 2, 20) sends type 1, page 2
     * and pageSize 20.
     */
    public MusicSearchResult searchResults(String q, int type, int page, int pageSize) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            SearchApi api = apiCaller.create(SearchApi.class);
            call = api.search(q, type, page, pageSize);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * Argument order is page, pageSize, keyword, the reverse of searchResults, where the query
     * comes first. The method returns only the nested MusicSearchResult.MusicPage.
     */
    public MusicSearchResult.MusicPage searchDowngrade(int page, int pageSize, String keyword) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            SearchApi api = apiCaller.create(SearchApi.class);
            call = api.searchDowngrade(page, pageSize, keyword);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);

    }

    /**
     * Same argument order as searchDowngrade, but it issues searchRelated and returns the
     * full MusicSearchResult.
     */
    public MusicSearchResult searchRelated(int page, int pageSize, String keyword) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            SearchApi api = apiCaller.create(SearchApi.class);
            call = api.searchRelated(page, pageSize, keyword);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);

    }

    /**
     * Issues suggest, not getSuggest, and sends no arguments.
     */
    public SearchHotSuggest getSuggest() {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            SearchApi api = apiCaller.create(SearchApi.class);
            call = api.suggest();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }


}
