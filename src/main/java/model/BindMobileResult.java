package model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reply of binding a mobile number to the account (/Me/UserBindMobile).
 */
public class BindMobileResult implements HttpMarker {

    private String result;

    public String getResult() {
        return result;
    }
}
