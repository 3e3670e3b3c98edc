package music.room.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reply of creating a listen-together room or asking for its information.
 */
public class RoomInfoDto implements HttpMarker {
}
