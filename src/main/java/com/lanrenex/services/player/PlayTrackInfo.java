/*
 * Carries one track's playback data across process boundaries as a Parcelable: its ids, timing,
 * size, title, artist, data source and playing flag. A Parcel is read back by position, so
 * writeToParcel and the Parcel constructor must keep the same field order. CREATOR is how Android
 * rebuilds an instance, including when RemotePlayerInfo reads its nested track.
 */
package com.lanrenex.services.player;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 播放的数据对象
 */
public class PlayTrackInfo implements Parcelable {
    private String dataSource;
    /**
     * 歌曲Id
     */
    private long   trackId;
    /**
     * 歌单Id
     */
    private long   playlistId;
    private long   duration;
    /**
     * 当前播放位置
     */
    private long   position;
    private long   size;
    private long   startTime;
    private long   endTime;
    /**
     * 播放的歌曲的名字
     */
    private String title;
    /**
     * 播放的歌曲的歌手
     */
    private String artist;
    /**
     * 是否正在播放
     */
    private boolean playing;

    /**
     * Leaves the ids and times at 0, the strings null and playing false until the setters fill
     * them in.
     */
    public PlayTrackInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven longs, then title, artist and dataSource, then one byte for playing. Size comes
     * after startTime and endTime rather than in declaration order. Any new field must be added at
     * the same point here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(trackId);
        dest.writeLong(playlistId);
        dest.writeLong(duration);
        dest.writeLong(position);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(size);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(dataSource);
        // Playing is sent as a byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte((byte) (playing ? 1 : 0));
    }

    /**
     * Reads in exactly the order writeToParcel used. If two longs were swapped, their values would
     * silently trade meanings instead of failing.
     */
    protected PlayTrackInfo(Parcel in) {
        trackId = in.readLong();
        playlistId = in.readLong();
        duration = in.readLong();
        position = in.readLong();
        startTime = in.readLong();
        endTime = in.readLong();
        size = in.readLong();
        // readString gives back null when null was written, so a null title, artist or source
        // survives the round trip.
        title = in.readString();
        artist = in.readString();
        dataSource = in.readString();
        this.playing = in.readByte() != 0;
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor. newArray only allocates an
     * empty array of the requested length.
     */
    public static final Creator<PlayTrackInfo> CREATOR = new Creator<PlayTrackInfo>() {
        @Override
        public PlayTrackInfo createFromParcel(Parcel in) {
            return new PlayTrackInfo(in);
        }

        @Override
        public PlayTrackInfo[] newArray(int size) {
            return new PlayTrackInfo[size];
        }
    };

    public String getDataSource() {
        return dataSource;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getPlaylistId() {
        return playlistId;
    }

    public long getDuration() {
        return duration;
    }

    public long getPosition() {
        return position;
    }

    public long getSize() {
        return size;
    }

    public long getTrackId() {
        return trackId;
    }

    public String getArtist() {
        return artist;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPlaylistId(long playlistId) {
        this.playlistId = playlistId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
