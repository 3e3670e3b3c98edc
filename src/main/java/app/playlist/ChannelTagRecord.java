package app.playlist;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * A channel tag: its name, icon and sign.
 */
public class ChannelTagRecord implements HttpMarker {
    private String name;
    private String icon;
    private String sign;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getSign() {
        return sign;
    }
}
