/*
 * Issues the ListenRoomApi requests for rooms. These create, edit, join, leave and delete a room,
 * read its config, current and next song, music list, users and messages, and send likes and
 * comments. Each method calls getRetrofit and create anew and builds the Call inside a try that
 * rethrows any Throwable as DataAccessException. It then runs execute outside that try, so request
 * failures are not wrapped. The body is cast to each method's declared type at run time, and
 * Void-typed methods can only return null. Most methods are keyed by a roomCode string that is
 * forwarded without checks.
 */
package com.lanrenex.datasource.repository;

import app.parser.PageResult;
import com.albevo.player.v2.repository.media.data.SongInfo;
import retrofit2.Call;
import music.room.api.ListenRoomApi;
import music.room.model.RoomConfigBundle;
import music.room.model.RoomDetailDto;
import music.room.model.RoomMessage;
import music.room.model.RoomMusicPageDto;
import music.room.model.RoomPlaylistDto;
import music.room.model.RoomInfoDto;

public class RoomRepository extends BaseRepository {

    public RoomRepository() {
        super.initRefs();
    }

    /**
     * Sends title and playlistIds to createRoom. The cast to RoomInfoDto is checked only at
     * run time, so it must match what createRoom returns.
     */
    public RoomInfoDto createRoomPlaylist(String title, String playlistIds) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            ListenRoomApi api = apiCaller.create(ListenRoomApi.class);
            call = api.createRoom(title, playlistIds);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * Issues delRoom for roomCode and reads the body as RoomConfigBundle.
     */
    public RoomConfigBundle delRoom(String roomCode) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            ListenRoomApi api = apiCaller.create(ListenRoomApi.class);
            call = api.delRoom(roomCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * Argument order is title then roomCode, the reverse of the other room methods. Both are
     * Strings, so a swap compiles. The Void result can only be null; any other body fails the
     * cast.
     */
    public Void editRoom(String title, String roomCode) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            ListenRoomApi api = apiCaller.create(ListenRoomApi.class);
            call = api.editRoom(title, roomCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * Returns the nested RoomConfigBundle.RoomConfig rather than the whole bundle that getConfig
     * returns, and sends no room code.
     */
    public RoomConfigBundle.RoomConfig enterCfg() {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            ListenRoomApi api = apiCaller.create(ListenRoomApi.class);
            call = api.enterCfg();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * Reads the body as the full RoomConfigBundle, as delRoom and like also do.
     */
    public RoomConfigBundle exitRoom(String roomCode) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            ListenRoomApi api = apiCaller.create(ListenRoomApi.class);
            call = api.exitRoom(roomCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * Issues getRoomInfo, but the body is cast to RoomInfoDto.
     */
    public RoomInfoDto getRoomInfo(String roomCode) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            ListenRoomApi api = apiCaller.create(ListenRoomApi.class);
            call = api.getRoomInfo(roomCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        // RoomInfoDto is also createRoomPlaylist's return type, so both responses must be
        // instances of it for the casts to succeed.
        return apiCaller.execute(call);
    }

    /**
     * Sends no arguments and reads the whole RoomConfigBundle.
     */
    public RoomConfigBundle getConfig() {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            ListenRoomApi api = apiCaller.create(ListenRoomApi.class);
            call = api.getConfig();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * Returns a single SongInfo for the room; a null body passes the cast and reaches the caller
     * as null.
     */
    public SongInfo getCurrentPlay(String roomCode) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            ListenRoomApi api = apiCaller.create(ListenRoomApi.class);
            call = api.getCurrentPlay(roomCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * lastId is a String and limit an int, both forwarded unchecked, so a limit of 0 or a negative
     * limit goes to the server as given.
     */
    public RoomMusicPageDto getMusicList(String roomCode, String lastId, int limit) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            ListenRoomApi api = apiCaller.create(ListenRoomApi.class);
            call = api.getMusicList(roomCode, lastId, limit);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * roomCode and musicCode are both Strings, so their order must match
     * ListenRoomApi.getNextPlay.
     */
    public SongInfo getNextPlay(String roomCode, String musicCode) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            ListenRoomApi api = apiCaller.create(ListenRoomApi.class);
            call = api.getNextPlay(roomCode, musicCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * limit is a String here, unlike the int limit of the other paged room methods, so callers
     * pass "20" rather than 20. The raw PageResult cast leaves RoomMessage elements unchecked
     * until they are read.
     */
    public PageResult<RoomMessage> getList(String channel, String lastId, String limit) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            ListenRoomApi api = apiCaller.create(ListenRoomApi.class);
            call = api.getList(channel, lastId, limit);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return (PageResult) apiCaller.execute(call);
    }

    /**
     * Pages with a String lastId and an int limit and reads the body as RoomPlaylistDto.
     */
    public RoomPlaylistDto getRoomUserList(String roomCode, String lastId, int limit) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            ListenRoomApi api = apiCaller.create(ListenRoomApi.class);
            call = api.getRoomUserList(roomCode, lastId, limit);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * Reads the body as RoomDetailDto, a type no other method here returns.
     */
    public RoomDetailDto joinRoom(String roomCode) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            ListenRoomApi api = apiCaller.create(ListenRoomApi.class);
            call = api.joinRoom(roomCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * clickNum is an int passed unchanged, so zero or negative counts are not rejected here.
     */
    public RoomConfigBundle like(String roomCode, int clickNum) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            ListenRoomApi api = apiCaller.create(ListenRoomApi.class);
            call = api.like(roomCode, clickNum);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * uid and content go out with roomCode, and the Void result can only be null.
     */
    public Void likeComment(String roomCode, String uid, String content) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            ListenRoomApi api = apiCaller.create(ListenRoomApi.class);
            call = api.likeComment(roomCode, uid, content);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * Takes four Strings in a row, so only their order at the call site keeps content and
     * replayContent apart.
     */
    public Void replayComment(String roomCode, String uid, String content, String replayContent) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            ListenRoomApi api = apiCaller.create(ListenRoomApi.class);
            call = api.replayComment(roomCode, uid, content, replayContent);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * type is an int sent as given, with no range check here.
     */
    public Void wantListenMusic(String roomCode, String musicCode, int type) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            ListenRoomApi api = apiCaller.create(ListenRoomApi.class);
            call = api.wantListenMusic(roomCode, musicCode, type);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }
}
