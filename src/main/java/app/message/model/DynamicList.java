/*
 * Wraps one page of DynamicMessage items on top of inherited PagedListState. setDynamics stores
 * the given list reference as is.
 */
package app.message.model;

import com.albevo.player.v2.business.common.PagedListState;

import java.util.List;

public class DynamicList extends PagedListState {
    private List<DynamicMessage> dynamics;

    public List<DynamicMessage> getDynamics() {
        return dynamics;
    }

    public void setDynamics(List<DynamicMessage> msgDynamicModelList) {
        this.dynamics = msgDynamicModelList;
    }
}
