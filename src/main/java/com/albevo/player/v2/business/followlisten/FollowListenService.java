/*
 * Declares the follow-listen room operations: reading a room's current and queued music, members,
 * messages and home config, and sending messages, likes, music actions and room edits. The default
 * methods at the end supply alternative names that simply forward to the abstract methods, so an
 * implementation only has to provide the abstract ones.
 */
package com.albevo.player.v2.business.followlisten;

import com.albevo.player.v2.business.media.model.MusicItem;

import java.util.List;

import model.FollowRoomMessage;
import model.FollowRoomMessageData;
import model.MediaPageVo;
import model.RoomDetailVo;
import model.RoomHomeInfo;
import model.RoomMessageList;
import model.RoomMusicInfo;
import model.RoomUserList;

public interface FollowListenService {
    MusicItem getCurrentMusic(String roomCode);

    MediaPageVo getRoomMusicPage(String roomCode, String lastId, int limit);

    RoomDetailVo getRoomDetail(String roomCode);

    RoomUserList getRoomUsers(String uid, int lastId, int limit);

    FollowRoomMessage getRoomPlaylist(String roomCode, String lastId, int limit);

    List<RoomMessageList> getRoomMessages(String channel, String lastId, String limit);

    MusicItem getRoomMusic(String roomCode, String musicCode);

    FollowRoomMessageData getGroupMessages(String groupId, int pageNumber, int pageSize);

    void removeRoom(String roomCode);

    void sendMessage(String roomCode, String uid, String content);

    void sendReplyMessage(String roomCode, String uid, String content, String replayContent);

    RoomHomeInfo getRoomHome();

    RoomHomeInfo.RoomHomeConfig getRoomHomeConfig();

    RoomMusicInfo getRoomMusicInfo(String roomCode);

    void addClickCount(String roomCode, int clickNum);

    void endRoom(String roomCode);

    void reportMusicAction(String roomCode, String musicCode, int type);

    void updateRoomTitle(String title, String roomCode);

    RoomMusicInfo createPlaylist(String title, String playlistIds);

    // The names the follow-listen screens call these by.

    default RoomHomeInfo config() {
        // config returns the same RoomHomeInfo as getRoomHome and makes no separate call.
        return getRoomHome();
    }

    default List<RoomMessageList> roomList(String channel, String lastId, String limit) {
        return getRoomMessages(channel, lastId, limit);
    }

    /**
     * songSheet forwards to getRoomUsers with identical arguments.
     */
    default RoomUserList songSheet(String uid, int lastId, int limit) {
        return getRoomUsers(uid, lastId, limit);
    }

    /**
     * createRoom is createPlaylist under another name; both take the title and the playlist ids.
     */
    default RoomMusicInfo createRoom(String title, String playlistIds) {
        return createPlaylist(title, playlistIds);
    }

    /**
     * joinRoom forwards to getRoomMusicInfo, not to getRoomDetail.
     */
    default RoomMusicInfo joinRoom(String roomCode) {
        return getRoomMusicInfo(roomCode);
    }

    /**
     * leaveRoom and endRoom are the same call.
     */
    default void leaveRoom(String roomCode) {
        endRoom(roomCode);
    }

    /**
     * Argument order is title first, then room code, matching updateRoomTitle.
     */
    default void updateRoom(String title, String roomCode) {
        updateRoomTitle(title, roomCode);
    }
}
