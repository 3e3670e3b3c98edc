/*
 * Holds one path string, read through getPath and never set in code.
 */
package model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class PathInfo implements HttpMarker {

    private static final long serialVersionUID = -2934622864811255611L;
    private String path;

    public String getPath() {
        return path;
    }
}
