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

/**
 * Maps message-center repository pages into view models. Each list fetch asks the repository for
 * one type and converts every usable message.
 */
public class MessageBusinessImpl extends BaseDomain implements MessageBusiness {

    /**
     * These strings are sent to the repository as message types. The thumb and comment fetches
     * pass the same values as literals.
     */
    public static final String LIKE_TYPE = "like";
    public static final String MUSICAL_NOTE_TYPE = "musicalnote";
    public static final String COMMENT_TYPE = "comment";
    public static final String THUMB_TYPE = "thumb";
    public static final String FANS_TYPE = "fans";
    public static final String DIALOG_TYPE = "dialog";
    public static final String UGC_COMMENT_TYPE = "ugccomment";

    @Override
    public PraiseList fetchThumbList(String model, String lastId, int limit) {
        ChatFeedPage chatFeedPage = getRepository().getMessageRepository().getMessageList("thumb", model, lastId, String.valueOf(limit));
        PraiseList result = new PraiseList();
        result.setLastId(String.valueOf(chatFeedPage.getLastId()));
        // hasMore compares the raw page size with the limit before any message is skipped. A full
        // page of 20 with 3 dropped still reports more.
        result.setHasMore(ListUtils.size(chatFeedPage.getMessages()) == limit);
        result.setCursor(chatFeedPage.getCursor());
        List<PraiseMessage> tmp = new ArrayList<>();
        result.setItems(tmp);
        for (ChatFeedPage.FeedMessage message : chatFeedPage.getMessages()) {
            PraiseMessage praiseMessage = new PraiseMessage();
            if (StringUtils.isNotEmpty(message.getTime())) {
                // Server time is in seconds, so it is multiplied by 1000 to get milliseconds, e.g.
                // "60" becomes 60000. A non-numeric time throws out of the whole fetch.
                praiseMessage.setTime(DateTimeUtils.formatFriendlyTime(Long.parseLong(message.getTime()) * 1000));
            }
            // Messages without content or sender are dropped. The time is parsed before this
            // check, so a bad time still throws for a dropped message.
            if (message.getContent() == null || message.getSender() == null) {
                continue;
            }

            if (message.getSender() != null) {
                praiseMessage.setUid(message.getSender().getUid());
                praiseMessage.setNickname(message.getSender().getNickname());
                praiseMessage.setGender(StringUtils.parseInt(message.getSender().getGender(), 0));
                praiseMessage.setAge(StringUtils.parseInt(message.getSender().getAge(), 0));
                praiseMessage.setAvatar(message.getSender().getAvatar());
                praiseMessage.setAvatarFrame(message.getSender().getAvatarFrame());
                praiseMessage.setSignature(message.getSender().getSignature());
                praiseMessage.setMedal(message.getSender().getMedal());
                praiseMessage.setIdentity(message.getSender().getIdentity());
            }

            // The null check is needed because a switch on a null String throws. Unknown subtypes
            // leave the subtype at its default.
            if (message.getContent().getSubType() != null) {
                /**
                 * 点赞消息子类型
                 */
                String subType = message.getContent().getSubType();
                switch (subType) {
                    case "comment":
                        praiseMessage.setSubType(0);
                        break;

                    case "acapella":
                        praiseMessage.setSubType(1);
                        break;

                    default:
                        break;
                }
            }

            if (message.getContent().getOpus() != null) {
                praiseMessage.setAction(message.getContent().getOpus().getAction());
                praiseMessage.setCover(message.getContent().getOpus().getCover());
                praiseMessage.setCode(message.getContent().getOpus().getCode());
            }
            if (message.getContent().getComment() != null) {
                praiseMessage.setQuote(message.getContent().getComment().getQuote());
            }

            // Every converted message starts unread; nothing here reads a read flag from the
            // server.
            praiseMessage.setRead(false);
            tmp.add(praiseMessage);
        }
        return result;
    }

