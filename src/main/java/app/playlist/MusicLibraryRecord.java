package app.playlist;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.List;

/**
 * The music library home: its featured items and its channel groups.
 */
public class MusicLibraryRecord implements HttpMarker {
    private List<MediaItemRecord> mediaItems;
    private List<ChannelGroupRecord> channelGroups;

    public List<MediaItemRecord> getMediaItems() {
        return mediaItems;
    }

    public List<ChannelGroupRecord> getChannelGroups() {
        return channelGroups;
    }
}
