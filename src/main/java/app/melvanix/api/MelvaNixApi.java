package app.melvanix.api;

import app.parser.CommonListEntity;
import app.playlist.ChannelData;
import app.playlist.ChannelTabRecord;
import app.playlist.MusicLibraryRecord;
import app.playlist.ModeData;
import app.playlist.PagedData;
import app.playlist.PlayListTitleEntity;
import app.playlist.RankData;
import app.playlist.RecommendData;
import app.playlist.ShareInfo;
import app.playlist.SignDetailRecord;
import app.playlist.SignSongsRecord;

import com.albevo.player.servers.http.api.cache.CacheConfig;
import com.albevo.player.servers.http.api.config.ApiResponse;
import com.albevo.player.v2.repository.media.data.MusicListResponse;
import com.albevo.player.v2.repository.media.data.SongInfo;

import feed.FeedPage;

import model.MusicPage;
import model.UserListPage;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Song library endpoints. The cursor type differs between methods: some take last_id as a String
 * and others as an int, so pass the form each method declares.
 */
public interface MelvaNixApi {
    /**
     * Takes no arguments, so every call sends the same request.
     */
    @CacheConfig
    @POST("/MelvaNix/Category")
    Call<ApiResponse<ChannelData>> category();

    /**
     * type is an int here, while the rank endpoints further down take type as a String.
     */
    @CacheConfig
    @FormUrlEncoded
    @POST("/RecommendUser/MusicianRank")
    Call<ApiResponse<RankData>> musicianList(@Field("type") int type);

    /**
     * The cursor lastId is a String, and the page size goes out under the limit key.
     */
    @CacheConfig
    @FormUrlEncoded
    @POST("/RecommendUser/MusicianLevelRank")
    Call<ApiResponse<RecommendData>> musicianRankList(@Field("type") int type, @Field("last_id") String lastId, @Field("limit") int pageSize);

    /**
     * Takes only a code; getRankConfig and getSongRankMusic send the same code key.
     */
    @FormUrlEncoded
    @POST("/MelvaNix/SongRankDetail")
    Call<ApiResponse<ShareInfo>> getSongRankDetail(@Field("code") String code);

    /**
     * Paged by page number; the value "page" matches the key of the first parameter.
     */
    @CacheConfig(page = "page")
    @FormUrlEncoded
    @POST("/MelvaNix/SongList")
    Call<ApiResponse<PagedData>> songList(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * Paged by cursor instead; the value "last_id" matches the key of the cursor parameter.
     */
    @CacheConfig(page = "last_id")
    @FormUrlEncoded
    @POST("/MelvaNix/SongRankList")
    Call<ApiResponse<ModeData>> songRankList(@Field("last_id") String lastId, @Field("limit") int pageSize);

    /**
     * 搜索歌曲
     * @param lastId 最后一个Id
     * @param limit 条数
     * @return 歌曲列表
     */
    @FormUrlEncoded
    @POST("/MelvaNix/MusicSearch")
    Call<ApiResponse<MusicListResponse>> searchMusic(@Field("last_id") String lastId, @Field("limit") int limit);

    /**
     * 榜单详情
     * @param codeId 榜单Id
     * @return 榜单详情
     */
    @FormUrlEncoded
    @POST("/MusicalNote/GetRankConfig")
    Call<ApiResponse<ModeData.ModeItem>> getRankConfig(@Field("code") String codeId);

    /**
     * 歌单的歌曲
     * @param id 歌单Id
     * @param lastId lastId
     * @param limit 条数
     * @return 歌单歌曲
     */
    @FormUrlEncoded
    @POST("/MelvaNix/SongListMusic")
    Call<ApiResponse<MusicListResponse>> getSongListMusic(@Field("id") String id, @Field("last_id") String lastId, @Field("limit") int limit);

    /**
     * 榜单的歌曲
     * @param codeId 榜单Id
     * @param lastId lastId
     * @param limit 条数
     * @return 榜单歌曲
     */
    @FormUrlEncoded
    @POST("/MelvaNix/SongRankMusic")
    Call<ApiResponse<MusicListResponse>> getSongRankMusic(@Field("code") String codeId, @Field("last_id") String lastId, @Field("limit") int limit);

    /**
     * 歌单详情信息
     * @param id 歌单Id
     * @return 歌单详情
     */
    @FormUrlEncoded
    @POST("/CategoryMusic/GetChannelPlaylists")
    Call<ApiResponse<SignDetailRecord>> getChannelPlaylists(@Field("sign") String id);

    /**
     * 获取歌单歌曲
     * @param signs signs
     * @param lastId lastId
     * @param limit 条数
     * @return 歌单歌曲
     */
    @FormUrlEncoded
    @POST("/CategoryMusic/GetPlaylistsMusics")
    Call<ApiResponse<CommonListEntity<SongInfo, FeedPage>>> getPlaylistMusics(@Field("signs") String signs, @Field("last_id") int lastId, @Field("limit") int limit);

    /**
     * 获取发现版块头部tab列表
     * @return tab列表
     */
    @POST("/CategoryMusic/GetTopTab")
    Call<ApiResponse<ChannelTabRecord>> getTopTab();

    /**
     * 获取发现歌单列表
     */
    @FormUrlEncoded
    @POST("/CategoryMusic/GetChannelMusics")
    Call<ApiResponse<PlayListTitleEntity<SongInfo>>> getChannelMusics(@Field("sign") String sign, @Field("last_id") int lastId, @Field("limit") int limit);

    /**
     * 获取分类歌曲初始化数据
     * @return 分类歌曲初始化数据
     */
    @POST("/CategoryMusic/init")
    Call<ApiResponse<MusicLibraryRecord>> getCategoryInit();

    /**
     * 热门大腕
     */
    @FormUrlEncoded
    @POST("/CategoryMusic/GetBigStar")
    Call<ApiResponse<SignSongsRecord>> getBigStar(@Field("sign") String sign);

    /**
     * 获取财神列表
     * @param type type
     * @param lastId lastId
     * @param limit 条数
     * @return 财神列表
     */
    @FormUrlEncoded
    @POST("/MusicalNote/GetRichRank")
    Call<ApiResponse<UserListPage>> getRichRank(@Field("type") String type, @Field("last_id") int lastId, @Field("limit") int limit);

    /**
     * 获取乐神列表
     * @param type type
     * @param lastId lastId
     * @param limit 条数
     * @return 乐神列表
     */
    @FormUrlEncoded
    @POST("/MusicalNote/GetProducerRank")
    Call<ApiResponse<UserListPage>> getProducerRank(@Field("type") String type, @Field("last_id") int lastId, @Field("limit") int limit);

    /**
     * 获取电台歌曲
     * @param channel 频道
     * @param subChannel 子频道
     * @return 电台歌曲
     */
    @FormUrlEncoded
    @POST("/home/RadioFeed")
    Call<ApiResponse<CommonListEntity<SongInfo, FeedPage>>> getRadioFeed(@Field("channel") String channel, @Field("sub_channel") String subChannel);

    /**
     * 热门歌曲
     * @param type type
     * @param lastId lastId
     * @param limit limit
     * @return 热门歌曲
     */
    @FormUrlEncoded
    @POST("/MusicalNote/GetMusicRank")
    Call<ApiResponse<MusicPage>> getMusicRank(@Field("type") String type, @Field("last_id") int lastId, @Field("limit") int limit);
}
