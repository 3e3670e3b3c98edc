/*
 * Exposes the comment, lyrics and voice-comment endpoints of CommentApi as blocking calls that
 * return the unwrapped payload. Each method takes an ApiCaller from the base class through
 * getRetrofit, asks it for a CommentApi instance, builds one retrofit2 Call from its arguments,
 * and hands that call to api.execute, whose result goes straight back to the caller. Only the
 * call-building step is guarded: any Throwable there is rethrown as RepositoryException, while
 * whatever execute throws passes through unwrapped. The constructor runs initRefs before any
 * method can be used, and no state is kept between calls.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;
import app.comment.api.CommentApi;
import app.comment.data.AudioCommentPage;
import app.comment.data.CommentPage;
import app.comment.data.ReplyItem;
import app.model.feed.EmptyResult;
import app.model.feed.ItemId;
import app.model.feed.PagedList;
import app.model.feed.PagedListText;
import app.model.feed.SongLyrics;
import okhttp3.MultipartBody;
import retrofit2.Call;

public class CommentRepository extends BaseRepository {

    /**
     * Runs the base class initRefs once per instance, before any method here can call getRetrofit.
     */
    public CommentRepository() {
        super.initRefs();
    }

    public EmptyResult deleteComment(String commentId, String sourceType) {
        // No ApiCaller is kept in a field; each method fetches it at its start.
        ApiCaller api = getRetrofit();
        Call<ApiResponse<EmptyResult>> call;
        // The try covers only creating the service and building the Call, so a failure there,
        // Errors included since Throwable is caught, comes back as RepositoryException wrapping
        // the original.
        try {
            call = api.create(CommentApi.class).deleteComment(commentId, sourceType);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        // execute sits outside the try, so its exceptions reach the caller as thrown, not wrapped;
        // its result type follows the ApiResponse payload type, here EmptyResult.
        return api.execute(call);
    }

    /**
     * pageNum and pageSize go to getMusicCommentList unchanged.
     */
    public PagedList getCommentPage(String musicCode, String type, int pageNum, int pageSize) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<PagedList>> call;
        try {
            call = api.create(CommentApi.class).getMusicCommentList(musicCode, type, pageNum, pageSize);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    public SongLyrics getMusicLyrics(String musicCode) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<SongLyrics>> call;
        try {
            call = api.create(CommentApi.class).getMusicLyrics(musicCode);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    public PagedList getReplyPage(String musicCode, String type, int pageNum, int pageSize) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<PagedList>> call;
        try {
            // Same parameter list as getCommentPage, but the request is built from
            // getVideoCommentList and still returns a PagedList.
            call = api.create(CommentApi.class).getVideoCommentList(musicCode, type, pageNum, pageSize);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    public SongLyrics getVideoLyrics(String musicCode) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<SongLyrics>> call;
        try {
            // Video counterpart of getMusicLyrics, with the same SongLyrics result type.
            call = api.create(CommentApi.class).getVideoLyrics(musicCode);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    public PagedListText myFollowSing(int page, int pageSize) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<PagedListText>> call;
        try {
            // page and pageSize pass through with no range check, so zero or negative values reach
            // the API as given.
            call = api.create(CommentApi.class).myFollowSing(page, pageSize);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    public EmptyResult praiseMusicComment(String musicCode, String id, String action) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<EmptyResult>> call;
        try {
            call = api.create(CommentApi.class).praiseMusicComment(musicCode, id, action);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * Calls praiseVideoComment, with the same argument order as praiseMusicComment.
     */
    public EmptyResult praiseVideoComment(String musicCode, String id, String action) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<EmptyResult>> call;
        try {
            call = api.create(CommentApi.class).praiseVideoComment(musicCode, id, action);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * Returns Void, so a normal return can only be null; commentId is an int here, unlike the
     * String commentId of deleteComment.
     */
    public Void reportComment(int commentId, int type, String content) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<Void>> call;
        try {
            call = api.create(CommentApi.class).reportComment(commentId, type, content);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * Takes lastId and limit instead of a page number and size, all forwarded unchanged to
     * getReplyList.
     */
    public CommentPage getReplyList(String parentId, String lastId, int limit) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<CommentPage>> call;
        try {
            call = api.create(CommentApi.class).getReplyList(parentId, lastId, limit);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * code, sourceType, type, lastId and limit go to getContentComments in that order; the result
     * is an AudioCommentPage, not the CommentPage of getReplyList.
     */
    public AudioCommentPage getContentComments(String code, int sourceType, int type, String lastId, int limit) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<AudioCommentPage>> call;
        try {
            call = api.create(CommentApi.class).getContentComments(code, sourceType, type, lastId, limit);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * Seven arguments are forwarded by position; startDuration, level and type are all ints and
     * several are Strings, so a swapped pair still compiles, and the order must stay matched to
     * CommentApi.publishMusicReply.
     */
    public ReplyItem publishMusicReply(String musicCode, String content, String childId, int startDuration, int level, String parentId, int type) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<ReplyItem>> call;
        try {
            call = api.create(CommentApi.class).publishMusicReply(musicCode, content, childId, startDuration, level, parentId, type);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * Mirrors publishMusicReply with videoCode first and the video endpoint, returning the same
     * ReplyItem type.
     */
    public ReplyItem publishVideoReply(String videoCode, String content, String childId, int startDuration, int level, String parentId, int type) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<ReplyItem>> call;
        try {
            call = api.create(CommentApi.class).publishVideoReply(videoCode, content, childId, startDuration, level, parentId, type);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * Publishing returns only an ItemId; pid, startDuration and interactiveType are ints passed as
     * given.
     */
    public ItemId publishMusicComment(String musicCode, String content, int pid, int startDuration, int interactiveType) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<ItemId>> call;
        try {
            call = api.create(CommentApi.class).publishMusicComment(musicCode, content, pid, startDuration, interactiveType);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    public ItemId publishVideoComment(String videoCode, String content, int pid, int startDuration, int interactiveType) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<ItemId>> call;
        try {
            call = api.create(CommentApi.class).publishVideoComment(videoCode, content, pid, startDuration, interactiveType);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * The multipart body is built by the caller and forwarded untouched; this method adds no parts
     * of its own.
     */
    public ItemId uploadVideoVoiceComment(MultipartBody multipartBody) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<ItemId>> call;
        try {
            call = api.create(CommentApi.class).uploadVideoVoiceComment(multipartBody);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    /**
     * Music-side counterpart of uploadVideoVoiceComment, with the same ItemId result.
     */
    public ItemId uploadVoiceComment(MultipartBody multipartBody) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<ItemId>> call;
        try {
            call = api.create(CommentApi.class).uploadVoiceComment(multipartBody);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }
}