    @Override
    public DynamicList fetchUgcCommentList(String mode, String lastId, int limit) {
        // Uses the same paging and skip rules as fetchThumbList.
        ChatFeedPage chatFeedPage = getRepository().getMessageRepository().getMessageList(UGC_COMMENT_TYPE, mode, lastId, String.valueOf(limit));
        DynamicList result = new DynamicList();
        result.setLastId(String.valueOf(chatFeedPage.getLastId()));
        result.setHasMore(ListUtils.size(chatFeedPage.getMessages()) == limit);
        result.setCursor(chatFeedPage.getCursor());
        List<DynamicMessage> tmp = new ArrayList<>();
        result.setItems(tmp);
        for (ChatFeedPage.FeedMessage message : chatFeedPage.getMessages()) {
            DynamicMessage dynamicMessage = new DynamicMessage();
            if (StringUtils.isNotEmpty(message.getTime())) {
                dynamicMessage.setTime(DateTimeUtils.formatFriendlyTime(Long.parseLong(message.getTime()) * 1000));
            }
            if (message.getContent() == null || message.getSender() == null) {
                continue;
            }

            if (message.getSender() != null) {
                dynamicMessage.setUid(message.getSender().getUid());
                dynamicMessage.setNickname(message.getSender().getNickname());
                dynamicMessage.setGender(StringUtils.parseInt(message.getSender().getGender(), 0));
                dynamicMessage.setAge(StringUtils.parseInt(message.getSender().getAge(), 0));
                dynamicMessage.setAvatar(message.getSender().getAvatar());
                dynamicMessage.setAvatarFrame(message.getSender().getAvatarFrame());
                dynamicMessage.setSignature(message.getSender().getSignature());
                dynamicMessage.setMedal(message.getSender().getMedal());
                dynamicMessage.setIdentity(message.getSender().getIdentity());
            }

            if (message.getContent().getOpus() != null) {
                dynamicMessage.setAction(message.getContent().getOpus().getAction());
            }

            if (message.getContent().getComment() != null) {
                // An empty or missing text means an image-only comment, stored as an empty string
                // rather than null.
                if (!StringUtils.isEmpty(message.getContent().getComment().getText())) {
                    dynamicMessage.setText(message.getContent().getComment().getText()); // 评论内容
                } else {
                    // 图片评论
                    dynamicMessage.setText("");
                }
                dynamicMessage.setQuote(message.getContent().getComment().getQuote());
                dynamicMessage.setImage(message.getContent().getComment().getImage());

                // Type 2 is set only when an image is present; otherwise the type keeps its
                // default.
                if (!StringUtils.isEmpty(dynamicMessage.getImage())) {
                    dynamicMessage.setType(2); // 我发布的图片动态
                }
            }

            dynamicMessage.setRead(false);
            tmp.add(dynamicMessage);
        }
        return result;
    }

    @Override
    public PagedModel fetchFollowList(String lastId, int limit) {
        PagedModel pagedModel = new PagedModel();
        UserPage userPage = getRepository().getFollowRepository().getFollowList(lastId, String.valueOf(limit));
        pagedModel.setLastId(userPage.getLastId());
        pagedModel.setTotal(userPage.getTotal());
        List<UserPage.User> userItems = userPage.getUsers();
        ArrayList<PagedModel.UserItem> tmps = new ArrayList<>();
        // A null or empty user list yields an empty users list rather than null.
        if (ListUtils.isNotEmpty(userItems)) {
            for (UserPage.User userItem : userItems) {
                PagedModel.UserItem tmp = new PagedModel.UserItem();
                tmp.setUid(userItem.getUid());
                tmp.setNickname(userItem.getNickname());
                tmp.setAvatar(userItem.getAvatar());
                tmp.setGender(userItem.getGender());
                tmp.setAge(userItem.getAge());
                tmp.setSignature(userItem.getSignature());
                tmp.setCity(userItem.getCity());
                tmp.setFollowStatus(userItem.getFollowStatus());
                tmp.setFansCount(userItem.getFansCount());
                tmp.setFollowCount(userItem.getFollowCount());
                tmp.setAvatarFrame(userItem.getAvatarFrame());
                tmps.add(tmp);
            }
        }
        pagedModel.setUsers(tmps);
        // hasMore is true whenever this page returned any user, so paging ends only after an empty
        // page.
        pagedModel.setHasMore(ListUtils.isNotEmpty(tmps));
        return pagedModel;
    }

