package app.ugc;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class UgcListResponse implements HttpMarker {

    private static final long serialVersionUID = 1288438231277410512L;

    /**
     * Page cursor held as int, unlike the String lastId of UgcPage, UserListResponse and
     * PlaylistListResponse; it is 0 when never filled in.
     */
    private int lastId;
    private List<UgcItem> ugcList;

    public int getLastId() {
        return lastId;
    }

    public List<UgcItem> getUgcList() {
        return ugcList;
    }

    /**
     * One post. This type does not fix which media part is present; audioInfo, videoInfo and
     * imageInfo may each be null, so callers check before reading.
     */
    public static class UgcItem implements HttpMarker {

        private static final long serialVersionUID = -4002039135275857295L;

        /**
         * Like state of the post, false when never filled in.
         */
        private boolean isLike;
        private AudioInfo audioInfo;
        private VideoInfo videoInfo;
        private ImageInfo2 imageInfo;
        private UserInfo userInfo;
        private String createTime;
        private String content;
        private String city;
        private String ugcCode;
        /**
         * Comment and like counts come as text, not numbers, so callers parse them before any
         * arithmetic.
         */
        private String showComments;
        private String showLikes;
        private String extraType;
        /**
         * Holds a list of comments despite the singular name, and is null when never filled in.
         */
        private List<HotComment> hotComment;

        public static class VideoInfo implements HttpMarker {

            private static final long serialVersionUID = 3118483112747985961L;

            private String videoCover;
            private String videoCoverThumb;
            /**
             * Dimensions and duration are strings and must be parsed before any layout math.
             */
            private String width;
            private String height;
            private String duration;
            /**
             * Size is a double here, while UgcPage.SummaryVideo stores it as int, so the two video
             * types are not interchangeable.
             */
            private double fileSize;
            private String playUrl;
            private String fileType;
            private int isNormal;

            public String getDuration() {
                return duration;
            }

            public double getFileSize() {
                return fileSize;
            }

            public String getFileType() {
                return fileType;
            }

            public String getHeight() {
                return height;
            }

            /**
             * Returns the raw int flag, not a boolean, so callers compare the number themselves.
             */
            public int isNormal() {
                return isNormal;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public String getVideoCover() {
                return videoCover;
            }

            public String getVideoCoverThumb() {
                return videoCoverThumb;
            }

            public String getWidth() {
                return width;
            }
        }

        /**
         * Image container; unlike UgcPage.SummaryImages it carries no image count, so callers take
         * the count from the list itself after a null check.
         */
        public static class ImageInfo2 implements HttpMarker {

            private static final long serialVersionUID = -8410319658549913289L;

            private List<ImageItem> images;

            public List<ImageItem> getImages() {
                return images;
            }

            public static class ImageItem implements HttpMarker {

                private static final long serialVersionUID = 8004026829157719150L;

                private String cdnUrl;
                private String thumb;
                private String width;
                private String height;
                /**
                 * Same int-valued flag as in VideoInfo and AudioInfo.
                 */
                private int isNormal;

                public String getCdnUrl() {
                    return cdnUrl;
                }

                public String getHeight() {
                    return height;
                }

                public int isNormal() {
                    return isNormal;
                }

                public String getThumb() {
                    return thumb;
                }

                public String getWidth() {
                    return width;
                }
            }
        }

        public static class HotComment implements HttpMarker {

            private static final long serialVersionUID = -7207315613358894764L;

            private int id;
            private int levelOneId;
            private boolean isPraise;
            private String content;
            /**
             * An audio comment carries its file address and play time as strings alongside the
             * text content, and either part may be null.
             */
            private String audioFileAddr;
            private String audioPlayTime;
            /**
             * Praise count is text, while the praise state itself is a boolean.
             */
            private String praiseNum;
            private boolean isShowReport;
            private boolean isShowDel;

            public String getAudioFileAddr() {
                return audioFileAddr;
            }

            public String getAudioPlayTime() {
                return audioPlayTime;
            }

            public String getContent() {
                return content;
            }

            public int getId() {
                return id;
            }

            public int getLevelOneId() {
                return levelOneId;
            }

            public String getPraiseNum() {
                return praiseNum;
            }

            public boolean isPraise() {
                return isPraise;
            }

            public boolean isShowDel() {
                return isShowDel;
            }

            public boolean isShowReport() {
                return isShowReport;
            }
        }

        /**
         * Audio attachment holding a play URL, a duration as text and the same int flag as the
         * video type.
         */
        public static class AudioInfo implements HttpMarker {

            private static final long serialVersionUID = 7540156625454530830L;

            private String playUrl;
            private int isNormal;
            private String duration;

            public String getDuration() {
                return duration;
            }

            public int isNormal() {
                return isNormal;
            }

            public String getPlayUrl() {
                return playUrl;
            }
        }

        /**
         * Author profile, also reused as the element type of UgcDetail's like list and of
         * UserListResponse's user list.
         */
        public static class UserInfo implements HttpMarker {

            private static final long serialVersionUID = -1897728632836450369L;

            private boolean isFollow;
            private String uid;
            private String avatarSmall;
            private String avatarPendant;
            private String nickname;
            private String gender;
            private String birthday;
            private String signature;
            /**
             * Medal list, null when never filled in, and returned without copying by getMedals.
             */
            private List<Medal> medals;

            public String getAvatarPendant() {
                return avatarPendant;
            }

            public String getAvatarSmall() {
                return avatarSmall;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getGender() {
                return gender;
            }

            public List<Medal> getMedals() {
                return medals;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSignature() {
                return signature;
            }

            public String getUid() {
                return uid;
            }

            public boolean isFollow() {
                return isFollow;
            }

            public static class Medal implements HttpMarker {

                private static final long serialVersionUID = 4298171747899489764L;

                /**
                 * type is a raw int and level a string; no mapping of their values is defined
                 * here.
                 */
                private int type;
                private String level;
                private String icon;

                public String getIcon() {
                    return icon;
                }

                public String getLevel() {
                    return level;
                }

                public int getType() {
                    return type;
                }
            }
        }


        public AudioInfo getAudioInfo() {
            return audioInfo;
        }

        public String getCity() {
            return city;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getExtraType() {
            return extraType;
        }

        /**
         * Returns the stored list itself, so caller edits change this item; the same holds for
         * every list getter in this file.
         */
        public List<HotComment> getHotComment() {
            return hotComment;
        }

        public ImageInfo2 getImageInfo() {
            return imageInfo;
        }

        public boolean isLike() {
            return isLike;
        }

        public String getShowComments() {
            return showComments;
        }

        public String getShowLikes() {
            return showLikes;
        }

        public String getUgcCode() {
            return ugcCode;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public VideoInfo getVideoInfo() {
            return videoInfo;
        }

    }

}
