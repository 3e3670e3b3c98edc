package com.albevo.player.v2.business.h5.modelv3;

import app.model.reward.PiggyBankUpgrade;

/**
 * The answer to the piggy bank's upgrade in the global task page, as the H5 provider returns it.
 * No caller reads a member of it yet; the page reloads the bank's new level after the upgrade.
 */
public class RedPacketDataModel {

    public static RedPacketDataModel fromEntity(PiggyBankUpgrade entity) {
        if (entity == null) {
            return null;
        }
        return new RedPacketDataModel();
    }
}
