/*
 * Retrofit declarations for the listen-together room endpoints: creating, joining, editing,
 * leaving and deleting rooms, liking, paging users, songs and comments, and fetching playback and
 * configuration. Every call is a POST wrapped in ApiResponse, and all but getConfig and enterCfg
 * send form-encoded fields, so renaming a Field value changes what the server receives.
 */
package music.room.api;

import com.albevo.player.servers.http.api.config.ApiResponse;
import com.albevo.player.v2.repository.media.data.SongInfo;

import app.parser.PageResult;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

import music.room.model.RoomConfigBundle;
import music.room.model.RoomDetailDto;
import music.room.model.RoomInfoDto;
import music.room.model.RoomMessage;
import music.room.model.RoomMusicPageDto;
import music.room.model.RoomPlaylistDto;

import retrofit2.Call;

/**
 * 共同听歌
 */
public interface ListenRoomApi {

    //创建房间
    @FormUrlEncoded
    @POST("/ListenMusicWithMe/createRoom")
    Call<ApiResponse<RoomInfoDto>> createRoom(@Field("title") String title, @Field("playlist_ids") String playListId);

    /**
     * Sends the room code and a click count as form fields; the reply is a RoomConfigBundle, the
     * same type exitRoom and delRoom return.
     */
    @FormUrlEncoded
    @POST("/ListenMusicWithMe/like")
    Call<ApiResponse<RoomConfigBundle>> like(@Field("room_code") String roomCode, @Field("click_num") int clickNum);

    @FormUrlEncoded
    @POST("/ListenMusicWithMe/exitRoom")
    Call<ApiResponse<RoomConfigBundle>> exitRoom(@Field("room_code") String roomCode);

    //进入房间
    @FormUrlEncoded
    @POST("/ListenMusicWithMe/joinRoom")
    Call<ApiResponse<RoomDetailDto>> joinRoom(@Field("room_code") String code);

    //编辑房间
    @FormUrlEncoded
    @POST("/ListenMusicWithMe/editRoom")
    Call<ApiResponse<Void>> editRoom(@Field("title") String title, @Field("room_code") String roomCode);

    /**
     * Returns the same RoomInfoDto type as createRoom.
     */
    @FormUrlEncoded
    @POST("/ListenMusicWithMe/getRoomInfo")
    Call<ApiResponse<RoomInfoDto>> getRoomInfo(@Field("room_code") String roomCode);

    /**
     * Paged by cursor: last_id and limit go as form fields, and the page comes back as a
     * RoomPlaylistDto.
     */
    @FormUrlEncoded
    @POST("/ListenMusicWithMe/getRoomUserList")
    Call<ApiResponse<RoomPlaylistDto>> getRoomUserList(@Field("room_code") String roomCode, @Field("last_id") String last_id, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("/ListenMusicWithMe/getCurrentPlay")
    Call<ApiResponse<SongInfo>> getCurrentPlay(@Field("room_code") String roomCode);

    /**
     * Sends both the room code and a music code and returns a single SongInfo.
     */
    @FormUrlEncoded
    @POST("/ListenMusicWithMe/getNextPlay")
    Call<ApiResponse<SongInfo>> getNextPlay(@Field("room_code") String roomCode, @Field("music_code") String musicCode);

    @FormUrlEncoded
    @POST("/ListenMusicWithMe/wantListenMusic")
    Call<ApiResponse<Void>> wantListenMusic(@Field("room_code") String roomCode, @Field("music_code") String musicCode, @Field("type") int type);

    /**
     * Uses the same last_id and limit paging as getRoomUserList, returning a RoomMusicPageDto.
     */
    @FormUrlEncoded
    @POST("/ListenMusicWithMe/getMusicList")
    Call<ApiResponse<RoomMusicPageDto>> getMusicList(@Field("room_code") String roomCode, @Field("last_id") String last_id, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("/ListenMusicWithMe/likeComment")
    Call<ApiResponse<Void>> likeComment(@Field("room_code") String roomCode, @Field("uid") String uid, @Field("content") String content);

    //删除房间
    @FormUrlEncoded
    @POST("/ListenMusicWithMe/delRoom")
    Call<ApiResponse<RoomConfigBundle>> delRoom(@Field("room_code") String roomCode);

    //回复评论
    @FormUrlEncoded
    @POST("/ListenMusicWithMe/replayComment")
    Call<ApiResponse<Void>> replayComment(@Field("room_code") String roomCode, @Field("uid") String uid, @Field("content") String content, @Field("replay_content") String replay_content);

    //拉取评论
    @FormUrlEncoded
    @POST("/ListenMusicWithMe/getList")
    Call<ApiResponse<PageResult<RoomMessage>>> getList(@Field("channel") String channel, @Field("last_id") String last_id, @Field("limit") String limit);

    //拉取配置
    @POST("/ListenMusicWithMe/getConfig")
    Call<ApiResponse<RoomConfigBundle>> getConfig();

    /**
     * Unlike getConfig, returns only the nested RoomConfig; both are POSTs with no form fields.
     */
    @POST("/ListenMusicWithMe/enterCfg")
    Call<ApiResponse<RoomConfigBundle.RoomConfig>> enterCfg();

}
