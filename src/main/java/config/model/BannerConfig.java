/*
 * Read-only model pairing an int rollingTime with a list of BannerItem entries; with no setters,
 * any unfilled field stays null or zero.
 */
package config.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

public class BannerConfig implements HttpMarker {

    private static final long serialVersionUID = -1036221105577034096L;

    private int rollingTime;
    private List<BannerItem> activitys;

    public int getRollingTime() {
        return rollingTime;
    }

    public List<BannerItem> getActivitys() {
        return activitys;
    }
}
