/*
 * Holds one invite record that Gson fills from the annotated keys. invite_reward is an int
 * defaulting to 0, and is_official is a boolean that expects JSON true or false.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

public class InviteUserInfo implements HttpMarker {
    @SerializedName("invite_uid")
    public String inviteUid;
    @SerializedName("invite_reward")
    public int inviteReward;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("is_official")
    public boolean isOfficial;

    private static final long serialVersionUID = 4576800198479090687L;
}
