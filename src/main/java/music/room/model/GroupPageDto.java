package music.room.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * One page of a chat group's message history: each message with its id, time, sender and typed
 * contents.
 */
public class GroupPageDto implements HttpMarker {
    private List<GroupMessageDto> messageList;

    public List<GroupMessageDto> getMessageList() {
        return messageList;
    }

    public static class GroupMessageDto implements HttpMarker {
        private String msgId;
        private long time;
        private Sender sender;
        private List<GroupMessageContentDto> contentList;

        public String getMsgId() {
            return msgId;
        }

        public long getTime() {
            return time;
        }

        public Sender getSender() {
            return sender;
        }

        public List<GroupMessageContentDto> getContentList() {
            return contentList;
        }

        public static class Sender implements HttpMarker {
            private String nickname;
            private String avatar;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        public static class GroupMessageContentDto implements HttpMarker {
            private String type;
            private Payload payload;

            public String getType() {
                return type;
            }

            public Payload getPayload() {
                return payload;
            }
        }

        public static class Payload implements HttpMarker {
            private String text;
            private String customType;
            private String data;
            private String extra;

            public String getText() {
                return text;
            }

            public String getCustomType() {
                return customType;
            }

            public String getData() {
                return data;
            }

            public String getExtra() {
                return extra;
            }
        }
    }
}
