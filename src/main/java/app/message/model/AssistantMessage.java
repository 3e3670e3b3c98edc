/*
 * Plain data holder for one assistant message: type, content, media and link fields, two time
 * values and two upload flags. Every field is read and written only through its getter and setter,
 * with no checks.
 */
package app.message.model;

public class AssistantMessage {

    /**
     * Unset String fields stay null, and the long and boolean fields start at 0 and false, so
     * readers must handle messages that fill only some fields.
     */
    private String msgType;
    private String id;
    private String avatar;
    private String content;
    /**
     * time is kept as text and timeline as a long. The two setters are independent, so nothing
     * keeps the two values in agreement.
     */
    private String time;
    private long timeline;
    private String imgUrl;
    private String title;
    private String link;
    private String objectKey;
    private String resourceUrl;
    private boolean from;

    /**
     * uploading and uploadError are separate flags. No method here clears one when the other is
     * set, so callers must reset both when an upload's state changes.
     */
    private boolean uploading;
    private boolean uploadError;


    public String getMsgType() {
        return msgType;
    }

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public long getTimeline() {
        return timeline;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFrom() {
        return from;
    }

    public String getLink() {
        return link;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public boolean isUploadError() {
        return uploadError;
    }

    public void setUploadError(boolean uploadError) {
        this.uploadError = uploadError;
    }

    public void setMsgType(String asstMsgType) {
        this.msgType = asstMsgType;
    }

    public void setFrom(boolean from) {
        this.from = from;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeline(long timeline) {
        this.timeline = timeline;
    }


}
