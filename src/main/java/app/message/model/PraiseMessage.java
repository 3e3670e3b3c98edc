/*
 * Adds a praise type and content to UserInfo. praiseType defaults to 0, equal to PRAISE_TYPE_ZERO,
 * and setPraiseType accepts any int, not just the two constants.
 */
package app.message.model;

public class PraiseMessage extends UserInfo {
    public static final int PRAISE_TYPE_ZERO = 0;
    public static final int PRAISE_TYPE_ONE = 1;

    private int praiseType;
    private String content;

    public String getContent() {
        return content;
    }

    public int getPraiseType() {
        return praiseType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPraiseType(int praiseType) {
        this.praiseType = praiseType;
    }
}
