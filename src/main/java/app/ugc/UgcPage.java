package app.ugc;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class UgcPage implements HttpMarker {

    private static final long serialVersionUID = -8872225194243626726L;

    /**
     * Cursor kept as text; setLastId stores whatever it is given, including null, with no check.
     */
    private String lastId;
    private List<UgcSummary> list;

    public String getLastId() {
        return lastId;
    }

    public List<UgcSummary> getList() {
        return list;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    /**
     * Stores the given list reference as is, without copying, so later changes by the caller show
     * through getList.
     */
    public void setList(List<UgcSummary> list) {
        this.list = list;
    }

    /**
     * A post summary. Compared with UgcListResponse.UgcItem it adds status and ugcId but has no
     * author or hot comments, and its nested media types are separate classes with their own field
     * types.
     */
    public static class UgcSummary implements HttpMarker {

        private static final long serialVersionUID = 1461687748003281891L;

        private String ugcCode;
        private String content;
        private String createTime;
        private String city;
        /**
         * Counts as text; parse them before any arithmetic.
         */
        private String showComments;
        private String showLikes;
        private boolean isLike;
        private String extraType;
        /**
         * Status kept as raw text; no values for it are defined here.
         */
        private String status;
        private String ugcId;
        /**
         * Each media part may be null when never filled in, so callers check before reading.
         */
        private SummaryAudio audioInfo;
        private SummaryImages imageInfo;
        private SummaryVideo videoInfo;

        public static class SummaryVideo implements HttpMarker {

            private static final long serialVersionUID = 407971949087357025L;

            private String videoCover;
            private String videoCoverThumb;
            private String width;
            private String height;
            private String duration;
            /**
             * Size is an int here, where UgcListResponse.UgcItem.VideoInfo uses double, so copying
             * between them needs a conversion.
             */
            private int fileSize;
            private String playUrl;
            private String fileType;
            private int isNormal;

            public String getDuration() {
                return duration;
            }

            public int getFileSize() {
                return fileSize;
            }

            public String getFileType() {
                return fileType;
            }

            public String getHeight() {
                return height;
            }

            /**
             * Raw int flag, not a boolean, as also in SummaryImage and SummaryAudio.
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

        public static class SummaryImages implements HttpMarker {

            private static final long serialVersionUID = -3971007995498037201L;

            /**
             * Image count is stored apart from the list, and nothing here keeps imgNum equal to
             * images.size(), so the two can differ.
             */
            private int imgNum;
            private List<SummaryImage> images;

            public List<SummaryImage> getImages() {
                return images;
            }

            public int getImgNum() {
                return imgNum;
            }

            public static class SummaryImage implements HttpMarker {

                private static final long serialVersionUID = -360617213125059488L;

                private String cdnUrl;
                private String thumb;
                private String width;
                private String height;
                /**
                 * Same int flag as in SummaryVideo and SummaryAudio.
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

        /**
         * Audio part holding a play URL, a duration as text and the int flag.
         */
        public static class SummaryAudio implements HttpMarker {

            private static final long serialVersionUID = 2082833299022010176L;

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



        public SummaryAudio getAudioInfo() {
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

        public SummaryImages getImageInfo() {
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

        public String getStatus() {
            return status;
        }

        public String getUgcCode() {
            return ugcCode;
        }

        public String getUgcId() {
            return ugcId;
        }

        public SummaryVideo getVideoInfo() {
            return videoInfo;
        }
    }
}
