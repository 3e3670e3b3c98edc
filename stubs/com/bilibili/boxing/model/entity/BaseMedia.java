// Stand-in for the Boxing media picker (com.bilibili.boxing): one picked media file.
package com.bilibili.boxing.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseMedia implements Parcelable {
    protected String id;
    protected String path;
    protected long size;

    protected BaseMedia(String id, String path) {
        this.id = id;
        this.path = path;
    }

    protected BaseMedia(Parcel in) {
        id = in.readString();
        path = in.readString();
        size = in.readLong();
    }

    /** Absolute path of the file. */
    public String c() {
        return path;
    }

    public String getPath() {
        return path;
    }

    /** Size in bytes. */
    public long d() {
        return size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
        dest.writeLong(size);
    }

    /** "mm:ss" for a duration in milliseconds given as text, "" when it is not a number. */
    protected static String formatDuration(String millis) {
        long ms;
        try {
            ms = Long.parseLong(millis);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
        long seconds = ms / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