    @Override
    public CommentList fetchCommentList(String mode, String lastId, int limit) {
        // Uses the same paging and skip rules as fetchThumbList.
        ChatFeedPage chatFeedPage = getRepository().getMessageRepository().getMessageList("comment", mode, lastId, String.valueOf(limit));
        CommentList result = new CommentList();
        result.setLastId(String.valueOf(chatFeedPage.getLastId()));
        result.setHasMore(ListUtils.size(chatFeedPage.getMessages()) == limit);
        result.setCursor(chatFeedPage.getCursor());
        List<CommentMessage> tmp = new ArrayList<>();
        result.setItems(tmp);
        for (ChatFeedPage.FeedMessage message : chatFeedPage.getMessages()) {
            CommentMessage commentMessage = new CommentMessage();
            if (StringUtils.isNotEmpty(message.getTime())) {
                commentMessage.setTime(DateTimeUtils.formatFriendlyTime(Long.parseLong(message.getTime()) * 1000));
            }
            if (message.getContent() == null || message.getSender() == null) {
                continue;
            }

            if (message.getSender() != null) {
                commentMessage.setUid(message.getSender().getUid());
                commentMessage.setNickname(message.getSender().getNickname());
                commentMessage.setGender(StringUtils.parseInt(message.getSender().getGender(), 0));
                commentMessage.setAge(StringUtils.parseInt(message.getSender().getAge(), 0));
                commentMessage.setAvatar(message.getSender().getAvatar());
                commentMessage.setAvatarFrame(message.getSender().getAvatarFrame());
                commentMessage.setSignature(message.getSender().getSignature());
                commentMessage.setMedal(message.getSender().getMedal());
                commentMessage.setIdentity(message.getSender().getIdentity());
            }

            if (message.getContent().getSubType() != null) {
                /**
                 * 评论消息子类型
                 */
                String subType = message.getContent().getSubType();
                // Comment subtypes map to 0, 1 and 2. Any other value leaves the subtype at its
                // default.
                switch (subType) {
                    case "comment":
                        commentMessage.setSubType(0);
                        break;

                    case "reply":
                        commentMessage.setSubType(1);
                        break;

                    case "acapella":
                        commentMessage.setSubType(2);
                        break;

                    default:
                        break;
                }
            }

            /**
             * 评论内容
             */
            if (message.getContent().getComment() != null) {
                // The quote may be replaced below for listen_room actions.
                commentMessage.setQuote(message.getContent().getComment().getQuote()); // 回复的评论内容
                commentMessage.setImage(message.getContent().getComment().getImage());
            }

            if (message.getContent().getOpus() != null) {
                commentMessage.setAction(message.getContent().getOpus().getAction()); // action
                commentMessage.setMiddleText(message.getContent().getOpus().getTitle());
                commentMessage.setCover(message.getContent().getOpus().getCover());
                commentMessage.setCode(message.getContent().getOpus().getCode());

                // 特殊处理语音直播
                if (StringUtils.isEqual(commentMessage.getAction(), "listen_room")) {
                    commentMessage.setMiddleText(message.getContent().getOpus().getRoomText()); // 中间评论内容
                    commentMessage.setQuote(message.getContent().getOpus().getReplyText()); // 回复的评论内容
                }

            }

            commentMessage.setRead(false);
            tmp.add(commentMessage);
        }
        return result;
    }

