/*
 * Declares Retrofit calls for music search: hot-search play lists, keyword search, related
 * recommendations, a downgrade search, suggestions and everyone's searches. Form-encoded methods
 * send their arguments as POST fields, while suggest and everyoneSearch send none.
 */
package app.search.api;

import app.search.model.EveryoneSearchResult;
import app.search.model.MusicSearchResult;
import app.search.model.RecommendMusicList;
import app.search.model.SearchHotSuggest;

import com.albevo.player.servers.http.api.config.ApiResponse;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchApi {

    @FormUrlEncoded
    @POST("/q/HotSearchPlay")
    Call<ApiResponse<RecommendMusicList>> hotSearchPlay(@Field("qs") String qs);

    /**
     * page, type and page_size go out as decimal strings, so page 2 with size 20 sends page=2 and
     * page_size=20.
     */
    @FormUrlEncoded
    @POST("/q/search")
    Call<ApiResponse<MusicSearchResult>> search(
            @Field("q") String q,
            @Field("type") int type,
            @Field("page") int page,
            @Field("page_size") int pageSize
    );

    @FormUrlEncoded
    @POST("/q/SearchRelatedReco")
    Call<ApiResponse<MusicSearchResult>> searchRelated(
            @Field("page") int page,
            @Field("page_size") int pageSize,
            @Field("keyword") String keyword);

    /**
     * Names its page size field size rather than page_size, and returns MusicPage directly rather
     * than a whole MusicSearchResult.
     */
    @FormUrlEncoded
    @POST("/Q/searchDowngrade")
    Call<ApiResponse<MusicSearchResult.MusicPage>> searchDowngrade(
            @Field("page") int page,
            @Field("size") int size,
            @Field("keyword") String keyword);


    @POST("/q/suggest")
    Call<ApiResponse<SearchHotSuggest>> suggest();

    @POST("/q/EveryOneSearch")
    Call<ApiResponse<EveryoneSearchResult>> everyoneSearch();

}
