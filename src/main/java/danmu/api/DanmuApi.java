package danmu.api;

import retrofit2.Call;

import app.comment.model.LyricInfo;
import com.albevo.player.servers.http.api.config.ApiResponse;

import xg.c_2;
import xg.e_2;
import xg.o_2;

/**
 * 弹幕 API
 */
public interface DanmuApi {

    /**
     * 视频弹幕列表
     */
    @e_2
    @o_2("/video/DanmuList")
    Call<ApiResponse<LyricInfo>> getVideoDanmu(@c_2("video_code") String videoCode);

    /**
     * 歌曲弹幕列表
     */
    @e_2
    @o_2("/comment/DanmuList")
    Call<ApiResponse<LyricInfo>> getCommentDanmu(@c_2("music_code") String musicCode);

}
