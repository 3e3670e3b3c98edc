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

import xg.c_2;
import xg.d_2;
import xg.e_2;
import xg.o_2;

/**
 * Retrofit publish service. Paths mix letter case (/Music and /music, /me and /Me). Each is sent
 * exactly as written, so copy them verbatim.
 */
public interface PublishApi {

    @o_2("/me/getchannels")
    Call<ApiResponse<List<IdTitleInfo>>> getChannels();

    /**
     * This endpoint uses the camelCase key lastId, unlike last_id in the user lists. Key names
     * differ per endpoint and must match exactly.
     */
    @e_2
    @o_2("/musicSing/publicVideoList")
    Call<ApiResponse<VideoListResult>> getPublicVideoList(
            @c_2("lastId") String lastId,
            @c_2("limit") String limit);

    /**
     * page and page_size go out as strings, while getRecommendedVideoList sends page as an int.
     */
    @e_2
    @o_2("/Music/RecoPublishMusicList")
    Call<ApiResponse<MusicPageResponse>> getRecoPublishMusicList(
            @c_2("page") String page,
            @c_2("page_size") String pageSize);

    /**
     * Each MD5 in the list is sent under the bracketed key. An empty list sends no entries.
     */
    @e_2
    @o_2("/music/RecoPublishMusicListV2")
    Call<ApiResponse<PublishMusicPageV2>> getRecoPublishMusicListV2(
            @c_2("musics_file_md5[]") List<String> musics_file_md5);

    /**
     * 批量导入音乐
     *
     * @param topicId  话题id
     * @param musicArr 音乐包信息
     */
    @e_2
    @o_2("/me/batchsavemusic")
    Call<ApiResponse<List<SongInfo>>> batchSaveMusic(
            @c_2("topicId") String topicId,
            @c_2("musicList") String musicArr);

    /**
     * 获取视频sts
     */
    @e_2
    @o_2("/sts/getvideosts")
    Call<ApiResponse<VideoUploadInfo>> getVideoSts(@c_2("title") String title//视频名字
            , @c_2("fileName") String fileName//文件名
            , @c_2("is_trans_code") String isTransCode//是否转码
            , @c_2("musicCode") String musicCode//音乐code
            , @c_2("publicVideoId") String publicVideoId//公开视频id
            , @c_2("fileSize") String fileSize //文件大小
            , @c_2("duration") String duration //时长
            , @c_2("width") String width
            , @c_2("height") String height
            , @c_2("ext") String ext);

    /**
     * 获取sts
     */
    @e_2
    @o_2("/me/sts")
    Call<ApiResponse<OssCredentials>> getSts(@c_2("type") String ext);

    /**
     * Keys and values are passed through unchanged. The field names are not fixed in this
     * interface, so the caller supplies them.
     */
    @e_2
    @o_2("/me/savemusic")
    Call<ApiResponse<SongInfo>> saveMusic(@d_2 Map<String, String> requestBody);

    @e_2
    @o_2("/Music/getRecommendedVideoList")
    Call<ApiResponse<MusicSaveResult>> getRecommendedVideoList(
            @c_2("page") int page,
            @c_2("tag") String tag);

    /**
     * 识别歌词
     */
    @e_2
    @o_2("/Lrc/Recognition")
    Call<ApiResponse<LyricsInfo>> recognizeLrc(
            @c_2("music_code") String musicCode,
            @c_2("type") int type,
            @c_2("low_reliability") String isOn
    );

    /**
     * 获取剪切状态
     */
    @e_2
    @o_2("/me/getMusicCutInfo")
    Call<ApiResponse<MusicCutInfo>> getMusicCutInfo(@c_2("task_id") String taskId);

    /**
     * 敏感词检测 推荐标题
     */
    @e_2
    @o_2("/checkWord/GetRecommendedTitle")
    Call<ApiResponse<List<RecommendedTitle>>> getRecommendedTitle(
            @c_2("titles[]") List<String> list);

    /**
     * 解析外链
     */
    @e_2
    @o_2("/me/parseurl")
    Call<ApiResponse<PublishContent>> parseUrl(@c_2("url") String url);

    /**
     * 获取多个剪切信息
     */
    @e_2
    @o_2("/Me/getMusicCutInfos")
    Call<ApiResponse<MusicCutInfos>> getMusicCutInfos(@c_2("task_id") String taskId);

    /**
     * 音乐转存
     */
    @e_2
    @o_2("/me/uploadMusicForCut")
    Call<ApiResponse<CutMusicUpload>> uploadMusicForCut(@c_2("music_url") String musicUrl);

    /**
     * 歌词纠错上报
     */
    @e_2
    @o_2("/Lrc/SaveUserLrc")
    Call<ApiResponse<SuccessResult>> saveUserLrc(@c_2("music_code") String musicCode,
                                                @c_2("lrc_url") String lrcUrl,
                                                @c_2("feedback_type") String feedback_type);

    /**
     * 发布页热门页面信息
     */
    @o_2("/Music/RandomPopularRecommendedSongs")
    Call<ApiResponse<PublishConfigData>> getRandomPopularSongs();
}