    @Override
    public MusicNoteList fetchMusicalNoteList(String mode, String lastId, int limit) {
        // Uses the same paging and skip rules as fetchThumbList.
        ChatFeedPage chatFeedPage = getRepository().getMessageRepository().getMessageList(MUSICAL_NOTE_TYPE, mode, lastId, String.valueOf(limit));
        MusicNoteList result = new MusicNoteList();
        result.setLastId(String.valueOf(chatFeedPage.getLastId()));
        result.setHasMore(ListUtils.size(chatFeedPage.getMessages()) == limit);
        result.setCursor(chatFeedPage.getCursor());

        // Items are SourceSlot wrappers, not GiftMessage, so callers must unwrap getData.
        List<SourceSlot> tmpList = new ArrayList<>();
        result.setItems(tmpList);
        for (ChatFeedPage.FeedMessage message : chatFeedPage.getMessages()) {
            GiftMessage giftMessage = new GiftMessage();
            if (StringUtils.isNotEmpty(message.getTime())) {
                // This list formats time with formatWeekdayTime, unlike the other lists, which use
                // formatFriendlyTime.
                giftMessage.setTime(DateTimeUtils.formatWeekdayTime(Long.parseLong(message.getTime()) * 1000));
            }
            if (message.getContent() == null || message.getSender() == null) {
                continue;
            }

            // from
            if (message.getSender() != null) {
                giftMessage.setUid(message.getSender().getUid());
                giftMessage.setNickname(message.getSender().getNickname());
                giftMessage.setGender(StringUtils.parseInt(message.getSender().getGender(), 0));
                giftMessage.setAge(StringUtils.parseInt(message.getSender().getAge(), 0));
                giftMessage.setAvatar(message.getSender().getAvatar());
                giftMessage.setAvatarFrame(message.getSender().getAvatarFrame());
                giftMessage.setSignature(message.getSender().getSignature());
                giftMessage.setMedal(message.getSender().getMedal());
                giftMessage.setIdentity(message.getSender().getIdentity());
            }

            // to
            ChatFeedPage.FeedContent.FeedOpus opus = message.getContent().getOpus();
            if (opus != null) {
                giftMessage.setAction(opus.getAction());
                giftMessage.setOpusTitle(opus.getTitle());
                giftMessage.setGiftName(opus.getGiftName());
                giftMessage.setGiftIcon(opus.getGiftIcon());
                giftMessage.setGiftCount(opus.getGiftCount());
                giftMessage.setCover(opus.getCover());
                giftMessage.setCode(opus.getCode());
            }

            giftMessage.setRead(false);
            SourceSlot slot = new SourceSlot();
            slot.setData(giftMessage);
            // Every slot gets type 0; this method never produces another slot type.
            slot.setType(0);
            tmpList.add(slot);
        }
        return result;
    }

    @Override
    public MsgCenterList fetchDialogList() {
        ChatRows chatRows = getRepository().getMessageRepository().getDialogList();

        MsgCenterList result = new MsgCenterList();
        List<MsgCenterModel> tmp = new ArrayList<>();
        result.setItems(tmp);
        // A null dialogs list yields an empty item list.
        if (chatRows.getDialogs() != null) {
            for (ChatDialog chatDialog : chatRows.getDialogs()) {

                MsgCenterModel model = new MsgCenterModel();
                // The order matters: dynamic is matched first, then URLs containing the system
                // path, then remindUpdate, and everything else becomes h5.
                if (UrlRouter.isSameUrl(chatDialog.getUrl(), "/msg/dynamic")) {
                    model.setType("dynamic");
                } else if (StringUtils.isNotEmpty(chatDialog.getUrl()) && chatDialog.getUrl().contains("/msg/system")) {
                    String queryParameter = Uri.parse(chatDialog.getUrl()).getQueryParameter("type");
                    // When the type query parameter is missing or empty, the system dialog falls
                    // back to DIALOG_TYPE.
                    if (!StringUtils.isNotEmpty(queryParameter)) {
                        queryParameter = DIALOG_TYPE;
                    }
                    model.setType(queryParameter);
                } else if (StringUtils.isNotEmpty(chatDialog.getUrl()) && chatDialog.getUrl().contains("/msg/remindUpdate")) {
                    // For remindUpdate URLs the dialog's own type is used instead of a URL
                    // parameter.
                    model.setType(chatDialog.getType());
                } else {
                    model.setType("h5");
                }

                model.setTitle(chatDialog.getTitle());
                model.setContent(chatDialog.getContent());
                if (StringUtils.isNotEmpty(chatDialog.getTime())) {
                    // Seconds to milliseconds, e.g. "60" gives 60000L.
                    model.setTime(DateTimeUtils.formatFriendlyTime((Long.parseLong(chatDialog.getTime()) * 1000L)));
                }
                model.setIcon(chatDialog.getIcon());

                // The raw URL is kept even for h5 entries, so the UI can open it.
                model.setUrl(chatDialog.getUrl());
                model.setUnreadCount(chatDialog.getUnreadCount());
                model.setTag(chatDialog.getTag());

                tmp.add(model);
            }
        }
        return result;
    }

