package app.media.api2;

import com.albevo.player.servers.http.api.cache.CacheConfig;
import com.albevo.player.servers.http.api.config.ApiResponse;
import com.albevo.player.v2.repository.media.data.ChannelSons;
import com.albevo.player.v2.repository.media.data.FeedFilters;
import com.albevo.player.v2.repository.media.data.MusicPage;
import com.albevo.player.v2.repository.media.data.MusicListResponse;
import com.albevo.player.v2.repository.media.data.MusicHomeData;
import com.albevo.player.v2.repository.media.data.MusicInfoResult;
import com.albevo.player.v2.repository.media.data.NamedSelection;
import com.albevo.player.v2.repository.media.data.PagedMusicList;
import com.albevo.player.v2.repository.media.data.RelatePageConfig;
import com.albevo.player.v2.repository.media.data.ResultResponse;
import com.albevo.player.v2.repository.media.data.TopicList;
import com.albevo.player.v2.repository.media.data.UserRecommendation;
import com.albevo.player.v2.repository.media.data.VideoCover;
import com.albevo.player.v2.repository.media.data.VideoListResponse;

import app.discover.model.ChannelTags;
import app.model.feed.EmptyResult;
import config.model.AdConfigResponse;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import http.FieldMap;
import http.FormEncoded;
import http.FormField;
import http.PostRequest;

public interface MediaApi {


    /**
     * 首页接口
     *
     * @param params HashMap<String, String> params
     * @return MusicListResponse
     */
    @FormEncoded
    @PostRequest("/home/feed")
    Call<ApiResponse<MusicListResponse>> getHomeFeed(
            @FieldMap HashMap<String, String> params
    );

    /**
     * 提交音乐推荐评价
     *
     * @return Void
     */
    @PostRequest("/RecommendMusic/AddRecoMusic")
    @FormEncoded
    Call<ApiResponse<Void>> addRecoMusic(
            @FormField("music_code") String musicCode,
            @FormField("reason") String reason,
            @FormField("star") float score
    );

    /**
     * 歌曲详情-我的音乐评价
     * @param musicCode 音乐编码
     * @return UserRecommendation
     */
    @PostRequest ("/RecommendMusic/GetUserRecoMusicInfo")
    @FormEncoded
    Call<ApiResponse<UserRecommendation>> getUserRecoMusicInfo(@FormField("music_code") String musicCode);

    /**
     * 首页关注推荐feed
     *
     * @return MusicListResponse
     */

    @FormEncoded
    @PostRequest("/follow/feed")
    Call<ApiResponse<MusicListResponse>> getFollowFeed(
            @FormField("channel") String channel,
            @FormField("mode") String mode,
            @FormField("last_id") String lastId,
            @FormField("limit") int limit
    );

    /**
     * 播放详情相似推荐
     *
     * @return MusicListResponse
     */
    @PostRequest("/music/GetRelatedReco")
    @FormEncoded
    Call<ApiResponse<MusicListResponse>> getRelatedReco(
            @FormField("music_code") String musicCode,
            @FormField("last_id") String lastId
    );

    /**
     * 清空最近播放
     */
    @PostRequest("/Me/Music/RecentlyReset")
    Call<ApiResponse<Void>> resetRecentlyPlayed();

    /**
     * 最近播放列表
     *
     * @return MusicListResponse
     */
    @CacheConfig(bindUid = true, page = "last_id")
    @PostRequest("/me/music/recently")
    @FormEncoded
    Call<ApiResponse<MusicListResponse>> getRecentPlayList(
            @FormField("last_id") String lastId,
            @FormField("limit") int limit
    );


    /**
     * 音乐一级标签
     *
     * @return List<NamedSelection>
     */
    @PostRequest("/Home/RadioTopTab")
    Call<ApiResponse<List<NamedSelection>>> getRadioTopTab();

    /**
     * 视频详情
     *
     * @return MusicInfoResult
     */
    @FormEncoded
    @PostRequest("/Video/detail")
    Call<ApiResponse<MusicInfoResult>> getVideoDetail(@FormField("video_code") String code);


    /**
     * 赞过歌曲
     *
     * @return MusicListResponse
     */
    @PostRequest("/other/likes")
    @FormEncoded
    Call<ApiResponse<MusicListResponse>> getOtherLikes(
            @FormField("last_id") String lastId,
            @FormField("uid") String uid,
            @FormField("limit") int limit
    );

