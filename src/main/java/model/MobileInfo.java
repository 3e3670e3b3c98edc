/*
 * Holds a single mobile string; with no setter, it is set only by reflection.
 */
package model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class MobileInfo implements HttpMarker {

    private static final long serialVersionUID = 5124826211243930447L;
    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
