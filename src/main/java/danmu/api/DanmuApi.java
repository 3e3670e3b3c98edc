package danmu.api;

import retrofit2.Call;

import app.comment.model.LyricInfo;
import com.albevo.player.servers.http.api.config.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 弹幕 API
 */
public interface DanmuApi {

    /**
     * 视频弹幕列表
     */
    @FormUrlEncoded
    @POST("/video/DanmuList")
    Call<ApiResponse<LyricInfo>> getVideoDanmu(@Field("video_code") String videoCode);

    /**
     * 歌曲弹幕列表
     */
    @FormUrlEncoded
    @POST("/comment/DanmuList")
    Call<ApiResponse<LyricInfo>> getCommentDanmu(@Field("music_code") String musicCode);

}
