/*
 * One page of users, as HomeConfig.ProfileInfo from config.model, with a refresh date and an int
 * last_id.
 */
package model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import config.model.HomeConfig;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UserListPage implements HttpMarker {

    private static final long serialVersionUID = 7436032094305511196L;

    /**
     * Gson maps the JSON key last_id here; the value stays 0 if the key is absent.
     */
    @SerializedName("last_id")
    private int lastId = 0;
    private String refreshDate;

    private List<HomeConfig.ProfileInfo> userList;

    public int getLastId() {
        return lastId;
    }

    public String getRefreshDate() {
        return refreshDate;
    }

    public List<HomeConfig.ProfileInfo> getUserList() {
        return userList;
    }
}
