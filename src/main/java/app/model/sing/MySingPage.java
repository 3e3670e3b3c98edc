/*
 * Paged list state for the user's sing works, adding a replaceable works list to PagedListState.
 */
package app.model.sing;

import com.albevo.player.v2.business.common.PagedListState;

import java.util.List;

public class MySingPage extends PagedListState {
    private List<SingWork> works;

    public List<SingWork> getWorks() {
        return this.works;
    }

    /**
     * Keeps the given list reference itself, so later changes to that list show through
     * getWorks().
     */
    public void setWorks(List<SingWork> paramList) {
        this.works = paramList;
    }
}
