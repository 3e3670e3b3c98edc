/*
 * Outcome callback: onResult delivers a MsgCenterList, and onError delivers the failure cause.
 */
package ui.contract2;

import app.message.model.MsgCenterList;

public interface ResultCallback {
    void onResult(MsgCenterList m);

    void onError(Throwable throwable);
}
