/*
 * Room entity for the local_music table, keyed by musicCode, with every non-static field stored as
 * a column of the same name and every accessor a plain read or write. LocalMusicLike points at
 * musicCode through a foreign key, and LikedLocalMusic extends this class, so renaming musicCode
 * or any field changes both the table and those dependants. Nothing here computes or checks
 * values: lessThan10, time and duration are whatever the writer stored.
 */
package com.albevo.player.v2.repository.media.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

@Entity(tableName = "local_music")
public class LocalMusic implements DbConfigMarker {

    /**
     * Static, so it never becomes a column.
     */
    private static final long serialVersionUID = 8109984543214370807L;
    
    private String title;                     //音乐标题
    private String artist;                     //艺术家
    private String album;                    //专辑
    private String albumImg;            //专辑封面

    /**
     * time is a long while duration below is an int; they are independent columns, and no code
     * here keeps them equal or converts units.
     */
    private long time;                            //时长
    private long size;                            //文件大小
    private long sort;                           //排序的依据

    /**
     * The empty-string initializer keeps the NonNull key from being null on a new object, but
     * every unsaved instance then shares the same key, so setMusicCode must run before insert or
     * the rows collide.
     */
    @PrimaryKey
    @NonNull
    private String musicCode = "";        //唯一标识
    private String suffix;                   //歌曲后缀
    private String musicType;                   //音乐类型

    private String mediaType;                   //媒体类型
    private String localPath;                   //存储的本地路径
    private long addTime;                   //添加时间
    /**
     * Stored as set by the caller; it is not recomputed from time or duration, so it can disagree
     * with them.
     */
    private boolean lessThan10;                   //本地文件时长是否小于10秒
    /**
     * The column is named isErrorCode after the field, though the accessors are isErrorCode() and
     * setErrorCode().
     */
    private boolean isErrorCode;
    private String folder;
    private String folderName; //文件夹名称
    /**
     * Starts as an empty string, not null, so a new object writes empty text into this column
     * unless setFilePathMd5 is called with something else.
     */
    private String filePathMd5 = "";  //本地文件路径MD5

    private int duration;                   //时长

    /**
     * long here but int in CacheMusic; passing getGroupCode() to CacheMusic.setGroupCode needs a
     * cast, and values past the int range then change, for example 2^32 + 5 becomes 5.
     */
    private long groupCode = 0;


    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setGroupCode(long groupCode) {
        this.groupCode = groupCode;
    }

    public void setLessThan10(boolean lessThan10) {
        this.lessThan10 = lessThan10;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setMusicCode(@NonNull String musicCode) {
        this.musicCode = musicCode;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getAlbum() {
        return album;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public String getArtist() {
        return artist;
    }

    public int getDuration() {
        return duration;
    }

    public String getFilePathMd5() {
        return filePathMd5;
    }

    public String getFolder() {
        return folder;
    }

    public String getTitle() {
        return title;
    }

    public String getFolderName() {
        return folderName;
    }

    public long getGroupCode() {
        return groupCode;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getMediaType() {
        return mediaType;
    }

    @NonNull
    public String getMusicCode() {
        return musicCode;
    }

    public String getMusicType() {
        return musicType;
    }

    public long getSize() {
        return size;
    }

    public long getSort() {
        return sort;
    }

    public String getSuffix() {
        return suffix;
    }

    public long getTime() {
        return time;
    }

    public boolean isErrorCode() {
        return isErrorCode;
    }

    public boolean isLessThan10() {
        return lessThan10;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setErrorCode(boolean errorCode) {
        isErrorCode = errorCode;
    }

    public void setFilePathMd5(String filePathMd5) {
        this.filePathMd5 = filePathMd5;
    }


    // Fields read and written by MediaFeedMapper.
    private String from;
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }

    // Fields read and written by MediaFeedMapper.
    private String userAvatar;
    public String getUserAvatar() { return userAvatar; }
    public void setUserAvatar(String userAvatar) { this.userAvatar = userAvatar; }
}
