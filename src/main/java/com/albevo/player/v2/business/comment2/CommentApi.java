/*
 * Declares the comment operations of the business layer: paged loading of top-level and child
 * comments, praising, posting music or video comments, and deleting. The default methods add entry
 * points for the danmu screen. praise delegates to praiseComment, voice upload and reporting call
 * the UGC repository through DomainFacade, and follow calls UserBusiness.
 */
package com.albevo.player.v2.business.comment2;

import app.comment2.CommentList;
import app.model.SourceSlot;

public interface CommentApi {

    int TYPE_ONE = 1;
    int TYPE_TWO = 2;
    int TYPE_THREE = 3;

    CommentList loadComments(String code, String musicType, int replyNum, String lastId, int pageSize);

    /**
     * model is the folder slot that the child comments are loaded for; code is the id whose
     * replies are fetched.
     */
    CommentList loadChildComments(SourceSlot model, String code, String lastId, int pageSize);

    void praiseComment(String musicType, String code, String commentId, boolean add);

    SourceSlot addMusicComment(SourceSlot model, String code, String content, String filePath, int duration, int type, String commentId, int replyNum);

    SourceSlot addVideoComment(SourceSlot model, String code, String filePath, String content, int duration, int type, String commentId, int replyNum);

    void deleteComment(String commentId, String nature);

    // The danmu screen asks the comment business for these; the voice upload and the report go
    // through the UGC business, the follow through the user business.

    default void praise(String musicType, String code, String commentId, boolean add) {
        praiseComment(musicType, code, commentId, add);
    }

    /**
     * Returns the ItemId the UGC repository gives back for the uploaded voice file.
     */
    default app.model.sing.ItemId uploadVoice(String musicType, String musicCode, int pid, java.io.File voice, int seconds, int startDuration) {
        return com.lanrenex.domain.DomainFacade.getInstance().getBusiness().getUgcRepository()
                .uploadVoice(musicType, musicCode, pid, voice, seconds, startDuration);
    }

    default void report(int commentId, int type, String content) {
        com.lanrenex.domain.DomainFacade.getInstance().getBusiness().getUgcRepository().reportComment(commentId, type, content);
    }

    default void follow(String uid) {
        com.albevo.player.v2.business.user.UserBusiness.getInstance().follow(uid);
    }
}