    /**
     * 上传关联音乐
     *
     * @return PagedMusicList
     */
    @PostRequest("/Music/LocalMusicRelate")
    @FormEncoded
    Call<ApiResponse<PagedMusicList>> getLocalMusicRelate(
            @FormField("music_name") String musicName,
            @FormField("rule") String rule,
            @FormField("page") String page,
            @FormField("page_size") String page_size
    );

    /**
     * 收集用户喜好
     *
     * @return AdConfigResponse
     */
    @PostRequest("/Music/guideLike")
    Call<ApiResponse<AdConfigResponse>> getGuideLike();

    /**
     * 音乐-电台feed流
     *
     * @return MusicListResponse
     */
    @PostRequest("/home/RadioFeed")
    Call<ApiResponse<MusicListResponse>> getRadioFeed();

    /**
     * 喜欢列表
     *
     * @return MusicListResponse
     */
    @CacheConfig(bindUid = true, page = "last_id")
    @PostRequest("/me/music/likes")
    @FormEncoded
    Call<ApiResponse<MusicListResponse>> likes(
            @FormField("last_id") String lastId,
            @FormField("limit") int limit
    );

    /**
     * 作品列表
     *
     * @return MusicListResponse
     */
    @CacheConfig(bindUid = true, page = "last_id")
    @PostRequest("/me/music/works")
    @FormEncoded
    Call<ApiResponse<MusicListResponse>> works(
            @FormField("last_id") String lastId,
            @FormField("limit") int limit
    );

    /**
     * 他的作品
     *
     * @return MusicListResponse
     */
    @PostRequest("/other/opuses")
    @FormEncoded
    Call<ApiResponse<MusicListResponse>> getOtherOpuses(
            @FormField("last_id") String lastId,
            @FormField("uid") String uid,
            @FormField("limit") int limit
    );

    /**
     *
     * 获取个性推荐标签
     * @return ChannelTags
     */
    @PostRequest("/RecommendMusic/GetRecoTags")
    @FormEncoded
    Call<ApiResponse<ChannelTags>> getRecoTags(@FormField("channel") String channel);


    /**
     * 获取个人的推荐的实用配置
     *
     * @return UserRecommendation
     */
    @PostRequest("/RecommendMusic/GetUserRecoMusicConfig")
    Call<ApiResponse<UserRecommendation>> getUserRecoMusicConfig();

    /**
     * 获取频道筛选

     * @return FeedFilters
     */
    @PostRequest("/Channel/FeedFilters")
    Call<ApiResponse<FeedFilters>> getFeedFilters();



    /**
     * 按规则获取相关音乐
     *
     * @return PagedMusicList
     */
    @PostRequest("/music/relate")
    @FormEncoded
    Call<ApiResponse<PagedMusicList>> getRelatedMusicByRule(
            @FormField("music_code") String musicCode,
            @FormField("rule") String rule,
            @FormField("page") String page,
            @FormField("page_size") String pageSize
    );

    /**
     * 批量上报播放数据
     */
    @PostRequest("/music/batch_play")
    @FormEncoded
    Call<ApiResponse<EmptyResult>> batchPlay(@FormField("play_data") String s);

    /**
     * Reports a play for one video code. The body is Void, so only the ApiResponse wrapper is
     * usable.
     */
    @PostRequest("/video/play")
    @FormEncoded
    Call<ApiResponse<Void>> reportVideoPlay(@FormField("video_code") String code);

    /**
     * Same shape as reportVideoPlay. Only the path differs, so mixing them up reports the wrong
     * event without any type error.
     */
    @PostRequest("/video/exposure")
    @FormEncoded
    Call<ApiResponse<Void>> reportVideoExposure(@FormField("video_code") String code);

    /**
     * 刷新音乐播放背景
     *
     * @return VideoCover
     */
    @PostRequest("/music/refreshMusicPlayBackground")
    Call<ApiResponse<VideoCover>> refreshMusicPlayBackground();


    /**
     * 获取频道芯片数据
     *
     * @return 返回芯片区域数据
     */
    @PostRequest("/Home/ChipAreaV1")
    @FormEncoded
    Call<ApiResponse<MusicHomeData>> getChipAreaV1(@FormField("channel") String channel);

