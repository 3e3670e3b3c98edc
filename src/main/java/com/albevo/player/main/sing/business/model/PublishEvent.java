package com.albevo.player.main.sing.business.model;

/**
 * Posted under "onFollowSingPublish": the follow-sing screen fills in the mixed audio it hands to
 * publishing, and the detail page reads back the published work it shows.
 */
public class PublishEvent {

    private float duration;
    private String audioPath;
    private String originalPath;
    private boolean clipped;
    private float startTime;
    private float endTime;
    private String workCode;
    private String coverUrl;
    private String title;
    private String avatarUrl;
    private String nickname;
    private String description;

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public boolean isClipped() {
        return clipped;
    }

    public void setClipped(boolean clipped) {
        this.clipped = clipped;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public String getWorkCode() {
        return workCode;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDescription() {
        return description;
    }
}