    @Override
    public PagedModel fetchFansList(String lastId, int limit) {
        PagedModel pagedModel = new PagedModel();
        // Mirrors fetchFollowList but reads the fans list. It uses the same hasMore rule and
        // produces an empty list on null.
        UserPage userPage = getRepository().getFollowRepository().getFansList(lastId, String.valueOf(limit));
        pagedModel.setLastId(userPage.getLastId());
        pagedModel.setTotal(userPage.getTotal());
        List<UserPage.User> userItems = userPage.getUsers();
        ArrayList<PagedModel.UserItem> tmps = new ArrayList<>();
        if (ListUtils.isNotEmpty(userItems)) {
            for (UserPage.User userItem : userItems) {
                PagedModel.UserItem tmp = new PagedModel.UserItem();
                tmp.setUid(userItem.getUid());
                tmp.setNickname(userItem.getNickname());
                tmp.setAvatar(userItem.getAvatar());
                tmp.setGender(userItem.getGender());
                tmp.setAge(userItem.getAge());
                tmp.setSignature(userItem.getSignature());
                tmp.setCity(userItem.getCity());
                tmp.setFollowStatus(userItem.getFollowStatus());
                tmp.setFansCount(userItem.getFansCount());
                tmp.setFollowCount(userItem.getFollowCount());
                tmp.setAvatarFrame(userItem.getAvatarFrame());
                tmps.add(tmp);
            }
        }
        pagedModel.setUsers(tmps);
        pagedModel.setHasMore(ListUtils.isNotEmpty(tmps));
        return pagedModel;
    }

    @Override
    public LikeList fetchLikeList(String mode, String lastId, int limit) {
        ChatFeedPage chatFeedPage = getRepository().getMessageRepository().getMessageList(LIKE_TYPE, mode, lastId, String.valueOf(limit));
        LikeList result = new LikeList();
        result.setLastId(String.valueOf(chatFeedPage.getLastId()));
        result.setHasMore(ListUtils.size(chatFeedPage.getMessages()) == limit);
        result.setCursor(chatFeedPage.getCursor());
        List<LikeMessage> tmp = new ArrayList<>();
        result.setItems(tmp);
        for (ChatFeedPage.FeedMessage message : chatFeedPage.getMessages()) {
            LikeMessage likeMessage = new LikeMessage();
            if (StringUtils.isNotEmpty(message.getTime())) {
                likeMessage.setTime(DateTimeUtils.formatFriendlyTime(Long.parseLong(message.getTime()) * 1000));
            }
            if (message.getContent() == null || message.getSender() == null) {
                continue;
            }

            if (message.getSender() != null) {
                likeMessage.setUid(message.getSender().getUid());
                likeMessage.setNickname(message.getSender().getNickname());
                likeMessage.setGender(StringUtils.parseInt(message.getSender().getGender(), 0));
                likeMessage.setAge(StringUtils.parseInt(message.getSender().getAge(), 0));
                likeMessage.setAvatar(message.getSender().getAvatar());
                likeMessage.setAvatarFrame(message.getSender().getAvatarFrame());
                likeMessage.setSignature(message.getSender().getSignature());
                likeMessage.setMedal(message.getSender().getMedal());
                likeMessage.setIdentity(message.getSender().getIdentity());
            }

            if (message.getContent().getOpus() != null) {
                likeMessage.setAction(message.getContent().getOpus().getAction());
                likeMessage.setOpusTitle(message.getContent().getOpus().getTitle());
                likeMessage.setCover(message.getContent().getOpus().getCover());
                likeMessage.setCode(message.getContent().getOpus().getCode());
            }

            likeMessage.setRead(false);
            tmp.add(likeMessage);
        }
        return result;
    }

