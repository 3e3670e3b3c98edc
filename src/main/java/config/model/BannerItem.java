/*
 * Read-only banner entry with name, icon and link strings; with no setters, each getter returns
 * null unless the field was filled from outside.
 */
package config.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class BannerItem implements HttpMarker {

    private static final long serialVersionUID = -5725074414793162763L;

    private String name;
    private String icon;
    private String link;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

}
