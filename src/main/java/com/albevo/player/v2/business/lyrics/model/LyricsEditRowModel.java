/*
 * Holds one editable lyric row: its displayed text, its time line, the text it started with and a
 * placeholder flag. Only text and timeLine are written to a Parcel, and being the only
 * non-transient fields, they are the only ones Gson serializes for upload.
 */
package com.albevo.player.v2.business.lyrics.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LyricsEditRowModel implements Parcelable {

    /**
     * The upload step compares this with text to decide whether anything was edited; it is unset
     * on a row rebuilt from a Parcel.
     */
    private transient String originText;

    private String text;
    private String timeLine;

    private transient boolean placeHold;

    public LyricsEditRowModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.timeLine);
    }

    /**
     * Reads in the same order writeToParcel writes: text, then timeLine.
     */
    protected LyricsEditRowModel(Parcel in) {
        this.text = in.readString();
        this.timeLine = in.readString();
    }

    public static final Parcelable.Creator<LyricsEditRowModel> CREATOR = new Parcelable.Creator<LyricsEditRowModel>() {
        @Override
        public LyricsEditRowModel createFromParcel(Parcel source) {
            return new LyricsEditRowModel(source);
        }

        @Override
        public LyricsEditRowModel[] newArray(int size) {
            return new LyricsEditRowModel[size];
        }
    };

    public String getOriginText() {
        return originText;
    }

    public String getText() {
        return text;
    }

    public String getTimeLine() {
        return timeLine;
    }

    public void setOriginText(String originText) {
        this.originText = originText;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimeLine(String timeLine) {
        this.timeLine = timeLine;
    }


    public boolean isPlaceHold() {
        return placeHold;
    }

    public void setPlaceHold(boolean placeHold) {
        this.placeHold = placeHold;
    }
}
