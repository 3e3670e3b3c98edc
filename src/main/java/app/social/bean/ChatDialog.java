/*
 * Read-only bean for one dialog row. It has no constructor or setters, so its fields are filled
 * only by deserialization, such as Gson, whose SerializedName annotation it uses, and are read
 * back through getters.
 */
package app.social.bean;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class ChatDialog implements HttpMarker {
    private static final long serialVersionUID = 3386952240677218003L;
    private boolean chat;
    private String content;
    private String dialogType;
    private String icon;
    private String link;
    private String name;
    private String timeline;
    private String unread;

    /**
     * Gson reads the JSON key unReadCount into this field. If that key is absent, the field keeps
     * the int default of 0, whereas the String unread above stays null.
     */
    @SerializedName("unReadCount")
    private int unreadCount;

    public String getContent() {
        return content;
    }

    public String getDialogType() {
        return dialogType;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getTimeline() {
        return timeline;
    }

    public String getUnread() {
        return unread;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isChat() {
        return chat;
    }
}
