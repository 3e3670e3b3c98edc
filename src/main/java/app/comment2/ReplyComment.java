/*
 * A reply within a comment thread, adding its text, its parent slot, the replied-to user, and
 * expand state to CommentItem.
 */
package app.comment2;

import app.model.SourceSlot;

public class ReplyComment extends CommentItem {
    /**
     * This field shadows CommentItem's author. The overrides below read and write only this one,
     * so the superclass field stays at its default for replies.
     */
    private boolean author;
    private String content;
    private boolean expanded;
    private boolean official;
    /**
     * parent holds the SourceSlot this reply belongs to, separate from the inherited parentId
     * string.
     */
    private SourceSlot parent;
    /**
     * replayNickname and replayUserId name the user being replied to, not this comment's author.
     */
    private String replayNickname;
    private String replayUserId;

    public String getContent() {
        return this.content;
    }

    public SourceSlot getParent() {
        return this.parent;
    }

    public String getReplayNickname() {
        return this.replayNickname;
    }

    public String getReplayUserId() {
        return this.replayUserId;
    }

    @Override
    public boolean isAuthor() {
        return this.author;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public boolean isOfficial() {
        return this.official;
    }

    @Override
    public void setAuthor(boolean author) {
        this.author = author;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public void setParent(SourceSlot parent) {
        this.parent = parent;
    }

    public void setReplayNickname(String replayNickname) {
        this.replayNickname = replayNickname;
    }

    public void setReplayUserId(String replayUserId) {
        this.replayUserId = replayUserId;
    }
}
