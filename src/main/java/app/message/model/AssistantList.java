/*
 * Holds one page of assistant messages plus a lastMsgId string, added to the paging state
 * inherited from PagedListState. The setters replace the stored list reference instead of merging
 * lists.
 */
package app.message.model;

import com.albevo.player.v2.business.common.PagedListState;

import java.util.List;

public class AssistantList extends PagedListState {
    private List<AssistantMessage> assistantModels;
    private String lastMsgId;

    public List<AssistantMessage> getAssistantModels() {
        return assistantModels;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setAssistantModels(List<AssistantMessage> assistantModelList) {
        assistantModels = assistantModelList;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }
}
