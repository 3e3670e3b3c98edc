/*
 * Declares the Retrofit endpoints behind publishing: channel and music lists, saving one or many
 * songs, upload credentials, lyric recognition and correction, cut tasks, title checks and link
 * parsing. Each method only builds a Call wrapping an ApiResponse of the expected payload; nothing
 * is sent until the caller executes or enqueues it. Every path starts with a slash, so Retrofit
 * resolves it against the host root of the base URL rather than the base URL's path. Form-encoded
 * methods send their fields as the request body.
 */
package app.publish.api;

import com.albevo.player.servers.http.api.config.ApiResponse;
import com.albevo.player.v2.repository.media.data.SongInfo;
import com.albevo.player.v2.repository.publish.data.LyricsInfo;
import com.albevo.player.v2.repository.publish.data.PublishContent;
import com.albevo.player.v2.repository.publish.data.IdTitleInfo;
import com.albevo.player.v2.repository.publish.data.PublishConfigData;
import com.albevo.player.v2.repository.publish.data.MusicPageResponse;
import com.albevo.player.v2.repository.publish.data.PublishMusicPageV2;
import com.albevo.player.v2.repository.publish.data.RecommendedTitle;
import com.albevo.player.v2.repository.publish.data.CutMusicUpload;
import com.albevo.player.v2.repository.publish.data.MusicCutInfo;
import com.albevo.player.v2.repository.publish.data.MusicCutInfos;
import com.albevo.player.v2.repository.publish.data.MusicSaveResult;
import com.albevo.player.v2.repository.publish.data.OssCredentials;
import com.albevo.player.v2.repository.publish.data.VideoUploadInfo;

import app.feedback.SuccessResult;

import music.data.VideoListResult;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PublishApi {

    @POST("/me/getchannels")
    Call<ApiResponse<List<IdTitleInfo>>> getChannels();

    /**
     * The paging values are sent as strings, so the caller formats them first, for example lastId
     * "0" and limit "20". Retrofit leaves a null field out of the form.
     */
    @FormUrlEncoded
    @POST("/musicSing/publicVideoList")
    Call<ApiResponse<VideoListResult>> getPublicVideoList(
            @Field("lastId") String lastId,
            @Field("limit") String limit);

    /**
     * This list is paged by page and page_size, while the V2 call below selects songs by a list of
     * file MD5s instead.
     */
    @FormUrlEncoded
    @POST("/Music/RecoPublishMusicList")
    Call<ApiResponse<MusicPageResponse>> getRecoPublishMusicList(
            @Field("page") String page,
            @Field("page_size") String pageSize);

    /**
     * Each MD5 in the list becomes a separate musics_file_md5[] field, so a two-item list is sent
     * as two fields with that same key; the brackets are part of the key.
     */
    @FormUrlEncoded
    @POST("/music/RecoPublishMusicListV2")
    Call<ApiResponse<PublishMusicPageV2>> getRecoPublishMusicListV2(
            @Field("musics_file_md5[]") List<String> musics_file_md5);

    /**
     * 批量导入音乐
     *
     * @param topicId  话题id
     * @param musicArr 音乐包信息
     */
    @FormUrlEncoded
    @POST("/me/batchsavemusic")
    Call<ApiResponse<List<SongInfo>>> batchSaveMusic(
            @Field("topicId") String topicId,
            @Field("musicList") String musicArr);

    /**
     * 获取视频sts
     */
    @FormUrlEncoded
    @POST("/sts/getvideosts")
    Call<ApiResponse<VideoUploadInfo>> getVideoSts(@Field("title") String title//视频名字
            , @Field("fileName") String fileName//文件名
            , @Field("is_trans_code") String isTransCode//是否转码
            , @Field("musicCode") String musicCode//音乐code
            , @Field("publicVideoId") String publicVideoId//公开视频id
            , @Field("fileSize") String fileSize //文件大小
            , @Field("duration") String duration //时长
            , @Field("width") String width
            , @Field("height") String height
            , @Field("ext") String ext);

    /**
     * 获取sts
     */
    @FormUrlEncoded
    @POST("/me/sts")
    Call<ApiResponse<OssCredentials>> getSts(@Field("type") String ext);

    /**
     * Each map entry becomes one form field. Retrofit throws an exception when the request is
     * built if any key or value is null.
     */
    @FormUrlEncoded
    @POST("/me/savemusic")
    Call<ApiResponse<SongInfo>> saveMusic(@FieldMap Map<String, String> requestBody);

    /**
     * Unlike the other paging calls here, page is an int, and Retrofit converts it to decimal
     * text, so 2 is sent as "2".
     */
    @FormUrlEncoded
    @POST("/Music/getRecommendedVideoList")
    Call<ApiResponse<MusicSaveResult>> getRecommendedVideoList(
            @Field("page") int page,
            @Field("tag") String tag);

    /**
     * 识别歌词
     */
    @FormUrlEncoded
    @POST("/Lrc/Recognition")
    Call<ApiResponse<LyricsInfo>> recognizeLrc(
            @Field("music_code") String musicCode,
            @Field("type") int type,
            @Field("low_reliability") String isOn
    );

    /**
     * 获取剪切状态
     */
    @FormUrlEncoded
    @POST("/me/getMusicCutInfo")
    Call<ApiResponse<MusicCutInfo>> getMusicCutInfo(@Field("task_id") String taskId);

    /**
     * 敏感词检测 推荐标题
     */
    @FormUrlEncoded
    @POST("/checkWord/GetRecommendedTitle")
    Call<ApiResponse<List<RecommendedTitle>>> getRecommendedTitle(
            @Field("titles[]") List<String> list);

    /**
     * 解析外链
     */
    @FormUrlEncoded
    @POST("/me/parseurl")
    Call<ApiResponse<PublishContent>> parseUrl(@Field("url") String url);

    /**
     * 获取多个剪切信息
     */
    @FormUrlEncoded
    @POST("/Me/getMusicCutInfos")
    Call<ApiResponse<MusicCutInfos>> getMusicCutInfos(@Field("task_id") String taskId);

    /**
     * 音乐转存
     */
    @FormUrlEncoded
    @POST("/me/uploadMusicForCut")
    Call<ApiResponse<CutMusicUpload>> uploadMusicForCut(@Field("music_url") String musicUrl);

    /**
     * 歌词纠错上报
     */
    @FormUrlEncoded
    @POST("/Lrc/SaveUserLrc")
    Call<ApiResponse<SuccessResult>> saveUserLrc(@Field("music_code") String musicCode,
                                                @Field("lrc_url") String lrcUrl,
                                                @Field("feedback_type") String feedback_type);

    /**
     * 发布页热门页面信息
     */
    @POST("/Music/RandomPopularRecommendedSongs")
    Call<ApiResponse<PublishConfigData>> getRandomPopularSongs();
}
