package com.albevo.player.v2.business.publish.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song of a mixed ("kebab") publish: its file, name or title, cover or icon, and duration.
 * Drafts store the list as JSON (KebabModelConverter); EditMediaInfo parcels it.
 */
public class KebabModel implements Parcelable {
    private int id;
    private String name;
    private String title;
    private String icon;
    private String cover;
    private String path;
    private long duration;

    public KebabModel() {
    }

    protected KebabModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        title = in.readString();
        icon = in.readString();
        cover = in.readString();
        path = in.readString();
        duration = in.readLong();
    }

    public static final Creator<KebabModel> CREATOR = new Creator<KebabModel>() {
        @Override
        public KebabModel createFromParcel(Parcel in) {
            return new KebabModel(in);
        }

        @Override
        public KebabModel[] newArray(int size) {
            return new KebabModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeString(cover);
        dest.writeString(path);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
