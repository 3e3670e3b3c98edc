package lyricapi;

import app.lyrics.config.LrcTaskConfig;
import app.lyrics.config.LrcUrlConfig;

import com.albevo.player.servers.http.api.config.ApiResponse;

import retrofit2.Call;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

/**
 * Lyrics of published works: a recognition task for an uploaded audio, the upload of written or
 * edited lyrics, and the result of a recognition task.
 */
public interface LyricApi {

    @POST("/Lrc/CreateLrcTask")
    @FormUrlEncoded
    Call<ApiResponse<LrcTaskConfig>> fetchPlayInfo(@Field("url") String playUrl, @Field("duration") int playTime);

    @POST("/Lrc/UploadLrc")
    @FormUrlEncoded
    Call<ApiResponse<LrcUrlConfig>> fetchLyric(@Field("lrc_data") String lrcData, @Field("duration") int playTime,
                                               @Field("init_time_line") int initTimeLine);

    @POST("/Lrc/QueryLrcTask")
    @FormUrlEncoded
    Call<ApiResponse<LrcUrlConfig>> fetchLyricByUrl(@Field("lrc_task_id") String lrcTaskId);
}
