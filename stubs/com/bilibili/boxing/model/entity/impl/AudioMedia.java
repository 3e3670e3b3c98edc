// Stand-in for the Boxing media picker (com.bilibili.boxing): a picked audio file with the app's list flags.
package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.Locale;

public class AudioMedia extends BaseMedia {
    public static final Creator<AudioMedia> CREATOR = new Creator<AudioMedia>() {
        @Override
        public AudioMedia createFromParcel(Parcel in) {
            return new AudioMedia(in);
        }

        @Override
        public AudioMedia[] newArray(int size) {
            return new AudioMedia[size];
        }
    };

    private String title;
    private String displayName;
    private String album;
    private String duration;
    private String rid;
    private String filePath;
    private String extra;
    private boolean selected;
    private boolean defaultSelected;
    private boolean playing;
    private boolean publishedByMe;
    private boolean publishedByOthers;
    private boolean highlighted;

    private AudioMedia(String id, String path) {
        super(id, path);
    }

    protected AudioMedia(Parcel in) {
        super(in);
        title = in.readString();
        displayName = in.readString();
        album = in.readString();
        duration = in.readString();
        rid = in.readString();
        filePath = in.readString();
        extra = in.readString();
        boolean[] flags = new boolean[7];
        in.readBooleanArray(flags);
        selected = flags[0];
        defaultSelected = flags[1];
        playing = flags[2];
        publishedByMe = flags[3];
        publishedByOthers = flags[4];
        highlighted = flags[5];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(displayName);
        dest.writeString(album);
        dest.writeString(duration);
        dest.writeString(rid);
        dest.writeString(filePath);
        dest.writeString(extra);
        dest.writeBooleanArray(new boolean[]{selected, defaultSelected, playing, publishedByMe,
                publishedByOthers, highlighted, false});
    }

    /** Size in a readable unit, such as "3.2M". */
    public String j() {
        if (size >= 1024 * 1024) {
            return String.format(Locale.US, "%.1fM", size / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.1fK", size / 1024f);
    }

    /** Duration formatted as "mm:ss". */
    public String m() {
        return formatDuration(duration);
    }

    /** Path of the file made from this audio for publishing, if any. */
    public String n() {
        return filePath;
    }

    /** Id of the recommendation this audio came from, if any. */
    public String o() {
        return rid;
    }

    /** Extra tag carried from a recommendation, if any. */
    public String p() {
        return extra;
    }

    /** Duration in milliseconds, as text. */
    public String s() {
        return duration;
    }

    /** Same as s(). */
    public String getRealDuration() {
        return duration;
    }

    public String v() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public boolean w() {
        return selected;
    }

    public boolean x() {
        return defaultSelected;
    }

    public boolean y() {
        return playing;
    }

    /** Already published by this user. */
    public boolean z() {
        return publishedByMe;
    }

    /** Already used by other users. */
    public boolean A() {
        return publishedByOthers;
    }

    public boolean B() {
        return highlighted;
    }

    public void C(boolean selected) {
        this.selected = selected;
    }

    public void D(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public void E(String duration) {
        this.duration = duration;
    }

    public void F(String filePath) {
        this.filePath = filePath;
    }

    public void H(String extra) {
        this.extra = extra;
    }

    public void J(boolean playing) {
        this.playing = playing;
    }

    public void K(boolean publishedByMe) {
        this.publishedByMe = publishedByMe;
    }

    public void L(boolean publishedByOthers) {
        this.publishedByOthers = publishedByOthers;
    }

    public void M(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /** Builds an AudioMedia. */
    public static class b {
        private final AudioMedia media;

        public b(String id, String path) {
            media = new AudioMedia(id, path);
        }

        public b q(String title) {
            media.title = title;
            return this;
        }

        public b m(String displayName) {
            media.displayName = displayName;
            return this;
        }

        public b n(String duration) {
            media.duration = duration;
            return this;
        }

        public b k(String album) {
            media.album = album;
            return this;
        }

        /** Size in bytes, as text. */
        public b p(String size) {
            try {
                media.size = Long.parseLong(size);
            } catch (NumberFormatException e) {
                media.size = 0;
            }
            return this;
        }

        public AudioMedia j() {
            return media;
        }
    }

    /** Same builder under its other name. */
    public static class b_2 extends b {
        public b_2(String id, String path) {
            super(id, path);
        }
    }
}
