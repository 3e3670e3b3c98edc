/*
 * Read-only response model for one page of chat messages. The page fields chat, lastId, lastMsgId,
 * mode and name sit beside rows. Each ChatMessage holds a MessageData, whose content is an
 * AssistantContent, and a sender UserProfile. Only getters exist, so fields come from
 * deserialization: absent objects and lists are null, missing booleans and ints read as false and
 * 0, and getRows returns the stored list itself.
 */
package app.social.bean;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class ChatListPage implements HttpMarker {
    private static final long serialVersionUID = 4353797225346477415L;
    private boolean chat;
    /**
     * lastId and lastMsgId are plain strings, and this class does not relate them to each row's
     * int msgId, so any comparison needs a parse first.
     */
    private String lastId;
    private String lastMsgId;
    private String mode;
    private String name;
    private List<ChatMessage> rows;

    public String getLastId() {
        return lastId;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public String getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public List<ChatMessage> getRows() {
        return rows;
    }

    public boolean isChat() {
        return chat;
    }

    /**
     * msgId is an int here, so an absent id reads as 0 and cannot be told apart from a real 0.
     */
    public static class ChatMessage implements HttpMarker {
        private static final long serialVersionUID = -3462801145978664951L;
        private MessageData data;
        private int msgId;
        private String timeline;
        private String type;
        private UserProfile userInfo;

        public MessageData getData() {
            return data;
        }

        public int getMsgId() {
            return msgId;
        }

        public String getTimeline() {
            return timeline;
        }

        public String getType() {
            return type;
        }

        public UserProfile getUserInfo() {
            return userInfo;
        }
    }

    /**
     * A smaller sender profile than ChatFeedPage's: it has sex instead of gender and no pendant,
     * level or medal URLs.
     */
    public static class UserProfile implements HttpMarker {
        private static final long serialVersionUID = 1148053140725164268L;
        private String age;
        private String avatarUrl;
        private String city;
        private String nickname;
        private String sex;
        private String userId;

        public String getAge() {
            return age;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getCity() {
            return city;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getUserId() {
            return userId;
        }
    }

    /**
     * Wraps a single AssistantContent plus a dataType string; content is null when the payload
     * lacks it.
     */
    public static class MessageData implements HttpMarker {
        private static final long serialVersionUID = -3027180626187449779L;
        private AssistantContent content;
        private String dataType;

        public AssistantContent getContent() {
            return content;
        }

        public String getDataType() {
            return dataType;
        }

        /**
         * All six fields are independent strings, any of which may be null. asstMsgType is kept as
         * text rather than an enum, so unknown values pass through unchanged.
         */
        public static class AssistantContent implements HttpMarker {
            private static final long serialVersionUID = 4886912248478814886L;
            private String asstMsgType;
            private String link;
            private String mediaUrl;
            private String resourceUrl;
            private String text;
            private String title;

            public String getAsstMsgType() {
                return asstMsgType;
            }

            public String getLink() {
                return link;
            }

            public String getMediaUrl() {
                return mediaUrl;
            }

            public String getResourceUrl() {
                return resourceUrl;
            }

            public String getText() {
                return text;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
