/*
 * Implements CommentApi on top of the comment repository from BaseDomain. Each method makes one
 * repository call with its arguments; for loads and posts it passes the result to
 * CommentModelConverter, which turns it into UI slots. A musicType of "video" selects the video
 * variants and any other value the music ones. One shared instance comes from a holder class.
 */
package com.albevo.player.v2.business.comment2;

import app.comment2.CommentList;
import app.comment.data.AudioCommentPage;
import app.comment.data.CommentPage;
import app.comment.data.ReplyItem;
import app.model.SourceSlot;
import com.lanrenex.domain.BaseDomain;
import util.StringUtils;

public class CommentApiImpl extends BaseDomain implements CommentApi {

    private static class CommentApiHolder {

        private static CommentApiImpl INSTANCE = new CommentApiImpl();

        static CommentApiImpl getInstance() {
            return INSTANCE;
        }
    }

    public static CommentApiImpl getInstance() {
        return CommentApiHolder.getInstance();
    }

    @Override
    public CommentList loadComments(String code, String musicType, int replyNum, String lastId, int pageSize) {
        // Content type sent to the repository: 2 when musicType is "video", otherwise 1; for
        // example "song" sends 1.
        int type = 1;
        if (StringUtils.equals(musicType, "video")) {
            type = 2;
        }
        AudioCommentPage commentEntity = getRepositories().commentRepository()
                .getContentComments(code, type, replyNum, lastId, pageSize);
        // pageSize goes to the converter so it can set hasMore from the number of rows returned.
        return CommentModelConverter.buildCommentList(commentEntity, pageSize);
    }

    @Override
    public CommentList loadChildComments(SourceSlot parent, String id, String lastId, int pageSize) {
        CommentPage commentChildEntity = getRepositories().commentRepository()
                .getReplyList(id, lastId, pageSize);
        return CommentModelConverter.buildChildCommentList(commentChildEntity, pageSize, parent);
    }

    @Override
    public void praiseComment(String musicType, String code, String commentId, boolean add) {
        // add picks the action string "add" or "cancel", and musicType then picks the video or
        // music praise call.
        if (add) {
            if (StringUtils.equals(musicType, "video")) {
                getRepositories().commentRepository()
                        .praiseVideoComment(code, commentId, "add");
            } else {
                getRepositories().commentRepository()
                        .praiseMusicComment(code, commentId, "add");
            }

        } else {
            if (StringUtils.equals(musicType, "video")) {
                getRepositories().commentRepository()
                        .praiseVideoComment(code, commentId, "cancel");
            } else {
                getRepositories().commentRepository()
                        .praiseMusicComment(code, commentId, "cancel");
            }
        }
    }

    @Override
    public SourceSlot addMusicComment(SourceSlot model, String code, String content, String filePath, int duration, int type, String commentId, int replyNum) {
        ReplyItem replyEntity = getRepositories().commentRepository()
                .publishMusicReply(code, content, filePath, duration, type, commentId, replyNum);
        // type goes to the converter, which uses it to decide how the new reply is attached to its
        // parent slot.
        return CommentModelConverter.buildCommentModel(model, replyEntity, type);
    }

    @Override
    public SourceSlot addVideoComment(SourceSlot model, String code, String filePath, String content, int duration, int type, String commentId, int replyNum) {
        // Both content and filePath are passed on in the same order as in the music call, even
        // though the interface declares filePath before content.
        ReplyItem replyEntity = getRepositories().commentRepository()
                .publishVideoReply(code, content, filePath, duration, type, commentId, replyNum);
        return CommentModelConverter.buildCommentModel(model, replyEntity, type);
    }

    @Override
    public void deleteComment(String commentId, String nature) {
        // nature is passed through unchanged; its meaning is left to the repository.
        getRepositories().commentRepository().deleteComment(commentId, nature);
    }

}
