/*
 * Bean shaped like a reply's content object, with data, desc and type strings. IMMessageDispatcher
 * reads the same keys through a JSONObject rather than this class.
 */
package app.im.message;

import ui.tab.TabMarker;

public class ReplyPayload implements TabMarker {

    /**
     * For replies, this string is itself JSON for an ImMessage.SenderInfo.
     */
    private String data;

    private String desc;

    private String type;

    public String getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setType(String type) {
        this.type = type;
    }
}
