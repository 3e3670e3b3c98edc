/*
 * Turns repository comment pages and freshly posted replies into SourceSlot items for a comment
 * list. Each slot carries a model and a position code: 0 for a text top-level comment, 1 for an
 * audio comment, 2 and 3 for replies, 4 for a folder holding a reply count. Top-level lists add a
 * folder slot after each comment that has replies. The folder's SubCommentState points back to its
 * comment's slot, and child lists read their parent from that link.
 */
package com.albevo.player.v2.business.comment2;

import androidx.annotation.NonNull;

import app.comment2.AudioComment;
import app.comment2.CommentList;
import app.comment2.ReplyComment;
import app.comment2.SubCommentState;
import app.comment.data.AudioCommentItem;
import app.comment.data.AudioCommentPage;
import app.comment.data.CommentItem;
import app.comment.data.CommentPage;
import app.comment.data.ReplyItem;
import app.model.SourceSlot;
import com.albevo.player.base.manager.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;
import util.StringUtils;

public class CommentModelConverter {

    /**
     * parent must be a folder slot whose source is a SubCommentState; otherwise the cast below
     * throws ClassCastException. Every reply is linked to that folder's parent, which is the
     * top-level comment, not to the folder. An empty row list gives no items and hasMore false.
     */
    public static CommentList buildChildCommentList(CommentPage commentChildEntity, int pageSize, SourceSlot parent) {
        CommentList feedsModel = new CommentList();
        List<SourceSlot> commentList = new ArrayList<>();
        List<CommentItem> list = commentChildEntity.getRows();
        if (ListUtils.isNotEmpty(list)) {
            for (CommentItem item : list) {
                SourceSlot sourceSlot = new SourceSlot();
                ReplyComment model = new ReplyComment();
                model.setParent(((SubCommentState) parent.getSource()).getParent());
                model.setAuthor(item.isAuthor());
                model.setOfficial(item.isOfficial());
                model.setContent(item.getContent());
                model.setParentId(item.getParentId());
                model.setLiked(item.isPraise());
                model.setLikeCount(item.getPraiseNum());
                model.setReplayNickname(item.getToUser());
                model.setTime(item.getReplyTime());
                model.setNickname(item.getUsername());
                model.setUserId(item.getUid());
                model.setReplayUserId(item.getToUserId());
                model.setShowDel(item.isShowDel());
                model.setShowReport(item.isShowReport());
                model.setAvatar(item.getUserAvatar());
                model.setAvatarCircle(item.getAvatarPendant());
                model.setParentId(item.getParentId());
                model.setChildId(item.getId());
                model.setLevel(item.getLevel());
                sourceSlot.setSource(model);
                model.setMusicianLevelUrl(item.getMusicianLevelUrl());
                model.setUserMedalUrl(item.getUserMedalUrl());
                // A row that answers another reply gets position 3; a direct reply to the
                // top-level comment gets 2.
                if (item.isReply()) {
                    sourceSlot.setPosition(3);
                } else {
                    sourceSlot.setPosition(2);
                }
                commentList.add(sourceSlot);
            }

            feedsModel.setItems(commentList);
            // For example, with pageSize 20, a page of 20 rows sets hasMore true and a page of 19
            // sets it false.
            feedsModel.setHasMore(list.size() >= pageSize);
        } else {
            feedsModel.setItems(new ArrayList<>());
            feedsModel.setHasMore(false);
        }

        // The server's lastId is copied even for an empty page, so the caller always gets the
        // cursor the server returned.
        feedsModel.setLastId(commentChildEntity.getLastId());

        return feedsModel;
    }