    /**
     * 消息文件夹（详细）
     */
    @Override
    public AssistantList fetchAssistantMessages(String dialogType, String mode, String lastMsgId, String lastId, int limit) {
        ChatListPage listPage = getRepository().getMessageRepository().getDialogMessages(dialogType, mode, lastMsgId, lastId, String.valueOf(limit));
        AssistantList result = new AssistantList();
        result.setCursor(listPage.getCursor());
        result.setLastId(String.valueOf(listPage.getLastId()));
        // hasMore is true for any non-empty page, regardless of the limit.
        result.setHasMore(ListUtils.isNotEmpty(listPage.getMessages()));
        result.setDialogTitle(listPage.getDialogTitle());

        List<AssistantMessage> tmp = new ArrayList<>();
        result.setItems(tmp);
        List<ChatListPage.ChatMessage> models = listPage.getMessages();
        // An empty or null page returns early with an empty item list, keeping the cursor, lastId
        // and title already set.
        if (ListUtils.isEmpty(models)) {
            return result;
        }

        for (ChatListPage.ChatMessage chatMessage : models) {
            AssistantMessage message = new AssistantMessage();
            message.setId(String.valueOf(chatMessage.getId()));
            // Sender, content and detail are dereferenced without checks, so each message must
            // carry all three.
            message.setAvatar(chatMessage.getSender().getAvatar());
            message.setContent(chatMessage.getContent().getDetail().getContent());
            message.setImageUrl(chatMessage.getContent().getDetail().getImageUrl());
            if (StringUtils.isNotEmpty(chatMessage.getTime())) {
                // The time is kept both as formatted text and as a millisecond timestamp, e.g.
                // "60" gives a timestamp of 60000.
                long time = Long.parseLong(chatMessage.getTime());

                message.setTime(DateTimeUtils.dateHourMinuteFormat.format(time * 1000));
                message.setTimestamp(time * 1000);
            }

            // A message is an assistant message only when its content type equals ASST_TYPE. Only
            // those messages get the title, description and link fields.
            message.setAssistant(StringUtils.isEqual(ASST_TYPE, chatMessage.getContent().getType()));
            if (message.isAssistant()) {
                message.setDescription(chatMessage.getContent().getDetail().getDescription());
                message.setTitle(chatMessage.getContent().getDetail().getTitle()); // 通知消息标题
                message.setLink(chatMessage.getContent().getDetail().getLink());
                message.setLinkText(chatMessage.getContent().getDetail().getLinkText());
            }
            tmp.add(message);
        }
        return result;
    }

    @Override
    public MessageCounts fetchMessageSummary() {
        // Copies the seven unread counters one by one, so a counter added to UnreadCounts must
        // also be added here.
        UnreadCounts unreadCounts = getRepository().getMessageRepository().getUnreadCounts();
        MessageCounts messageCounts = new MessageCounts();
        messageCounts.setComment(unreadCounts.getComment());
        messageCounts.setThumb(unreadCounts.getThumb());
        messageCounts.setFans(unreadCounts.getFans());
        messageCounts.setDialog(unreadCounts.getDialog());
        messageCounts.setLike(unreadCounts.getLike());
        messageCounts.setMusicalNote(unreadCounts.getMusicalNote());
        messageCounts.setUgcComment(unreadCounts.getUgcComment());
        return messageCounts;
    }

    public static MessageBusinessImpl getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates exactly one instance.
     */
    private static class InstanceHolder {
        private static MessageBusinessImpl instance = new MessageBusinessImpl();

        static MessageBusinessImpl getInstance() {
            return instance;
        }
    }

    @Override
    public void clearUnread(String type, String dialogType) {
        getRepository().getMessageRepository().clearUnread(type, dialogType);
    }

    @Override
    public void sendDialogMessage(String dialogType, String text, String imageUrl) {
        getRepository().getMessageRepository().sendDialogMessage(dialogType, text, imageUrl);
    }

    @Override
    public void clearUnreadByType(String type) {
        // Clearing by type alone passes a null dialog type to the repository.
        clearUnread(type, null);
    }

    private static final String COMMENT_SUB_TYPE = "comment";// 消息子类型
    private static final String REPLY_TYPE = "reply";// 消息子类型
    private static final String ACAPELLA_SUB_TYPE = "acapella";// 消息子类型
    private static final String ACAPELLA_TYPE = "acapella";
    private static final String COMMENT_KIND = "comment";
    private static final String ASST_TYPE = "asst";
}
