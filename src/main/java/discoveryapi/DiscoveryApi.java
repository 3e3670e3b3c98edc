package discoveryapi;

import com.albevo.player.servers.http.api.config.ApiResponse;

import music.data.MusicHome;
import music.data.MusicListResult;
import music.data.PagedMusicResult;
import music.data.RecommendFeed;
import music.data.RecommendMusic;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The discover page: its tags, feeds, item details and searches, as DiscoveryRepository calls
 * them.
 */
public interface DiscoveryApi {

    @POST("/Discover/Tags")
    Call<ApiResponse<MusicHome>> getTagList();

    @FormUrlEncoded
    @POST("/Discover/FeedPage")
    Call<ApiResponse<MusicListResult>> getFeedPage(@Field("last_id") String lastId, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("/Discover/Detail")
    Call<ApiResponse<RecommendMusic>> getItemDetail(@Field("code") String code);

    @FormUrlEncoded
    @POST("/Discover/FeedList")
    Call<ApiResponse<RecommendFeed>> getFeedList(@Field("last_id") String lastId, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("/Discover/Search")
    Call<ApiResponse<PagedMusicResult>> searchItems(@Field("q") String q, @Field("page") String page,
                                                    @Field("page_size") String pageSize);

    @FormUrlEncoded
    @POST("/Discover/FeedByName")
    Call<ApiResponse<RecommendFeed>> searchFeedByName(@Field("last_id") String lastId, @Field("limit") String limit,
                                                      @Field("name") String name);
}
