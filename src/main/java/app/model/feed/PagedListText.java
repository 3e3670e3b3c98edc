/*
 * Maps a paged JSON reply in which every counter and most flags arrive as strings. The outer
 * object holds string paging values and a rows list of FeedItem. Each FeedItem wraps a FeedDetail
 * and a FeedAuthor, and FeedDetail nests counts, share data, tags, video data and a FeedUser. The
 * classes expose only getters, so all values come from deserialization. Any numeric use needs
 * parsing first, and Integer.parseInt throws NumberFormatException on null or non-digit text, so
 * missing keys must be handled before converting.
 */
package app.model.feed;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * 分页 json转换
 */
public class PagedListText implements HttpMarker {

    private static final long serialVersionUID = -6252273563955321498L;
    /**
     * Unlike PagedList's int counters these stay text, so parse them before comparing. Compared as
     * strings, "10" sorts before "9", so a currentPage of "10" would look smaller than a totalPage
     * of "9".
     */
    private String count;
    private String currentPage;
    private String pageSize;
    /**
     * Null when the reply lacks a rows key, not an empty list.
     */
    private List<FeedItem> rows;
    private String totalPage;

    public String getCount() {
        return count;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<FeedItem> getRows() {
        return rows;
    }

    public String getTotalPage() {
        return totalPage;
    }

    /**
     * One row of the feed: its own audio fields sit beside the nested feed entry. The uid here is
     * a separate value from the userInfo object, and nothing links the two.
     */
    public static class FeedItem implements HttpMarker {

        private static final long serialVersionUID = -3707477555028886753L;
        private String audioFileAddr;
        private String audioFileSize;
        private String audioFileType;
        private String audioPlayTime;
        private String createTime;
        private FeedDetail feed;
        private String id;
        private String isPraised;
        private String praiseNum;
        private String uid;
        /**
         * This item and its nested FeedDetail each carry their own userInfo, of different types,
         * parsed independently. Nothing forces them to describe the same user, and only FeedUser
         * has isFollowed.
         */
        private FeedAuthor userInfo;

        public String getAudioFileAddr() {
            return audioFileAddr;
        }

        public String getAudioFileSize() {
            return audioFileSize;
        }

        public String getAudioFileType() {
            return audioFileType;
        }

        public String getAudioPlayTime() {
            return audioPlayTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public FeedDetail getFeed() {
            return feed;
        }

        public String getId() {
            return id;
        }

        public String getIsPraised() {
            return isPraised;
        }

        public String getPraiseNum() {
            return praiseNum;
        }

        public String getUid() {
            return uid;
        }

        public FeedAuthor getUserInfo() {
            return userInfo;
        }

        /**
         * hasLrc and isDel are primitive booleans, so they read false when absent. isLiked,
         * isOpenMv and isValid stay strings and read null when absent, so the two kinds need
         * different checks.
         */
        public static class FeedDetail implements HttpMarker {

            private static final long serialVersionUID = 1092051209005573858L;
            private String abTest;
            private String code;
            private FeedCounts counts;
            private String cover;
            private String description;
            private String fileSize;
            private String fileType;
            private boolean hasLrc;
            private boolean isDel;
            private String isLiked;
            private String isOpenMv;
            private String isValid;
            private String name;
            private String pcursor;
            private String playTime;
            private String playTimeText;
            private String playUrl;
            private String publishTime;
            private String score;
            private ShareInfo shareInfo;
            private String singer;
            private String sourceType;
            /**
             * Null when the entry has no tags key, while an empty JSON array gives an empty list.
             */
            private List<FeedTag> tags;
            private String title;
            private String type;
            private FeedUser userInfo;
            /**
             * FeedDetail holds its own playUrl, fileSize and fileType beside those inside
             * VideoInfo. The two sets are read separately and may differ.
             */
            private VideoInfo videoInfo;

            public String getAbTest() {
                return abTest;
            }

            public String getCode() {
                return code;
            }

            public FeedCounts getCounts() {
                return counts;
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

            public String getIsLiked() {
                return isLiked;
            }

            public String getDescription() {
                return description;
            }

            public String getTitle() {
                return title;
            }

            public String getIsOpenMv() {
                return isOpenMv;
            }

            public String getIsValid() {
                return isValid;
            }

            public String getName() {
                return name;
            }

            public String getPcursor() {
                return pcursor;
            }

            public String getPlayTime() {
                return playTime;
            }

            public String getPlayTimeText() {
                return playTimeText;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getScore() {
                return score;
            }

            public ShareInfo getShareInfo() {
                return shareInfo;
            }

            public String getSinger() {
                return singer;
            }

            public String getSourceType() {
                return sourceType;
            }

            public List<FeedTag> getTags() {
                return tags;
            }

            public String getType() {
                return type;
            }

            public FeedUser getUserInfo() {
                return userInfo;
            }

            public VideoInfo getVideoInfo() {
                return videoInfo;
            }

            /**
             * Returns the isDel field. Gson fills fields, not getters, so the JSON key that sets
             * it is isDel under the default naming.
             */
            public boolean isDel() {
                return isDel;
            }

            public boolean isHasLrc() {
                return hasLrc;
            }

            public static class FeedTag implements HttpMarker {
                private static final long serialVersionUID = 232601146242064440L;
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }

            /**
             * Title, description, image and url are each null when their key is missing, so
             * callers check them one by one.
             */
            public static class ShareInfo implements HttpMarker {

                private static final long serialVersionUID = 7348225053116130590L;
                private String desc;
                private String image;
                private String title;
                private String url;


                public String getDesc() {
                    return desc;
                }

                public String getImage() {
                    return image;
                }

                public String getUrl() {
                    return url;
                }

                public String getTitle() {
                    return title;
                }
            }

            /**
             * Every count is a string, so a playCount of "1200" and a likeCount of "15" cannot be
             * summed or sorted numerically without parsing each first.
             */
            public static class FeedCounts implements HttpMarker {
                private static final long serialVersionUID = -5496662276345497076L;
                private String commentCount;
                private String downloadCount;
                private String heatCount;
                private String likeCount;
                private String onlineCount;
                private String playCount;

                public String getCommentCount() {
                    return commentCount;
                }

                public String getDownloadCount() {
                    return downloadCount;
                }

                public String getHeatCount() {
                    return heatCount;
                }

                public String getLikeCount() {
                    return likeCount;
                }

                public String getOnlineCount() {
                    return onlineCount;
                }

                public String getPlayCount() {
                    return playCount;
                }
            }

            /**
             * Width and height are strings, so "1280" and "720" must be parsed before any
             * aspect-ratio math.
             */
            public static class VideoInfo implements HttpMarker {

                private static final long serialVersionUID = -5922462128019960819L;
                private String fileSize;
                private String fileType;
                private String height;
                private String playUrl;
                private String videoCover;
                private String width;

                public String getFileSize() {
                    return fileSize;
                }

                public String getFileType() {
                    return fileType;
                }

                public String getHeight() {
                    return height;
                }

                public String getPlayUrl() {
                    return playUrl;
                }

                public String getVideoCover() {
                    return videoCover;
                }

                public String getWidth() {
                    return width;
                }
            }

            public static class FeedUser implements HttpMarker {
                private static final long serialVersionUID = -5673176950165817909L;
                private String age;
                private String avatarUrl;
                private String city;
                /**
                 * A primitive boolean, so a reply without this key reads as not followed rather
                 * than unknown.
                 */
                private boolean isFollowed;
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

                public boolean isFollowed() {
                    return isFollowed;
                }
            }
        }

        /**
         * Has the same fields as FeedUser minus isFollowed. The two types are unrelated, so code
         * that takes one cannot accept the other.
         */
        public static class FeedAuthor implements HttpMarker {
            private static final long serialVersionUID = -8759344263410996457L;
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
    }
}
