package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoteUserInfo implements HttpMarker {

    private static final long serialVersionUID = -3530651947952453104L;
    @SerializedName("avatar_small")
    public String avatarSmall;

    @SerializedName("gift_info")
    public List<GiftInfo> giftInfo;

    @SerializedName("musician_level_url")
    public String musicianLevelUrl;

    @SerializedName("username")
    public String username;

    /**
     * A gift name and picture pair, also with public fields.
     */
    public static class GiftInfo implements HttpMarker {
        private static final long serialVersionUID = -6372608268187510340L;
        @SerializedName("gift_name")
        public String giftName;
        @SerializedName("gift_pic")
        public String giftPic;
    }
}
