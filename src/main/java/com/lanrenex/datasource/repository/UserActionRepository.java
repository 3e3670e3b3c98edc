package com.lanrenex.datasource.repository;

import follow.api.FollowApi;
import retrofit2.Call;

public class UserActionRepository extends BaseRepository {

    public UserActionRepository() {
        super.initRefs();
    }

    /**
     * Issues cancelFollow for uid. The Void result is always null.
     */
    public Void cancelFollow(String uid) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            FollowApi api = apiCaller.create(FollowApi.class);
            call = api.cancelFollow(uid);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * Issues follow for uid. Only failures while building the call are
     * wrapped.
     */
    public Void follow(String uid) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            FollowApi api = apiCaller.create(FollowApi.class);
            call = api.follow(uid);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }
}
