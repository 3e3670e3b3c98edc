/*
 * Wraps UgcApi endpoints for user posts: reporting, deleting, status changes, details, list
 * paging, topics, comments and replies, publishing and creating posts, media upload and feedback.
 * Every method takes the ApiCaller from the base class and builds the call inside a try that
 * converts any Throwable to DataAccessException. It returns execute's result outside that try.
 * Arguments pass through unchanged, and the paging methods mix int and String types for the same
 * kind of value.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;

import app.db.TopTabConfig;
import app.comment.data.AudioCommentPage;
import app.comment.data.CommentPage;
import app.comment.data.ReplyItem;
import app.model.feed.ItemId;
import app.ugc.UgcDetailResponse;
import app.ugc.UgcInfoResponse;
import app.ugc.UgcListResponse;
import app.ugc.UgcPage;
import app.ugc.UserListResponse;
import com.albevo.player.v2.repository.publish.data.VideoUploadInfo;
import ugcapi.UgcApi;
import okhttp3.MultipartBody;
import retrofit2.Call;

public class UgcRepository extends BaseRepository {

    public UgcRepository() {
        super.initRefs();
    }

    public Void reportUgc(String code, String cid, String action) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<Void>> call;
        try {
            UgcApi api = retrofit.create(UgcApi.class);
            // code, cid and action are sent in this order. A Void result can only be null, so
            // callers learn the outcome from whether an exception is thrown.
            call = api.reportUgc(code, cid, action);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public Void deleteUgc(String ugcCode) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<Void>> call;
        try {
            UgcApi api = retrofit.create(UgcApi.class);
            // Deletes a post by its code; deleteUgcComment below takes a comment id instead.
            call = api.deleteUgc(ugcCode);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public Void deleteUgcComment(String cid) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<Void>> call;
        try {
            UgcApi api = retrofit.create(UgcApi.class);
            // Only the comment id cid is sent, with no post code.
            call = api.deleteUgcComment(cid);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public UgcDetailResponse getUgcDetail(String ugcCode) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<UgcDetailResponse>> call;
        try {
            UgcApi api = retrofit.create(UgcApi.class);
            // The post code is sent as given, and the detail comes back typed as
            // UgcDetailResponse.
            call = api.getUgcDetail(ugcCode);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public Void updateUgcStatus(String code, String action) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<Void>> call;
        try {
            UgcApi api = retrofit.create(UgcApi.class);
            // The action string is forwarded as is; no action values are checked here.
            call = api.updateUgcStatus(code, action);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public TopTabConfig getUgcTopics() {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<TopTabConfig>> call;
        try {
            UgcApi api = retrofit.create(UgcApi.class);
            // Takes no arguments; the topic list is typed as TopTabConfig.
            call = api.getUgcTopics();
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public UgcListResponse getUgcListByLastId(int lastId, int limit) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<UgcListResponse>> call;
        try {
            UgcApi api = retrofit.create(UgcApi.class);
            // Pages by an int lastId and an int limit and returns UgcListResponse.
            // getUgcListByPage takes both as strings and returns UgcPage instead.
            call = api.getUgcListByLastId(lastId, limit);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public UgcPage getUgcListByPage(String lastId, String limit) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<UgcPage>> call;
        try {
            UgcApi api = retrofit.create(UgcApi.class);
            // lastId and limit are strings here, so any number formatting is up to the caller.
            call = api.getUgcListByPage(lastId, limit);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public UgcPage getUserUgcList(String uid, String lastId, String limit) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<UgcPage>> call;
        try {
            UgcApi api = retrofit.create(UgcApi.class);
            // Uses the same paging pair as getUgcListByPage, preceded by the user id uid.
            call = api.getUserUgcList(uid, lastId, limit);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public UserListResponse getUgcComments(String code, String lastId, String limit) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<UserListResponse>> call;
        try {
            UgcApi api = retrofit.create(UgcApi.class);
            // Comments come back as UserListResponse, with code, lastId and limit all sent as
            // strings.
            call = api.getUgcComments(code, lastId, limit);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public VideoUploadInfo publishUgc(String title, String fileName, String ugcCode, long fileSize, int duration, int width, int height) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<VideoUploadInfo>> call;
        try {
            UgcApi api = retrofit.create(UgcApi.class);
            // Seven values are forwarded in order. fileSize is a long while duration, width and
            // height are ints, and the result is a VideoUploadInfo.
            call = api.publishUgc(title, fileName, ugcCode, fileSize, duration, width, height);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public CommentPage getUgcLevelOneList(String levelOneId, String lastId, int limit) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<CommentPage>> call;
        try {
            UgcApi api = retrofit.create(UgcApi.class);
            // Paging of level-one comments takes a String lastId but an int limit, and returns a
            // CommentPage.
            call = api.getUgcLevelOneList(levelOneId, lastId, limit);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public AudioCommentPage getUgcReplies(String code, String lastId, int limit) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<AudioCommentPage>> call;
        try {
            UgcApi api = retrofit.create(UgcApi.class);
            // Replies page the same way as getUgcLevelOneList, but are keyed by the post code and
            // typed as AudioCommentPage.
            call = api.getUgcReplies(code, lastId, limit);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public UgcInfoResponse createUgc(int extraType, String content, String cityCode, String images, String audio, String video) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<UgcInfoResponse>> call;
        try {
            UgcApi api = retrofit.create(UgcApi.class);
            // extraType is an int, while images, audio and video are each passed as a single
            // string.
            call = api.createUgc(extraType, content, cityCode, images, audio, video);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public ReplyItem replyUgc(String code, String content, String pid) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<ReplyItem>> call;
        try {
            UgcApi api = retrofit.create(UgcApi.class);
            // pid is forwarded along with code and content, and the new reply comes back as a
            // ReplyItem.
            call = api.replyUgc(code, content, pid);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public ItemId uploadUgcMedia(MultipartBody multipartBody) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<ItemId>> call;
        try {
            UgcApi api = retrofit.create(UgcApi.class);
            // The okhttp3 MultipartBody is sent exactly as the caller built it; the result is an
            // ItemId.
            call = api.uploadUgcMedia(multipartBody);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public Void submitUgcFeedback(String content) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<Void>> call;
        try {
            UgcApi api = retrofit.create(UgcApi.class);
            // Only the content string is sent. As with the other Void methods, the result can only
            // be null.
            call = api.submitUgcFeedback(content);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

}
