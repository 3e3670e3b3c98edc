package app.playlist;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.List;

/**
 * The category tabs of the music library.
 */
public class ChannelTabRecord implements HttpMarker {
    private List<TabItem> tabs;

    public List<TabItem> getTabs() {
        return tabs;
    }

    public static class TabItem implements HttpMarker {
        private String name;
        private String sign;

        public String getName() {
            return name;
        }

        public String getSign() {
            return sign;
        }
    }
}
