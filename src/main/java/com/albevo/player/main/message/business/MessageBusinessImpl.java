/*
 * Implements the message-center contract by calling the message and user repositories reached
 * through BaseDomain and mapping their raw pages into UI models. The interaction feeds (thumb, UGC
 * comment, comment, musical note, like) share one pattern. Each requests msgCommon with a category
 * key, copies the page cursor and mode, and derives hasMore from whether the raw row count equals
 * the limit. It then maps each row that has both data and user info into a message marked unread.
 * Follow, fans, dialog and assistant lists use other repository calls and their own hasMore rules,
 * while clearing and sending are passed straight through.
 */
package com.albevo.player.main.message.business;

import app.model.SourceSlot;
import app.navigation.UrlRouter;
import app.message.model.AssistantList;
import app.message.model.AssistantMessage;
import app.message.model.CommentList;
import app.message.model.CommentMessage;
import app.message.model.DynamicList;
import app.message.model.DynamicMessage;
import app.message.model.GiftMessage;
import app.message.model.LikeList;
import app.message.model.LikeMessage;
import app.message.model.MessageCounts;
import app.message.model.MsgCenterList;
import app.message.model.MsgCenterModel;
import app.message.model.MusicNoteList;
import app.message.model.PraiseList;
import app.message.model.PraiseMessage;
import app.social.bean.ChatDialog;
import app.social.bean.ChatFeedPage;
import app.social.bean.ChatListPage;
import app.social.bean.ChatRows;
import app.social.bean.UnreadCounts;

import com.albevo.player.mine.login.business.model.PagedModel;
import com.albevo.player.v2.utils.DateTimeUtils;
import com.lanrenex.domain.BaseDomain;

import model.UserPage;

