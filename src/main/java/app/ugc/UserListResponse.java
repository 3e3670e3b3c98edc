package app.ugc;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class UserListResponse implements HttpMarker {

    private static final long serialVersionUID = -1224579318456620487L;

    private String lastId;
    private List<UgcListResponse.UgcItem.UserInfo> userInfo;

    public String getLastId() {
        return lastId;
    }

    public List<UgcListResponse.UgcItem.UserInfo> getUserInfo() {
        return userInfo;
    }
}
