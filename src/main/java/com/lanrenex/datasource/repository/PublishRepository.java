/*
 * Issues SearchEsApi requests: a batch comparison that sends a BatchEqualsRequest, suggestions for
 * a query, and two paged user searches. Each method builds its Call inside a try that rethrows any
 * Throwable as DataAccessException. It then runs the Call with execute outside that try,
 * unwrapped, and casts the body to the method's return type.
 */
package com.lanrenex.datasource.repository;

import app.search.api.SearchEsApi;
import app.search.model.HotWords;
import app.search.model.UserPage;
import com.albevo.player.v2.repository.publish.data.BatchEqualsRequest;
import com.albevo.player.v2.repository.publish.data.BatchEqualsResult;
import retrofit2.Call;

public class PublishRepository extends BaseRepository {

    public PublishRepository() {
        super.initRefs();
    }

    /**
     * entity is handed to SearchEsApi.batchEquals as is; this method adds no null check.
     */
    public BatchEqualsResult batchEquals(BatchEqualsRequest entity) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            SearchEsApi api = apiCaller.create(SearchEsApi.class);
            call = api.batchEquals(entity);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * q is forwarded unchanged, so an empty query string reaches searchSuggest as given.
     */
    public HotWords searchSuggest(String q) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            SearchEsApi api = apiCaller.create(SearchEsApi.class);
            call = api.searchSuggest(q);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * pageNumber and pageSize go through unchanged, so pageNumber 1 and pageSize 20 reach
     * searchUser exactly so. Nothing checks that either value is positive.
     */
    public UserPage searchUser(String q, int pageNumber, int pageSize) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            SearchEsApi api = apiCaller.create(SearchEsApi.class);
            call = api.searchUser(q, pageNumber, pageSize);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * Same as searchUser, plus uid, issued through searchUserWithUid.
     */
    public UserPage searchUserWithUid(String q, String uid, int pageNumber, int pageSize) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            SearchEsApi api = apiCaller.create(SearchEsApi.class);
            call = api.searchUserWithUid(q, uid, pageNumber, pageSize);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

}
