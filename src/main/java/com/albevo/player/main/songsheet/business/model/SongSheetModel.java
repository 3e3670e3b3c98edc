/*
 * Parcelable song sheet record whose identity is its id alone: equals and hashCode both look only
 * at id, so two models with the same id match in sets and maps whatever their other fields hold.
 * Parceling writes and reads eight fields in one fixed order, and type is not among them, so it is
 * null after a round trip.
 */
package com.albevo.player.main.songsheet.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import util.StringUtils;
import app.model.MultiValue;

public class SongSheetModel implements Parcelable, MultiValue {

    private String id;
    private String cover;
    private String title;
    private String num;
    private boolean visible;
    private String userId;
    private String desc;
    private String status;
    private String type;

    public SongSheetModel() {
    }

    /**
     * Android uses this to rebuild models from a Parcel through the protected constructor and to
     * make typed arrays of them.
     */
    public static final Creator<SongSheetModel> CREATOR = new Creator<SongSheetModel>() {
        @Override
        public SongSheetModel createFromParcel(Parcel source) {
            return new SongSheetModel(source);
        }

        @Override
        public SongSheetModel[] newArray(int size) {
            return new SongSheetModel[size];
        }
    };

    @Override
    public boolean equals(@Nullable Object obj) {
        // Models match when StringUtils.equals says their ids match; any other type falls back to
        // Object identity, which cannot hold here.
        if (obj instanceof SongSheetModel) {
            SongSheetModel feedModel = (SongSheetModel) obj;
            return StringUtils.equals(feedModel.id, this.id);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes id only, consistent with equals; a null id gives 0, so every id-less model lands
        // in the same bucket.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // type is not written to the parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel reads are positional, so this order must match the Parcel constructor exactly; a
        // new field goes in at the same place in both.
        dest.writeString(this.id);
        dest.writeString(this.cover);
        dest.writeString(this.title);
        dest.writeString(this.num);
        // The boolean travels as one byte, 1 for true and 0 for false; the reader takes any
        // nonzero byte as true.
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
        dest.writeString(this.desc);
        dest.writeString(this.status);
    }

    protected SongSheetModel(Parcel in) {
        this.id = in.readString();
        this.cover = in.readString();
        this.title = in.readString();
        this.num = in.readString();
        this.visible = in.readByte() != 0;
        this.userId = in.readString();
        this.desc = in.readString();
        this.status = in.readString();
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
