/*
 * Wraps one page of CommentMessage items on top of inherited PagedListState. setComments stores
 * the given list reference as is.
 */
package app.message.model;

import com.albevo.player.v2.business.common.PagedListState;

import java.util.List;

public class CommentList extends PagedListState {
    private List<CommentMessage> comments;

    public List<CommentMessage> getComments() {
        return comments;
    }

    public void setComments(List<CommentMessage> msgCommentModelList) {
        this.comments = msgCommentModelList;
    }
}
