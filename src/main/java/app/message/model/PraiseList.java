/*
 * Wraps one page of PraiseMessage items on top of inherited PagedListState. setPraises keeps the
 * given list reference.
 */
package app.message.model;

import com.albevo.player.v2.business.common.PagedListState;

import java.util.List;

public class PraiseList extends PagedListState {
    private List<PraiseMessage> praises;

    public List<PraiseMessage> getPraises() {
        return praises;
    }

    public void setPraises(List<PraiseMessage> msgPraiseModelList) {
        this.praises = msgPraiseModelList;
    }
}
