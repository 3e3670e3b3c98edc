package music.room.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * One page of the people in a listen-together room.
 */
public class RoomPlaylistDto implements HttpMarker {
    private List<RoomPlaylistItemDto> list;
    private String lastId;

    public List<RoomPlaylistItemDto> getList() {
        return list;
    }

    public String getLastId() {
        return lastId;
    }

    public static class RoomPlaylistItemDto implements HttpMarker {
        private String uid;
        private String avatar;
        private int role;

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getRole() {
            return role;
        }
    }
}
