/*
 * Backs the follow-listen room chat screen: it loads room, group detail and reply pages from the
 * room API, joins the room's IM group, and sends text, reply, thumbs-up and like actions,
 * reporting results to FollowRoomChatView. IM messages are wrapped by buildMessage with the
 * current account as sender, and a successful reply-type IM send is also recorded through the room
 * API. Likes are batched by a one-second debounce, and the reply cursor and like batch are state
 * shared across calls on one instance.
 */
package com.albevo.player.v2.ui.followlisten.presenter;

import android.os.Handler;
import android.os.Message;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.PlaySourceInfo;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.task.v3.helper.ToastHelper;
import com.albevo.player.v2.utils.JsonUtils;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.services.connector.AdPriceUtils;
import com.lanrenex.services.connector.RetrofitClientBuilder;
import com.lanrenex.services.connector.ServiceLocator;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.im.message.ImMessage;
import app.im.message.ReplyPayload;
import app.im.message.TextMessage;
import app.im.message.TypedContent;

import util.StringUtils;

import model.FollowRoomMessage;
import model.RoomDetailVo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FollowRoomChatPresenter extends MvpPresenter {
    private final FollowRoomChatView view;
    /**
     * Server cursor for reply pages; emptied on refresh and replaced by each page's cursor.
     */
    private String cursor;
    private static final String TAG = "r0";

    private int count;
    /**
     * Most recent room passed to onLikeTapped; the flush reads it for tracking and the liked flag.
     */
    private MusicItem currentRoom;


    /**
     * Taps counted since the last flush. It is reset to 0 when a flush starts, so a failed
     * batch is dropped, not retried.
     */
    private int totalLike = 0;
    /**
     * Created lazily on the first tap and then reused, so its callback keeps that first call's
     * roomCode.
     */
    private Handler thumbsHandler = null;

    public FollowRoomChatPresenter(FollowRoomChatView view) {
        this.view = view;
    }

    /**
     * Wraps one content object in an ImMessage for group: a random UUID id, the current time,
     * fixed callback, type, weight and expiry values, and the signed-in account's id, nickname and
     * avatar as sender. The body is a one-element list holding the content.
     */
    private ImMessage buildMessage(String group, Object messageModel) {
        ImMessage imMessage = new ImMessage();
        imMessage.setId(UUID.randomUUID().toString());
        imMessage.setGroupId(group);
        imMessage.setTimestamp(System.currentTimeMillis());
        imMessage.setCallback(2);
        imMessage.setType(2);
        imMessage.setWeight(888);
        imMessage.setExpireTime(-1L);
        imMessage.setFromAccount(AccountManager.getInstance2().getUserId());
        ImMessage.SenderInfo senderInfo = new ImMessage.SenderInfo();
        senderInfo.setNickName(AccountManager.getInstance2().getNickname());
        senderInfo.setHeaderImageUrl(AccountManager.getInstance2().getAvatar());
        imMessage.setFromUser(senderInfo);
        List<Object> body  = new ArrayList<>();
        body.add(messageModel);
        imMessage.setBody(body);
        return imMessage;
    }


    /**
     * Refresh clears the cursor so the first page is requested; otherwise the cursor saved by the
     * last handleReplyPage continues, 100 items per page.
     */
    private FollowRoomMessage fetchReplyPage(boolean isRefresh, String roomCode) {
        if (isRefresh) {
            cursor = "";
        }
        return DomainFacade.getInstance()
                .getRepository()
                .getRoomApi()
                .getRoomPlaylist(roomCode, cursor, 100);
    }

    private void handleReplyPage(boolean isRefresh, FollowRoomMessage data) {
        view.showReplyPage(isRefresh, data);
        // Stored after the view is updated, so the next non-refresh load asks for the page after
        // this one.
        cursor = data.getCursor();
    }

    private boolean onReplyError(Throwable throwable) {
        view.onError(throwable);
        return false;
    }

    /**
     * Returns Void null so it can serve as a task body; the task's result carries nothing.
     */
    private static Void sendRoomMessage(String roomCode, String uid, String content, String replayContent) {
        DomainFacade.getInstance()
                .getRepository()
                .getRoomApi()
                .sendReplyMessage(roomCode, uid, content, replayContent);
        return null;
    }

    private static Void sendThumbsUp(String roomCode, String contentId, String contentType) {
        DomainFacade.getInstance().getRepository().getRoomApi().sendMessage(roomCode, contentId, contentType);
        return null;
    }

    private void onThumbsSent(Void data) {
        view.showThumbsHint(AppContext2.getContext().getString(R.string.follow_room_chat_thumbs_hint));
    }

    private boolean onThumbsError(Throwable throwable) {
        view.onError(throwable);
        return false;
    }

    /**
     * Posts the batched tap count for the room in one call, e.g. five taps inside the debounce
     * window become addClickCount(roomCode, 5).
     */
    private Void sendLikeCount(String roomCode, int likes) {
        DomainFacade.getInstance().getRepository().getRoomApi().addClickCount(roomCode, likes);
        return null;
    }

    private boolean onLikeError(Throwable throwable) {
        return false;
    }

    /**
     * Runs when the debounce timer fires. It takes the batched count, resets totalLike, then posts
     * and tracks that count.
     */
    private boolean handleLikeMessage(String roomCode, Message message) {
        // Copy before resetting so the task posts this batch while new taps start a fresh count.
        final int likes = totalLike;
        totalLike = 0;
        WorkPoolAgent.getInstance()
                .task(() -> sendLikeCount(roomCode, likes))
                .onSuccess(data -> view.showLikeCount(likes))
                .onError(throwable -> onLikeError(throwable))
                .apply();
        // Tracks every flush with the count and room code joined by a full-width semicolon, e.g.
        // "3；" followed by the room code.
        TrackHelper.trackMusicElementClick(
                AppContext2.getContext().getString(R.string.track_page_title_follow_room),
                "", AppContext2.getContext().getString(R.string.track_element_follow_room_like_msg),
                this.currentRoom.getUserID(),
                this.currentRoom.getAbTest(),
                this.currentRoom.getCode(),
                likes + "；" + roomCode);
        // Only when the current room item is not yet liked does the flush mark it liked, broadcast
        // the like with a channel extra, and track the separate like event; later flushes skip
        // this.
        if (!this.currentRoom.isLiked()) {
            this.currentRoom.setLiked(true);

            FeedItemWrapper wrapper = new FeedItemWrapper();
            PlaySourceInfo extra = new PlaySourceInfo();
            extra.setChannel(AppContext2.getContext().getString(R.string.track_page_title_follow_room));
            wrapper.setExtra(extra);
            wrapper.setFeedModel(this.currentRoom);
            MediaObserverHub.getInstance().notifyLikeWithExtra(true, wrapper);
            TrackHelper.trackMusicElementClick(
                    AppContext2.getContext().getString(R.string.track_page_title_follow_room),
                    "", AppContext2.getContext().getString(R.string.track_element_follow_room_like),
                    this.currentRoom.getUserID(),
                    this.currentRoom.getAbTest(),
                    this.currentRoom.getCode(), roomCode);
        }
        // True tells the Handler the message was handled.
        return true;
    }

    /**
     * Starts the join and returns at once; only a successful callback reaches the view.
     */
    private Void joinImGroup(String groupId) {
        ServiceLocator.getConnector().joinGroup(groupId, new RetrofitClientBuilder() {
            @Override
            public void onSuccess(String groupId) {
                view.onGroupJoined(groupId);
            }

            @Override
            public void onError(int code, String message) {
                // 加入失败时不做处理
            }
        });
        return null;
    }

    /**
     * Sends a custom-type IM message carrying the reply payload to topicId. Only when type equals
     * "reply" and the IM send succeeds is the reply also stored via the room API, with replayText
     * as content and desc as the replied content; any IM failure shows a toast.
     */
    private Void sendReplyMessage(String type, String data, String desc, String topicId, String roomCode, String replayUid, String replayText) {
        TypedContent typedContent = new TypedContent();
        ReplyPayload replayPayload = new ReplyPayload();
        replayPayload.setType(type);
        replayPayload.setData(data);
        replayPayload.setDesc(desc);
        typedContent.setContent(replayPayload);
        typedContent.setType("custom");
        ServiceLocator.getInstance().sendGroupMessage(topicId, JsonUtils.toJson(buildMessage(topicId, typedContent)), new AdPriceUtils() {
            @Override
            public void onSuccess() {
                if (StringUtils.isEqual(type, "reply")) {
                    sendMessage(roomCode, replayUid, replayText, desc);
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastHelper.showToast(AppContext2.getContext(), "消息发送失败");
            }
        });

        return null;
    }

    // send reply with type
    public void sendReply(String roomCode, String replayUid, String replayText, String topicId, String type, String data, String desc) {
        // No success or error handlers: the outcome is handled by the IM callback inside
        // sendReplyMessage.
        newRequest()
                .task(() -> sendReplyMessage(type, data, desc, topicId, roomCode, replayUid, replayText))
                .apply();
    }

    /**
     * Same path as sendReplyMessage but with a "text" content type; success needs no action.
     */
    private Void sendTextMessage(String text, String topicId) {
        TypedContent typedContent = new TypedContent();
        TextMessage textMessage = new TextMessage();
        textMessage.setText(text);
        typedContent.setContent(textMessage);
        typedContent.setType("text");
        ServiceLocator.getInstance().sendGroupMessage(topicId, JsonUtils.toJson(buildMessage(topicId, typedContent)), new AdPriceUtils() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
                ToastHelper.showToast(AppContext2.getContext(), "消息发送失败");
            }
        });

        return null;
    }

    // send text
    public void sendText(String topicId, String message) {
        newRequest()
                .task(() -> sendTextMessage(message, topicId))
                .apply();
    }

    /**
     * Fire-and-forget: no success or error handling is attached.
     */
    private void sendMessage(String roomCode, String uid, String content, String replayContent) {
        WorkPoolAgent.getInstance()
                .task(() -> sendRoomMessage(roomCode, uid, content, replayContent))
                .apply();
    }

    /**
     * Passes uid as the content id and content as the content type; on success the view shows the
     * thumbs hint text.
     */
    public void sendThumbs(String roomCode, String uid, String content) {
        WorkPoolAgent.getInstance()
                .task(() -> sendThumbsUp(roomCode, uid, content))
                .onSuccess(data -> onThumbsSent(data))
                .onError(throwable -> onThumbsError(throwable))
                .apply();
    }

    /**
     * Debounces like taps: each call counts one tap, removes the pending flush and schedules
     * another 1000 ms later. Taps at 0, 300 and 700 ms give one flush at about 1700 ms with a
     * count of 3.
     */
    public void onLikeTapped(String roomCode, MusicItem model) {
        this.totalLike++;
        this.currentRoom = model;
        if (this.thumbsHandler == null) {
            // Handler(Callback) binds to the calling thread's Looper, so flushes run on the thread
            // that made the first tap.
            this.thumbsHandler = new Handler(message -> handleLikeMessage(roomCode, message));
        }

        this.thumbsHandler.removeMessages(0);
        this.thumbsHandler.sendEmptyMessageDelayed(0, 1000L);
    }

    /**
     * Fetches the room detail and hands it to showGroupInfo; failures go to showGroupError rather
     * than onError.
     */
    public void loadGroupInfo(String roomCode) {
        newRequest()
                .task(() -> fetchGroupInfo(roomCode))
                .onSuccess(data -> this.view.showGroupInfo(data))
                .onError(throwable -> onGroupError(throwable))
                .apply();
    }

    private boolean onGroupError(Throwable throwable) {
        view.showGroupError(throwable);
        return false;
    }

    private static RoomDetailVo fetchGroupInfo(String groupId) {
        return DomainFacade.getInstance()
                .getRepository()
                .getRoomApi()
                .getRoomDetail(groupId);
    }

    public void joinGroup(String groupId) {
        newRequest()
                .task(() -> joinImGroup(groupId))
                .apply();
    }

    /**
     * isRefresh reaches both fetchReplyPage, where it picks the cursor, and showReplyPage.
     */
    public void loadReplyPage(String roomCode, boolean isRefresh) {
        newRequest()
                .task(() -> fetchReplyPage(isRefresh, roomCode))
                .onSuccess(data -> handleReplyPage(isRefresh, data))
                .onError(throwable -> onReplyError(throwable))
                .apply();
    }

    private static MusicItem fetchRoom(String roomCode) {
        return DomainFacade.getInstance()
                .getRepository()
                .getRoomApi()
                .getCurrentMusic(roomCode);
    }

    private boolean onRoomError(Throwable throwable) {
        view.onError(throwable);
        return false;
    }

    /**
     * Fetches the room's current music item and passes it to showRoom; failures go to onError.
     */
    public void loadRoom(String roomCode) {
        newRequest()
                .task(() -> fetchRoom(roomCode))
                .onSuccess(room -> view.showRoom(room))
                .onError(throwable -> onRoomError(throwable))
                .apply();
    }
}
