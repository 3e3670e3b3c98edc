/*
 * Retrofit service interface for the musical note, musician level, gift and pendant endpoints;
 * Retrofit builds the implementation, and each method returns an unsent Call that does nothing
 * until execute or enqueue is invoked. Every response is wrapped in ApiResponse, with the payload
 * type as its argument. Methods marked @FormUrlEncoded send their @Field arguments as a form body;
 * the others send a bare POST or a GET with no parameters. Every path begins with a slash, so
 * Retrofit resolves it from the host root of the base URL and drops any path the base URL carries.
 * Several calls pass a last_id string together with a limit.
 */
package app.note.api;

import com.albevo.player.servers.http.api.config.ApiResponse;
import com.albevo.player.v2.repository.note.data.NoteExchangeInfo;
import com.albevo.player.v2.repository.note.data.UserNoteProfile;
import com.albevo.player.v2.repository.note.data.PendantOrder;
import com.albevo.player.v2.repository.note.data.NoteBalanceInfo;
import com.albevo.player.v2.repository.note.data.NoteGiftResult;
import com.albevo.player.v2.repository.note.data.NoteSignInfo;
import com.albevo.player.v2.repository.note.data.NoteSignStatus;
import com.albevo.player.v2.repository.note.data.NoteGiftList;
import com.albevo.player.v2.repository.note.data.MusicianLevelInfo;
import com.albevo.player.v2.repository.note.data.MusicianLevelUser;
import com.albevo.player.v2.repository.note.data.UpgradeInfo;
import com.albevo.player.v2.repository.note.data.InvitationPop;
import com.albevo.player.v2.repository.note.data.NoteUserInfo;
import com.albevo.player.v2.repository.note.data.NoteRankData;

import java.util.List;

import app.model.feed.EmptyResult;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 音符接口
 *
 */
public interface MusicalNoteApi {

    // 音符主页
    @FormUrlEncoded
    @POST("/MusicalNotePage/Index")
    Call<ApiResponse<NoteExchangeInfo>> getIndex(@Field("goods_last_id") String id,
                                                 @Field("goods_limit") int limit);

    // 活跃等级
    @POST("/Musician/getLevelPages")
    Call<ApiResponse<List<MusicianLevelInfo>>> getLevelPages();

    @POST("/Musician/UpgradeGiftInfo")
    Call<ApiResponse<MusicianLevelUser>> getUpgradeGiftInfo();

    // 查询等级对应等级礼物
    @FormUrlEncoded
    @POST("/Musician/GetGift")
    Call<ApiResponse<NoteGiftList>> getGift(@Field("musician_level") int level);

    // 音符流水
    @FormUrlEncoded
    @POST("/MusicalNotePage/GetNotesValueRecords")
    Call<ApiResponse<com.albevo.player.v2.repository.note.data.NoteHistoryPage>> getNotesValueRecords(@Field("last_id") String id,
                                                                                      @Field("limit") int limit);

    // 兑换商品
    @FormUrlEncoded
    @POST("/MusicalNotePage/exchangeGoods")
    Call<ApiResponse<PendantOrder>> exchangeGoods(@Field("goods_id") String id,
                                                  @Field("username") String username,
                                                  @Field("mobile") String mobile,
                                                  @Field("detailed_address") String detailed_address);

    /**
     * Plain GET with no query parameters; Retrofit sends no body for GET.
     */
    @GET("/musicalNote/getMusicalNote")
    Call<ApiResponse<NoteSignInfo>> getMusicalNote();

    // 音符&签到状态
    @GET("/musicalNote/getUserMusicalNoteBalanceAndSign")
    Call<ApiResponse<NoteSignStatus>> getMusicalNoteBalanceAndSign();

    /**
     * The ApiResponse type argument decides how the body is parsed, so NoteBalanceInfo must match
     * the JSON this path returns.
     */
    @GET("/musicalNote/GetUserIsSign")
    Call<ApiResponse<NoteBalanceInfo>> getUserIsSign();

    // 送礼物排行榜
    @FormUrlEncoded
    @POST("/musicalNote/musicReceivedRank")
    Call<ApiResponse<com.albevo.player.v2.repository.note.data.NoteRankList>> getMusicReceivedRank(@Field("code") String code, @Field("source_type") int source_type, @Field("last_id") String last_id, @Field("limit") int limit);

    @POST("/Me/getMusicianUpgradeInfo")
    Call<ApiResponse<UpgradeInfo>> getUpgradeInfo();

    // app首页弹邀请
    @POST("/home/musicianInvitationPop")
    Call<ApiResponse<InvitationPop>> getInvitationPop();

    /**
     * Path casing differs from the /musicalNote paths; URL paths are case-sensitive, so keep each
     * exactly as written. The payload is a plain list, not a page object.
     */
    @FormUrlEncoded
    @POST("/MusicalNote/GetMusicalNoteGift")
    Call<ApiResponse<List<NoteUserInfo>>> getMusicalNoteGift(@Field("code") String code, @Field("source_type") int source_type, @Field("limit") int limit);

    // 送礼
    @FormUrlEncoded
    @POST("/musicalNote/praiseMusic")
    Call<ApiResponse<NoteGiftResult>> praiseMusic(@Field("code") String code, @Field("gift_type") String gift_type, @Field("gift_num") int gift_num, @Field("source_type") int source_type, @Field("scene") int scene);

    // 查看用户信息
    @FormUrlEncoded
    @POST("/MusicalNotePage/getUserData")
    Call<ApiResponse<UserNoteProfile>> getUserData(@Field("uid") String uid);

    // 查询礼物贡献榜
    @FormUrlEncoded
    @POST("/musicalNote/GetGiftToMusicalNoteList")
    Call<ApiResponse<NoteRankData>> getGiftToMusicalNoteList(@Field("code") String code, @Field("source_type") int type);

    /**
     * Annotation order doesn't matter to Retrofit. is_wear travels as a string, and the Void
     * argument leaves no typed payload to read from ApiResponse.
     */
    @POST("/MusicalNotePage/wearAvatarPendant")
    @FormUrlEncoded
    Call<ApiResponse<Void>> wearAvatarPendant(@Field("pendant_id") String pendant_id, @Field("store_id") String store_id, @Field("is_wear") String is_wear);

    /**
     * 使用挂件
     *
     * @param store_id 挂件信息
     */
    @POST("/Musician/DressUpPendant")
    @FormUrlEncoded
    Call<ApiResponse<EmptyResult>> dressUpPendant(@Field("store_id") int store_id);

    // 添加手机号
    @FormUrlEncoded
    @POST("/MusicalNotePage/addContactForOrder")
    Call<ApiResponse<Void>> addContactForOrder(@Field("order_id") String order_id, @Field("mobile") String mobile);

}