import util.ListUtils;
import util.StringUtils;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class MessageBusinessImpl extends BaseDomain implements MessageBusiness {

    /**
     * Public type keys; several are passed as the category argument of msgCommon, and DIALOG_TYPE
     * is the fallback type for system links in fetchDialogList.
     */
    public static final String LIKE_TYPE = "like";
    public static final String MUSICAL_NOTE_TYPE = "musicalnote";
    public static final String COMMENT_TYPE = "comment";
    public static final String THUMB_TYPE = "thumb";
    public static final String FANS_TYPE = "fans";
    public static final String DIALOG_TYPE = "dialog";
    public static final String UGC_COMMENT_TYPE = "ugccomment";

    /**
     * Fetches the thumb category through msgCommon (the literal equals THUMB_TYPE) and maps each
     * usable row to a PraiseMessage; limit is sent as a string and also used to judge hasMore.
     */
    @Override
    public PraiseList fetchThumbList(String mode, String lastId, int limit) {
        ChatFeedPage chatFeedPage = getRepository().getMessageRepository().msgCommon("thumb", mode, lastId, String.valueOf(limit));
        PraiseList result = new PraiseList();
        result.setLastId(String.valueOf(chatFeedPage.getLastId()));
        // hasMore is judged on raw rows before any are skipped: with limit 20, a page of 20 rows
        // gives true even if some are dropped below, and a page of 13 gives false.
        result.setHasMore(ListUtils.size(chatFeedPage.getRows()) == limit);
        result.setMode(chatFeedPage.getMode());
        List<PraiseMessage> tmp = new ArrayList<>();
        // The list is attached before it is filled, so the result holds every item the loop adds.
        result.setPraises(tmp);
        for (ChatFeedPage.FeedMessage message : chatFeedPage.getRows()) {
            PraiseMessage praiseMessage = new PraiseMessage();
            if (StringUtils.isNotEmpty(message.getTimeline())) {
                // Timeline is in seconds and is scaled to milliseconds before formatting, e.g.
                // "120" becomes 120000; a non-numeric value throws NumberFormatException out of
                // the method, and this happens before the skip check below.
                praiseMessage.setTime(DateTimeUtils.formatFriendlyTime(Long.parseLong(message.getTimeline()) * 1000));
            }
            // Rows lacking data or user info are dropped, so the result can hold fewer items than
            // the page returned.
            if (message.getData() == null || message.getUserInfo() == null) {
                continue;
            }

            if (message.getUserInfo() != null) {
                praiseMessage.setUserId(message.getUserInfo().getUserId());
                praiseMessage.setNickname(message.getUserInfo().getNickname());
                // Gender and age arrive as strings and are parsed to int with 0 given as the
                // fallback.
                praiseMessage.setGender(StringUtils.parseInt(message.getUserInfo().getGender(), 0));
                praiseMessage.setAge(StringUtils.parseInt(message.getUserInfo().getAge(), 0));
                praiseMessage.setAvatar(message.getUserInfo().getAvatarUrl());
                praiseMessage.setAvatarPendant(message.getUserInfo().getAvatarPendant());
                praiseMessage.setUserMedalUrl(message.getUserInfo().getUserMedalUrl());
                praiseMessage.setMusicianLevelUrl(message.getUserInfo().getMusicianLevelUrl());
            }

            if (message.getData().getContent() != null && message.getData().getContent().getSubType() != null) {
                /**
                 * 点赞消息子类型
                 */
                String subType = message.getData().getContent().getSubType();
                // Only "comment" (0) and "acapella" (1) set a praise type; any other sub-type, or
                // a missing one, leaves the PraiseMessage default.
                switch (subType) {
                    case "comment":
                        praiseMessage.setPraiseType(0);
                        break;

                    case "acapella":
                        praiseMessage.setPraiseType(1);
                        break;

                    default:
                        break;
                }
            }

            // Media type and music code come from the opus and the text from data content; when
            // either part is absent, its fields stay unset.
            if (message.getData().getOpus() != null) {
                praiseMessage.setMediaType(message.getData().getOpus().getMediaType());
                praiseMessage.setMusicCode(message.getData().getOpus().getCode());
            }
            if (message.getData().getContent() != null) {
                praiseMessage.setContent(message.getData().getContent().getText());
            }

            // Every kept item is marked unread; no read state is taken from the row.
            praiseMessage.setUnread(true);
            tmp.add(praiseMessage);
        }
        return result;
    }

    /**
     * Same paging, time and skip rules as fetchThumbList, for the UGC_COMMENT_TYPE category,
     * mapped to DynamicMessage.
     */
    @Override
    public DynamicList fetchUgcCommentList(String mode, String lastId, int limit) {
        ChatFeedPage chatFeedPage = getRepository().getMessageRepository().msgCommon(UGC_COMMENT_TYPE, mode, lastId, String.valueOf(limit));
        DynamicList result = new DynamicList();
        // The server's lastId is converted to a string for the result, to be passed back as lastId
        // on the next call.
        result.setLastId(String.valueOf(chatFeedPage.getLastId()));
        result.setHasMore(ListUtils.size(chatFeedPage.getRows()) == limit);
        result.setMode(chatFeedPage.getMode());
        List<DynamicMessage> tmp = new ArrayList<>();
        result.setDynamics(tmp);
        for (ChatFeedPage.FeedMessage message : chatFeedPage.getRows()) {
            DynamicMessage dynamicMessage = new DynamicMessage();
            if (StringUtils.isNotEmpty(message.getTimeline())) {
                dynamicMessage.setTime(DateTimeUtils.formatFriendlyTime(Long.parseLong(message.getTimeline()) * 1000));
            }
            if (message.getData() == null || message.getUserInfo() == null) {
                continue;
            }

            if (message.getUserInfo() != null) {
                dynamicMessage.setUserId(message.getUserInfo().getUserId());
                dynamicMessage.setNickname(message.getUserInfo().getNickname());
                dynamicMessage.setGender(StringUtils.parseInt(message.getUserInfo().getGender(), 0));
                dynamicMessage.setAge(StringUtils.parseInt(message.getUserInfo().getAge(), 0));
                dynamicMessage.setAvatar(message.getUserInfo().getAvatarUrl());
                dynamicMessage.setAvatarPendant(message.getUserInfo().getAvatarPendant());
                dynamicMessage.setUserMedalUrl(message.getUserInfo().getUserMedalUrl());
                dynamicMessage.setMusicianLevelUrl(message.getUserInfo().getMusicianLevelUrl());
            }

            if (message.getData().getOpus() != null) {
                dynamicMessage.setMediaType(message.getData().getOpus().getMediaType());
            }

            if (message.getData().getContent() != null) {
                dynamicMessage.setSubType(message.getData().getContent().getSubType());
                // Text falls back to "" when empty, while content below keeps the raw text, which
                // may itself be null or empty.
                if (!StringUtils.isEmpty(message.getData().getContent().getText())) {
                    dynamicMessage.setText(message.getData().getContent().getText()); // 评论内容
                } else {
                    // 图片评论
                    dynamicMessage.setText("");
                }
                dynamicMessage.setContent(message.getData().getContent().getText());
                // The media URL is stored as voiceUrl and, when non-empty, sets comment type 2;
                // otherwise the comment type keeps its default.
                dynamicMessage.setVoiceUrl(message.getData().getContent().getMediaUrl());

                if (!StringUtils.isEmpty(dynamicMessage.getVoiceUrl())) {
                    dynamicMessage.setCommentType(2); // 我发布的图片动态
                }
            }

            dynamicMessage.setUnread(true);
            tmp.add(dynamicMessage);
        }
        return result;
    }

    /**
     * Maps a page from getAskRemindList into PagedModel; lastId and total are copied from the
     * server page unchanged.
     */
    @Override
    public PagedModel fetchFollowList(String lastId, int limit) {
        PagedModel pagedModel = new PagedModel();
        UserPage userPage = getRepository().getUserRepository().getAskRemindList(lastId, String.valueOf(limit));
        pagedModel.setLastId(userPage.getLastId());
        pagedModel.setTotal(userPage.getTotal());
        List<UserPage.UserItem> userItems = userPage.getRows();
        ArrayList<PagedModel.UserItem> tmps = new ArrayList<>();
        // When rows is empty, datas is set to an empty list and hasMore becomes false.
        if (ListUtils.isNotEmpty(userItems)) {
            for (UserPage.UserItem userItem : userItems) {
                PagedModel.UserItem tmp = new PagedModel.UserItem();
                tmp.setUid(userItem.getUid());
                tmp.setNickname(userItem.getNickname());
                tmp.setAvatarSmall(userItem.getAvatarSmall());
                tmp.setGender(userItem.getGender());
                tmp.setAge(userItem.getAge());
                tmp.setSignature(userItem.getSignature());
                tmp.setCity(userItem.getCity());
                tmp.setMutualFollow(userItem.getIsMutualFollow());
                tmp.setAvatarPendant(userItem.getAvatarPendant());
                tmps.add(tmp);
            }
        }
        pagedModel.setDatas(tmps);
        // Unlike the msgCommon feeds, hasMore is true for any non-empty page: with limit 20, a
        // page of 5 users still reports more, and paging ends only when a page comes back empty.
        pagedModel.setHasMore(ListUtils.isNotEmpty(tmps));
        return pagedModel;
    }

    /**
     * Fetches the comment category (the literal equals COMMENT_TYPE) and maps rows to
     * CommentMessage, with the same paging, time and skip rules as fetchThumbList.
     */
    @Override
    public CommentList fetchCommentList(String mode, String lastId, int limit) {
        ChatFeedPage chatFeedPage = getRepository().getMessageRepository().msgCommon("comment", mode, lastId, String.valueOf(limit));
        CommentList result = new CommentList();
        result.setLastId(String.valueOf(chatFeedPage.getLastId()));
        result.setHasMore(ListUtils.size(chatFeedPage.getRows()) == limit);
        result.setMode(chatFeedPage.getMode());
        List<CommentMessage> tmp = new ArrayList<>();
        result.setComments(tmp);
        for (ChatFeedPage.FeedMessage message : chatFeedPage.getRows()) {
            CommentMessage commentMessage = new CommentMessage();
            if (StringUtils.isNotEmpty(message.getTimeline())) {
                commentMessage.setTime(DateTimeUtils.formatFriendlyTime(Long.parseLong(message.getTimeline()) * 1000));
            }
            if (message.getData() == null || message.getUserInfo() == null) {
                continue;
            }

            if (message.getUserInfo() != null) {
                commentMessage.setUserId(message.getUserInfo().getUserId());
                commentMessage.setNickname(message.getUserInfo().getNickname());
                commentMessage.setGender(StringUtils.parseInt(message.getUserInfo().getGender(), 0));
                commentMessage.setAge(StringUtils.parseInt(message.getUserInfo().getAge(), 0));
                commentMessage.setAvatar(message.getUserInfo().getAvatarUrl());
                commentMessage.setAvatarPendant(message.getUserInfo().getAvatarPendant());
                commentMessage.setUserMedalUrl(message.getUserInfo().getUserMedalUrl());
                commentMessage.setMusicianLevelUrl(message.getUserInfo().getMusicianLevelUrl());
            }

            if (message.getData().getContent() != null && message.getData().getContent().getSubType() != null) {
                /**
                 * 评论消息子类型
                 */
                String subType = message.getData().getContent().getSubType();
                // Sub-type maps to commentType: "comment" gives 0, "reply" gives 1, "acapella"
                // gives 2, and anything else keeps the default.
                switch (subType) {
                    case "comment":
                        commentMessage.setCommentType(0);
                        break;

                    case "reply":
                        commentMessage.setCommentType(1);
                        break;

                    case "acapella":
                        commentMessage.setCommentType(2);
                        break;

                    default:
                        break;
                }
            }

            /**
             * 评论内容
             */
            if (message.getData().getContent() != null) {
                commentMessage.setContent(message.getData().getContent().getText()); // 回复的评论内容
                commentMessage.setVoiceUrl(message.getData().getContent().getMediaUrl());
            }

            // Opus fields are applied after the content block, so the listen_room case below can
            // overwrite the title and the content taken from data content.
            if (message.getData().getOpus() != null) {
                commentMessage.setMediaType(message.getData().getOpus().getMediaType()); // action
                commentMessage.setTitle(message.getData().getOpus().getTitle());
                commentMessage.setMusicCode(message.getData().getOpus().getCode());

                // 特殊处理语音直播
                if (StringUtils.isEqual(commentMessage.getMediaType(), "listen_room")) {
                    // For listen_room, the title takes the opus content and the content takes the
                    // opus replay content, replacing the values set earlier; voiceUrl stays as set
                    // from data content.
                    commentMessage.setTitle(message.getData().getOpus().getContent()); // 中间评论内容
                    commentMessage.setContent(message.getData().getOpus().getReplayContent()); // 回复的评论内容
                }

            }

            commentMessage.setUnread(true);
            tmp.add(commentMessage);
        }
        return result;
    }

    /**
     * Maps the MUSICAL_NOTE_TYPE category to GiftMessage items wrapped in SourceSlot; paging and
     * skip rules match the other msgCommon feeds.
     */
    @Override
    public MusicNoteList fetchMusicalNoteList(String mode, String lastId, int limit) {
        ChatFeedPage chatFeedPage = getRepository().getMessageRepository().msgCommon(MUSICAL_NOTE_TYPE, mode, lastId, String.valueOf(limit));
        MusicNoteList result = new MusicNoteList();
        result.setLastId(String.valueOf(chatFeedPage.getLastId()));
        result.setHasMore(ListUtils.size(chatFeedPage.getRows()) == limit);
        result.setMode(chatFeedPage.getMode());

        List<SourceSlot> tmpList = new ArrayList<>();
        result.setMusicNotes(tmpList);
        for (ChatFeedPage.FeedMessage message : chatFeedPage.getRows()) {
            GiftMessage giftMessage = new GiftMessage();
            if (StringUtils.isNotEmpty(message.getTimeline())) {
                // This feed formats time with formatWeekdayTime instead of formatFriendlyTime,
                // after the same seconds-to-milliseconds scaling.
                giftMessage.setTime(DateTimeUtils.formatWeekdayTime(Long.parseLong(message.getTimeline()) * 1000));
            }
            if (message.getData() == null || message.getUserInfo() == null) {
                continue;
            }

            // from
            if (message.getUserInfo() != null) {
                giftMessage.setUserId(message.getUserInfo().getUserId());
                giftMessage.setNickname(message.getUserInfo().getNickname());
                giftMessage.setGender(StringUtils.parseInt(message.getUserInfo().getGender(), 0));
                giftMessage.setAge(StringUtils.parseInt(message.getUserInfo().getAge(), 0));
                giftMessage.setAvatar(message.getUserInfo().getAvatarUrl());
                giftMessage.setAvatarPendant(message.getUserInfo().getAvatarPendant());
                giftMessage.setUserMedalUrl(message.getUserInfo().getUserMedalUrl());
                giftMessage.setMusicianLevelUrl(message.getUserInfo().getMusicianLevelUrl());
            }

            // to
            ChatFeedPage.FeedItem.FeedOpus opus = message.getData().getOpus();
            // Gift name, gift count and musical count are set only when the row has an opus;
            // otherwise they keep GiftMessage defaults.
            if (opus != null) {
                giftMessage.setMediaType(opus.getMediaType());
                giftMessage.setTitle(opus.getTitle());
                giftMessage.setGiftName(opus.getGiftName());
                giftMessage.setGiftNum(opus.getGiftNum());
                giftMessage.setMusicalNum(opus.getMusicalNum());
                giftMessage.setMusicCode(opus.getCode());
            }

            giftMessage.setUnread(true);
            // Each message is wrapped in a SourceSlot at position 0, since MusicNoteList holds
            // slots rather than messages.
            SourceSlot slot = new SourceSlot();
            slot.setSource(giftMessage);
            slot.setPosition(0);
            tmpList.add(slot);
        }
        return result;
    }

    /**
     * Builds the message-center list from msgCenter rows; there is no paging, and null rows give
     * an empty list.
     */
    @Override
    public MsgCenterList fetchDialogList() {
        ChatRows chatRows = getRepository().getMessageRepository().msgCenter();

        MsgCenterList result = new MsgCenterList();
        List<MsgCenterModel> tmp = new ArrayList<>();
        result.setMsgCenterModels(tmp);
        if (chatRows.getRows() != null) {
            for (ChatDialog chatDialog : chatRows.getRows()) {

                MsgCenterModel model = new MsgCenterModel();
                // The link decides the type, and the first match wins. A link equal to
                // /msg/dynamic per UrlRouter.isSameUrl gives "dynamic", one containing /msg/system
                // gives its type query parameter, and one containing /msg/remindUpdate gives the
                // row's dialog type. Anything else gives "h5".
                if (UrlRouter.isSameUrl(chatDialog.getLink(), "/msg/dynamic")) {
                    model.setType("dynamic");
                } else if (StringUtils.isNotEmpty(chatDialog.getLink()) && chatDialog.getLink().contains("/msg/system")) {
                    String queryParameter = Uri.parse(chatDialog.getLink()).getQueryParameter("type");
                    // A system link without a type parameter falls back to DIALOG_TYPE, e.g.
                    // /msg/system?type=notice yields "notice" while /msg/system yields "dialog".
                    if (!StringUtils.isNotEmpty(queryParameter)) {
                        queryParameter = DIALOG_TYPE;
                    }
                    model.setType(queryParameter);
                } else if (StringUtils.isNotEmpty(chatDialog.getLink()) && chatDialog.getLink().contains("/msg/remindUpdate")) {
                    model.setType(chatDialog.getDialogType());
                } else {
                    model.setType("h5");
                }

                model.setName(chatDialog.getName());
                model.setMsg(chatDialog.getContent());
                if (StringUtils.isNotEmpty(chatDialog.getTimeline())) {
                    // Timeline seconds are scaled to milliseconds with a long multiplier before
                    // formatting; a non-numeric value throws NumberFormatException.
                    model.setTime(DateTimeUtils.formatFriendlyTime((Long.parseLong(chatDialog.getTimeline()) * 1000L)));
                }
                model.setAvatar(chatDialog.getIcon());

                // The raw link is stored unchanged as the URL, whatever type was derived from it.
                model.setUrl(chatDialog.getLink());
                model.setUnreadCount(chatDialog.getUnreadCount());
                model.setShowChat(chatDialog.isChat());

                tmp.add(model);
            }
        }
        return result;
    }

    /**
     * Same mapping and paging rule as fetchFollowList, but the page comes from getRemindReplyList.
     */
    @Override
    public PagedModel fetchFansList(String lastId, int limit) {
        PagedModel pagedModel = new PagedModel();
        UserPage userPage = getRepository().getUserRepository().getRemindReplyList(lastId, String.valueOf(limit));
        pagedModel.setLastId(userPage.getLastId());
        pagedModel.setTotal(userPage.getTotal());
        List<UserPage.UserItem> userItems = userPage.getRows();
        ArrayList<PagedModel.UserItem> tmps = new ArrayList<>();
        if (ListUtils.isNotEmpty(userItems)) {
            for (UserPage.UserItem userItem : userItems) {
                PagedModel.UserItem tmp = new PagedModel.UserItem();
                tmp.setUid(userItem.getUid());
                tmp.setNickname(userItem.getNickname());
                tmp.setAvatarSmall(userItem.getAvatarSmall());
                tmp.setGender(userItem.getGender());
                tmp.setAge(userItem.getAge());
                tmp.setSignature(userItem.getSignature());
                tmp.setCity(userItem.getCity());
                tmp.setMutualFollow(userItem.getIsMutualFollow());
                tmp.setAvatarPendant(userItem.getAvatarPendant());
                tmps.add(tmp);
            }
        }
        pagedModel.setDatas(tmps);
        // hasMore stays true until an empty page comes back, regardless of limit.
        pagedModel.setHasMore(ListUtils.isNotEmpty(tmps));
        return pagedModel;
    }

    /**
     * Maps the LIKE_TYPE category to LikeMessage, with title, media type and music code from the
     * opus; no content or sub-type is read.
     */
    @Override
    public LikeList fetchLikeList(String mode, String lastId, int limit) {
        ChatFeedPage chatFeedPage = getRepository().getMessageRepository().msgCommon(LIKE_TYPE, mode, lastId, String.valueOf(limit));
        LikeList result = new LikeList();
        result.setLastId(String.valueOf(chatFeedPage.getLastId()));
        result.setHasMore(ListUtils.size(chatFeedPage.getRows()) == limit);
        result.setMode(chatFeedPage.getMode());
        List<LikeMessage> tmp = new ArrayList<>();
        result.setLikes(tmp);
        for (ChatFeedPage.FeedMessage message : chatFeedPage.getRows()) {
            LikeMessage likeMessage = new LikeMessage();
            if (StringUtils.isNotEmpty(message.getTimeline())) {
                likeMessage.setTime(DateTimeUtils.formatFriendlyTime(Long.parseLong(message.getTimeline()) * 1000));
            }
            if (message.getData() == null || message.getUserInfo() == null) {
                continue;
            }

            if (message.getUserInfo() != null) {
                likeMessage.setUserId(message.getUserInfo().getUserId());
                likeMessage.setNickname(message.getUserInfo().getNickname());
                likeMessage.setGender(StringUtils.parseInt(message.getUserInfo().getGender(), 0));
                likeMessage.setAge(StringUtils.parseInt(message.getUserInfo().getAge(), 0));
                likeMessage.setAvatar(message.getUserInfo().getAvatarUrl());
                likeMessage.setAvatarPendant(message.getUserInfo().getAvatarPendant());
                likeMessage.setUserMedalUrl(message.getUserInfo().getUserMedalUrl());
                likeMessage.setMusicianLevelUrl(message.getUserInfo().getMusicianLevelUrl());
            }

            if (message.getData().getOpus() != null) {
                likeMessage.setMediaType(message.getData().getOpus().getMediaType());
                likeMessage.setTitle(message.getData().getOpus().getTitle());
                likeMessage.setMusicCode(message.getData().getOpus().getCode());
            }

            likeMessage.setUnread(true);
            tmp.add(likeMessage);
        }
        return result;
    }

    /**
     * 消息文件夹（详细）
     */
    @Override
    public AssistantList fetchAssistantMessages(String dialogType, String mode, String lastMsgId, String lastId, int limit) {
        // Requests one page of a dialog's messages with two cursors, lastMsgId and lastId; the
        // page's mode and both cursors are copied back for the next request.
        ChatListPage listPage = getRepository().getMessageRepository().msgAssistant(dialogType, mode, lastMsgId, lastId, String.valueOf(limit));
        AssistantList result = new AssistantList();
        result.setMode(listPage.getMode());
        result.setLastMsgId(listPage.getLastMsgId());
        result.setLastId(String.valueOf(listPage.getLastId()));
        // Here hasMore only means the page was non-empty, so paging stops after the first empty
        // page.
        result.setHasMore(ListUtils.isNotEmpty(listPage.getRows()));

        List<AssistantMessage> tmp = new ArrayList<>();
        result.setAssistantModels(tmp);
        List<ChatListPage.ChatMessage> models = listPage.getRows();
        // An empty page returns at once with the empty list already attached.
        if (ListUtils.isEmpty(models)) {
            return result;
        }

        for (ChatListPage.ChatMessage chatMessage : models) {
            AssistantMessage message = new AssistantMessage();
            message.setId(String.valueOf(chatMessage.getMsgId()));
            // Every row must carry user info, data and content, since these are read here without
            // null checks.
            message.setAvatar(chatMessage.getUserInfo().getAvatarUrl());
            message.setContent(chatMessage.getData().getContent().getText());
            message.setImgUrl(chatMessage.getData().getContent().getMediaUrl());
            if (StringUtils.isNotEmpty(chatMessage.getTimeline())) {
                // The timeline in seconds is scaled once to milliseconds for both the hour-minute
                // display string and the stored timeline, e.g. 90 becomes 90000.
                long time = Long.parseLong(chatMessage.getTimeline());

                message.setTime(DateTimeUtils.dateHourMinuteFormat.format(time * 1000));
                message.setTimeline(time * 1000);
            }

            // A row whose data type equals ASST_TYPE is flagged as from, and only such rows get a
            // title and link; other rows keep just text, image and time.
            message.setFrom(StringUtils.isEqual(ASST_TYPE, chatMessage.getData().getDataType()));
            if (message.isFrom()) {
                message.setTitle(chatMessage.getData().getContent().getTitle()); // 通知消息标题
                message.setLink(chatMessage.getData().getContent().getLink());
            }
            tmp.add(message);
        }
        return result;
    }

    /**
     * Copies the seven unread counters from getInteractCount into MessageCounts one to one; the
     * source getters for musical note and UGC comment use all-lowercase names.
     */
    @Override
    public MessageCounts fetchMessageSummary() {
        UnreadCounts unreadCounts = getRepository().getMessageRepository().getInteractCount();
        MessageCounts messageCounts = new MessageCounts();
        messageCounts.setComment(unreadCounts.getComment());
        messageCounts.setThumb(unreadCounts.getThumb());
        messageCounts.setFans(unreadCounts.getFans());
        messageCounts.setDialog(unreadCounts.getDialog());
        messageCounts.setLike(unreadCounts.getLike());
        messageCounts.setMusicalNote(unreadCounts.getMusicalnote());
        messageCounts.setUgcComment(unreadCounts.getUgccomment());
        return messageCounts;
    }

    /**
     * Returns the shared instance held by InstanceHolder; the holder class, and with it the
     * instance, is initialised on its first use here.
     */
    public static MessageBusinessImpl getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Holder whose static field creates the single shared instance when the holder class is
     * initialised.
     */
    private static class InstanceHolder {
        private static MessageBusinessImpl instance = new MessageBusinessImpl();

        static MessageBusinessImpl getInstance() {
            return instance;
        }
    }

    /**
     * Passes type and dialogType straight to clearUnreadCount; no local state or counts are
     * changed here.
     */
    @Override
    public void clearUnread(String type, String dialogType) {
        getRepository().getMessageRepository().clearUnreadCount(type, dialogType);
    }

    /**
     * Forwards the text and image URL for the given dialog to sendToAssistant; nothing is returned
     * or checked.
     */
    @Override
    public void sendDialogMessage(String dialogType, String text, String imageUrl) {
        getRepository().getMessageRepository().sendToAssistant(dialogType, text, imageUrl);
    }

    /**
     * Clears by type alone by passing null as dialogType to clearUnread.
     */
    @Override
    public void clearUnreadByType(String type) {
        clearUnread(type, null);
    }

    private static final String COMMENT_SUB_TYPE = "comment";// 消息子类型
    private static final String REPLY_TYPE = "reply";// 消息子类型
    private static final String ACAPELLA_SUB_TYPE = "acapella";// 消息子类型
    private static final String ACAPELLA_TYPE = "acapella";
    private static final String COMMENT_KIND = "comment";
    /**
     * Data type compared in fetchAssistantMessages to set the from flag and to copy title and
     * link.
     */
    private static final String ASST_TYPE = "asst";
}
