/*
 * Holds one banner's img and link; with no setters, values arrive only by reflection or stay null.
 */
package model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class BannerItem implements HttpMarker {

    private static final long serialVersionUID = 8342640171058831153L;
    private String img;
    private String link;

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
