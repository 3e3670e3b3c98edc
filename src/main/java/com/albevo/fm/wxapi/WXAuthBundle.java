/*
 * Holds a boolean auth flag and a code string, and implements Parcelable so both can be written to
 * a Parcel and rebuilt from it. The Parcel layout is one byte for the flag followed by the string.
 */
package com.albevo.fm.wxapi;

import android.os.Parcel;
import android.os.Parcelable;

public class WXAuthBundle implements Parcelable {

    private boolean authed;
    private String code;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as one byte, 1 for true and 0 for false. Fields must be written in
        // the same order the Parcel constructor reads them.
        dest.writeByte(this.authed ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
    }

    public WXAuthBundle() {
    }

    protected WXAuthBundle(Parcel in) {
        // Reads in writeToParcel's order. Any nonzero byte is taken as true.
        this.authed = in.readByte() != 0;
        this.code = in.readString();
    }

    public static final Parcelable.Creator<WXAuthBundle> CREATOR = new Parcelable.Creator<WXAuthBundle>() {
        @Override
        public WXAuthBundle createFromParcel(Parcel source) {
            return new WXAuthBundle(source);
        }

        @Override
        public WXAuthBundle[] newArray(int size) {
            return new WXAuthBundle[size];
        }
    };

    public String getCode() {
        return code;
    }

    public boolean isAuthed() {
        return authed;
    }

    public void setAuthed(boolean authed) {
        this.authed = authed;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
