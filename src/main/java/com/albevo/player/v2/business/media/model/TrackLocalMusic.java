/*
 * Parcelable holder of a single name, so instances can travel through Android parcels.
 */
package com.albevo.player.v2.business.media.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackLocalMusic implements Parcelable {

    private String name;

    public TrackLocalMusic() {
    }

    /**
     * name is read in the same position that writeToParcel wrote it, so any new field must be
     * written and read in the same order in both places.
     */
    protected TrackLocalMusic(Parcel in) {
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, and newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<TrackLocalMusic> CREATOR = new Creator<TrackLocalMusic>() {
        @Override
        public TrackLocalMusic createFromParcel(Parcel in) {
            return new TrackLocalMusic(in);
        }

        @Override
        public TrackLocalMusic[] newArray(int size) {
            return new TrackLocalMusic[size];
        }
    };
}
