/*
 * Describes one message-center entry: a type string, display fields, a showChat flag and an unread
 * counter. type is meant to be compared with the three TYPE constants, but any string is accepted.
 */
package app.message.model;

public class MsgCenterModel {
    public static final String TYPE_H5 = "h5";
    public static final String TYPE_CONVERSATION = "conversation";
    public static final String TYPE_DYNAMIC = "dynamic";

    /**
     * Unset Strings are null, showChat starts false and unreadCount starts at 0. setUnreadCount
     * accepts any int, including negatives.
     */
    private String type;
    private String avatar;
    private String name;
    /**
     * url is stored next to type, but nothing here ties it to TYPE_H5, so callers decide when it
     * is used.
     */
    private String url;
    private String msg;
    private String time;
    private boolean showChat;
    private int unreadCount;

    public String getAvatar() {
        return avatar;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowChat() {
        return showChat;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowChat(boolean showChat) {
        this.showChat = showChat;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
