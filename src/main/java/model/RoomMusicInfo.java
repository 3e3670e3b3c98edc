package model;

import music.room.model.RoomInfoDto;

/**
 * A follow-listen room that was created or joined, as the server replied.
 */
public class RoomMusicInfo {
    private RoomInfoDto room;

    public static RoomMusicInfo parse(RoomInfoDto entity) {
        if (entity == null) {
            return null;
        }
        RoomMusicInfo info = new RoomMusicInfo();
        info.room = entity;
        return info;
    }

    public RoomInfoDto getRoom() {
        return room;
    }
}
