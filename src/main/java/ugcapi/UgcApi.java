package ugcapi;

import app.comment.data.AudioCommentPage;
import app.comment.data.CommentPage;
import app.comment.data.ReplyItem;
import app.db.TopTabConfig;
import app.model.feed.ItemId;
import app.ugc.UgcDetailResponse;
import app.ugc.UgcInfoResponse;
import app.ugc.UgcListResponse;
import app.ugc.UgcPage;
import app.ugc.UserListResponse;

import com.albevo.player.v2.repository.publish.data.VideoUploadInfo;
import com.lanrenex.datasource.repository.http.configuration.HttpServerName;

import okhttp3.MultipartBody;
import com.albevo.player.servers.http.api.config.ApiResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * User posts (UGC): publish, list, detail, comments and reports, on the UGC server ("ugcServer"), as
 * UgcRepository calls them.
 */
@HttpServerName(name = "ugcServer")
public interface UgcApi {

    @FormUrlEncoded
    @POST("/api/Ugc/Report")
    Call<ApiResponse<Void>> reportUgc(@Field("code") String code, @Field("cid") String cid, @Field("action") String action);

    @FormUrlEncoded
    @POST("/api/Ugc/Delete")
    Call<ApiResponse<Void>> deleteUgc(@Field("code") String ugcCode);

    @FormUrlEncoded
    @POST("/api/Ugc/DeleteComment")
    Call<ApiResponse<Void>> deleteUgcComment(@Field("cid") String cid);

    @FormUrlEncoded
    @POST("/api/Ugc/Detail")
    Call<ApiResponse<UgcDetailResponse>> getUgcDetail(@Field("code") String ugcCode);

    @FormUrlEncoded
    @POST("/api/Ugc/UpdateStatus")
    Call<ApiResponse<Void>> updateUgcStatus(@Field("code") String code, @Field("action") String action);

    @POST("/api/Ugc/Topics")
    Call<ApiResponse<TopTabConfig>> getUgcTopics();

    @FormUrlEncoded
    @POST("/api/Ugc/List")
    Call<ApiResponse<UgcListResponse>> getUgcListByLastId(@Field("last_id") int lastId, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("/api/Ugc/Page")
    Call<ApiResponse<UgcPage>> getUgcListByPage(@Field("last_id") String lastId, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("/api/Ugc/UserList")
    Call<ApiResponse<UgcPage>> getUserUgcList(@Field("uid") String uid, @Field("last_id") String lastId, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("/api/Ugc/Comments")
    Call<ApiResponse<UserListResponse>> getUgcComments(@Field("code") String code, @Field("last_id") String lastId, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("/api/Ugc/Publish")
    Call<ApiResponse<VideoUploadInfo>> publishUgc(@Field("title") String title, @Field("file_name") String fileName,
                                     @Field("code") String ugcCode, @Field("file_size") long fileSize,
                                     @Field("duration") int duration, @Field("width") int width,
                                     @Field("height") int height);

    @FormUrlEncoded
    @POST("/api/Ugc/LevelOneList")
    Call<ApiResponse<CommentPage>> getUgcLevelOneList(@Field("level_one_id") String levelOneId, @Field("last_id") String lastId,
                                         @Field("limit") int limit);

    @FormUrlEncoded
    @POST("/api/Ugc/Replies")
    Call<ApiResponse<AudioCommentPage>> getUgcReplies(@Field("code") String code, @Field("last_id") String lastId, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("/api/Ugc/Create")
    Call<ApiResponse<UgcInfoResponse>> createUgc(@Field("extra_type") int extraType, @Field("content") String content,
                                    @Field("city_code") String cityCode, @Field("images") String images,
                                    @Field("audio") String audio, @Field("video") String video);

    @FormUrlEncoded
    @POST("/api/Ugc/Reply")
    Call<ApiResponse<ReplyItem>> replyUgc(@Field("code") String code, @Field("content") String content, @Field("pid") String pid);

    @POST("/api/Ugc/UploadMedia")
    Call<ApiResponse<ItemId>> uploadUgcMedia(@Body MultipartBody multipartBody);

    @FormUrlEncoded
    @POST("/api/Ugc/Feedback")
    Call<ApiResponse<Void>> submitUgcFeedback(@Field("content") String content);
}
