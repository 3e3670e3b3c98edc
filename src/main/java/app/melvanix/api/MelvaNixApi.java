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

import xg.c_2;
import xg.e_2;
import xg.o_2;

/**
 * Song library endpoints. The cursor type differs between methods: some take last_id as a String
 * and others as an int, so pass the form each method declares.
 */
public interface MelvaNixApi {
    /**
     * Takes no arguments, so every call sends the same request.
     */
    @CacheConfig
    @o_2("/MelvaNix/Category")
    Call<ApiResponse<ChannelData>> category();

    /**
     * type is an int here, while the rank endpoints further down take type as a String.
     */
    @CacheConfig
    @e_2
    @o_2("/RecommendUser/MusicianRank")
    Call<ApiResponse<RankData>> musicianList(@c_2("type") int type);

    /**
     * The cursor lastId is a String, and the page size goes out under the limit key.
     */
    @CacheConfig
    @e_2
    @o_2("/RecommendUser/MusicianLevelRank")
    Call<ApiResponse<RecommendData>> musicianRankList(@c_2("type") int type, @c_2("last_id") String lastId, @c_2("limit") int pageSize);

    /**
     * Takes only a code; getRankConfig and getSongRankMusic send the same code key.
     */
    @e_2
    @o_2("/MelvaNix/SongRankDetail")
    Call<ApiResponse<ShareInfo>> getSongRankDetail(@c_2("code") String code);

    /**
     * Paged by page number; the value "page" matches the key of the first parameter.
     */
    @CacheConfig(page = "page")
    @e_2
    @o_2("/MelvaNix/SongList")
    Call<ApiResponse<PagedData>> songList(@c_2("page") int page, @c_2("pageSize") int pageSize);

    /**
     * Paged by cursor instead; the value "last_id" matches the key of the cursor parameter.
     */
    @CacheConfig(page = "last_id")
    @e_2
    @o_2("/MelvaNix/SongRankList")
    Call<ApiResponse<ModeData>> songRankList(@c_2("last_id") String lastId, @c_2("limit") int pageSize);

    /**
     * 搜索歌曲
     * @param lastId 最后一个Id
     * @param limit 条数
     * @return 歌曲列表
     */
    @e_2
    @o_2("/MelvaNix/MusicSearch")
    Call<ApiResponse<MusicListResponse>> searchMusic(@c_2("last_id") String lastId, @c_2("limit") int limit);

    /**
     * 榜单详情
     * @param codeId 榜单Id
     * @return 榜单详情
     */
    @e_2
    @o_2("/MusicalNote/GetRankConfig")
    Call<ApiResponse<ModeData.ModeItem>> getRankConfig(@c_2("code") String codeId);

    /**
     * 歌单的歌曲
     * @param id 歌单Id
     * @param lastId lastId
     * @param limit 条数
     * @return 歌单歌曲
     */
    @e_2
    @o_2("/MelvaNix/SongListMusic")
    Call<ApiResponse<MusicListResponse>> getSongListMusic(@c_2("id") String id, @c_2("last_id") String lastId, @c_2("limit") int limit);

    /**
     * 榜单的歌曲
     * @param codeId 榜单Id
     * @param lastId lastId
     * @param limit 条数
     * @return 榜单歌曲
     */
    @e_2
    @o_2("/MelvaNix/SongRankMusic")
    Call<ApiResponse<MusicListResponse>> getSongRankMusic(@c_2("code") String codeId, @c_2("last_id") String lastId, @c_2("limit") int limit);

    /**
     * 歌单详情信息
     * @param id 歌单Id
     * @return 歌单详情
     */
    @e_2
    @o_2("/CategoryMusic/GetChannelPlaylists")
    Call<ApiResponse<SignDetailRecord>> getChannelPlaylists(@c_2("sign") String id);

    /**
     * 获取歌单歌曲
     * @param signs signs
     * @param lastId lastId
     * @param limit 条数
     * @return 歌单歌曲
     */
    @e_2
    @o_2("/CategoryMusic/GetPlaylistsMusics")
    Call<ApiResponse<CommonListEntity<SongInfo, FeedPage>>> getPlaylistMusics(@c_2("signs") String signs, @c_2("last_id") int lastId, @c_2("limit") int limit);

    /**
     * 获取发现版块头部tab列表
     * @return tab列表
     */
    @o_2("/CategoryMusic/GetTopTab")
    Call<ApiResponse<ChannelTabRecord>> getTopTab();

    /**
     * 获取发现歌单列表
     */
    @e_2
    @o_2("/CategoryMusic/GetChannelMusics")
    Call<ApiResponse<PlayListTitleEntity<SongInfo>>> getChannelMusics(@c_2("sign") String sign, @c_2("last_id") int lastId, @c_2("limit") int limit);

    /**
     * 获取分类歌曲初始化数据
     * @return 分类歌曲初始化数据
     */
    @o_2("/CategoryMusic/init")
    Call<ApiResponse<MusicLibraryRecord>> getCategoryInit();

    /**
     * 热门大腕
     */
    @e_2
    @o_2("/CategoryMusic/GetBigStar")
    Call<ApiResponse<SignSongsRecord>> getBigStar(@c_2("sign") String sign);

    /**
     * 获取财神列表
     * @param type type
     * @param lastId lastId
     * @param limit 条数
     * @return 财神列表
     */
    @e_2
    @o_2("/MusicalNote/GetRichRank")
    Call<ApiResponse<UserListPage>> getRichRank(@c_2("type") String type, @c_2("last_id") int lastId, @c_2("limit") int limit);

    /**
     * 获取乐神列表
     * @param type type
     * @param lastId lastId
     * @param limit 条数
     * @return 乐神列表
     */
    @e_2
    @o_2("/MusicalNote/GetProducerRank")
    Call<ApiResponse<UserListPage>> getProducerRank(@c_2("type") String type, @c_2("last_id") int lastId, @c_2("limit") int limit);

    /**
     * 获取电台歌曲
     * @param channel 频道
     * @param subChannel 子频道
     * @return 电台歌曲
     */
    @e_2
    @o_2("/home/RadioFeed")
    Call<ApiResponse<CommonListEntity<SongInfo, FeedPage>>> getRadioFeed(@c_2("channel") String channel, @c_2("sub_channel") String subChannel);

    /**
     * 热门歌曲
     * @param type type
     * @param lastId lastId
     * @param limit limit
     * @return 热门歌曲
     */
    @e_2
    @o_2("/MusicalNote/GetMusicRank")
    Call<ApiResponse<MusicPage>> getMusicRank(@c_2("type") String type, @c_2("last_id") int lastId, @c_2("limit") int limit);
}
