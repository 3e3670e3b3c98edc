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

import http.FormEncoded;
import http.FormField;
import http.PostRequest;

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
    @PostRequest("/Msg/System")
    Call<ApiResponse<ChatRows>> msgCenter();

    /**
     * 获取互动未读数
     */
    @PostRequest("/Msg/InteractCount")
    Call<ApiResponse<UnreadCounts>> getInteractCount();

    /**
     * 清除未读数
     *
     * @param type       消息模块类型
     * @param dialogType 消息模块类型
     */
    @FormEncoded
    @PostRequest("/Msg/UnreadCountClear")
    Call<ApiResponse<EmptyResult>> clearUnreadCount(
            @FormField("type") String type,
            @FormField("dialog_type") String dialogType
    );

    /**
     * 小助手消息
     *
     * @param lastId      最后id
     */
    @CacheConfig(bindUid = true, page = "last_id")
    @FormEncoded
    @PostRequest("/Msg/SystemMsg")
    Call<ApiResponse<ChatListPage>> msgAssistant(
            @FormField("dialog_type") String dialogType,
            @FormField("model") String model,
            @FormField("last_msg_id") String lastMsgId,
            @FormField("last_id") String lastId,
            @FormField("limit") String limit
    );

    /**
     * Unlike the list calls, this has no CacheConfig. The three values go as form fields of one
     * POST to /Msg/ToAsst, and the reply carries no data.
     */
    @FormEncoded
    @PostRequest("/Msg/ToAsst")
    Call<ApiResponse<EmptyResult>> sendToAssistant(
            @FormField("dialog_type") String dialogType,
            @FormField("text") String text,
            @FormField("media_url") String mediaUrl
    );

    /**
     * 互动详情
     *
     * @param lastId  最后id
     */
    @CacheConfig(bindUid = true, page = "last_id")
    @FormEncoded
    @PostRequest("/Msg/InteractList")
    Call<ApiResponse<ChatFeedPage>> msgCommon(
            @FormField("type") String type,
            @FormField("model") String model,
            @FormField("last_id") String lastId,
            @FormField("limit") String limit
    );

}
