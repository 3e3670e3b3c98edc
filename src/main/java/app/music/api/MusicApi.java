package app.music.api;

import app.feedback.BannerList;
import app.feedback.FeedbackInfo;
import app.feedback.PurchaseInfo;
import app.feedback.ResourceReasonList;
import app.feedback.SuccessResult;

import com.albevo.player.servers.http.api.config.ApiResponse;

import retrofit2.Call;

import http.FormEncoded;
import http.FormField;
import http.PostRequest;

/**
 * Each method returns an unexecuted retrofit2 Call, and nothing is sent until it is executed or
 * enqueued.
 */
public interface MusicApi {
    @PostRequest("/feedback/commonfeedback")
    @FormEncoded
    Call<ApiResponse<SuccessResult>> submitFeedback(
        @FormField("type") String type,
        @FormField("content") String content,
        @FormField("contact") String contact,
        @FormField("img_media_content") String imgMediaContent,
        @FormField("video_media_content") String videoMediaContent
    );

    @PostRequest("/feedback/resourcefeedback")
    @FormEncoded
    Call<ApiResponse<SuccessResult>> submitResourceFeedback(
        @FormField("type") String type,
        @FormField("content") String content,
        @FormField("resource_type") String resourceType,
        @FormField("resource_code") String resourceCode
    );


    /**
     * Sends no form body. The path casing differs from the other feedback calls and is sent as
     * written.
     */
    @PostRequest("/Feedback/getFeedbackBanner")
    Call<ApiResponse<BannerList>> getFeedbackBanner();

    /**
     * Posts to the same path as getResourceReasonList with the same field. Only the parsed
     * response type differs, so a path change should touch both.
     */
    @PostRequest("/feedback/getresourcereasons")
    @FormEncoded
    Call<ApiResponse<FeedbackInfo>> getResourceReasons(
        @FormField("category") String category
    );

    @PostRequest("/me/music/top")
    @FormEncoded
    Call<ApiResponse<SuccessResult>> operateMusicTop(@FormField("music_code") String musicCode,
                                                     @FormField("operate") String operate
    );

    @PostRequest("/feedback/getresourcereasons")
    @FormEncoded
    Call<ApiResponse<ResourceReasonList>> getResourceReasonList(
        @FormField("category") String category
    );

    @PostRequest("/music/mv_not_match")
    @FormEncoded
    Call<ApiResponse<SuccessResult>> reportMvNotMatch(
        @FormField("music_code") String musicCode
    );

    @PostRequest("/video/dl")
    @FormEncoded
    Call<ApiResponse<SuccessResult>> getVideoDownload(
        @FormField("video_code") String videoCode
    );

    /**
     * type and is_no_lrc are sent as int form values.
     */
    @PostRequest("/feedback/LrcFeedback")
    @FormEncoded
    Call<ApiResponse<SuccessResult>> submitLrcFeedback(
        @FormField("type") int type,
        @FormField("code") String lrcCode,
        @FormField("is_no_lrc") int isNoLrc
    );

    /**
     * The argument goes out under the form field music_name.
     */
    @PostRequest("/Music/CheckRingExist")
    @FormEncoded
    Call<ApiResponse<PurchaseInfo>> checkRingExist(
        @FormField("music_name") String musicCode
    );
}
