/*
 * Retrofit declarations for message-center endpoints under the server name msgServer. Each method
 * returns a Call wrapping ApiResponse, which the caller must execute or enqueue before any request
 * is sent. FormUrlEncoded methods send their String arguments as POST form fields named by @Field,
 * limit included as text. The two methods without parameters post no body. msgCenter, msgAssistant
 * and msgCommon carry CacheConfig with bindUid set, and the two paged lists name last_id as their
 * page field. msgAssistant sends both last_msg_id and last_id.
 */
package message;

import com.albevo.player.servers.http.api.cache.CacheConfig;
import com.albevo.player.servers.http.api.config.ApiResponse;
import com.lanrenex.datasource.repository.http.configuration.HttpServerName;

import app.model.feed.EmptyResult;
import app.social.bean.ChatFeedPage;
import app.social.bean.ChatListPage;
import app.social.bean.ChatRows;
import app.social.bean.UnreadCounts;

import retrofit2.Call;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

/**
 * 消息中心接口
 */
@HttpServerName(name = "msgServer")
public interface MessageApi {

    /**
     * 消息中心首页
     *
     * @return 首页接口数据
     */
    @CacheConfig(bindUid = true)
    @POST("/Msg/System")
    Call<ApiResponse<ChatRows>> msgCenter();

    /**
     * 获取互动未读数
     */
    @POST("/Msg/InteractCount")
    Call<ApiResponse<UnreadCounts>> getInteractCount();

    /**
     * 清除未读数
     *
     * @param type       消息模块类型
     * @param dialogType 消息模块类型
     */
    @FormUrlEncoded
    @POST("/Msg/UnreadCountClear")
    Call<ApiResponse<EmptyResult>> clearUnreadCount(
            @Field("type") String type,
            @Field("dialog_type") String dialogType
    );

    /**
     * 小助手消息
     *
     * @param lastId      最后id
     */
    @CacheConfig(bindUid = true, page = "last_id")
    @FormUrlEncoded
    @POST("/Msg/SystemMsg")
    Call<ApiResponse<ChatListPage>> msgAssistant(
            @Field("dialog_type") String dialogType,
            @Field("model") String model,
            @Field("last_msg_id") String lastMsgId,
            @Field("last_id") String lastId,
            @Field("limit") String limit
    );

    /**
     * Posts dialog_type, text and media_url as form fields; unlike the list calls it carries no
     * CacheConfig.
     */
    @FormUrlEncoded
    @POST("/Msg/ToAsst")
    Call<ApiResponse<EmptyResult>> sendToAssistant(
            @Field("dialog_type") String dialogType,
            @Field("text") String text,
            @Field("media_url") String mediaUrl
    );

    /**
     * 互动详情
     *
     * @param lastId  最后id
     */
    @CacheConfig(bindUid = true, page = "last_id")
    @FormUrlEncoded
    @POST("/Msg/InteractList")
    Call<ApiResponse<ChatFeedPage>> msgCommon(
            @Field("type") String type,
            @Field("model") String model,
            @Field("last_id") String lastId,
            @Field("limit") String limit
    );

}
