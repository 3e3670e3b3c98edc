package music.room.api;

import com.albevo.player.servers.http.api.config.ApiResponse;
import com.albevo.player.v2.repository.media.data.SongInfo;

import app.parser.PageResult;

import http.annotations.FormEncoded;
import http.annotations.FormField;
import http.annotations.PostRequest;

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
    @FormEncoded
    @PostRequest("/ListenMusicWithMe/createRoom")
    Call<ApiResponse<RoomInfoDto>> createRoom(@FormField("title") String title, @FormField("playlist_ids") String playListId);

    /**
     * Sends the room's like count as click_num. The reply is the full room config bundle.
     */
    @FormEncoded
    @PostRequest("/ListenMusicWithMe/like")
    Call<ApiResponse<RoomConfigBundle>> like(@FormField("room_code") String roomCode, @FormField("click_num") int clickNum);

    /**
     * Like delRoom, leaving a room returns the room config bundle.
     */
    @FormEncoded
    @PostRequest("/ListenMusicWithMe/exitRoom")
    Call<ApiResponse<RoomConfigBundle>> exitRoom(@FormField("room_code") String roomCode);

    //进入房间
    @FormEncoded
    @PostRequest("/ListenMusicWithMe/joinRoom")
    Call<ApiResponse<RoomDetailDto>> joinRoom(@FormField("room_code") String code);

    //编辑房间
    @FormEncoded
    @PostRequest("/ListenMusicWithMe/editRoom")
    Call<ApiResponse<Void>> editRoom(@FormField("title") String title, @FormField("room_code") String roomCode);

    @FormEncoded
    @PostRequest("/ListenMusicWithMe/getRoomInfo")
    Call<ApiResponse<RoomInfoDto>> getRoomInfo(@FormField("room_code") String roomCode);

    /**
     * Paged by cursor: pass the last_id from the previous page, and limit caps the page size.
     */
    @FormEncoded
    @PostRequest("/ListenMusicWithMe/getRoomUserList")
    Call<ApiResponse<RoomPlaylistDto>> getRoomUserList(@FormField("room_code") String roomCode, @FormField("last_id") String last_id, @FormField("limit") int limit);

    @FormEncoded
    @PostRequest("/ListenMusicWithMe/getCurrentPlay")
    Call<ApiResponse<SongInfo>> getCurrentPlay(@FormField("room_code") String roomCode);

    /**
     * Asks for the song that follows musicCode in the given room.
     */
    @FormEncoded
    @PostRequest("/ListenMusicWithMe/getNextPlay")
    Call<ApiResponse<SongInfo>> getNextPlay(@FormField("room_code") String roomCode, @FormField("music_code") String musicCode);

    /**
     * type goes through unchanged as a form field next to the room and music codes.
     */
    @FormEncoded
    @PostRequest("/ListenMusicWithMe/wantListenMusic")
    Call<ApiResponse<Void>> wantListenMusic(@FormField("room_code") String roomCode, @FormField("music_code") String musicCode, @FormField("type") int type);

    /**
     * Same cursor paging as getRoomUserList: last_id from the previous page, plus a limit.
     */
    @FormEncoded
    @PostRequest("/ListenMusicWithMe/getMusicList")
    Call<ApiResponse<RoomMusicPageDto>> getMusicList(@FormField("room_code") String roomCode, @FormField("last_id") String last_id, @FormField("limit") int limit);

    /**
     * Posts a uid and content for the room. The reply carries no data.
     */
    @FormEncoded
    @PostRequest("/ListenMusicWithMe/likeComment")
    Call<ApiResponse<Void>> likeComment(@FormField("room_code") String roomCode, @FormField("uid") String uid, @FormField("content") String content);

    //删除房间
    @FormEncoded
    @PostRequest("/ListenMusicWithMe/delRoom")
    Call<ApiResponse<RoomConfigBundle>> delRoom(@FormField("room_code") String roomCode);

    //回复评论
    @FormEncoded
    @PostRequest("/ListenMusicWithMe/replayComment")
    Call<ApiResponse<Void>> replayComment(@FormField("room_code") String roomCode, @FormField("uid") String uid, @FormField("content") String content, @FormField("replay_content") String replay_content);

    //拉取评论
    @FormEncoded
    @PostRequest("/ListenMusicWithMe/getList")
    Call<ApiResponse<PageResult<RoomMessage>>> getList(@FormField("channel") String channel, @FormField("last_id") String last_id, @FormField("limit") String limit);

    //拉取配置
    @PostRequest("/ListenMusicWithMe/getConfig")
    Call<ApiResponse<RoomConfigBundle>> getConfig();

    /**
     * Like getConfig, this sends no form fields and is not form-encoded. It returns only the
     * nested RoomConfig, not the whole bundle.
     */
    @PostRequest("/ListenMusicWithMe/enterCfg")
    Call<ApiResponse<RoomConfigBundle.RoomConfig>> enterCfg();

}
