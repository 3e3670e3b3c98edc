/*
 * Declares the form-posted HTTP endpoints used for media actions: sharing, liking, disliking,
 * hiding and reporting songs and videos, fetching banners and report reasons, deleting or resaving
 * the user's works, and sending playback heartbeats. Each method returns a Retrofit Call that does
 * nothing until it is executed or enqueued. Every response body is wrapped in ApiResponse, with
 * EmptyResult used where only the status matters.
 */
package app.media.api;

import model.BannerItem;

import com.albevo.player.servers.http.api.config.ApiResponse;
import com.albevo.player.v2.repository.media.data.ResultResponse;
import com.albevo.player.v2.repository.media.data.SongInfo;
import com.albevo.player.v2.repository.report.ReportConfig;
import com.albevo.player.v2.repository.report.ReportCategory;

import java.util.List;

import app.model.feed.EmptyResult;
import app.parser.PageResult;
import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every path begins with "/", so Retrofit resolves it against the host of the base URL and drops
 * any path the base URL carries.
 */
public interface MediaService {

    @FormUrlEncoded
    @POST("/Music/ShareSuccess")
    Call<ApiResponse<EmptyResult>> shareMusicSuccess(@Field("music_code") String musicCode);

    @FormUrlEncoded
    @POST("/Video/ShareSuccess")
    Call<ApiResponse<EmptyResult>> shareVideoSuccess(@Field("video_code") String videoCode);

    @FormUrlEncoded
    @POST("/Banner/List")
    Call<ApiResponse<PageResult<BannerItem>>> getBannerList(@Field("location") String location);

    @FormUrlEncoded
    @POST("/music/dl")
    Call<ApiResponse<EmptyResult>> downloadMusic(@Field("music_code") String musicCode);

    @FormUrlEncoded
    @POST("/video/like")
    Call<ApiResponse<ResultResponse>> likeVideo(@Field("video_code") String videoCode);

    @FormUrlEncoded
    @POST("/video/dis_like")
    Call<ApiResponse<ResultResponse>> dislikeVideo(@Field("video_code") String videoCode);

    @FormUrlEncoded
    @POST("/video/hate")
    Call<ApiResponse<EmptyResult>> hateVideo(@Field("video_code") String videoCode);

    @FormUrlEncoded
    @POST("/video/report")
    Call<ApiResponse<EmptyResult>> reportVideo(@Field("video_code") String videoCode, @Field("type") String type, @Field("content") String content);

    @FormUrlEncoded
    @POST("/music/report")
    Call<ApiResponse<EmptyResult>> reportMusic(@Field("music_code") String musicCode, @Field("type") String type, @Field("content") String content);

    @FormUrlEncoded
    @POST("/music/hate")
    Call<ApiResponse<EmptyResult>> hateMusic(@Field("music_code") String musicCode, @Field("channel") String channel);

    @FormUrlEncoded
    @POST("/music/rm")
    Call<ApiResponse<EmptyResult>> removeMusic(@Field("music_code") String musicCode);

    @FormUrlEncoded
    @POST("/Me/ReSaveMusic")
    Call<ApiResponse<SongInfo>> resaveMusic(@Field("music_code") String musicCode, @Field("music_name") String musicName);

    @FormUrlEncoded
    @POST("/me/del")
    Call<ApiResponse<EmptyResult>> deleteWork(@Field("code") String code, @Field("is_draft_box") int isDraftBox);

    /**
     * Both numbers go into the form body as decimal text.
     */
    @FormUrlEncoded
    @POST("/Video/Heartbeat")
    Call<ApiResponse<EmptyResult>> sendHeartbeat(@Field("duration") int duration, @Field("timestamp") long timestamp);

    @FormUrlEncoded
    @POST("/report/Video")
    Call<ApiResponse<EmptyResult>> reportAd(@Field("group_id") String groupId, @Field("ad_id") String adId);

    /**
     * There is no FormUrlEncoded here because the call has no fields, and Retrofit rejects a
     * form-encoded method that carries none.
     */
    @POST("/ReportV1/GetReportReason")
    Call<ApiResponse<ReportConfig>> getReportReasons();

    /**
     * The taskId argument is sent under the form name type.
     */
    @FormUrlEncoded
    @POST("/ReportV1/GetReportSubReason")
    Call<ApiResponse<List<ReportCategory>>> getReportSubReasons(@Field("type") String taskId);

    /**
     * Nine fields go out in one form; any of them passed as null is omitted from the body rather
     * than sent empty.
     */
    @FormUrlEncoded
    @POST("/ReportV1/report")
    Call<ApiResponse<EmptyResult>> submitReport(@Field("outer_id") String outerId, @Field("type") String type, @Field("desc") String desc, @Field("pics") String pics, @Field("report_type") String reportType, @Field("content") String content, @Field("mobile") String mobile, @Field("ext_data") String extData, @Field("sub_type") String subType);

    @FormUrlEncoded
    @POST("/ReportV1/User")
    Call<ApiResponse<EmptyResult>> reportUser(@Field("uid") String uid, @Field("type") String type, @Field("content") String content);

    @FormUrlEncoded
    @POST("/ReportV1/Comment")
    Call<ApiResponse<EmptyResult>> reportComment(@Field("cid") String commentId, @Field("type") String reportType, @Field("content") String content);

}