    /**
     * 获取推荐音乐，支持频道传递
     *
     * @return MusicListResponse
     */
    @PostRequest("/RecommendMusic/GetRecoMusics")
    @FormEncoded
    Call<ApiResponse<MusicListResponse>> getRecoMusics(
            @FormField("channel") String channel,
            @FormField("tag") String tag,
            @FormField("limit") int limit,
            @FormField("last_id") String lastId
    );

    /**
     * 获取用户的已评价列表
     *
     * @return MusicListResponse
     */
    @PostRequest("/RecommendMusic/GetMyRecoMusics")
    @FormEncoded
    Call<ApiResponse<MusicListResponse>> getMyRecoMusics(
            @FormField("limit") int limit,
            @FormField("last_id") String lastId
    );

    /**
     * 更标话题
     *
     * @return TopicList
     */
    @PostRequest("/topic/topics")
    @FormEncoded
    Call<ApiResponse<TopicList>> getTopics(@FormField("channel") String channel);

    /**
     * 收集用户喜好
     *
     * @return MusicListResponse
     */
    @PostRequest("/Music/getFavList")
    Call<ApiResponse<MusicListResponse>> getFavList();


    /**
     * 点击正在更新
     *
     * @return Void
     */
    @PostRequest("/follow/RemindUpdate")
    @FormEncoded
    Call<ApiResponse<Void>> remindFollowUpdate(@FormField("uid") String uid);


    /**
     * 获取音乐详情
     *
     * @param musicCode
     */
    @PostRequest("/music/detail")
    @FormEncoded
    Call<ApiResponse<MusicListResponse>> getMusicDetail(
            @FormField("music_code") String musicCode
    );


    /**
     * 点赞
     *
     * @param musicCode
     * @return ResultResponse
     */
    @PostRequest("/music/like")
    @FormEncoded
    Call<ApiResponse<ResultResponse>> likeMusic(
            @FormField("music_code") String musicCode,
            @FormField("channel") String channel
    );

    /**
     * 取消赞
     *
     * @param musicCode
     * @return ResultResponse
     */
    @PostRequest("/music/dislike")
    @FormEncoded
    Call<ApiResponse<ResultResponse>> dislikeMusic(@FormField("music_code") String musicCode);

    /**
     * 订阅芯片
     *
     * @return ChannelSons
     */
    @PostRequest("/channel/GetChannelSons")
    @FormEncoded
    Call<ApiResponse<ChannelSons>> getChannelSons(@FormField("sign") String sign);


    /**
     * 获取音乐规则配置
     *
     * @return RelatePageConfig
     */
    @PostRequest("/Music/GetRelatePageConfig")
    Call<ApiResponse<RelatePageConfig>> getRelatePageConfig();

    /**
     * Same path as getRelatedMusicByRule but sends no "rule" field. Use that method when a rule
     * must be passed.
     */
    @PostRequest("/music/relate")
    @FormEncoded
    Call<ApiResponse<PagedMusicList>> getRelatedMusic(
            @FormField("music_code") String musicCode,
            @FormField("page") String page,
            @FormField("page_size") String pageSize
    );

    /**
     * One form field for all codes, despite the plural name. The caller builds that single value.
     */
    @PostRequest("/Music/GetMusicInfoByCode")
    @FormEncoded
    Call<ApiResponse<MusicListResponse>> getMusicInfoByCode(
            @FormField("music_codes") String musicCodes
    );

    /**
     * Sits beside getChipAreaV1 with the same parameter and body type. Switching between them
     * changes only the path.
     */
    @PostRequest("/Home/ChipArea")
    @FormEncoded
    Call<ApiResponse<MusicHomeData>> getChipArea(@FormField("channel") String channel);

    /**
     * page and page_size are ints here, unlike the String page fields of the relate calls. The
     * body is MusicPage rather than PagedMusicList.
     */
    @PostRequest("/me/music/dl")
    @FormEncoded
    Call<ApiResponse<MusicPage>> getDownloadedMusic(
            @FormField("page") int page,
            @FormField("page_size") int pageSize
    );

    /**
     * 瀑布流feed
     *
     * @param lastId
     * @param mode
     * @return VideoListResponse
     */
    @PostRequest("/video/FeedNew")
    @FormEncoded
    Call<ApiResponse<VideoListResponse>> getFeed(
            @FormField("last_id") String lastId,
            @FormField("mode") String mode
    );

}
