package music.room.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * A message of a listen-together room's channel.
 */
public class RoomMessage implements HttpMarker {
}
