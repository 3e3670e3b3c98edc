/*
 * Declares the playlist HTTP endpoints for Retrofit; each method returns a Call that POSTs to its
 * path and decodes an ApiResponse wrapping the typed payload. Arguments travel as form fields
 * named by @Field, so each call depends on the exact field names given, and these differ between
 * endpoints (lastId versus last_id, String versus int). Paths fall into the /PlaylistSquare,
 * /Playlist and /PlaylistV2 families plus /music/batch_play. Several operations, such as creating,
 * deleting and adding music, exist in both an older and a V2 form.
 */
package playlist.api;

import com.albevo.player.main.songsheet.business.model.SongSheetPlayList;
import com.albevo.player.servers.http.api.cache.CacheConfig;
import com.albevo.player.servers.http.api.config.ApiResponse;
import com.albevo.player.v2.repository.media.data.SongInfo;

import app.datasource.model.InfoWrapper;
import app.datasource.model.MediaRowsPage;
import app.datasource.model.PlaylistBanner;
import app.datasource.model.PlaylistCategory;
import app.datasource.model.PlaylistDetail;
import app.datasource.model.PlaylistInfo;
import app.datasource.model.PlaylistSquarePage;
import app.datasource.model.SongListPage;
import app.datasource.model.SongRankPage;
import app.datasource.model.SongSheetListEntityNew;
import app.feedback.SuccessResult;
import app.parser.PageResult;
import entity.SongSheetPageData;
import feed.FeedPage;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 描述 歌单资源相关接口
 */
public interface PlaylistApi {

    @POST("/PlaylistSquare/GetCateList")
    Call<ApiResponse<PageResult<PlaylistCategory>>> getPlaylistCategories();

    /**
     * 分类下楼层
     */
    @FormUrlEncoded
    @POST("/PlaylistSquare/GetPlaylists")
    Call<ApiResponse<PlaylistSquarePage>> getPlaylists(@Field("category") String cate, @Field("lastId") String lastId, @Field("limit") String limit);

    /**
     * Banner
     */
    @FormUrlEncoded
    @POST("/PlaylistSquare/GetBannerList")
    Call<ApiResponse<PageResult<PlaylistBanner>>> getBannerList(@Field("category") String cate, @Field("lastId") String lastId);


    /**
     * V2 creation takes title, desc and cover and returns a PlaylistInfo, while
     * createPlaylistByName below posts only playlist_name to /Playlist/add and returns an
     * InfoWrapper.
     */
    @FormUrlEncoded
    @POST("/PlaylistV2/CreatePlaylist")
    Call<ApiResponse<PlaylistInfo>> createPlaylist(@Field("title") String title, @Field("desc") String desc, @Field("cover") String cover);


    /**
     * 编辑歌单
     */
    @FormUrlEncoded
    @POST("/PlaylistV2/EditPlaylist")
    Call<ApiResponse<PlaylistInfo>> editPlaylist(@Field("playlist_id") String playlistId, @Field("title") String title, @Field("desc") String desc, @Field("cover") String cover);

    /**
     * 分享成功
     */
    @FormUrlEncoded
    @POST("/PlaylistV2/ShareSuccess")
    Call<ApiResponse<SuccessResult>> sharePlaylistSuccess(@Field("playlist_id") String playlistId, @Field("playlist_type") String playlistType);

    /**
     * 歌单详情
     */
    @FormUrlEncoded
    @POST("/PlaylistV2/GetPlaylistInfo")
    Call<ApiResponse<PlaylistDetail>> getPlaylistDetail(@Field("playlist_type") String playType, @Field("playlist_id") String playlistId);

    /**
     * 删除创建的歌单
     */
    @FormUrlEncoded
    @POST("/PlaylistV2/DelPlaylist")
    Call<ApiResponse<SuccessResult>> deletePlaylist(@Field("playlist_id") String playlistId);

    /**
     * 所有歌单
     */
    @FormUrlEncoded
    @POST("/PlaylistV2/GetPlaylists")
    Call<ApiResponse<SongSheetListEntityNew>> getUserPlaylists(@Field("uid") String uid,@Field("last_id") int lastId, @Field("limit") int pageSize);

    /**
     * 收藏的歌单
     */

    @FormUrlEncoded
    @POST("/PlaylistV2/GetCollectPlaylists")
    Call<ApiResponse<SongSheetListEntityNew>> getCollectPlaylists(@Field("uid") String uid,@Field("last_id") int lastId, @Field("limit") int pageSize);
    /**
     * 收藏歌单
     */
     @FormUrlEncoded
     @POST("/PlaylistV2/Collect")
     Call<ApiResponse<PlaylistInfo>> collectPlaylist(@Field("playlist_id") String playlistId, @Field("playlist_type") String type);

    /**
     * 取消收藏歌单
     */
    @FormUrlEncoded
    @POST("/PlaylistV2/DisCollect")
    Call<ApiResponse<PlaylistInfo>> disCollectPlaylist(@Field("playlist_id") String playlistId, @Field("playlist_type") String type);

