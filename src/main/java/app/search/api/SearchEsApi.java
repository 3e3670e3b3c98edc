package app.search.api;

import app.search.model.HotWords;
import app.search.model.UserPage;

import com.albevo.player.v2.repository.publish.data.BatchEqualsRequest;
import com.albevo.player.v2.repository.publish.data.BatchEqualsResult;
import com.albevo.player.v3.datasource.servers.config.es.EsResponse;

import com.lanrenex.datasource.repository.http.configuration.HttpServerName;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The form paths below have no leading "/", so they resolve relative to the "es" base URL and keep
 * any path prefix it has. These calls use camelCase field names (pageNumber, pageSize), unlike the
 * snake_case in SearchApi.
 */
@HttpServerName(name = "es")
public interface SearchEsApi {
    /**
     * 搜索用户
     *
     * @param q          关键字
     * @param pageNumber 页面
     * @param pageSize   页面大小
     * @return 用户分页
     */
    @FormUrlEncoded
    @POST("user/search")
    Call<EsResponse<UserPage>> searchUser(
            @Field("q") String q,
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize
    );

    /**
     * 搜索联想词
     *
     * @param q 关键字
     * @return 联想词
     */
    @FormUrlEncoded
    @POST("suggest/suggest")
    Call<EsResponse<HotWords>> searchSuggest(@Field("q") String q);

    /**
     * 搜索用户
     *
     * @param q          关键字
     * @param uid        uid
     * @param pageNumber 页面
     * @param pageSize   页面大小
     * @return 用户分页
     */
    @FormUrlEncoded
    @POST("user/search")
    Call<EsResponse<UserPage>> searchUserWithUid(
            @Field("q") String q,
            @Field("uid") String uid,
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize
    );

    /**
     * This path has a leading "/", so it drops any path prefix of the "es" base URL. It also sends
     * a JSON body instead of form fields.
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("/music/batchEquals")
    Call<EsResponse<BatchEqualsResult>> batchEquals(@Body BatchEqualsRequest request);
}
