package com.albevo.player.v2.repository.report;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 举报配置
 */
public class ReportConfig implements HttpMarker {
    private static final long serialVersionUID = 8631230945010370574L;
    /**
     * 用户类型
     */
    private List<ReportOption> user;
    /**
     * 音乐类型
     */
    private List<ReportOption> music;
    /**
     * 视频类型
     */
    private List<ReportOption> video;
    /**
     * 听歌房类型
     */
    private List<ReportOption> listenRoom;
    /**
     * 用户歌单类型
     */
    private List<ReportOption> userPlaylist;
    /**
     * 官方歌单类型
     */
    private List<ReportOption> officialPlaylist;
    /**
     * 弹幕类型
     */
    private List<ReportOption> danmu;
    /**
     * 作品评论类型
     */
    @SerializedName("work_comment")
    private List<ReportOption> workerComment;
    /**
     * 版权
     */
    private CopyrightConfig copyrightConfig;

    public CopyrightConfig getCopyrightConfig() {
        return copyrightConfig;
    }

    /**
     * Each list getter returns null when the JSON had no such key, since nothing else initializes
     * the fields.
     */
    public List<ReportOption> getDanmu() {
        return danmu;
    }

    public List<ReportOption> getListenRoom() {
        return listenRoom;
    }

    public List<ReportOption> getMusic() {
        return music;
    }

    public List<ReportOption> getOfficialPlaylist() {
        return officialPlaylist;
    }

    public List<ReportOption> getUser() {
        return user;
    }

    public List<ReportOption> getUserPlaylist() {
        return userPlaylist;
    }

    public List<ReportOption> getVideo() {
        return video;
    }

    /**
     * Because of the SerializedName annotation, this is filled from the JSON key work_comment, not
     * workerComment.
     */
    public List<ReportOption> getWorkerComment() {
        return workerComment;
    }

    /**
     * Holds one option as a type and text pair, the same two fields that
     * ReportReason.ReportReasonItem holds.
     */
    public static class ReportOption implements HttpMarker {
        private static final long serialVersionUID = 5454760602338473917L;
        private String text;
        private String type;

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Carries the same three strings as the banner, bannerUrl and docUrl columns of ReportReason.
     */
    public static class CopyrightConfig implements HttpMarker {
        private static final long serialVersionUID = -5557567996606874146L;
        private String banner;
        private String bannerUrl;
        private String docUrl;

        public String getBanner() {
            return banner;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getDocUrl() {
            return docUrl;
        }
    }

}
