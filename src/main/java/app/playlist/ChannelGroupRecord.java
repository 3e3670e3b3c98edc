package app.playlist;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.List;

/**
 * A titled group of channel tags in the music library.
 */
public class ChannelGroupRecord implements HttpMarker {
    private String title;
    private List<ChannelTagRecord> tags;

    public String getTitle() {
        return title;
    }

    public List<ChannelTagRecord> getTags() {
        return tags;
    }
}
