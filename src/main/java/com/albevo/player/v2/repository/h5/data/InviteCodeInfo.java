/*
 * Carries the official invite code string read from official_invite_code; it stays null when that
 * key is absent.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class InviteCodeInfo implements HttpMarker {
    private static final long serialVersionUID = -1026131106227309681L;


    @com.google.gson.annotations.SerializedName("official_invite_code")
    public String officialInviteCode;
}
