package music.room.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reply of creating a listen-together room or asking for its information.
 */
public class RoomInfoDto implements HttpMarker {
    private String roomCode;
    private String title;

    public String getRoomCode() {
        return roomCode;
    }

    public String getTitle() {
        return title;
    }
}
