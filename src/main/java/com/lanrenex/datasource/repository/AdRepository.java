/*
 * Sends five requests through the PeldeLio interface and returns each response as a typed model.
 * Every method takes the same two steps. First, inside a try, it gets an ApiCaller from
 * getRetrofit, has it create a PeldeLio proxy and builds the Call, rethrowing any Throwable as
 * DataAccessException. Then it runs the Call with execute outside the try, so anything execute
 * throws reaches the caller unwrapped, and the body is cast to the declared return type at run
 * time.
 */
package com.lanrenex.datasource.repository;

import app.model.feed.EmptyResult;
import retrofit2.Call;
import peldelio.PeldeLio;
import user.model.DialogInfo;
import user.model.FollowStatus;
import user.model.InviteInfo;
import user.model.WalletInfo;

/**
 * Wrappers over PeldeLio. Each method name differs from the PeldeLio call it makes, so check the
 * call to see what is actually sent.
 */
public class AdRepository extends BaseRepository {

    /**
     * initRefs from BaseRepository runs once per instance, here, before any wrapper can reach
     * getRetrofit.
     */
    public AdRepository() {
        super.initRefs();
    }

    public EmptyResult viewVideoTask(String tid, String adId, String sigTs, String proj, String taskType, String sig) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            PeldeLio api = apiCaller.create(PeldeLio.class);
            call = api.viewVideoTask(tid, adId, sigTs, proj, taskType, sig);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        // execute's generic result is inferred as EmptyResult, so a body of another type fails
        // here with ClassCastException; a null body passes the cast and is returned as null.
        return apiCaller.execute(call);
    }

    public DialogInfo sendFirstShareReward() {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            PeldeLio api = apiCaller.create(PeldeLio.class);
            call = api.sendFirstShareReward();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * content is forwarded to uploadClipboard unchanged; nothing here checks it for null or
     * length.
     */
    public InviteInfo uploadClipboard(String content) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            PeldeLio api = apiCaller.create(PeldeLio.class);
            call = api.uploadClipboard(content);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * All five strings go to submitReward in this order, and the compiler cannot catch a swap
     * between them.
     */
    public FollowStatus submitReward(String code, String type, String id, String amount, String musicType) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            PeldeLio api = apiCaller.create(PeldeLio.class);
            call = api.submitReward(code, type, id, amount, musicType);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    public WalletInfo getRewardList() {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            PeldeLio api = apiCaller.create(PeldeLio.class);
            call = api.getRewardList();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

}
