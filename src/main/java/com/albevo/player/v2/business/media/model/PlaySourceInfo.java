/*
 * Serializable record of where a played item came from, with fields for channel and sub channel,
 * page title, song sheet id and type, play list id, position, pvId, radio batch, owner and several
 * flags. Four fields are transient: relativeMusic, the two grouping values and fromPostedWork.
 * After Java deserialization those come back as null or false, while the other fields are
 * restored. FeedItemWrapper keeps one of these as its extra and reads pvId from it.
 */
package com.albevo.player.v2.business.media.model;

import android.util.Pair;

import com.albevo.player.v2.ui.modules.music.feedv2.holder.grouping.FeedGroupingHelper;

import java.io.Serializable;
import java.util.List;

public class PlaySourceInfo implements Serializable {
    /**
     * The fixed id keeps earlier serialized instances readable only while the types of the
     * non-transient fields stay compatible.
     */
    private static final long serialVersionUID = 1762546994692174118L;

    private String channel;
    private String forYouType;
    /**
     * Boolean fields named isX have setters named setX, e.g. setAppendPlayList writes
     * isAppendPlayList.
     */
    private boolean isAppendPlayList;
    private boolean isExpand;
    private boolean isNewAddPlayList;
    private String pageTitle;
    private String playListId;
    /**
     * position has no range check and defaults to 0 when never set; radioBatch below behaves the
     * same way.
     */
    private int position;
    /**
     * This can stay null. FeedItemWrapper.getPvId substitutes an empty string only when the whole
     * source info is missing, not when this field is null.
     */
    private String pvId;
    private int radioBatch;
    /**
     * This field is transient, so the list of string pairs is dropped on serialization and reads
     * back null.
     */
    private transient List<Pair<String, String>> relativeMusic;
    private String songSheetId;
    private String songSheetType;
    private String subChannel;
    private boolean batchNextTracked;
    /**
     * Both grouping values are transient, so a deserialized copy has neither, and code that relies
     * on them must set them again.
     */
    private transient FeedGroupingHelper.GroupPosition groupingGravity;
    private transient FeedGroupingHelper.BackgroundType groupingType;
    /**
     * This field is transient and resets to false after deserialization, unlike batchNextTracked
     * and tencentMusicRetried, which are kept.
     */
    private transient boolean fromPostedWork;
    private boolean tencentMusicRetried;

    public void setGroupingType(FeedGroupingHelper.BackgroundType groupingType) {
        this.groupingType = groupingType;
    }

    public void setNewAddPlayList(boolean newAddPlayList) {
        isNewAddPlayList = newAddPlayList;
    }

    /** The uid of the user whose posted works the item is played from. */
    private String ownerId;

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setPlayListId(String playListId) {
        this.playListId = playListId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPvId(String pvId) {
        this.pvId = pvId;
    }

    public void setRadioBatch(int radioBatch) {
        this.radioBatch = radioBatch;
    }

    public void setRelativeMusic(List<Pair<String, String>> relativeMusic) {
        this.relativeMusic = relativeMusic;
    }

    public void setSongSheetId(String songSheetId) {
        this.songSheetId = songSheetId;
    }

    public void setSongSheetType(String songSheetType) {
        this.songSheetType = songSheetType;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setTencentMusicRetried(boolean tencentMusicRetried) {
        this.tencentMusicRetried = tencentMusicRetried;
    }

    public String getChannel() {
        return channel;
    }

    public String getForYouType() {
        return forYouType;
    }

    public FeedGroupingHelper.GroupPosition getGroupingGravity() {
        return groupingGravity;
    }

    public FeedGroupingHelper.BackgroundType getGroupingType() {
        return groupingType;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    /**
     * This is an alias of getPageTitle; both read pageTitle.
     */
    public String getTrackPageTitle() {
        return getPageTitle();
    }

    public String getPlayListId() {
        return playListId;
    }

    public int getPosition() {
        return position;
    }

    public String getPvId() {
        return pvId;
    }

    public int getRadioBatch() {
        return radioBatch;
    }

    public List<Pair<String, String>> getRelativeMusic() {
        return relativeMusic;
    }

    public String getSongSheetId() {
        return songSheetId;
    }

    public String getSongSheetType() {
        return songSheetType;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public boolean isAppendPlayList() {
        return isAppendPlayList;
    }

    public boolean isBatchNextTracked() {
        return batchNextTracked;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public boolean isFromPostedWork() {
        return fromPostedWork;
    }

    public boolean isNewAddPlayList() {
        return isNewAddPlayList;
    }

    public boolean isTencentMusicRetried() {
        return tencentMusicRetried;
    }

    public void setAppendPlayList(boolean appendPlayList) {
        isAppendPlayList = appendPlayList;
    }

    public void setBatchNextTracked(boolean batchNextTracked) {
        this.batchNextTracked = batchNextTracked;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setForYouType(String forYouType) {
        this.forYouType = forYouType;
    }

    public void setFromPostedWork(boolean fromPostedWork) {
        this.fromPostedWork = fromPostedWork;
    }

    public void setGroupingGravity(FeedGroupingHelper.GroupPosition groupingGravity) {
        this.groupingGravity = groupingGravity;
    }
}
