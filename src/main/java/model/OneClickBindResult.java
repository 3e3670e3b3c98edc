package model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reply of the one-click mobile binding (/me/OneClickBindMobile).
 */
public class OneClickBindResult implements HttpMarker {

    private String phone;

    public String getPhone() {
        return phone;
    }
}
