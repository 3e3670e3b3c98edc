/*
 * A selectable channel entry with an id, a title and a selected flag. It can be passed between
 * Android components as a Parcelable and copied with clone(). The parcel is written and read field
 * by field, so the order of fields is fixed.
 */
package com.albevo.player.v2.business.publish.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PostChannelModel implements Cloneable, Parcelable {

    private int channelId;
    private String title;
    private boolean selected;

    @Override
    public PostChannelModel clone() {
        PostChannelModel clone = null;
        try {
            clone = (PostChannelModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.channelId);
        dest.writeString(this.title);
        // Parcel has no boolean writer, so the flag goes out as a byte: 1 for true and 0 for
        // false.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public PostChannelModel() {
    }

    /**
     * The reads must match writeToParcel exactly (int, then String, then byte), or every field
     * after the first mismatch is read wrongly. Any non-zero byte reads back as true.
     */
    protected PostChannelModel(Parcel in) {
        this.channelId = in.readInt();
        this.title = in.readString();
        this.selected = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<PostChannelModel> CREATOR = new Parcelable.Creator<PostChannelModel>() {
        @Override
        public PostChannelModel createFromParcel(Parcel source) {
            return new PostChannelModel(source);
        }

        @Override
        public PostChannelModel[] newArray(int size) {
            return new PostChannelModel[size];
        }
    };

    public int getChannelId() {
        return channelId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
