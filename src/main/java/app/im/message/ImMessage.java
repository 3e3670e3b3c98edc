/*
 * Plain bean for an IM message envelope: sender account and profile, target account, group and
 * message ids, timestamps, an int type, a weight, a callback value and an untyped body list. It
 * has getters and setters and no checks. Of its contents, only the nested SenderInfo is read by
 * IMMessageDispatcher, which decodes it from reply data.
 */
package app.im.message;

import java.util.List;

import ui.tab.TabMarker;

public class ImMessage implements TabMarker {

    /**
     * Elements are typed only as Object, so a reader must check each element's runtime type before
     * use.
     */
    private List<Object> body;
    private int callback;
    private long expireTime;
    private String fromAccount;

    /**
     * 用户昵称，用户头像
     */
    private SenderInfo fromUser;
    private String groupId;
    private String id;
    private long timestamp;
    private String toAccount;

    /**
     * Numeric, unlike the string type keys in RoomEvents.MessageType that the dispatcher matches
     * on each item.
     */
    private int type;

    private int weight;

    public List<Object> getBody() {
        return body;
    }

    public int getCallback() {
        return callback;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public SenderInfo getFromUser() {
        return fromUser;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToAccount() {
        return toAccount;
    }

    public int getType() {
        return type;
    }

    public int getWeight() {
        return weight;
    }

    public void setBody(List<Object> body) {
        this.body = body;
    }

    public void setCallback(int callback) {
        this.callback = callback;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public void setFromUser(SenderInfo fromUser) {
        this.fromUser = fromUser;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Sender profile. For a reply item it is decoded from the data string, and its uid and
     * headerImageUrl fill the replied-user fields of the posted LiveMessage; nickName is not read
     * there. Its field names match the nickName and headerImageUrl keys read from the fromUser
     * object.
     */
    public static class SenderInfo implements TabMarker {

        private String headerImageUrl;
        private String nickName;
        private String uid;

        public String getHeaderImageUrl() {
            return headerImageUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUid() {
            return uid;
        }

        public void setHeaderImageUrl(String headerImageUrl) {
            this.headerImageUrl = headerImageUrl;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

}
