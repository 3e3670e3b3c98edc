/*
 * Stores, per refresh id, where a paged feed left off so loading can resume. Room maps it to the
 * history_info table keyed by refreshId, and each cursor kind is kept twice, once for the first
 * page and once for the latest page. isFromNet is not persisted, so a row read back from the
 * database reports false and the getCurrent methods return the first-page values; setting it true
 * switches them to page, lastId and lastLikeTime.
 */
package com.albevo.player.manager.musicV2;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

@Entity(tableName = "history_info")
public class HistoryInfo implements DbConfigMarker {

    private static final long serialVersionUID = 1770736322023147604L;

    /**
     * 唯一标识符
     */
    @NonNull
    @PrimaryKey
    private String refreshId = "";

    private String channel;

    /**
     * 第一页的lastId
     */
    private String firstPageLastId;

    /**
     * 分页标记
     */
    private String lastId;

    private String musicCode;

    private String mode;

    private String expand;

    /**
     * Page number the first-page cursors belong to; getCurrentPage returns it while isFromNet is
     * false.
     */
    private int firstPage;

    /**
     * 第一页的this.lastLikeTime,用与第一页的续页
     */
    private long firstPageLastLikeTime;

    /**
     * 最后一页的this.lastLike,用与后面的续页
     */
    private long lastLikeTime;

    /**
     * Latest page reached; only read through getCurrentPage once isFromNet is true.
     */
    private int page;// 当前的页数

    // 是否来自网络（不存入数据库）
    @Ignore
    private boolean isFromNet;

    public String getChannel() {
        return channel;
    }

    public String getExpand() {
        return expand;
    }

    public int getFirstPage() {
        return firstPage;
    }

    public String getFirstPageLastId() {
        return firstPageLastId;
    }

    public long getFirstPageLastLikeTime() {
        return firstPageLastLikeTime;
    }

    /**
     * Example: with firstPage 1 and page 4, a row loaded from the database answers 1, and after
     * setFromNet(true) it answers 4.
     */
    public int getCurrentPage() {
        return isFromNet ? page : firstPage;
    }

    /**
     * Same switch as getCurrentPage: lastId when fetched from the network, otherwise the first
     * page's lastId.
     */
    public String getCurrentLastId() {
        return isFromNet ? lastId : firstPageLastId;
    }

    /**
     * Same switch again, between lastLikeTime and firstPageLastLikeTime.
     */
    public long getCurrentLastLikeTime() {
        return isFromNet ? lastLikeTime : firstPageLastLikeTime;
    }

    public String getLastId() {
        return lastId;
    }

    public long getLastLikeTime() {
        return lastLikeTime;
    }

    public String getMode() {
        return mode;
    }

    public String getMusicCode() {
        return musicCode;
    }

    public int getPage() {
        return page;
    }

    @NonNull
    public String getRefreshId() {
        return refreshId;
    }

    public boolean isFromNet() {
        return isFromNet;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public void setFirstPage(int firstPage) {
        this.firstPage = firstPage;
    }

    public void setFirstPageLastId(String firstPageLastId) {
        this.firstPageLastId = firstPageLastId;
    }

    public void setFirstPageLastLikeTime(long firstPageLastLikeTime) {
        this.firstPageLastLikeTime = firstPageLastLikeTime;
    }

    public void setFromNet(boolean fromNet) {
        isFromNet = fromNet;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setLastLikeTime(long lastLikeTime) {
        this.lastLikeTime = lastLikeTime;
    }

    /**
     * Leaves out musicCode, both page numbers and isFromNet.
     */
    @Override
    public String toString() {
        return "HistoryInfo{" +
                "refreshId='" + refreshId + '\'' +
                ", channel='" + channel + '\'' +
                ", firstPageLastId='" + firstPageLastId + '\'' +
                ", lastId='" + lastId + '\'' +
                ", mode='" + mode + '\'' +
                ", expand='" + expand + '\'' +
                ", lastLikeTime=" + lastLikeTime +
                ", firstPageLastLikeTime=" + firstPageLastLikeTime +
                '}';
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setMusicCode(String musicCode) {
        this.musicCode = musicCode;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRefreshId(@NonNull String refreshId) {
        this.refreshId = refreshId;
    }
}