    public static CommentList buildCommentList(AudioCommentPage commentEntity, int pageSize) {
        CommentList feedsModel = new CommentList();
        List<SourceSlot> commentList = new ArrayList<>();
        List<AudioCommentItem> list = commentEntity.getRows();
        if (ListUtils.isNotEmpty(list)) {
            for (AudioCommentItem item : list) {
                SourceSlot sourceSlot = new SourceSlot();
                // commentType 2 becomes an AudioComment with the audio file fields, at position 1.
                // Any other value becomes a text ReplyComment at position 0.
                if (item.getCommentType() != 2) {
                    ReplyComment model = new ReplyComment();
                    // A top-level comment uses its own id as both parent id and child id.
                    model.setParentId(item.getId());
                    model.setChildId(item.getId());
                    model.setLiked(item.isPraise());
                    model.setLikeCount(item.getPraiseNum());
                    model.setAuthor(item.isAuthor());
                    model.setUserId(item.getUid());
                    model.setShowDel(item.isShowDel());
                    model.setShowReport(item.isShowReport());
                    model.setAvatar(item.getUserAvatar());
                    model.setAvatarCircle(item.getAvatarPendant());
                    model.setTime(item.getReplyTime());
                    model.setNickname(item.getName());
                    model.setContent(item.getContent());
                    model.setOfficial(item.isOfficial());
                    // Official comments start expanded.
                    model.setExpanded(item.isOfficial());
                    model.setMusicianLevelUrl(item.getMusicianLevelUrl());
                    model.setUserMedalUrl(item.getUserMedalUrl());
                    model.setLevel(item.getLevel());
                    sourceSlot.setPosition(0);
                    sourceSlot.setSource(model);
                } else {
                    AudioComment model = new AudioComment();
                    model.setParentId(item.getId());
                    model.setChildId(item.getId());
                    model.setLiked(item.isPraise());
                    model.setLikeCount(item.getPraiseNum());
                    model.setAuthor(item.isAuthor());
                    model.setOfficial(item.isOfficial());
                    model.setUserId(item.getUid());
                    model.setShowDel(item.isShowDel());
                    model.setShowReport(item.isShowReport());
                    model.setAvatar(item.getUserAvatar());
                    model.setAvatarCircle(item.getAvatarPendant());
                    model.setTime(item.getReplyTime());
                    model.setNickname(item.getName());
                    model.setAudioFile(item.getAudioFileAddr());
                    model.setAudioDuration(item.getAudioPlayTime());
                    model.setAudioSize(item.getAudioFileSize());
                    model.setAudioType(item.getAudioFileType());
                    model.setMusicianLevelUrl(item.getMusicianLevelUrl());
                    model.setUserMedalUrl(item.getUserMedalUrl());
                    model.setLevel(item.getLevel());
                    sourceSlot.setPosition(1);
                    sourceSlot.setSource(model);
                }

                commentList.add(sourceSlot);
                // replyNum arrives as a string. A non-numeric value makes Integer.parseInt throw
                // NumberFormatException, and a count of 0 or less adds no folder.
                String replyNum = item.getReplyNum();
                if (StringUtils.isNotEmpty(replyNum)) {
                    int replyCount = Integer.parseInt(replyNum);
                    if (replyCount > 0) {
                        SourceSlot folderModel = new SourceSlot();
                        SubCommentState state = new SubCommentState();
                        state.setId(item.getId());
                        state.setSubCommentCount(replyCount);
                        // The folder's paging cursor starts empty, so the first child load begins
                        // with no lastId.
                        state.setLastId("");
                        // This back-link is what buildChildCommentList reads as each reply's
                        // parent.
                        state.setParent(sourceSlot);
                        ((app.comment2.CommentItem) sourceSlot.getSource()).setFolder(folderModel);
                        folderModel.setSource(state);
                        folderModel.setPosition(4);
                        commentList.add(folderModel);
                    }
                }
            }
            feedsModel.setItems(commentList);
            // hasMore counts server rows, not slots, so folder slots don't inflate it. For
            // example, 20 rows of which 5 have replies give 25 slots, yet the count stays 20.
            feedsModel.setHasMore(ListUtils.size(list) >= pageSize);
        } else {
            feedsModel.setItems(new ArrayList<>());
            feedsModel.setHasMore(false);
        }

        feedsModel.setLastId(commentEntity.getLastId());

        return feedsModel;
    }

    /**
     * Builds a slot for a reply the current user has just posted. With a null source, the result
     * is a new top-level comment whose parent id is its own id. With type 1, source is the comment
     * being answered and becomes the parent. With any other type, source must hold a ReplyComment,
     * and that reply's parent is reused.
     */
    public static SourceSlot buildCommentModel(SourceSlot source, @NonNull ReplyItem replyEntity, int type) {
        SourceSlot sourceSlot = new SourceSlot();
        ReplyComment model = new ReplyComment();
        if (source == null) {
            model.setParentId(replyEntity.getId());
        } else {
            if (type == 1) {
                model.setParent(source);
                model.setParentId(replyEntity.getParentId());
            } else {
                model.setParent(((ReplyComment) source.getSource()).getParent());
                model.setParentId(replyEntity.getParentId());
            }
        }
        model.setChildId(replyEntity.getId());
        model.setLiked(replyEntity.isPraise());
        model.setLikeCount(replyEntity.getPraiseNum());
        model.setAuthor(replyEntity.isAuthor());
        model.setAvatar(replyEntity.getUserAvatar());
        model.setAvatarCircle(replyEntity.getAvatarPendant());
        model.setTime(replyEntity.getReplyTime());
        model.setContent(replyEntity.getContent());
        // The author is the logged-in account, so the user id comes from AccountManager, deleting
        // is offered and reporting is not.
        model.setUserId(AccountManager.getInstance().getUserId());
        model.setShowDel(true);
        model.setShowReport(false);
        model.setMusicianLevelUrl(replyEntity.getMusicianLevelUrl());
        model.setUserMedalUrl(replyEntity.getUserMedalUrl());
        model.setOfficial(replyEntity.isOfficial());
        int level = replyEntity.getLevel();
        model.setExpanded(replyEntity.isOfficial());
        model.setLevel(level);
        // Level 1 goes to position 0 with name as the nickname. Level 2 goes to position 2, using
        // name or username when name is empty. Any other level goes to position 3 and also records
        // who was replied to.
        if (level == 1) {
            model.setNickname(replyEntity.getName());
            sourceSlot.setPosition(0);
        } else {
            if (level == 2) {
                if (StringUtils.isEmpty(replyEntity.getName())) {
                    model.setNickname(replyEntity.getUsername());
                } else {
                    model.setNickname(replyEntity.getName());
                }
                sourceSlot.setPosition(2);

            } else {
                model.setNickname(replyEntity.getUsername());
                model.setReplayNickname(replyEntity.getToUser());
                model.setReplayUserId(replyEntity.getToUserId());
                sourceSlot.setPosition(3);
            }
        }
        sourceSlot.setSource(model);
        return sourceSlot;
    }
}
