/*
 * Read-only response model for one page of feed messages. The nesting runs from page to message to
 * item, and each item holds media content or an opus record, with a sender profile beside it in
 * each message. Every class here exposes getters only and no setters, so values come from
 * deserialization, and any object or list absent from the payload is null. lastId and mode sit at
 * page level next to rows. getRows returns the stored list itself, so changes a caller makes to it
 * change this page.
 */
package app.social.bean;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class ChatFeedPage implements HttpMarker {
    private static final long serialVersionUID = -883110856813512130L;
    private String lastId;
    private String mode;
    /**
     * Null, not empty, when the payload has no rows, so check it before iterating.
     */
    private List<FeedMessage> rows;

    public String getLastId() {
        return lastId;
    }

    public String getMode() {
        return mode;
    }

    public List<FeedMessage> getRows() {
        return rows;
    }

    /**
     * One feed row: the payload in data, the sender in userInfo, and id, time and type kept as
     * strings. msgId is a String here, whereas ChatListPage.ChatMessage holds it as an int, so
     * code shared between the two must convert.
     */
    public static class FeedMessage implements HttpMarker {
        private static final long serialVersionUID = -3462801145978664951L;
        private FeedItem data;
        private String msgId;
        private String timeline;
        private String type;
        private FeedUserProfile userInfo;

        public FeedItem getData() {
            return data;
        }

        public String getMsgId() {
            return msgId;
        }

        public String getTimeline() {
            return timeline;
        }

        public String getType() {
            return type;
        }

        public FeedUserProfile getUserInfo() {
            return userInfo;
        }
    }

    /**
     * Sender profile in which age and every URL field are plain strings, any of which may be null
     * or empty. Callers must check each one before using it.
     */
    public static class FeedUserProfile implements HttpMarker {
        private static final long serialVersionUID = 1148053140725164268L;
        private String age;
        private String avatarPendant;
        private String avatarUrl;
        private String city;
        private String gender;
        private String musicianLevelUrl;
        private String nickname;
        private String userId;
        private String userMedalUrl;

        public String getAge() {
            return age;
        }

        public String getAvatarPendant() {
            return avatarPendant;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getCity() {
            return city;
        }

        public String getGender() {
            return gender;
        }

        public String getMusicianLevelUrl() {
            return musicianLevelUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserMedalUrl() {
            return userMedalUrl;
        }
    }

    /**
     * Holds two payload slots, content and opus, plus a dataType string. Nothing in this class
     * ties dataType to which slot is filled, so callers should null-check both slots rather than
     * rely on the type alone.
     */
    public static class FeedItem implements HttpMarker {
        private static final long serialVersionUID = -4949705050047700108L;
        private FeedMedia content;
        private String dataType;
        private FeedOpus opus;

        public FeedMedia getContent() {
            return content;
        }

        public String getDataType() {
            return dataType;
        }

        public FeedOpus getOpus() {
            return opus;
        }

        /**
         * Simple media payload of a text, a mediaUrl and a subType, each of which may be null.
         */
        public static class FeedMedia implements HttpMarker {
            private static final long serialVersionUID = 8241280165816606282L;
            private String mediaUrl;
            private String subType;
            private String text;

            public String getMediaUrl() {
                return mediaUrl;
            }

            public String getSubType() {
                return subType;
            }

            public String getText() {
                return text;
            }
        }

        /**
         * Detailed record made entirely of strings apart from tags. Numeric-looking values such as
         * fileSize, giftNum and musicalNum, the isLiked flag and publishTime are all kept as text,
         * so callers must parse them and expect null or non-numeric input.
         */
        public static class FeedOpus implements HttpMarker {
            private static final long serialVersionUID = 1576679230831888741L;
            private String code;
            private String content;
            private String cover;
            private String fileSize;
            private String fileType;
            private String giftName;
            private String giftNum;
            private String isLiked;
            private String link;
            private String mediaId;
            private String mediaType;
            private String musicalNum;
            private String name;
            private String playUrl;
            private String publishTime;
            private String replayContent;
            private String singer;
            /**
             * The only list field in this record. It is null when absent, and getTags returns the
             * stored list itself rather than a copy.
             */
            private List<String> tags;
            private String title;

            public String getCode() {
                return code;
            }

            public String getContent() {
                return content;
            }

            public String getCover() {
                return cover;
            }

            public String getFileSize() {
                return fileSize;
            }

            public String getFileType() {
                return fileType;
            }

            public String getGiftName() {
                return giftName;
            }

            public String getGiftNum() {
                return giftNum;
            }

            public String getTitle() {
                return title;
            }

            public String getIsLiked() {
                return isLiked;
            }

            public String getLink() {
                return link;
            }

            public String getMediaId() {
                return mediaId;
            }

            public String getMediaType() {
                return mediaType;
            }

            public String getMusicalNum() {
                return musicalNum;
            }

            public String getName() {
                return name;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getReplayContent() {
                return replayContent;
            }

            public String getSinger() {
                return singer;
            }

            public List<String> getTags() {
                return tags;
            }
        }
    }
}
