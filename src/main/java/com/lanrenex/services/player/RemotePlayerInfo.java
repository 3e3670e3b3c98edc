/*
 * A Parcelable message describing one player event, with an int duration, an int progress and an
 * optional track. The event travels as its enum ordinal, so both sides must share the same
 * PlayerEvent constant order; reordering or inserting constants changes what a sent number means.
 * readFromParcel is public and also serves the Parcel constructor, so it can refill an existing
 * object.
 */
package com.lanrenex.services.player;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 播放器信息
 */
public class RemotePlayerInfo implements Parcelable {
    /**
     * 事件
     */
    public enum PlayerEvent {
        /**
         * 播放完成
         */
        COMPLETE,
        /**
         * 视频播放完成
         */
        VIDEO_COMPLETE,
        /**
         * 准备好了
         */
        PREPARED,

        /**
         * 视频准备好了
         */
        VIDEO_PREPARED,

        /**
         * 错误
         */
        ERROR,
        /**
         * 视频错误
         */
        VIDEO_ERROR,
        /**
         * 跳转
         */
        SEEK,
        /**
         * 循环
         */
        LOOP,
        /**
         * 视频跳转
         */
        VIDEO_SEEK,

        /**
         * 视频循环
         */
        VIDEO_LOOP,
        /**
         * Its position fixes the ordinals of every constant after it: this one is 10 and TRACK is
         * 11.
         */
        VIDEO_RENDERING_START,
        /**
         * 切歌事件
         */
        TRACK,
        /**
         * 视频切换DJ的事件
         */
        VIDEO_CHANGE_DJ_EFFECT,
        /**
         * 需要下载ijk的so
         */
        NEED_DOWNLOAD_IJK_SO;
    }

    /**
     * 事件
     */
    private PlayerEvent   event;
    /**
     * 播放数据对象
     */
    private PlayTrackInfo trackInfo;
    /**
     * 播放的时长
     */
    private int           duration;
    /**
     * 播放进度
     */
    private int           progress;

    /**
     * 构造函数
     */
    public RemotePlayerInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        // Indexes values() with the received int, so an ordinal outside 0 to 13 throws
        // ArrayIndexOutOfBoundsException.
        event = PlayerEvent.values()[in.readInt()];
        duration = in.readInt();
        progress = in.readInt();
        // Uses PlayTrackInfo's class loader to find its CREATOR. It gives back null when a null
        // track was written.
        trackInfo = in.readParcelable(PlayTrackInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The event must be set before writing, because a null event throws NullPointerException
        // here.
        dest.writeInt(event.ordinal());
        dest.writeInt(duration);
        dest.writeInt(progress);
        // Writes the track's class name and then its own fields, which is why the reader needs
        // PlayTrackInfo's class loader.
        dest.writeParcelable(trackInfo, flags);
    }

    protected RemotePlayerInfo(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<RemotePlayerInfo> CREATOR = new Creator<RemotePlayerInfo>() {
        @Override
        public RemotePlayerInfo createFromParcel(Parcel in) {
            return new RemotePlayerInfo(in);
        }

        @Override
        public RemotePlayerInfo[] newArray(int size) {
            return new RemotePlayerInfo[size];
        }
    };

    public int getDuration() {
        return duration;
    }

    public int getProgress() {
        return progress;
    }

    public PlayTrackInfo getTrackInfo() {
        return trackInfo;
    }

    public PlayerEvent getEvent() {
        return event;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTrackInfo(PlayTrackInfo trackInfo) {
        this.trackInfo = trackInfo;
    }

    public void setEvent(PlayerEvent event) {
        this.event = event;
    }
}
