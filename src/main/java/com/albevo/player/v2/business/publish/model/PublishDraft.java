/*
 * A Serializable draft of a post. It keeps the channels, description, cover path and source, and
 * the path, size and type of both a video file and a music file, plus the music name and a play
 * length. Every value is a String, including the sizes and the seconds, so any parsing or unit
 * handling happens in the caller. The class only stores and returns values; it checks nothing and
 * sets no defaults. A field that was never set stays null and survives serialization as null.
 */
package com.albevo.player.v2.business.publish.model;

import java.io.Serializable;

public class PublishDraft implements Serializable {

    /**
     * Keeping this UID fixed lets drafts written by earlier builds still deserialize after
     * compatible field additions. Changing it makes those saved drafts throw
     * InvalidClassException.
     */
    private static final long serialVersionUID = -7261054881374251030L;
    /**
     * A single string; how several channels are joined into it is up to the code that writes the
     * draft.
     */
    private String channels;
    private String coverPath;
    private String desc;
    private String musicFilePath;
    private String musicFileSize;
    private String musicFileType;
    private String musicName;
    /**
     * Stored as text, not as a number, so a caller that needs a duration must parse it and decide
     * what to do with an empty or malformed value.
     */
    private String playSeconds;
    private String source;
    private String videoFilePath;
    private String videoFileSize;
    private String videoFileType;

    public String getChannels() {
        return channels;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getDesc() {
        return desc;
    }

    public String getMusicFilePath() {
        return musicFilePath;
    }

    public String getMusicFileSize() {
        return musicFileSize;
    }

    public String getMusicFileType() {
        return musicFileType;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getPlaySeconds() {
        return playSeconds;
    }

    public String getSource() {
        return source;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public String getVideoFileSize() {
        return videoFileSize;
    }

    public String getVideoFileType() {
        return videoFileType;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMusicFilePath(String musicFilePath) {
        this.musicFilePath = musicFilePath;
    }

    public void setMusicFileSize(String musicFileSize) {
        this.musicFileSize = musicFileSize;
    }

    public void setMusicFileType(String musicFileType) {
        this.musicFileType = musicFileType;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setPlaySeconds(String playSeconds) {
        this.playSeconds = playSeconds;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    public void setVideoFileSize(String videoFileSize) {
        this.videoFileSize = videoFileSize;
    }

    public void setVideoFileType(String videoFileType) {
        this.videoFileType = videoFileType;
    }
}