    /**
     * 歌单---添加歌曲
     */
    @FormUrlEncoded
    @POST("/PlaylistV2/AddMusicForPlaylist")
    Call<ApiResponse<PlaylistInfo>> addMusicToPlaylist(@Field("playlist_id") String playlistId, @Field("music_code") String music_code);
    /**
     * 删除歌单歌曲
     */
    @FormUrlEncoded
    @POST("/Playlist/delMusic")
    Call<ApiResponse<InfoWrapper>> deleteMusicFromPlaylist(@Field("playlist_id") String playlistId, @Field("music_code") String music_code);

    /**
     * Posts the same playlist_id and music_code fields as deleteMusicFromPlaylist, but to the V2
     * path, and returns the same InfoWrapper payload.
     */
    @FormUrlEncoded
    @POST("/PlaylistV2/DelMusicForPlaylist")
    Call<ApiResponse<InfoWrapper>> deleteMusicForPlaylist(@Field("playlist_id") String playlistId, @Field("music_code") String music_code);

    /**
     * 歌单---添加歌曲
     *
     * @param playlistId
     * @param music_code
     * @return
     */
    @FormUrlEncoded
    @POST("/Playlist/addMusic")
    Call<ApiResponse<InfoWrapper>> addMusic(@Field("playlist_id") String playlistId, @Field("music_code") String music_code);



    /**
     * 创建歌单
     */
    @FormUrlEncoded
    @POST("/Playlist/add")
    Call<ApiResponse<InfoWrapper>> createPlaylistByName(@Field("playlist_name") String playlistName);

    /**
     * 批量歌曲播放数据上报
     */
    @FormUrlEncoded
    @POST("/music/batch_play")
    Call<ApiResponse<SuccessResult>> batchPlay(@Field("play_data") String playData);

    /**
     * 歌单删除
     */
    @FormUrlEncoded
    @POST("/Playlist/del")
    Call<ApiResponse<SuccessResult>> deletePlaylistById(@Field("playlist_id") String pid);

    /**
     * 歌单编辑
     */
    @FormUrlEncoded
    @POST("/Playlist/editName")
    Call<ApiResponse<SuccessResult>> editPlaylistName(@Field("playlist_name") String playlist_name, @Field("playlist_id") String pid);

    /**
     *  歌单内容
     */
    @FormUrlEncoded
    @POST("/Playlist/getInfo")
    Call<ApiResponse<PlaylistInfo>> getPlaylistInfo(@Field("playlist_id") String pid);

    /**
     * 歌单私有化
     */
    @FormUrlEncoded
    @POST("/Playlist/setPrivate")
    Call<ApiResponse<SuccessResult>> setPlaylistPrivate(@Field("is_private") int is_private, @Field("playlist_id") String pid);

    /**
     * The cache annotation binds entries to the user, and its page value repeats the lastId field
     * name used for paging; here lastId and limit are ints, unlike the String lastId of
     * getPlaylists.
     */
    @CacheConfig(bindUid = true, page = "lastId")
    @FormUrlEncoded
    @POST("/Playlist/getPlaylist")
    Call<ApiResponse<SongSheetPageData>> getSongSheetList(@Field("uid") String userId, @Field("lastId") int index, @Field("limit") int pageSize);

    /**
     * Same cache settings as getSongSheetList, paging one playlist's music by playlist_id with an
     * int lastId and limit.
     */
    @CacheConfig(bindUid = true, page = "lastId")
    @FormUrlEncoded
    @POST("/Playlist/getPlaylistMusic")
    Call<ApiResponse<SongRankPage>> getSongSheetMusicList(@Field("playlist_id") String playlistId, @Field("lastId") int lastId, @Field("limit") int pageSize);

    /**
     * The V2 music list pages with last_id as a String and limit as an int, and its payload is
     * typed by song and feed-page arguments.
     */
    @FormUrlEncoded
    @POST("/PlaylistV2/GetPlaylistMusics")
    Call<ApiResponse<SongSheetPlayList<SongInfo, FeedPage>>> getPlaylistMusics(@Field("playlist_type") String playlistType, @Field("playlist_id") String playlistId, @Field("last_id") String lastId, @Field("limit") int limit);

    /**
     * 置顶歌曲
     * @param playlistId
     * @param musicCode
     * @return
     */
    @FormUrlEncoded
    @POST("/PlaylistV2/setTopMusic")
    Call<ApiResponse<PlaylistInfo>> setTopMusic(@Field("playlist_id") String playlistId, @Field("music_code") String musicCode);

    /**
     * 取消置顶歌曲
     * @param playlistId
     * @param musicCode
     * @return
     */
    @FormUrlEncoded
    @POST("/PlaylistV2/cancelTopMusic")
    Call<ApiResponse<PlaylistInfo>> cancelTopMusic(@Field("playlist_id") String playlistId, @Field("music_code") String musicCode);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root; paging here takes only last_id, with no limit field.
     */
    @FormUrlEncoded
    @POST("PlaylistV2/getScenePlaylists")
    Call<ApiResponse<SongListPage>> getScenePlaylists(@Field("last_id") String lastId);

    /**
     * Returns the same SongListPage type as getScenePlaylists but is keyed by playlist_id instead
     * of a paging field.
     */
    @FormUrlEncoded
    @POST("/PlaylistV2/sceneTimeConfig")
    Call<ApiResponse<SongListPage>> getSceneTimeConfig(@Field("playlist_id") String playlistId);


}
