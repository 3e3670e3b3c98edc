/*
 * Wraps one page of LikeMessage items on top of inherited PagedListState, storing the list
 * reference passed to setLikes.
 */
package app.message.model;

import com.albevo.player.v2.business.common.PagedListState;

import java.util.List;

public class LikeList extends PagedListState {
    private List<LikeMessage> likes;

    public List<LikeMessage> getLikes() {
        return likes;
    }

    public void setLikes(List<LikeMessage> msgLikeModelList) {
        this.likes = msgLikeModelList;
    }
}
