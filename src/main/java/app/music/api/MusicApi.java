/*
 * Declares a Retrofit interface of POST calls for feedback, music and video actions. Each method
 * returns an unexecuted Call whose reply is wrapped in ApiResponse, so nothing reaches the network
 * until the caller runs execute or enqueue. Most methods send form-encoded fields, while
 * getFeedbackBanner sends no fields. The methods share no state, and their leading-slash paths
 * resolve from the root of the Retrofit base URL's host.
 */
package app.music.api;

import app.feedback.BannerList;
import app.feedback.FeedbackInfo;
import app.feedback.PurchaseInfo;
import app.feedback.ResourceReasonList;
import app.feedback.SuccessResult;

import com.albevo.player.servers.http.api.config.ApiResponse;

import retrofit2.Call;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

public interface MusicApi {
    /**
     * The two media fields are plain String form fields in the same body, so media is passed as
     * text, not as file parts.
     */
    @POST("/feedback/commonfeedback")
    @FormUrlEncoded
    Call<ApiResponse<SuccessResult>> submitFeedback(
        @Field("type") String type,
        @Field("content") String content,
        @Field("contact") String contact,
        @Field("img_media_content") String imgMediaContent,
        @Field("video_media_content") String videoMediaContent
    );

    @POST("/feedback/resourcefeedback")
    @FormUrlEncoded
    Call<ApiResponse<SuccessResult>> submitResourceFeedback(
        @Field("type") String type,
        @Field("content") String content,
        @Field("resource_type") String resourceType,
        @Field("resource_code") String resourceCode
    );


    /**
     * Has no FormUrlEncoded and no Field parameters, so the POST carries no form fields; the path
     * is used exactly as written, capital F included.
     */
    @POST("/Feedback/getFeedbackBanner")
    Call<ApiResponse<BannerList>> getFeedbackBanner();

    /**
     * Posts to the same path and field as getResourceReasonList; the two differ only in the
     * response type the converter builds.
     */
    @POST("/feedback/getresourcereasons")
    @FormUrlEncoded
    Call<ApiResponse<FeedbackInfo>> getResourceReasons(
        @Field("category") String category
    );

    /**
     * Both fields go out as given; the operate value is not checked here.
     */
    @POST("/me/music/top")
    @FormUrlEncoded
    Call<ApiResponse<SuccessResult>> operateMusicTop(@Field("music_code") String musicCode,
                                                     @Field("operate") String operate
    );

    @POST("/feedback/getresourcereasons")
    @FormUrlEncoded
    Call<ApiResponse<ResourceReasonList>> getResourceReasonList(
        @Field("category") String category
    );

    @POST("/music/mv_not_match")
    @FormUrlEncoded
    Call<ApiResponse<SuccessResult>> reportMvNotMatch(
        @Field("music_code") String musicCode
    );

    @POST("/video/dl")
    @FormUrlEncoded
    Call<ApiResponse<SuccessResult>> getVideoDownload(
        @Field("video_code") String videoCode
    );

    /**
     * type and is_no_lrc are ints, so they are written into the form body as their decimal text.
     */
    @POST("/feedback/LrcFeedback")
    @FormUrlEncoded
    Call<ApiResponse<SuccessResult>> submitLrcFeedback(
        @Field("type") int type,
        @Field("code") String lrcCode,
        @Field("is_no_lrc") int isNoLrc
    );

    /**
     * The value passed as musicCode goes out under the form field music_name, and the reply is
     * read as PurchaseInfo.
     */
    @POST("/Music/CheckRingExist")
    @FormUrlEncoded
    Call<ApiResponse<PurchaseInfo>> checkRingExist(
        @Field("music_name") String musicCode
    );

    // The welfare provider's feedback calls; each path is named after its method.
    @POST("/feedback/report")
    @FormUrlEncoded
    Call<ApiResponse<Void>> report(@Field("source") String source, @Field("type") String type);

    /**
     * Same source field as report, but the second field is url instead of type; with Void as the
     * data type, only the ApiResponse envelope carries information back.
     */
    @POST("/feedback/submit")
    @FormUrlEncoded
    Call<ApiResponse<Void>> submit(@Field("source") String source, @Field("url") String url);
}
