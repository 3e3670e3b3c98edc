package playlistapi;

import com.albevo.player.servers.http.api.config.ApiResponse;
import com.albevo.player.v2.repository.media.data.MusicListResponse;

import app.feedback.SuccessResult;
import app.playlist2.PlaylistCategoryResponse;
import app.playlist2.PlaylistDetail;
import app.playlist2.PlaylistListResponse;
import app.playlist2.SearchKeywords;
import app.playlist2.SeekPlaylist;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Curated playlists (TaoGe): list, detail, songs, search, scenes and the user's likes, as
 * PlaylistRepository calls them.
 */
public interface PlaylistApi {

    @FormUrlEncoded
    @POST("/TaoGe/SetStatus")
    Call<ApiResponse<SuccessResult>> updatePlaylistStatus(@Field("playlist_id") String playlistId, @Field("status") int status);

    @FormUrlEncoded
    @POST("/TaoGe/Search")
    Call<ApiResponse<SeekPlaylist>> searchPlaylists(@Field("keywords") String keywords);

    @FormUrlEncoded
    @POST("/TaoGe/Delete")
    Call<ApiResponse<Void>> deletePlaylist(@Field("playlist_id") String id);

    @FormUrlEncoded
    @POST("/TaoGe/SceneTags")
    Call<ApiResponse<SearchKeywords>> getPlaylistByScene(@Field("scene") int scene);

    @POST("/TaoGe/Categories")
    Call<ApiResponse<PlaylistCategoryResponse>> getPlaylistCategories();

    @FormUrlEncoded
    @POST("/TaoGe/List")
    Call<ApiResponse<PlaylistListResponse>> listPlaylists(@Field("last_id") String lastId, @Field("order_by") int orderBy);

    @FormUrlEncoded
    @POST("/TaoGe/Detail")
    Call<ApiResponse<PlaylistDetail>> getPlaylistDetail(@Field("playlist_id") String id);

    @FormUrlEncoded
    @POST("/TaoGe/Musics")
    Call<ApiResponse<MusicListResponse>> listPlaylistMusic(@Field("playlist_id") String id, @Field("last_id") String lastId);
}
