package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import json.JsonKey;

public class InviteUserInfo implements HttpMarker {
    @JsonKey("invite_uid")
    public String inviteUid;
    @JsonKey("invite_reward")
    public int inviteReward;
    @JsonKey("nickname")
    public String nickname;
    @JsonKey("avatar")
    public String avatar;
    /**
     * Stays false when the key is absent, so a missing flag reads as not official.
     */
    @JsonKey("is_official")
    public boolean isOfficial;

    private static final long serialVersionUID = 4576800198479090687L;
}
