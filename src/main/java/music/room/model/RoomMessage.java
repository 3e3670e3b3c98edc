package music.room.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * A message of a listen-together room's channel.
 */
public class RoomMessage implements HttpMarker {
    private String roomCode;
    private String title;

    public String getRoomCode() {
        return roomCode;
    }

    public String getTitle() {
        return title;
    }
}
