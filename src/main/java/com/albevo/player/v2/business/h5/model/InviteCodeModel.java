/*
 * Copies the official invite code out of an InviteCodeInfo entity; fromEntity reads the field
 * directly, so it requires a non-null entity.
 */
package com.albevo.player.v2.business.h5.model;

import com.albevo.player.v2.repository.h5.data.InviteCodeInfo;

public class InviteCodeModel {

    private String officialInviteCode;

    public String getOfficialInviteCode() {
        return officialInviteCode;
    }

    public static InviteCodeModel fromEntity(InviteCodeInfo data) {
        InviteCodeModel model = new InviteCodeModel();
        model.officialInviteCode = data.officialInviteCode;
        return model;
    }
}
