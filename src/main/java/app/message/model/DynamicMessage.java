/*
 * Adds a subType and text to CommentMessage, so dynamic items also carry voice state and a holder.
 * subType is a free String that callers compare with the three constants, and other values are not
 * rejected.
 */
package app.message.model;

public class DynamicMessage extends CommentMessage {
    public static final String SUB_TYPE_LIKE = "like";
    public static final String SUB_TYPE_COMMENT = "comment";
    public static final String SUB_TYPE_REPLY = "reply";

    private String subType;
    private String text;

    public String getSubType() {
        return subType;
    }

    public String getText() {
        return text;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setText(String text) {
        this.text = text;
    }

}
