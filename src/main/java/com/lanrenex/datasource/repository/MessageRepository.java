/*
 * Wraps MessageApi requests for the message screens: clearing unread counts, paging assistant and
 * common message lists, reading the message center rows and interaction counts, and sending a
 * message to the assistant. Each method gets the ApiCaller, builds the Call inside a try that
 * turns any Throwable into DataAccessException, then returns what execute yields. No state is kept
 * between calls, so each method issues a fresh request.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;
import message.MessageApi;
import app.model.feed.EmptyResult;
import app.social.bean.ChatFeedPage;
import app.social.bean.ChatListPage;
import app.social.bean.ChatRows;
import app.social.bean.UnreadCounts;
import retrofit2.Call;

public class MessageRepository extends BaseRepository {

    public MessageRepository() {
        super.initRefs();
    }

    /**
     * type and dialogType are forwarded as given. Nothing is cached here, so callers re-read
     * counts through getInteractCount afterwards if they need current numbers.
     */
    public EmptyResult clearUnreadCount(String type, String dialogType) {
        Call<ApiResponse<EmptyResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MessageApi.class).clearUnreadCount(type, dialogType);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }

        return retrofit.execute(call);
    }

    /**
     * lastMsgId, lastId and limit are all Strings, so a page size of 20 is passed as "20". Null or
     * empty values go to the request unchanged.
     */
    public ChatListPage msgAssistant(String dialogType, String model, String lastMsgId, String lastId, String limit) {
        Call<ApiResponse<ChatListPage>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MessageApi.class).msgAssistant(dialogType, model, lastMsgId, lastId, limit);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Takes no arguments and yields ChatRows, unlike the paged list methods, which take cursor and
     * limit Strings.
     */
    public ChatRows msgCenter() {
        Call<ApiResponse<ChatRows>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MessageApi.class).msgCenter();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Like msgAssistant but without lastMsgId. lastId and limit stay Strings and are
     * forwarded to msgCommon unchanged.
     */
    public ChatFeedPage msgCommon(String type, String model, String lastId, String limit) {
        Call<ApiResponse<ChatFeedPage>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MessageApi.class).msgCommon(type, model, lastId, limit);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns UnreadCounts without arguments. This is the read side of what clearUnreadCount
     * resets by type and dialogType.
     */
    public UnreadCounts getInteractCount() {
        Call<ApiResponse<UnreadCounts>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MessageApi.class).getInteractCount();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * text and mediaUrl travel together in one request. This method does not check whether either
     * is null or empty.
     */
    public EmptyResult sendToAssistant(String dialogType, String text, String mediaUrl) {
        Call<ApiResponse<EmptyResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MessageApi.class).sendToAssistant(dialogType, text, mediaUrl);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

}
