/*
 * Contract for the message center. It covers paged fetches of interaction lists that take a mode,
 * a lastId cursor and a limit, plus follow and fans lists, the dialog list and assistant threads.
 * It also declares unread clearing, sending a dialog message and an unread-count summary. The
 * implementation copies each page's cursor back into the result so the caller can pass it to the
 * next call.
 */
package com.albevo.player.main.message.business;

import app.message.model.AssistantList;
import app.message.model.CommentList;
import app.message.model.DynamicList;
import app.message.model.LikeList;
import app.message.model.MessageCounts;
import app.message.model.MsgCenterList;
import app.message.model.MusicNoteList;
import app.message.model.PraiseList;

import com.albevo.player.mine.login.business.model.PagedModel;

public interface MessageBusiness {

    PraiseList fetchThumbList(String mode, String lastId, int limit);

    DynamicList fetchUgcCommentList(String mode, String lastId, int limit);

    PagedModel fetchFollowList(String lastId, int limit);

    CommentList fetchCommentList(String mode, String lastId, int limit);

    void clearUnread(String type, String dialogType);

    MusicNoteList fetchMusicalNoteList(String mode, String lastId, int limit);

    LikeList fetchLikeList(String mode, String lastId, int limit);

    PagedModel fetchFansList(String lastId, int limit);

    void sendDialogMessage(String dialogType, String text, String imageUrl);

    MsgCenterList fetchDialogList();

    void clearUnreadByType(String type);

    /**
     * Takes two cursors, lastMsgId and lastId, and the implementation echoes both back in the
     * returned AssistantList.
     */
    AssistantList fetchAssistantMessages(String dialogType, String mode, String lastMsgId, String lastId, int limit);

    MessageCounts fetchMessageSummary();

}
