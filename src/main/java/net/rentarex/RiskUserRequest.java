/*
 * Request body carrying one boolean under the key isRiskUser; with no no-argument constructor, the
 * value is given at construction and can be changed later through the setter.
 */
package net.rentarex;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class RiskUserRequest implements HttpMarker {

    private static final long serialVersionUID = -1435150993939831607L;

    @SerializedName("isRiskUser")
    private boolean isRiskUser;


    public RiskUserRequest(boolean isRiskUser) {
        this.isRiskUser = isRiskUser;
    }

    public boolean isRiskUser() {
        return isRiskUser;
    }

    public void setRiskUser(boolean riskUser) {
        isRiskUser = riskUser;
    }


}
