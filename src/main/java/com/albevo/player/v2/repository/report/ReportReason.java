/*
 * Room entity for the report_reason table. It holds eight lists of type and text reasons, one for
 * each kind of content, stored as JSON text through ReasonConverters, plus three plain string
 * columns for a banner and its links. Every instance starts with the key "reportReason", so each
 * instance that keeps it is saved to and loaded from the same row, and a later insert replaces an
 * earlier one. ReasonDaoImpl rebuilds rows with the no-argument constructor and the setters.
 */
package com.albevo.player.v2.repository.report;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

import java.util.List;

import app.annotation.NonNull2;

/**
 * 举报原因数据库配置
 */
@TypeConverters(ReasonConverters.class)
@Entity(tableName = "report_reason")
public class ReportReason implements DbConfigMarker {
    private static final long serialVersionUID = -7319241572312280485L;
    /**
     * This is the default key value; pass it to findReason to load the row that an insert wrote
     * while keeping the default.
     */
    public static final String PRIMARY_KEY = "reportReason";
    /**
     * 用户类型
     */
    private List<ReportReasonItem> user;
    /**
     * 作品评论
     */
    private List<ReportReasonItem> workerComment;
    /**
     * 音乐类型
     */
    private List<ReportReasonItem> music;
    /**
     * 视频类型
     */
    private List<ReportReasonItem> video;
    /**
     * 用户歌单类型
     */
    private List<ReportReasonItem> userPlaylist;
    /**
     * 弹幕类型
     */
    private List<ReportReasonItem> danmu;
    /**
     * 官方歌单类型
     */
    private List<ReportReasonItem> officialPlaylist;
    /**
     * 听歌房
     */
    private List<ReportReasonItem> listenRoom;

    /**
     * banner
     */
    private String banner;
    /**
     * banner-banner点击跳转链接
     */
    private String bannerUrl;
    /**
     * 文档链接
     */
    private String docUrl;

    /**
     * Room requires this to be non-null. The initializer sets it to the default key, and
     * setPrimaryKey can change it so that several rows exist side by side.
     */
    @PrimaryKey
    @NonNull
    private String primaryKey = PRIMARY_KEY;

    public String getBanner() {
        return banner;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public List<ReportReasonItem> getDanmu() {
        return danmu;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public List<ReportReasonItem> getListenRoom() {
        return listenRoom;
    }

    public List<ReportReasonItem> getMusic() {
        return music;
    }

    public List<ReportReasonItem> getOfficialPlaylist() {
        return officialPlaylist;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public List<ReportReasonItem> getUser() {
        return user;
    }

    public List<ReportReasonItem> getUserPlaylist() {
        return userPlaylist;
    }

    public List<ReportReasonItem> getVideo() {
        return video;
    }

    public List<ReportReasonItem> getWorkerComment() {
        return workerComment;
    }

    /**
     * Turns null into an empty string, so getBanner does not return null after this setter runs; a
     * new instance still holds null until it is called.
     */
    public void setBanner(String banner) {
        this.banner = banner == null ? "" : banner;
    }

    /**
     * The same null-to-empty rule applies as in setBanner.
     */
    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl == null ? "" : bannerUrl;
    }

    public void setDanmu(List<ReportReasonItem> danmu) {
        this.danmu = danmu;
    }

    /**
     * Unlike the banner setters, it keeps null as given.
     */
    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    public void setListenRoom(List<ReportReasonItem> listenRoom) {
        this.listenRoom = listenRoom;
    }

    public void setMusic(List<ReportReasonItem> music) {
        this.music = music;
    }

    public void setOfficialPlaylist(List<ReportReasonItem> officialPlaylist) {
        this.officialPlaylist = officialPlaylist;
    }

    /**
     * ReasonDaoImpl calls this with the stored key when it reads a row back.
     */
    public void setPrimaryKey(@NonNull2 String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setUser(List<ReportReasonItem> user) {
        this.user = user;
    }

    public void setUserPlaylist(List<ReportReasonItem> userPlaylist) {
        this.userPlaylist = userPlaylist;
    }

    public void setVideo(List<ReportReasonItem> video) {
        this.video = video;
    }

    public void setWorkerComment(List<ReportReasonItem> workerComment) {
        this.workerComment = workerComment;
    }

    /**
     * 举报理由
     */
    public static class ReportReasonItem implements DbConfigMarker {
        private static final long serialVersionUID = -868044009831365184L;
        /**
         * 类型
         */
        private String type;
        /**
         * 文本
         */
        private String text;

        /**
         * Gson uses this no-argument constructor when parseReasons builds an item from JSON,
         * filling the fields named type and text.
         */
        public ReportReasonItem() {
        }

        /**
         * Takes type first, then text; the order of the assignments inside has no effect.
         */
        public ReportReasonItem(String type, String text) {
            this.text = text;
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
