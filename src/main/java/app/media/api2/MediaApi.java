/*
 * Declares the media-side HTTP endpoints as a Retrofit service interface. Each method names a POST
 * path, and Retrofit turns its parameters into a request. The response body is parsed into an
 * ApiResponse wrapping the named payload type. Form-encoded methods send each @Field argument, or
 * each entry of the @FieldMap in getHomeFeed, as a form value, while parameterless methods post an
 * empty body. Nothing is sent until the returned Call is executed or enqueued, and a Retrofit Call
 * runs only once, so a retry needs clone(). Lists page either by a last_id cursor plus limit or by
 * page and page_size.
 */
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

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

public interface MediaApi {


    /**
     * 首页接口
     *
     * @param params HashMap<String, String> params
     * @return MusicListResponse
     */
    @FormUrlEncoded
    @POST("/home/feed")
    Call<ApiResponse<MusicListResponse>> getHomeFeed(
            @FieldMap HashMap<String, String> params
    );

    /**
     * 提交音乐推荐评价
     *
     * @return Void
     */
    @POST("/RecommendMusic/AddRecoMusic")
    @FormUrlEncoded
    Call<ApiResponse<Void>> addRecoMusic(
            @Field("music_code") String musicCode,
            @Field("reason") String reason,
            @Field("star") float score
    );

    /**
     * 歌曲详情-我的音乐评价
     * @param musicCode 音乐编码
     * @return UserRecommendation
     */
    @POST ("/RecommendMusic/GetUserRecoMusicInfo")
    @FormUrlEncoded
    Call<ApiResponse<UserRecommendation>> getUserRecoMusicInfo(@Field("music_code") String musicCode);

    /**
     * 首页关注推荐feed
     *
     * @return MusicListResponse
     */

    @FormUrlEncoded
    @POST("/follow/feed")
    Call<ApiResponse<MusicListResponse>> getFollowFeed(
            @Field("channel") String channel,
            @Field("mode") String mode,
            @Field("last_id") String lastId,
            @Field("limit") int limit
    );

    /**
     * 播放详情相似推荐
     *
     * @return MusicListResponse
     */
    @POST("/music/GetRelatedReco")
    @FormUrlEncoded
    Call<ApiResponse<MusicListResponse>> getRelatedReco(
            @Field("music_code") String musicCode,
            @Field("last_id") String lastId
    );

    /**
     * 清空最近播放
     */
    @POST("/Me/Music/RecentlyReset")
    Call<ApiResponse<Void>> resetRecentlyPlayed();

    /**
     * 最近播放列表
     *
     * @return MusicListResponse
     */
    @CacheConfig(bindUid = true, page = "last_id")
    @POST("/me/music/recently")
    @FormUrlEncoded
    Call<ApiResponse<MusicListResponse>> getRecentPlayList(
            @Field("last_id") String lastId,
            @Field("limit") int limit
    );


    /**
     * 音乐一级标签
     *
     * @return List<NamedSelection>
     */
    @POST("/Home/RadioTopTab")
    Call<ApiResponse<List<NamedSelection>>> getRadioTopTab();

    /**
     * 视频详情
     *
     * @return MusicInfoResult
     */
    @FormUrlEncoded
    @POST("/Video/detail")
    Call<ApiResponse<MusicInfoResult>> getVideoDetail(@Field("video_code") String code);


    /**
     * 赞过歌曲
     *
     * @return MusicListResponse
     */
    @POST("/other/likes")
    @FormUrlEncoded
    Call<ApiResponse<MusicListResponse>> getOtherLikes(
            @Field("last_id") String lastId,
            @Field("uid") String uid,
            @Field("limit") int limit
    );

    /**
     * 上传关联音乐
     *
     * @return PagedMusicList
     */
    @POST("/Music/LocalMusicRelate")
    @FormUrlEncoded
    Call<ApiResponse<PagedMusicList>> getLocalMusicRelate(
            @Field("music_name") String musicName,
            @Field("rule") String rule,
            @Field("page") String page,
            @Field("page_size") String page_size
    );

    /**
     * 收集用户喜好
     *
     * @return AdConfigResponse
     */
    @POST("/Music/guideLike")
    Call<ApiResponse<AdConfigResponse>> getGuideLike();

