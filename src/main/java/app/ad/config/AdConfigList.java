/*
 * Wraps the list of per-group stock entries read from JSON; the list is null when the configs key
 * is absent.
 */
package app.ad.config;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.List;

public class AdConfigList implements HttpMarker {
    private static final long serialVersionUID = -8276939468507443388L;

    private List<AdGroupStock> configs;

    public List<AdGroupStock> getConfigs() {
        return configs;
    }

}
