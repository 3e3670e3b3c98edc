package live;

/**
 * A chat message of a live room as IMMessageDispatcher posts it under "liveMessage": the sender,
 * the text and, for a reply, the user replied to.
 */
public class LiveMessage implements app.model.MultiValue {
    private String type;
    private String fromAccount;
    private String nickName;
    private String headerImageUrl;
    private long timestamp;
    private String text;
    private String repliedHeaderImageUrl;
    private String repliedUid;

    public void setType(String type) {
        this.type = type;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getText() {
        return text;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeaderImageUrl(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setRepliedHeaderImageUrl(String repliedHeaderImageUrl) {
        this.repliedHeaderImageUrl = repliedHeaderImageUrl;
    }

    public void setRepliedUid(String repliedUid) {
        this.repliedUid = repliedUid;
    }
}
