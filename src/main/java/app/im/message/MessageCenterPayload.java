/*
 * Read-only bean decoded straight from a messageCenter item's content and posted as-is by
 * IMMessageDispatcher.
 */
package app.im.message;

import ui.tab.TabMarker;

public class MessageCenterPayload implements TabMarker {

    private String data;
    private String uid;

    public String getData() {
        return data;
    }

    public String getUid() {
        return uid;
    }

}
