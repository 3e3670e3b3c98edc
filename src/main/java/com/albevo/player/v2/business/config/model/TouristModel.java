package com.albevo.player.v2.business.config.model;

import com.albevo.player.v2.repository.config.data.AppConfig;

/**
 * What a tourist (weak-login) user may do without logging in; read from the server's tourist
 * module list. isAllowed covers the newcomer red packet (the new-user gift).
 */
public class TouristModel {

    private boolean allowed;

    public static TouristModel fromEntity(AppConfig.TouristModuleList entity) {
        TouristModel model = new TouristModel();
        model.allowed = entity.isNewUserGift();
        return model;
    }

    public boolean isAllowed() {
        return allowed;
    }
}
