// Stand-in for the Boxing media picker (com.bilibili.boxing): a picked video.
package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;

import com.bilibili.boxing.model.entity.BaseMedia;

public class VideoMedia extends BaseMedia {
    public static final Creator<VideoMedia> CREATOR = new Creator<VideoMedia>() {
        @Override
        public VideoMedia createFromParcel(Parcel in) {
            return new VideoMedia(in);
        }

        @Override
        public VideoMedia[] newArray(int size) {
            return new VideoMedia[size];
        }
    };

    private final String title;
    private final String duration;

    public VideoMedia(String id, String path, String title, String duration, long size) {
        super(id, path);
        this.title = title;
        this.duration = duration;
        this.size = size;
    }

    protected VideoMedia(Parcel in) {
        super(in);
        title = in.readString();
        duration = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(duration);
    }

    /** Duration formatted as "mm:ss". */
    public String k() {
        return formatDuration(duration);
    }

    /** Duration in milliseconds, as text. */
    public String m() {
        return duration;
    }

    public String o() {
        return title;
    }
}
