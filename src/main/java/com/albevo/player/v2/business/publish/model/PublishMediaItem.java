package com.albevo.player.v2.business.publish.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One picture of an atlas publish: local path or remote url, its kind and the image info sent along. */
public class PublishMediaItem implements Parcelable {
    private String path;
    private String url;
    private int type;
    private String size;
    private String info;
    private int sourceType;

    public PublishMediaItem() {
    }

    public String getPath() {
        return path;
    }

    /** The picture to show: the same path. */
    public String getImagePath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    protected PublishMediaItem(Parcel in) {
        path = in.readString();
        url = in.readString();
        type = in.readInt();
        size = in.readString();
        info = in.readString();
        sourceType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(url);
        dest.writeInt(type);
        dest.writeString(size);
        dest.writeString(info);
        dest.writeInt(sourceType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PublishMediaItem> CREATOR = new Creator<PublishMediaItem>() {
        @Override
        public PublishMediaItem createFromParcel(Parcel in) {
            return new PublishMediaItem(in);
        }

        @Override
        public PublishMediaItem[] newArray(int size) {
            return new PublishMediaItem[size];
        }
    };
}
