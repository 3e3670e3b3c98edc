package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

public class NoteSpendItem implements HttpMarker {

    private static final long serialVersionUID = -7278842533208250417L;
    /**
     * The description comes from the key name_zh, not from a key named desc.
     */
    @SerializedName("name_zh")
    private String desc;
    private String imgUrl;

    /**
     * Bound to musical_note, so renaming the Java field keeps that key.
     */
    @SerializedName("musical_note")
    private int spendValue;
    private String type;

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getSpendValue() {
        return spendValue;
    }

    public String getType() {
        return type;
    }

}
