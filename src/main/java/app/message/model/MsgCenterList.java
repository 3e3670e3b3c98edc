/*
 * Holds message-center entries as one plain list with no paging state. The setter stores the
 * reference as given.
 */
package app.message.model;

import java.util.List;

public class MsgCenterList {

    private List<MsgCenterModel> msgCenterModels;


    public List<MsgCenterModel> getMsgCenterModels() {
        return msgCenterModels;
    }

    public void setMsgCenterModels(List<MsgCenterModel> msgCenterModelList) {
        this.msgCenterModels = msgCenterModelList;
    }


}
