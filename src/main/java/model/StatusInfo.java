/*
 * Holds a single status string, read through getStatus; there is no setter.
 */
package model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class StatusInfo implements HttpMarker {

    private static final long serialVersionUID = 5322267265253056532L;

    private String status;

    public String getStatus() {
        return status;
    }
}
