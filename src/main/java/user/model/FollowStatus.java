/*
 * Follow state holding a status flag and an int followPop. Unset values read as false and 0, and
 * only status has a setter.
 */
package user.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class FollowStatus implements HttpMarker {

    private static final long serialVersionUID = -5745166456720932131L;
    private boolean status;
    private int followPop;

    public int getFollowPop() {
        return followPop;
    }

    public boolean getStatus() {
        return status;
    }

    /**
     * Stores the isFollow argument as status, so getStatus returns it afterwards.
     */
    public void setStatus(boolean isFollow) {
        this.status = isFollow;
    }
}
