package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import json.JsonKey;

import java.util.List;

public class NoteUserInfo implements HttpMarker {

    private static final long serialVersionUID = -3530651947952453104L;
    @JsonKey("avatar_small")
    public String avatarSmall;

    @JsonKey("gift_info")
    public List<GiftInfo> giftInfo;

    @JsonKey("musician_level_url")
    public String musicianLevelUrl;

    @JsonKey("username")
    public String username;

    /**
     * A gift name and picture pair, also with public fields.
     */
    public static class GiftInfo implements HttpMarker {
        private static final long serialVersionUID = -6372608268187510340L;
        @JsonKey("gift_name")
        public String giftName;
        @JsonKey("gift_pic")
        public String giftPic;
    }
}
