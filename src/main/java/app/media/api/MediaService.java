package app.media.api;

import banner.BannerItem;

import com.albevo.player.servers.http.api.config.ApiResponse;
import com.albevo.player.v2.repository.media.data.ResultResponse;
import com.albevo.player.v2.repository.media.data.SongInfo;
import com.albevo.player.v2.repository.report.ReportConfig;
import com.albevo.player.v2.repository.report.ReportSubReason;

import java.util.List;

import app.model.feed.EmptyResult;
import app.parser.PageResult;
import retrofit2.Call;

import xg.c_2;
import xg.e_2;
import xg.o_2;

public interface MediaService {

    @e_2
    @o_2("/Music/ShareSuccess")
    Call<ApiResponse<EmptyResult>> shareMusicSuccess(@c_2("music_code") String musicCode);

    @e_2
    @o_2("/Video/ShareSuccess")
    Call<ApiResponse<EmptyResult>> shareVideoSuccess(@c_2("video_code") String videoCode);

    @e_2
    @o_2("/Banner/List")
    Call<ApiResponse<PageResult<BannerItem>>> getBannerList(@c_2("location") String location);

    @e_2
    @o_2("/music/dl")
    Call<ApiResponse<EmptyResult>> downloadMusic(@c_2("music_code") String musicCode);

    @e_2
    @o_2("/video/like")
    Call<ApiResponse<ResultResponse>> likeVideo(@c_2("video_code") String videoCode);

    @e_2
    @o_2("/video/dis_like")
    Call<ApiResponse<ResultResponse>> dislikeVideo(@c_2("video_code") String videoCode);

    @e_2
    @o_2("/video/hate")
    Call<ApiResponse<EmptyResult>> hateVideo(@c_2("video_code") String videoCode);

    @e_2
    @o_2("/video/report")
    Call<ApiResponse<EmptyResult>> reportVideo(@c_2("video_code") String videoCode, @c_2("type") String type, @c_2("content") String content);

    @e_2
    @o_2("/music/report")
    Call<ApiResponse<EmptyResult>> reportMusic(@c_2("music_code") String musicCode, @c_2("type") String type, @c_2("content") String content);

    @e_2
    @o_2("/music/hate")
    Call<ApiResponse<EmptyResult>> hateMusic(@c_2("music_code") String musicCode, @c_2("channel") String channel);

    @e_2
    @o_2("/music/rm")
    Call<ApiResponse<EmptyResult>> removeMusic(@c_2("music_code") String musicCode);

    @e_2
    @o_2("/Me/ReSaveMusic")
    Call<ApiResponse<SongInfo>> resaveMusic(@c_2("music_code") String musicCode, @c_2("music_name") String musicName);

    @e_2
    @o_2("/me/del")
    Call<ApiResponse<EmptyResult>> deleteWork(@c_2("code") String code, @c_2("is_draft_box") int isDraftBox);

    @e_2
    @o_2("/Video/Heartbeat")
    Call<ApiResponse<EmptyResult>> sendHeartbeat(@c_2("duration") int duration, @c_2("timestamp") long timestamp);

    @e_2
    @o_2("/report/Video")
    Call<ApiResponse<EmptyResult>> reportAd(@c_2("group_id") String groupId, @c_2("ad_id") String adId);

    @o_2("/ReportV1/GetReportReason")
    Call<ApiResponse<ReportConfig>> getReportReasons();

    @e_2
    @o_2("/ReportV1/GetReportSubReason")
    Call<ApiResponse<List<ReportSubReason>>> getReportSubReasons(@c_2("type") String taskId);

    @e_2
    @o_2("/ReportV1/report")
    Call<ApiResponse<EmptyResult>> submitReport(@c_2("outer_id") String outerId, @c_2("type") String type, @c_2("desc") String desc, @c_2("pics") String pics, @c_2("report_type") String reportType, @c_2("content") String content, @c_2("mobile") String mobile, @c_2("ext_data") String extData, @c_2("sub_type") String subType);

    @e_2
    @o_2("/ReportV1/User")
    Call<ApiResponse<EmptyResult>> reportUser(@c_2("uid") String uid, @c_2("type") String type, @c_2("content") String content);

    @e_2
    @o_2("/ReportV1/Comment")
    Call<ApiResponse<EmptyResult>> reportComment(@c_2("cid") String commentId, @c_2("type") String reportType, @c_2("content") String content);

}
