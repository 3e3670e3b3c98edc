package model;

import app.im.message.ImMessage;
import app.im.message.TypedContent;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a room group's messages.
 */
public class FollowRoomMessageData {
    private List<GroupMessageVo> messageList = new ArrayList<>();

    public List<GroupMessageVo> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<GroupMessageVo> messageList) {
        this.messageList = messageList;
    }

    /**
     * A group message: id, send time, sender and its contents (text or custom payloads).
     */
    public static class GroupMessageVo {
        private String msgId;
        private long time;
        private ImMessage.SenderInfo sender;
        private List<TypedContent> contentList = new ArrayList<>();

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public ImMessage.SenderInfo getSender() {
            return sender;
        }

        public void setSender(ImMessage.SenderInfo sender) {
            this.sender = sender;
        }

        public List<TypedContent> getContentList() {
            return contentList;
        }

        public void setContentList(List<TypedContent> contentList) {
            this.contentList = contentList;
        }
    }
}
