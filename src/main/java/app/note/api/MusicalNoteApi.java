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

import http.FormField;
import http.FormEncoded;
import http.GetRequest;
import http.PostRequest;

/**
 * 音符接口
 *
 */
public interface MusicalNoteApi {

    // 音符主页
    @FormEncoded
    @PostRequest("/MusicalNotePage/Index")
    Call<ApiResponse<NoteExchangeInfo>> getIndex(@FormField("goods_last_id") String id,
                                                 @FormField("goods_limit") int limit);

    // 活跃等级
    @PostRequest("/Musician/getLevelPages")
    Call<ApiResponse<List<MusicianLevelInfo>>> getLevelPages();

    @PostRequest("/Musician/UpgradeGiftInfo")
    Call<ApiResponse<MusicianLevelUser>> getUpgradeGiftInfo();

    // 查询等级对应等级礼物
    @FormEncoded
    @PostRequest("/Musician/GetGift")
    Call<ApiResponse<NoteGiftList>> getGift(@FormField("musician_level") int level);

    // 音符流水
    @FormEncoded
    @PostRequest("/MusicalNotePage/GetNotesValueRecords")
    Call<ApiResponse<com.albevo.player.v2.repository.note.data.NoteHistoryPage>> getNotesValueRecords(@FormField("last_id") String id,
                                                                                      @FormField("limit") int limit);

    // 兑换商品
    @FormEncoded
    @PostRequest("/MusicalNotePage/exchangeGoods")
    Call<ApiResponse<PendantOrder>> exchangeGoods(@FormField("goods_id") String id,
                                                  @FormField("username") String username,
                                                  @FormField("mobile") String mobile,
                                                  @FormField("detailed_address") String detailed_address);

    /**
     * Server paths here mix musicalNote, MusicalNote and MusicalNotePage. Copy each path with its
     * exact case.
     */
    @GetRequest("/musicalNote/getMusicalNote")
    Call<ApiResponse<NoteSignInfo>> getMusicalNote();

    // 音符&签到状态
    @GetRequest("/musicalNote/getUserMusicalNoteBalanceAndSign")
    Call<ApiResponse<NoteSignStatus>> getMusicalNoteBalanceAndSign();

    /**
     * The name reads like a yes/no check, but the call returns a NoteBalanceInfo, not a boolean.
     */
    @GetRequest("/musicalNote/GetUserIsSign")
    Call<ApiResponse<NoteBalanceInfo>> getUserIsSign();

    // 送礼物排行榜
    @FormEncoded
    @PostRequest("/musicalNote/musicReceivedRank")
    Call<ApiResponse<com.albevo.player.v2.repository.note.data.NoteRankList>> getMusicReceivedRank(@FormField("code") String code, @FormField("source_type") int source_type, @FormField("last_id") String last_id, @FormField("limit") int limit);

    /**
     * This path sits under /Me rather than /Musician, even though it returns UpgradeInfo.
     */
    @PostRequest("/Me/getMusicianUpgradeInfo")
    Call<ApiResponse<UpgradeInfo>> getUpgradeInfo();

    // app首页弹邀请
    @PostRequest("/home/musicianInvitationPop")
    Call<ApiResponse<InvitationPop>> getInvitationPop();

    /**
     * It takes the same code and source_type as getMusicReceivedRank but sends no last_id. It
     * returns a plain List, so there is no cursor for fetching further pages.
     */
    @FormEncoded
    @PostRequest("/MusicalNote/GetMusicalNoteGift")
    Call<ApiResponse<List<NoteUserInfo>>> getMusicalNoteGift(@FormField("code") String code, @FormField("source_type") int source_type, @FormField("limit") int limit);

    // 送礼
    @FormEncoded
    @PostRequest("/musicalNote/praiseMusic")
    Call<ApiResponse<NoteGiftResult>> praiseMusic(@FormField("code") String code, @FormField("gift_type") String gift_type, @FormField("gift_num") int gift_num, @FormField("source_type") int source_type, @FormField("scene") int scene);

    // 查看用户信息
    @FormEncoded
    @PostRequest("/MusicalNotePage/getUserData")
    Call<ApiResponse<UserNoteProfile>> getUserData(@FormField("uid") String uid);

    // 查询礼物贡献榜
    @FormEncoded
    @PostRequest("/musicalNote/GetGiftToMusicalNoteList")
    Call<ApiResponse<NoteRankData>> getGiftToMusicalNoteList(@FormField("code") String code, @FormField("source_type") int type);

    /**
     * Every argument is sent as a String, is_wear included, while dressUpPendant sends store_id as
     * an int. The response type is Void here and EmptyResult there.
     */
    @PostRequest("/MusicalNotePage/wearAvatarPendant")
    @FormEncoded
    Call<ApiResponse<Void>> wearAvatarPendant(@FormField("pendant_id") String pendant_id, @FormField("store_id") String store_id, @FormField("is_wear") String is_wear);

    /**
     * 使用挂件
     *
     * @param store_id 挂件信息
     */
    @PostRequest("/Musician/DressUpPendant")
    @FormEncoded
    Call<ApiResponse<EmptyResult>> dressUpPendant(@FormField("store_id") int store_id);

    // 添加手机号
    @FormEncoded
    @PostRequest("/MusicalNotePage/addContactForOrder")
    Call<ApiResponse<Void>> addContactForOrder(@FormField("order_id") String order_id, @FormField("mobile") String mobile);

}