    /**
     * 音乐-电台feed流
     *
     * @return MusicListResponse
     */
    @POST("/home/RadioFeed")
    Call<ApiResponse<MusicListResponse>> getRadioFeed();

    /**
     * 喜欢列表
     *
     * @return MusicListResponse
     */
    @CacheConfig(bindUid = true, page = "last_id")
    @POST("/me/music/likes")
    @FormUrlEncoded
    Call<ApiResponse<MusicListResponse>> likes(
            @Field("last_id") String lastId,
            @Field("limit") int limit
    );

    /**
     * 作品列表
     *
     * @return MusicListResponse
     */
    @CacheConfig(bindUid = true, page = "last_id")
    @POST("/me/music/works")
    @FormUrlEncoded
    Call<ApiResponse<MusicListResponse>> works(
            @Field("last_id") String lastId,
            @Field("limit") int limit
    );

    /**
     * 他的作品
     *
     * @return MusicListResponse
     */
    @POST("/other/opuses")
    @FormUrlEncoded
    Call<ApiResponse<MusicListResponse>> getOtherOpuses(
            @Field("last_id") String lastId,
            @Field("uid") String uid,
            @Field("limit") int limit
    );

    /**
     *
     * 获取个性推荐标签
     * @return ChannelTags
     */
    @POST("/RecommendMusic/GetRecoTags")
    @FormUrlEncoded
    Call<ApiResponse<ChannelTags>> getRecoTags(@Field("channel") String channel);


    /**
     * 获取个人的推荐的实用配置
     *
     * @return UserRecommendation
     */
    @POST("/RecommendMusic/GetUserRecoMusicConfig")
    Call<ApiResponse<UserRecommendation>> getUserRecoMusicConfig();

    /**
     * 获取频道筛选

     * @return FeedFilters
     */
    @POST("/Channel/FeedFilters")
    Call<ApiResponse<FeedFilters>> getFeedFilters();



    /**
     * 按规则获取相关音乐
     *
     * @return PagedMusicList
     */
    @POST("/music/relate")
    @FormUrlEncoded
    Call<ApiResponse<PagedMusicList>> getRelatedMusicByRule(
            @Field("music_code") String musicCode,
            @Field("rule") String rule,
            @Field("page") String page,
            @Field("page_size") String pageSize
    );

    /**
     * 批量上报播放数据
     */
    @POST("/music/batch_play")
    @FormUrlEncoded
    Call<ApiResponse<EmptyResult>> batchPlay(@Field("play_data") String playData);

    /**
     * Posts a single video_code to /video/play, and with Void as the payload only the ApiResponse
     * envelope is read back. Unlike batchPlay, which packs many plays into one play_data string,
     * this reports one code per request. A second report needs a fresh Call from a second
     * invocation, since the first Call cannot run again.
     */
    @POST("/video/play")
    @FormUrlEncoded
    Call<ApiResponse<Void>> reportVideoPlay(@Field("video_code") String code);

    /**
     * Same shape as reportVideoPlay but aimed at /video/exposure, so swapping the two changes only
     * the path the code is posted to. Each exposure costs one request.
     */
    @POST("/video/exposure")
    @FormUrlEncoded
    Call<ApiResponse<Void>> reportVideoExposure(@Field("video_code") String code);

    /**
     * 刷新音乐播放背景
     *
     * @return VideoCover
     */
    @POST("/music/refreshMusicPlayBackground")
    Call<ApiResponse<VideoCover>> refreshMusicPlayBackground();


    /**
     * 获取频道芯片数据
     *
     * @return 返回芯片区域数据
     */
    @POST("/Home/ChipAreaV1")
    @FormUrlEncoded
    Call<ApiResponse<MusicHomeData>> getChipAreaV1(@Field("channel") String channel);

    /**
     * 获取推荐音乐，支持频道传递
     *
     * @return MusicListResponse
     */
    @POST("/RecommendMusic/GetRecoMusics")
    @FormUrlEncoded
    Call<ApiResponse<MusicListResponse>> getRecoMusics(
            @Field("channel") String channel,
            @Field("tag") String tag,
            @Field("limit") int limit,
            @Field("last_id") String lastId
    );

    /**
     * 获取用户的已评价列表
     *
     * @return MusicListResponse
     */
    @POST("/RecommendMusic/GetMyRecoMusics")
    @FormUrlEncoded
    Call<ApiResponse<MusicListResponse>> getMyRecoMusics(
            @Field("limit") int limit,
            @Field("last_id") String lastId
    );

    /**
     * 更标话题
     *
     * @return TopicList
     */
    @POST("/topic/topics")
    @FormUrlEncoded
    Call<ApiResponse<TopicList>> getTopics(@Field("channel") String channel);

    /**
     * 收集用户喜好
     *
     * @return MusicListResponse
     */
    @POST("/Music/getFavList")
    Call<ApiResponse<MusicListResponse>> getFavList();


    /**
     * 点击正在更新
     *
     * @return Void
     */
    @POST("/follow/RemindUpdate")
    @FormUrlEncoded
    Call<ApiResponse<Void>> remindFollowUpdate(@Field("uid") String uid);


    /**
     * 获取音乐详情
     *
     * @param musicCode
     */
    @POST("/music/detail")
    @FormUrlEncoded
    Call<ApiResponse<MusicListResponse>> getMusicDetail(
            @Field("music_code") String musicCode
    );


    /**
     * 点赞
     *
     * @param musicCode
     * @return ResultResponse
     */
    @POST("/music/like")
    @FormUrlEncoded
    Call<ApiResponse<ResultResponse>> likeMusic(
            @Field("music_code") String musicCode,
            @Field("channel") String channel
    );

    /**
     * 取消赞
     *
     * @param musicCode
     * @return ResultResponse
     */
    @POST("/music/dislike")
    @FormUrlEncoded
    Call<ApiResponse<ResultResponse>> dislikeMusic(@Field("music_code") String musicCode);

    /**
     * 订阅芯片
     *
     * @return ChannelSons
     */
    @POST("/channel/GetChannelSons")
    @FormUrlEncoded
    Call<ApiResponse<ChannelSons>> getChannelSons(@Field("sign") String sign);


    /**
     * 获取音乐规则配置
     *
     * @return RelatePageConfig
     */
    @POST("/Music/GetRelatePageConfig")
    Call<ApiResponse<RelatePageConfig>> getRelatePageConfig();

    /**
     * Posts to the same /music/relate path as getRelatedMusicByRule but without the rule field, so
     * the request carries only music_code, page and page_size. The page values are Strings sent as
     * given, so the caller formats them: page 2 of 20 items means passing "2" and "20". A null for
     * either drops that key from the form.
     */
    @POST("/music/relate")
    @FormUrlEncoded
    Call<ApiResponse<PagedMusicList>> getRelatedMusic(
            @Field("music_code") String musicCode,
            @Field("page") String page,
            @Field("page_size") String pageSize
    );

    /**
     * Takes every wanted code in the single music_codes String and returns the matches in a
     * MusicListResponse. Any combining of several codes into that string has to happen before the
     * call, since this method does no splitting or joining.
     */
    @POST("/Music/GetMusicInfoByCode")
    @FormUrlEncoded
    Call<ApiResponse<MusicListResponse>> getMusicInfoByCode(
            @Field("music_codes") String musicCodes
    );

    /**
     * Same channel field and MusicHomeData payload as getChipAreaV1 but on the /Home/ChipArea
     * path. The two are interchangeable at the type level and differ only in which endpoint
     * answers.
     */
    @POST("/Home/ChipArea")
    @FormUrlEncoded
    Call<ApiResponse<MusicHomeData>> getChipArea(@Field("channel") String channel);

    /**
     * Pages by number rather than by cursor, and unlike the String page fields of getRelatedMusic
     * and getLocalMusicRelate it takes ints. Page 1 with pageSize 30 posts page=1 and
     * page_size=30. Results come back as MusicPage rather than MusicListResponse.
     */
    @POST("/me/music/dl")
    @FormUrlEncoded
    Call<ApiResponse<MusicPage>> getDownloadedMusic(
            @Field("page") int page,
            @Field("page_size") int pageSize
    );

    /**
     * 瀑布流feed
     *
     * @param lastId
     * @param mode
     * @return VideoListResponse
     */
    @POST("/video/FeedNew")
    @FormUrlEncoded
    Call<ApiResponse<VideoListResponse>> getFeed(
            @Field("last_id") String lastId,
            @Field("mode") String mode
    );

}
